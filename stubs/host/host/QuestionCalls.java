/*
 * Builds the questionnaire page of the backend this program talks to. On each request it reads the
 * questionnaire JSON anew from the parent of b.filesDir(). A posted form is stored in
 * "questionAnswers" before rendering, at most once per user and questionnaire, so the same
 * response already shows it as sent. Then every questionnaire of the company is listed, either as
 * sent or as a form whose script reaches the app only through window.SafeJs.
 */
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Stands in for the backend's questionnaire page (ydzjcbbUrl + "question", opened by the app's
 * WebViewCBBActivity): plain HTML for the userId and companyId of the request, listing the
 * company's questionnaires of stubs/host/data/questionnaires.json. The page talks to the app only
 * through the bridge the app injects as window.SafeJs (MySafeJs): setTitle, selectUser for the
 * "users" questions, confirm before sending, quitQuestion. A sent form (POST question with
 * questionnaireId and the answers) is kept in the list "questionAnswers"; the page then shows
 * that questionnaire as sent. An unknown user of the company answers 500.
 */
public class QuestionCalls {

	static final String DATA_FILE = "questionnaires.json";

	private static final String SCRIPT = "<script>\n"
			+ "function bridge(f){if(window.SafeJs){f(window.SafeJs);}else{setTimeout(function(){bridge(f);},100);}}\n"
			+ "bridge(function(s){s.setTitle('问卷调查');});\n"
			+ "function pick(id){var f=document.getElementById(id);bridge(function(s){s.selectUser(f.value?f.value+',':'',"
			+ "function(r){if(r.isSuccess){f.value=r.userIds;document.getElementById(id+'_names').textContent=r.userNames;}});});}\n"
			+ "function send(form){bridge(function(s){s.confirm('提交问卷','提交后不能修改，确定提交吗？',"
			+ "function(r){if(r.result){form.submit();}});});return false;}\n"
			+ "function quit(){bridge(function(s){s.quitQuestion();});}\n"
			+ "</script>\n";

	static void register(Backend b) {
		b.onPage("question", QuestionCalls::question);
	}

	/** userId, companyId [, questionnaireId and answers: a sent form] → the page. */
	static String question(Map<String, String> form, Backend b) throws IOException {
		int companyId = Backend.num(form, "companyId", -1);
		JsonObject user = b.user(companyId, Backend.num(form, "userId", -1));
		if (user == null) {
			throw new IllegalArgumentException("no user " + form.get("userId") + " in company " + companyId);
		}
		String userId = Backend.text(user, "userId");
		JsonObject data;
		try (Reader r = Files.newBufferedReader(new File(b.filesDir().getParentFile(), DATA_FILE).toPath(),
				StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(r).getAsJsonObject();
		}
		String sent = form.getOrDefault("questionnaireId", "").trim();
		StringBuilder page = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>问卷调查</title>\n"
				+ "<style>body{font-family:sans-serif;margin:12px;color:#222}h3{margin:16px 0 4px}.q{margin:10px 0}"
				+ ".note{color:#777}.done{color:#2a7a2a}button{margin:6px 6px 0 0;padding:6px 14px}</style>\n")
				.append(SCRIPT).append("</head><body>\n<p class=\"note\">")
				.append(esc(Backend.text(user, "userName"))).append(" · ")
				.append(esc(Backend.text(b.company(companyId), "companyName"))).append("</p>\n");
		int count = 0;
		for (JsonElement e : data.getAsJsonArray("questionnaires")) {
			JsonObject q = e.getAsJsonObject();
			if (q.get("companyId").getAsInt() != companyId) {
				continue;
			}
			count++;
			String id = Backend.text(q, "questionnaireId");
			if (id.equals(sent) && answer(b, userId, id) == null) {
				JsonObject a = new JsonObject();
				for (Map.Entry<String, String> f : form.entrySet()) {
					a.addProperty(f.getKey(), f.getValue());
				}
				a.addProperty("time", WorkflowCalls.now());
				b.list("questionAnswers").add(a);
			}
			page.append("<h3>").append(esc(Backend.text(q, "title"))).append("</h3>\n");
			if (answer(b, userId, id) != null) {
				page.append("<p class=\"done\">已提交</p>\n");
				continue;
			}
			page.append("<p class=\"note\">截止 ").append(esc(Backend.text(q, "endDate"))).append("</p>\n")
					.append("<form method=\"post\" action=\"question\" onsubmit=\"return send(this)\">\n")
					.append(hidden("userId", userId)).append(hidden("companyId", String.valueOf(companyId)))
					.append(hidden("questionnaireId", id));
			int n = 0;
			for (JsonElement qe : q.getAsJsonArray("questions")) {
				JsonObject item = qe.getAsJsonObject();
				String name = Backend.text(item, "id");
				String field = "f" + id + "_" + name;
				page.append("<div class=\"q\">").append(++n).append(". ").append(esc(Backend.text(item, "text"))).append("<br>");
				String type = Backend.text(item, "type");
				if ("radio".equals(type)) {
					for (JsonElement o : item.getAsJsonArray("options")) {
						page.append("<label><input type=\"radio\" name=\"").append(name).append("\" value=\"")
								.append(esc(o.getAsString())).append("\">").append(esc(o.getAsString())).append("</label> ");
					}
				} else if ("users".equals(type)) {
					page.append("<input type=\"hidden\" id=\"").append(field).append("\" name=\"").append(name).append("\">")
							.append("<span id=\"").append(field).append("_names\"></span> ")
							.append("<button type=\"button\" onclick=\"pick('").append(field).append("')\">选择人员</button>");
				} else {
					page.append("<textarea name=\"").append(name).append("\" rows=\"2\" style=\"width:90%\"></textarea>");
				}
				page.append("</div>\n");
			}
			page.append("<button type=\"submit\">提交</button>\n</form>\n");
		}
		if (count == 0) {
			page.append("<p class=\"note\">暂无问卷</p>\n");
		}
		return page.append("<p><button type=\"button\" onclick=\"quit()\">关闭</button></p>\n</body></html>\n").toString();
	}

	/** The user's sent form of that questionnaire, or null. */
	private static JsonObject answer(Backend b, String userId, String questionnaireId) {
		for (JsonObject a : b.findAll("questionAnswers", "questionnaireId", questionnaireId)) {
			if (Backend.text(a, "userId").equals(userId)) {
				return a;
			}
		}
		return null;
	}

	private static String hidden(String name, String value) {
		return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + esc(value) + "\">\n";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
