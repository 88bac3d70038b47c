package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the backend's app-shell calls (app centre, more page, personal centre, updates),
 * computed from the request and Backend.data():
 * - appLogin (hyzl): companyId, phone → the meeting-assistant account of "meetingAccounts";
 * - getNewVersion: versionCode → the newest entry of "versions" above it (VersionInfo JSON, its APK
 *   served from stubs/host/data/files), else 101;
 * - headPictureUpload, updateUserSex, updateSign: change the user entry of "users";
 * - addRecommend: SMS the content to each chosen phone that is not yet a user ("recommends" log);
 * - addGuest: stores the feedback in "feedbacks";
 * - findCompanyList: pages through "companyCards" whose name contains searchName;
 * - getRedPointCount: announcements of the column that the user has not read ("announcements");
 * - upload (user-action log, userActionUploadUrl): appends the batch in "data" to "userActions".
 * Replies are "status||data"; 100 = OK.
 */
public class ShellCalls {

	static void register(Backend b) {
		b.on("appLogin", ShellCalls::appLogin);
		b.on("getNewVersion", ShellCalls::getNewVersion);
		b.on("headPictureUpload", ShellCalls::headPictureUpload);
		b.on("updateUserSex", ShellCalls::updateUserSex);
		b.on("updateSign", ShellCalls::updateSign);
		b.on("addRecommend", ShellCalls::addRecommend);
		b.on("addGuest", ShellCalls::addGuest);
		b.on("findCompanyList", ShellCalls::findCompanyList);
		b.on("getRedPointCount", ShellCalls::getRedPointCount);
		b.on("upload", ShellCalls::uploadUserActions);
	}

	/** companyId, phone → the account of that phone in that company, or 101 when it has none. */
	static String appLogin(Map<String, String> form, Backend b) {
		String companyId = form.getOrDefault("companyId", "");
		String phone = form.getOrDefault("phone", "").trim();
		for (JsonObject a : b.findAll("meetingAccounts", "phone", phone)) {
			if (Backend.text(a, "companyId").equals(companyId)) {
				return "100||" + a;
			}
		}
		return "101||未开通会议助理账号";
	}

	/**
	 * versionCode → the entry of "versions" with the largest versionCode above it, as VersionInfo
	 * (isStrong, versionName, versionContent, versionSrc); 101 when the client is up to date.
	 */
	static String getNewVersion(Map<String, String> form, Backend b) {
		int current = Backend.num(form, "versionCode", 0);
		JsonObject newest = null;
		for (JsonElement e : b.list("versions")) {
			JsonObject v = e.getAsJsonObject();
			int code = v.get("versionCode").getAsInt();
			if (code > current && (newest == null || code > newest.get("versionCode").getAsInt())) {
				newest = v;
			}
		}
		if (newest == null) {
			return "101||已是最新版本";
		}
		JsonObject info = new JsonObject();
		info.addProperty("isStrong", newest.has("isStrong") ? newest.get("isStrong").getAsInt() : 0);
		info.addProperty("versionName", Backend.text(newest, "versionName"));
		info.addProperty("versionContent", Backend.text(newest, "versionContent"));
		info.addProperty("versionSrc", "http://127.0.0.1:" + b.port() + "/files/" + Backend.text(newest, "file"));
		return "100||" + info;
	}

	/** fileupload (saved file), companyId, userId → the user's new photo name {"attachFile"}. */
	static String headPictureUpload(Map<String, String> form, Backend b) {
		JsonObject user = b.user(Backend.num(form, "companyId", -1), Backend.num(form, "userId", -1));
		if (user == null) {
			return "101||用户不存在";
		}
		String saved = form.get("fileupload");
		if (saved == null || !new File(saved).isFile()) {
			return "101||未收到头像文件";
		}
		// The saved name is what GET /pic/NAME serves (android_xzry_txzl_pic_url + photo).
		String name = new File(saved).getName();
		user.addProperty("photo", name);
		JsonObject reply = new JsonObject();
		reply.addProperty("attachFile", name);
		return "100||" + reply;
	}

	/** companyId, userId, sex → stored on the user. */
	static String updateUserSex(Map<String, String> form, Backend b) {
		JsonObject user = b.user(Backend.num(form, "companyId", -1), Backend.num(form, "userId", -1));
		int sex = Backend.num(form, "sex", -1);
		if (user == null) {
			return "101||用户不存在";
		}
		if (sex < 0) {
			return "101||性别不正确";
		}
		user.addProperty("sex", sex);
		return "100||修改成功";
	}

	/** companyId, userId, sign → the user's signName. */
	static String updateSign(Map<String, String> form, Backend b) {
		JsonObject user = b.user(Backend.num(form, "companyId", -1), Backend.num(form, "userId", -1));
		if (user == null) {
			return "101||用户不存在";
		}
		user.addProperty("signName", form.getOrDefault("sign", ""));
		return "100||修改成功";
	}

	/**
	 * phoneList (comma-joined), content, userId → the content is sent by SMS to every phone that is
	 * not already a user; 101 when no phone was given, 102 when all of them are users already.
	 */
	static String addRecommend(Map<String, String> form, Backend b) {
		String content = form.getOrDefault("content", "");
		List<String> phones = new ArrayList<String>();
		for (String p : form.getOrDefault("phoneList", "").split(",")) {
			p = p.trim();
			if (!p.isEmpty() && !phones.contains(p)) {
				phones.add(p);
			}
		}
		if (phones.isEmpty()) {
			return "101||请选择推荐的联系人";
		}
		String from = "";
		for (JsonObject u : b.findAll("users", "userId", Backend.num(form, "userId", -1))) {
			from = Backend.text(u, "phone");
		}
		JsonArray sent = new JsonArray();
		for (String p : phones) {
			if (b.usersByPhone(p).isEmpty()) {
				b.sendSms(from, p, content);
				sent.add(p);
			}
		}
		if (sent.size() == 0) {
			return "102||所选号码均已开通，无需推荐";
		}
		JsonObject log = new JsonObject();
		log.addProperty("userId", Backend.num(form, "userId", -1));
		log.add("phones", sent);
		log.addProperty("content", content);
		b.list("recommends").add(log);
		return "100||" + sent.size();
	}

	/** companyId, userId, content → stored in "feedbacks". */
	static String addGuest(Map<String, String> form, Backend b) {
		String content = form.getOrDefault("content", "").trim();
		if (content.isEmpty()) {
			return "101||反馈内容不能为空";
		}
		JsonObject f = new JsonObject();
		f.addProperty("id", b.nextId("feedbacks", "id"));
		f.addProperty("companyId", Backend.num(form, "companyId", -1));
		f.addProperty("userId", Backend.num(form, "userId", -1));
		f.addProperty("content", content);
		b.list("feedbacks").add(f);
		return "100||提交成功";
	}

	/** pageIndex (from 1), pageSize, searchName → that page of the matching companyCards. */
	static String findCompanyList(Map<String, String> form, Backend b) {
		String key = form.getOrDefault("searchName", "").trim();
		int page = Math.max(1, Backend.num(form, "pageIndex", 1));
		int size = Math.max(1, Backend.num(form, "pageSize", 10));
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : b.list("companyCards")) {
			JsonObject c = e.getAsJsonObject();
			if (Backend.text(c, "compyName").contains(key) || Backend.text(c, "compyCode").equals(key)) {
				found.add(c);
			}
		}
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
			out.add(found.get(i));
		}
		return "100||" + out;
	}

	/** companyId, userId → count of the company's announcements (column 35) the user has not read. */
	static String getRedPointCount(Map<String, String> form, Backend b) {
		int companyId = Backend.num(form, "companyId", -1);
		String userId = String.valueOf(Backend.num(form, "userId", -1));
		int columnId = Backend.num(form, "columnId", 35);
		int count = 0;
		for (JsonObject a : b.findAll("announcements", "companyId", companyId)) {
			if (a.has("columnId") && a.get("columnId").getAsInt() != columnId) {
				continue;
			}
			boolean read = false;
			if (a.has("readUserIds")) {
				for (JsonElement r : a.getAsJsonArray("readUserIds")) {
					read |= r.getAsString().equals(userId);
				}
			}
			if (!read) {
				count++;
			}
		}
		return "100||" + count;
	}

	/** data (JSON array of user actions) → appended to "userActions"; replies the count stored. */
	static String uploadUserActions(Map<String, String> form, Backend b) {
		String data = form.get("data");
		if (data == null || data.trim().isEmpty()) {
			return "101||没有数据";
		}
		JsonArray batch = JsonParser.parseString(data).getAsJsonArray();
		b.list("userActions").addAll(batch);
		return "100||" + batch.size();
	}
}
