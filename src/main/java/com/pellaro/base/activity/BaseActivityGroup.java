/*
 * Base ActivityGroup that runs the initControl hook and registers with BaseActivityManager at
 * creation. Its handler routes messages by what: Integer.MIN_VALUE to failCallBack,
 * Integer.MAX_VALUE to successCallBack and any other value to onHandleMessage. It offers the same
 * placeholder-row showList as the other base classes but keeps no jump stack and no intent extras.
 */
package com.pellaro.base.activity;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.pellaro.base.manager.BaseActivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BaseActivityGroup extends ActivityGroup
{
    protected Handler baseHanlder = new Handler()
    {
        @Override
        public void handleMessage(Message message)
        {
            Bundle b = message.getData();
            int status = b.getInt("status");
            String data = b.getString("data");
            String error = b.getString("error");
            String method = b.getString("method");
            if (message.what == Integer.MIN_VALUE)
            {
                failCallBack(method, error);
            }
            else if (message.what == Integer.MAX_VALUE)
            {
                successCallBack(method, status, data);
            }
            else
            {
                onHandleMessage(message);
            }
        }
    };

    /**
     * initControl runs before registration, so a subclass hook runs before the manager knows about
     * this group.
     */
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        initControl();
        BaseActivityManager.addActivity(this);
    }

    protected void onHandleMessage(Message msg)
    {
    }

    /**
     * Builds rowNum rows whose maps the adapter never binds, because the from and to arrays are
     * empty; every row is just the itemId layout.
     */
    protected void showList(int rowNum, int itemId, int lvId)
    {
        ListView view = (ListView)this.findViewById(lvId);
        String[] strs = new String[] {};
        int[] is = new int[] {};
        ArrayList<Map<String, String>> data = new ArrayList<Map<String, String>>();
        for (int i = 0; i < rowNum; i++)
        {
            Map<String, String> map = new HashMap<String, String>();
            map.put(String.valueOf(i), String.valueOf(i));
            data.add(map);
        }

        SimpleAdapter adapter = new SimpleAdapter(this, data, itemId, strs, is);
        view.setAdapter(adapter);
    }

    public void successCallBack(String method, int status, String data)
    {
    }

    public void failCallBack(String method, String error)
    {
    }

    public void initControl()
    {
    }

}
