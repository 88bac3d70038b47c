package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the backend's pay-slip and online-classroom pages (cbb_txzlbmc_url + "getBillInfo"
 * and + "onlineExamlogin", opened by the app's WebViewCBBActivity from the app centre and the more
 * page): plain HTML for the userId and companyId of the request, from
 * stubs/host/data/payslips_courses.json. 工资条 lists the user's pay slips, newest month first, each
 * with its items and the net pay they add up to; 在线课堂 lists the company's courses with the
 * lessons the user has learned and the user's exam score. Each page names itself through the bridge
 * the app injects (window.SafeJs.setTitle). An unknown user of the company answers 500.
 */
public class ShellPageCalls {

	static final String DATA_FILE = "payslips_courses.json";

	static void register(Backend b) {
		b.onPage("getBillInfo", ShellPageCalls::bills);
		b.onPage("onlineExamlogin", ShellPageCalls::courses);
	}

	/** userId, companyId → the user's pay slips. */
	static String bills(Map<String, String> form, Backend b) throws IOException {
		JsonObject user = user(form, b);
		StringBuilder page = head("工资条", user, b);
		int count = 0;
		List<JsonObject> slips = entries(b, "payslips", form);
		slips.sort((x, y) -> Backend.text(y, "month").compareTo(Backend.text(x, "month")));
		for (JsonObject slip : slips) {
			if (!Backend.text(slip, "userId").equals(Backend.text(user, "userId"))) {
				continue;
			}
			count++;
			page.append("<h3>").append(QuestionCalls.esc(Backend.text(slip, "month"))).append("</h3>\n<table>\n");
			BigDecimal net = BigDecimal.ZERO;
			for (JsonElement e : slip.getAsJsonArray("items")) {
				BigDecimal amount = e.getAsJsonArray().get(1).getAsBigDecimal().setScale(2);
				net = net.add(amount);
				page.append("<tr><td>").append(QuestionCalls.esc(e.getAsJsonArray().get(0).getAsString()))
						.append("</td><td>").append(amount).append("</td></tr>\n");
			}
			page.append("<tr class=\"net\"><td>实发工资</td><td>").append(net).append("</td></tr>\n</table>\n");
		}
		if (count == 0) {
			page.append("<p class=\"note\">暂无工资条</p>\n");
		}
		return page.append("</body></html>\n").toString();
	}

	/** userId, companyId → the company's courses with the user's progress and score. */
	static String courses(Map<String, String> form, Backend b) throws IOException {
		JsonObject user = user(form, b);
		String userId = Backend.text(user, "userId");
		StringBuilder page = head("在线课堂", user, b);
		int count = 0;
		for (JsonObject course : entries(b, "courses", form)) {
			count++;
			int lessons = course.get("lessons").getAsInt();
			JsonElement learned = course.getAsJsonObject("learned").get(userId);
			JsonElement score = course.getAsJsonObject("scores").get(userId);
			int done = learned == null ? 0 : learned.getAsInt();
			page.append("<h3>").append(QuestionCalls.esc(Backend.text(course, "title"))).append("</h3>\n<p>讲师 ")
					.append(QuestionCalls.esc(Backend.text(course, "lecturer"))).append(" · 已学 ").append(done)
					.append("/").append(lessons).append(" 课时 · ")
					.append(done >= lessons ? "已完成" : done > 0 ? "学习中" : "未开始").append("</p>\n<p class=\"note\">")
					.append(score == null ? "未参加考试" : "考试成绩 " + score.getAsInt()).append("</p>\n");
		}
		if (count == 0) {
			page.append("<p class=\"note\">暂无课程</p>\n");
		}
		return page.append("</body></html>\n").toString();
	}

	private static JsonObject user(Map<String, String> form, Backend b) {
		int companyId = Backend.num(form, "companyId", -1);
		JsonObject user = b.user(companyId, Backend.num(form, "userId", -1));
		if (user == null) {
			throw new IllegalArgumentException("no user " + form.get("userId") + " in company " + companyId);
		}
		return user;
	}

	/** The page's start: its title (also handed to the app's title bar) and whose page it is. */
	private static StringBuilder head(String title, JsonObject user, Backend b) {
		return new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>").append(title)
				.append("</title>\n<style>body{font-family:sans-serif;margin:12px;color:#222}h3{margin:16px 0 4px}"
						+ "table{width:100%;border-collapse:collapse}td{padding:4px 0;border-bottom:1px solid #ddd}"
						+ "td+td{text-align:right}.net{font-weight:bold}.note{color:#777}</style>\n<script>\n"
						+ "function bridge(f){if(window.SafeJs){f(window.SafeJs);}else{setTimeout(function(){bridge(f);},100);}}\n"
						+ "bridge(function(s){s.setTitle('").append(title).append("');});\n</script></head><body>\n<p class=\"note\">")
				.append(QuestionCalls.esc(Backend.text(user, "userName"))).append(" · ")
				.append(QuestionCalls.esc(Backend.text(b.company(user.get("companyId").getAsInt()), "companyName")))
				.append("</p>\n");
	}

	/** The entries of that list in the data file that belong to the request's company. */
	private static List<JsonObject> entries(Backend b, String list, Map<String, String> form) throws IOException {
		JsonObject data;
		try (Reader r = Files.newBufferedReader(new File(b.filesDir().getParentFile(), DATA_FILE).toPath(),
				StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(r).getAsJsonObject();
		}
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonArray(list)) {
			if (e.getAsJsonObject().get("companyId").getAsInt() == Backend.num(form, "companyId", -1)) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}
}
