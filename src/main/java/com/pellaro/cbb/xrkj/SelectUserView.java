/*
 * Implements a recipient picker that shows chosen people as removable chip buttons in a flow
 * layout, with an input box after the last chip. Typed text, clicks and key presses become
 * numbered messages on one main-thread Handler, and that Handler makes every layout change.
 * Lookups, recent contacts and searches go through a SelectEventInter: the one set with
 * setListener, or a new default on each call. Its results come back through the public onSelected,
 * onRecentFinished and onSearched methods, which store them in temp lists and post a message. When
 * the input loses focus, the chips collapse into a single semicolon-separated name line with an
 * optional "and N people" count.
 */
package com.pellaro.cbb.xrkj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pellaro.base.view.STextView;
import com.pellaro.cbb.xrkj.adapter.DefSearchAdapter;
import com.pellaro.cbb.xrkj.demon.DefSelectUser;
import com.pellaro.cbb.xrkj.inter.DataCallBack;
import com.pellaro.cbb.xrkj.inter.SearchAdapter;
import com.pellaro.cbb.xrkj.inter.SelectEventInter;
import com.pellaro.cbb.xrkj.inter.SelectObjectInter;
import com.pellaro.cbb.xrkj.inter.impl.DefEventListenerImp;
import com.pellaro.cbb.xrkj.view.SFlowLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/*
 * 选择人view控制
 */
public class SelectUserView extends RelativeLayout implements
		View.OnClickListener, View.OnTouchListener, DataCallBack {
	private ImageView iv_adds;
	private EditText tv_usernames;
	private SFlowLayout flowlayout;
	private RelativeLayout rl_new_message;
	/**
	 * Wrap-content height for rl_new_message, used while the chips fit in two rows.
	 */
	private LinearLayout.LayoutParams param;
	private GridView gridView;
	private FrameLayout fl_recent;
	private FrameLayout fl_clickAdd;
	private FrameLayout fl_su_search;
	private TextView tv_click_add;
	private ListView serchListView;
	private RelativeLayout tv_countInfo;
	private SearchAdapter searchAdapter;
	/**
	 * Fixed height that caps rl_new_message at about three chip rows. The Handler rebuilds it once
	 * threeHeight has been measured.
	 */
	private LinearLayout.LayoutParams params;

	/**
	 * The selected objects. Index i here matches the i-th chip in flowlayout, and removals pass
	 * that index to the listener's delete.
	 */
	private List<SelectObjectInter> checkUserList = new ArrayList<SelectObjectInter>();
	private Context context;
	private STextView tv_per_name;
	private TextView tv_count;
	private LayoutInflater inflater;
	private SelectEventInter listener;
	private Gson gson = new Gson();
	/**
	 * Placeholder row heights. The first chip's layout pass overwrites all three, so the two-row
	 * and three-row thresholds follow the real chip size.
	 */
	private int height =45;
	private int doubleHeight=100;
	private int threeHeight=150;
	private int addIcon =R.drawable.cbb_xrkj_icon_sms_add_person;
	/**
	 * These three flags come from XML in readStyleParameters before initView runs, and they gate
	 * the recent grid, search and free typing.
	 */
	private boolean isShowRecent = false;
	private boolean isOpenSearch = false;
	private boolean isInuputAble =false;
	/**
	 * Hint resource for the collapsed name line. It defaults to the receiver hint string when the
	 * XML attribute is absent.
	 */
	private int hintTextId =0;

	
	/**
	 * Each constructor reads the attributes before inflating, because initControl and initView
	 * need addIcon, hintTextId and the flags.
	 */
	public SelectUserView(Context context) {
		super(context);
		readStyleParameters(context, null);
		initView(context);
	}

	public SelectUserView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readStyleParameters(context, attrs);
		initView(context);
	}

	public SelectUserView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readStyleParameters(context, attrs);
		initView(context);
	}

	/**
	 * 设置监听器
	 * @param listener
	 */
	public void setListener(SelectEventInter listener) {
		this.listener = listener;
	}

	/**
	 * Inflates the layout, binds controls, then shows or hides the search list and the recent grid
	 * according to the XML flags.
	 */
	private void initView(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		RelativeLayout mainView =  (RelativeLayout)inflater.inflate(R.layout.cbb_xrkj_view_main, null);
		addView(mainView);
		mainView.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		initControl();
		if(isOpenSearch)
		{
			fl_su_search.setVisibility(View.VISIBLE);
		}
		else
		{
			fl_su_search.setVisibility(View.GONE);
		}
		if(isShowRecent)
		{
			fl_recent.setVisibility(View.VISIBLE);
			// Asks the event listener for recent contacts half a second later. The answer arrives
			// through onRecentFinished.
			handler.postDelayed(startGetRecent, 500);
		}
		else
		{
			fl_recent.setVisibility(View.GONE);
		}
	}
	/**
	 * 获取选择结果
	 */
	public List<SelectObjectInter> getSelect(){
		// Never returns null. The live list is returned, so changes the caller makes show up in
		// the view's selection.
		if(checkUserList ==null)
		{
			checkUserList = new ArrayList<SelectObjectInter>();
		}
		return checkUserList;
	}
	public int getSelectCount(){
		return checkUserList ==null?0:checkUserList.size();
	}
	/**
	 * Runs on the Handler's thread and lets the listener fill the recent grid by calling back into
	 * this view as a DataCallBack.
	 */
	Runnable startGetRecent = new Runnable() {
		public void run() {
			getEventListener().getRecent(context, SelectUserView.this);
		}
	};
	/**
	 * Handles every edit of the input box and switches between the recent grid and the "click to
	 * add" row with search results.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable arg0) {
			// With inputAble off, typed characters are wiped at once, so people can only be added
			// through the select button or the recent grid.
			if(!isInuputAble)
			{
				if (tv_usernames.getText().length() > 0) {
					tv_usernames.setText("");
				}
			}
			else
			{
				// Stored before searching so that onSearched can drop replies for older text.
				currentSerchText = tv_usernames.getText().toString();
				if (currentSerchText.length() > 0) {
					if (isOpenSearch) {
						startSearch();
					}
					// Shows the click-add label followed by the typed text, for example "…13800"
					// when the user has typed 13800.
					tv_click_add.setText(getResources().getString(
							R.string.cbb_xrkj_message_click_add)
							+ currentSerchText.toString());
					fl_clickAdd.setVisibility(View.VISIBLE);
					fl_recent.setVisibility(View.GONE);
					vi_shadow.setVisibility(View.GONE);
				} else {		
					// Empty text clears any previous search results and brings back the recent
					// grid. The shadow appears only if the grid has items.
					doHideClickAddSearch();
					fl_recent.setVisibility(View.VISIBLE);
					if(recentAdapter!=null&&recentAdapter.getCount()>0)
					{
						vi_shadow.setVisibility(View.VISIBLE);
					}
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
		}
	};

	/**
	 * Calls doSerch off the UI thread. The listener must report back through onSearched, which
	 * moves the UI work onto the Handler with message 6.
	 */
	private void startSearch() {
			new Thread() {
				public void run() {
						getEventListener().doSerch(context, currentSerchText, SelectUserView.this);
				};
			}.start();
	}

	/**
	 * Finds every child view and wires all listeners. It must run after the main layout is added,
	 * or findViewById would return null.
	 */
	private void initControl() {
		iv_adds = (ImageView) findViewById(R.id.iv_adds);
		iv_adds.setScaleType(ImageView.ScaleType.FIT_XY);
		iv_adds.setImageDrawable(getResources().getDrawable(addIcon));
		tv_usernames = (EditText) findViewById(R.id.tv_usernames);
		vi_shadow = findViewById(R.id.vi_shadow);
		tv_countInfo = (RelativeLayout) findViewById(R.id.tv_countInfo);
		tv_per_name = (STextView) findViewById(R.id.tv_per_name);
		tv_per_name.setHint(hintTextId);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_click_add = (TextView) findViewById(R.id.tv_click_add);
		fl_recent = (FrameLayout) findViewById(R.id.fl_recent);
		fl_clickAdd = (FrameLayout) findViewById(R.id.fl_clickAdd);
		fl_su_search = (FrameLayout) findViewById(R.id.fl_su_search);
		gridView = (GridView) findViewById(R.id.gb_record);
		serchListView = (ListView) findViewById(R.id.lv_serchListView);
		// Hides the soft keyboard as soon as the search list is dragged or flung, so the results
		// are not covered.
		serchListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			/*
			 * 滑动状态改变时调用
			 */
			@Override
			public void onScrollStateChanged(AbsListView absListView, int state) {
				if (state == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
						|| state == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
					// 隐藏输入法
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					boolean isOpen = imm.isActive();
					if (isOpen) {
						imm.hideSoftInputFromWindow(serchListView
								.getWindowToken(), 0);
					}
				}
	
			}
	
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		flowlayout = (SFlowLayout) findViewById(R.id.sFlowLayout);
		flowlayout.setOnTouchListener(this);
		rl_new_message = (RelativeLayout) findViewById(R.id.rl_new_message);
		// Starts with the 150 placeholder, so it is only right once a chip has been measured.
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, threeHeight);
		param  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tv_usernames.setVerticalScrollBarEnabled(false);
		iv_adds.setOnClickListener(this);
		// Commit keys become message 1 and are consumed, so the box does not get a space or
		// newline. Delete goes to message 2 and is not consumed, so the box still deletes
		// characters.
		tv_usernames.setOnKeyListener(new OnKeyListener() {		
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isPressed = false;
				Log.i("SelectPersonView","keyCode:"+keyCode);
				if (keyCode == KeyEvent.KEYCODE_SPACE
						||keyCode == KeyEvent.KEYCODE_ENTER||keyCode==KeyEvent.KEYCODE_DPAD_DOWN) {
					handler.sendEmptyMessage( 1);
					isPressed = true;
				} else if (keyCode == KeyEvent.KEYCODE_DEL) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						handler.sendEmptyMessage( 2);
					}
				}
				return isPressed;
			}
		});
		tv_per_name.setOnClickListener(this);
		fl_clickAdd.setOnClickListener(this);
		tv_usernames.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				doOnFoceChanged(hasFocus);
			}
		});
		tv_usernames.addTextChangedListener(textWatcher);
	}

	/**
	 * Gaining focus only restores the shadow over a non-empty recent grid. Losing focus collapses
	 * the chips into the name summary line.
	 */
	private void doOnFoceChanged(boolean hasFocus) {
		if(hasFocus)
		{
			if(recentAdapter!=null&&recentAdapter.getCount()>0)
			{
				vi_shadow.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			flowlayout.setVisibility(View.GONE);
			vi_shadow.setVisibility(View.GONE);
			tv_countInfo.setVisibility(View.VISIBLE);
			tv_per_name.setVisibility(View.VISIBLE);
			rl_new_message.setLayoutParams(param);
			StringBuffer names = new StringBuffer();
			if(checkUserList.size()>0)
			{
				for(SelectObjectInter sUser:checkUserList)
				{
					// Uses the value when a person has no name. For example, a selection of Ann
					// and an unnamed 13800 gives "Ann;13800".
					names.append(sUser.getName()==null?sUser.getValue():sUser.getName());
					names.append(";");
				}
				// Drops the trailing separator. This is reached only when at least one name was
				// added, so the buffer is never empty here.
				names = names.deleteCharAt(names.length() - 1);
				tv_per_name.setText(names.toString());
				// Message 3 clears chip highlights. After 300 ms, r1 posts message 8, which
				// decides whether the count label is needed once the summary text has been laid
				// out.
				handler.sendEmptyMessage(3);
				handler.postDelayed(r1, 300);
			}
			else
			{
				flowlayout.setVisibility(View.GONE);
				tv_count.setVisibility(View.GONE);
				tv_per_name.setText("");
			}
		}
	}

	/**
	 * With null attributes, every value falls back to the defaults given here. The TypedArray is
	 * recycled even if a read throws.
	 */
	private void readStyleParameters(Context context, AttributeSet attributeSet) {
		TypedArray a = context.obtainStyledAttributes(attributeSet,
				R.styleable.SelectUser);
		try {
			addIcon = a.getResourceId(R.styleable.SelectUser_addIcon,R.drawable.cbb_xrkj_icon_sms_add_person);
			isShowRecent = a
					.getBoolean(R.styleable.SelectUser_showRecent, false);
			isOpenSearch = a
					.getBoolean(R.styleable.SelectUser_openSearch, false);
			isInuputAble =a
					.getBoolean(R.styleable.SelectUser_inputAble, false);
			hintTextId = a.getResourceId(R.styleable.SelectUser_hint,R.string.cbb_xrkj_message_receiver_hint);
		} finally {
			a.recycle();
		}
	}
	/**
	 * Hides the click-add row and empties both the stored results and the current search adapter.
	 * The adapter is rebuilt on the next message 6.
	 */
	private void doHideClickAddSearch() {
		fl_clickAdd.setVisibility(View.GONE);
		if (tempSerch != null)
			tempSerch.clear();
		if (searchAdapter != null) {
			searchAdapter.clear();
			searchAdapter.notifyDataSetChanged();
			searchAdapter = null;
		}
	}
	/**
	 * Created by showRecentView. Null until the first recent result arrives, which is why the
	 * shadow checks test for null.
	 */
	private LastPersonAdapter recentAdapter;
	private View vi_shadow;
	/***
	 * 显示最近
	 */
	private void showRecentView() {
		// A new adapter is made on each message 5 from tempRecent, which holds at most eight
		// entries.
		recentAdapter = new LastPersonAdapter(tempRecent);
		gridView.setAdapter(recentAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// getView stores each grid cell's person under this tag key. Entries without a
				// value are ignored. The notify call greys out the newly chosen entry.
				Object object = arg1.getTag(R.string.cbb_xrkj_data_key);
				if(object!=null)
				{
					SelectObjectInter ci = (SelectObjectInter)object;
					if (ci.getValue() != null) {
						updateUserSelected(ci);
						recentAdapter.notifyDataSetChanged();
					}
				}
			}
		});
		if(recentAdapter!=null&&recentAdapter.getCount()>0)
		{
			vi_shadow.setVisibility(View.VISIBLE);
		}
		else
		{
			vi_shadow.setVisibility(View.GONE);
		}
	}
	/***
	 * 显示查询
	 */
	private void showSerchView() {
		// Made visible again because message 0 hides this list after each selection.
		fl_su_search.setVisibility(View.VISIBLE);
		searchAdapter = getDefSearchAdapter();
		serchListView.setAdapter(searchAdapter);
		serchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						SelectObjectInter object = null;
						try {
							// Expects the search adapter to store the row's object as the plain
							// view tag. A missing or wrong tag makes a toast instead of a
							// selection.
							object = (SelectObjectInter) view.getTag();
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (object == null) {
							Toast.makeText(context, "未获取到对象！", Toast.LENGTH_LONG).show();
						} else {
							updateUserSelected(object);
							doHideClickAddSearch();
						}
					}
				});
	}
	/***
	 * 选择后更新界面
	 * @param selectUser
	 */
	private void updateUserSelected(SelectObjectInter selectUser) {
		// Shows the chip area and clears the input box. Objects are compared by value, so adding
		// an existing value again creates no second chip.
		flowlayout.setVisibility(View.VISIBLE);
		tv_countInfo.setVisibility(View.GONE);
		tv_usernames.setText("");
		if (selectUser != null) {
			boolean isExit = false;
			// getValue must not be null for entries already in the list.
			for (SelectObjectInter dbu : checkUserList) {
				if (dbu.getValue().equals(selectUser.getValue())) {
					isExit = true;
					break;
				}
			}
			if (!isExit) {
				checkUserList.add(selectUser);
				Button button = createButton(selectUser.getName(), selectUser.getValue());
				// Adds the chip just before the last child, which is the input box, so the box
				// stays at the end. The else case handles an empty layout.
				if (flowlayout.getChildCount() > 0) {
					flowlayout.addView(button, flowlayout.getChildCount() - 1);
				} else {
					flowlayout.addView(button, 0);
				}
			}
			tv_usernames.requestFocus();
			// Message 0 resizes the container for the new number of chip rows and hides the
			// recent, click-add and search panels.
			handler.sendEmptyMessage( 0);
		}
	}
	
	/*
	 * 
	 * 创建一个button
	 */
	private Button createButton(String text,final String phone) {
		// Label falls back to the value when the name is null or empty. The value stays in the
		// data2 tag so the chip can be matched back to its object.
		final String s1 = text == null || "".equals(text) ? phone : text;
		final Button tView = new Button(context);
		tView.setBackgroundResource(R.drawable.cbb_xrkj_person_selected_normal);
		tView.setTextColor(Color.BLACK);
		tView.setText(s1);
		tView.setGravity(Gravity.LEFT);
		tView.setTextSize(16);
		tView.setSingleLine();
		tView.setEllipsize(TextUtils.TruncateAt.END);
		// Data tag 0 means normal and 1 means highlighted. The first tap or delete press
		// highlights the chip, and the second removes it.
		tView.setTag(R.string.cbb_xrkj_data_key, 0);
		tView.setTag(R.string.cbb_xrkj_data2_key, phone);
		tView.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A tap on a highlighted chip removes it, removes the list entry with the
						// same value, and tells the listener the removed index.
						int tag = (Integer) (v.getTag(R.string.cbb_xrkj_data_key));
						if (tag == 0) {
							v.setBackgroundResource(
											R.drawable.cbb_xrkj_person_selected_click);
							v.setTag(R.string.cbb_xrkj_data_key, 1);
							tView.setTextColor(Color.BLACK);
						} else {
							flowlayout.removeView(v);
							for (int i = 0; i < checkUserList.size(); i++) {
								SelectObjectInter user = checkUserList.get(i);
								if (user.getValue().equals(phone)) {
									checkUserList.remove(i);
									getEventListener().delete(context, user, i);
								}
							}
							if(recentAdapter!=null&&recentAdapter.getCount()>0)
							{
								recentAdapter.notifyDataSetChanged();
							}							
							handler.sendEmptyMessage( 0);
						}
					}
				});
		// Measures the first layout of this chip and then stops listening. For example, a 40 px
		// chip gives doubleHeight 100 and threeHeight 155.
		ViewTreeObserver vto2 =tView.getViewTreeObserver(); 
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						tView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						height = tView.getHeight();
						doubleHeight = height*2+20;
						threeHeight = height*3+35;
					}
				});
		return tView;
	}

	@Override
	public void onClick(View v) {
		// The add icon always opens the listener's selection screen and passes it the current
		// list.
		if (v.getId() == R.id.iv_adds) {
			getEventListener().doSelect(context, checkUserList, this);
		} else if(v.getId() == R.id.tv_per_name){
			// With no typing allowed and nothing chosen, tapping the summary opens the picker.
			// Otherwise it expands back into chip editing with a phone keypad.
			if(!isInuputAble&&(checkUserList ==null||checkUserList.size()==0))
			{
				getEventListener().doSelect(context, checkUserList, this);
			}
			else
			{
				handler.sendEmptyMessage( 0);
				flowlayout.setVisibility(View.VISIBLE);
				tv_countInfo.setVisibility(View.GONE);
				fl_recent.setVisibility(View.VISIBLE);
				tv_usernames.requestFocus();
				tv_usernames.setInputType(InputType.TYPE_CLASS_PHONE);				
				InputMethodManager inputManager = (InputMethodManager) tv_usernames.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
		
				// Flag value 2 is SHOW_FORCED, which asks for the keyboard even though focus was
				// just requested in code.
				inputManager.showSoftInput(tv_usernames, 2);
			}
		}
		else if (v.getId() == R.id.fl_clickAdd) {
			// The click-add row commits the typed text the same way the Enter key does, then
			// returns to the recent grid.
			handler.sendEmptyMessage( 1);
			doHideClickAddSearch();
			fl_recent.setVisibility(View.VISIBLE);
		} 
	}
	/**
	 * 清空选择
	 */
	public void clearSelected() {
		// Posted, not done directly, so it can be called from any thread.
		handler.sendEmptyMessage( 7);
	}
	
	/*
	 * 用户选择
	 */
	public void onSelected(String userListJson, Type type){
		List<SelectObjectInter> tempList = null;
		try {
			// A JSON parse failure leaves tempList null, and the next method treats null as an
			// empty selection, which clears everything.
			tempList =gson.fromJson(userListJson, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		onSelected(tempList);
	}
	/*
	 * 用户选择
	 */
	public void onSelected(List<SelectObjectInter> userList){
		// An empty or null list clears the selection with message 7. Any other list is merged with
		// message 4.
		tempSelected =userList==null?new ArrayList<SelectObjectInter>():userList;
		if(tempSelected.size()==0)
		{
			handler.sendEmptyMessage(7);
		}
		else
		{
			handler.sendEmptyMessage(4);
		}
	}
	
	/*
	 * 设置最近人员
	 */
 public void onRecentFinished(String userListJson, Type type){
 	// Used only when showRecent is on. Otherwise it shows a toast and ignores the data.
 	if(!isShowRecent)
 	{
 		Toast.makeText(context, "showRecent开关没有打开，请在布局文件中打开后使用", Toast.LENGTH_LONG).show();
 		return;
 	}
	 List<SelectObjectInter> tempList = null;
		try {
			tempList =gson.fromJson(userListJson, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		onRecentFinished(tempList);
	}
	 /*
	 * 设置最近人员
	 */
	public void onRecentFinished(List<SelectObjectInter> userList) {
		if(!isShowRecent)
		{
			Toast.makeText(context, "showRecent开关没有打开，请在布局文件中打开后使用", Toast.LENGTH_LONG).show();
			return;
		}
		if(userList ==null)
		{
			userList = new ArrayList<SelectObjectInter>();
		}
		// Keeps only the first eight recent contacts. subList returns a view of the caller's list,
		// not a copy.
		if (userList.size() > 8) {
			tempRecent = userList.subList(0, 8);
		} else
			tempRecent = userList;
		handler.sendEmptyMessage( 5);
	}
	/**
	 * Results handed over from callbacks and read later by Handler messages 5, 4 and 6.
	 */
	private List<SelectObjectInter> tempRecent;
	private List<SelectObjectInter> tempSelected;
	private List<SelectObjectInter> tempSerch;
	 /*
	 * 设置查询结果
	 */
 public void onSearched(String searchText,String userListJson, Type type){
 	if(!isOpenSearch)
 	{
 		Toast.makeText(context, "openSerch开关没有打开，请在布局文件中打开后使用", Toast.LENGTH_LONG).show();
 		return;
 	}
 	// Drops the reply when its query is not the current text. For example, a late answer for "13"
 	// is ignored once the user has typed "138".
 	if(currentSerchText == null ||"".equals(currentSerchText)||!currentSerchText.equals(searchText))
		{
			return;
		}
	 List<SelectObjectInter> tempList = null;
		try {
			tempList =gson.fromJson(userListJson, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		onSearched(searchText,tempList);
	}
 /*
 * 设置查询结果
 */
public void onSearched(String searchText,List<SelectObjectInter> userList) {
	if(!isOpenSearch)
	{
		Toast.makeText(context, "openSerch开关没有打开，请在布局文件中打开后使用", Toast.LENGTH_LONG).show();
		return;
	}
	// The same staleness check is repeated because callers may use this overload directly.
	if(currentSerchText == null ||"".equals(currentSerchText)||!currentSerchText.equals(searchText))
	{
		return;
	}
	// A null result becomes an empty list, so the default adapter always gets a list.
	tempSerch =userList==null?new ArrayList<SelectObjectInter>():userList;
	handler.sendEmptyMessage( 6);
	
}


	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
	    public void handleMessage(Message msg) {
	    	// Once a chip has been measured, threeHeight is no longer 150, so params is rebuilt on
	    	// each message to use the real three-row height.
	    	if(threeHeight!=150)
	    	{
	    		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, threeHeight);
	    	}
	            switch (msg.what) {
	                case 0:
	        			// When chips need more than two rows, the container is fixed at
	        			// threeHeight (set only if the flow layout isn't already that tall).
	        			// Otherwise it wraps its content.
	        			if (flowlayout.getHeight() > doubleHeight) {
	        				if(flowlayout.getHeight()!=threeHeight)
	        				{
	        					rl_new_message.setLayoutParams(params);
	        				}
	        			}
	        			else
	        			{
	        				rl_new_message.setLayoutParams(param);
	        			}
	        			// The recent grid is hidden only when it is disabled or has no data, so an
	        			// empty grid never stays visible.
	        			if (!isShowRecent||tempRecent ==null||tempRecent.size()==0)
	        				fl_recent.setVisibility(View.GONE);
	        			fl_clickAdd.setVisibility(View.GONE);
	        			fl_su_search.setVisibility(View.GONE);
	                    break;
	                case 1:
	                	// Only whole strings of digits are committed. For example, "138 00"
	                	// contains a space, so the box is cleared without adding anyone.
	                	String str =tv_usernames.getText().toString().trim();
	            		if(str.length()>0 &&isNumeric(str))
	            		{	
	            			// The listener resolves the number. A known person is added and
	            			// reported through onSelected.
	            			SelectObjectInter  selectUser = getEventListener().getObjectByValue(context, str);
	            			if (selectUser!=null) {
	    						updateUserSelected(selectUser);
	    							getEventListener().onSelected(context, selectUser);
	            			} else {
	            				// An unknown number becomes a default object whose value is the
	            				// typed digits. It is added without the onSelected report.
	            				SelectObjectInter ci = getDefSelectUser();
	            				ci.setValue(tv_usernames.getText().toString().trim());
	            				updateUserSelected(ci);
	            			}
	            		}
	            		else
	            		{
	            			tv_usernames.setText("");
	            		}	            		
	                    break;
	                case 2:
	                	// 删除键：先选中最后一个人员，再次按下时删除
	            		if (tv_usernames.getText().toString().length() == 0
	            				&& flowlayout.getChildCount() > 1) {
	            			// The second-to-last child is the last chip, because the input box is
	            			// kept as the final child.
	            			Button view = (Button) flowlayout.getChildAt(flowlayout.getChildCount() - 2);
	            			// The first delete on an empty box highlights the last chip. A second
	            			// delete removes the chip and its list entry, matched with
	            			// isValueCompare.
	            			if ((Integer) (view.getTag(R.string.cbb_xrkj_data_key)) == 1){
	            				flowlayout.removeViewAt(flowlayout.getChildCount() - 2);
	            				for (int i = 0; i < checkUserList.size(); i++) {
	            					SelectObjectInter user = checkUserList.get(i);
	            					String phone =(String) view.getTag(R.string.cbb_xrkj_data2_key);
	            					if (getEventListener().isValueCompare(context, user, phone)) {
	            						checkUserList.remove(i);
	            						getEventListener().delete(context, user, i);
	            					}
	            				}
	            				if(recentAdapter!=null&&recentAdapter.getCount()>0)
	    						{
	    							recentAdapter.notifyDataSetChanged();
	    						}	
	            
	            				handler.sendEmptyMessage(0);
	            			} else {
	            				view.setTag(R.string.cbb_xrkj_data_key, 1);
	            				view.setBackgroundResource(R.drawable.cbb_xrkj_person_selected_click);
	            				view.setTextColor(Color.BLACK);
	            			}
	            		}            		
	                    break;
	            case 3:
	            	// Returns every chip to the normal state. Used after collapsing, so a
	            	// half-finished delete does not carry over.
	            	int childCount = flowlayout.getChildCount();
					if (childCount > 1) {
						for (int i = 0; i < childCount; i++) {
							View v = flowlayout.getChildAt(i);
							if (v instanceof Button) {
								v.setTag(R.string.cbb_xrkj_data_key, 0);
								v.setBackgroundResource(R.drawable.cbb_xrkj_person_selected_normal);
							}
						}
					}
	            	break;
	                case 4:
	                    doUserSeleted();
	                    break;
	                case 5:
	                	showRecentView();
	                	break;
	                case 6:
	                	showSerchView();
	                	break;
	                case 7:
						doClearSelected();
					 	break;
					 case 8:
					 	doRefreshTv_count();
					 	break;
					default:break;
	         }
	    };
	};
	
	/**
	 * Public reset of texts, list and chips. Unlike message 7, it leaves the flow layout empty
	 * with no input box re-added.
	 */
	public void initView(){
		tv_usernames.setText("");
		tv_per_name.setText("");
		tv_count.setText("");
		checkUserList.clear();
		flowlayout.removeAllViews();
		tv_countInfo.setVisibility(View.GONE);
	}
	
	/**
	 * Posted after clearing or rebuilding so that message 0 measures the flow layout after its new
	 * layout pass.
	 */
	Runnable r = new Runnable() {
		@Override
		public void run() {
			handler.sendEmptyMessage(0);
		}
	};

	private void doRefreshTv_count(){
		// Shows the count only when tv_per_name reports that its text does not fit.
		boolean overFlowed = tv_per_name.isOverFlowed();
		if(overFlowed){
			// Shows the selection size in a red font.
			tv_count.setText(Html.fromHtml("等 <font color='#fe0000'>"+ checkUserList.size() + "</font> 人"));
			tv_count.setVisibility(View.VISIBLE);
		}else{
			tv_count.setVisibility(View.GONE);
		}
	}
	/**
	 * Delayed by focus loss so that the overflow check runs after the summary text is laid out.
	 */
	Runnable r1= new Runnable() {
		@Override
		public void run() {
			handler.sendEmptyMessage(8);
		}
	};
	
	private void doClearSelected() {
		try {
			// Rebuilds the flow layout with only the input box, so later chips can still be
			// inserted before it.
			flowlayout.removeAllViews();
			flowlayout.addView(tv_usernames);
			checkUserList.clear();
			tv_per_name.setText("");
			tv_count.setText("");
			flowlayout.setVisibility(View.GONE);
			tv_countInfo.setVisibility(View.VISIBLE);
    		// A new Handler on the calling thread runs the layout refresh 200 ms later.
    		new Handler().postDelayed(r, 200);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void doUserSeleted() {
		List<SelectObjectInter> lsList = new ArrayList<SelectObjectInter>();
		// Keeps only id-0 entries whose value is in the incoming list, copying the incoming id.
		// For example, current [A id0 "111", B id5 "222"] and incoming [A' id7 "111", C "333"]
		// give [A with id 7, C].
		for (SelectObjectInter di : checkUserList) {
			if(di.getId()==0)
			{
			  for(SelectObjectInter di1 : tempSelected)
			  {
				  if(di.getValue().equals(di1.getValue()))
				  {
					lsList.add(di);
					di.setId(di1.getId());
					tempSelected.remove(di1);
					break;
				  }
			  }
			}
		}
		// The matched entries come first, then the incoming objects that were not matched. Any
		// other earlier entries are dropped.
		checkUserList.clear();
		checkUserList.addAll(lsList);
		checkUserList.addAll(tempSelected);
		System.out.println("select:"+checkUserList.size());
		
		// Rebuilds every chip from the merged list and puts the input box back as the last child.
		// An empty result only clears focus.
		flowlayout.removeAllViews();
		if (checkUserList.size() > 0) {
			for (int i = 0; i < checkUserList.size(); i++) {
				String name = checkUserList.get(i).getName();
				Button btn = createButton(name, checkUserList.get(i).getValue());
				flowlayout.addView(btn);
			}
			// Makes the input box as wide as its content so it fits inline after the chips.
			tv_usernames.setWidth(LayoutParams.WRAP_CONTENT);
			flowlayout.addView(tv_usernames);
			flowlayout.setVisibility(View.VISIBLE);
			tv_countInfo.setVisibility(View.GONE);
    		new Handler().postDelayed(r, 200);
			tv_usernames.requestFocus();
		} else
			tv_usernames.clearFocus();
	}
	
	private static boolean isNumeric(String str){ 
		   // Also matches an empty string, so callers check the length first.
		   Pattern pattern = Pattern.compile("[0-9]*"); 
		   return pattern.matcher(str).matches();    
	}
	/**
	 * The text the latest search was started with. onSearched compares against it to reject stale
	 * replies.
	 */
	private String currentSerchText;
	/**
	 * Fills the recent grid. It greys out people who are already selected, and the grid click
	 * listener reads each cell's person from its tag.
	 */
	class LastPersonAdapter extends BaseAdapter {
		private List<SelectObjectInter> userList = new ArrayList<SelectObjectInter>();

		public LastPersonAdapter(List<SelectObjectInter> list) {
		  if(list !=null)
		  {
		  	userList = list;
		  }			
		}

		@Override
		public int getCount() {
			return userList.size();
		}

		@Override
		public Object getItem(int position) {
			return userList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		public void clear()
		{
			if(userList !=null)
			{
				userList.clear();
			}
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Reuses recycled cells and keeps the holder under its own tag key, separate from the
			// person tag the click handler reads.
			if (convertView == null) {
				holder = new Holder();
				convertView = inflater.inflate(R.layout.cbb_xrkj_item_select_recent_user, null);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag( R.string.cbb_xrkj_view_key,holder);
			} else {
				holder = (Holder) convertView.getTag( R.string.cbb_xrkj_view_key);
			}
		
			// Applies the line-end background to the last item, and to nonzero positions that are
			// multiples of the grid's item count.
			if ((position != 0 && position  % gridView.getCount() == 0)
					|| position == userList.size() - 1) {
				convertView.setBackgroundResource(R.drawable.cbb_xrkj_icon_lastperson_lineend_bg);
			}
			SelectObjectInter contentInfo = userList.get(position);
			// The grid's item click listener reads this tag to know which person was tapped.
			convertView.setTag( R.string.cbb_xrkj_data_key,contentInfo);
			String numberOrName = contentInfo.getName();
			String value =contentInfo.getValue();
			holder.tv_name.setText(numberOrName);
			holder.tv_name.setTextSize(16);
			holder.tv_name.setGravity(Gravity.CENTER);
			holder.tv_name.setSingleLine(true);
			holder.tv_name.setPadding(8, 8, 8, 8);
			boolean isChecked = false;
			// Greys out the cell when any selected object matches its value under the listener's
			// isValueCompare.
			for (SelectObjectInter selectUser : checkUserList) {
				if (getEventListener().isValueCompare(context, selectUser, value)) {
					isChecked = true;
					break;
				}
			}
			if (isChecked) {
				holder.tv_name.setTextColor(context.getResources().getColor(R.color.cbb_xrkj_text_color_gray_ad));
			} else {
				holder.tv_name.setTextColor(context.getResources().getColor(R.color.cbb_xrkj_text_color_gray_3));
			}
			return convertView;
		}

		private class Holder {
			TextView tv_name;
		}
	}
	private SearchAdapter getDefSearchAdapter() {
		SearchAdapter adapter = null;;
		if(listener!=null)
		{
			// A listener-supplied adapter takes priority.
			adapter = listener.getSerchAdapter(context);
		}
		if(adapter == null)
		{
			// The default adapter gets the current query and result list.
			adapter = new DefSearchAdapter(context, currentSerchText, tempSerch);
		}
		return adapter;
	}
	private SelectObjectInter getDefSelectUser() {
		SelectObjectInter object;
		if(listener!=null)
		{
			object = listener.getDefaultSelectObject(context);
			if(object!=null)
			{
				return object;
			 }
		}
		// Used when there is no listener or it returns no default object.
		object = new DefSelectUser();
		return object;
	}
	private SelectEventInter getDefEventListener()
	{
		return new DefEventListenerImp();		
	}
	private SelectEventInter getEventListener()
	{
		// Without a listener, each call makes a new default implementation, so no state is kept
		// between calls.
		return listener ==null? getDefEventListener():listener;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Stops the flow layout's grandparent from intercepting the gesture while it is touched,
		// and allows it again on finger-up. The event is never consumed, so the chips still get
		// their clicks.
		if(v.getId() == R.id.sFlowLayout){
			// 让父布局不再拦截事件
			v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_UP:
					// 让父布局可以拦截事件
					v.getParent().getParent().requestDisallowInterceptTouchEvent(false);
					break;
				default:
					break;
			}
		}
		return false;
	}
	
}
