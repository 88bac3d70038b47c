/*
 * Previews an attachment described by intent extras: "title" sets the header, "ViewUrl" gives the
 * address, and the extension of "type" picks the viewer. Images load into an ImageView through
 * FinalBitmap. Office and text files, and the "原始表单" title, open in a zoomable WebView. Any other
 * extension leaves both views as the layout defines them. The return button finishes the activity,
 * and onDestroy dismisses the progress dialog made in initControl.
 */
package com.pellaro.cbb.libdocandwflow.workflow.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.util.web_wiews;

import net.tsz.afinal.FinalBitmap;

public class AnnouncementAttachmentActivity extends BaseActivity {
	// 附件预览
	private WebView wb_preview;
	private Button btn_notice_return;
	private web_wiews wiews;
	private TextView tv_notice_title_text;
	private ProgressDialog progressDialog;
	private ImageView iv_img;
	private Bundle bundle;
	private FinalBitmap fb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout and FinalBitmap are set up before super.onCreate, and the image branch of
		// initControl uses fb, so fb must exist by the time initControl runs.
		setContentView(R.layout.cbb_daw_ac_notice_item_detail_attachment_preview);
		fb = FinalBitmap.create(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		progressDialog = new ProgressDialog(this);
		iv_img = (ImageView) findViewById(R.id.iv_img);

		tv_notice_title_text = (TextView) findViewById(R.id.tv_notice_title_text);
		wiews = new web_wiews();
		btn_notice_return = (Button) findViewById(R.id.btn_notice_return);
		btn_notice_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnnouncementAttachmentActivity.this.finish();
			}
		});
		wb_preview = (WebView) findViewById(R.id.wb_preview);
		bundle = getIntent().getExtras();
		if (bundle != null) {
			String url = "";

			System.out.println("预览:" + bundle.getString("ViewUrl"));
			if (bundle.getString("title") != null) {
				tv_notice_title_text.setText(bundle.getString("title"));
			}

			// This title takes the WebView path whatever "type" holds, so that extra is not read
			// in this case.
			if (bundle.getString("title") != null
					&& bundle.getString("title").equals("原始表单")) {

				url = bundle.getString("ViewUrl");
				iv_img.setVisibility(View.GONE);
				wb_preview.setVisibility(View.VISIBLE);
				wb_preview.getSettings().setJavaScriptEnabled(true);
				wb_preview.getSettings().setLoadsImagesAutomatically(true);
				wb_preview.getSettings().setBuiltInZoomControls(true);// 显示放大缩小
				wb_preview.getSettings().setSupportZoom(true);// 可以缩放
                WebSettings settings = wb_preview.getSettings();
                // FAR sets the starting zoom level zoomed out, so more of the page fits on screen.
                settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);

                PreviewWebViewClient previewWebViewClient = new PreviewWebViewClient();
				wb_preview.setWebViewClient(previewWebViewClient);
				wb_preview.loadUrl(url);

			} else {
				// The extension keeps its dot and is compared case-sensitively, with ".JPG" as the
				// only upper-case image form accepted.
				String s = bundle.getString("type").substring(
						bundle.getString("type").lastIndexOf("."));
				System.out.println(s);
				if (s.equals(".jpg") || s.equals(".gif") || s.equals(".png")
						|| s.equals(".jpeg") || s.equals(".bmp")|| s.equals(".JPG")) {
					iv_img.setVisibility(View.VISIBLE);
					wb_preview.setVisibility(View.GONE);
					url = bundle.getString("ViewUrl");
					// FinalBitmap loads the image from the URL and shows it in iv_img.
					fb.display(iv_img, url);
				} else if (s.equals(".docx") || s.equals(".doc")
						|| s.equals(".xlsx") || s.equals(".xls")
						|| s.equals(".txt")) {
					url = bundle.getString("ViewUrl");
					iv_img.setVisibility(View.GONE);
					wb_preview.setVisibility(View.VISIBLE);
					wb_preview.getSettings().setJavaScriptEnabled(true);
					wb_preview.getSettings().setLoadsImagesAutomatically(true);
					wb_preview.getSettings().setBuiltInZoomControls(true);// 显示放大缩小
					wb_preview.getSettings().setSupportZoom(true);// 可以缩放
                    WebSettings settings = wb_preview.getSettings();
                    settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);

					PreviewWebViewClient previewWebViewClient = new PreviewWebViewClient();
					wb_preview.setWebViewClient(previewWebViewClient);
					wb_preview.loadUrl(url);
				}
			}

		}
	}

	@Override
	protected void onDestroy() {
		progressDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Loads every followed link in this same WebView and returns true, so navigation stays on this
	 * screen instead of opening another app.
	 */
	private class PreviewWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
