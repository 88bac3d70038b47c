/*
 * Loads the unit tree on a background thread and turns the returned nodes into one
 * ConnectDepartmentAdapter kept in a lazily created singleton. loadingFlag goes to 1 when loading
 * starts, to 2 when "getUnitNodes" succeeds, and back to 0 on failure. On success the adapter goes
 * to every registered TreeCallback. A "setPosition" result stores an index that is passed to the
 * next adapter built.
 */
package cn.com.pellaro.contact.service;

import android.content.Context;
import android.util.Log;

import cn.com.pellaro.contact.TreeCallback;
import cn.com.pellaro.contact.adapter.ConnectDepartmentAdapter;
import cn.com.pellaro.contact.inter.BaseInterface;
import cn.com.pellaro.contact.model.DepartmentNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 单位tree加载服务
 */
public class UnitTreeService implements BaseInterface {

    private static UnitTreeService unitTreeService;
    // 单例初始化 始
    private UnitTreeService() {
    }

    public static UnitTreeService getSingleTon() {
        if (unitTreeService == null) {
            unitTreeService = new UnitTreeService();
        }
        return unitTreeService;
    }
    // 单例初始化 终

    /* 加载标志 */
    public int loadingFlag =0;
    private Context mContext;
    private List<TreeCallback> callbacks = new ArrayList<TreeCallback>();

    private ConnectDepartmentAdapter bmAdapter;
    
    /* 初始化单位加载 */
    public void initUnitTree(final Context c) {
        Thread t = new Thread(new Runnable() {
            
            @Override
            public void run() {
                loadingFlag =1;
                // Kept for requestSuccessCallback, which needs a context to build the adapter.
                mContext=c;
                ContactService.getUnitNodes(c, unitTreeService);
            }
        });
        t.start();
    }

    @Override
    public void requestSuccessCallback(Object data, String method) {
        // 单位数据获取完毕 数据适配
        if (method.equals("getUnitNodes")) {
            List<DepartmentNode> unitList = (List<DepartmentNode>) data;
            Log.e("WYK", "postionItemU"+ postionItemU);
            // postionItemU is read when the nodes arrive. A "setPosition" of 3 delivered before
            // this point makes this adapter receive 3. One delivered later only affects the next
            // load.
            bmAdapter = new ConnectDepartmentAdapter(mContext,unitList,postionItemU);
            // 设置多选模式
            bmAdapter.setCheckBox(false);
            bmAdapter.setExpandLevel(0);
            loadingFlag = 2;
            if(callbacks.size()>0){
                for (TreeCallback callback : callbacks) {
                    callback.setAdapter(bmAdapter);
                }
            }
        }else if("setPosition".equals(method)){
            // Unboxing throws if data is null or not an Integer.
            postionItemU = (Integer) data;
        }
    }

    @Override
    public void requestFailCallback(String errorMsg,String notifyMsg) {
        loadingFlag = 0;
    }

    public ConnectDepartmentAdapter getAdapter() {
        return bmAdapter;
    }

    public int getFlag() {
        return loadingFlag;
    }

    public void registCallBack(TreeCallback callback) {
        // A callback registered after loading gets the adapter immediately and is also kept, so
        // later loads reach it too.
        if(2 == loadingFlag){
            callback.setAdapter(bmAdapter);
        }
        callbacks.add(callback);
    }
    public void unRegistCallBack(TreeCallback callback) {
        try {
            callbacks.remove(callback);
        } catch (Exception e) {
        }
    }
    
    /* 扩列list depart的下标 */
    private int postionItemU=0;
}
