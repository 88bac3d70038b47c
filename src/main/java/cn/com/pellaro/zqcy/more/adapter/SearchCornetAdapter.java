/*
 * Renders CompanyInfo search results as rows built in code, each with three text lines: name, code
 * and description. Rows are reused through a ViewHolder kept in the row's tag. The search key
 * given to the constructor is shown in red wherever it occurs in the name. The list is held by
 * reference, so later changes to it appear after the adapter is notified.
 */
package cn.com.pellaro.zqcy.more.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.model.CompanyInfo;

import java.util.List;

/**
 * 号码宝典搜索结果适配器：每行显示企业名称（搜索关键词标红）、企业编号和企业标语。
 */
public class SearchCornetAdapter extends BaseAdapter {
	private Context context;
	private List<CompanyInfo> data;
	/** 搜索关键词 */
	private String companyKey;

	public SearchCornetAdapter(Context context, List<CompanyInfo> data, String companyKey) {
		this.context = context;
		this.data = data;
		this.companyKey = companyKey;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is the position, not a company id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is built only when no recycled view comes in; otherwise its holder is read
		// back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
					context.getResources().getDisplayMetrics());
			row.setPadding(padding, padding, padding, padding);
			holder.tv_compyName = new TextView(context);
			holder.tv_compyName.setId(R.id.tv_compyName);
			holder.tv_compyName.setTextSize(16);
			holder.tv_CompyCode = new TextView(context);
			holder.tv_CompyCode.setId(R.id.tv_CompyCode);
			holder.tv_compyTxt = new TextView(context);
			holder.tv_compyTxt.setId(R.id.tv_compyTxt);
			row.addView(holder.tv_compyName);
			row.addView(holder.tv_CompyCode);
			row.addView(holder.tv_compyTxt);
			convertView = row;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CompanyInfo info = data.get(position);
		// A null name becomes "", so contains and setText never see null.
		String name = info.getCompyName() == null ? "" : info.getCompyName();
		if (!TextUtils.isEmpty(companyKey) && name.contains(companyKey)) {
			// The name and the key are HTML-escaped before the replace, so characters such as < or
			// & show as text, and replace marks every match. For example, key "科技" in "北京科技公司"
			// gives 北京, then 科技 in red, then 公司.
			holder.tv_compyName.setText(Html.fromHtml(TextUtils.htmlEncode(name).replace(
					TextUtils.htmlEncode(companyKey),
					"<font color=\"#ff0000\">" + TextUtils.htmlEncode(companyKey) + "</font>")));
		} else {
			holder.tv_compyName.setText(name);
		}
		// A null code or description is set as empty text, which also clears the value left over
		// from a recycled row.
		holder.tv_CompyCode.setText(info.getCompyCode() == null ? "" : info.getCompyCode());
		holder.tv_compyTxt.setText(info.getCompyTxt() == null ? "" : info.getCompyTxt());
		return convertView;
	}

	class ViewHolder {
		TextView tv_compyName;
		TextView tv_CompyCode;
		TextView tv_compyTxt;
	}
}
