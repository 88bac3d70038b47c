/*
 * Shows the signed-in user's colleagues from the same vgroup as an alphabetical list, with a
 * header of up to five frequent or possible contacts, a letter sidebar and a full-screen search
 * dialog. Each onResume posts message 2, which starts the loading animation and runs initData on a
 * worker thread. That thread loads the users and the call records, works out currentUserList and
 * posts message 1, whose handler fills the header and the main list. Adapter constructors fill the
 * shared alphaIndexer and sections, which the letter listener reads, and the search TextWatcher
 * writes serchText, which both list adapters read for highlighting. initOverlay adds a window view
 * in onCreate that onDestroy removes.
 */
package cn.com.pellaro.zqcy.vquick;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.callrecords.activity.CallRecordsMainActivity;
import cn.com.pellaro.zqcy.callrecords.activity.RenyuanUnitlActivity;
import cn.com.pellaro.zqcy.callrecords.entity.ContentInfo;
import cn.com.pellaro.zqcy.callrecords.util.Content;
import cn.com.pellaro.zqcy.contacts.util.DialUtil;
import cn.com.pellaro.zqcy.contacts.util.MyLetterListView;
import cn.com.pellaro.zqcy.more.view.NoScrollListView;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.PinYinUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.db.DBUserInfo;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;
import net.tsz.afinal.FinalBitmap;

/**
 * 1、最经常联系的人  2、可能联系的人
 */
public class VquickActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back;// 返回按钮
    private ListView list_view;

    private LinearLayout rl_search;
    private MyLetterListView letterListView; // 字母
    /**
     * One bitmap loader shared by both adapters; it loads avatars from the configured picture URL
     * prefix plus the user's photo path and falls back to the male icon on failure.
     */
    FinalBitmap fb;
    private HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
    private OverlayThread overlayThread; // 显示首字母对话框
    private TextView overlay; // 对话框首字母textview
    /**
     * Indexed by list position: an entry is set only at the first row of each new initial letter,
     * and other entries stay null. Each adapter constructor replaces the whole array.
     */
    private String[] sections;// 存放存在的汉语拼音首字母
    private TextView tv_header_title;
    private VquickAdapter adapter;
    private NoScrollListView noScrollListView;
    private LinearLayout ll_loading;
    private ImageView iv_anmi;
    private AnimationDrawable anim;

    /**
     * 数据
     */
    // 最经常联系的人（取最近的5个联系人）
    private List<DBUserInfo> currentUserList;
    // 所有人
    private List<DBUserInfo> dbUserList;
    // 可能联系（该集合暂定为部门所有人）
    private List<DBUserInfo> maybeUserList;
    /**
     * Upper bound on currentUserList; the scan in initData stops once this many distinct users
     * have been collected.
     */
    private int maxRecent = 5;
    private TextView iv_null_acllrecord;
    private LinearLayout ll_userCount;
    private RelativeLayout rl_mainView;
    /**
     * Read from preferences on the worker thread in initData and then read on the main thread in
     * message 1 for the possible-contacts query, so message 1 must follow a completed initData.
     */
    private CbbUserInfo user;
    // 列表头部（经常/可能联系的人）
    private View headView;
    /**
     * Built once in initControl and reused for every search; onDestroy dismisses it if it is still
     * showing.
     */
    private Dialog dialog = null;
    // 搜索的关键字（用来改变字体颜色使用）
    private String serchText;
    /**
     * The window feature is requested before setContentView, which the platform requires. The
     * overlay is created here, so it exists before any letter touch.
     */
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_vquick);
        MobclickAgent.onEvent(this,"vquick");
        super.onCreate(savedInstanceState);
        fb = FinalBitmap.create(this);
        rl_mainView = (RelativeLayout) findViewById(R.id.rl_mainView);
        list_view = (ListView) findViewById(R.id.list_view); // 列表
        letterListView = (MyLetterListView) findViewById(R.id.my_letter_listview);
        // Touching the sidebar scrolls the main list to the first row of that letter and flashes
        // the letter in the overlay.
        letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
            }
        });
        overlayThread = new OverlayThread();
        initOverlay();
    }

    @Override
    protected void onResume() {
        // Every resume posts message 2, so the data is reloaded each time the screen comes back,
        // not only on first creation.
        super.onResume();
        MobclickAgent.onResume(this);
        Message message = new Message();
        message.what = 2;
        baseHanlder.sendMessage(message);
    }

    @Override
    protected void onPause() {
        // Stops the loading animation so it does not keep running while the activity is not
        // visible.
        super.onPause();
        try {
            if (anim != null) {
                //停止播放动画
                if (anim.isRunning()) {
                    anim.stop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Pairs with addView in initOverlay; a view added straight to the WindowManager is not
        // removed with the activity and must be taken out before it is destroyed.
        windowManager.removeView(overlay);
        try {
            if (anim != null) {
                //停止播放动画
                if (anim.isRunning()) {
                    anim.stop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void initControl() {

        // Binds the views that the handler cases use (loading layout, animation, empty text,
        // header views). These must be set before message 2 or 1 is handled, or those cases fail
        // on null fields.
        iv_null_acllrecord = (TextView) findViewById(R.id.iv_null_acllrecord);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        iv_anmi = (ImageView) findViewById(R.id.iv_anmi);
        iv_anmi.setImageResource(R.anim.anim);
        // The cast assumes the image resource is an animation-list drawable; anim is started in
        // message 2 and stopped in message 1, onPause and onDestroy.
        anim = (AnimationDrawable) iv_anmi.getDrawable();

        alphaIndexer = new HashMap<String, Integer>();
        back = (LinearLayout) this.findViewById(R.id.btn_msgback);// 联系人模块通用返回按钮
        rl_search = (LinearLayout) this.findViewById(R.id.rl_search);// 搜索框

        rl_search.setOnClickListener(this);
        back.setOnClickListener(this);
        //初始化listView的头部
        headView = this.getLayoutInflater().inflate(R.layout.activity_vquick_header, null);
        noScrollListView = (NoScrollListView) headView.findViewById(R.id.noScrollListView);
        tv_header_title = (TextView) headView.findViewById(R.id.tv_header_title);
        // Building the dialog also assigns ll_userCount, which onClick hides, so this call has to
        // come before any click on the search box.
        dialog = searchDialog();
        // However the dialog closes, the search box on the main screen comes back; the letter
        // sidebar is restored separately by the cancel handlers.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                rl_search.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
            // The database and call-log reads run off the main thread; results are handed back
            // through fields and message 1.
            new Thread() {
                @Override
                public void run() {
                    user = PreferencesUtil.getMobileLoginInfo(VquickActivity.this, CbbUserInfo.class);
                    // A null result becomes an empty list, so later code can iterate without a
                    // null check and message 1 shows the empty-state text.
                    dbUserList = ContactCbbDBHelper.getSingle().findUserByVgroup(VquickActivity.this, user.getVgroup());
                    if (dbUserList == null) {
                        dbUserList = new ArrayList<DBUserInfo>();
                    }
                    // Reuses the call records already loaded by the main call-records screen when
                    // it exists and holds any. Otherwise the records are read into the local list
                    // from position 0.
                    CallRecordsMainActivity activity = CallRecordsMainActivity.getCallRecordsMainActivity();
                    ArrayList<ContentInfo> recordList = new ArrayList<ContentInfo>();
                    //获取通话记录
                    if (activity != null && activity.getRecordAlllist() != null && activity.getRecordAlllist().size() > 0) {
                        recordList = activity.getRecordAlllist();
                    } else {
                        Content.refreshListByNormalV(VquickActivity.this, 0, recordList, null);
                    }
                    // Keys are the call-record numbers already used to add a user; this stops the
                    // same person from filling several of the five slots.
                    Map<String,String> map = new HashMap<String,String>();
                    if (recordList != null && recordList.size() > 0) {
                        //如果集合不为空，取到较近的5个联系人
                        currentUserList = new ArrayList<DBUserInfo>();
                        for (int i = 0; i < recordList.size(); i++) {
                            ContentInfo ci = recordList.get(i);//最近联系人
                            DBUserInfo dbUserInfo = null;
                            for (DBUserInfo dbUser : dbUserList)//数据库联系人
                            {
                                // A record matches a user when its non-empty number equals the
                                // user's VNum, Phone or Phone2; the first matching user ends the
                                // inner scan.
                                if (!"".equals(ci.getPhone_number()) && (ci.getPhone_number().equals(dbUser.getVNum()) || ci.getPhone_number().equals(dbUser.getPhone()) ||  ci.getPhone_number().equals(dbUser.getPhone2()))){
                                    dbUserInfo = dbUser;
                                    // Checks all three numbers of the user, because the stored key
                                    // is whichever of them the record matched. Example: records A,
                                    // A, B where A is X's VNum and B is Y's phone: first A adds X
                                    // and stores A, second A finds A already stored and skips, and
                                    // B adds Y.
                                    if(!map.containsKey(dbUser.getVNum()) && !map.containsKey(dbUser.getPhone()) && !map.containsKey(dbUser.getPhone2())){
                                        currentUserList.add(dbUserInfo);
                                        map.put(ci.getPhone_number(), ci.getNumberOrName());
                                    }
                                    break;
                                }
                            }
                            // Checked after each record, so the loop ends as soon as the fifth
                            // distinct user is added and the rest of the call log is ignored.
                            if (currentUserList.size() >= maxRecent) {// 0~maxRecent是否达到了最大值
                                break;
                            }
                        }
                    }
                    // Sent even when nothing matched, so the loading view is always hidden once
                    // the worker finishes.
                    baseHanlder.sendEmptyMessage(1);
                }
            }.start();

    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case 1://数据加载完毕，隐藏loading
                ll_loading.setVisibility(View.GONE);
                if (anim.isRunning()) {
                    anim.stop();
                }
                // With no colleagues at all, the header and list are left untouched and only the
                // empty-state text is shown.
                if (dbUserList != null && dbUserList.size() !=0) {
                    // 如果currentUserList为空，判断maybeUserList，
                    if(currentUserList != null && currentUserList.size()!=0){
                        tv_header_title.setText("您经常联系的人");
                        noScrollListView.setAdapter(new VquickHeaderAdapter(VquickActivity.this, currentUserList));
                        tv_header_title.setVisibility(View.VISIBLE);
                        noScrollListView.setVisibility(View.VISIBLE);
                    }else{
                        // Fallback header: colleagues found by vgroup together with the user's
                        // group id and user id. This query runs on the main thread inside the
                        // handler.
                        maybeUserList = ContactCbbDBHelper.getSingle().findUserByVgroup(VquickActivity.this, user.getVgroup(),
                                String.valueOf(user.getGroupId()), String.valueOf(user.getUserId()));
                        if(maybeUserList == null || maybeUserList.size()<1){
                            tv_header_title.setVisibility(View.GONE);
                            noScrollListView.setVisibility(View.GONE);
                        }else{
                            tv_header_title.setText("您可能联系的人");
                            noScrollListView.setAdapter(new VquickHeaderAdapter(VquickActivity.this, maybeUserList));
                            tv_header_title.setVisibility(View.VISIBLE);
                            noScrollListView.setVisibility(View.VISIBLE);
                        }
                    }
                    // Guard so repeated reloads from onResume do not stack several copies of the
                    // header above the list.
                    if(list_view.getHeaderViewsCount()<=0){
                        list_view.addHeaderView(headView); // 添加最经常联系的人列表
                    }
                    iv_null_acllrecord.setVisibility(View.GONE);
                    // A new adapter on each load rebuilds sections and alphaIndexer from the fresh
                    // dbUserList. Its null callback means filtering it would notify no one.
                    adapter = new VquickAdapter(VquickActivity.this, dbUserList,null);
                    list_view.setAdapter(adapter);
                } else {
                    iv_null_acllrecord.setVisibility(View.VISIBLE);
                }

                break;
            case 2:
                // Starts the animation before the worker thread, so it is visible for the whole
                // load.
                anim.start();
                initData();
                break;
            default:
                break;
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_msgback:
                finish();
                break;
            case R.id.rl_search:
                // Clearing the text fires the dialog's TextWatcher, which filters with an empty
                // string, so results left from an earlier search are emptied before the dialog
                // appears.
                EditText et = (EditText) dialog.findViewById(R.id.et_trueSearch);
                et.getEditableText().clear();
                letterListView.setVisibility(View.GONE);
                rl_search.setVisibility(View.GONE);
                ll_userCount.setVisibility(View.GONE);
                dialog.show();
                et.setFocusable(true);
                et.requestFocus();
                // Forces the soft keyboard to show for the dialog window, so the user can type at
                // once.
                onFocus();
                break;
        }
    }
    public void onFocus(){
        // Sets the dialog window's soft input mode to always visible; onClick calls it just after
        // the dialog is shown and the field takes focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }
    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(final String s) {
            // Letters without users in the list have no entry and are ignored, so the list does
            // not move.
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                // The header view occupies row 0 of list_view, so the data index is shifted by
                // one. Example: users with initials L, L, W give W index 2, which selects list row
                // 3.
                list_view.setSelection(position + 1);// +1因为有头部
                if (sections != null && sections.length > position && !"".equals(sections[position])) {
                    overlay.setText(sections[position]);
                    overlay.setVisibility(View.VISIBLE);
                    // Removing the pending hide before re-posting restarts the 1.5-second timer on
                    // every touch, so the overlay stays while the finger moves between letters.
                    baseHanlder.removeCallbacks(overlayThread);
                    // 延迟1.5秒后执行，让overlay为不可见
                    baseHanlder.postDelayed(overlayThread, 1500);
                }
            }
        }
    }

    /**
     * Runnable, not a thread: it is posted to the activity handler and runs on the main thread to
     * hide the overlay.
     */
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }
    }

    // 字母对话框
    private void initOverlay() {
        // Guard so the overlay is added to the window only once; adding the same view twice would
        // throw.
        if (overlay == null) {
            overlay = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
            overlay.setVisibility(View.INVISIBLE);
            // 进入页面默认不显示首字母对话框 , 大小不确定 , 整个屏幕为背景
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            // Not touchable and not focusable, so the floating letter never blocks touches or
            // takes focus from the list below it.
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(overlay, lp);
        }
    }

    /**
     * 列表适配器
     *
     */
    class VquickAdapter extends BaseAdapter implements Filterable {
        private LayoutInflater inflater;
        private Context context;
        private List<DBUserInfo> perlist;
        // 是否添加字母
        private boolean isAdd = false;
        //搜索回调接口，
        private SearchCallBack callBack;
        private Filter filter;
        /**
         * Constructor walks the list once, comparing each user's initial with the previous one.
         * Example: pinyin "li", "liu", "wang" gives alphaIndexer L→0 and W→2, and sections[0]="L",
         * sections[2]="W". This assumes the list is already ordered by pinyin; a letter that
         * reappears later overwrites its earlier index.
         */
        public VquickAdapter(Context context, List<DBUserInfo> list,SearchCallBack callBack) {
            this.context = context;
            this.callBack = callBack;
            inflater = LayoutInflater.from(context);
            perlist = list;
            sections = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                String currentStr = getAlpha(list.get(i).getUserPY());
                String previewStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1).getUserPY()) : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = getAlpha(list.get(i).getUserPY());
                    alphaIndexer.put(name, i);
                    sections[i] = name;
                }
            }
        }

        @Override
        public int getCount() {
            // perlist is replaced in publishResults, so the count follows the latest filter result
            // rather than the constructor list.
            return perlist.size();
        }

        @Override
        public DBUserInfo getItem(int position) {
            return perlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Standard view recycling: a new row caches its child views in a ViewHolder tag, and a
            // reused row reads them back instead of searching again.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_vquick, null);
                holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.v_line = (View) convertView.findViewById(R.id.v_line);
                holder.ll_dbuserInfo = (RelativeLayout) convertView.findViewById(R.id.ll_dbuserInfo);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_vNumber = (TextView) convertView.findViewById(R.id.tv_vNumber);//小号
                holder.tv_job = (TextView) convertView.findViewById(R.id.tv_job);
                holder.alpha_phone = (TextView) convertView.findViewById(R.id.alpha_phone);
                holder.ll_icon = (LinearLayout) convertView.findViewById(R.id.ll_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final DBUserInfo cv = perlist.get(position);
            holder.tv_name.setText(cv.getUserName());
            // serchText is an activity field set by the search dialog, so while it is non-empty
            // both the search results and any rebuilt main-list rows highlight the match.
            if(serchText!=null && !"".equals(serchText)){
                holder.tv_vNumber.setText(cv.getVNum() == null ? "" : Html.fromHtml(cv.getVNum().replace(serchText, "<font color='#66cccc'>" + serchText + "</font>")));
                // The name and the search text are HTML-encoded before the replace, so characters
                // such as < in a name show as text and do not turn into markup inside
                // Html.fromHtml.
                holder.tv_name.setText(Html.fromHtml(TextUtils.htmlEncode(cv.getUserName()).replace(TextUtils.htmlEncode(serchText), "<font color='#66cccc'>" + TextUtils.htmlEncode(serchText) + "</font>")));
            }else{
                holder.tv_vNumber.setText(cv.getVNum());
            }
            holder.tv_job.setText(cv.getJob() == null ? "" : cv.getJob());
            // Photo path present: load from the network. Otherwise a built-in icon is chosen by
            // sex, with 0 giving the female icon and every other value the male one.
            if (cv.getPhoto() != null && cv.getPhoto().length() > 0) {
                fb.configLoadfailImage(R.drawable.base_head_icon_man);
                fb.display(holder.iv_icon, context.getString(R.string.android_xzry_txzl_pic_url) + cv.getPhoto());
            } else if (cv.getSex() == 0) {
                holder.iv_icon.setImageResource(R.drawable.base_head_icon_woman);
            } else {
                holder.iv_icon.setImageResource(R.drawable.base_head_icon_man);
            }
            holder.ll_dbuserInfo.setTag(cv);
            holder.ll_icon.setTag(cv);
            // Compares this row's initial with the row above to see whether a new letter group
            // starts here.
            String currentStr = getAlpha(perlist.get(position).getUserPY());
            //判断上一个字母是否和现在的一样
            String previewStr = (position - 1) >= 0 ? getAlpha(perlist.get(position - 1).getUserPY()) : " ";
            //如果不同的话代表是一个新字母
            if (!previewStr.equals(currentStr)) {
                holder.alpha_phone.setVisibility(View.GONE);
                holder.alpha_phone.setText(currentStr);
            } else {
                holder.alpha_phone.setVisibility(View.GONE);
            }
            // Tapping the avatar area opens the person's detail screen, passing phone, user id
            // (twice, under two keys) and name. The user comes from the view tag set above, not
            // from the position.
            holder.ll_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DBUserInfo info = (DBUserInfo) v.getTag();
                    Intent intent = new Intent();
                    intent.setClass(VquickActivity.this, RenyuanUnitlActivity.class);
                    intent.putExtra("Phonenumber", info.getPhone());
                    intent.putExtra("ContactId", info.getUserId());
                    intent.putExtra("NumberOrName", info.getUserName());
                    intent.putExtra("userId", info.getUserId());
                    startActivity(intent);
                }
            });
            // Tapping the rest of the row dials the user's VNum; any exception from dialing is
            // only printed so a failed call cannot crash the list.
            holder.ll_dbuserInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        DBUserInfo info = (DBUserInfo) v.getTag();
                        DialUtil.Call(VquickActivity.this, info.getVNum());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return convertView;
        }

        @Override
        public Filter getFilter() {
            // Created lazily once and reused, so every keystroke goes through the same Filter
            // instance.
            if (filter == null) filter = new Filter() {
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // constraint 关键字
                    // results 过滤的结果对象
                    //更新数据
                    if (results.values != null) {
                        // Runs on the UI thread after filtering. Null values, which is what an
                        // empty query returns, become an empty list so getCount and getView stay
                        // valid.
                        perlist = (List<DBUserInfo>) results.values;
                    } else {
                        perlist = new ArrayList<DBUserInfo>();
                    }
                    if(callBack!= null){
                        callBack.onDataChanged(perlist);
                    }

                    // With matches the list refreshes; with none it is marked invalid, which
                    // AdapterView treats as the data no longer being available.
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
                @Override
                protected FilterResults performFiltering(CharSequence s) {
                    // Runs on the filter's background thread and only reads dbUserList; it returns
                    // the matches without touching perlist.
                    FilterResults results = new FilterResults();

                    String str = s.toString();
                    // An empty query returns results with null values and count 0, which clears
                    // the search list.
                    if(str == null || "".equals(str)){
                        return results;
                    }
                    List<DBUserInfo> serchValues = new ArrayList<DBUserInfo>();
                    if(dbUserList == null || dbUserList.size() == 0){
                        return results;
                    }
                    // Always searches the full dbUserList, not the currently shown perlist, so
                    // narrowing and widening the query both work.
                    for(DBUserInfo dbUserInfo : dbUserList){
                        String vNum = dbUserInfo.getVNum();

                        String name = dbUserInfo.getUserName();
                        if(vNum == null && name == null){
                            continue;
                        }
                        // Match on the user's VNum is checked first; a hit skips all pinyin work
                        // for that user.
                        if(vNum!=null &&  vNum.indexOf(str)>=0){
                            serchValues.add(dbUserInfo);
                            continue;
                        }
                        if(name != null){
                            String pinYin = null;
                            try {
                                pinYin = PinYinUtil.getPinYin(name);
                            } catch (BadHanyuPinyinOutputFormatCombination e) {
                                e.printStackTrace();
                            }
                            if(pinYin != null){
                                // Keeps only the uppercase A–Z characters of the pinyin and
                                // lowercases them before matching. For a pinyin string "Zhang San"
                                // this gives "zs", so typing "zs" matches.
                                StringBuffer initials = new StringBuffer();
                                for(int i = 0 ; i < pinYin.length() ; i++){
                                    char charStr = pinYin.charAt(i);
                                    if(charStr >= 'A' && charStr<='Z'){
                                        initials.append(charStr);
                                    }

                                }
                                try{
                                    if(initials.length()>0 && initials.toString().toLowerCase().indexOf(str)>=0){
                                        serchValues.add(dbUserInfo);
                                        continue;
                                    }
                                }catch(Exception e){
                                    e.printStackTrace();
                                }

                                try{
                                    // Spaces are removed so a query that runs across syllables
                                    // matches; the text is then tried as is, lowercased and
                                    // uppercased.
                                    pinYin = pinYin.replaceAll(" ", "");
                                    if(pinYin.indexOf(str)>=0 || pinYin.toLowerCase().indexOf(str)>=0 || pinYin.toUpperCase().indexOf(str)>=0){
                                        serchValues.add(dbUserInfo);
                                        continue;
                                    }
                                }catch(Exception e){
                                    e.printStackTrace();
                                }

                                // Last check is the raw name, which handles queries typed in
                                // Chinese characters; it runs only when a pinyin string was
                                // produced.
                                if(name.indexOf(str) >= 0){
                                    serchValues.add(dbUserInfo);
                                }
                            }
                        }
                    }
                    // Matches stay in dbUserList order, so the alphabetical order of the source is
                    // kept.
                    results.values = serchValues;
                    results.count = serchValues.size();
                    return results;
                }
            };
            return filter;
        }

    }

    /**
     * Feeds the header's short list of frequent or possible contacts, showing at most five rows
     * with the same row layout and tap actions as the main list but no letter labels. Its
     * constructor sets sections to a fresh array of its list's size with every entry null. Message
     * 1 creates this adapter before VquickAdapter, which then rebuilds sections.
     */
    class VquickHeaderAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        private List<DBUserInfo> perlist;

        public VquickHeaderAdapter(Context context, List<DBUserInfo> list) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            perlist = list;
            sections = new String[list.size()];
        }

        @Override
        public int getCount() {
            // Caps the header at five rows; maybeUserList can hold more, and the extra users are
            // simply not shown.
            return (perlist.size() <= 5 ? perlist.size() : 5);
        }

        @Override
        public DBUserInfo getItem(int position) {
            return perlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_vquick, null);
                holder.v_line = (View) convertView.findViewById(R.id.v_line);
                holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.ll_icon = (LinearLayout) convertView.findViewById(R.id.ll_icon);
                holder.ll_dbuserInfo = (RelativeLayout) convertView.findViewById(R.id.ll_dbuserInfo);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_vNumber = (TextView) convertView.findViewById(R.id.tv_vNumber);
                holder.tv_job = (TextView) convertView.findViewById(R.id.tv_job);
                holder.alpha_phone = (TextView) convertView.findViewById(R.id.alpha_phone);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final DBUserInfo cv = perlist.get(position);
            holder.tv_name.setText(cv.getUserName());
            holder.tv_vNumber.setText(cv.getVNum());
            holder.tv_job.setText(cv.getJob() == null ? "" : cv.getJob());
            if (cv.getPhoto() != null && cv.getPhoto().length() > 0) {
                fb.configLoadfailImage(R.drawable.base_head_icon_man);
                fb.display(holder.iv_icon, context.getString(R.string.android_xzry_txzl_pic_url) + cv.getPhoto());
            } else if (cv.getSex() == 0) {
                holder.iv_icon.setImageResource(R.drawable.base_head_icon_woman);
            } else {
                holder.iv_icon.setImageResource(R.drawable.base_head_icon_man);
            }
            holder.ll_dbuserInfo.setTag(cv);
            holder.ll_icon.setTag(cv);
            // Header rows never show the letter label, since this list is not alphabetical.
            holder.alpha_phone.setVisibility(View.GONE);
            holder.ll_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DBUserInfo info = (DBUserInfo) v.getTag();
                    Intent intent = new Intent();
                    intent.setClass(VquickActivity.this, RenyuanUnitlActivity.class);
                    intent.putExtra("Phonenumber", info.getPhone());
                    intent.putExtra("ContactId", info.getUserId());
                    intent.putExtra("NumberOrName", info.getUserName());
                    intent.putExtra("userId", info.getUserId());
                    startActivity(intent);
                }
            });
            holder.ll_dbuserInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        DBUserInfo info = (DBUserInfo) v.getTag();
                        DialUtil.Call(VquickActivity.this, info.getVNum());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return convertView;
        }
    }

    // 列表项视图缓存
    class ViewHolder {
        TextView alpha_phone;
        TextView tv_name;
        ImageView iv_icon;
        TextView tv_vNumber;
        TextView tv_job;
        View v_line;
        RelativeLayout ll_dbuserInfo;
        LinearLayout ll_icon;
    }

    /**
     * 获得首字符
     *
     * @param str
     * @return
     */
    private String getAlpha(String str) {
        // Returns the uppercase first letter of the trimmed string, or "#" for null, blank or a
        // first character that is not an ASCII letter. Examples: " zhang" gives "Z", "3abc" gives
        // "#".
        if (str == null) {
            return "#";
        }

        if (str.trim().length() == 0) {
            return "#";
        }
        char c = str.trim().substring(0, 1).charAt(0);
        // 正则表达式
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        // The single character is turned into a string so the letters-only pattern can test it.
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else {
            return "#";
        }
    }
    // 输入搜索内容
    private Dialog searchDialog() {
        // Builds the full-screen search dialog together with its own filtering adapter, result
        // list and result-count text. It also assigns ll_userCount as a side effect.
        final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        dialog.setContentView(R.layout.dialog_vquick_search);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A light dim is set on the dialog window; FLAG_DIM_BEHIND below is what makes the
        // dimAmount take effect.
        params.dimAmount = 0.1f;
        window.setAttributes(params);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //进入时的提示用户信息布局
        ll_userCount = (LinearLayout) dialog.findViewById(R.id.ll_userCount);
        ll_userCount.setVisibility(View.GONE);
        //搜索出来的内容
        final ListView lv_searchout = (ListView)dialog.findViewById(R.id.lv_searchout);
        final TextView tv_userCount = (TextView)dialog.findViewById(R.id.tv_userCount);
        tv_userCount.setVisibility(View.GONE);
        final TextView iv_search_null_acllrecord = (TextView) dialog.findViewById(R.id.iv_search_null_acllrecord);
        TextView btn_cancel = (TextView)dialog.findViewById(R.id.btn_cancel);
        final EditText et = (EditText)dialog.findViewById(R.id.et_trueSearch);
        // This search adapter starts with an empty list and is filled only through its filter; the
        // callback updates the count text and visibility after each result is published.
        final VquickAdapter searchAdapter = new VquickAdapter(this, new ArrayList<DBUserInfo>(),new SearchCallBack() {
            @Override
            public void onDataChanged(List<DBUserInfo> datalist) {
                // No matches: the result list is hidden, and "0条搜索结果" appears only when text has
                // been typed.
                if(datalist == null || datalist.size()==0){
                    lv_searchout.setVisibility(View.GONE);
                    if(!"".equals(et.getText().toString())){
                        tv_userCount.setVisibility(View.VISIBLE);
                        tv_userCount.setText("0条搜索结果");}else{
                        tv_userCount.setVisibility(View.GONE);
                        tv_userCount.setText("");
                    }
                    ll_userCount.setVisibility(View.VISIBLE);

                }else{
                    lv_searchout.setVisibility(View.VISIBLE);
                    iv_search_null_acllrecord.setVisibility(View.GONE);
                    if(!"".equals(et.getText().toString())){
                        tv_userCount.setVisibility(View.VISIBLE);
                        // Example: three matches for "zs" gives the text "3条搜索结果".
                        tv_userCount.setText(datalist.size()+"条搜索结果");
                        ll_userCount.setVisibility(View.VISIBLE);
                    }else{
                        tv_userCount.setVisibility(View.GONE);
                        ll_userCount.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        lv_searchout.setAdapter(searchAdapter);
        // Enables the ListView's built-in text-filter support; the actual filtering is driven by
        // the TextWatcher below.
        lv_searchout.setTextFilterEnabled(true);
        et.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the current text both for afterTextChanged and in serchText, which
                // getView uses for highlighting. Clearing the field sets serchText to an empty
                // string.
                temp = s;
                serchText = temp.toString();
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                //如果为空隐藏搜索结果条数
                if(temp == null || "".equals(temp)){
                    tv_userCount.setVisibility(View.GONE);

                }
                // Every text change, including clearing the field, runs the adapter's filter,
                // whose result reaches the dialog through publishResults and the callback.
                searchAdapter.getFilter().filter(temp);

            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing before dismissing resets serchText and the search results, so the next
                // opening starts empty.
                et.setText("");
                dialog.dismiss();
                letterListView.setVisibility(View.VISIBLE);
            }
        });
        // Back-key or outside cancel does the same reset as the cancel button, except that the
        // dialog is already closing, so dismiss is not called.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                et.setText("");
                letterListView.setVisibility(View.VISIBLE);
            }
        });
        return dialog;
    }
    /**
     * Called from VquickAdapter.publishResults on the UI thread with the list now shown, which may
     * be empty but never null, so the caller can update counts and visibility.
     */
    public interface SearchCallBack{
        void onDataChanged(List<DBUserInfo> datalist);
    }
}
