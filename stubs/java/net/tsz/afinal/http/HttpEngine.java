// Part of the stand-in for the afinal library (net.tsz.afinal.*): the HTTP work behind FinalHttp,
// over HttpURLConnection. Requests run on a background thread; AjaxCallBack methods are called on
// the main thread. Cookies come from and go to the configured CookieStore.
package net.tsz.afinal.http;

import android.os.Handler;
import android.os.Looper;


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
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpEngine {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "FinalHttp");
		t.setDaemon(true);
		return t;
	});
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private CookieStore cookieStore;
	private int timeout = 10 * 1000;
	private int retryCount = 0;

	public HttpEngine() {
	}

	public void configCookieStore(CookieStore cookieStore) {
		this.cookieStore = cookieStore;
	}

	/** Connect and read timeout in milliseconds. */
	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	/** How often a request is tried again when it fails before any reply arrives. */
	public void configRequestExecutionRetryCount(int count) {
		this.retryCount = Math.max(0, count);
	}

	public void post(final String url, final AjaxParams params, final AjaxCallBack<? extends Object> callBack) {
		final HttpHandler handler = new HttpHandler();
		post(callBack, "onStart");
		EXECUTOR.execute(() -> {
			IOException last = null;
			for (int attempt = 0; attempt <= retryCount && !handler.isStop(); attempt++) {
				HttpURLConnection conn = null;
				boolean sent = false;
				try {
					conn = open(url, "POST");
					conn.setDoOutput(true);
					Body body = Body.of(params);
					conn.setRequestProperty("Content-Type", body.contentType);
					conn.setFixedLengthStreamingMode(body.length);
					OutputStream out = conn.getOutputStream();
					body.writeTo(out);
					out.close();
					int code = conn.getResponseCode();
					sent = true;
					saveCookies(conn);
					if (code >= 300) {
						readAll(conn.getErrorStream(), conn.getContentLengthLong(), null, null);
						fail(callBack, new IOException("HTTP " + code), code, conn.getResponseMessage());
						return;
					}
					byte[] bytes = readAll(conn.getInputStream(), conn.getContentLengthLong(), callBack, handler);
					String text = new String(bytes, charset(conn.getContentType()));
					post(callBack, "onSuccess", text);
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
			fail(callBack, last, 0, last == null ? "stopped" : String.valueOf(last.getMessage()));
		});
	}

	/**
	 * Downloads url into target. With isResume and an existing target, asks for the rest of the
	 * file (Range) and appends; a server that answers 200 instead gets the whole file written anew.
	 */
	public HttpHandler download(final String url, final String target, final boolean isResume,
			final AjaxCallBack<File> callBack) {
		final HttpHandler handler = new HttpHandler();
		post(callBack, "onStart");
		EXECUTOR.execute(() -> {
			HttpURLConnection conn = null;
			File file = new File(target);
			try {
				long have = isResume && file.isFile() ? file.length() : 0;
				conn = open(url, "GET");
				handler.setConnection(conn);
				if (have > 0) {
					conn.setRequestProperty("Range", "bytes=" + have + "-");
				}
				int code = conn.getResponseCode();
				saveCookies(conn);
				if (code == 416 && have > 0) {
					// Nothing left to fetch: the file is complete.
					post(callBack, "onLoading", have, have);
					post(callBack, "onSuccess", file);
					return;
				}
				if (code >= 300) {
					fail(callBack, new IOException("HTTP " + code), code, conn.getResponseMessage());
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
						if (handler.isStop()) {
							throw new IOException("user stop download thread");
						}
						out.write(buf, 0, n);
						current += n;
						long now = System.currentTimeMillis();
						if (now - lastReport >= 200) {
							lastReport = now;
							post(callBack, "onLoading", total, current);
						}
					}
					post(callBack, "onLoading", total < 0 ? current : total, current);
				} finally {
					out.close();
					in.close();
				}
				if (handler.isStop()) {
					throw new IOException("user stop download thread");
				}
				post(callBack, "onSuccess", file);
			} catch (IOException e) {
				fail(callBack, e, 0, handler.isStop() ? "user stop download thread" : String.valueOf(e.getMessage()));
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		});
		return handler;
	}

	/** Sends a DELETE to url on the calling thread and returns the reply body (null on failure). */
	public Object deleteSync(String url) {
		HttpURLConnection conn = null;
		try {
			conn = open(url, "DELETE");
			int code = conn.getResponseCode();
			saveCookies(conn);
			InputStream in = code >= 300 ? conn.getErrorStream() : conn.getInputStream();
			byte[] bytes = readAll(in, conn.getContentLengthLong(), null, null);
			return new String(bytes, charset(conn.getContentType()));
		} catch (IOException e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	// ---- internals ----

	private HttpURLConnection open(String url, String method) throws IOException {
		URL u = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) u.openConnection();
		conn.setRequestMethod(method);
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setUseCaches(false);
		// Asks the server for an unencoded body, which is read as it arrives with no
		// decompression; the library asks for gzip and unpacks gzip replies itself.
		conn.setRequestProperty("Accept-Encoding", "identity");
		if (cookieStore != null) {
			StringBuilder sb = new StringBuilder();
			Date now = new Date();
			for (Cookie c : cookieStore.getCookies()) {
				// Only the expiry, domain and path of a cookie are checked here, not its secure
				// flag or port; HttpClient's own cookie matching also leaves out secure cookies on
				// plain http requests.
				if (c.isExpired(now) || !matches(c, u)) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append("; ");
				}
				sb.append(c.getName()).append('=').append(c.getValue() == null ? "" : c.getValue());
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
			String d = domain.startsWith(".") ? domain.substring(1) : domain;
			String host = u.getHost();
			if (!host.equalsIgnoreCase(d) && !host.toLowerCase().endsWith("." + d.toLowerCase())) {
				return false;
			}
		}
		String path = c.getPath();
		String p = u.getPath().isEmpty() ? "/" : u.getPath();
		return path == null || p.startsWith(path);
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

	private static byte[] readAll(InputStream in, long length, AjaxCallBack<?> callBack, HttpHandler handler)
			throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		if (in == null) {
			return bos.toByteArray();
		}
		try {
			byte[] buf = new byte[8192];
			long lastReport = 0;
			int n;
			while ((n = in.read(buf)) != -1) {
				if (handler != null && handler.isStop()) {
					throw new IOException("stopped");
				}
				bos.write(buf, 0, n);
				long now = System.currentTimeMillis();
				if (callBack != null && now - lastReport >= 200) {
					lastReport = now;
					post(callBack, "onLoading", length, (long) bos.size());
				}
			}
		} finally {
			in.close();
		}
		if (callBack != null) {
			post(callBack, "onLoading", length < 0 ? bos.size() : length, (long) bos.size());
		}
		return bos.toByteArray();
	}

	private static void fail(AjaxCallBack<?> callBack, Throwable t, int code, String msg) {
		MAIN.post(() -> {
			if (callBack != null) {
				callBack.onFailure(t, code, msg);
			}
		});
	}

	/** Calls a callback method on the main thread. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void post(final AjaxCallBack callBack, final String what, final Object... args) {
		if (callBack == null) {
			return;
		}
		MAIN.post(() -> {
			switch (what) {
			case "onStart":
				callBack.onStart();
				break;
			case "onLoading":
				callBack.onLoading((Long) args[0], (Long) args[1]);
				break;
			case "onSuccess":
				callBack.onSuccess(args[0]);
				break;
			default:
				break;
			}
		});
	}

	/** A request body: urlencoded form, or multipart/form-data when there are files. */
	private static final class Body {
		final String contentType;
		final long length;
		private final byte[] head;
		private final AjaxParams params;
		private final String boundary;
		private final Map<String, File> files;

		private Body(String contentType, byte[] head, long length, AjaxParams params, String boundary,
				Map<String, File> files) {
			this.contentType = contentType;
			this.head = head;
			this.length = length;
			this.params = params;
			this.boundary = boundary;
			this.files = files;
		}

		static Body of(AjaxParams params) throws IOException {
			if (params == null) {
				return new Body("application/x-www-form-urlencoded; charset=UTF-8", new byte[0], 0, null, null, null);
			}
			Map<String, File> files = params.fileParams;
			if (files.isEmpty()) {
				byte[] b = params.encoded().getBytes("UTF-8");
				return new Body("application/x-www-form-urlencoded; charset=UTF-8", b, b.length, params, null, files);
			}
			String boundary = "----FinalHttp" + Long.toHexString(System.nanoTime());
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
				head.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
						+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
				head.write(e.getValue().getBytes("UTF-8"));
				head.write("\r\n".getBytes("UTF-8"));
			}
			long length = head.size();
			for (Map.Entry<String, File> e : files.entrySet()) {
				length += fileHead(boundary, e.getKey(), e.getValue()).length + e.getValue().length() + 2;
			}
			length += ("--" + boundary + "--\r\n").getBytes("UTF-8").length;
			return new Body("multipart/form-data; boundary=" + boundary, head.toByteArray(), length, params,
					boundary, files);
		}

		private static byte[] fileHead(String boundary, String name, File f) throws IOException {
			return ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\""
					+ f.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8");
		}

		void writeTo(OutputStream out) throws IOException {
			out.write(head);
			if (boundary == null) {
				return;
			}
			byte[] buf = new byte[8192];
			for (Map.Entry<String, File> e : files.entrySet()) {
				out.write(fileHead(boundary, e.getKey(), e.getValue()));
				InputStream in = new FileInputStream(e.getValue());
				try {
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		}
	}
}
