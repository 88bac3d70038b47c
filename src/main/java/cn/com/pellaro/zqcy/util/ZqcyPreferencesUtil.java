/*
 * Keeps a few app settings as strings in the private "app" SharedPreferences file, one key per
 * setting. Each setter writes with commit(), so the value is on disk when the call returns, and
 * passes any exception on to the caller. Each getter reads the same key and turns a missing or
 * empty value into null. Two getters parse the stored text with Gson, so a setter's string must be
 * JSON of the type its getter expects.
 */
package cn.com.pellaro.zqcy.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

import java.lang.reflect.Type;
import java.util.List;

public class ZqcyPreferencesUtil {
	
	/**
	 * Stores data unparsed; getMobileCompanyList reads it back as a JSON array of CbbUserInfo, and
	 * any other text here makes that getter return null.
	 */
	public static void setMobileCompanyList(Context c, String data) throws Exception {
		try {
			SharedPreferences sp = c.getSharedPreferences("app", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("mobileUserList", data);
			editor.commit();
		} catch (Exception ex) {
			throw ex;
		}
	}
	
	public static List<CbbUserInfo> getMobileCompanyList(Context c) {
		List<CbbUserInfo> userList = null;
		// The TypeToken keeps the element type that erasure would drop from a plain List class, so
		// Gson builds CbbUserInfo objects.
		Type type = new TypeToken<List<CbbUserInfo>>() {
		}.getType();
		try {
			Gson gson = new Gson();
			SharedPreferences sp = c.getSharedPreferences("app",
					Context.MODE_PRIVATE);
			String data = sp.getString("mobileUserList", "");
			// An absent key gives the default empty string and skips parsing; malformed JSON
			// throws, is caught below, and also leaves null.
			if (data.length() > 0) {
				userList = gson.fromJson(data, type);
			}
		} catch (Exception e) {

		}

		return userList;
	}
	
	
	public static void setUDate(Context c, String data) throws Exception {
		try {
			SharedPreferences sp = c.getSharedPreferences("app", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("uDate", data);
			editor.commit();
		} catch (Exception ex) {
			throw ex;
		}
	}
	
	
	/**
	 * Returns the stored string as is, or null when the key is missing or empty.
	 */
	public static String getUDate(Context c)
	{
		String t = null;
		try {
			SharedPreferences sp = c.getSharedPreferences("app", Context.MODE_PRIVATE);
			String data = sp.getString("uDate", "");
			if (data.length() > 0) {
				t = data;
			}

		} catch (Exception e) {
			
		}
		return t;
	}
	
	
	public static void setIPCallSet(Context c, String data) throws Exception {
		try {
			SharedPreferences sp = c.getSharedPreferences("app", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("ipcall", data);
			editor.commit();
		} catch (Exception ex) {
			throw ex;
		}
	}
	
	public static String getIPCallSet(Context c)
	{
		String t = null;
		try {
			SharedPreferences sp = c.getSharedPreferences("app", Context.MODE_PRIVATE);
			String data = sp.getString("ipcall", "");
			if (data.length() > 0) {
				t = data;
			}

		} catch (Exception e) {
			
		}
		return t;
	}
	
	
	public static void setMoreSetInfo(Context c, String data) throws Exception {
		try {
			SharedPreferences sp = c.getSharedPreferences("app", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("moreSet", data);
			editor.commit();
		} catch (Exception ex) {
			throw ex;
		}
	}
	
	/**
	 * Parses the moreSet JSON into classOfT; returns null when nothing is stored or the text
	 * cannot be parsed.
	 */
	public static  <T> T getMoreSetInfo(Context c, Class<T> classOfT)
	{
		T t = null;
		try {
			Gson gson = new Gson();
			SharedPreferences sp = c.getSharedPreferences("app", Context.MODE_PRIVATE);
			String data = sp.getString("moreSet", "");
			if (data.length() > 0) {
				t = gson.fromJson(data, classOfT);
			}

		} catch (Exception e) {
			
		}
		
		return t;
	}
	
	
	public static void setWelcomeVersion(Context c, String data) throws Exception {
		try {
			SharedPreferences sp = c.getSharedPreferences("app", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("welcomeVersion", data);
			editor.commit();
		} catch (Exception ex) {
			throw ex;
		}
	}
	
	public static String getWelcomeVersion(Context c)
	{
		String t = null;
		try {
			SharedPreferences sp = c.getSharedPreferences("app", Context.MODE_PRIVATE);
			String data = sp.getString("welcomeVersion", "");
			if (data.length() > 0) {
				t = data;
			}

		} catch (Exception e) {
			
		}
		return t;
	}
}
