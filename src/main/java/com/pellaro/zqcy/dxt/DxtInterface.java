package com.pellaro.zqcy.dxt;

import android.app.Activity;
import android.content.Intent;

import cn.com.pellaro.contact.model.CbbUserInfo;
import cn.com.pellaro.contact.model.DBGroupInfo;
import cn.com.pellaro.contact.model.DBUserInfo;

import java.util.List;

/**
 * @File：DxtInterface.java
 */
public interface DxtInterface {
    /**
     * 获取数据库保存的用户信息
     * @param phone
     * @return
     */
    public DBUserInfo getDbUserByPhone(String phone);

    /**
     * 获取登录的用户信息
     * @return
     */
    public CbbUserInfo getLoginUser();

    /**
     * 选择用户传送的list集合里面必须有DBUserInfo用户信息
     * @param activity
     * @param list
     */
    public void doSelectUser(Activity activity, List<DBUserInfo> list, int requestCode);


    /**
     * 选择用户返回的数据，必须有DBUserInfo数据
     * @param requestCode
     * @param resultCode
     * @param data
     * @return
     */
    public List<DBUserInfo> doSelectedUser(int requestCode, int resultCode, Intent data);
    //根据分组id查询分组信息
    public DBGroupInfo getDBGroupInfoById(String id);

}
