/*
 * Downloads one attachment by HTTP GET into an "oa" folder on external storage and updates the
 * list row that started it. onPreExecute finds the row's status and open views, doInBackground
 * streams the file while publishing a percentage, and onPostExecute shows either a failure text or
 * the open view tagged with the saved path. Only the two-argument constructor sets both rowView
 * and attachment, which onPreExecute and doInBackground dereference. The download URL is passed as
 * the first execute argument.
 */
package com.pellaro.cbb.libdocandwflow.util;

import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.document.entity.Attachment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 说明：下载的异步任务
 */
public class DownloadAysnc extends AsyncTask<String, Integer, String> {
    TextView tv_down;
    TextView tv_open;
    Button btn_open;
    Button btn_down;
    /**
     * This path is computed once per task instance, from the external storage root at construction
     * time.
     */
    String sdcard = Environment.getExternalStorageDirectory() + "/";//sd卡路径
    String filepath = sdcard + "oa/";//文件下载路径
    String fileName = "1.zip";
    View rowView;// item
    Attachment attachment;

    public DownloadAysnc() {
    }

    public DownloadAysnc(View row) {
        rowView = row;
    }
    public DownloadAysnc(View row,Attachment attachement) {
        rowView = row;
        this.attachment=attachement;
    }
    @Override
    protected String doInBackground(String... params) {
        // params[0]: 下载地址
        try {
            File file = new File(filepath);
            if (!file.exists()) {
                // mkdir creates only the last level and its result is ignored. If the folder is
                // missing, the error surfaces when the output stream is opened.
                file.mkdir();
            }

            //单文件
            fileName = attachment.getKey();
            File target = new File(filepath, fileName);
            String basePath = file.getCanonicalPath() + File.separator;
            // A key that resolves outside the folder, such as "../x.zip", fails this
            // canonical-path check. The IOException is caught below, doInBackground returns null,
            // and the row shows "下载失败".
            if (!target.getCanonicalPath().startsWith(basePath)) {
                throw new IOException("文件名无效:" + fileName);
            }
            URL url = new URL(params[0]);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            FileOutputStream fos = null;
            InputStream is = null;
            try {
                conn.setRequestMethod("GET");
                conn.setDoOutput(false);
                conn.connect();
                // getContentLength returns -1 when the length is unknown. In that case the bytes
                // are still written, but no progress is published.
                int lenghtOfFile = conn.getContentLength();// 文件长度
                System.err.println("文件长度:" + lenghtOfFile);
                fos = new FileOutputStream(target);
                is = conn.getInputStream();

                byte[] buffer = new byte[1024];
                long total = 0;
                int len = -1;
                while ((len = is.read(buffer)) > 0) {
                    total = total + len;
                    if (lenghtOfFile > 0) {
                        // The multiplication is done on a long, so large files cannot overflow
                        // int. For example, 512 bytes of 2048 gives 51200 / 2048 = 25.
                        int progress = (int) ((total * 100) / lenghtOfFile);
                        publishProgress(progress);
                    }
                    fos.write(buffer, 0, len);
                }
                fos.close();
                return filepath + fileName;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // This runs on the UI thread. tv_down was set in onPreExecute, before any progress could
        // arrive.
        tv_down.setText("下载中(" + values[0] + "%)");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        tv_down =(TextView)rowView.findViewById(R.id.tv_down);
        tv_open = (TextView)rowView.findViewById(R.id.tv_open);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // doInBackground returns null when the download did not finish. The tag holds the full
        // file path.
        if (result == null) {
            tv_down.setText("下载失败");
            return;
        }
        // On success the status text is hidden and the open view takes its place in the row.
        tv_down.setVisibility(View.GONE);
        tv_open.setVisibility(View.VISIBLE);
        tv_down.setTag(filepath + fileName);
    }

}
