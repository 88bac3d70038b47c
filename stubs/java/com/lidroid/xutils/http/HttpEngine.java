// Part of the stand-in for the xUtils library (com.lidroid.xutils.*): the HTTP work behind
// HttpUtils, over HttpURLConnection. Requests run on a thread pool; RequestCallBack methods are
// called on the main thread. Cookies come from and go to the configured CookieStore.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class HttpEngine {
	private static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(), r -> {
				Thread t = new Thread(r, "HttpUtils");
				t.setDaemon(true);
				return t;
			});
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private CookieStore cookieStore;
	private int soTimeout = 15000;
	private int retryCount = 0;

	public void configCookieStore(CookieStore store) {
		cookieStore = store;
	}

	public void configSoTimeout(int timeout) {
		soTimeout = timeout;
	}

	public void configRequestRetryCount(int count) {
		retryCount = Math.max(0, count);
	}

	public static void configRequestThreadPoolSize(int size) {
		if (size <= 0) {
			return;
		}
		synchronized (POOL) {
			if (size >= POOL.getMaximumPoolSize()) {
				POOL.setMaximumPoolSize(size);
				POOL.setCorePoolSize(size);
			} else {
				POOL.setCorePoolSize(size);
				POOL.setMaximumPoolSize(size);
			}
		}
	}

	public <T> void send(final String method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		start(callBack);
		POOL.execute(() -> {
			IOException last = null;
			for (int attempt = 0; attempt <= retryCount; attempt++) {
				HttpURLConnection conn = null;
				boolean sent = false;
				try {
					conn = open(withQuery(url, params), method);
					if (params != null) {
						for (String[] h : params.headers) {
							conn.setRequestProperty(h[0], h[1]);
						}
					}
					if (params != null && !params.fileParams.isEmpty()) {
						writeMultipart(conn, params.fileParams, callBack);
					} else if ("POST".equals(method)) {
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						conn.setFixedLengthStreamingMode(0);
						conn.getOutputStream().close();
					}
					int code = conn.getResponseCode();
					sent = true;
					saveCookies(conn);
					if (code >= 300) {
						String msg = conn.getResponseMessage();
						readAll(conn.getErrorStream(), -1, null);
						fail(callBack, new HttpException(code, msg, null), msg);
						return;
					}
					byte[] body = readAll(conn.getInputStream(), conn.getContentLengthLong(), callBack);
					succeed(callBack, new String(body, charset(conn.getContentType())), code);
					return;
				} catch (IOException e) {
					last = e;
					if (sent) {
						break;
					}
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
			fail(callBack, new HttpException(0, String.valueOf(last), last), String.valueOf(last.getMessage()));
		});
	}

	/** Downloads url into target; with autoResume an existing target is continued (Range). */
	public void download(final String url, final String target, final boolean autoResume,
			final RequestCallBack<File> callBack) {
		start(callBack);
		POOL.execute(() -> {
			HttpURLConnection conn = null;
			File file = new File(target);
			try {
				long have = autoResume && file.isFile() ? file.length() : 0;
				conn = open(url, "GET");
				if (have > 0) {
					conn.setRequestProperty("Range", "bytes=" + have + "-");
				}
				int code = conn.getResponseCode();
				saveCookies(conn);
				if (code == 416 && have > 0) {
					succeed(callBack, file, code);
					return;
				}
				if (code >= 300) {
					String msg = conn.getResponseMessage();
					fail(callBack, new HttpException(code, msg, null), msg);
					return;
				}
				boolean append = code == 206 && have > 0;
				if (!append) {
					have = 0;
				}
				long len = conn.getContentLengthLong();
				long total = len < 0 ? -1 : len + have;
				if (file.getParentFile() != null) {
					file.getParentFile().mkdirs();
				}
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file, append);
				try {
					byte[] buf = new byte[8192];
					long current = have;
					long lastReport = 0;
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						current += n;
						long now = System.currentTimeMillis();
						if (now - lastReport >= 200) {
							lastReport = now;
							loading(callBack, total, current, false);
						}
					}
					loading(callBack, total < 0 ? current : total, current, false);
				} finally {
					out.close();
					in.close();
				}
				succeed(callBack, file, code);
			} catch (IOException e) {
				fail(callBack, new HttpException(0, String.valueOf(e), e), String.valueOf(e.getMessage()));
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		});
	}

	// ---- internals ----

	private static String withQuery(String url, RequestParams params) throws IOException {
		if (params == null || params.queryParams.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		char sep = url.indexOf('?') >= 0 ? '&' : '?';
		for (String[] p : params.queryParams) {
			if (p[0] == null || p[1] == null) {
				continue;
			}
			sb.append(sep).append(URLEncoder.encode(p[0], "UTF-8")).append('=')
					.append(URLEncoder.encode(p[1], "UTF-8"));
			sep = '&';
		}
		return sb.toString();
	}

	private static void writeMultipart(HttpURLConnection conn, Map<String, File> files, RequestCallBack<?> callBack)
			throws IOException {
		String boundary = "----HttpUtils" + Long.toHexString(System.nanoTime());
		long total = ("--" + boundary + "--\r\n").getBytes("UTF-8").length;
		for (Map.Entry<String, File> e : files.entrySet()) {
			total += partHead(boundary, e.getKey(), e.getValue()).length + e.getValue().length() + 2;
		}
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		conn.setFixedLengthStreamingMode(total);
		OutputStream out = conn.getOutputStream();
		long current = 0;
		long lastReport = 0;
		byte[] buf = new byte[8192];
		for (Map.Entry<String, File> e : files.entrySet()) {
			byte[] head = partHead(boundary, e.getKey(), e.getValue());
			out.write(head);
			current += head.length;
			InputStream in = new FileInputStream(e.getValue());
			try {
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					current += n;
					long now = System.currentTimeMillis();
					if (now - lastReport >= 200) {
						lastReport = now;
						loading(callBack, total, current, true);
					}
				}
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes("UTF-8"));
			current += 2;
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
		loading(callBack, total, total, true);
	}

	private static byte[] partHead(String boundary, String name, File f) throws IOException {
		return ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\""
				+ f.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8");
	}

	private HttpURLConnection open(String url, String method) throws IOException {
		URL u = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) u.openConnection();
		conn.setRequestMethod(method);
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(soTimeout);
		conn.setUseCaches(false);
		conn.setRequestProperty("Accept-Encoding", "identity");
		if (cookieStore != null) {
			StringBuilder sb = new StringBuilder();
			Date now = new Date();
			for (Cookie c : cookieStore.getCookies()) {
				if (c.isExpired(now) || !matches(c, u)) {
					continue;
				}
				sb.append(sb.length() > 0 ? "; " : "").append(c.getName()).append('=')
						.append(c.getValue() == null ? "" : c.getValue());
			}
			if (sb.length() > 0) {
				conn.setRequestProperty("Cookie", sb.toString());
			}
		}
		return conn;
	}

	private static boolean matches(Cookie c, URL u) {
		String domain = c.getDomain();
		if (domain != null) {
			String d = (domain.startsWith(".") ? domain.substring(1) : domain).toLowerCase();
			String host = u.getHost().toLowerCase();
			if (!host.equals(d) && !host.endsWith("." + d)) {
				return false;
			}
		}
		String p = u.getPath().isEmpty() ? "/" : u.getPath();
		return c.getPath() == null || p.startsWith(c.getPath());
	}

	private void saveCookies(HttpURLConnection conn) {
		if (cookieStore == null) {
			return;
		}
		for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
			if (h.getKey() == null || !h.getKey().equalsIgnoreCase("Set-Cookie")) {
				continue;
			}
			for (String value : h.getValue()) {
				try {
					for (HttpCookie hc : HttpCookie.parse(value)) {
						BasicClientCookie c = new BasicClientCookie(hc.getName(), hc.getValue());
						c.setDomain(hc.getDomain() != null ? hc.getDomain() : conn.getURL().getHost());
						c.setPath(hc.getPath() != null ? hc.getPath() : "/");
						c.setSecure(hc.getSecure());
						if (hc.getMaxAge() >= 0) {
							c.setExpiryDate(new Date(System.currentTimeMillis() + hc.getMaxAge() * 1000L));
						}
						cookieStore.addCookie(c);
					}
				} catch (IllegalArgumentException e) {
					// an unreadable cookie is skipped
				}
			}
		}
	}

	private static String charset(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					return part.substring(8).replace("\"", "").trim();
				}
			}
		}
		return "UTF-8";
	}

	private static byte[] readAll(InputStream in, long length, RequestCallBack<?> callBack) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		if (in == null) {
			return bos.toByteArray();
		}
		try {
			byte[] buf = new byte[8192];
			long lastReport = 0;
			int n;
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
				long now = System.currentTimeMillis();
				if (callBack != null && now - lastReport >= 200) {
					lastReport = now;
					loading(callBack, length, bos.size(), false);
				}
			}
		} finally {
			in.close();
		}
		if (callBack != null) {
			loading(callBack, length < 0 ? bos.size() : length, bos.size(), false);
		}
		return bos.toByteArray();
	}

	private static void start(RequestCallBack<?> cb) {
		if (cb != null) {
			MAIN.post(cb::onStart);
		}
	}

	private static void loading(RequestCallBack<?> cb, long total, long current, boolean up) {
		if (cb != null) {
			MAIN.post(() -> cb.onLoading(total, current, up));
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void succeed(RequestCallBack cb, Object result, int code) {
		if (cb != null) {
			MAIN.post(() -> cb.onSuccess(new ResponseInfo(result, code)));
		}
	}

	private static void fail(RequestCallBack<?> cb, HttpException e, String msg) {
		if (cb != null) {
			MAIN.post(() -> cb.onFailure(e, msg));
		}
	}
}
