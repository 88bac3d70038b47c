/*
 * Holds two constants: the user-behaviour upload server URL and a numeric setting of 800,000,000.
 */
package cn.com.pellaro.zqcy.contacts.util;

/**
 * 
 * 功能:常量类
 */
public class PublicDefine {
    
    public static final String userActionUploadUrl = "http://203.0.113.10:9988/behavior/ClientServlet";//用户行为上报服务器地址

    public static final int skipCount=8*100000000;//用户行为参数配置项  
}
