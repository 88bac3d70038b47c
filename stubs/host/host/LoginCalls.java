package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the backend's login-path calls (CallService.login, checkCompOrderType, updatePass,
 * sendForgetPassSMS, updatePassByCheckCode), computed from the request and Backend.data():
 * "companies" (one entry a company) and "users" (one entry a person a company, keyed by phone).
 * Replies are "status||data"; 100 = OK, any other status carries a message the screens toast.
 */
public class LoginCalls {

	/** Number the forgot-password SMS comes from (ForgetPasswordActivity.SERVICE_PHPNE). */
	public static final String SMS_FROM = "10658258";

	/** Company fields that a login entry (CbbUserInfo) carries; the user's own fields override them. */
	private static final String[] COMPANY_FIELDS = { "companyId", "companyName", "companyLogo", "companyPhone", "slogan",
			"orderType", "clientCanLogin", "regesiter", "needCompleted", "userRoleMap" };

	private static final SecureRandom RANDOM = new SecureRandom();

	static void register(Backend b) {
		b.on("login", LoginCalls::login);
		b.on("checkCompOrderType", LoginCalls::checkCompOrderType);
		b.on("updatePass", LoginCalls::updatePass);
		b.on("sendForgetPassSMS", LoginCalls::sendForgetPassSMS);
		b.on("updatePassByCheckCode", LoginCalls::updatePassByCheckCode);
	}

	/** userName (the phone), passWord → a JSON list of CbbUserInfo, one per company of that phone. */
	static String login(Map<String, String> form, Backend b) {
		String phone = form.getOrDefault("userName", "").trim();
		String pass = form.getOrDefault("passWord", "");
		List<JsonObject> users = b.usersByPhone(phone);
		if (users.isEmpty()) {
			return "101||该手机号未开通，请联系管理员";
		}
		JsonArray list = new JsonArray();
		for (JsonObject u : users) {
			if (pass.equals(Backend.text(u, "pwd"))) {
				list.add(loginEntry(b, u));
				// isLoginedNew (ContactCalls) reports this time; a user without one is offered an invite.
				u.addProperty("lastLoginTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
			}
		}
		if (list.size() == 0) {
			return "102||用户名或密码错误";
		}
		return "100||" + list;
	}

	/** A user entry merged over its company's fields: the CbbUserInfo the app stores. */
	static JsonObject loginEntry(Backend b, JsonObject user) {
		JsonObject out = new JsonObject();
		JsonObject company = b.company(user.get("companyId").getAsInt());
		if (company != null) {
			for (String f : COMPANY_FIELDS) {
				if (company.has(f)) {
					out.add(f, company.get(f).deepCopy());
				}
			}
		}
		for (Map.Entry<String, JsonElement> e : user.entrySet()) {
			out.add(e.getKey(), e.getValue().deepCopy());
		}
		out.addProperty("loginName", Backend.text(user, "phone"));
		return out;
	}

	/** companyId, userId → the company's current billing mode {"companyId","userId","orderType"}. */
	static String checkCompOrderType(Map<String, String> form, Backend b) {
		int companyId = Backend.num(form, "companyId", -1);
		int userId = Backend.num(form, "userId", -1);
		JsonObject company = b.company(companyId);
		if (company == null || b.user(companyId, userId) == null) {
			return "101||企业或用户不存在";
		}
		JsonObject out = new JsonObject();
		out.addProperty("companyId", companyId);
		out.addProperty("userId", userId);
		out.addProperty("orderType", company.get("orderType").getAsInt());
		return "100||" + out;
	}

	/** companyId, userId, oldPass, newPass: checks the old password, then sets it for that phone everywhere. */
	static String updatePass(Map<String, String> form, Backend b) {
		JsonObject user = b.user(Backend.num(form, "companyId", -1), Backend.num(form, "userId", -1));
		if (user == null) {
			return "101||用户不存在";
		}
		if (!form.getOrDefault("oldPass", "").equals(Backend.text(user, "pwd"))) {
			return "102||原密码错误";
		}
		setPassword(b, Backend.text(user, "phone"), form.getOrDefault("newPass", ""));
		return "100||密码修改成功";
	}

	/** phone: stores a fresh 6-digit check code for it in data "checkCodes" and sends it by SMS. */
	static String sendForgetPassSMS(Map<String, String> form, Backend b) {
		String phone = form.getOrDefault("phone", "").trim();
		if (b.usersByPhone(phone).isEmpty()) {
			return "101||该手机号未开通，请联系管理员";
		}
		String code = String.valueOf(100000 + RANDOM.nextInt(900000));
		b.map("checkCodes").addProperty(phone, code);
		b.sendSms(SMS_FROM, phone, "您的验证码为" + code + "，用于重置登录密码，请勿泄露。");
		return "100||验证码已发送";
	}

	/** phone, checkCode, newPass: checks the stored code, sets the password, uses the code up. */
	static String updatePassByCheckCode(Map<String, String> form, Backend b) {
		String phone = form.getOrDefault("phone", "").trim();
		JsonObject codes = b.map("checkCodes");
		String stored = codes.has(phone) ? codes.get(phone).getAsString() : null;
		if (stored == null || !stored.equals(form.getOrDefault("checkCode", "").trim())) {
			return "103||验证码错误";
		}
		if (b.usersByPhone(phone).isEmpty()) {
			return "101||该手机号未开通，请联系管理员";
		}
		setPassword(b, phone, form.getOrDefault("newPass", ""));
		codes.remove(phone);
		return "100||密码修改成功";
	}

	private static void setPassword(Backend b, String phone, String pass) {
		for (JsonObject u : b.usersByPhone(phone)) {
			u.addProperty("pwd", pass);
		}
	}
}
