/*
 * IM constants layered on BaseConst: compression flags, a fixed time string, a request code for
 * selecting users, a notification id, and the stream buffer size.
 */
package com.pellaro.im.define;

import com.pellaro.base.difine.BaseConst;

/**
 * 常量名
 */
public class MyConst extends BaseConst {
    
    public static final int compression = 1;//需压缩
    public static final int notCompression = 0;//不需压缩
    
    
    public static final String TEMP_TIME = "1900-10-11 12:20:00";
    
    public static final int startActivityForSelectUser=1000;
    
	/**
	 * 通知
	 */
	private static final String NOTIFY = "notify";
	/**
     * 最新消息
     */
    private static final String NEWS = "news";
    /**
     * 通知id
     */
    public static final int NOTIFY_ID = 2321;
    
    /**
     * 2 * 1024 = 2048 bytes.
     */
    public static final int IO_BUFFER_SIZE = 2*1024;
    
}
