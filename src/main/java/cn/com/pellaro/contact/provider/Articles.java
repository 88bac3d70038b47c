/*
 * Holds the content provider authorities, the user table name, and the integer codes the URI
 * matcher returns for each query kind.
 */
package cn.com.pellaro.contact.provider;

/**
 * 通行字典
 */
public class Articles {
	public static String USER_AUTHORITY = "cn.com.pellaro.contact.user"; //用户表URI
	public static String GROUP_AUTHORITY = "cn.com.pellaro.contact.group"; //部门表URI
	public static String USERDB = "user_list";                        //表名

	// 使用常量来区分不同的操作
	public static final int USERID = 1;    
	public static final int SEARCH = 2;  
	public static final int PHONE = 3;  
	
	/**
	 * The group codes 4 and 5 are not registered by UserDBProvider's matcher.
	 */
	public static final int GROUPID = 4;
	public static final int PARENTID = 5;
}
