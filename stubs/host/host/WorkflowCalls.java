package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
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
 * Stands in for the backend's announcement calls (libannounce: configured at ydzjcbbUrl) and
 * document/workflow calls (libdocandwflow: configured at cbb_txzlbmc_url), computed from the request
 * and the data. Their lists ("announcements", "announceBranches", "announceAttachments",
 * "wfCategories", "wfProcesses", "wfInstances", "wfAdvices") come from stubs/host/data/workflow.json
 * and are added to Backend.data() when it lacks them (again after a reset); the app's writes
 * (read marks, new applications, approvals, opinions) change them in memory.
 *
 * Announcements: getAllGoodNotify (a column's notices for the user, paged), getWapAttachList,
 * checkHaveNotReadNotify (marks read), mobileView (publish range), mobileRead / mobileUnread
 * (who has / has not read), mobileFlow (who has handled it), getBranchList, getGroupColumn,
 * getClmViewList, and the page mobileView.jsp (the notice text for the detail WebView).
 * Workflow: getMystart, getMyWait, getMyprocesst, view, taskIsEnd, getProcessCategoryList,
 * getProcessAttributeList, getStartFormProperties, getStartNextTaskInfo, getNextTaskInfo,
 * startProcess, approve, selectGroup, updateAdvice, getAdviceList, and downfile.action (an
 * attachment's content). Replies are "status||data"; 100 = OK.
 */
public class WorkflowCalls {

	static final String DATA_FILE = "workflow.json";

	static void register(Backend b) {
		try {
			ensureData(b);
		} catch (IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
		b.on("getAllGoodNotify", WorkflowCalls::getAllGoodNotify);
		b.on("getWapAttachList", WorkflowCalls::getWapAttachList);
		b.on("checkHaveNotReadNotify", onNotice(WorkflowCalls::checkHaveNotReadNotify));
		b.on("mobileView", onNotice(WorkflowCalls::mobileView));
		b.on("mobileRead", onNotice((n, form, be) -> readers(n, be, true)));
		b.on("mobileUnread", onNotice((n, form, be) -> readers(n, be, false)));
		b.on("mobileFlow", onNotice(WorkflowCalls::mobileFlow));
		b.on("getBranchList", WorkflowCalls::getBranchList);
		b.on("getGroupColumn", WorkflowCalls::getGroupColumn);
		b.on("getClmViewList", WorkflowCalls::getClmViewList);
		b.on("mobileView.jsp", WorkflowCalls::noticePage);

		b.on("getMystart", WorkflowCalls::getMystart);
		b.on("getMyWait", WorkflowCalls::getMyWait);
		b.on("getMyprocesst", WorkflowCalls::getMyprocesst);
		b.on("view", WorkflowCalls::view);
		b.on("taskIsEnd", WorkflowCalls::taskIsEnd);
		b.on("getProcessCategoryList", WorkflowCalls::getProcessCategoryList);
		b.on("getProcessAttributeList", WorkflowCalls::getProcessAttributeList);
		b.on("getStartFormProperties", WorkflowCalls::getStartFormProperties);
		b.on("getStartNextTaskInfo", WorkflowCalls::getStartNextTaskInfo);
		b.on("getNextTaskInfo", WorkflowCalls::getNextTaskInfo);
		b.on("startProcess", WorkflowCalls::startProcess);
		b.on("approve", WorkflowCalls::approve);
		b.on("selectGroup", WorkflowCalls::selectGroup);
		b.on("updateAdvice", WorkflowCalls::updateAdvice);
		b.on("getAdviceList", WorkflowCalls::getAdviceList);
		b.onFile("downfile.action", WorkflowCalls::downfile);
	}

	// ---------------------------------------------------------------- data

	/** Adds the lists of workflow.json that the data lacks. */
	static void ensureData(Backend b) throws IOException {
		JsonObject data = b.data();
		if (data.has("wfProcesses") && data.has("announcements")) {
			return;
		}
		File f = new File(b.filesDir().getParentFile(), DATA_FILE);
		JsonObject mine;
		try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
			mine = JsonParser.parseReader(r).getAsJsonObject();
		}
		for (Map.Entry<String, JsonElement> e : mine.entrySet()) {
			if (!data.has(e.getKey())) {
				data.add(e.getKey(), e.getValue().deepCopy());
			}
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The user entry of that id, or null. */
	static JsonObject user(Backend b, String userId) {
		return b.find("users", "userId", userId.trim());
	}

	static int companyOf(Backend b, String userId) {
		JsonObject u = user(b, userId);
		return u == null ? -1 : u.get("companyId").getAsInt();
	}

	static boolean contains(JsonArray a, String value) {
		if (a == null) {
			return false;
		}
		for (JsonElement e : a) {
			if (e.getAsString().equals(value)) {
				return true;
			}
		}
		return false;
	}

	static String groupName(Backend b, JsonObject user) {
		JsonObject g = b.find("departments", "groupId", Backend.text(user, "groupId"));
		return g == null ? "" : Backend.text(g, "groupName");
	}

	// ---------------------------------------------------------------- announcements

	/** The users an announcement goes to: its sendGroupIds' members, or the whole company. */
	static List<JsonObject> recipients(Backend b, JsonObject notice) {
		JsonArray groups = notice.has("sendGroupIds") ? notice.getAsJsonArray("sendGroupIds") : new JsonArray();
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject u : b.findAll("users", "companyId", Backend.text(notice, "companyId"))) {
			if (groups.size() == 0 || contains(groups, Backend.text(u, "groupId"))) {
				out.add(u);
			}
		}
		return out;
	}

	static boolean isRead(JsonObject notice, String userId) {
		return contains(notice.getAsJsonArray("readUserIds"), userId);
	}

	/** The notices of columnId (and notifyType unless 0) that reach userId, newest first. */
	static List<JsonObject> noticesFor(Backend b, String userId, int columnId, int notifyType) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject n : b.findAll("announcements", "companyId", companyOf(b, userId))) {
			if (n.get("columnId").getAsInt() != columnId) {
				continue;
			}
			if (notifyType != 0 && n.get("notifyType").getAsInt() != notifyType) {
				continue;
			}
			boolean reaches = false;
			for (JsonObject u : recipients(b, n)) {
				reaches |= Backend.text(u, "userId").equals(userId);
			}
			if (reaches) {
				out.add(n);
			}
		}
		out.sort((x, y) -> Backend.text(y, "approveTime").compareTo(Backend.text(x, "approveTime")));
		return out;
	}

	/** A notice as the list item the app reads (NoticeListInfo / AllWapNotify). */
	static JsonObject noticeItem(JsonObject n, String userId) {
		JsonObject o = new JsonObject();
		o.addProperty("notifyId", Backend.text(n, "notifyId"));
		o.addProperty("subject", Backend.text(n, "subject"));
		o.addProperty("content", Backend.text(n, "content"));
		o.addProperty("createUserName", Backend.text(n, "createUserName"));
		o.addProperty("approveTime", Backend.text(n, "approveTime"));
		o.addProperty("attmentIds", Backend.text(n, "attmentIds"));
		o.addProperty("isSignCheck", isRead(n, userId) ? "1" : "0");
		o.addProperty("isTop", Backend.text(n, "isTop"));
		o.addProperty("image", Backend.text(n, "image"));
		return o;
	}

	/** "1" when a notice of the list has an image, else "0". */
	static String showImage(JsonArray notices) {
		for (JsonElement n : notices) {
			if (!Backend.text(n.getAsJsonObject(), "image").isEmpty()) {
				return "1";
			}
		}
		return "0";
	}

	/** columnId, userId, notifyType, iDisplayStart (1-based record), iDisplayLength → {mapList, showImage}. */
	static String getAllGoodNotify(Map<String, String> form, Backend b) throws IOException {
		ensureData(b);
		String userId = form.getOrDefault("userId", "");
		List<JsonObject> all = noticesFor(b, userId, Backend.num(form, "columnId", 35), Backend.num(form, "notifyType", 0));
		int start = Math.max(Backend.num(form, "iDisplayStart", 1) - 1, 0);
		int length = Backend.num(form, "iDisplayLength", 10);
		JsonArray page = new JsonArray();
		for (int i = start; i < all.size() && i < start + length; i++) {
			page.add(noticeItem(all.get(i), userId));
		}
		JsonObject model = new JsonObject();
		model.add("mapList", page);
		model.addProperty("showImage", showImage(page));
		return "100||" + model;
	}

	/** attmentIds (comma separated) → [{attachmentName, fileSize, url, viewUrl, suffix}]. */
	static String getWapAttachList(Map<String, String> form, Backend b) throws IOException {
		ensureData(b);
		JsonArray out = new JsonArray();
		for (String id : form.getOrDefault("attmentIds", "").split(",")) {
			JsonObject a = id.trim().isEmpty() ? null : b.find("announceAttachments", "attachmentId", id.trim());
			if (a == null) {
				continue;
			}
			File file = new File(b.filesDir(), Backend.text(a, "file"));
			String url = "http://127.0.0.1:" + b.port() + "/files/" + Backend.text(a, "file");
			JsonObject o = new JsonObject();
			o.addProperty("attachmentName", Backend.text(a, "attachmentName"));
			o.addProperty("fileSize", file.length() + "B");
			o.addProperty("url", url);
			o.addProperty("viewUrl", url);
			o.addProperty("suffix", Backend.text(a, "suffix"));
			out.add(o);
		}
		return "100||" + out;
	}

	/** A call on one notice, the one the form's notifyId names. */
	interface NoticeCall {
		String answer(JsonObject notice, Map<String, String> form, Backend b);
	}

	/** The call on the notice that the form's notifyId names; a notice that does not exist is answered 101. */
	static Backend.Call onNotice(NoticeCall call) {
		return (form, b) -> {
			ensureData(b);
			JsonObject n = b.find("announcements", "notifyId", form.getOrDefault("notifyId", "").trim());
			return n == null ? "101||公告不存在" : call.answer(n, form, b);
		};
	}

	/** notifyId, userId → marks the notice read by the user, at this time. */
	static String checkHaveNotReadNotify(JsonObject n, Map<String, String> form, Backend b) {
		String userId = form.getOrDefault("userId", "").trim();
		if (!n.has("readUserIds")) {
			n.add("readUserIds", new JsonArray());
		}
		if (!isRead(n, userId)) {
			n.getAsJsonArray("readUserIds").add(Integer.parseInt(userId));
			if (!n.has("readTimes")) {
				n.add("readTimes", new JsonObject());
			}
			n.getAsJsonObject("readTimes").addProperty(userId, now());
		}
		return "100||" + n.getAsJsonArray("readUserIds").size();
	}

	/** notifyId → {totalCount, data:[{departName, person, personCount}]} of the notice's recipients. */
	static String mobileView(JsonObject n, Map<String, String> form, Backend b) {
		List<JsonObject> users = recipients(b, n);
		Set<String> groupIds = new LinkedHashSet<String>();
		for (JsonObject u : users) {
			groupIds.add(Backend.text(u, "groupId"));
		}
		JsonArray data = new JsonArray();
		for (String g : groupIds) {
			StringBuilder names = new StringBuilder();
			int count = 0;
			for (JsonObject u : users) {
				if (Backend.text(u, "groupId").equals(g)) {
					names.append(names.length() > 0 ? "、" : "").append(Backend.text(u, "userName"));
					count++;
				}
			}
			JsonObject d = new JsonObject();
			JsonObject dept = b.find("departments", "groupId", g);
			d.addProperty("departName", dept == null ? "" : Backend.text(dept, "groupName"));
			d.addProperty("person", names.toString());
			d.addProperty("personCount", String.valueOf(count));
			data.add(d);
		}
		JsonObject area = new JsonObject();
		area.addProperty("totalCount", String.valueOf(users.size()));
		area.add("data", data);
		return "100||" + area;
	}

	/** notifyId → the recipients who have (read=true) or have not read it: [{username, job, groupName, photo, createDate}]. */
	static String readers(JsonObject n, Backend b, boolean read) {
		JsonArray out = new JsonArray();
		for (JsonObject u : recipients(b, n)) {
			if (isRead(n, Backend.text(u, "userId")) != read) {
				continue;
			}
			out.add(personRow(b, u, read && n.has("readTimes") ? Backend.text(n.getAsJsonObject("readTimes"), Backend.text(u, "userId")) : ""));
		}
		return "100||" + out;
	}

	/** notifyId → who has handled the notice and when ("handlers"): [{username, job, groupName, photo, createDate}]. */
	static String mobileFlow(JsonObject n, Map<String, String> form, Backend b) {
		JsonArray out = new JsonArray();
		for (JsonElement h : n.has("handlers") ? n.getAsJsonArray("handlers") : new JsonArray()) {
			JsonObject u = user(b, Backend.text(h.getAsJsonObject(), "userId"));
			out.add(personRow(b, u == null ? new JsonObject() : u, Backend.text(h.getAsJsonObject(), "time")));
		}
		return "100||" + out;
	}

	/** One person of a notice's read or handling list: {username, job, groupName, photo, createDate}. */
	static JsonObject personRow(Backend b, JsonObject u, String createDate) {
		JsonObject o = new JsonObject();
		o.addProperty("username", Backend.text(u, "userName"));
		o.addProperty("job", Backend.text(u, "job"));
		o.addProperty("groupName", groupName(b, u));
		o.addProperty("photo", Backend.text(u, "photo"));
		o.addProperty("createDate", createDate);
		return o;
	}

	/** columnId, userId → the column's branches: [{name, notifyType, subject, createDate, image, showImage, hasRead}]. */
	static String getBranchList(Map<String, String> form, Backend b) throws IOException {
		ensureData(b);
		String userId = form.getOrDefault("userId", "");
		int columnId = Backend.num(form, "columnId", 35);
		JsonArray out = new JsonArray();
		for (JsonObject br : b.findAll("announceBranches", "columnId", columnId)) {
			List<JsonObject> notices = noticesFor(b, userId, columnId, br.get("notifyType").getAsInt());
			boolean hasRead = true;
			for (JsonObject n : notices) {
				hasRead &= isRead(n, userId);
			}
			JsonObject o = new JsonObject();
			o.addProperty("name", Backend.text(br, "name"));
			o.addProperty("notifyType", br.get("notifyType").getAsInt());
			o.addProperty("subject", notices.isEmpty() ? "" : Backend.text(notices.get(0), "subject"));
			o.addProperty("createDate", notices.isEmpty() ? "" : Backend.text(notices.get(0), "approveTime"));
			String image = notices.isEmpty() ? "" : Backend.text(notices.get(0), "image");
			o.addProperty("image", image);
			o.addProperty("showImage", image.isEmpty() ? "0" : "1");
			o.addProperty("hasRead", hasRead);
			out.add(o);
		}
		return "100||" + out;
	}

	/** userId → the groups (branches) that hold notices reaching the user: [{groupId, groupName}]. */
	static String getGroupColumn(Map<String, String> form, Backend b) throws IOException {
		ensureData(b);
		String userId = form.getOrDefault("userId", "").trim();
		JsonArray out = new JsonArray();
		for (JsonElement e : b.list("announceBranches")) {
			JsonObject br = e.getAsJsonObject();
			if (noticesFor(b, userId, br.get("columnId").getAsInt(), br.get("notifyType").getAsInt()).isEmpty()) {
				continue;
			}
			JsonObject o = new JsonObject();
			o.addProperty("groupId", Backend.text(br, "notifyType"));
			o.addProperty("groupName", Backend.text(br, "name"));
			out.add(o);
		}
		return "100||" + out;
	}

	/** groupId, userId, columnId, iDisplayStart (offset) → {mapList, showImage}, 15 a page. */
	static String getClmViewList(Map<String, String> form, Backend b) throws IOException {
		ensureData(b);
		String userId = form.getOrDefault("userId", "");
		List<JsonObject> all = noticesFor(b, userId, Backend.num(form, "columnId", 35), Backend.num(form, "groupId", 0));
		int start = Math.max(Backend.num(form, "iDisplayStart", 0), 0);
		JsonArray page = new JsonArray();
		for (int i = start; i < all.size() && i < start + 15; i++) {
			page.add(noticeItem(all.get(i), userId));
		}
		JsonObject model = new JsonObject();
		model.add("mapList", page);
		model.addProperty("showImage", showImage(page));
		return "100||" + model;
	}

	/** id → the notice text that the detail page shows (its WebView URL ends in mobileView.jsp). */
	static String noticePage(Map<String, String> form, Backend b) throws IOException {
		ensureData(b);
		JsonObject n = b.find("announcements", "notifyId", form.getOrDefault("id", "").trim());
		if (n == null) {
			return "公告不存在";
		}
		return Backend.text(n, "subject") + "\n" + Backend.text(n, "createUserName") + " " + Backend.text(n, "approveTime")
				+ "\n\n" + Backend.text(n, "content");
	}

	// ---------------------------------------------------------------- workflow

	static JsonObject process(Backend b, String processId) {
		return b.find("wfProcesses", "id", processId.trim());
	}

	static JsonObject instance(Backend b, String instanceId) {
		return b.find("wfInstances", "instanceId", instanceId == null ? "" : instanceId.trim());
	}

	static String categoryName(Backend b, JsonObject process) {
		JsonObject c = b.find("wfCategories", "categoryId", Backend.text(process, "categoryId"));
		return c == null ? "" : Backend.text(c, "categoryName");
	}

	/** Sorts newest first and cuts the page iDisplayStart (offset) / iDisplayLength. */
	static JsonArray page(List<JsonObject> items, Map<String, String> form, String timeField) {
		items.sort((x, y) -> Backend.text(y, timeField).compareTo(Backend.text(x, timeField)));
		int start = Math.max(Backend.num(form, "iDisplayStart", 0), 0);
		int length = Backend.num(form, "iDisplayLength", 15);
		JsonArray out = new JsonArray();
		for (int i = start; i < items.size() && i < start + length; i++) {
			out.add(items.get(i));
		}
		return out;
	}

	/** An instance as a list row (MyWaitProcess). */
	static JsonObject row(Backend b, JsonObject in) {
		JsonObject o = new JsonObject();
		o.addProperty("moduleCode", Backend.text(in, "moduleCode"));
		o.addProperty("instanceId", Backend.text(in, "instanceId"));
		o.addProperty("title", Backend.text(in, "title"));
		o.addProperty("categoryName", categoryName(b, process(b, Backend.text(in, "processId"))));
		o.addProperty("createrName", Backend.text(in, "createrName"));
		o.addProperty("createrTime", Backend.text(in, "createrTime"));
		o.addProperty("startTime", Backend.text(in, "createrTime"));
		o.addProperty("state", Backend.text(in, "state"));
		return o;
	}

	/** userId, iDisplayStart, iDisplayLength → the applications the user started. */
	static String getMystart(Map<String, String> form, Backend b) throws IOException {
		ensureData(b);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject in : b.findAll("wfInstances", "createrId", form.getOrDefault("userId", "").trim())) {
			rows.add(row(b, in));
		}
		return "100||" + page(rows, form, "createrTime");
	}

	/** userId, iDisplayStart, iDisplayLength → the open applications waiting for the user. */
	static String getMyWait(Map<String, String> form, Backend b) throws IOException {
		ensureData(b);
		String userId = form.getOrDefault("userId", "").trim();
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : b.list("wfInstances")) {
			JsonObject in = e.getAsJsonObject();
			if ("审批中".equals(Backend.text(in, "state")) && contains(in.getAsJsonArray("assigneeIds"), userId)) {
				rows.add(row(b, in));
			}
		}
		rows.addAll(noticeRows(b, userId, true));
		return "100||" + page(rows, form, "createrTime");
	}

	/** userId, iDisplayStart, iDisplayLength → the applications the user has approved, with the user's opinion. */
	static String getMyprocesst(Map<String, String> form, Backend b) throws IOException {
		ensureData(b);
		String userId = form.getOrDefault("userId", "").trim();
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : b.list("wfInstances")) {
			JsonObject in = e.getAsJsonObject();
			for (JsonElement p : in.getAsJsonArray("processed")) {
				JsonObject done = p.getAsJsonObject();
				if (!Backend.text(done, "userId").equals(userId)) {
					continue;
				}
				JsonObject o = new JsonObject();
				o.addProperty("moduleCode", Backend.text(in, "moduleCode"));
				o.addProperty("instanceId", Backend.text(in, "instanceId"));
				o.addProperty("title", Backend.text(in, "title"));
				o.addProperty("categoryName", categoryName(b, process(b, Backend.text(in, "processId"))));
				o.addProperty("processerName", Backend.text(done, "userName"));
				o.addProperty("endTime", Backend.text(done, "time"));
				o.addProperty("advice", Backend.text(done, "advice"));
				rows.add(o);
			}
		}
		rows.addAll(noticeRows(b, userId, false));
		return "100||" + page(rows, form, "endTime");
	}

	/**
	 * The company notices and news (MessageCalls' noticeContents) the user is to approve (pending:
	 * state 1) or has approved (state 2), as rows of the same lists: moduleCode notify / news, the
	 * item's vid as instanceId.
	 */
	static List<JsonObject> noticeRows(Backend b, String userId, boolean pending) throws IOException {
		try {
			MessageCalls.seed(b);
		} catch (Exception e) {
			throw new IOException(e);
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : b.list("noticeContents")) {
			JsonObject c = e.getAsJsonObject();
			if (!Backend.text(c, "approverId").equals(userId) || !Backend.text(c, "state").equals(pending ? "1" : "2")) {
				continue;
			}
			JsonObject column = b.find("noticeColumns", "vid", Backend.text(c, "columnId"));
			JsonObject o = new JsonObject();
			o.addProperty("moduleCode", "2".equals(Backend.text(c, "category")) ? "news" : "notify");
			o.addProperty("instanceId", Backend.text(c, "vid"));
			o.addProperty("title", Backend.text(c, "title"));
			o.addProperty("categoryName", column == null ? "" : Backend.text(column, "title"));
			if (pending) {
				o.addProperty("createrName", Backend.text(c, "userName"));
				o.addProperty("createrTime", Backend.text(c, "createdDatetime"));
				o.addProperty("startTime", Backend.text(c, "createdDatetime"));
				o.addProperty("state", "审批中");
			} else {
				o.addProperty("processerName", Backend.text(c, "approver"));
				o.addProperty("endTime", Backend.text(c, "updatedDatetime"));
				o.addProperty("advice", Backend.text(c, "comments"));
			}
			rows.add(o);
		}
		return rows;
	}

	/** The process form with the instance's values: [{propertyId, name, cnName, value, htmlType, canEdit, options|radios|expr}]. */
	static JsonArray formOf(JsonObject process, JsonObject in, boolean canEdit) {
		JsonArray out = new JsonArray();
		for (JsonElement e : process.getAsJsonArray("form")) {
			JsonObject p = e.getAsJsonObject().deepCopy();
			String value = "";
			if (in != null) {
				for (JsonElement v : in.getAsJsonArray("formData")) {
					if (Backend.text(v.getAsJsonObject(), "name").equals(Backend.text(p, "name"))) {
						value = Backend.text(v.getAsJsonObject(), "value");
					}
				}
			}
			p.addProperty("value", value);
			p.addProperty("canEdit", canEdit && p.get("canEdit").getAsBoolean());
			out.add(p);
		}
		return out;
	}

	/** instanceId, userId → {detail, attach, history}; the form is editable for a current approver. */
	static String view(Map<String, String> form, Backend b) throws IOException {
		ensureData(b);
		JsonObject in = instance(b, form.get("instanceId"));
		if (in == null) {
			return "101||流程不存在";
		}
		boolean approver = "审批中".equals(Backend.text(in, "state"))
				&& contains(in.getAsJsonArray("assigneeIds"), form.getOrDefault("userId", "").trim());
		JsonArray history = new JsonArray();
		int index = 0;
		for (JsonElement h : in.getAsJsonArray("history")) {
			JsonObject o = h.getAsJsonObject().deepCopy();
			o.addProperty("index", index++);
			history.add(o);
		}
		JsonObject detail = new JsonObject();
		detail.add("detail", formOf(process(b, Backend.text(in, "processId")), in, approver));
		detail.add("attach", in.getAsJsonArray("attach"));
		detail.add("history", history);
		return "100||" + detail;
	}

	/** instanceId, userId → "wait" while the application still waits for this user, else "end". */
	static String taskIsEnd(Map<String, String> form, Backend b) throws IOException {
		ensureData(b);
		JsonObject in = instance(b, form.get("instanceId"));
		boolean waiting = in != null && "审批中".equals(Backend.text(in, "state"))
				&& contains(in.getAsJsonArray("assigneeIds"), form.getOrDefault("userId", "").trim());
		return "100||" + (waiting ? "wait" : "end");
	}

	/** userId → the categories of the user's company that hold processes: [{categoryId, categoryName}]. */
	static String getProcessCategoryList(Map<String, String> form, Backend b) throws IOException {
		ensureData(b);
		JsonArray out = new JsonArray();
		for (JsonObject e : b.findAll("wfCategories", "companyId", companyOf(b, form.getOrDefault("userId", "")))) {
			JsonObject c = e.getAsJsonObject();
			if (!b.findAll("wfProcesses", "categoryId", Backend.text(c, "categoryId")).isEmpty()) {
				out.add(c);
			}
		}
		return "100||" + out;
	}

	/** userId, categoryId → the category's processes: [{categoryId, id, processName}] (no categoryName: the list shows a row's categoryName when it has one). */
	static String getProcessAttributeList(Map<String, String> form, Backend b) throws IOException {
		ensureData(b);
		JsonArray out = new JsonArray();
		for (JsonObject p : b.findAll("wfProcesses", "categoryId", form.getOrDefault("categoryId", "").trim())) {
			JsonObject o = new JsonObject();
			o.add("categoryId", p.get("categoryId"));
			o.add("id", p.get("id"));
			o.addProperty("processName", Backend.text(p, "processName"));
			out.add(o);
		}
		return "100||" + out;
	}

	/** userId, processId → the empty start form. */
	static String getStartFormProperties(Map<String, String> form, Backend b) throws IOException {
		ensureData(b);
		JsonObject p = process(b, form.getOrDefault("processId", ""));
		if (p == null) {
			return "101||流程不存在";
		}
		return "100||" + formOf(p, null, true);
	}

	/** A next-step entry: the step name, the current task id and the user's colleagues as candidates. */
	static JsonArray nextTask(Backend b, String taskName, String currentTaskId, String userId) {
		JsonArray candidates = new JsonArray();
		if (!taskName.contains("结束")) {
			for (JsonObject u : b.findAll("users", "companyId", companyOf(b, userId))) {
				if (Backend.text(u, "userId").equals(userId)) {
					continue;
				}
				JsonObject c = new JsonObject();
				c.addProperty("id", Backend.text(u, "userId"));
				c.addProperty("name", Backend.text(u, "userName"));
				c.addProperty("checked", false);
				candidates.add(c);
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("nextTaskName", taskName);
		o.addProperty("currentTaskId", currentTaskId);
		o.addProperty("onlySelectOne", false);
		o.add("candidate", candidates);
		JsonArray out = new JsonArray();
		out.add(o);
		return out;
	}

	/** userId, processId → the process's first approval step. */
	static String getStartNextTaskInfo(Map<String, String> form, Backend b) throws IOException {
		ensureData(b);
		JsonObject p = process(b, form.getOrDefault("processId", ""));
		if (p == null) {
			return "101||流程不存在";
		}
		return "100||" + nextTask(b, p.getAsJsonArray("tasks").get(0).getAsString(), "start", form.getOrDefault("userId", "").trim());
	}

	/** instanceId, userId → the step after the current one ("结束" after the last). */
	static String getNextTaskInfo(Map<String, String> form, Backend b) throws IOException {
		ensureData(b);
		JsonObject in = instance(b, form.get("instanceId"));
		if (in == null || !"审批中".equals(Backend.text(in, "state"))) {
			return "100||";
		}
		JsonArray tasks = process(b, Backend.text(in, "processId")).getAsJsonArray("tasks");
		int step = in.get("step").getAsInt();
		String next = step + 1 < tasks.size() ? tasks.get(step + 1).getAsString() : "结束";
		return "100||" + nextTask(b, next, String.valueOf(step), form.getOrDefault("userId", "").trim());
	}

	static JsonArray ids(String commaSeparated) {
		JsonArray out = new JsonArray();
		for (String id : commaSeparated == null ? new String[0] : commaSeparated.split(",")) {
			if (!id.trim().isEmpty()) {
				out.add(Integer.parseInt(id.trim()));
			}
		}
		return out;
	}

	static String names(Backend b, JsonArray userIds) {
		StringBuilder s = new StringBuilder();
		for (JsonElement id : userIds) {
			JsonObject u = user(b, id.getAsString());
			s.append(s.length() > 0 ? "、" : "").append(u == null ? id.getAsString() : Backend.text(u, "userName"));
		}
		return s.toString();
	}

	static JsonObject historyEntry(String taskName, String state, String approver, String content, String advice, String time) {
		JsonObject h = new JsonObject();
		h.addProperty("taskName", taskName);
		h.addProperty("state", state);
		h.addProperty("approver", approver);
		h.addProperty("content", content);
		h.addProperty("advice", advice);
		h.addProperty("time", time);
		return h;
	}

	/** Merges a submitted formData ([{name, value}]) into the instance's values. */
	static void mergeForm(JsonObject in, String formData) {
		if (formData == null || formData.trim().isEmpty()) {
			return;
		}
		JsonArray values = in.getAsJsonArray("formData");
		for (JsonElement e : JsonParser.parseString(formData).getAsJsonArray()) {
			JsonObject v = e.getAsJsonObject();
			boolean found = false;
			for (JsonElement old : values) {
				if (Backend.text(old.getAsJsonObject(), "name").equals(Backend.text(v, "name"))) {
					old.getAsJsonObject().addProperty("value", Backend.text(v, "value"));
					found = true;
				}
			}
			if (!found) {
				values.add(v);
			}
		}
	}

	/** userId, processId, formData, advice, nextAction ("TO step"), nextUsers (ids) → a new application. */
	static String startProcess(Map<String, String> form, Backend b) throws IOException {
		ensureData(b);
		JsonObject p = process(b, form.getOrDefault("processId", ""));
		JsonObject u = user(b, form.getOrDefault("userId", ""));
		if (p == null || u == null) {
			return "101||流程不存在";
		}
		JsonArray assignees = ids(form.get("nextUsers"));
		if (assignees.size() == 0) {
			return "101||请选择办理人";
		}
		String time = now();
		JsonArray tasks = p.getAsJsonArray("tasks");
		JsonObject in = new JsonObject();
		in.addProperty("instanceId", b.nextId("wfInstances", "instanceId"));
		in.add("processId", p.get("id"));
		in.addProperty("moduleCode", "workflow");
		in.addProperty("title", Backend.text(u, "userName") + "的" + Backend.text(p, "processName"));
		in.add("createrId", u.get("userId"));
		in.addProperty("createrName", Backend.text(u, "userName"));
		in.addProperty("createrTime", time);
		in.addProperty("state", "审批中");
		in.addProperty("step", 0);
		in.add("assigneeIds", assignees);
		in.add("formData", new JsonArray());
		mergeForm(in, form.get("formData"));
		in.add("attach", new JsonArray());
		JsonArray history = new JsonArray();
		history.add(historyEntry("发起申请", "1", Backend.text(u, "userName"), "提交", form.getOrDefault("advice", ""), time));
		history.add(historyEntry(tasks.get(0).getAsString(), "0", names(b, assignees), "", "", ""));
		in.add("history", history);
		in.add("processed", new JsonArray());
		b.list("wfInstances").add(in);
		return "100||success";
	}

	/**
	 * instanceId, userId, taskId, Advice, Assigner, approveResult (0 agree, 1 disagree, 2 withdraw),
	 * formData → records the user's decision; agreeing moves to the next step (its handlers are
	 * Assigner) or, after the last step, completes the application.
	 */
	static String approve(Map<String, String> form, Backend b) throws IOException {
		ensureData(b);
		JsonObject in = instance(b, form.get("instanceId"));
		String userId = form.getOrDefault("userId", "").trim();
		JsonObject u = user(b, userId);
		if (in == null || u == null || !"审批中".equals(Backend.text(in, "state"))) {
			return "101||该流程已处理";
		}
		int result = Backend.num(form, "approveResult", 0);
		boolean creator = Backend.text(in, "createrId").equals(userId);
		if (!contains(in.getAsJsonArray("assigneeIds"), userId) && !(result == 2 && creator)) {
			return "101||您不是当前办理人";
		}
		String time = now();
		String advice = form.getOrDefault("Advice", "");
		mergeForm(in, form.get("formData"));
		JsonArray history = in.getAsJsonArray("history");
		JsonObject current = history.get(history.size() - 1).getAsJsonObject();
		current.addProperty("state", "1");
		current.addProperty("approver", Backend.text(u, "userName"));
		current.addProperty("content", advice);
		current.addProperty("advice", result == 0 ? "同意" : result == 1 ? "不同意" : "撤销申请");
		current.addProperty("time", time);
		JsonObject done = new JsonObject();
		done.add("userId", u.get("userId"));
		done.addProperty("userName", Backend.text(u, "userName"));
		done.addProperty("advice", advice);
		done.addProperty("time", time);
		in.getAsJsonArray("processed").add(done);

		JsonArray tasks = process(b, Backend.text(in, "processId")).getAsJsonArray("tasks");
		int step = in.get("step").getAsInt();
		JsonArray next = ids(form.get("Assigner"));
		if (result == 1) {
			in.addProperty("state", "完结（不同意）");
			in.add("assigneeIds", new JsonArray());
		} else if (result == 2) {
			in.addProperty("state", "已中止");
			in.add("assigneeIds", new JsonArray());
		} else if (step + 1 < tasks.size()) {
			if (next.size() == 0) {
				return "101||请选择办理人";
			}
			in.addProperty("step", step + 1);
			in.add("assigneeIds", next);
			history.add(historyEntry(tasks.get(step + 1).getAsString(), "0", names(b, next), "", "", ""));
		} else {
			in.addProperty("state", "完结");
			in.add("assigneeIds", new JsonArray());
		}
		return "100||success";
	}

	/** userId, flag → the departments of the user's company: [{id, pId, name}]. */
	static String selectGroup(Map<String, String> form, Backend b) throws IOException {
		ensureData(b);
		JsonArray out = new JsonArray();
		for (JsonObject g : b.findAll("departments", "companyId", companyOf(b, form.getOrDefault("userId", "")))) {
			JsonObject o = new JsonObject();
			o.add("id", g.get("groupId"));
			o.add("pId", g.get("parentId"));
			o.addProperty("name", Backend.text(g, "groupName"));
			out.add(o);
		}
		return "100||" + out;
	}

	/** userId, instanceId, editorId, content → stores the opinion. */
	static String updateAdvice(Map<String, String> form, Backend b) throws IOException {
		ensureData(b);
		JsonObject u = user(b, form.getOrDefault("userId", ""));
		String content = form.getOrDefault("content", "").trim();
		if (u == null || content.isEmpty()) {
			return "101||意见不能为空";
		}
		JsonObject a = new JsonObject();
		a.addProperty("instanceId", form.getOrDefault("instanceId", ""));
		a.addProperty("editorId", form.getOrDefault("editorId", ""));
		a.add("userId", u.get("userId"));
		a.addProperty("userName", Backend.text(u, "userName"));
		a.addProperty("content", content);
		a.addProperty("time", now());
		b.list("wfAdvices").add(a);
		return "100||success";
	}

	/** userId, instanceId, editorId → the opinions written for that form field: [{userName, content, time}]. */
	static String getAdviceList(Map<String, String> form, Backend b) throws IOException {
		ensureData(b);
		JsonArray out = new JsonArray();
		for (JsonElement e : b.list("wfAdvices")) {
			JsonObject a = e.getAsJsonObject();
			if (Backend.text(a, "instanceId").equals(form.getOrDefault("instanceId", ""))
					&& Backend.text(a, "editorId").equals(form.getOrDefault("editorId", ""))) {
				out.add(a);
			}
		}
		return "100||" + out;
	}

	/**
	 * attachmentId → the attachment's file: a workflow attachment of the instances, or a voice
	 * uploaded for a leader's speech ("speakVoices"); null when there is none.
	 */
	static File downfile(Map<String, String> form, Backend b) throws IOException {
		ensureData(b);
		String id = form.getOrDefault("attachmentId", "").trim();
		for (JsonElement e : b.list("wfInstances")) {
			for (JsonElement a : e.getAsJsonObject().getAsJsonArray("attach")) {
				JsonObject att = a.getAsJsonObject();
				if (Backend.text(att, "id").equals(id) || Backend.text(att, "url").equals(id)) {
					return new File(b.filesDir(), Backend.text(att, "file"));
				}
			}
		}
		JsonObject voice = b.find("speakVoices", "attachmentId", id);
		return voice == null ? null : b.uploadDir().resolve(Backend.text(voice, "file")).toFile();
	}
}
