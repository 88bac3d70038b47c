package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the instant-messaging (IM) server (R.string.im_httpUrl, .../im/), computed from the
 * request and Backend.data():
 * - "imChats": the group chats {chatId, chatName, chatType, chatAdminId, chatCreateTime, userIdList,
 *   chatGroupType, chatGroupAttribute, photo, isTop, unreadNum, theLastContent, theLastTime, chatRank};
 * - "imMessages": every message sent {chatId, sendUser, content, time};
 * - "imInbox": per user id, the payloads not yet fetched by that user's app (receiveMessage);
 * - "imFeedback": what users sent to the assistant (sendTxzl); "imUploads": uploaded media.
 * Calls: getChatListPage, synchChatGroup, synchAddChatUsers, synchRemoveChatUsers, synchGroupName,
 * sendMessage, sendTxzl, sendManagerFirst, mediaUpload, receiveMessage.
 * A payload is a Chat JSON: chatType 1 = an operation whose content is Aid JSON (operationType
 * synchChatGroup / synchAddUsers / synchRemoveUsers / synchChatGroupName), otherwise a chat message
 * whose content is the MsgInfo JSON. Lists of chats and payloads are answered with the chat
 * separator "#￥^&" (message text may contain "||"); the rest as "status||data". 100 = OK.
 */
public class ImCalls {

	static final String CHAT_SEPARATOR = "#￥^&";
	/** the unit administrator's chat and user (SendMessageUtil) */
	static final int MANAGER_CHAT_ID = 178166985;

	static void register(Backend b) {
		b.on("getChatListPage", ImCalls::getChatListPage);
		b.on("synchChatGroup", ImCalls::synchChatGroup);
		b.on("synchAddChatUsers", ImCalls::synchAddChatUsers);
		b.on("synchRemoveChatUsers", ImCalls::synchRemoveChatUsers);
		b.on("synchGroupName", ImCalls::synchGroupName);
		b.on("sendMessage", ImCalls::sendMessage);
		b.on("sendTxzl", ImCalls::sendTxzl);
		b.on("sendManagerFirst", ImCalls::sendManagerFirst);
		b.on("mediaUpload", ImCalls::mediaUpload);
		b.on("receiveMessage", ImCalls::receiveMessage);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String timeReply(String time) {
		JsonObject o = new JsonObject();
		o.addProperty("responseTime", time);
		return "100||" + o;
	}

	/** "1,2,,3," → [1, 2, 3] (order kept, repeats dropped) */
	static List<Integer> ids(String text) {
		Set<Integer> out = new LinkedHashSet<Integer>();
		if (text != null) {
			for (String s : text.split(",")) {
				if (!s.trim().isEmpty()) {
					out.add(Integer.parseInt(s.trim()));
				}
			}
		}
		return new ArrayList<Integer>(out);
	}

	static String join(List<Integer> ids) {
		StringBuilder sb = new StringBuilder();
		for (Integer id : ids) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(id);
		}
		return sb.toString();
	}

	static List<Integer> members(JsonObject chat) {
		List<Integer> out = new ArrayList<Integer>();
		for (JsonElement e : chat.getAsJsonArray("userIdList")) {
			out.add(Integer.parseInt(e.getAsString()));
		}
		return out;
	}

	static void setMembers(JsonObject chat, List<Integer> ids) {
		JsonArray a = new JsonArray();
		for (Integer id : ids) {
			a.add(new JsonPrimitive(String.valueOf(id)));
		}
		chat.add("userIdList", a);
	}

	/** The user entry of that id (first company), or null. */
	static JsonObject user(Backend b, int userId) {
		return b.find("users", "userId", userId);
	}

	/** Queues one payload for a user's next receiveMessage. */
	static void deliver(Backend b, int userId, JsonObject payload) {
		JsonObject inbox = b.map("imInbox");
		String key = String.valueOf(userId);
		if (!inbox.has(key)) {
			inbox.add(key, new JsonArray());
		}
		inbox.getAsJsonArray(key).add(payload.deepCopy());
	}

	/** An operation payload of chat chatId, sent by sendUser, with the Aid built by the caller. */
	static JsonObject operation(int chatId, int sendUser, String time, JsonObject aid) {
		JsonObject p = new JsonObject();
		p.addProperty("chatType", 1);
		p.addProperty("chatId", chatId);
		p.addProperty("sendUser", sendUser);
		p.addProperty("time", time);
		p.addProperty("content", aid.toString());
		return p;
	}

	/** The Aid of a synchChatGroup: the group and all its members. */
	static JsonObject groupAid(Backend b, JsonObject chat, int fromUser) {
		JsonObject aid = new JsonObject();
		aid.addProperty("operationType", "synchChatGroup");
		aid.addProperty("fromUserId", fromUser);
		aid.addProperty("chatGroupId", chat.get("chatId").getAsInt());
		JsonObject group = new JsonObject();
		group.addProperty("chatGroupId", chat.get("chatId").getAsInt());
		group.addProperty("chatGroupAdminId", chat.get("chatAdminId").getAsInt());
		group.addProperty("chatGroupName", Backend.text(chat, "chatName"));
		group.addProperty("chatGroupAttribute", Backend.text(chat, "chatGroupAttribute"));
		aid.add("group", group);
		JsonArray users = new JsonArray();
		for (Integer id : members(chat)) {
			JsonObject u = new JsonObject();
			u.addProperty("userId", id);
			JsonObject entry = user(b, id);
			if (entry != null) {
				u.addProperty("username", Backend.text(entry, "userName"));
				u.addProperty("phone", Backend.text(entry, "phone"));
				u.addProperty("photo", Backend.text(entry, "photo"));
			}
			users.add(u);
		}
		aid.add("users", users);
		return aid;
	}

	static JsonObject chat(Backend b, int chatId) {
		return b.find("imChats", "chatId", chatId);
	}

	/**
	 * userId → the group chats the user belongs to (Chat JSON array). The list is the whole state, so
	 * group-creation payloads still queued for the user for these chats are dropped (the app would
	 * otherwise store their members a second time).
	 */
	static String getChatListPage(Map<String, String> form, Backend b) {
		int userId = Backend.num(form, "userId", -1);
		if (userId <= 0) {
			return "101||缺少用户ID";
		}
		JsonArray out = new JsonArray();
		Set<Integer> listed = new LinkedHashSet<Integer>();
		for (JsonElement e : b.list("imChats")) {
			JsonObject c = e.getAsJsonObject();
			if (members(c).contains(userId)) {
				out.add(c);
				listed.add(c.get("chatId").getAsInt());
			}
		}
		JsonElement queued = b.map("imInbox").get(String.valueOf(userId));
		if (queued != null) {
			JsonArray kept = new JsonArray();
			for (JsonElement e : queued.getAsJsonArray()) {
				JsonObject p = e.getAsJsonObject();
				boolean creation = p.get("chatType").getAsInt() == 1 && Backend.text(p, "content").contains("\"operationType\":\"synchChatGroup\"");
				if (!(creation && listed.contains(p.get("chatId").getAsInt()))) {
					kept.add(p);
				}
			}
			b.map("imInbox").add(String.valueOf(userId), kept);
		}
		return "100" + CHAT_SEPARATOR + out;
	}

	/** userIds ("me,a,b"), userId → a new discussion group of those users {"groupId"}; the others are told. */
	static String synchChatGroup(Map<String, String> form, Backend b) {
		int userId = Backend.num(form, "userId", -1);
		List<Integer> users = ids(form.get("userIds"));
		if (userId <= 0 || !users.contains(userId) || users.size() < 2) {
			return "101||参数不正确";
		}
		String time = now();
		JsonObject chat = new JsonObject();
		int chatId = b.nextId("imChats", "chatId");
		chat.addProperty("chatId", chatId);
		chat.addProperty("chatName", "");
		chat.addProperty("chatType", 0);
		chat.addProperty("chatAdminId", userId);
		chat.addProperty("chatCreateTime", time);
		setMembers(chat, users);
		chat.addProperty("chatGroupType", 1);
		chat.addProperty("chatGroupAttribute", "{\"chatGroupType\":1}");
		chat.addProperty("photo", "");
		chat.addProperty("isTop", 0);
		chat.addProperty("unreadNum", 0);
		chat.addProperty("theLastContent", "");
		chat.addProperty("theLastTime", time);
		chat.addProperty("chatRank", 1);
		b.list("imChats").add(chat);
		JsonObject payload = operation(chatId, userId, time, groupAid(b, chat, userId));
		for (Integer id : users) {
			if (id != userId) {
				deliver(b, id, payload);
			}
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("groupId", String.valueOf(chatId));
		return "100||" + reply;
	}

	/** addUsers, userId, chatId → new members get the whole group, the others are told who joined. */
	static String synchAddChatUsers(Map<String, String> form, Backend b) {
		int userId = Backend.num(form, "userId", -1);
		JsonObject chat = chat(b, Backend.num(form, "chatId", -1));
		if (chat == null) {
			return "101||群组不存在";
		}
		List<Integer> members = members(chat);
		if (!members.contains(userId)) {
			return "102||不是群组成员";
		}
		if (chat.get("chatGroupType").getAsInt() == 2) {
			return "102||固定群组不能添加成员";
		}
		List<Integer> added = new ArrayList<Integer>();
		for (Integer id : ids(form.get("addUsers"))) {
			if (!members.contains(id)) {
				members.add(id);
				added.add(id);
			}
		}
		setMembers(chat, members);
		String time = now();
		int chatId = chat.get("chatId").getAsInt();
		JsonObject aid = new JsonObject();
		aid.addProperty("operationType", "synchAddUsers");
		aid.addProperty("fromUserId", userId);
		aid.addProperty("chatGroupId", chatId);
		aid.addProperty("addUsers", join(added));
		JsonObject addPayload = operation(chatId, userId, time, aid);
		JsonObject groupPayload = operation(chatId, userId, time, groupAid(b, chat, userId));
		for (Integer id : members) {
			if (added.contains(id)) {
				deliver(b, id, groupPayload);
			} else if (id != userId) {
				deliver(b, id, addPayload);
			}
		}
		return timeReply(time);
	}

	/** removeUsers, userId, chatId → the users leave (themselves: quit); members and removed users are told. */
	static String synchRemoveChatUsers(Map<String, String> form, Backend b) {
		int userId = Backend.num(form, "userId", -1);
		JsonObject chat = chat(b, Backend.num(form, "chatId", -1));
		if (chat == null) {
			return "101||群组不存在";
		}
		List<Integer> members = members(chat);
		List<Integer> removed = ids(form.get("removeUsers"));
		if (!members.contains(userId)) {
			return "102||不是群组成员";
		}
		boolean self = removed.size() == 1 && removed.get(0) == userId;
		if (!self && chat.get("chatAdminId").getAsInt() != userId) {
			return "102||只有群主可以移除成员";
		}
		String time = now();
		int chatId = chat.get("chatId").getAsInt();
		for (Integer id : removed) {
			if (!members.contains(id)) {
				continue;
			}
			JsonObject aid = new JsonObject();
			aid.addProperty("operationType", "synchRemoveUsers");
			aid.addProperty("fromUserId", userId);
			aid.addProperty("chatGroupId", chatId);
			aid.addProperty("removeUsers", String.valueOf(id));
			JsonObject payload = operation(chatId, userId, time, aid);
			for (Integer m : members) {
				if (m != userId) {
					deliver(b, m, payload);
				}
			}
			members.remove(id);
		}
		setMembers(chat, members);
		return timeReply(time);
	}

	/** groupName, userId, chatId → renames the group; the other members are told. */
	static String synchGroupName(Map<String, String> form, Backend b) {
		int userId = Backend.num(form, "userId", -1);
		JsonObject chat = chat(b, Backend.num(form, "chatId", -1));
		String name = form.getOrDefault("groupName", "").trim();
		if (chat == null || name.isEmpty()) {
			return "101||参数不正确";
		}
		if (!members(chat).contains(userId)) {
			return "102||不是群组成员";
		}
		chat.addProperty("chatName", name);
		String time = now();
		int chatId = chat.get("chatId").getAsInt();
		JsonObject aid = new JsonObject();
		aid.addProperty("operationType", "synchChatGroupName");
		aid.addProperty("fromUserId", userId);
		aid.addProperty("chatGroupId", chatId);
		aid.addProperty("newChatGroupName", name);
		JsonObject payload = operation(chatId, userId, time, aid);
		for (Integer id : members(chat)) {
			if (id != userId) {
				deliver(b, id, payload);
			}
		}
		return timeReply(time);
	}

	/** A chat-message payload. */
	static JsonObject message(int chatId, int groupType, int sendUser, String content, String time) {
		JsonObject p = new JsonObject();
		p.addProperty("chatType", 0);
		p.addProperty("chatId", chatId);
		p.addProperty("chatGroupType", groupType);
		p.addProperty("sendUser", sendUser);
		p.addProperty("content", content);
		p.addProperty("time", time);
		return p;
	}

	static void store(Backend b, int chatId, int sendUser, String content, String time) {
		JsonObject m = new JsonObject();
		m.addProperty("chatId", chatId);
		m.addProperty("sendUser", sendUser);
		m.addProperty("content", content);
		m.addProperty("time", time);
		b.list("imMessages").add(m);
	}

	/** userId, chatId, content (MsgInfo JSON) → stored and queued for the other members {"responseTime"}. */
	static String sendMessage(Map<String, String> form, Backend b) {
		int userId = Backend.num(form, "userId", -1);
		JsonObject chat = chat(b, Backend.num(form, "chatId", -1));
		String content = form.get("content");
		if (chat == null || content == null || content.isEmpty()) {
			return "101||参数不正确";
		}
		if (!members(chat).contains(userId)) {
			return "102||不是群组成员";
		}
		String time = now();
		int chatId = chat.get("chatId").getAsInt();
		store(b, chatId, userId, content, time);
		chat.addProperty("theLastContent", preview(b, content));
		chat.addProperty("theLastTime", time);
		JsonObject payload = message(chatId, chat.get("chatGroupType").getAsInt(), userId, content, time);
		for (Integer id : members(chat)) {
			if (id != userId) {
				deliver(b, id, payload);
			}
		}
		return timeReply(time);
	}

	/** The list preview of a message: its text, or "[description]" for media. */
	static String preview(Backend b, String content) {
		try {
			JsonObject msg = com.google.gson.JsonParser.parseString(content).getAsJsonObject();
			if (msg.has("t_value")) {
				return Backend.text(msg, "t_value");
			}
			return "[" + Backend.text(msg, "description") + "]";
		} catch (Exception e) {
			return content;
		}
	}

	/** userId, content → feedback to the assistant ("imFeedback") {"responseTime"}. */
	static String sendTxzl(Map<String, String> form, Backend b) {
		int userId = Backend.num(form, "userId", -1);
		String content = form.get("content");
		if (userId <= 0 || content == null || content.isEmpty()) {
			return "101||参数不正确";
		}
		String time = now();
		JsonObject f = new JsonObject();
		f.addProperty("userId", userId);
		f.addProperty("content", content);
		f.addProperty("time", time);
		b.list("imFeedback").add(f);
		return timeReply(time);
	}

	/** userId, managerId, content → a message to the unit administrator {"responseTime"}. */
	static String sendManagerFirst(Map<String, String> form, Backend b) {
		int userId = Backend.num(form, "userId", -1);
		int managerId = Backend.num(form, "managerId", -1);
		String content = form.get("content");
		if (userId <= 0 || managerId <= 0 || content == null || content.isEmpty()) {
			return "101||参数不正确";
		}
		String time = now();
		store(b, MANAGER_CHAT_ID, userId, content, time);
		deliver(b, managerId, message(MANAGER_CHAT_ID, 4, userId, content, time));
		return timeReply(time);
	}

	/**
	 * file (multipart), mediaType → the file kept under the name the app downloads it by
	 * (R.string.im_immultimedia_down + name) and its ids, e.g. {"i_id","i_pathId"}.
	 */
	static String mediaUpload(Map<String, String> form, Backend b) throws IOException {
		String saved = form.get("file");
		String type = form.getOrDefault("mediaType", "");
		if (saved == null || !new File(saved).isFile()) {
			return "101||没有上传文件";
		}
		int id = b.nextId("imUploads", "id");
		String pathId = "im" + id;
		String original = form.getOrDefault("file.name", "");
		String name;
		String prefix;
		String pathKey;
		switch (type) {
		case "IMG":
			name = pathId + "_thum.pic"; prefix = "i"; pathKey = "i_pathId";
			break;
		case "VOICE":
			name = pathId + ".amr"; prefix = "v"; pathKey = "v_pathid";
			break;
		case "VIDEO":
			name = pathId + ".mp4"; prefix = "m"; pathKey = "m_pathid";
			break;
		case "POSITION":
			name = pathId + ".dic"; prefix = "a"; pathKey = "a_pathid";
			break;
		case "FILE":
			name = pathId + (original.lastIndexOf('.') != -1 ? original.substring(original.lastIndexOf('.')) : ""); prefix = "f"; pathKey = "f_pathid";
			break;
		default:
			return "101||不支持的类型";
		}
		Path target = b.uploadDir().resolve(name);
		Files.copy(new File(saved).toPath(), target, StandardCopyOption.REPLACE_EXISTING);
		JsonObject u = new JsonObject();
		u.addProperty("id", id);
		u.addProperty("mediaType", type);
		u.addProperty("file", name);
		b.list("imUploads").add(u);
		JsonObject reply = new JsonObject();
		reply.addProperty(prefix + "_id", String.valueOf(id));
		reply.addProperty(pathKey, pathId);
		return "100||" + reply;
	}

	/** userId → the payloads queued for that user, oldest first; the queue is then emptied. */
	static String receiveMessage(Map<String, String> form, Backend b) {
		int userId = Backend.num(form, "userId", -1);
		if (userId <= 0) {
			return "101||缺少用户ID";
		}
		JsonObject inbox = b.map("imInbox");
		JsonElement queued = inbox.remove(String.valueOf(userId));
		JsonArray out = queued == null ? new JsonArray() : queued.getAsJsonArray();
		return "100" + CHAT_SEPARATOR + out;
	}
}
