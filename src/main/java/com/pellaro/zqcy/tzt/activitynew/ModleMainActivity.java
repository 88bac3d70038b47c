/*
 * Shows stored SMS templates by category and returns the one the user taps. onCreate reads every
 * category from TempleDBHelper and, for each, adds a fixed-width radio button to a horizontally
 * scrolling tab strip and one list page to a ViewPager, in the same order. Pager and tabs drive
 * each other: checking a tab sets the page, selecting a page checks a tab and scrolls the strip,
 * and scrolling moves an underline by changing shared layout params. Arrow images at each end show
 * whether the strip can scroll further that way.
 */
package com.pellaro.zqcy.tzt.activitynew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellaro.generictemplate.db.TempleDBHelper;
import com.pellaro.generictemplate.model.GenericTemplate;
import com.pellaro.generictemplate.model.TemplateContent;
import com.pellaro.zqcy.tzt.R;
import com.pellaro.zqcy.tzt.adapternew.ModleMainViewPagerAdapter;
import com.pellaro.zqcy.tzt.adpaternew.SMSTempleAdapterNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModleMainActivity extends Activity implements
        RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, View.OnTouchListener,
        View.OnClickListener {

    private List<View> views;
    private RadioGroup rg_nav;
    private ImageView iv_left;
    private ImageView iv_right;
    private ViewPager vp;

    private HorizontalScrollView hsv;
    /**
     * Screen density, used to turn dp sizes into pixels.
     */
    private float scale;
    /**
     * Width in pixels of each tab and of the underline; also the step used to place the underline
     * and scroll the strip.
     */
    private int width;
    /**
     * Layout params of the underline, created once in initLine and then changed in onPageScrolled.
     */
    private RelativeLayout.LayoutParams params;
    private LayoutInflater inflater;
    private View v_line;
    private LinearLayout btn_return;
    private TempleDBHelper templeDB;//短信模板数据库操作类
    private List<GenericTemplate> GenericTemplate;//短信模板主类
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cbb_tzt_activity_modle_main);

        templeDB = TempleDBHelper.getInstance(ModleMainActivity.this);
        GenericTemplate = templeDB.readGenericTemplate();
        rg_nav = (RadioGroup) findViewById(R.id.main_radio);
        rg_nav.setOnCheckedChangeListener(this);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        // The strip starts at scroll 0, so there is nothing to its left.
        iv_left.setVisibility(View.GONE);
        hsv = (HorizontalScrollView) findViewById(R.id.hsv);
        hsv.setOnTouchListener(this);

        scale = this.getResources().getDisplayMetrics().density;
        getWindowManager().getDefaultDisplay();
        // 100dp rounded to whole pixels: density 1.5 gives 150.5, cast to 150. This must be set
        // before initLine and initNav, which both read it.
        width = (int) (100 * scale + 0.5f);

        inflater = LayoutInflater.from(getBaseContext());
        initLine();
        btn_return = (LinearLayout) this.findViewById(R.id.btn_return);
        btn_return.setOnClickListener(this);
        views = new ArrayList<View>();
        List<TemplateContent> tcList = null;
        // Each category yields one tab and one page in the same order, so page n belongs to the
        // nth tab.
        for (GenericTemplate temple : GenericTemplate) {
            initNav(temple);
            View view = inflater.inflate(R.layout.cbb_tzt_activity_modle_list, null);
            ListView lv_modle = (ListView) view.findViewById(R.id.lv_modle);
            String noticeTypeId = temple.getTemplateId() + "";
            tcList = templeDB
                    .readTemplateContentById(Integer.valueOf(noticeTypeId));
            LvBind(tcList, lv_modle);
            views.add(view);
        }

        initViewPager(views);
        // check fires onCheckedChanged with id 0, which moves the pager to page 0.
        rg_nav.check(0);
    }
    private void LvBind(List<TemplateContent> tcList, ListView listlv) {
        List<Map<String, String>> listItem = new ArrayList<Map<String, String>>();
        // A null content list yields an empty page rather than an error. Each item is a map whose
        // "content" key matches the adapter's from-array.
        if (tcList != null) {
            for (int i = 0; i < tcList.size(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                TemplateContent newresult = tcList.get(i);
                map.put("content", newresult.getContent());
                listItem.add(map);
            }
        }
        SMSTempleAdapterNew listItemAdapter = new SMSTempleAdapterNew(this, listItem, R.layout.mobile_activity_sms_temple_list_item, new String[]{"content"},

                new int[]{R.id.masterplate_content_txt});
        listlv.setAdapter(listItemAdapter);

        // Tapping any template closes the screen and gives its text to the caller as "content".
        listlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                TextView text = (TextView) arg1.findViewById(R.id.masterplate_content_txt);
                setResult(RESULT_OK, new Intent().putExtra("content", text.getText().toString()));
                finish();
            }
        });
    }
    /** 标题 */
    private void initNav(GenericTemplate temple) {
        RadioButton rb = (RadioButton) inflater.inflate(
                R.layout.cbb_tzt_item_modle_rb, null);
        rb.setText(temple.getTemplateName());
        // The template id becomes the button's view id, and onCheckedChanged uses that id directly
        // as the page index.
        rb.setId(temple.getTemplateId());
        rg_nav.addView(rb, this.width, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    /** 底部移动条 */
    private void initLine() {
        v_line = findViewById(R.id.v_line);
        // 4dp rounded to pixels: density 1.5 gives 6.5, cast to 6.
        int height = (int) (4 * scale + 0.5f);
        params = new RelativeLayout.LayoutParams(this.width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        v_line.setLayoutParams(params);
    }

    /** 滑动 */
    private void initViewPager(List<View> views) {
        vp = (ViewPager) findViewById(R.id.vp);
        vp.setAdapter(new ModleMainViewPagerAdapter(views));
        vp.setOnPageChangeListener(this);
        vp.setCurrentItem(0);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked id is used as the page number.
        vp.setCurrentItem(checkedId);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // arg0 is the leftmost visible page and arg1 the fraction scrolled toward the next. With
        // width 150, page 1 at 0.5 puts the line at 225 pixels.
        int left = (int) (width * (arg0 + arg1));
        params.setMargins(left, 0, 0, 0);
        hsv.invalidate();
        // Reapplying the changed params is what makes the line move to its new position.
        v_line.setLayoutParams(params);
    }

    @Override
    public void onPageSelected(int position) {
        // Scrolls so the selected tab sits one tab in from the left edge. With width 150, position
        // 3 gives 300, while position 0 gives 0 (not −150).
        int left = Math.max(0, width * (position - 1));
        hsv.smoothScrollTo(left, 0);
        Log.i("hdd", hsv.getScrollX() + "");

        // Hides the right arrow when the whole group fits between the target scroll and the right
        // edge, allowing one pixel of rounding.
        if ((rg_nav.getMeasuredWidth() <= hsv.getWidth() + left + 1)) {
            iv_right.setVisibility(View.GONE);
        } else {
            iv_right.setVisibility(View.VISIBLE);
        }

        if (left <= 1) {
            iv_left.setVisibility(View.GONE);
        } else {
            iv_left.setVisibility(View.VISIBLE);
        }
        // Keeps the tab selection in step when the page changes by swiping.
        rg_nav.check(position);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                View contView = ((HorizontalScrollView) v).getChildAt(0);

                // Same one-pixel test as onPageSelected, but with the live scroll position while
                // the finger drags.
                if ((contView.getMeasuredWidth() <= v.getScrollX() + v.getWidth() + 1)) {
                    iv_right.setVisibility(View.GONE);
                } else {
                    iv_right.setVisibility(View.VISIBLE);
                }

                if (v.getScrollX() <= 1) {
                    iv_left.setVisibility(View.GONE);
                } else {
                    iv_left.setVisibility(View.VISIBLE);
                }
                break;

            case MotionEvent.ACTION_UP:

                break;

            default:
                break;
        }
        // Returning false leaves the event to the scroll view so it still scrolls.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_return) {
            this.finish();
        }
    }

}
