/*
 * Shared constants: the user-id offset for imported phone contacts and the endpoint used to upload
 * user-action statistics.
 */
package cn.com.pellaro.contact.util;

public class PublicDefine {

    public static final int skipCount = 800000000;// 手机联系人用户id跳跃数
    
    public static final String userActionUploadUrl = "http://203.0.113.197:9988/behavior/ClientServlet";  //用户行为统计

}
