/*
 * Screen that lists stored message templates by category. Each GenericTemplate read from the
 * database becomes a fixed-width radio tab in a horizontal strip and a ViewPager page holding a
 * list of that category's TemplateContent texts. Tab checks and page changes drive each other
 * through shared indices. An underline view follows the pager's scroll offset, and the left and
 * right arrow images show whether the strip can scroll further. Tapping a text passes it to the
 * MBInterface registered on MBApplation and closes the screen.
 */
package com.pellaro.generictemplate;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellaro.generictemplate.adapter.MBModleMainViewPagerAdapter;
import com.pellaro.generictemplate.adapter.MBSMSTempleAdapterNew;
import com.pellaro.generictemplate.db.TempleDBHelper;
import com.pellaro.generictemplate.model.GenericTemplate;
import com.pellaro.generictemplate.model.TemplateContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MBModleMainActivity extends Activity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, View.OnTouchListener, View.OnClickListener {

	private RadioGroup rg_nav;
	private ImageView iv_left, iv_right;
	private HorizontalScrollView hsv;
	private View v_line;
	private RelativeLayout.LayoutParams params;
	private ViewPager vp;
	private float scale;
	/**
	 * Pixel width of one tab, shared by the tabs, the underline and every scroll offset.
	 */
	private int width;
	private LayoutInflater inflater;
	private LinearLayout btn_return;

	private List<View> views;
	private TempleDBHelper templeDB;

	private List<GenericTemplate> GenericTemplate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cbb_mb_ac_main);

		templeDB = TempleDBHelper.getInstance(MBModleMainActivity.this);
		GenericTemplate = templeDB.readGenericTemplate();

		rg_nav = (RadioGroup) findViewById(R.id.main_radio);
		rg_nav.setOnCheckedChangeListener(this);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		TextView tv_head_name = (TextView) findViewById(R.id.tv_head_name);
		tv_head_name.setText(MBApplation.getMBApplation(MBModleMainActivity.this).titleName);
		// The strip starts at scroll zero, so there is nothing to its left yet.
		iv_left.setVisibility(View.GONE);
		hsv = (HorizontalScrollView) findViewById(R.id.hsv);
		hsv.setOnTouchListener(this);
		scale = getResources().getDisplayMetrics().density;
		getWindowManager().getDefaultDisplay();
		// 每个导航项宽度为100dp
		width = (int) (100 * scale + 0.5f);
		inflater = LayoutInflater.from(getBaseContext());
		// Must follow the width calculation, because the underline is sized from width.
		initLine();

		btn_return = (LinearLayout) findViewById(R.id.btn_return);
		btn_return.setOnClickListener(this);
		views = new ArrayList<View>();
		// The running index becomes both the tab's id and its page position, which the page and
		// tab listeners depend on.
		int i = 0;
		for (GenericTemplate template : GenericTemplate) {
			initNav(template, i++);
			View view = inflater.inflate(R.layout.cbb_mb_ac_list, null);
			ListView lv_modle = (ListView) view.findViewById(R.id.lv_modle);
			String title = template.getTemplateId() + "";
			// Loads this category's texts by its template id; an empty category gets an empty list
			// page.
			List<TemplateContent> templateContents = templeDB.readTemplateContentById(Integer.valueOf(title));
			LvBind(templateContents, lv_modle);
			views.add(view);
		}

		initViewPager(views);
		// Checking tab 0 also moves the pager to page 0 through onCheckedChanged.
		rg_nav.check(0);
	}

	//listlv绑定
	private void LvBind(List<TemplateContent> tcList, ListView listlv) {
		// One map per text under the key "content", matching the from-key passed to the adapter; a
		// null list gives an empty page.
		List<Map<String, String>> listItem = new ArrayList<Map<String, String>>();
		if (tcList != null) {
			for (int i = 0; i < tcList.size(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("content", tcList.get(i).getContent());
				listItem.add(map);
			}
		}
		MBSMSTempleAdapterNew listItemAdapter = new MBSMSTempleAdapterNew(MBModleMainActivity.this, listItem,// 数据源
				R.layout.cbb_mb_item_sms_temple_list, // 列表项布局文件ID
				new String[] { "content" }, // 对应map的Key
				new int[] { R.id.masterplate_content_txt });
		listlv.setAdapter(listItemAdapter);
		listlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The text is read from the tapped row's view, not from the data list.
				TextView txt_content = (TextView) view.findViewById(R.id.masterplate_content_txt);
				MBInterface mbInterface = MBApplation.getMBApplation(MBModleMainActivity.this).mbInterface;

				if (mbInterface != null) {
					mbInterface.mbSetContent(txt_content.getText().toString());
				}

				// The screen closes even when no receiver was registered, in which case the text
				// is dropped.
				finish();

			}
		});
	}

	private void initNav(GenericTemplate template, int i) {
		RadioButton rb = (RadioButton) inflater.inflate(R.layout.cbb_mb_item_modle_rb, null);

		rb.setText(template.getTemplateName());
		// The id equals the page index, since onCheckedChanged passes the checked id directly to
		// the pager.
		rb.setId(i);

		// Every tab gets the same width so that width * position lands exactly on a tab's left
		// edge.
		rg_nav.addView(rb, width, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	private void initLine() {
		// 修改下划线
		v_line = findViewById(R.id.v_line);
		// 2.5dp in pixels, rounded: at density 2, 2.5 * 2 + 0.5 = 5.5, which gives 5.
		int lineHeight = (int) (2.5 * scale + 0.5);
		params = new RelativeLayout.LayoutParams(width, lineHeight);
		// Only the vertical position is fixed here; onPageScrolled later sets the left margin.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		v_line.setLayoutParams(params);
	}

	private void initViewPager(List<View> views) {
		vp = (ViewPager) findViewById(R.id.vp);
		vp.setAdapter(new MBModleMainViewPagerAdapter(views));
		vp.setOnPageChangeListener(this);
		vp.setCurrentItem(0);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Tab ids are page indices, so the checked id selects the matching page.
		vp.setCurrentItem(checkedId);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Moves the underline with the swipe: with width 200, position 1 and offset 0.5, left =
		// 300, halfway between tabs 1 and 2.
		int left = (int) (width * (position + positionOffset));
		params.setMargins(left, 0, 0, 0);
		hsv.invalidate();
		v_line.setLayoutParams(params);
		
	
		
	}

	@Override
	public void onPageSelected(int i) {
		// 移动到i-1处
		int x = Math.max(0, width * (i - 1));
		hsv.smoothScrollTo(x, 0);
		Log.i("hdd", hsv.getScrollX() + "");
		// Uses the target x rather than getScrollX, because smoothScrollTo animates and the
		// current scroll still holds the old value; the +1 allows for rounding.
		if (rg_nav.getMeasuredWidth() <= hsv.getWidth() + x + 1) {
			iv_right.setVisibility(View.GONE);
		} else {
			iv_right.setVisibility(View.VISIBLE);
		}
		if (x <= 1) {
			iv_left.setVisibility(View.GONE);
		} else {
			iv_left.setVisibility(View.VISIBLE);
		}
		// Keeps the checked tab in step when the page changes by swiping.
		rg_nav.check(i);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			HorizontalScrollView hov = (HorizontalScrollView) v;
			// 判断已经到了第一个或者最后一个
			View view = hov.getChildAt(0);
			// Child 0 is the content of the strip; the right arrow hides once its end is within
			// one pixel of the visible edge.
			if (view.getMeasuredWidth() <= hov.getScrollX() + hov.getWidth() + 1) {
				iv_right.setVisibility(View.GONE);
			} else {
				iv_right.setVisibility(View.VISIBLE);
			}
			if (hov.getScrollX() <= 1) {
				iv_left.setVisibility(View.GONE);
			} else {
				iv_left.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}

		// Returning false leaves the event to the scroll view, so scrolling still works.
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_return) {
			finish();
		}
	}
}
