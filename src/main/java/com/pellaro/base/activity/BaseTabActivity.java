/*
 * Base TabActivity that merges intent extras from creation and from each onNewIntent into getData,
 * runs initControl, registers with BaseActivityManager and tracks destruction through self. Its
 * handler routes messages by what to failCallBack, successCallBack or onHandleMessage. It keeps no
 * shared jump stack; its inner JumpTrackAndData only models a jump record with plain references.
 */
package com.pellaro.base.activity;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.pellaro.base.manager.BaseActivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public abstract class BaseTabActivity extends TabActivity
{
    // 记录触屏时间
    protected long touchTime = 0;

    // 设置需要判断的时间间隔
    protected long waitTime = 2 * 1000;

    protected Bundle putData = new Bundle();

    /**
     * Collects the extras of the starting intent and of every later intent; a later key overwrites
     * an earlier one.
     */
    protected Bundle getData = new Bundle();

    /**
     * Integer.MIN_VALUE messages call failCallBack with the method and error strings, and
     * Integer.MAX_VALUE messages call successCallBack with method, status and data. Any other what
     * goes to onHandleMessage. Missing keys read as 0 or null.
     */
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
     * Set after onCreate has run its hook and on each new intent, and cleared in onDestroy.
     */
    public BaseTabActivity self;

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Unlike BaseActivity, this onCreate reads no trackId, so a tab activity is never bound to
        // a jump record.
        super.onCreate(savedInstanceState);
        Bundle data = getIntent().getExtras();
        if (data != null)
        {
            getData.putAll(data);
        }
        initControl();
        self = this;
        BaseActivityManager.addActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        Bundle data = intent.getExtras();
        if (data != null)
        {
            getData.putAll(data);
        }
        self = this;
        super.onNewIntent(intent);
    }

    public void initControl()
    {
    };

    /* (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy()
    {
        // Clearing self first makes isDestroyed report true from this point on.
        self = null;
        super.onDestroy();
    }

    /**
     * Also returns true before onCreate sets self, which includes the time initControl runs.
     */
    public boolean isDestroyed()
    {
        return (self == null);
    }

    /**
     * 显示列表
     * 
     * @param rowNum
     * @param itemId
     * @param lvId
     */
    @SuppressWarnings({
            "unchecked", "rawtypes"
    })
    protected void showList(int rowNum, int itemId, int lvId)
    {
        // Fills ListView lvId with rowNum copies of layout itemId; because the from and to arrays
        // are empty, the row maps are never bound.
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

        SimpleAdapter adpater = new SimpleAdapter(this, data, itemId, strs, is);
        view.setAdapter(adpater);
    }

    public void successCallBack(String method, int status, String data)
    {
    }

    public void failCallBack(String method, String error)
    {
    }

    /**
     * Record of a jump from a tab activity to a BaseActivity. Unlike the nested class of
     * BaseActivity, it holds both activities by strong reference, and as an inner class it also
     * refers to the enclosing tab activity.
     */
    class JumpTrackAndData
    {

        private long trackId;

        private String from;

        private BaseTabActivity fromActivity;

        private BaseActivity toActivity;

        private String to;

        private Bundle data;

        private boolean isFinished;

        public JumpTrackAndData(long trackId, String from, BaseTabActivity baseTabActivity, String to, Bundle data, boolean isFinished)
        {
            super();
            this.trackId = trackId;
            this.from = from;
            this.fromActivity = baseTabActivity;
            this.to = to;
            this.data = data;
            this.isFinished = isFinished;
        }

        public long getTrackId()
        {
            return trackId;
        }

        public void setTrackId(long trackId)
        {
            this.trackId = trackId;
        }

        public BaseActivity getToActivity()
        {
            return toActivity;
        }

        public void setToActivity(BaseActivity toActivity)
        {
            this.toActivity = toActivity;
        }

        public String getFrom()
        {
            return from;
        }

        public void setFrom(String from)
        {
            this.from = from;
        }

        public BaseTabActivity getFromActivity()
        {
            return fromActivity;
        }

        public void setFromActivity(BaseTabActivity fromActivity)
        {
            this.fromActivity = fromActivity;
        }

        public String getTo()
        {
            return to;
        }

        public void setTo(String to)
        {
            this.to = to;
        }

        public Bundle getData()
        {
            return data;
        }

        public void setData(Bundle data)
        {
            this.data = data;
        }

        public boolean isFinished()
        {
            return isFinished;
        }

        public void setFinished(boolean isFinished)
        {
            this.isFinished = isFinished;
        }
    }

    protected void onHandleMessage(Message msg)
    {
    }
}
