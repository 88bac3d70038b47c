/*
 * Shows the companies found for a keyword in a pull-to-refresh list that loads further pages on
 * demand. The first page arrives as JSON in the intent. Refresh and load-more then call
 * CallService.findCompanyList with the shared page counter and the same keyword. successCallBack
 * parses each page, appends it to the list the adapter shows, and enables load-more only after a
 * full page. Failures show the error, stop the loading indicators and step the page back. Tapping
 * a row opens CompanyDetails with that company.
 */
package cn.com.pellaro.zqcy.more.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.model.CompanyInfo;
import cn.com.pellaro.zqcy.more.adapter.SearchCornetAdapter;
import cn.com.pellaro.zqcy.service.CallService;

import com.alibaba.fastjson.JSON;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.im.utils.Tools;
import cn.com.pellaro.basestylelibrary.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 搜索结果页面
 * 
 */
public class SearchResultActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener, XListView.IXListViewListener {
	//返回按钮
	private LinearLayout ll_back;
	//搜索结果列表
	private XListView lv_search_result;
	/**
	 * page is the last requested page: onLoadMore raises it, onRefresh resets it to 1 and
	 * failCallBack steps it back.
	 */
	private int page = 1;
	private int pageSize = 10;
	//公司关键词，搜索页面传过来的
	private String companyKey;
	//公司集合
	private List<CompanyInfo> companyInfos;
	//适配器
	private SearchCornetAdapter searchCornetAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_more_search_result);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		initData();
		initView();
		registerListener();
		displayView();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.ll_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 获取单个公司的信息
		CompanyInfo temp = companyInfos.get(position - 1);
		// The click position is offset by one when indexing companyInfos, so position 1 maps to
		// the first company.
		Intent intent = new Intent(this, CompanyDetails.class);
		intent.putExtra("temp", temp);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		page = 1;
		// The list is emptied before the request, so the new first page takes the place of the old
		// rows when the response is appended.
		companyInfos.clear();
		doGetDate();
	}

	@Override
	public void onLoadMore() {
		page++;
		doGetDate();
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		switch (status) {
		case 100:
		case 101:

			if (method.equals(getResources()
					.getString(R.string.findCompanyList))) {
				String notData = getResources().getString(R.string.more_not_data);
				String notFindData = getResources().getString(R.string.more_not_find_data);
				// The null test comes first so the equals calls never run on null; no-data text or
				// an empty JSON array means there are no more rows.
				if (null == data || notData.equals(data)||notFindData.equals(data)||
						data.equals("[]")) {
					lv_search_result.setPullLoadEnable(false);
					// This break leaves only the switch, so stopRefresh and stopLoadMore below
					// still run.
					break;
				} else {
					List<CompanyInfo> tempList = JSON.parseArray(data,
							CompanyInfo.class);
					if (tempList == null || tempList.size() == 0) {
						lv_search_result.setPullLoadEnable(false);
						break;
					}
					if (tempList != null && tempList.size() > 0) {
						// Only a full page can have more after it: with pageSize 10, a page of 10
						// rows keeps load-more on and a page of 7 turns it off.
						if (tempList.size() < pageSize) {
							lv_search_result.setPullLoadEnable(false);
						} else {
							lv_search_result.setPullLoadEnable(true);
						}
						// The list is changed in place because the adapter holds this same List,
						// so notifyDataSetChanged sees the new rows. A page is appended; a
						// refresh has already emptied the list.
						companyInfos.addAll(tempList);
						searchCornetAdapter.notifyDataSetChanged();
					}
				}
			}
			break;

		case 102:
			lv_search_result.setPullLoadEnable(false);
			break;
		default:
			break;
		}
		// Both loading indicators are stopped after every success callback, whatever the status.
		lv_search_result.stopRefresh();
		lv_search_result.stopLoadMore();
	}

	@Override
	public void failCallBack(String method, String error) {
		Tools.showToast(SearchResultActivity.this, error);
		lv_search_result.stopRefresh();
		lv_search_result.stopLoadMore();
		lv_search_result.setPullLoadEnable(false);
		// Undoes the increment from onLoadMore so the same page number is requested again next
		// time.
		page--;
	}

	private void initData() {
		String datList = getIntent().getStringExtra("dataList");
		companyKey = getIntent().getStringExtra("companyKey");
		companyInfos = new ArrayList<CompanyInfo>();
		// Without a dataList extra the list starts empty; with one, the parsed first page replaces
		// the empty list.
		if (datList != null) {
			companyInfos = JSON.parseArray(datList, CompanyInfo.class);
		}
	}

	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		lv_search_result = (XListView) findViewById(R.id.lv_search_result);
		lv_search_result.setPullRefreshEnable(true);
		// The first page from the search screen decides whether load-more starts enabled, using
		// the same full-page rule as successCallBack.
		if (companyInfos.size() < pageSize) {
			lv_search_result.setPullLoadEnable(false);
		} else {
			lv_search_result.setPullLoadEnable(true);
		}
	}

	private void displayView() {
		// initData must run before this so the adapter receives the list that later callbacks add
		// to.
		searchCornetAdapter = new SearchCornetAdapter(this, companyInfos,
				companyKey);
		lv_search_result.setAdapter(searchCornetAdapter);
	}

	private void registerListener() {
		ll_back.setOnClickListener(this);
		lv_search_result.setOnItemClickListener(this);
		lv_search_result.setXListViewListener(this);
	}

	private void doGetDate() {
		// false is passed here, unlike the search screen, which passes true for its request.
		CallService.findCompanyList(this, baseHanlder, false, page,
				pageSize, companyKey);
	}
}
