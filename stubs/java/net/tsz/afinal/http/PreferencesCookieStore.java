// Stand-in for the afinal library's PreferencesCookieStore (net.tsz.afinal.http.PreferencesCookieStore):
// an org.apache.http CookieStore that keeps its cookies in SharedPreferences, so a session
// survives a restart. FinalHttp (and xUtils HttpUtils) send and fill it.
package net.tsz.afinal.http;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the cookies in a list and mirrors that list as a JSON array in a private SharedPreferences
 * file, which the constructor reads back. Expired cookies are dropped when the file is loaded and
 * are never added. A new cookie replaces any cookie with the same name and the same domain and
 * path, ignoring case. Saved data that cannot be read starts an empty list.
 */
public class PreferencesCookieStore implements CookieStore {
	private static final String PREFS = "CookiePrefsFile";
	private static final String KEY = "cookies";

	private final SharedPreferences prefs;
	private final List<Cookie> cookies = new ArrayList<Cookie>();

	public PreferencesCookieStore(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		try {
			JSONArray arr = new JSONArray(prefs.getString(KEY, "[]"));
			for (int i = 0; i < arr.length(); i++) {
				JSONObject o = arr.getJSONObject(i);
				BasicClientCookie c = new BasicClientCookie(o.getString("name"), o.optString("value", ""));
				c.setDomain(o.optString("domain", null));
				c.setPath(o.optString("path", "/"));
				c.setSecure(o.optBoolean("secure", false));
				if (o.has("expiry")) {
					c.setExpiryDate(new Date(o.getLong("expiry")));
				}
				cookies.add(c);
			}
		} catch (Exception e) {
			cookies.clear();
		}
		clearExpired(new Date());
	}

	@Override
	public synchronized void addCookie(Cookie cookie) {
		if (cookie == null) {
			return;
		}
		for (Iterator<Cookie> it = cookies.iterator(); it.hasNext();) {
			Cookie c = it.next();
			if (c.getName().equals(cookie.getName()) && eq(c.getDomain(), cookie.getDomain())
					&& eq(c.getPath(), cookie.getPath())) {
				it.remove();
			}
		}
		if (!cookie.isExpired(new Date())) {
			cookies.add(cookie);
		}
		save();
	}

	@Override
	public synchronized List<Cookie> getCookies() {
		return new ArrayList<Cookie>(cookies);
	}

	@Override
	public synchronized boolean clearExpired(Date date) {
		boolean removed = false;
		for (Iterator<Cookie> it = cookies.iterator(); it.hasNext();) {
			if (it.next().isExpired(date)) {
				it.remove();
				removed = true;
			}
		}
		if (removed) {
			save();
		}
		return removed;
	}

	@Override
	public synchronized void clear() {
		cookies.clear();
		save();
	}

	private static boolean eq(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	private void save() {
		JSONArray arr = new JSONArray();
		try {
			for (Cookie c : cookies) {
				JSONObject o = new JSONObject();
				o.put("name", c.getName());
				o.put("value", c.getValue() == null ? "" : c.getValue());
				if (c.getDomain() != null) {
					o.put("domain", c.getDomain());
				}
				o.put("path", c.getPath() == null ? "/" : c.getPath());
				o.put("secure", c.isSecure());
				if (c.getExpiryDate() != null) {
					o.put("expiry", c.getExpiryDate().getTime());
				}
				arr.put(o);
			}
		} catch (Exception e) {
			return;
		}
		prefs.edit().putString(KEY, arr.toString()).commit();
	}
}
