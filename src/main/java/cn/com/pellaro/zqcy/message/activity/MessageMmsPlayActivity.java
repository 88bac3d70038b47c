/*
 * Shows the parts of one MMS message, given its id and subject in the launching intent.
 * getMmsAttments queries the MMS part provider for that id. It copies image parts into cache files
 * with getMmsImage, reads text parts through getMmsText or from a column, and collects them as
 * BodyItems in cursor order. It then sends message 1, and mHandler turns each item into a GifView,
 * ImageView or TextView appended to ll_bodyviews. The cache directory is set in onCreate, and its
 * files are marked for deletion in onDestroy.
 */
package cn.com.pellaro.zqcy.message.activity;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.message.self.GifView;

import com.pellaro.base.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 彩信播放类
 */
@SuppressLint("HandlerLeak")
public class MessageMmsPlayActivity extends BaseActivity
{

	private LinearLayout btn_back;
	private LinearLayout ll_bodyviews;
	private final String CONTENT_URI_PART = "content://mms/part";
	/**
	 * Cache subdirectory "img" with a trailing separator, so file names can be appended directly.
	 * It is set in onCreate before super.onCreate and shared by getMmsImage and onDestroy.
	 */
	private static String mmsImgPath;
	private String mid;
	private List<BodyItem> bodyItems = new ArrayList<MessageMmsPlayActivity.BodyItem>();

	private TextView tv_subject;
	private String subject;

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		MessageMain.reSetIsWaitExcute();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message_mms_detail_activity);
		mmsImgPath = getCacheDir().getAbsolutePath() + File.separator + "img"
				+ File.separator;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy()
	{
		// Only plain files directly inside the image directory are marked, and deleteOnExit defers
		// their removal until the virtual machine exits.
		File file = new File(mmsImgPath);
		File[] files = file.listFiles();// 读取
		if (files != null)
		{
			for (File f : files)
			{
				if (f.isFile())
				{
					f.deleteOnExit();
				}
			}
		}
		super.onDestroy();
	}

	@Override
	public void initControl()
	{
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		ll_bodyviews = (LinearLayout) findViewById(R.id.ll_bodyviews);
		tv_subject = (TextView) findViewById(R.id.tv_subject);
		// The launching intent must carry extras; mid selects the MMS whose parts are read.
		mid = getIntent().getExtras().getString("mid");
		subject = getIntent().getExtras().getString("subject");
		if (subject != null)
		{
			tv_subject.setText(subject);
		}
		// With no mid, or an empty one, no parts are loaded and only the subject, if any, is
		// shown.
		if (mid != null && !"".equals(mid))
		{
			getMmsAttments(mid);

		}
		btn_back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{

				finish();
			}
		});
	}

	/**
	 * One displayable part, either an image file path or the text itself, kept in bodyItems in the
	 * order the cursor returned the parts.
	 */
	class BodyItem
	{
		private String type;// text,gif,jpeg,png,jpg,bmp
		private String pathOrValue;// 如果是type=text则返回的是文字实体如果是其他的则返回的是图片的路径

		public String getType()
		{
			return type;
		}

		public void setType(String type)
		{
			this.type = type;
		}

		public String getPathOrValue()
		{
			return pathOrValue;
		}

		public void setPathOrValue(String pathOrValue)
		{
			this.pathOrValue = pathOrValue;
		}
	}

	/**
	 * 读取彩信的各个部分，图片存为缓存文件，文字直接保存，然后通知界面显示
	 */
	private void getMmsAttments(String mid)
	{
		bodyItems.clear();
		Cursor cPart = getContentResolver().query(Uri.parse(CONTENT_URI_PART),
				null, "mid=?", new String[] { mid }, null);
		// One array, sized from the first row's column count, is reused for every row, so each
		// field is overwritten per part.
		String[] values = null;
		while (cPart.moveToNext())
		{
			String[] coloumns = cPart.getColumnNames();
			if (values == null)
			{
				values = new String[coloumns.length];
			}
			for (int i = 0; i < cPart.getColumnCount(); i++)
			{
				values[i] = cPart.getString(i);

			}
			// Column 3 holds the part's content type. SMIL parts are skipped, and any type not
			// tested below adds no item.
			if ("application/smil".equals(values[3]))
				continue;
			if (values[3].equals("image/jpeg") || values[3].equals("image/bmp")
					|| values[3].equals("image/gif")
					|| values[3].equals("image/jpg")
					|| values[3].equals("image/png"))// 处理图片
			{
				// The subtype after the slash is both the item type and the cached file's
				// extension: image/jpeg gives jpeg and a file name ending in _img.jpeg.
				String type = values[3].split("/")[1];
				String imgFile = getMmsImage(values[0],
						values[3].split("/")[1]);
				BodyItem bi = new BodyItem();
				bi.setType(type);
				bi.setPathOrValue(imgFile);
				bodyItems.add(bi);
			} else if (values[3].equals("text/plain"))// 处理文字
			{
				String bodyStr;
				// When column 12 is set the text is read from the part's stream; otherwise column
				// 13's value is used as the text.
				if (values[12] != null)
					bodyStr = getMmsText(values[0]);
				else
					bodyStr = values[13];
				BodyItem bi = new BodyItem();
				bi.setType("text");
				bi.setPathOrValue(bodyStr);
				bodyItems.add(bi);
			}
		}
		cPart.close();
		// Views are built only when mHandler handles message 1, after the cursor is closed.
		Message message = new Message();
		message.what = 1;
		mHandler.sendMessage(message);
	}

	public Handler mHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
			case 1:
				for (BodyItem bi : bodyItems)
				{
					// GIF and still images decode the file once just to size the view to the
					// bitmap's pixels, then recycle it. A file that fails to decode adds no view.
					if ("gif".equals(bi.getType()))
					{
						GifView gifView = new GifView(MessageMmsPlayActivity.this);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						Bitmap b = BitmapFactory.decodeFile(bi.getPathOrValue());
						if(b!=null)
						{
							lp.width=b.getWidth();
							lp.height=b.getHeight();
							b.recycle();
							gifView.setLayoutParams(lp);
							gifView.setSrc(bi.getPathOrValue());
							ll_bodyviews.addView(gifView);
						}
						

					} else if ("text".equals(bi.getType()))
					{
						TextView tv = new TextView(MessageMmsPlayActivity.this);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						// Margins are 20 pixels on each side, while setTextSize(16) is in scaled
						// pixels.
						lp.setMargins(20, 0, 20, 0);
						tv.setLayoutParams(lp);
						tv.setText(bi.getPathOrValue());
						tv.setTextSize(16);
						tv.setTextColor(Color.BLACK);
						ll_bodyviews.addView(tv);

					} else if ("jpeg".equals(bi.getType())
							|| "bmp".equals(bi.getType())
							|| "jpg".equals(bi.getType())
							|| "png".equals(bi.getType()))
					{
						ImageView pictureView = new ImageView(
								MessageMmsPlayActivity.this);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						Bitmap b = BitmapFactory.decodeFile(bi.getPathOrValue());
						if(b!=null)
						{
							lp.width=b.getWidth();
							lp.height=b.getHeight();
							b.recycle();
							pictureView.setLayoutParams(lp);
							// The file is decoded a second time for display because the sizing
							// bitmap was recycled above.
							pictureView.setImageBitmap(BitmapFactory
									.decodeFile(bi.getPathOrValue()));
							ll_bodyviews.addView(pictureView);
						}
					}
				}
				break;
				
			}
			super.handleMessage(msg);
		};
	};

	// 循环得到完整的文字
	private String getMmsText(String _id)
	{
		Uri partURI = Uri.parse("content://mms/part/" + _id);
		InputStream isBody = null;
		StringBuilder sb = new StringBuilder();
		try
		{
			isBody = getContentResolver().openInputStream(partURI);
			if (isBody != null)
			{
				InputStreamReader isReader = new InputStreamReader(isBody,
						"UTF-8");
				BufferedReader isReaderR = new BufferedReader(isReader);
				// readLine drops line ends, so a line break is put back between lines. The stream
				// is decoded as UTF-8, and a null stream gives "".
				String temp = isReaderR.readLine();
				while (temp != null)
				{
					sb.append(temp);
					temp=isReaderR.readLine();
					if (temp != null)
						sb.append('\n');
				}
			}
		} catch (IOException ex)
		{
			// After an IOException partway through, the text gathered so far is still returned.
			ex.printStackTrace();
		} finally
		{
			if (isBody != null)
			{
				try
				{
					isBody.close();
				} catch (IOException ex)
				{
					ex.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	// 把图片部分保存到缓存目录，返回文件路径
	private String getMmsImage(String _id, String type)
	{
		Uri partURI = Uri.parse("content://mms/part/" + _id);
		InputStream isImg = null;
		FileOutputStream fosImg = null;
		File imgFile = null;
		try
		{
			try
			{
				isImg = getContentResolver().openInputStream(partURI);
				File imgPath = new File(mmsImgPath);
				if (!imgPath.exists())
				{
					imgPath.mkdirs();
				}
				// Files are named "<millis>_<part id>_img.<type>", using the subtype from getMmsAttments.
				imgFile = new File(mmsImgPath + System.currentTimeMillis()
						+ "_" + _id + "_img." + type);
				fosImg = new FileOutputStream(imgFile);
				// Copies in 10 KB chunks. A FileNotFoundException or IOException deletes the
				// partial file, and the method then returns null instead of a path.
				byte[] b = new byte[1024 * 10];
				int len;
				while ((len = isImg.read(b, 0, b.length)) != -1)
				{
					fosImg.write(b, 0, len);
				}
				fosImg.flush();
			} catch (FileNotFoundException ex)
			{
				ex.printStackTrace();
				if (imgFile != null)
					imgFile.delete();
				imgFile = null;
			} catch (IOException ex)
			{
				ex.printStackTrace();
				if (imgFile != null)
					imgFile.delete();
				imgFile = null;
			}
		} finally
		{
			// Both streams are closed whether or not the copy succeeded, each in its own try so
			// one failing close doesn't skip the other.
			if (fosImg != null)
			{
				try
				{
					fosImg.close();
				} catch (IOException ex)
				{
					ex.printStackTrace();
				}
			}
			if (isImg != null)
			{
				try
				{
					isImg.close();
				} catch (IOException ex)
				{
					ex.printStackTrace();
				}
			}
		}
		return imgFile == null ? null : imgFile.getAbsolutePath();
	}

}
