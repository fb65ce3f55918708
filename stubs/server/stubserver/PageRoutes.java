package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.function.Function;

/**
 * The web pages the app opens on the stand-in's hosts: product contracts, agreements, a fund's
 * analysis and safe-fund pages, the banners and the pages the data file's "pages" names. Each is a
 * plain page naming its product or agreement, taken from the state; an unknown product has none.
 */
final class PageRoutes {

	private PageRoutes() {
	}

	/** The page's title for the path (API host's /3.0 taken off) and query, or null when nothing answers it. */
	static String title(StubState st, String path, StubServer.Req r) {
		String id = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
		if (path.startsWith("/exchange/contract/")) {
			return name(st.list("exchanges"), "productNo", id, "productName", "产品合同书");
		}
		if (path.startsWith("/report/")) {
			return name(st.list("funds"), "fundCode", id, "abbrev", "基金分析");
		}
		switch (path) {
			case "/contract/uplan.html":
				return holding(st, u -> u.planHoldings, "subPointId", r.get("subPointId"), "name", "U计划服务协议");
			case "/contract/loan.html":
				return holding(st, u -> u.loanHoldings, "loanId", r.get("loanId"), "loanTitle", "借款协议");
			case "/contract/salaryplan.html":
				return holding(st, u -> u.salaryPlans, "my_plan_key", r.get("key"), "auto_plan", "薪计划服务协议");
			default:
		}
		String title = name(st.list("funds"), "safeUrl", path, "abbrev", "保本基金介绍");
		if (title == null) {
			title = name(st.list("images"), "url", path, "title", "");
		}
		return title != null ? title : st.seed.getJSONObject("pages").getString(path);
	}

	/** A plain page that names its subject. */
	static String page(String title) {
		return "<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3></body></html>";
	}

	/** "name page" of the record whose key field holds value, or null. */
	private static String name(List<JSONObject> records, String key, String value, String name, String page) {
		for (JSONObject o : records) {
			if (value != null && value.equals(o.getString(key))) {
				return (o.getString(name) + " " + page).trim();
			}
		}
		return null;
	}

	/** The contract page of a user's holding, found among every user's holdings of that kind. */
	private static String holding(StubState st, Function<StubState.User, List<JSONObject>> kind, String key, String value,
			String name, String page) {
		for (StubState.User u : st.users.values()) {
			String title = name(kind.apply(u), key, value, name, "《" + page + "》");
			if (title != null) {
				return title;
			}
		}
		return null;
	}
}
