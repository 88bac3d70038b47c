package com.pellaro.base.difine;

/**
 * <b>类名称：</b>基础包常量。<br>
 * <b>类描述：</b>基础包常量。<br>
 */
public class BaseConst {
    /** 请求、处理成功因子. */
    public static final int SUCCESS_CALLBACK = Integer.MAX_VALUE;

    /** 请求、处理错误因子. */
    public static final int ERROR_CALLBACK = Integer.MIN_VALUE;

    /** 保存基础图片和临时信息的sd卡目录. */
    public static final String BASEFOLDER = "qytx";

    /** JPUSH用来发送服务操作的BroadCast. */
    public static final String JPUSH_SENDBROAD_ACTION = "com.pellaro.base.jpushsend";
}
