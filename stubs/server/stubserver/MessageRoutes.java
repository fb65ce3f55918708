package stubserver;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.obj;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The message centre's detail and mark-all-read, and the user's feedback. */
final class MessageRoutes {

	static void register(StubServer s) {
		StubState st = s.state;

		// The inner mails of one type, newest first; opening them reads them.
		s.login("/index/info_detail", r -> {
			String type = r.need("innerMailType");
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject mail : r.user.mails) {
				if (type.equals(mail.getString("innerMailType"))) {
					mail.put("isRead", "true");
					out.add(mail);
				}
			}
			return obj("info_detail_list", StartRoutes.byDate(out));
		});

		// A guest's read marks live only in the client's cache.
		s.route("/index/all_read", r -> {
			if (r.user != null) {
				for (JSONObject m : st.list("messages")) {
					r.user.read.add(m.getString("id"));
				}
				for (JSONObject mail : r.user.mails) {
					mail.put("isRead", "true");
				}
			}
			return null;
		});

		s.route("/about/feedback.action", r -> {
			String suggest = r.need("suggest");
			if (suggest.length() > 200) {
				throw new StubServer.Fail(FAIL, "反馈内容不能超过200字");
			}
			st.feedbacks.add(obj("suggest", suggest, "contact", r.need("contact"), "platform", r.get("platform"),
					"clientVersion", r.get("clientVersion"), "user", r.user == null ? null : r.user.id, "date", StubState.now()));
			r.message = "感谢您的反馈，我们会尽快处理";
			return null;
		});
	}
}
