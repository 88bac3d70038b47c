/*
 * Builds a tabbed screen of ten template pages: a horizontally scrolling RadioGroup of tabs sits
 * above a ViewPager, with an underline view and left/right arrow images as scroll hints. The
 * activity is its own listener for all three sources. Checking a tab moves the pager. Pager
 * scrolling slides the underline through the shared params object. Selecting a page scrolls the
 * tab strip and rechecks the tab, and dragging the strip updates the arrows. Each tab's id equals
 * its page index, which lets the two sides map onto each other directly.
 */
package cn.com.pellaro.basestylelibrary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.com.pellaro.basestylelibrary.R;
import cn.com.pellaro.basestylelibrary.adapter.ModleMainListAdapter;
import cn.com.pellaro.basestylelibrary.adapter.ModleMainViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: BaseStyleLibrary</p>
 * Description: 模板选择主页面</p>
 */
public class ModleMainActivity extends Activity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, View.OnTouchListener
{
    /**
     * 导航条
     */
    private RadioGroup rg_nav;
    /**
     * 导航条下方横线布局
     */
    private View v_line;
    /**
     * 滚动的布局
     */
    private HorizontalScrollView hsv;
    /**
     * 导航按钮宽度像素
     */
    private int width;
    /**
     * Screen density, used to turn dp sizes into pixels for the tab width and the underline
     * height.
     */
    private float scale;
    private ViewPager vp;
    private List<View> views;
    private LayoutInflater inflater;
    private ImageView iv_left, iv_right;


    /**
     * Layout params owned by v_line. initLine creates them, and onPageScrolled changes the left
     * margin in place, then reassigns them so the line is laid out again.
     */
    private RelativeLayout.LayoutParams params;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modle_main);
        //获取布局
        rg_nav = (RadioGroup) findViewById(R.id.rg_nav);
        //选择事件
        rg_nav.setOnCheckedChangeListener(this);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        // The strip starts at scroll 0, so there is nothing to its left and the left arrow begins
        // hidden.
        iv_left.setVisibility(View.GONE);
        hsv = (HorizontalScrollView) findViewById(R.id.hsv);
        //设置滑动监听
        hsv.setOnTouchListener(this);

        // Order matters: scale must be read before width is derived from it, and width must be set
        // before initLine and initNav use it. With density 2.0, width = (int)(100*2.0+0.5) = 200
        // px; the +0.5 rounds to the nearest pixel instead of truncating.
        scale = this.getResources().getDisplayMetrics().density;
        this.getWindowManager().getDefaultDisplay();

        //根据屏幕密度获取按钮应有的宽度
        width = (int) (100 * scale + 0.5f);
        inflater = LayoutInflater.from(getBaseContext());

        initLine();

        //导航
        for (int i = 0; i < 10; i++)
        {
            // Creates tabs with ids 0 to 9. The count must match the ten pages built below,
            // because each id is used directly as a pager index.
            initNav(i);
        }

        // views must be filled before initViewPager. The pager must also exist before
        // rg_nav.check(0), because that call fires onCheckedChanged, which calls
        // vp.setCurrentItem.
        views = new ArrayList<View>();
        //循环加载界面
        for (int i = 0; i < 10; i++)
        {
            // Each page is a fresh list layout with its own adapter instance.
            View view = inflater.inflate(R.layout.activity_modle_list, null);
            ListView lv_modle = (ListView) view.findViewById(R.id.lv_modle);
            lv_modle.setAdapter(new ModleMainListAdapter(this));
            views.add(view);

        }
        //设置适配器
        initViewPager(views);
        //初始化第一个
        rg_nav.check(0);

    }

    /**
     * 方法描述：初始化导航条</p>
     * 方法名：initNav
     * 参数：@param id
     * 返回值：void
     */
    private void initNav(int id)
    {
        RadioButton rb = (RadioButton) inflater.inflate(R.layout.item_modle_rb, null);
        rb.setText("第" + id + "模板");
        rb.setId(id);
        // Every tab gets the same fixed pixel width, so tab i starts at i*width inside the strip;
        // the underline and scroll calculations depend on this.
        rg_nav.addView(rb, width, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * 方法描述：初始化那条横线</p>
     * 方法名：initLine
     * 返回值：void
     */
    private void initLine()
    {
        v_line = findViewById(R.id.v_line);
        // Height is 4 dp in pixels, for example 8 px at density 2.0. The line is pinned to the
        // parent's bottom, and its left margin later places it under a tab.
        int height = (int) (4 * scale + 0.5f);
        params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        v_line.setLayoutParams(params);
    }

    /**
     * 方法描述：添加view</p>
     * 方法名：initViewPager
     * 参数：@param views
     * 返回值：void
     */
    private void initViewPager(List<View> views)
    {
        vp = (ViewPager) findViewById(R.id.vp);
        vp.setAdapter(new ModleMainViewPagerAdapter(views));
        vp.setOnPageChangeListener(this);
        vp.setCurrentItem(0);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // checkedId is the tab's id, which equals its page index.
        vp.setCurrentItem(checkedId);
    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {

        // arg0 is the leftmost visible page and arg1 the fraction scrolled toward the next one, so
        // the underline slides continuously. Page 1 half-way with width 200 gives margin
        // (int)(200*1.5) = 300.
        int margin = (int) (width * (arg0 + arg1));
        params.setMargins(margin, 0, 0, 0);
        hsv.invalidate();
        v_line.setLayoutParams(params);

    }

    @Override
    public void onPageSelected(int position)
    {
        int x;
        // Scrolls the strip so the tab before the selected one sits at the left edge, keeping one
        // neighbour visible. Position 3 with width 200 gives x = 400; position 0 gives -200, which
        // the x <= 1 test treats as already at the start.
        x = (position - 1) * width;
        hsv.smoothScrollTo(x, 0);
        Log.i("hdd", hsv.getScrollX() + "");
        // The right arrow shows only while the tabs' total measured width exceeds the visible
        // width plus the target scroll, with 1 px of slack.
        if (rg_nav.getMeasuredWidth() > (hsv.getWidth() + x + 1))
            iv_right.setVisibility(View.VISIBLE);
        else
            iv_right.setVisibility(View.GONE);
        if(x <= 1)
            iv_left.setVisibility(View.GONE);
        else
            iv_left.setVisibility(View.VISIBLE);
        // Keeps the tab selection in step with swipes. This fires onCheckedChanged, which sets the
        // same current item again.
        rg_nav.check(position);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_MOVE:
                // Same arrow rules as onPageSelected, but measured from the strip's live scroll
                // position during a drag; only ACTION_MOVE is handled.
                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) v;
                View view = horizontalScrollView.getChildAt(0);
                int itemWidth = view.getMeasuredWidth();
                if ((itemWidth) > (v.getScrollX() + v.getWidth() + 1))
                    iv_right.setVisibility(View.VISIBLE);
                else
                    iv_right.setVisibility(View.GONE);
                if(v.getScrollX() <= 1)
                    iv_left.setVisibility(View.GONE);
                else
                    iv_left.setVisibility(View.VISIBLE);
                break;
        }
        // Returning false leaves the touch unconsumed, so the HorizontalScrollView still scrolls
        // itself.
        return false;
    }

}
