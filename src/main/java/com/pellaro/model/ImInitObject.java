/*
 * Carries the setup for the IM module: app id, current user, head photo URL prefix, title,
 * notification icon, and the pages and callback objects to use. Each Class or interface object has
 * a paired String holding its class name, and the object setters keep that name in step. Only the
 * String names carry @Expose, so a Gson instance that honours @Expose writes and reads the names
 * but never the Class or interface objects. Nothing here loads a class from a name.
 */
package com.pellaro.model;

import com.google.gson.annotations.Expose;
import com.pellaro.base.entity.BaseEntity;
import com.pellaro.im.GetChatView;
import com.pellaro.im.ImInterface;
import com.pellaro.im.R;
import com.pellaro.im.activity.IMMainActivity;

import java.util.List;

public class ImInitObject extends BaseEntity
{
	/**
	 * Starting value of imHeadPhotoUrl, and also what getDefaultImHeadPhotoUrl returns.
	 */
	private static final String  defaultHeadUrl = "http://203.0.113.10/ydzjMobile/headPictureView.action?_clientType=wap&filePath="; // 头像路径头

	private static final int  defaultAppId = 1;

	@Expose
	private int _appID = defaultAppId;  // APPid

	@Expose
	private ChatUser chatUser;  // 用户信息对象

	@Expose
	private String imHeadPhotoUrl = defaultHeadUrl; // 头像路径头

	@Expose
	private List<String> unNotepackageList ;  // 不生成通信记录数据的类型

	@Expose
	private boolean isShowBackButton = false;//  是否显示Back按钮 默认false

	@Expose
	private String IMTitle = "即时消息";// im主页面的标题

	/**
	 * An Android resource id held as an int, defaulting to the launcher icon.
	 */
	@Expose
	private int notifIconResource = R.drawable.ic_launcher;//notification的图标

	/* 	接口方法 */
	@Expose
	private String getViewInterface;  // 聊天主界面 实现getView类

	private List<Chat> moduleList;//存储模块内容（模块ID,模块名，模块对应的activity名）

	/**
	 * Must stay declared before defaultGotoPage. Field initialisers run in text order, and
	 * defaultGotoPage calls getName on this field, which would still be null if the two were
	 * swapped. The same holds for mainActivityClass and mainActivity below.
	 */
	private Class<?> defaultGotoPageClass = IMMainActivity.class;
	@Expose
	private String defaultGotoPage = defaultGotoPageClass.getName();  // 默认的跳转的界面

	private Class<?> mainActivityClass = IMMainActivity.class;
	@Expose
	private String mainActivity = mainActivityClass.getName();  // 主界面

	@Expose
	private String imInterface; // 使用接口实现跳转界面

	private ImInterface imInterfaceObject;

	private GetChatView getViewInterfaceObject;

	public int get_appID() {
		return _appID;
	}

	public void set_appID(int _appID) {
		this._appID = _appID;
	}

	public ChatUser getChatUser() {
		return chatUser;
	}

	public void setChatUser(ChatUser chatUser) {
		this.chatUser = chatUser;
	}

	public String getImHeadPhotoUrl() {
		return imHeadPhotoUrl;
	}

	public void setImHeadPhotoUrl(String imHeadPhotoUrl) {
		this.imHeadPhotoUrl = imHeadPhotoUrl;
	}

	public List<String> getUnNotepackageList() {
		return unNotepackageList;
	}

	public void setUnNotepackageList(List<String> unNotepackageList) {
		this.unNotepackageList = unNotepackageList;
	}

	public boolean isShowBackButton() {
		return isShowBackButton;
	}

	public void setShowBackButton(boolean isShowBackButton) {
		this.isShowBackButton = isShowBackButton;
	}

	public String getDefaultGotoPage() {
		return defaultGotoPage;
	}

	public String getMainActivity() {
		return mainActivity;
	}

	public String getImInterface()
	{
		return imInterface;
	}

	public String getGetViewInterface()
	{
		return getViewInterface;
	}

	public static String getDefaultImHeadPhotoUrl() {
		return defaultHeadUrl;
	}

	public static int getDefaultAppId() {
		return defaultAppId;
	}

	public String getIMTitle() {
		return IMTitle;
	}

	public void setIMTitle(String iMTitle) {
		IMTitle = iMTitle;
	}

	public int getNotifIconResource() {
		return notifIconResource;
	}

	public void setNotifIconResource(int notifIconResource) {
		this.notifIconResource = notifIconResource;
	}

	public List<Chat> getModuleList() {
		return moduleList;
	}

	public void setModuleList(List<Chat> moduleList) {
		this.moduleList = moduleList;
	}

	/**
	 * Passing null also clears the stored name, so the serialised page becomes null rather than
	 * the IMMainActivity default.
	 */
	public void setDefaultGotoPageClass(Class<?> activity)
	{
		this.defaultGotoPageClass = activity;
		if(defaultGotoPageClass != null)
		{
			defaultGotoPage = defaultGotoPageClass.getName();
		}
		else
		{
			defaultGotoPage = null;
		}

	}

	public Class<?> getDefaultGotoPageClass() {
		return defaultGotoPageClass;
	}

	public Class<?> getMainActivityClass() {
		return mainActivityClass;
	}

	public void setMainActivityClass(Class<?> mainActivityClass)
	{
		this.mainActivityClass = mainActivityClass;
		if(mainActivityClass != null)
		{
			mainActivity = mainActivityClass.getName();
		}
		else
		{
			mainActivity = null;
		}


	}

	public ImInterface getImInterfaceObject()
	{
		return imInterfaceObject;
	}

	public void setImInterfaceObject(ImInterface imInterfaceObject)
	{
		this.imInterfaceObject = imInterfaceObject;
		if(imInterfaceObject !=null)
		{
			// Records the runtime class of the object, so an anonymous implementation yields a
			// name such as Outer$1.
			imInterface = imInterfaceObject.getClass().getName();
		}
		else
		{
			imInterface = null;
		}
	}


	public GetChatView getGetViewInterfaceObject() {
		return getViewInterfaceObject;
	}

	public void setGetViewInterfaceObject(GetChatView getViewInterfaceObject)
	{
		this.getViewInterfaceObject = getViewInterfaceObject;
		if(getViewInterfaceObject == null)
		{
			getViewInterface = null;
		}
		else
		{
			getViewInterface = getViewInterfaceObject.getClass().getName();

		}
	}

	/**
	 * Sets only the name string and leaves defaultGotoPageClass as it was, so the two can differ
	 * until setDefaultGotoPageClass runs again.
	 */
	public void setDefaultGotoPage(String defaultGotoPage)
	{
		this.defaultGotoPage = defaultGotoPage;
	}

	/**
	 * Like setDefaultGotoPage, this changes only the name and leaves mainActivityClass untouched.
	 */
	public void setMainActivity(String mainActivity)
	{
		this.mainActivity = mainActivity;
	}


	public void setImInterface(String imInterface)
	{
		this.imInterface = imInterface;
	}


	public void setGetViewInterface(String getViewInterface)
	{
		this.getViewInterface = getViewInterface;
	}

}
