package stubserver;

import static stubserver.StubServer.obj;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What the start and the home tab call: images, config, version, index, newbie area, messages, push. */
final class StartRoutes {

	static void register(StubServer s) {
		StubState st = s.state;

		// AppLoadingImage and AppImgList share the path; adType tells them apart.
		s.route("/about/appimglist.action", r -> {
			String adType = r.need("adType");
			JSONArray list = new JSONArray();
			for (JSONObject img : st.list("images")) {
				if (adType.equals(img.getString("adType"))) {
					JSONObject i = (JSONObject) img.clone();
					i.put("url", img.getString("url").isEmpty() ? "" : "http://" + r.host() + img.getString("url"));
					list.add(i);
				}
			}
			return obj("img_list", list);
		});

		s.route("/appconfig/appconfig.action", r -> {
			JSONObject c = st.seed.getJSONObject("appConfig");
			return obj("cashEnabled", c.getString("cashEnabled"), "rechargeEnabled", c.getString("rechargeEnabled"),
					"invite_url", "http://" + r.host() + c.getString("invite_url"));
		});

		s.route("/about/checkappversion.action", r -> {
			JSONObject v = st.seed.getJSONObject("appVersion");
			int latest = v.getIntValue("latest");
			int client = r.num("clientVersion", 0);
			return obj("newClientVersion", latest,
					"content", latest > client ? v.getString("content") : "已是最新版本",
					"url", "http://" + r.host() + String.format(v.getString("file"), latest),
					"force", client < v.getIntValue("minSupported") ? "1" : "0");
		});

		s.route("/index/index", r -> {
			JSONArray loans = new JSONArray();
			JSONArray noob = new JSONArray();
			JSONArray funds = new JSONArray();
			for (JSONObject l : st.list("loans")) {
				if ("OPEN".equals(l.getString("status"))) {
					("noob".equals(l.getString("type")) ? noob : loans).add(l);
				}
			}
			for (JSONObject f : st.list("funds")) {
				if (f.getIntValue("isTop") == 1) {
					funds.add(f);
				}
			}
			JSONArray info = new JSONArray();
			for (JSONObject m : byDate(st.list("messages"))) {
				info.add(obj("id", m.get("id"), "type", m.get("type"), "title", m.get("title"), "content", m.get("content")));
			}
			return obj("index_list", obj("loan_list", loans, "noob_list", noob, "fund_list", funds),
					"brief_list", st.seed.getJSONArray("briefs"), "information_list", info);
		});

		s.route("/index/novice_index", r -> {
			JSONArray noob = new JSONArray();
			for (JSONObject l : st.list("loans")) {
				if ("noob".equals(l.getString("type"))) {
					noob.add(l);
				}
			}
			JSONArray plans = new JSONArray();
			for (JSONObject p : st.list("financePlans")) {
				if (p.getBooleanValue("novice")) {
					plans.add(FinancePlanRoutes.summary(st, p));
				}
			}
			JSONObject n = st.seed.getJSONObject("novice");
			// step: tasks done, as NoviceAreaActivity shows them: 0 none, 1 registered, 2 depository
			// account opened, 3 charged, 4 invested in a plan
			StubState.User u = r.user;
			int step = u == null ? 0 : u.accountStatus != 1 ? 1 : st.invested(u) ? 4 : u.balance > 0 ? 3 : 2;
			return obj("noob_list", noob, "financePlan_list", plans, "coupon_value", n.getString("coupon_value"),
					"desc", n.getString("desc"), "currentTime", StubState.now(), "step", step);
		});

		// Public notices for all, plus the user's inner mails, one row per innerMailType (its latest).
		s.route("/index/info_list", r -> {
			List<JSONObject> all = new ArrayList<>();
			for (JSONObject m : st.list("messages")) {
				JSONObject c = (JSONObject) m.clone();
				c.put("isRead", String.valueOf(r.user != null && r.user.read.contains(m.getString("id"))));
				all.add(c);
			}
			if (r.user != null) {
				Map<String, JSONObject> groups = new LinkedHashMap<>();
				for (JSONObject mail : r.user.mails) {
					JSONObject prev = groups.get(mail.getString("innerMailType"));
					JSONObject c = (JSONObject) mail.clone();
					if (prev != null && "false".equals(prev.getString("isRead"))) {
						c.put("isRead", "false");
					}
					groups.put(mail.getString("innerMailType"), c);
				}
				all.addAll(groups.values());
			}
			return obj("information_list", r.page(byDate(all)));
		});

		s.route("/message-center/push/registry", r -> {
			st.pushRegistry.put(r.get("device_uuid"), obj("user_id", r.need("user_id"), "business", r.get("business"),
					"device_type", r.get("device_type"), "route", r.get("route")));
			return null;
		});

		s.route("/message-center/push/log", r -> {
			String status = r.need("status");
			if (!status.matches("RECEIVED|SHOWED|CLICKED")) {
				throw new StubServer.Fail(StubServer.FAIL, "未知状态 " + status);
			}
			st.pushLog.add(obj("user_id", r.get("user_id"), "device_uuid", r.get("device_uuid"),
					"message_uuid", r.need("message_uuid"), "status", status));
			return null;
		});
	}

	/** Newest first. */
	static List<JSONObject> byDate(List<JSONObject> list) {
		list.sort(Comparator.comparing((JSONObject m) -> m.getString("date")).reversed());
		return list;
	}

	/**
	 * The package of the version the data file offers, at the path its version reply names (null for any
	 * other path): a placeholder naming the version, some kilobytes long, as the app's size checks expect.
	 */
	static byte[] apk(StubState st, String path) {
		JSONObject v = st.seed.getJSONObject("appVersion");
		int latest = v.getIntValue("latest");
		if (!path.equals(String.format(v.getString("file"), latest))) {
			return null;
		}
		StringBuilder b = new StringBuilder();
		while (b.length() < 4096) {
			b.append("finance ").append(latest).append(" placeholder package\n");
		}
		return b.toString().getBytes(StandardCharsets.UTF_8);
	}
}
