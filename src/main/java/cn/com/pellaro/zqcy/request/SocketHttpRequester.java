/*
 * Sends one multipart POST. Each param becomes a text part, then the optional file part is
 * streamed in 4 KB chunks, then the closing boundary is written. The reply is read only after the
 * request body is closed, and is decoded as UTF-8; the connection is disconnected whether or not
 * this succeeds.
 */
package cn.com.pellaro.zqcy.request;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 以 multipart/form-data 提交表单字段和一个文件，返回服务器的应答文本。
 */
public class SocketHttpRequester {

	/**
	 * Shared by the Content-Type header and every part delimiter, so all of them must match
	 * exactly.
	 */
	private static final String BOUNDARY = "---------7d4a6d158c9";

	public static String post(String path, HashMap<String, Object> params, FormFile file) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		try {
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			try {
				if (params != null) {
					for (Map.Entry<String, Object> entry : params.entrySet()) {
						// Each value is turned into text by concatenation, and the whole part is
						// encoded as UTF-8.
						out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
								+ entry.getValue() + "\r\n").getBytes("UTF-8"));
					}
				}
				if (file != null) {
					out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getParameterName()
							+ "\"; filename=\"" + file.getFileName() + "\"\r\nContent-Type: " + file.getContentType() + "\r\n\r\n")
							.getBytes("UTF-8"));
					InputStream in = new FileInputStream(file.getFile());
					try {
						byte[] buffer = new byte[4096];
						for (int n; (n = in.read(buffer)) != -1;) {
							out.write(buffer, 0, n);
						}
					} finally {
						in.close();
					}
					// Ends the file data with CRLF so that the next boundary starts on its own
					// line.
					out.write("\r\n".getBytes("UTF-8"));
				}
				// The closing delimiter carries the trailing "--"; it is written even when there
				// are no params and no file.
				out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
				out.flush();
			} finally {
				out.close();
			}
			// Reading the input stream completes the request and waits for the reply; an HTTP
			// error status makes this throw.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					body.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
