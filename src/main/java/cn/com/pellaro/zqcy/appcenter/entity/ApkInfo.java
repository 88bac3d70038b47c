/*
 * Describes one app-center entry stored in the apk_list table and parsed from JSON by Gson, which
 * matches fields by name. Most fields are integer codes explained by their comments. The defaults
 * are type 0 (native), flag 0 (needs download), showType 1 (shown), roleType 1 (permitted),
 * isRemind 0 and orderIndex 9999, the end of the 1–9999 range. AppJSONUtil fills and updates these
 * rows, and AppcenterAdapter reads type, flag, pic, packageName and apkname to build each row.
 */
package cn.com.pellaro.zqcy.appcenter.entity;

import com.pellaro.base.entity.BaseEntity;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * The table name also appears in the rows that AppJSONUtil rebuilds when the app JSON changes.
 */
@Table(name="apk_list")
public class ApkInfo extends BaseEntity {
	private int id;
	
	/**
	 * 包名
	 */
	private String packageName;
	/**
	 * APK下载地址
	 */
	private String url;
	/**
	 * APK名称
	 */
	private String apkname;
	/**
	 * APK启动类
	 */
	private String mainClassName;
	
	/**
	 * 类型 0：原生 1：第三方
	 */
	private int type = 0;
	
	/**
	 * APK所属类别 0：公共类 1：预警类 2：调度类 3：应急类 4：巡检类 5：视频类 6：生产类 7：办公类
	 */
	private int categoryType = 0;
	
	/**
	 * 默认类型 0:需要下载 1：本地已安装
	 */
	private int flag = 0;
	
	/**
	 * 显示类型 0:桌面隐藏 1：桌面显示
	 */
	private int showType = 1;
	
	/**
	 * 版本号
	 */
	private int vid;
	/**
	 * APK未读消息标记，0：无未读消息，1：有未读消息显示
	 */
	private int unreadMark = 0;
	/**
	 * 未读消息数量
	 */
	private int unreadNum = 0;
	
	/**
	 * 角色id，0：所属角色没有权限，1：所属角色有权限
	 */
	private int roleType = 1;
	
	/**
	 * 免打扰模块id，0：正常，1：免打扰
	 */
	private int isRemind = 0;
	/**
	 * 排序1-9999
	 */
	private int orderIndex = 9999;
	
	/**
	 * APK图标
	 */
	private String pic;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getApkname() {
		return apkname;
	}
	public void setApkname(String apkname) {
		this.apkname = apkname;
	}
	
	public String getMainClassName() {
		return mainClassName;
	}
	public void setMainClassName(String mainClassName) {
		this.mainClassName = mainClassName;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getCategoryType() {
		return categoryType;
	}
	public void setCategoryType(int categoryType) {
		this.categoryType = categoryType;
	}
	/**
	 * AppcenterAdapter treats 1 as installed, which shows an uninstall button; any other value
	 * shows the add button for third-party apps.
	 */
	public int getFlag() {
		return flag;
	}
	/**
	 * AppJSONUtil sets this to 1 or 0 from the package manager's answer for packageName.
	 */
	public void setFlag(int flag) {
		this.flag = flag;
	}
	
	public int getShowType() {
		return showType;
	}
	public void setShowType(int showType) {
		this.showType = showType;
	}
	public int getVid() {
		return vid;
	}
	public void setVid(int vid) {
		this.vid = vid;
	}
	
	public int getUnreadMark() {
		return unreadMark;
	}
	public void setUnreadMark(int unreadMark) {
		this.unreadMark = unreadMark;
	}
	public int getUnreadNum() {
		return unreadNum;
	}
	public void setUnreadNum(int unreadNum) {
		this.unreadNum = unreadNum;
	}
	public int getRoleType() {
		return roleType;
	}
	public void setRoleType(int roleType) {
		// AppJSONUtil sets this from the "menu" value of the role map.
		this.roleType = roleType;
	}
	public int getIsRemind() {
		return isRemind;
	}
	public void setIsRemind(int isRemind) {
		// AppJSONUtil sets this to 1 for every entry whose role it updates.
		this.isRemind = isRemind;
	}
	public int getOrderIndex() {
		return orderIndex;
	}
	public void setOrderIndex(int orderIndex) {
		this.orderIndex = orderIndex;
	}
	/**
	 * Holds a drawable resource name, which AppcenterAdapter resolves at runtime.
	 */
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	
	
}
