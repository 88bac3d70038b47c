/*
 * Lists every download that DownloadUtil reports, each with an icon, name, progress bar and
 * status. The activity registers itself as an event callback in onCreate and unregisters in
 * onDestroy, and every event reloads the whole list. Tapping an item's rel_more opens a bottom
 * popup. Its first action depends on the item's state (pause, resume or redownload), and its
 * second asks for confirmation before cancelling. The item being acted on is held in selected from
 * the moment the popup opens until the click.
 */
package cn.com.pellaro.cbb.download.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.com.pellaro.cbb.download.R;
import cn.com.pellaro.cbb.download.define.Event;
import cn.com.pellaro.cbb.download.entity.DownLoadFileInfo;
import cn.com.pellaro.cbb.download.exception.NoThisDownloadException;
import cn.com.pellaro.cbb.download.inter.SimpleEventCallBack;
import cn.com.pellaro.cbb.download.services.DownloadUtil;

/**
 * 下载中心：列出所有下载，每项可暂停、继续、重新下载或取消
 */
public class DownCenterMainActivity extends Activity implements SimpleEventCallBack, View.OnClickListener {
	private ListView lv_down_list;
	private TextView tv_null;
	private DownAdapter adapter;
	/**
	 * Local copy of DownloadUtil's list, refilled by refresh; the adapter reads only this list.
	 */
	private List<DownLoadFileInfo> list = new ArrayList<DownLoadFileInfo>();
	/** 操作弹出框 */
	private PopupWindow pop;
	private TextView tv_operate1;
	/** 弹出框正在操作的下载 */
	private DownLoadFileInfo selected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cbb_downloadcenter_ac_down_center);
		findViewById(R.id.ll_back).setOnClickListener(this);
		tv_null = (TextView) findViewById(R.id.tv_null);
		lv_down_list = (ListView) findViewById(R.id.lv_down_list);
		adapter = new DownAdapter();
		lv_down_list.setAdapter(adapter);
		initPop();
		// Registered before the first refresh, so an event fired in between still triggers a
		// reload.
		DownloadUtil.getSimpleInstance(this).registEventCallBack(this);
		refresh();
	}

	@Override
	protected void onDestroy() {
		// Unregisters first so that no event reloads the list of a finished activity, then closes
		// the popup so that its window does not outlive the activity.
		DownloadUtil.getSimpleInstance(this).unRegistEventCallBack(this);
		if (pop.isShowing()) {
			pop.dismiss();
		}
		super.onDestroy();
	}

	private void initPop() {
		View view = LayoutInflater.from(this).inflate(R.layout.cbb_downloadcenter_pop_down_center, null);
		tv_operate1 = (TextView) view.findViewById(R.id.tv_operate1);
		tv_operate1.setOnClickListener(this);
		view.findViewById(R.id.tv_operate2).setOnClickListener(this);
		view.findViewById(R.id.tv_cancle).setOnClickListener(this);
		// A focusable, full-width popup; the transparent background drawable lets outside touches
		// dismiss it.
		pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pop.setBackgroundDrawable(new ColorDrawable(0));
		pop.setOutsideTouchable(true);
	}

	private void refresh() {
		// The list is refilled in place and the adapter notified; the empty-state text appears
		// only when nothing remains.
		list.clear();
		list.addAll(DownloadUtil.getSimpleInstance(this).getDownLoadList());
		adapter.notifyDataSetChanged();
		tv_null.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onChange(Event event, DownLoadFileInfo downLoadFileInfo, String msg) {
		refresh();
	}

	/** 弹出某个下载的操作菜单，第一项随状态变化 */
	private void showOperate(DownLoadFileInfo info, View anchor) {
		selected = info;
		Event state = info.getState();
		// Running downloads (started or loading) offer pause and paused ones offer resume. Every
		// other state, including success, failure and null, offers redownload.
		if (state == Event.onStart || state == Event.onLoading) {
			tv_operate1.setText(R.string.cbb_downloadcenter_pause_download);
		} else if (state == Event.onPause) {
			tv_operate1.setText(R.string.cbb_downloadcenter_resume_download);
		} else {
			tv_operate1.setText(R.string.cbb_downloadcenter_redown_download);
		}
		// Shown at the bottom of the anchor's root view, so the popup appears at the bottom of the
		// screen whichever row was tapped.
		pop.showAtLocation(anchor.getRootView(), android.view.Gravity.BOTTOM, 0, 0);
	}

	/** 确认后取消下载 */
	private void confirmCancel(final DownLoadFileInfo info) {
		final Dialog dialog = new Dialog(this, R.style.cbb_downloadcenter_dialog_style);
		View view = LayoutInflater.from(this).inflate(R.layout.cbb_downloadcenter_dl_submit, null);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		// The message is the cancel prompt string, a full-width colon, and then the file name.
		tv_content.setText(getString(R.string.cbb_downloadcenter_cancle_download) + "：" + info.getFileName());
		view.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Cancels by id and reloads at once rather than waiting for an event.
				DownloadUtil.getSimpleInstance(DownCenterMainActivity.this).cancelDownLoad(info.getId());
				refresh();
			}
		});
		view.findViewById(R.id.button_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ll_back) {
			finish();
		} else if (id == R.id.tv_operate1) {
			pop.dismiss();
			DownloadUtil util = DownloadUtil.getSimpleInstance(this);
			// The action is picked from the state at click time, using the same branches as
			// showOperate, so it matches the label unless the state changed while the popup was
			// open.
			Event state = selected.getState();
			try {
				if (state == Event.onStart || state == Event.onLoading) {
					util.pauseDownLoad(selected.getId());
				} else if (state == Event.onPause) {
					util.resumeDown(selected.getId());
				} else {
					util.reDownLoad(selected.getId());
				}
			} catch (NoThisDownloadException e) {
				e.printStackTrace();
			}
		} else if (id == R.id.tv_operate2) {
			pop.dismiss();
			confirmCancel(selected);
		} else if (id == R.id.tv_cancle) {
			pop.dismiss();
		}
	}

	/** 按扩展名选文件图标 */
	private static int fileIcon(String fileName) {
		// A null name becomes empty, and the extension is everything after the last dot,
		// lower-cased: "Report.PDF" gives "pdf". A name with no dot is taken whole, so "readme"
		// falls through to the unknown icon.
		String name = fileName == null ? "" : fileName.toLowerCase();
		String ext = name.substring(name.lastIndexOf('.') + 1);
		if (ext.equals("doc") || ext.equals("docx")) {
			return R.drawable.cbb_downloadcenter_icon_attachment_doc;
		} else if (ext.equals("xls") || ext.equals("xlsx")) {
			return R.drawable.cbb_downloadcenter_icon_attachment_xls;
		} else if (ext.equals("ppt") || ext.equals("pptx")) {
			return R.drawable.cbb_downloadcenter_icon_attachment_ppt;
		} else if (ext.equals("pdf")) {
			return R.drawable.cbb_downloadcenter_icon_attachment_pdf;
		} else if (ext.equals("txt")) {
			return R.drawable.cbb_downloadcenter_icon_attachment_txt;
		} else if (ext.equals("rar") || ext.equals("zip")) {
			return R.drawable.cbb_downloadcenter_icon_attachment_rar;
		} else if (ext.equals("jpg") || ext.equals("jpeg")) {
			return R.drawable.cbb_downloadcenter_icon_attachment_jpg;
		} else if (ext.equals("png")) {
			return R.drawable.cbb_downloadcenter_icon_attachment_png;
		} else if (ext.equals("gif")) {
			return R.drawable.cbb_downloadcenter_icon_attachment_gif;
		}
		return R.drawable.cbb_downloadcenter_icon_attachment_unknow;
	}

	/** 状态文字 */
	private static String stateText(DownLoadFileInfo info) {
		Event state = info.getState();
		// Success and failure show fixed text, and a paused download shows its percent. Every
		// other state, null included, is shown as downloading with its percent.
		if (state == Event.onSuccess) {
			return "已完成";
		} else if (state == Event.onFail) {
			return "下载失败";
		} else if (state == Event.onPause) {
			return "已暂停 " + info.getProgressInt() + "%";
		}
		return "下载中 " + info.getProgressInt() + "%";
	}

	private class DownAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The download id doubles as the row id.
			return list.get(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are reused, and every field plus the click listener is set again below, so
				// a reused row never shows the previous item.
				convertView = LayoutInflater.from(DownCenterMainActivity.this)
						.inflate(R.layout.cbb_downloadcenter_item_down_center, parent, false);
			}
			final DownLoadFileInfo info = list.get(position);
			((ImageView) convertView.findViewById(R.id.fileImg)).setImageResource(fileIcon(info.getFileName()));
			((TextView) convertView.findViewById(R.id.fileName)).setText(info.getFileName());
			((ProgressBar) convertView.findViewById(R.id.progressBar)).setProgress(info.getProgressInt());
			((TextView) convertView.findViewById(R.id.tv_msg)).setText(stateText(info));
			// The listener captures this row's info, so a reused row is bound to its new item on
			// every call.
			convertView.findViewById(R.id.rel_more).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showOperate(info, v);
				}
			});
			return convertView;
		}
	}
}
