/*
 * Answers contact-book requests from the in-memory records in Backend.data(): most handlers lock
 * the Backend, and every write stamps the changed row with the next value of the shared contactRev
 * counter, so getBasicInfo can return only the rows whose rev is above the caller's earlier uDate,
 * plus tombstones for removed rows.
 */
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the backend's contact calls (the enterprise address book), computed from the request
 * and Backend.data(). Data keys: "departments" (unitType 1: groupId, companyId, groupName, parentId,
 * path, grade, orderIndex), "groups" (unitType 4 public / 5 personal: groupId, companyId, groupName,
 * createUserId, userIds, orderIndex), "users" (shared with the login calls), "contactRev" (change
 * counter: every write stamps the changed rows with rev = ++contactRev) and "contactDeleted"
 * (tombstones {kind user|group, id, companyId, rev, userId = only for that user}).
 * - initContact: companyId, userId → {type:"1", uDate, groupInfo, userInfo}: everything the user sees;
 * - getBasicInfo: lastUpdateTime (an earlier uDate), companyId, userId, infoType (3 changes, 31 all)
 *   → {uDate, groupInfo, userInfo}; rows changed since then with action 1, removed ones with action 3;
 * - addGroup (groupType 1 department under parentId, 4/5 group) → the new groupId; 101 on a duplicate name;
 * - updateGroup (rename), deleteGroup (101 for a department that still has people or sub-departments,
 *   or a personal group deleted by someone other than its creator);
 * - cbb_contact_manager_addOrganizationUsers / cbb_contact_manager_deleteOrganizationUsers:
 *   groupId, userIds csv → the group's members afterwards, csv;
 * - addUsersInfo / updateUsersInfo: userJson (a DBUserInfo plus mobileShowState) → the userId;
 *   101 when the phone is taken in the company; deleteUsersInfo: userIds csv;
 * - userOrder / groupOrder: sortList of moves {userId|groupId, groupId|parentGroupId, start, end}
 *   replayed on the order of the department's people / the sub-departments;
 * - sendHangUpSms: sends the caller's company card to toUserPhone by SMS;
 * - isLoginedNew: companyId, phone → the user's lastLoginTime, or "1" when that user never logged in.
 * Replies are "status||data"; 100 = OK.
 */
public class ContactCalls {

	static void register(Backend b) {
		b.on("initContact", ContactCalls::initContact);
		b.on("getBasicInfo", ContactCalls::getBasicInfo);
		b.on("addGroup", ContactCalls::addGroup);
		b.on("updateGroup", ContactCalls::updateGroup);
		b.on("deleteGroup", ContactCalls::deleteGroup);
		b.on("cbb_contact_manager_addOrganizationUsers", ContactCalls::addOrganizationUsers);
		b.on("cbb_contact_manager_deleteOrganizationUsers", ContactCalls::deleteOrganizationUsers);
		b.on("addUsersInfo", ContactCalls::addUsersInfo);
		b.on("updateUsersInfo", ContactCalls::updateUsersInfo);
		b.on("deleteUsersInfo", ContactCalls::deleteUsersInfo);
		b.on("userOrder", ContactCalls::userOrder);
		b.on("groupOrder", ContactCalls::groupOrder);
		b.on("sendHangUpSms", ContactCalls::sendHangUpSms);
		b.on("isLoginedNew", ContactCalls::isLoginedNew);
	}

	// ------------------------------------------------------------ sync

	static String initContact(Map<String, String> form, Backend b) {
		synchronized (b) {
			JsonObject out = snapshot(b, Backend.num(form, "companyId", 0), Backend.num(form, "userId", 0), -1);
			out.addProperty("type", "1");
			return "100||" + out;
		}
	}

	static String getBasicInfo(Map<String, String> form, Backend b) {
		synchronized (b) {
			long since = -1;
			if (Backend.num(form, "infoType", 3) != 31) {
				try {
					since = Long.parseLong(form.getOrDefault("lastUpdateTime", "").trim());
				} catch (NumberFormatException e) {
					since = -1;
				}
			}
			return "100||" + snapshot(b, Backend.num(form, "companyId", 0), Backend.num(form, "userId", 0), since);
		}
	}

	/** Rows the user sees that changed after since (all when since < 0), plus the removals since then. */
	private static JsonObject snapshot(Backend b, int companyId, int userId, long since) {
		JsonArray groups = new JsonArray();
		JsonArray users = new JsonArray();
		for (JsonObject d : b.findAll("departments", "companyId", companyId)) {
			if (rev(d) > since) {
				groups.add(groupRow(b, d));
			}
		}
		for (JsonObject g : b.findAll("groups", "companyId", companyId)) {
			if (rev(g) > since && seesGroup(g, userId)) {
				groups.add(groupRow(b, g));
			}
		}
		for (JsonObject u : b.findAll("users", "companyId", companyId)) {
			if (rev(u) > since) {
				users.add(userRow(b, u));
			}
		}
		if (since >= 0) {
			for (JsonElement e : b.list("contactDeleted")) {
				JsonObject t = e.getAsJsonObject();
				if (t.get("companyId").getAsInt() != companyId || rev(t) <= since
						|| (t.has("userId") && t.get("userId").getAsInt() != userId)) {
					continue;
				}
				JsonObject row = new JsonObject();
				row.addProperty("action", 3);
				if ("user".equals(Backend.text(t, "kind"))) {
					row.addProperty("userId", t.get("id").getAsInt());
					users.add(row);
				} else {
					row.addProperty("groupId", t.get("id").getAsInt());
					groups.add(row);
				}
			}
		}
		JsonObject out = new JsonObject();
		out.addProperty("uDate", String.valueOf(b.data().has("contactRev") ? b.data().get("contactRev").getAsLong() : 0));
		out.add("groupInfo", groups);
		out.add("userInfo", users);
		return out;
	}

	private static boolean seesGroup(JsonObject g, int userId) {
		return g.get("unitType").getAsInt() != 5 || members(g).contains(userId)
				|| g.get("createUserId").getAsInt() == userId;
	}

	private static JsonObject groupRow(Backend b, JsonObject g) {
		JsonObject row = new JsonObject();
		int unitType = g.get("unitType").getAsInt();
		for (String f : new String[] { "groupId", "groupName", "parentId", "path", "grade", "orderIndex", "unitType", "createUserId" }) {
			if (g.has(f)) {
				row.add(f, g.get(f));
			}
		}
		if (unitType == 1) {
			row.add("userIds", new JsonArray());
			int n = 0;
			String path = Backend.text(g, "path");
			for (JsonObject u : b.findAll("users", "companyId", g.get("companyId").getAsInt())) {
				JsonObject d = department(b, u.get("groupId").getAsInt());
				if (d != null && ("," + Backend.text(d, "path") + ",").contains("," + g.get("groupId").getAsInt() + ",")) {
					n++;
				}
			}
			row.addProperty("groupUserNum", n);
			row.addProperty("path", path);
		} else {
			row.addProperty("parentId", 0);
			row.addProperty("path", String.valueOf(g.get("groupId").getAsInt()));
			row.addProperty("grade", 1);
			row.add("userIds", g.get("userIds"));
			row.addProperty("groupUserNum", members(g).size());
		}
		row.addProperty("action", 1);
		return row;
	}

	private static JsonObject userRow(Backend b, JsonObject u) {
		JsonObject row = new JsonObject();
		for (String f : new String[] { "userId", "groupId", "userName", "phone", "phone2", "vNum", "telephone", "telephone2",
				"vgroup", "job", "title", "email", "sex", "signName", "photo", "orderIndex", "userState", "role", "userPower" }) {
			if (u.has(f)) {
				row.add(f, u.get(f));
			}
		}
		JsonObject d = department(b, u.get("groupId").getAsInt());
		row.addProperty("groupName", d == null ? "" : Backend.text(d, "groupName"));
		String py = pinyin(Backend.text(u, "userName"));
		row.addProperty("userPY", py.replace(" ", "").toUpperCase());
		row.addProperty("fullPy", py);
		row.addProperty("isLogined", u.has("lastLoginTime") ? 1 : 0);
		row.addProperty("isVirtual", 0);
		row.addProperty("userType", 1);
		row.addProperty("action", 1);
		return row;
	}

	// ------------------------------------------------------------ groups and departments

	static String addGroup(Map<String, String> form, Backend b) {
		synchronized (b) {
			int companyId = Backend.num(form, "companyId", 0);
			int type = Backend.num(form, "groupType", 5);
			int parentId = Backend.num(form, "parentId", 0);
			int userId = Backend.num(form, "userId", 0);
			String name = form.getOrDefault("groupName", "").trim();
			if (name.isEmpty()) {
				return "101||部门名称不能为空";
			}
			int groupId = Math.max(b.nextId("departments", "groupId"), b.nextId("groups", "groupId"));
			JsonObject g = new JsonObject();
			g.addProperty("groupId", groupId);
			g.addProperty("companyId", companyId);
			g.addProperty("groupName", name);
			g.addProperty("unitType", type);
			if (type == 1) {
				for (JsonObject d : b.findAll("departments", "companyId", companyId)) {
					if (d.get("parentId").getAsInt() == parentId && name.equals(Backend.text(d, "groupName"))) {
						return "101||该部门已存在";
					}
				}
				JsonObject parent = parentId == 0 ? null : department(b, parentId);
				g.addProperty("parentId", parentId);
				g.addProperty("path", parent == null ? String.valueOf(groupId) : Backend.text(parent, "path") + "," + groupId);
				g.addProperty("grade", parent == null ? 1 : parent.get("grade").getAsInt() + 1);
				g.addProperty("orderIndex", children(b, companyId, parentId).size() + 1);
				stamp(b, g);
				b.list("departments").add(g);
			} else {
				for (JsonObject o : b.findAll("groups", "companyId", companyId)) {
					if (o.get("createUserId").getAsInt() == userId && name.equals(Backend.text(o, "groupName"))) {
						return "101||该部门已存在";
					}
				}
				JsonArray ids = new JsonArray();
				ids.add(userId);
				g.addProperty("createUserId", userId);
				g.add("userIds", ids);
				g.addProperty("orderIndex", Backend.num(form, "orderIndex", 0));
				stamp(b, g);
				b.list("groups").add(g);
			}
			return "100||" + groupId;
		}
	}

	static String updateGroup(Map<String, String> form, Backend b) {
		synchronized (b) {
			int groupId = Backend.num(form, "groupId", 0);
			JsonObject g = anyGroup(b, groupId);
			String name = form.getOrDefault("groupName", "").trim();
			if (g == null || g.get("companyId").getAsInt() != Backend.num(form, "companyId", 0)) {
				return "101||部门不存在";
			}
			if (name.isEmpty()) {
				return "101||部门名称不能为空";
			}
			g.addProperty("groupName", name);
			stamp(b, g);
			if (g.get("unitType").getAsInt() == 1) {
				for (JsonObject u : b.findAll("users", "groupId", groupId)) {
					stamp(b, u);
				}
			}
			return "100||" + groupId;
		}
	}

	static String deleteGroup(Map<String, String> form, Backend b) {
		synchronized (b) {
			int companyId = Backend.num(form, "companyId", 0);
			int groupId = Backend.num(form, "groupId", 0);
			JsonObject g = anyGroup(b, groupId);
			if (g == null || g.get("companyId").getAsInt() != companyId) {
				return "101||部门不存在";
			}
			if (g.get("unitType").getAsInt() == 1) {
				if (!children(b, companyId, groupId).isEmpty() || !b.findAll("users", "groupId", groupId).isEmpty()) {
					return "101||该部门下有人员或下级部门，不能删除";
				}
				b.list("departments").remove(g);
			} else {
				if (g.get("unitType").getAsInt() == 5 && g.get("createUserId").getAsInt() != Backend.num(form, "userId", 0)) {
					return "101||只有群组创建人可以解散群组";
				}
				b.list("groups").remove(g);
			}
			tombstone(b, "group", groupId, companyId, null);
			return "100||" + groupId;
		}
	}

	static String addOrganizationUsers(Map<String, String> form, Backend b) {
		synchronized (b) {
			JsonObject g = anyGroup(b, Backend.num(form, "groupId", 0));
			if (g == null || !g.has("userIds")) {
				return "101||群组不存在";
			}
			Set<Integer> ids = members(g);
			ids.addAll(csv(form.get("userIds")));
			setMembers(g, ids);
			stamp(b, g);
			return "100||" + join(ids);
		}
	}

	static String deleteOrganizationUsers(Map<String, String> form, Backend b) {
		synchronized (b) {
			JsonObject g = anyGroup(b, Backend.num(form, "groupId", 0));
			if (g == null || !g.has("userIds")) {
				return "101||群组不存在";
			}
			Set<Integer> ids = members(g);
			for (Integer gone : csv(form.get("userIds"))) {
				if (ids.remove(gone) && g.get("unitType").getAsInt() == 5) {
					tombstone(b, "group", g.get("groupId").getAsInt(), g.get("companyId").getAsInt(), gone);
				}
			}
			setMembers(g, ids);
			stamp(b, g);
			return "100||" + join(ids);
		}
	}

	// ------------------------------------------------------------ staff

	static String addUsersInfo(Map<String, String> form, Backend b) {
		synchronized (b) {
			int companyId = Backend.num(form, "companyId", 0);
			JsonObject in = JsonParser.parseString(form.getOrDefault("userJson", "{}")).getAsJsonObject();
			String phone = Backend.text(in, "phone").trim();
			if (phone.isEmpty()) {
				return "102||手机号码不能为空";
			}
			if (phoneTaken(b, companyId, phone, -1)) {
				return "101||手机号码重复";
			}
			JsonObject u = new JsonObject();
			int userId = b.nextId("users", "userId");
			u.addProperty("userId", userId);
			u.addProperty("companyId", companyId);
			u.addProperty("pwd", "123456");
			copyUser(in, u);
			if (!u.has("orderIndex") || u.get("orderIndex").getAsInt() == 0) {
				u.addProperty("orderIndex", b.findAll("users", "groupId", u.get("groupId").getAsInt()).size() + 1);
			}
			stamp(b, u);
			b.list("users").add(u);
			return "100||" + userId;
		}
	}

	static String updateUsersInfo(Map<String, String> form, Backend b) {
		synchronized (b) {
			int companyId = Backend.num(form, "companyId", 0);
			JsonObject in = JsonParser.parseString(form.getOrDefault("userJson", "{}")).getAsJsonObject();
			int userId = in.has("userId") ? in.get("userId").getAsInt() : 0;
			JsonObject u = b.user(companyId, userId);
			if (u == null) {
				return "102||人员不存在";
			}
			if (phoneTaken(b, companyId, Backend.text(in, "phone").trim(), userId)) {
				return "101||手机号码重复";
			}
			copyUser(in, u);
			stamp(b, u);
			return "100||" + userId;
		}
	}

	static String deleteUsersInfo(Map<String, String> form, Backend b) {
		synchronized (b) {
			int companyId = Backend.num(form, "companyId", 0);
			for (Integer id : csv(form.get("userIds"))) {
				JsonObject u = b.user(companyId, id);
				if (u != null) {
					b.list("users").remove(u);
					tombstone(b, "user", id, companyId, null);
				}
			}
			return "100||" + form.getOrDefault("userIds", "");
		}
	}

	static String userOrder(Map<String, String> form, Backend b) {
		synchronized (b) {
			int companyId = Backend.num(form, "companyId", 0);
			for (JsonElement e : JsonParser.parseString(form.getOrDefault("sortList", "[]")).getAsJsonArray()) {
				JsonObject move = e.getAsJsonObject();
				int groupId = move.get("groupId").getAsInt();
				List<JsonObject> list = new ArrayList<JsonObject>();
				for (JsonObject u : b.findAll("users", "groupId", groupId)) {
					if (u.get("companyId").getAsInt() == companyId) {
						list.add(u);
					}
				}
				replay(b, list, move.get("start").getAsInt(), move.get("end").getAsInt());
			}
			return "100||";
		}
	}

	static String groupOrder(Map<String, String> form, Backend b) {
		synchronized (b) {
			int companyId = Backend.num(form, "companyId", 0);
			for (JsonElement e : JsonParser.parseString(form.getOrDefault("sortList", "[]")).getAsJsonArray()) {
				JsonObject move = e.getAsJsonObject();
				replay(b, children(b, companyId, move.get("parentGroupId").getAsInt()),
						move.get("start").getAsInt(), move.get("end").getAsInt());
			}
			return "100||";
		}
	}

	/** Sorts the rows by orderIndex, moves the one at start to end, and renumbers them 1..n. */
	private static void replay(Backend b, List<JsonObject> list, int start, int end) {
		Collections.sort(list, Comparator.comparingInt(o -> o.has("orderIndex") ? o.get("orderIndex").getAsInt() : 0));
		if (start < 0 || start >= list.size() || end < 0 || end >= list.size()) {
			return;
		}
		list.add(end, list.remove(start));
		for (int i = 0; i < list.size(); i++) {
			list.get(i).addProperty("orderIndex", i + 1);
			stamp(b, list.get(i));
		}
	}

	// ------------------------------------------------------------ calls around a phone call

	static String sendHangUpSms(Map<String, String> form, Backend b) {
		int companyId = Backend.num(form, "companyId", 0);
		JsonObject company = b.company(companyId);
		JsonObject from = b.user(companyId, Backend.num(form, "fromUserId", 0));
		String to = form.getOrDefault("toUserPhone", "").trim();
		if (company == null || from == null || to.isEmpty()) {
			return "101||发送失败";
		}
		String body = Backend.text(company, "companyName") + " " + Backend.text(from, "userName") + " "
				+ Backend.text(from, "job") + " 手机：" + form.getOrDefault("fromUserPhone", Backend.text(from, "phone"))
				+ " " + Backend.text(company, "slogan");
		b.sendSms(form.getOrDefault("fromUserPhone", ""), to, body.trim());
		return "100||";
	}

	static String isLoginedNew(Map<String, String> form, Backend b) {
		int companyId = Backend.num(form, "companyId", 0);
		String phone = form.getOrDefault("phone", "").trim();
		for (JsonObject u : b.usersByPhone(phone)) {
			if (u.get("companyId").getAsInt() == companyId) {
				String last = Backend.text(u, "lastLoginTime");
				return "100||" + (last.isEmpty() ? "1" : last);
			}
		}
		return "101||人员不存在";
	}

	// ------------------------------------------------------------ helpers

	private static long rev(JsonObject o) {
		return o.has("rev") ? o.get("rev").getAsLong() : 0;
	}

	private static void stamp(Backend b, JsonObject o) {
		long rev = (b.data().has("contactRev") ? b.data().get("contactRev").getAsLong() : 0) + 1;
		b.data().addProperty("contactRev", rev);
		o.addProperty("rev", rev);
	}

	private static void tombstone(Backend b, String kind, int id, int companyId, Integer forUser) {
		JsonObject t = new JsonObject();
		t.addProperty("kind", kind);
		t.addProperty("id", id);
		t.addProperty("companyId", companyId);
		if (forUser != null) {
			t.addProperty("userId", forUser);
		}
		stamp(b, t);
		b.list("contactDeleted").add(t);
	}

	private static JsonObject department(Backend b, int groupId) {
		return b.find("departments", "groupId", groupId);
	}

	private static JsonObject anyGroup(Backend b, int groupId) {
		JsonObject g = department(b, groupId);
		return g != null ? g : b.find("groups", "groupId", groupId);
	}

	private static List<JsonObject> children(Backend b, int companyId, int parentId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject d : b.findAll("departments", "companyId", companyId)) {
			if (d.get("parentId").getAsInt() == Math.max(parentId, 0)) {
				out.add(d);
			}
		}
		return out;
	}

	private static Set<Integer> members(JsonObject g) {
		Set<Integer> ids = new LinkedHashSet<Integer>();
		if (g.has("userIds")) {
			for (JsonElement e : g.getAsJsonArray("userIds")) {
				ids.add(e.getAsInt());
			}
		}
		return ids;
	}

	private static void setMembers(JsonObject g, Set<Integer> ids) {
		JsonArray a = new JsonArray();
		for (Integer id : ids) {
			a.add(id);
		}
		g.add("userIds", a);
	}

	private static List<Integer> csv(String s) {
		List<Integer> out = new ArrayList<Integer>();
		for (String p : (s == null ? "" : s).replace("(", "").replace(")", "").split(",")) {
			try {
				out.add(Integer.parseInt(p.trim()));
			} catch (NumberFormatException e) {
				// not an id
			}
		}
		return out;
	}

	private static String join(Set<Integer> ids) {
		StringBuilder sb = new StringBuilder();
		for (Integer id : ids) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(id);
		}
		return sb.toString();
	}

	private static boolean phoneTaken(Backend b, int companyId, String phone, int exceptUserId) {
		for (JsonObject u : b.usersByPhone(phone)) {
			if (u.get("companyId").getAsInt() == companyId && u.get("userId").getAsInt() != exceptUserId) {
				return true;
			}
		}
		return false;
	}

	/** The editable fields of a user; mobileShowState (1 = number hidden) is kept as userState. */
	private static void copyUser(JsonObject in, JsonObject u) {
		for (String f : new String[] { "groupId", "userName", "phone", "phone2", "vNum", "telephone", "telephone2", "vgroup",
				"job", "title", "email", "sex", "signName", "orderIndex", "role" }) {
			if (in.has(f) && !in.get(f).isJsonNull()) {
				u.add(f, in.get(f));
			}
		}
		if (in.has("mobileShowState")) {
			u.addProperty("userState", in.get("mobileShowState").getAsInt());
		} else if (in.has("userState")) {
			u.add("userState", in.get("userState"));
		}
		if (!u.has("groupId")) {
			u.addProperty("groupId", 0);
		}
	}

	/** Pinyin of each Chinese character, space separated, lower case; other characters kept. */
	static String pinyin(String name) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder sb = new StringBuilder();
		for (char c : name.toCharArray()) {
			String[] py = null;
			try {
				py = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (Exception e) {
				py = null;
			}
			if (py != null && py.length > 0) {
				if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') {
					sb.append(' ');
				}
				sb.append(py[0]).append(' ');
			} else {
				sb.append(c);
			}
		}
		return sb.toString().trim();
	}
}
