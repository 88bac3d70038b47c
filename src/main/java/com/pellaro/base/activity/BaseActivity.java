/*
 * Base class for screens that keeps a process-wide back stack of page jumps in the static
 * jumpTrack list, newest record first, and uses it instead of the platform stack to decide what
 * Back does. goToPage pushes a record whose trackId is also put in the started intent's extras.
 * The target's onCreate finds that record by trackId and stores itself as the record's target.
 * doBack reads the top record and either finishes back to a still-live source page or starts the
 * source class again. The class also merges intent extras into getData, runs init hooks, sorts
 * handler messages into callbacks and reports pause and resume to UserActionLogUtil and
 * MobclickAgent.
 */
package com.pellaro.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.pellaro.base.manager.BaseActivityManager;
import com.pellaro.base.step.UserActionLogUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 顶级抽象类，所有Activity需继承此类
 */
@SuppressLint("HandlerLeak")
public abstract  class BaseActivity extends Activity
{
    // 来自哪个Activity
    private static List<JumpTrackAndData> jumpTrack = new ArrayList<JumpTrackAndData>();
    /**
     * Simple class name, set at the end of onCreate, so it is still null while the init hooks run.
     */
    protected String tag;
    // 记录触屏时间
    protected long touchTime = 0;
    // 设置需要判断的时间间隔
    protected long waitTime = 2 * 1000;

    /**
     * Bundle that subclasses can fill and pass to goToPage, which copies and then clears whatever
     * bundle it is given.
     */
    protected Bundle putData = new Bundle();

    /**
     * Collects the extras of the starting intent and of every later onNewIntent; a later key
     * overwrites an earlier one.
     */
    protected Bundle getData = new Bundle();

    /**
     * Fully qualified class name that doBack starts through Class.forName when the stack gives no
     * page to return to; it is used only when non-null and non-empty.
     */
    private final String defaultPage = "";

    /**
     * A target whose class name equals this is not pushed when the stack is empty.
     */
    private final String welcomePage = "";


    /**
     * Class names for which Back on an empty stack exits the process.
     */
    private final List<String> tab_activitys = new ArrayList<String>();

    /**
     * Sorts worker results by message.what: Integer.MIN_VALUE goes to failCallBack with the method
     * and error strings, Integer.MAX_VALUE goes to successCallBack with method, status and data,
     * and any other value goes to onHandleMessage. Missing keys read as 0 or null. The no-argument
     * Handler is bound to the looper of the thread that constructs the activity.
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
     * Set at the end of onCreate and on each onNewIntent, and cleared in onDestroy; isDestroyed
     * reads it.
     */
    public BaseActivity self;

    /**
     * Extras are merged and the trackId record is bound before the init hooks run, so initControl,
     * initBaseView and initBaseData, called in that order, can already read getData. self and tag
     * are set only after the hooks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle data = getIntent().getExtras();
        if (data != null)
        {
            getData.putAll(data);
            if (data.containsKey("trackId"))
            {
                doSetToActivity(data.getLong("trackId"), this);
            }
        }
        initControl();
        initBaseView();
        initBaseData();
        self = this;
        BaseActivityManager.addActivity(this);
        tag = this.getClass().getSimpleName();
    }

    /**
     * Merges the new extras into getData but binds no trackId, so a reused instance is not
     * attached to a jump record.
     */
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

    /**
     * Empty hooks for subclasses; onCreate calls each of them once.
     */
    public void initControl()
    {
    };

    public void initBaseView()
    {
    };

    public void initBaseData()
    {
    };

    /**
     * Back always goes through the jump stack with finishThis true rather than straight to the
     * platform behaviour.
     */
    @Override
    public void onBackPressed()
    {
        doBack(true);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        UserActionLogUtil.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        UserActionLogUtil.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy()
    {
        self = null;
        super.onDestroy();
    }

    /**
     * Returns true after onDestroy, and also before onCreate has set self, which includes the time
     * the init hooks run.
     */
    public boolean isDestroyed()
    {
        return (self == null);
    }

    /**
     * 显示列表
     * 
     * @param rowNum 行数
     * @param itemId 行Id
     * @param lvId ListView id
     */
    @SuppressWarnings({
            "unchecked", "rawtypes"
    })
    protected void showList(int rowNum, int itemId, int lvId)
    {
        // Fills the ListView lvId with rowNum rows of layout itemId. Each row map holds only the
        // key i mapped to i, and the adapter gets empty from and to arrays, so SimpleAdapter binds
        // no data and every row shows the layout as inflated. A rowNum of 0 or less gives an empty
        // list.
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

    /**
     * Overridable callbacks reached from baseHanlder; by default they do nothing.
     */
    public void successCallBack(String method, int status, String data)
    {
    }

    public void failCallBack(String method, String error)
    {
    }

    /**
     * The given bundle is copied into the intent and then cleared, so passing the putData field
     * empties it for the next jump. A jump to the activity's own class starts a fresh instance and
     * finishes this one without touching the stack. For any other target, its class name decides
     * between pushing a new record and unwinding the stack.
     */
    public void goToPage(Class<?> targetPage, Bundle putData, boolean finishThis)
    {
        Intent intent = new Intent();
        Bundle data = new Bundle();
        if (putData != null)
        {
            data.putAll(putData);
            putData.clear();
        }
        String from = this.getClass().getName().toString();
        String to = targetPage.getName().toString();
        // 防止跳转到自己
        if (from.equals(to))
        {
            intent.putExtras(data);
            intent.setClass(this, targetPage);
            this.startActivity(intent);
            // 重建至最后
            this.finish();
        }
        else
        {
            // The current time in milliseconds serves as the trackId. The target's onCreate reads
            // it from the extras, and doSetToActivity binds the first record with that id, which
            // is the newest one.
            long trackId = System.currentTimeMillis();
            data.putLong("trackId", trackId);
            JumpTrackAndData jta = new JumpTrackAndData(trackId, from, this, to, data, finishThis);
            if (jumpTrack.size() != 0)
            {
                boolean addOrDelete = true;

                // If the target already opened some recorded jump, the user is returning to it, so
                // no record is pushed and the stack is trimmed instead.
                for (JumpTrackAndData j : jumpTrack)
                {
                    if (to.equals(j.getFrom()))
                    {
                        addOrDelete = false;
                        break;
                    }
                }
                if (addOrDelete == true)
                {
                    jumpTrack.add(0, jta);
                }
                else
                {
                    // Pops records from the top, finishing both their source and target
                    // activities, until the top record is the one whose target is the requested
                    // class. Example: the stack is [B to C, A to B] and C jumps to B. B to C is
                    // popped and B and C are finished. The loop stops at A to B, the old B of that
                    // record is finished, and a new B is started while A to B stays on top.
                    if (jumpTrack.size() > 0)
                    {
                        JumpTrackAndData tempJta = jumpTrack.get(0);
                        while (jumpTrack.size() > 0 && !tempJta.getTo().equals(to))
                        {
                            try
                            {
                                if (tempJta.getFromActivity() != null)
                                {
                                    tempJta.getFromActivity().finish();
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                if (tempJta.getToActivity() != null)
                                {
                                    tempJta.getToActivity().finish();
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                            jumpTrack.remove(0);
                            if (jumpTrack.size() > 0)
                            {
                                tempJta = jumpTrack.get(0);
                            }
                        }
                        // Finishes the old target instance held by the record the loop stopped at;
                        // if the stack ran empty, that is the last popped record. Any exception
                        // here, such as a target that was never bound, is printed and ignored.
                        try
                        {
                            if (tempJta != null)
                            {
                                if (!tempJta.getToActivity().isFinishing())
                                {
                                    tempJta.getToActivity().finish();
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                }

            }
            else
            {
                // The first jump onto an empty stack is recorded unless the target is welcomePage.
                if (!welcomePage.equals(to))
                {
                    jumpTrack.add(0, jta);
                }
            }

            intent.putExtras(data);
            intent.setClass(this, targetPage);
            this.startActivity(intent);
            // finishThis is also stored in the record as isFinished, which later tells doBack to
            // restart the source rather than return to it.
            if (finishThis == true)
            {
                finish();
            }
        }
    }

    /**
     * Decides what Back does from the top record of jumpTrack. Every exception, including an
     * unknown class name in Class.forName, is printed and swallowed, so a failed back leaves the
     * activity open unless a finish call had already run.
     */
    public void doBack(boolean finishThis)
    {

        try
        {
            // With no recorded jump, an activity listed in tab_activitys clears the stack and
            // exits the process. Any other activity goes to defaultPage if one is set, or else
            // falls back to the platform Back.
            if (jumpTrack.size() == 0)
            {
                if (tab_activitys.contains(this.getClass().getName().toString()))
                {
                    jumpTrack.clear();
                    System.exit(0);
                }
                else
                {
                    if (defaultPage != null && !"".equals(defaultPage))
                    {
                        goToPage(Class.forName(defaultPage), null, true);
                    }
                    else
                    {
                        Log.i("gych", "没有设置默认跳转页面，调用系统super.onBackPressed()方法");
                        super.onBackPressed();
                    }
                    if (finishThis)
                    {
                        this.finish();
                    }
                }
            }
            else
            {
                String fromClass = jumpTrack.get(0).getFrom();
                String toClass = jumpTrack.get(0).getTo();
                boolean isFinished = jumpTrack.get(0).isFinished();
                Bundle data = null;
                // The second record's bundle holds the extras the source page was first started
                // with, so a restarted source gets the same extras. With only one record, the
                // source is restarted with none.
                if (jumpTrack.size() > 1)
                {
                    data = new Bundle(jumpTrack.get(1).getData());
                }
                // A record with an empty source resets the whole stack and leaves through
                // defaultPage or the platform Back.
                if ("".equals(fromClass))
                {
                    jumpTrack.clear();
                    if (defaultPage != null && !"".equals(defaultPage))
                    {
                        goToPage(Class.forName(defaultPage), data, true);
                    }
                    else
                    {
                        Log.i("gych", "没有设置默认跳转页面，也调用系统super.onBackPressed()方法");
                        super.onBackPressed();
                    }
                }
                else
                {
                    // A source that was finished at jump time is recreated by class name. goToPage
                    // then finds that class as a recorded source and trims the stack rather than
                    // pushing a new record.
                    if (isFinished)
                    {
                        goToPage(Class.forName(fromClass), data, true);
                    }
                    else
                    {
                        try
                        {
                            BaseActivity fromActivity = jumpTrack.get(0).getFromActivity();
                            // If the source instance is still alive, popping the record and
                            // finishing this activity reveals it. If the source has been collected
                            // or is finishing, it is recreated in the same way as a finished
                            // source.
                            if (fromActivity != null && !fromActivity.isFinishing())
                            {
                                jumpTrack.remove(0);
                                finish();
                            }
                            else
                            {
                                goToPage(Class.forName(fromClass), data, true);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                }
                // In every non-empty case finishThis finishes this activity, even when a branch
                // above already did.
                if (finishThis)
                {
                    this.finish();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * One jump from a source class to a target class. The activities are held through
     * WeakReference so the static list does not keep them in memory, and the getters return null
     * once they are collected. The target stays null until the started activity binds itself in
     * onCreate. data is the bundle the target was started with, including its trackId.
     */
    static class JumpTrackAndData
    {

        private long trackId;

        private String from;

        private WeakReference<BaseActivity> fromActivity;

        private WeakReference<BaseActivity> toActivity;

        private String to;

        private Bundle data;

        private boolean isFinished;

        public JumpTrackAndData(long trackId, String from, BaseActivity fromActivity, String to, Bundle data, boolean isFinished)
        {
            super();
            this.trackId = trackId;
            this.from = from;
            this.fromActivity = new WeakReference<BaseActivity>(fromActivity);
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

        public String getFrom()
        {
            return from;
        }

        public void setFrom(String from)
        {
            this.from = from;
        }

        public BaseActivity getFromActivity()
        {
            return (fromActivity != null && fromActivity.get() != null ? fromActivity.get() : null);
        }

        public BaseActivity getToActivity()
        {
            return (toActivity != null && toActivity.get() != null ? toActivity.get() : null);
        }

        public void setToActivity(BaseActivity toActivity)
        {
            this.toActivity = new WeakReference<BaseActivity>(toActivity);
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

    /**
     * Blocks the calling thread for sleepTimes milliseconds before going back. A negative value
     * skips the wait, and an interruption just ends the wait early.
     */
    public void doBack(boolean finishThis, long sleepTimes)
    {

        if (sleepTimes >= 0)
        {
            try
            {
                Thread.sleep(sleepTimes);
            }
            catch (InterruptedException e)
            {

            }
        }
        doBack(finishThis);
    }

    protected void onHandleMessage(Message msg)
    {
    }

    /**
     * Links the newly created activity to its jump record so that later unwinding and Close can
     * finish it; if no record has a matching id, nothing is bound.
     */
    private void doSetToActivity(long trackId, BaseActivity toActivity)
    {
        for (JumpTrackAndData jta : jumpTrack)
        {
            if (jta.getTrackId() == trackId)
            {
                jta.setToActivity(toActivity);
                break;
            }
        }
    }
    /**
     * UI线程handler
     */
    protected Handler uiHandler = new Handler()
    {
        // Passes every message unchanged to onUIHandleMessage, unlike baseHanlder, which sorts
        // messages by what.
        @Override
        public void handleMessage(Message msg)
        {
            onUIHandleMessage(msg);
        }
    };

    /**
     * UI handle 处理
     * 
     * @param msg
     */
    protected void onUIHandleMessage(Message msg){};

    /**
     * Finishes every activity recorded on either side of any jump, empties the shared stack and
     * finishes this activity. Exceptions from collected references are printed per record; when
     * the call on the source throws, that record's target is not finished.
     */
    public void Close()
    {
        for (JumpTrackAndData jump : jumpTrack)
        {

            try
            {
                jump.getFromActivity().finish();
                jump.getToActivity().finish();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        jumpTrack.clear();
        finish();
    }
    /**
     * 显示列表
     * 
     * @param rowNum 行数
     * @param itemId 行Id
     * @param lvId ListView id
     * @param rootView 根视图
     */
    protected void showList(int rowNum, int itemId, int lvId, View rootView)
    {
        // Works like the three-argument showList, but looks the ListView up in rootView when one
        // is given, for layouts that are not this activity's content view.
        ListView view = null;
        if (rootView == null)
        {
            view = (ListView)this.findViewById(lvId);
        }
        else
        {
            view = (ListView)rootView.findViewById(lvId);
        }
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

    /**
     * One Toast per activity, created on first use.
     */
    private Toast mToast;
    /**
     * 显示Toast，TOAST多则只显示一条在最后
     * 
     * @param message
     */
    public void showToast(CharSequence message)
    {
        // Reusing the Toast replaces its text, so rapid calls show the latest message instead of
        // queueing several. The LONG duration is fixed when the Toast is created.
        if (mToast == null)
        {
            mToast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        }
        else
        {
            mToast.setText(message);
        }
        mToast.show();
    }

    /**
     * Resolves the string resource and shows it through the same shared Toast.
     */
    public void showToast(int resourseId)
    {
        showToast(getResources().getString(resourseId));
    }
}
