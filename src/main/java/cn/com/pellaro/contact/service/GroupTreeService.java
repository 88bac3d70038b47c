/*
 * Loads the group tree on a background thread and turns the returned nodes into one
 * ConnectDepartmentAdapter kept in a lazily created singleton. loadingFlag goes to 1 when loading
 * starts, to 2 once "getGroupNodes" succeeds, and back to 0 on failure. On success the adapter is
 * handed to every registered TreeCallback. A "userIds" result is stored separately for getUserIds.
 */
package cn.com.pellaro.contact.service;

import android.content.Context;

import cn.com.pellaro.contact.TreeCallback;
import cn.com.pellaro.contact.adapter.ConnectDepartmentAdapter;
import cn.com.pellaro.contact.inter.BaseInterface;
import cn.com.pellaro.contact.model.DepartmentNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组tree加载服务
 */
public class GroupTreeService implements BaseInterface {

    private static GroupTreeService groupTreeService;
    // 单例初始化 始
    private GroupTreeService() {
    }

    public static GroupTreeService getSingleTon() {
        if (groupTreeService == null) {
            groupTreeService = new GroupTreeService();
        }
        return groupTreeService;
    }
    // 单例初始化 终

    /* 加载标志 */
    public int loadingFlag =0;
    private Context mContext;
    private List<TreeCallback> callbacks = new ArrayList<TreeCallback>();
    private ConnectDepartmentAdapter qzAdapter;
    private String userIds;
    
    /* 初始化群组加载 */
    public void initUnitTree(final Context c) {
        Thread t = new Thread(new Runnable() {
            
            @Override
            public void run() {
                loadingFlag =1;
                // Kept because requestSuccessCallback builds the adapter with this context, while
                // the loader is given the application context.
                mContext=c;
                // The static field serves as the listener. It is already set, because this
                // instance can only be obtained through getSingleTon.
                ContactService.getGroupNodes(c.getApplicationContext(), groupTreeService);
            }
        });
        t.start();
    }

    @Override
    public void requestSuccessCallback(Object data, String method) {
        // 群组数据获取完毕 数据适配
        if (method.equals("getGroupNodes")) {
        	List<DepartmentNode> groupList = (List<DepartmentNode>) data;
        	qzAdapter = new ConnectDepartmentAdapter(mContext,groupList,0);
        	// 设置多选模式
        	qzAdapter.setCheckBox(false);
        	qzAdapter.setExpandLevel(0);
            loadingFlag = 2;
            if(callbacks.size()>0){
                for (TreeCallback callback : callbacks) {
                    callback.setAdapter(qzAdapter);
                }
            }
        }
        else if(method.equals("userIds")){
        	userIds=(String)data;
        }
       
    }

	@Override
	public void requestFailCallback(String errorMsg,String notifyMsg) {
        loadingFlag = 0;
	}

	public ConnectDepartmentAdapter getAdapter() {
		return qzAdapter;
	}

	public int getFlag() {
		return loadingFlag;
	}
	
	public String getUserIds(){
		return this.userIds;
	}

	public void registCallBack(TreeCallback callback) {
        // A callback registered after loading gets the adapter at once and is still kept for later
        // loads. Registering the same callback twice means it is notified twice.
        if(2 == loadingFlag){
            callback.setAdapter(qzAdapter);
        }
        callbacks.add(callback);
    }
    public void unRegistCallBack(TreeCallback callback) {
        try {
            callbacks.remove(callback);
        } catch (Exception e) {
        }
    }
}
