package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the backend calls of the messages part, computed from the request and
 * Backend.data() (lists "noticeColumns", "noticeContents" seeded from stubs/host/data/messages.json
 * when absent, and "callNotices" written by the app):
 *
 * Company notices and news (notice/base/CallService, under ydzjcbbUrl + "/newsMobile/"):
 * - getNewestNotification: userID, compID, category → the company's columns of that category with
 *   the newest published item (updatedDatetime, detail = its title) and readFlag Y/N for the user;
 * - readContentManager: vid (column), loginUserId → marks the column read by the user;
 * - getAllContentIssues: vid (column), userID, pageNo, pageSize → published items of the column sent
 *   to the user (or written by them), newest first, with readFlag; 101 when the column has none;
 * - getContentIssueDetailNew: vid → the whole item (ApprovalInfo) with its distribution per unit;
 * - readContentIssue: vid, loginUserId → records that the user read the item;
 * - getContentIssueDetail: vid → its publishing process (NoticeProcess);
 * - getDistributionForDetail: vid → NoticeRange {TotalDistribution, detail: units};
 * - getReadRecords: vid → every recipient {userName, groupName, readFlag, readDatetime};
 * - findContentIssuesList / findContentIssuesList2: loginUserId, pageNo, pageSize → the items the
 *   user must approve (approve "M") / has approved (approve Y or N), as maps;
 * - approveIssues: vid, flag Y/N, comment, loginUserId → records the decision; a Y publishes the item
 *   (its column becomes unread again).
 * SMS notices (dxt, sendType 8) and voice notices (tzt, sendType 1), both at txzlUrl + tztService,
 * the company in "token":
 * - addNotice / reSend: msg (CallInfo JSON), receiver (CallUser list JSON) → stored in
 *   "callNotices" with a new callId; an immediate SMS notice is sent at once to every receiver
 *   (Backend.sendSms, fields such as 【姓名】 filled in), a voice notice records one call per receiver;
 *   a notice with a later sendTime waits (sendState 0) and is sent once that time has come (checked
 *   whenever notices are listed or read);
 * - getNoticeListPage: userId, sendType, state (-2 = all), pageNum (from 1), pageSize → the user's
 *   notices, newest first; 101 when the page is empty;
 * - getNoticeInfoById: msgId → the notice with its userList;
 * - startNoticeAtOnce: msgId → sends a waiting notice now; cancelNotice: msgId → sendState 3;
 *   deleteNotice: msgId → removed; startCall: msgId → calls again every receiver not reached;
 * - getTemplate: token → the company's SMS templates ("smsTemplates") as GenericTemplate rows, each
 *   with its contents as a JSON string (templateContents).
 * Replies are "status||data"; 100 = OK.
 */
public class MessageCalls {

	static final String TIME = "yyyy-MM-dd HH:mm:ss";
	static final String CALL_TIME = "yyyyMMdd HH:mm:ss";

	static void register(Backend b) {
		b.on("getNewestNotification", MessageCalls::getColumnList);
		b.on("readContentManager", MessageCalls::readColumn);
		b.on("getAllContentIssues", MessageCalls::getAllContentIssues);
		b.on("getContentIssueDetailNew", MessageCalls::getContentIssueDetailNew);
		b.on("readContentIssue", MessageCalls::readContentIssue);
		b.on("getContentIssueDetail", MessageCalls::getProcess);
		b.on("getDistributionForDetail", MessageCalls::getDistribution);
		b.on("getReadRecords", MessageCalls::getReadRecords);
		b.on("findContentIssuesList", (form, be) -> findIssues(form, be, true));
		b.on("findContentIssuesList2", (form, be) -> findIssues(form, be, false));
		b.on("approveIssues", MessageCalls::approveIssues);
		b.on("addNotice", MessageCalls::addNotice);
		b.on("reSend", MessageCalls::addNotice);
		b.on("getNoticeListPage", MessageCalls::getNoticeListPage);
		b.on("getNoticeInfoById", MessageCalls::getNoticeInfoById);
		b.on("startNoticeAtOnce", MessageCalls::startNoticeAtOnce);
		b.on("cancelNotice", MessageCalls::cancelNotice);
		b.on("deleteNotice", MessageCalls::deleteNotice);
		b.on("startCall", MessageCalls::startCall);
		b.on("getTemplate", MessageCalls::getTemplate);
	}

	// ------------------------------------------------------------------ seed data

	/** Adds the lists of stubs/host/data/messages.json that the data does not hold yet. */
	static void seed(Backend b) throws Exception {
		JsonObject data = b.data();
		if (data.has("noticeColumns") && data.has("noticeContents")) {
			return;
		}
		File f = new File(b.filesDir().getParentFile(), "messages.json");
		if (!f.isFile()) {
			return;
		}
		try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
			JsonObject seed = JsonParser.parseReader(r).getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
				if (!data.has(e.getKey())) {
					data.add(e.getKey(), e.getValue().deepCopy());
				}
			}
		}
	}

	static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	static int userOf(Map<String, String> form) {
		int id = Backend.num(form, "loginUserId", 0);
		return id != 0 ? id : Backend.num(form, "userID", 0);
	}

	static JsonArray array(JsonObject o, String field) {
		JsonElement e = o.get(field);
		if (e == null || !e.isJsonArray()) {
			JsonArray a = new JsonArray();
			o.add(field, a);
			return a;
		}
		return e.getAsJsonArray();
	}

	static JsonObject object(JsonObject o, String field) {
		JsonElement e = o.get(field);
		if (e == null || !e.isJsonObject()) {
			JsonObject m = new JsonObject();
			o.add(field, m);
			return m;
		}
		return e.getAsJsonObject();
	}

	static boolean contains(JsonArray a, int value) {
		for (JsonElement e : a) {
			if (e.getAsInt() == value) {
				return true;
			}
		}
		return false;
	}

	// ------------------------------------------------------------------ notices and news

	static boolean published(JsonObject c) {
		return Backend.text(c, "state").equals("2") && Backend.text(c, "approve").equals("Y");
	}

	/** The users the item is sent to: every user of its companies' groups listed in "groups". */
	static List<JsonObject> recipients(Backend b, JsonObject c) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		JsonArray groups = array(c, "groups");
		for (JsonElement e : b.list("users")) {
			JsonObject u = e.getAsJsonObject();
			if (Backend.text(u, "companyId").equals(Backend.text(c, "companyId"))
					&& contains(groups, u.get("groupId").getAsInt())) {
				out.add(u);
			}
		}
		return out;
	}

	static boolean visibleTo(Backend b, JsonObject c, int userId) {
		if (Backend.text(c, "userId").equals(String.valueOf(userId))) {
			return true;
		}
		for (JsonObject u : recipients(b, c)) {
			if (u.get("userId").getAsInt() == userId) {
				return true;
			}
		}
		return false;
	}

	static String groupName(Backend b, int groupId) {
		JsonObject g = b.find("departments", "groupId", groupId);
		return g == null ? "" : Backend.text(g, "groupName");
	}

	/** One UnitInfo per group of the item: name, member count, member names. */
	static JsonArray units(Backend b, JsonObject c) {
		JsonArray out = new JsonArray();
		List<JsonObject> users = recipients(b, c);
		for (JsonElement g : array(c, "groups")) {
			int groupId = g.getAsInt();
			StringBuilder names = new StringBuilder();
			int total = 0;
			for (JsonObject u : users) {
				if (u.get("groupId").getAsInt() == groupId) {
					if (names.length() > 0) {
						names.append("、");
					}
					names.append(Backend.text(u, "userName"));
					total++;
				}
			}
			JsonObject unit = new JsonObject();
			unit.addProperty("unitName", groupName(b, groupId));
			unit.addProperty("unitTotal", total);
			unit.addProperty("issuerName", names.toString());
			out.add(unit);
		}
		return out;
	}

	static String readFlag(JsonObject c, int userId) {
		return object(c, "reads").has(String.valueOf(userId)) ? "Y" : "N";
	}

	/** The NotifyContent / ApprovalInfo fields of an item. */
	static JsonObject item(Backend b, JsonObject c, int userId) {
		JsonObject o = new JsonObject();
		for (String f : new String[] { "vid", "title", "content", "titleIcon", "showFlag", "userName", "createdDatetime",
				"updatedDatetime", "approve", "approver", "comments", "category" }) {
			if (c.has(f)) {
				o.add(f, c.get(f));
			}
		}
		o.add("detail", array(c, "detail").deepCopy());
		o.addProperty("readFlag", readFlag(c, userId));
		o.addProperty("issuerName", Backend.text(c, "userName"));
		return o;
	}

	static JsonObject content(Backend b, Map<String, String> form) {
		return b.find("noticeContents", "vid", Backend.num(form, "vid", 0));
	}

	static String getColumnList(Map<String, String> form, Backend b) throws Exception {
		seed(b);
		int userId = userOf(form);
		String compId = String.valueOf(Backend.num(form, "compID", 0));
		String category = String.valueOf(Backend.num(form, "category", 1));
		JsonArray out = new JsonArray();
		for (JsonElement e : b.list("noticeColumns")) {
			JsonObject col = e.getAsJsonObject();
			if (!Backend.text(col, "companyId").equals(compId) || !Backend.text(col, "category").equals(category)) {
				continue;
			}
			JsonObject newest = null;
			for (JsonObject c : b.findAll("noticeContents", "columnId", col.get("vid").getAsInt())) {
				if (published(c) && visibleTo(b, c, userId) && (newest == null
						|| Backend.text(c, "updatedDatetime").compareTo(Backend.text(newest, "updatedDatetime")) > 0)) {
					newest = c;
				}
			}
			JsonObject o = new JsonObject();
			o.add("vid", col.get("vid"));
			o.addProperty("title", Backend.text(col, "title"));
			o.addProperty("titleIcon", Backend.text(col, "titleIcon"));
			o.addProperty("updatedDatetime", newest == null ? "" : Backend.text(newest, "updatedDatetime"));
			o.addProperty("detail", newest == null ? "" : Backend.text(newest, "title"));
			o.addProperty("readFlag", newest == null || contains(array(col, "readers"), userId) ? "Y" : "N");
			out.add(o);
		}
		return "100||" + out;
	}

	static String readColumn(Map<String, String> form, Backend b) throws Exception {
		seed(b);
		JsonObject col = b.find("noticeColumns", "vid", Backend.num(form, "vid", 0));
		if (col == null) {
			return "101||栏目不存在";
		}
		int userId = userOf(form);
		if (!contains(array(col, "readers"), userId)) {
			array(col, "readers").add(userId);
		}
		return "100||ok";
	}

	static String getAllContentIssues(Map<String, String> form, Backend b) throws Exception {
		seed(b);
		int userId = userOf(form);
		int page = Math.max(1, Backend.num(form, "pageNo", 1));
		int size = Math.max(1, Backend.num(form, "pageSize", 10));
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject c : b.findAll("noticeContents", "columnId", Backend.num(form, "vid", 0))) {
			if (published(c) && visibleTo(b, c, userId)) {
				items.add(c);
			}
		}
		if (items.isEmpty()) {
			return "101||新闻公告详细信息为空";
		}
		items.sort((x, y) -> Backend.text(y, "updatedDatetime").compareTo(Backend.text(x, "updatedDatetime")));
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * size; i < items.size() && i < page * size; i++) {
			out.add(item(b, items.get(i), userId));
		}
		return "100||" + out;
	}

	static String getContentIssueDetailNew(Map<String, String> form, Backend b) throws Exception {
		seed(b);
		JsonObject c = content(b, form);
		if (c == null) {
			return "101||信息不存在";
		}
		JsonObject o = item(b, c, userOf(form));
		o.add("distributionDetail", units(b, c));
		return "100||" + o;
	}

	static String readContentIssue(Map<String, String> form, Backend b) throws Exception {
		seed(b);
		JsonObject c = content(b, form);
		if (c == null) {
			return "101||信息不存在";
		}
		String userId = String.valueOf(userOf(form));
		if (!object(c, "reads").has(userId)) {
			object(c, "reads").addProperty(userId, now(TIME));
		}
		return "100||ok";
	}

	static String getProcess(Map<String, String> form, Backend b) throws Exception {
		seed(b);
		JsonObject c = content(b, form);
		if (c == null) {
			return "101||信息不存在";
		}
		JsonObject o = item(b, c, userOf(form));
		o.remove("detail");
		o.remove("readFlag");
		o.addProperty("userID", c.get("userId").getAsInt());
		o.addProperty("totalDistribution", recipients(b, c).size());
		StringBuilder names = new StringBuilder();
		for (JsonElement g : array(c, "groups")) {
			if (names.length() > 0) {
				names.append("、");
			}
			names.append(groupName(b, g.getAsInt()));
		}
		o.addProperty("distributionName", names.toString());
		o.addProperty("issueDatetime", published(c) ? Backend.text(c, "updatedDatetime") : "");
		o.addProperty("statusFlag", Backend.text(c, "state"));
		return "100||" + o;
	}

	static String getDistribution(Map<String, String> form, Backend b) throws Exception {
		seed(b);
		JsonObject c = content(b, form);
		if (c == null) {
			return "101||信息不存在";
		}
		JsonObject o = new JsonObject();
		o.addProperty("TotalDistribution", recipients(b, c).size());
		o.add("detail", units(b, c));
		return "100||" + o;
	}

	static String getReadRecords(Map<String, String> form, Backend b) throws Exception {
		seed(b);
		JsonObject c = content(b, form);
		if (c == null) {
			return "101||信息不存在";
		}
		JsonObject reads = object(c, "reads");
		JsonArray out = new JsonArray();
		for (JsonObject u : recipients(b, c)) {
			String id = Backend.text(u, "userId");
			JsonObject o = new JsonObject();
			o.addProperty("userId", id);
			o.addProperty("userName", Backend.text(u, "userName"));
			o.addProperty("groupName", groupName(b, u.get("groupId").getAsInt()));
			o.addProperty("readFlag", reads.has(id) ? "Y" : "N");
			o.addProperty("readDatetime", reads.has(id) ? reads.get(id).getAsString() : "");
			out.add(o);
		}
		return "100||" + out;
	}

	static String findIssues(Map<String, String> form, Backend b, boolean pending) throws Exception {
		seed(b);
		int userId = userOf(form);
		int page = Math.max(1, Backend.num(form, "pageNo", 1));
		int size = Math.max(1, Backend.num(form, "pageSize", 20));
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject c : b.findAll("noticeContents", "approverId", userId)) {
			if (Backend.text(c, "state").equals(pending ? "1" : "2")) {
				items.add(c);
			}
		}
		items.sort((x, y) -> Backend.text(y, "updatedDatetime").compareTo(Backend.text(x, "updatedDatetime")));
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * size; i < items.size() && i < page * size; i++) {
			JsonObject c = items.get(i);
			JsonObject col = b.find("noticeColumns", "vid", Backend.text(c, "columnId"));
			JsonObject o = new JsonObject();
			o.addProperty("vid", Backend.text(c, "vid"));
			o.addProperty("title", Backend.text(c, "title"));
			o.addProperty("managerTitle", col == null ? "" : Backend.text(col, "title"));
			o.addProperty("updatedDatetime", Backend.text(c, "updatedDatetime"));
			o.addProperty("approve", pending ? "M" : Backend.text(c, "approve"));
			o.addProperty("userName", Backend.text(c, "userName"));
			o.addProperty("catetory", Backend.text(c, "category"));
			out.add(o);
		}
		return "100||" + out;
	}

	static String approveIssues(Map<String, String> form, Backend b) throws Exception {
		seed(b);
		JsonObject c = content(b, form);
		if (c == null) {
			return "101||信息不存在";
		}
		int userId = userOf(form);
		if (!Backend.text(c, "approverId").equals(String.valueOf(userId)) || !Backend.text(c, "state").equals("1")) {
			return "101||无需审批";
		}
		String flag = "Y".equals(form.get("flag")) ? "Y" : "N";
		String comment = form.getOrDefault("comment", "");
		c.addProperty("approve", flag);
		c.addProperty("comments", "null".equals(comment) ? "" : comment);
		c.addProperty("state", 2);
		c.addProperty("updatedDatetime", now(TIME));
		if ("Y".equals(flag)) {
			JsonObject col = b.find("noticeColumns", "vid", Backend.text(c, "columnId"));
			if (col != null) {
				col.add("readers", new JsonArray());
			}
		}
		return "100||审批成功";
	}

	// ------------------------------------------------------------------ SMS and voice notices

	static JsonObject notice(Backend b, Map<String, String> form) {
		JsonObject n = b.find("callNotices", "callId", Backend.num(form, "msgId", 0));
		return n != null && Backend.text(n, "companyId").equals(form.getOrDefault("token", "")) ? n : null;
	}

	/** The text a receiver gets: the notice's sms/content with 【field】 markers filled from the receiver. */
	static String textFor(JsonObject n, JsonObject u) {
		String text = Backend.text(n, "sms").isEmpty() ? Backend.text(n, "callContent") : Backend.text(n, "sms");
		text = text.replace("【称呼】", Backend.text(u, "userName")).replace("【姓名】", Backend.text(u, "userName"))
				.replace("【部门】", Backend.text(u, "groupName")).replace("【职务】", Backend.text(u, "job"))
				.replace("【手机】", Backend.text(u, "phone")).replace("【V网短号】", Backend.text(u, "vNum"))
				.replace("【V网】", Backend.text(u, "vNum")).replace("【邮箱】", Backend.text(u, "email"));
		String sign = Backend.text(n, "sign");
		return sign.isEmpty() ? text : text + "【" + sign + "】";
	}

	/** Sends (SMS) or places (voice) the notice to the given receivers, now. */
	static void deliver(Backend b, JsonObject n, List<JsonObject> users) {
		String time = now(CALL_TIME);
		boolean sms = "8".equals(Backend.text(n, "sendType"));
		for (JsonObject u : users) {
			if (sms) {
				b.sendSms(Backend.text(n, "masterPhone"), Backend.text(u, "phone"), textFor(n, u));
			} else {
				JsonObject ticket = new JsonObject();
				ticket.addProperty("type", 1);
				ticket.addProperty("longTime", 0);
				ticket.addProperty("callTime", time);
				array(u, "ticketList").add(ticket);
			}
			u.addProperty("callState", 2);
			u.addProperty("callTime", time);
			u.addProperty("endTime", time);
			u.addProperty("timeLong", 0);
		}
		int done = 0;
		for (JsonElement e : array(n, "userList")) {
			if ("2".equals(Backend.text(e.getAsJsonObject(), "callState"))) {
				done++;
			}
		}
		n.addProperty("callNumSucceed", done);
		n.addProperty("callNumFail", array(n, "userList").size() - done);
		n.addProperty("sendState", 2);
		n.addProperty("endTime", time);
		n.addProperty("lastUpdateTime", time);
	}

	/** The app's send time ("yyyy-MM-dd HH:mm:ss") in the server's form "yyyyMMdd HH:mm:ss"; def when empty. */
	static String callTime(String text, String def) {
		for (String pattern : new String[] { TIME, CALL_TIME }) {
			try {
				return new SimpleDateFormat(CALL_TIME).format(new SimpleDateFormat(pattern).parse(text));
			} catch (Exception e) {
				// try the next form
			}
		}
		return def;
	}

	static List<JsonObject> users(JsonObject n) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : array(n, "userList")) {
			out.add(e.getAsJsonObject());
		}
		return out;
	}

	static String addNotice(Map<String, String> form, Backend b) throws Exception {
		JsonObject n = JsonParser.parseString(form.getOrDefault("msg", "{}")).getAsJsonObject();
		JsonArray receivers = JsonParser.parseString(form.getOrDefault("receiver", "[]")).getAsJsonArray();
		if (receivers.size() == 0) {
			return "101||请选择接收人";
		}
		int callId = b.nextId("callNotices", "callId");
		String time = now(CALL_TIME);
		n.addProperty("callId", callId);
		n.addProperty("companyId", Backend.num(form, "token", 0));
		n.addProperty("userId", form.getOrDefault("userId", ""));
		n.addProperty("insertTime", time);
		n.addProperty("sendTime", callTime(Backend.text(n, "sendTime"), time));
		for (String f : new String[] { "followSendSms", "recallNum", "intervalTime", "needConfirm" }) {
			if (!n.has(f) || n.get(f).isJsonNull()) {
				n.addProperty(f, 0);
			}
		}
		Set<String> names = new LinkedHashSet<String>();
		JsonArray list = new JsonArray();
		for (JsonElement e : receivers) {
			JsonObject u = e.getAsJsonObject();
			u.addProperty("callId", callId);
			u.addProperty("callState", 0);
			names.add(Backend.text(u, "userName").isEmpty() ? Backend.text(u, "phone") : Backend.text(u, "userName"));
			list.add(u);
		}
		n.add("userList", list);
		n.addProperty("userNum", list.size());
		n.addProperty("userNames", String.join(",", names));
		n.addProperty("showContent", Backend.text(n, "callContent"));
		n.addProperty("callNumSucceed", 0);
		n.addProperty("callNumFail", 0);
		n.addProperty("sendState", 0);
		b.list("callNotices").add(n);
		if (Backend.text(n, "sendTime").compareTo(time) <= 0) {
			deliver(b, n, users(n));
		}
		return "100||" + callId;
	}

	/** The server's scheduler: every waiting notice whose send time has come is sent. */
	static void sendDue(Backend b) {
		String time = now(CALL_TIME);
		for (JsonElement e : b.list("callNotices")) {
			JsonObject n = e.getAsJsonObject();
			if ("0".equals(Backend.text(n, "sendState")) && Backend.text(n, "sendTime").compareTo(time) <= 0) {
				deliver(b, n, users(n));
			}
		}
	}

	static String getNoticeListPage(Map<String, String> form, Backend b) {
		sendDue(b);
		String company = form.getOrDefault("token", "");
		String userId = form.getOrDefault("userId", "");
		String sendType = form.getOrDefault("sendType", "");
		int state = Backend.num(form, "state", -2);
		int page = Math.max(1, Backend.num(form, "pageNum", 1));
		int size = Math.max(1, Backend.num(form, "pageSize", 10));
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement e : b.list("callNotices")) {
			JsonObject n = e.getAsJsonObject();
			if (Backend.text(n, "companyId").equals(company) && Backend.text(n, "userId").equals(userId)
					&& Backend.text(n, "sendType").equals(sendType)
					&& (state < 0 || Backend.text(n, "sendState").equals(String.valueOf(state)))) {
				items.add(n);
			}
		}
		items.sort((x, y) -> Integer.compare(y.get("callId").getAsInt(), x.get("callId").getAsInt()));
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * size; i < items.size() && i < page * size; i++) {
			JsonObject o = items.get(i).deepCopy();
			o.remove("userList");
			out.add(o);
		}
		return out.size() == 0 ? "101||没有更多数据了" : "100||" + out;
	}

	static String getNoticeInfoById(Map<String, String> form, Backend b) {
		sendDue(b);
		JsonObject n = notice(b, form);
		return n == null ? "101||通知不存在" : "100||" + n;
	}

	static String startNoticeAtOnce(Map<String, String> form, Backend b) {
		JsonObject n = notice(b, form);
		if (n == null || !"0".equals(Backend.text(n, "sendState"))) {
			return "101||该通知不能立即发送";
		}
		n.addProperty("sendTime", now(CALL_TIME));
		deliver(b, n, users(n));
		return "100||发送成功";
	}

	static String cancelNotice(Map<String, String> form, Backend b) {
		JsonObject n = notice(b, form);
		if (n == null || !"0".equals(Backend.text(n, "sendState"))) {
			return "101||该通知不能取消";
		}
		n.addProperty("sendState", 3);
		n.addProperty("lastUpdateTime", now(CALL_TIME));
		return "100||取消成功";
	}

	static String deleteNotice(Map<String, String> form, Backend b) {
		JsonObject n = notice(b, form);
		if (n == null) {
			return "101||通知不存在";
		}
		b.list("callNotices").remove(n);
		return "100||删除成功";
	}

	static String startCall(Map<String, String> form, Backend b) {
		JsonObject n = notice(b, form);
		if (n == null) {
			return "101||通知不存在";
		}
		List<JsonObject> failed = new ArrayList<JsonObject>();
		for (JsonObject u : users(n)) {
			if (!"2".equals(Backend.text(u, "callState")) && !"3".equals(Backend.text(u, "callState"))) {
				failed.add(u);
			}
		}
		if (failed.isEmpty()) {
			return "101||没有未接通的人员";
		}
		deliver(b, n, failed);
		return "100||重呼成功";
	}

	static String getTemplate(Map<String, String> form, Backend b) throws Exception {
		seed(b);
		JsonArray out = new JsonArray();
		for (JsonObject t : b.findAll("smsTemplates", "companyId", Backend.num(form, "token", 0))) {
			JsonArray contents = new JsonArray();
			for (JsonElement e : array(t, "contents")) {
				JsonObject c = e.getAsJsonObject().deepCopy();
				c.add("templateId", t.get("templateId"));
				contents.add(c);
			}
			JsonObject o = new JsonObject();
			o.add("templateId", t.get("templateId"));
			o.addProperty("templateName", Backend.text(t, "templateName"));
			o.addProperty("templateContents", contents.toString());
			out.add(o);
		}
		return "100||" + out;
	}
}
