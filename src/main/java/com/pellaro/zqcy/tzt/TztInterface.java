package com.pellaro.zqcy.tzt;

import android.app.Activity;
import android.content.Intent;

import cn.com.pellaro.contact.model.CbbUserInfo;
import cn.com.pellaro.contact.model.DBGroupInfo;
import cn.com.pellaro.contact.model.DBUserInfo;

import java.util.List;

/**
 * Implemented by the host application and registered through TztApplation.initApplation. The
 * implementation needs a public constructor taking a Context so it can be recreated by class name
 * after a restart.
 */
public interface TztInterface {

	/**
	 * 获取登录用户信息
	 * 
	 * @return 当前登录用户信息
	 */
	public CbbUserInfo getLoginUser();

	/**
	 * 通过手机号码获取联系人信息
	 * 
	 * @param mobile
	 *            手机号码
	 * @return 联系人信息
	 */
	public DBUserInfo getDbUserByPhone(String mobile);

	/**
	 * 调用通讯员系统用户选择
	 * 
	 * @param activity
	 *            活动窗体
	 * @param selectedValues
	 *            已经选择的用户数据
	 * @param requestCode
	 *            请求编号
	 */
	public void doSelectUser(Activity activity,
			List<DBUserInfo> selectedValues, int requestCode);

	/**
	 * 返回用户选择结果
	 * 
	 * @param requestCode
	 *            请求编号
	 * @param resultCode
	 *            结果编号
	 * @param data
	 *            返回数据
	 * @return 选择的用户
	 */
	public List<DBUserInfo> doSelectedUser(int requestCode, int resultCode,
			Intent data);

	/**
	 *通过群id获取相应讨论组 
	 */
	public DBGroupInfo getDBGroupInfoById(String id) ;

}
