package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the backend's phone-meeting, leader-speaking and mobile-punch calls, computed from
 * the request and Backend.data() (lists "meetings", "speaks", "speakComments", "speakVoices",
 * "punches"; created empty when absent):
 * - phone meeting (txzlUrl + meetingService; userId, token = companyId): addMeeting, list,
 *   getMeetingById, startMeeting, cancelMeeting, meetingAddUser, setMeetingState. Meeting states:
 *   1 not started, 2 finished, 3 running, 4 cancelled. Member phoneState: 0 not called, 1 speaking,
 *   3 hung up, 4 muted, -2 removed. sceneState bits: 1 speak mode, 2 recording paused, 4 locked.
 *   Dates are "yyyyMMdd HH:mm:ss".
 * - leader speaking (ydzjcbbUrl + cbb_speak_httpUrl): speakList, speakDetail, speakSupport,
 *   speakViewUsers, speakGetComments, speakAddComment, speakDelComment, speakUploadFile (multipart
 *   "voice"), speakUploadSave. A user sees the speeches they published or received. Publishing is
 *   open to everyone unless the data holds a "speakPublishers" list of userIds.
 * - mobile punch (cbb_txzlbmc_url + cbb_ann_mobileCardWapUrl): getServiceTime, getPunchReportList,
 *   getPunchCard (saves a punch), getCalendarDays.
 * Replies are "status||data"; 100 = OK.
 */
public class MeetingCalls {

	private static final String MEETING_DATE = "yyyyMMdd HH:mm:ss";

	static void register(Backend b) {
		b.on("addMeeting", MeetingCalls::addMeeting);
		b.on("list", MeetingCalls::listMeetings);
		b.on("getMeetingById", MeetingCalls::getMeetingById);
		b.on("startMeeting", MeetingCalls::startMeeting);
		b.on("cancelMeeting", MeetingCalls::cancelMeeting);
		b.on("meetingAddUser", MeetingCalls::meetingAddUser);
		b.on("setMeetingState", MeetingCalls::setMeetingState);

		b.on("speakList", MeetingCalls::speakList);
		b.on("speakDetail", MeetingCalls::speakDetail);
		b.on("speakSupport", MeetingCalls::speakSupport);
		b.on("speakViewUsers", MeetingCalls::speakViewUsers);
		b.on("speakGetComments", MeetingCalls::speakGetComments);
		b.on("speakAddComment", MeetingCalls::speakAddComment);
		b.on("speakDelComment", MeetingCalls::speakDelComment);
		b.on("speakUploadFile", MeetingCalls::speakUploadFile);
		b.on("speakUploadSave", MeetingCalls::speakUploadSave);

		b.on("getServiceTime", MeetingCalls::getServiceTime);
		b.on("getPunchReportList", MeetingCalls::getPunchReportList);
		b.on("getPunchCard", MeetingCalls::getPunchCard);
		b.on("getCalendarDays", MeetingCalls::getCalendarDays);
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	private static int intOf(JsonObject o, String field, int def) {
		JsonElement e = o.get(field);
		if (e == null || e.isJsonNull()) {
			return def;
		}
		try {
			return e.getAsInt();
		} catch (Exception ex) {
			return def;
		}
	}

	/** The user entry of that id (user ids are unique across companies), or null. */
	private static JsonObject userById(Backend b, String userId) {
		return b.find("users", "userId", userId);
	}

	// ================================================================ phone meeting

	private static JsonObject meeting(Backend b, Map<String, String> form) {
		return b.find("meetings", "meetingId", form.getOrDefault("meetingId", "").trim());
	}

	private static boolean isMember(JsonObject m, String userId) {
		if (Backend.text(m, "master").equals(userId) || Backend.text(m, "hostId").equals(userId)) {
			return true;
		}
		for (JsonElement e : m.getAsJsonArray("meetingUsers")) {
			if (Backend.text(e.getAsJsonObject(), "userId").equals(userId)) {
				return true;
			}
		}
		return false;
	}

	/** A copy of the meeting with nowDate set to the server time. */
	private static JsonObject withNow(JsonObject m) {
		JsonObject copy = m.deepCopy();
		copy.addProperty("nowDate", now(MEETING_DATE));
		return copy;
	}

	/** Adds the joiners (JSON MeetingUser[]) not yet in the meeting, as not called. */
	private static int addJoiners(JsonObject m, String joinerJson) {
		JsonArray users = m.getAsJsonArray("meetingUsers");
		int added = 0;
		for (JsonElement e : JsonParser.parseString(joinerJson).getAsJsonArray()) {
			JsonObject u = e.getAsJsonObject();
			String phone = Backend.text(u, "phone");
			JsonObject existing = null;
			for (JsonElement x : users) {
				if (Backend.text(x.getAsJsonObject(), "phone").equals(phone)) {
					existing = x.getAsJsonObject();
				}
			}
			if (existing != null) {
				if (intOf(existing, "phoneState", 0) == -2) {
					existing.addProperty("phoneState", 0);
				}
				continue;
			}
			u.addProperty("phoneState", 0);
			u.addProperty("calledNum", 0);
			if (!u.has("power")) {
				u.addProperty("power", 1);
			}
			users.add(u);
			added++;
		}
		return added;
	}

	/**
	 * meeting (Meeting JSON: type 0 now / 1 scheduled, meetingOpenDate "yyyy-MM-dd HH:mm:ss", ...),
	 * joiner (MeetingUser[]), userId, token → stored with a new meetingId and password. A meeting
	 * "now" starts at once (state 3); a scheduled one waits (state 1) and must lie in the future.
	 */
	static String addMeeting(Map<String, String> form, Backend b) throws Exception {
		String meetingJson = form.get("meeting");
		String joiner = form.get("joiner");
		if (meetingJson == null || joiner == null) {
			return "101||会议信息不完整";
		}
		JsonObject m = JsonParser.parseString(meetingJson).getAsJsonObject();
		// the server's defaults for the options a client leaves out
		String[][] defaults = {{"sendSms", "1"}, {"canSpeak", "1"}, {"recordVox", "0"}, {"sendAlarm", "0"}, {"alarmMinutes", "0"}};
		for (String[] d : defaults) {
			if (!m.has(d[0]) || m.get(d[0]).isJsonNull()) {
				m.addProperty(d[0], Integer.parseInt(d[1]));
			}
		}
		m.add("meetingUsers", new JsonArray());
		addJoiners(m, joiner);
		if (m.getAsJsonArray("meetingUsers").size() < 2) {
			return "102||请选择参会人";
		}
		int id = b.nextId("meetings", "meetingId");
		m.addProperty("meetingId", id);
		m.addProperty("meetingPass", String.format("%06d", (id * 7919 + 123457) % 1000000));
		m.addProperty("compyId", Backend.num(form, "token", intOf(m, "compyId", 0)));
		m.addProperty("buildDate", now(MEETING_DATE));
		// speak mode; without recording the recording stands paused
		m.addProperty("sceneState", intOf(m, "recordVox", 0) == 1 ? 1 : 1 | 2);
		if (intOf(m, "type", 0) == 0) {
			m.addProperty("state", 3);
			m.addProperty("meetingOpenDate", now(MEETING_DATE));
			m.addProperty("startTime", now(MEETING_DATE));
			callAll(m, true);
		} else {
			Date open;
			try {
				open = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Backend.text(m, "meetingOpenDate"));
			} catch (Exception e) {
				return "103||会议时间不正确";
			}
			if (!open.after(new Date())) {
				return "103||预约时间不能早于当前时间";
			}
			m.addProperty("state", 1);
			m.addProperty("meetingOpenDate", new SimpleDateFormat(MEETING_DATE).format(open));
		}
		b.list("meetings").add(m);
		return "100||" + id;
	}

	/** userId, token, pageSize, pageNum (from 1) → the user's meetings of the company, newest first. */
	static String listMeetings(Map<String, String> form, Backend b) {
		String userId = form.getOrDefault("userId", "");
		int companyId = Backend.num(form, "token", -1);
		int pageSize = Math.max(1, Backend.num(form, "pageSize", 20));
		int pageNum = Math.max(1, Backend.num(form, "pageNum", 1));
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonElement e : b.list("meetings")) {
			JsonObject m = e.getAsJsonObject();
			if (intOf(m, "compyId", -1) == companyId && isMember(m, userId)) {
				mine.add(0, m);
			}
		}
		JsonArray page = new JsonArray();
		for (int i = (pageNum - 1) * pageSize; i < Math.min(mine.size(), pageNum * pageSize); i++) {
			page.add(withNow(mine.get(i)));
		}
		return "100||" + page;
	}

	/** meetingId → the meeting (with the server's nowDate). */
	static String getMeetingById(Map<String, String> form, Backend b) {
		JsonObject m = meeting(b, form);
		if (m == null) {
			return "101||会议不存在";
		}
		return "100||" + withNow(m);
	}

	/** meetingId → a not-started meeting starts now and every member is called. */
	static String startMeeting(Map<String, String> form, Backend b) {
		JsonObject m = meeting(b, form);
		if (m == null) {
			return "101||会议不存在";
		}
		if (intOf(m, "state", 0) != 1) {
			return "102||会议不是未开始状态";
		}
		m.addProperty("state", 3);
		m.addProperty("meetingOpenDate", now(MEETING_DATE));
		m.addProperty("startTime", now(MEETING_DATE));
		callAll(m, true);
		return "100||开始成功";
	}

	/** meetingId → a not-started meeting is cancelled (state 4). */
	static String cancelMeeting(Map<String, String> form, Backend b) {
		JsonObject m = meeting(b, form);
		if (m == null) {
			return "101||会议不存在";
		}
		if (intOf(m, "state", 0) != 1) {
			return "102||会议不是未开始状态";
		}
		m.addProperty("state", 4);
		return "100||取消成功";
	}

	/** meetingId, joiner (MeetingUser[]) → the new members join; in a running meeting they are called. */
	static String meetingAddUser(Map<String, String> form, Backend b) {
		JsonObject m = meeting(b, form);
		if (m == null) {
			return "101||会议不存在";
		}
		if ((intOf(m, "sceneState", 0) & 4) != 0) {
			return "102||会场已锁定";
		}
		addJoiners(m, form.getOrDefault("joiner", "[]"));
		if (intOf(m, "state", 0) == 3) {
			callAll(m, false);
		}
		return "100||添加成功";
	}

	/** Calls members: all of them, or only the absent ones (not called / hung up); a call is answered. */
	private static void callAll(JsonObject m, boolean everyone) {
		for (JsonElement e : m.getAsJsonArray("meetingUsers")) {
			JsonObject u = e.getAsJsonObject();
			int s = intOf(u, "phoneState", 0);
			if (s == -2 || (!everyone && s != 0 && s != 3 && s != -1 && s != 2)) {
				continue;
			}
			call(m, u);
		}
	}

	private static void call(JsonObject m, JsonObject u) {
		u.addProperty("calledNum", intOf(u, "calledNum", 0) + 1);
		boolean speak = (intOf(m, "sceneState", 0) & 1) != 0 || intOf(u, "power", 1) == 3;
		u.addProperty("phoneState", speak ? 1 : 4);
		u.addProperty("beginTime", now(MEETING_DATE));
		u.remove("endTime");
	}

	private static void hangUp(JsonObject u) {
		u.addProperty("phoneState", 3);
		u.addProperty("endTime", now(MEETING_DATE));
	}

	private static boolean present(JsonObject u) {
		int s = intOf(u, "phoneState", 0);
		return s == 1 || s == 4 || s == 5;
	}

	/**
	 * type, meetingId, meetingPass, phone, userId → one console action on a running meeting; the
	 * reply data is the type. 1 speak, 2 mute, 3 call, 4 hang up, 5 remove (member by phone); 6 venue
	 * mute, 7 unmute, 8 lock, 9 unlock, 10 call all absent, 11 end, 12 start recording, 13 pause
	 * recording, 14 hang up all, 15 remove all absent; 16 self mute, 17 self speak (the caller).
	 */
	static String setMeetingState(Map<String, String> form, Backend b) {
		JsonObject m = meeting(b, form);
		int type = Backend.num(form, "type", 0);
		if (m == null) {
			return "101||会议不存在";
		}
		if (intOf(m, "state", 0) != 3) {
			return "102||会议未在进行中";
		}
		if (!Backend.text(m, "meetingPass").equals(form.getOrDefault("meetingPass", ""))) {
			return "103||会议密码不正确";
		}
		JsonObject target = null;
		String phone = form.getOrDefault("phone", "");
		String userId = form.getOrDefault("userId", "");
		for (JsonElement e : m.getAsJsonArray("meetingUsers")) {
			JsonObject u = e.getAsJsonObject();
			if (Backend.text(u, "phone").equals(phone) || (type >= 16 && Backend.text(u, "userId").equals(userId))) {
				target = u;
			}
		}
		int scene = intOf(m, "sceneState", 0);
		switch (type) {
		case 1: case 17:
		case 2: case 16:
			if (target == null || !present(target)) {
				return "104||该成员不在会场中";
			}
			target.addProperty("phoneState", type == 1 || type == 17 ? 1 : 4);
			break;
		case 3:
			if (target == null) {
				return "104||该成员不在会议中";
			}
			call(m, target);
			break;
		case 4:
			if (target == null || !present(target)) {
				return "104||该成员不在会场中";
			}
			hangUp(target);
			break;
		case 5:
			if (target == null) {
				return "104||该成员不在会议中";
			}
			target.addProperty("phoneState", -2);
			break;
		case 6: case 7:
			m.addProperty("sceneState", type == 6 ? scene & ~1 : scene | 1);
			for (JsonElement e : m.getAsJsonArray("meetingUsers")) {
				JsonObject u = e.getAsJsonObject();
				if (present(u) && intOf(u, "power", 1) != 3) {
					u.addProperty("phoneState", type == 6 ? 4 : 1);
				}
			}
			break;
		case 8: case 9:
			m.addProperty("sceneState", type == 8 ? scene | 4 : scene & ~4);
			break;
		case 10:
			callAll(m, false);
			break;
		case 11:
			for (JsonElement e : m.getAsJsonArray("meetingUsers")) {
				if (present(e.getAsJsonObject())) {
					hangUp(e.getAsJsonObject());
				}
			}
			m.addProperty("state", 2);
			m.addProperty("meetingEndDate", now(MEETING_DATE));
			break;
		case 12: case 13:
			m.addProperty("sceneState", type == 13 ? scene | 2 : scene & ~2);
			m.addProperty("recordVox", 1);
			break;
		case 14: case 15:
			for (JsonElement e : m.getAsJsonArray("meetingUsers")) {
				JsonObject u = e.getAsJsonObject();
				if (intOf(u, "power", 1) == 3) {
					continue;
				}
				if (type == 14 && present(u)) {
					hangUp(u);
				} else if (type == 15 && !present(u) && intOf(u, "phoneState", 0) != -2) {
					u.addProperty("phoneState", -2);
				}
			}
			break;
		default:
			return "105||不支持的操作";
		}
		return "100||" + type;
	}

	// ================================================================ leader speaking

	private static JsonObject speak(Backend b, Map<String, String> form) {
		return b.find("speaks", "speakId", form.getOrDefault("speakId", "").trim());
	}

	private static List<String> ids(JsonObject o, String field) {
		List<String> out = new ArrayList<String>();
		JsonElement e = o.get(field);
		if (e != null && e.isJsonArray()) {
			for (JsonElement x : e.getAsJsonArray()) {
				out.add(x.getAsString());
			}
		}
		return out;
	}

	private static boolean canSee(JsonObject s, String userId) {
		return Backend.text(s, "userId").equals(userId) || ids(s, "publishUserIds").contains(userId);
	}

	private static boolean canPublish(Backend b, String userId) {
		JsonElement publishers = b.data().get("speakPublishers");
		if (publishers == null || !publishers.isJsonArray()) {
			return userById(b, userId) != null;
		}
		for (JsonElement e : publishers.getAsJsonArray()) {
			if (e.getAsString().equals(userId)) {
				return true;
			}
		}
		return false;
	}

	/** A SpeakItem of the speech as the given user sees it. */
	private static JsonObject speakItem(Backend b, JsonObject s, String userId) {
		JsonObject item = new JsonObject();
		for (String f : new String[] {"speakId", "userId", "userName", "userNameStr", "title", "content", "createTime", "voice"}) {
			if (s.has(f)) {
				item.add(f, s.get(f));
			}
		}
		JsonObject views = s.getAsJsonObject("views");
		item.addProperty("supportCount", ids(s, "supports").size());
		item.addProperty("commentCount", b.findAll("speakComments", "instanceId", Backend.text(s, "speakId")).size());
		item.addProperty("viewUsers", String.valueOf(views.size()));
		item.addProperty("showViewUsers", Backend.text(s, "userId").equals(userId) ? 1 : 0);
		item.addProperty("hasVoice", Backend.text(s, "voice").isEmpty() ? 0 : 1);
		item.addProperty("hasSupport", ids(s, "supports").contains(userId));
		item.addProperty("viewStatus", views.has(userId) ? 1 : 0);
		return item;
	}

	/** userId, iDisplayStart (row from 1), iDisplayLength → {status (1 = may publish), mapList}. */
	static String speakList(Map<String, String> form, Backend b) {
		String userId = form.getOrDefault("userId", "");
		int start = Math.max(1, Backend.num(form, "iDisplayStart", 1));
		int length = Math.max(1, Backend.num(form, "iDisplayLength", 15));
		List<JsonObject> seen = new ArrayList<JsonObject>();
		for (JsonElement e : b.list("speaks")) {
			if (canSee(e.getAsJsonObject(), userId)) {
				seen.add(0, e.getAsJsonObject());
			}
		}
		JsonArray page = new JsonArray();
		for (int i = start - 1; i < Math.min(seen.size(), start - 1 + length); i++) {
			page.add(speakItem(b, seen.get(i), userId));
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("status", canPublish(b, userId) ? 1 : 0);
		reply.add("mapList", page);
		return "100||" + reply;
	}

	/** userId, speakId → the speech; the user is recorded as a listener. */
	static String speakDetail(Map<String, String> form, Backend b) {
		String userId = form.getOrDefault("userId", "");
		JsonObject s = speak(b, form);
		if (s == null || !canSee(s, userId)) {
			return "101||该讲话不存在";
		}
		if (!s.getAsJsonObject("views").has(userId)) {
			s.getAsJsonObject("views").addProperty(userId, now("yyyy-MM-dd HH:mm"));
		}
		return "100||" + speakItem(b, s, userId);
	}

	/** userId, speakId → the like count after the user's like (once per user). */
	static String speakSupport(Map<String, String> form, Backend b) {
		String userId = form.getOrDefault("userId", "");
		JsonObject s = speak(b, form);
		if (s == null || !canSee(s, userId)) {
			return "101||该讲话不存在";
		}
		if (!ids(s, "supports").contains(userId)) {
			s.getAsJsonArray("supports").add(userId);
		}
		return "100||" + ids(s, "supports").size();
	}

	/** userId, speakId → the listeners grouped by department: [{groupName, users:[SpeakUser]}]. */
	static String speakViewUsers(Map<String, String> form, Backend b) {
		JsonObject s = speak(b, form);
		if (s == null || !canSee(s, form.getOrDefault("userId", ""))) {
			return "101||该讲话不存在";
		}
		Map<String, JsonArray> byGroup = new LinkedHashMap<String, JsonArray>();
		for (Map.Entry<String, JsonElement> v : s.getAsJsonObject("views").entrySet()) {
			JsonObject u = userById(b, v.getKey());
			if (u == null) {
				continue;
			}
			JsonObject g = b.find("departments", "groupId", Backend.text(u, "groupId"));
			String groupName = g == null ? "其他" : Backend.text(g, "groupName");
			JsonObject su = new JsonObject();
			su.addProperty("userId", Backend.text(u, "userId"));
			su.addProperty("userName", Backend.text(u, "userName"));
			su.addProperty("job", Backend.text(u, "job"));
			su.addProperty("photo", Backend.text(u, "photo"));
			su.addProperty("sex", intOf(u, "sex", 0));
			su.addProperty("viewTime", v.getValue().getAsString());
			byGroup.computeIfAbsent(groupName, k -> new JsonArray()).add(su);
		}
		JsonArray reply = new JsonArray();
		for (Map.Entry<String, JsonArray> g : byGroup.entrySet()) {
			JsonObject d = new JsonObject();
			d.addProperty("groupName", g.getKey());
			d.add("users", g.getValue());
			reply.add(d);
		}
		return "100||" + reply;
	}

	/** userId, speakId, iDisplayStart (row from 1), iDisplayLength → {totalCount, listMap}, newest first. */
	static String speakGetComments(Map<String, String> form, Backend b) {
		String userId = form.getOrDefault("userId", "");
		List<JsonObject> all = b.findAll("speakComments", "instanceId", form.getOrDefault("speakId", "").trim());
		int start = Math.max(1, Backend.num(form, "iDisplayStart", 1));
		int length = Math.max(1, Backend.num(form, "iDisplayLength", 10));
		JsonArray page = new JsonArray();
		for (int i = all.size() - start; i >= 0 && i > all.size() - start - length; i--) {
			JsonObject c = all.get(i).deepCopy();
			c.addProperty("delete", Backend.text(c, "userId").equals(userId) ? "1" : "0");
			page.add(c);
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("totalCount", String.valueOf(all.size()));
		reply.add("listMap", page);
		return "100||" + reply;
	}

	/** comment.createUser.userId, comment.content, comment.instanceId (speakId) → stored comment. */
	static String speakAddComment(Map<String, String> form, Backend b) {
		String userId = form.getOrDefault("comment.createUser.userId", "");
		String content = form.getOrDefault("comment.content", "");
		JsonObject s = b.find("speaks", "speakId", form.getOrDefault("comment.instanceId", "").trim());
		JsonObject u = userById(b, userId);
		if (s == null || u == null || !canSee(s, userId)) {
			return "101||该讲话不存在";
		}
		if (content.trim().isEmpty()) {
			return "102||评论内容不能为空";
		}
		JsonObject c = new JsonObject();
		c.addProperty("id", b.nextId("speakComments", "id"));
		c.addProperty("instanceId", Backend.text(s, "speakId"));
		c.addProperty("userId", intOf(u, "userId", 0));
		c.addProperty("userName", Backend.text(u, "userName"));
		c.addProperty("createTime", now("yyyy-MM-dd HH:mm"));
		c.addProperty("comment", content);
		b.list("speakComments").add(c);
		return "100||评论成功";
	}

	/** id → the comment is deleted, when it is by the user of the session (_sessionPhone). */
	static String speakDelComment(Map<String, String> form, Backend b) {
		JsonObject c = b.find("speakComments", "id", form.getOrDefault("id", "").trim());
		if (c == null) {
			return "101||评论不存在";
		}
		JsonObject author = userById(b, Backend.text(c, "userId"));
		if (author == null || !Backend.text(author, "phone").equals(form.getOrDefault("_sessionPhone", ""))) {
			return "102||只能删除自己的评论";
		}
		b.list("speakComments").remove(c);
		return "100||删除成功";
	}

	/** voice (uploaded file), voiceFileName, userId → the new voice attachment id. */
	static String speakUploadFile(Map<String, String> form, Backend b) {
		String saved = form.get("voice");
		if (saved == null || !new File(saved).isFile()) {
			return "101||未收到语音文件";
		}
		JsonObject v = new JsonObject();
		int id = b.nextId("speakVoices", "attachmentId");
		v.addProperty("attachmentId", id);
		v.addProperty("file", new File(saved).getName());
		v.addProperty("voiceFileName", form.getOrDefault("voiceFileName", ""));
		v.addProperty("userId", form.getOrDefault("userId", ""));
		b.list("speakVoices").add(v);
		return "100||" + id;
	}

	/** userId, title, content, voiceId, publishUserIds (comma list) → a new speech. */
	static String speakUploadSave(Map<String, String> form, Backend b) {
		String userId = form.getOrDefault("userId", "");
		JsonObject u = userById(b, userId);
		if (u == null || !canPublish(b, userId)) {
			return "101||没有发布权限";
		}
		String title = form.getOrDefault("title", "").trim();
		if (title.isEmpty()) {
			return "102||标题不能为空";
		}
		JsonArray receivers = new JsonArray();
		for (String r : form.getOrDefault("publishUserIds", "").split(",")) {
			if (!r.trim().isEmpty()) {
				receivers.add(r.trim());
			}
		}
		if (receivers.size() == 0) {
			return "103||请选择接收人";
		}
		String voice = form.getOrDefault("voiceId", "").trim();
		if (!voice.isEmpty() && b.find("speakVoices", "attachmentId", voice) == null) {
			return "104||语音不存在";
		}
		JsonObject s = new JsonObject();
		int id = b.nextId("speaks", "speakId");
		s.addProperty("speakId", id);
		s.addProperty("userId", intOf(u, "userId", 0));
		s.addProperty("userName", Backend.text(u, "userName"));
		s.addProperty("userNameStr", Backend.text(u, "userName") + " (" + Backend.text(u, "job") + ")");
		s.addProperty("title", title);
		s.addProperty("content", form.getOrDefault("content", ""));
		s.addProperty("createTime", now("yyyy-MM-dd HH:mm"));
		s.addProperty("voice", voice);
		s.add("publishUserIds", receivers);
		s.add("supports", new JsonArray());
		s.add("views", new JsonObject());
		b.list("speaks").add(s);
		return "100||发布成功";
	}

	// ================================================================ mobile punch

	/** userId → {date, time, canDo}: a known user may punch. */
	static String getServiceTime(Map<String, String> form, Backend b) {
		JsonObject reply = new JsonObject();
		reply.addProperty("date", now("yyyy-MM-dd"));
		reply.addProperty("time", now("HH:mm:ss"));
		reply.addProperty("canDo", userById(b, form.getOrDefault("userId", "")) != null ? 1 : 0);
		return "100||" + reply;
	}

	/** userId, date ("yyyy-MM-dd", today when absent) → that day's punches [{time, position}]. */
	static String getPunchReportList(Map<String, String> form, Backend b) {
		String userId = form.getOrDefault("userId", "");
		String date = form.get("date");
		if (date == null || date.trim().isEmpty() || "null".equals(date)) {
			date = now("yyyy-MM-dd");
		}
		JsonArray reply = new JsonArray();
		for (JsonObject p : b.findAll("punches", "userId", userId)) {
			if (Backend.text(p, "date").equals(date.trim())) {
				JsonObject r = new JsonObject();
				r.addProperty("time", Backend.text(p, "time"));
				r.addProperty("position", Backend.text(p, "position"));
				reply.add(r);
			}
		}
		return "100||" + reply;
	}

	/** userId, position, longitude, latitude → a punch at the server time. */
	static String getPunchCard(Map<String, String> form, Backend b) {
		String userId = form.getOrDefault("userId", "");
		String position = form.getOrDefault("position", "").trim();
		if (userById(b, userId) == null) {
			return "101||用户不存在";
		}
		if (position.isEmpty()) {
			return "102||请选择打卡地点";
		}
		JsonObject p = new JsonObject();
		p.addProperty("userId", userId);
		p.addProperty("date", now("yyyy-MM-dd"));
		p.addProperty("time", now("HH:mm:ss"));
		p.addProperty("position", position);
		p.addProperty("longitude", form.getOrDefault("longitude", ""));
		p.addProperty("latitude", form.getOrDefault("latitude", ""));
		b.list("punches").add(p);
		return "100||打卡成功";
	}

	/** userId → the days with punches ["yyyy-MM-dd", ...]. */
	static String getCalendarDays(Map<String, String> form, Backend b) {
		JsonArray days = new JsonArray();
		List<String> seen = new ArrayList<String>();
		for (JsonObject p : b.findAll("punches", "userId", form.getOrDefault("userId", ""))) {
			String d = Backend.text(p, "date");
			if (!seen.contains(d)) {
				seen.add(d);
				days.add(d);
			}
		}
		return "100||" + days;
	}
}
