package stubserver;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.obj;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Funds: products with their net values (seed), the user's fund account (opened here on the YM
 * channel), purchases and redemptions paid from and to the account's bank card, holdings and trades.
 * Trades settle by the clock: a purchase is confirmed confirmDays after it, a redemption arrives
 * arriveDays after it (seed fundTrade).
 */
final class FundRoutes {

	private static final SecureRandom RANDOM = new SecureRandom();
	private static final long DAY = 24L * 3600 * 1000;

	static void register(StubServer s) {
		StubState st = s.state;

		s.route("/fund/list", r -> {
			String dateType = r.get("dateType") == null ? "HALFYEAR" : r.get("dateType");
			List<String> types = Arrays.asList(r.need("fundType").split(","));
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject f : st.list("funds")) {
				if (types.contains(f.getString("fundType"))) {
					list.add(base(f, dateType));
				}
			}
			JSONObject img = new JSONObject();
			for (JSONObject i : st.list("images")) {
				if ("FUND_LIST".equals(i.getString("adType"))) {
					img = i;
				}
			}
			return obj("imgTitle", img.getString("title"), "imgAddress", img.getString("imgAddress"),
					"url", "http://" + r.host() + img.getString("url"), "dateType", dateType, "fundList", r.page(list));
		});

		s.route("/fund/fundinfo", r -> {
			JSONObject f = fund(st, r.need("code"));
			JSONObject d = base(f, "YEAR");
			for (String k : new String[] {"fundChannel", "onSale", "minRedemp", "corporation", "bankName", "createDate", "shareScale", "investArea",
					"investTarget", "fundIntro", "safeIntro", "confirmPace", "refundPace", "subscribeRate", "allotRate", "redeemRate", "marketValue"}) {
				d.put(k, f.get(k));
			}
			d.put("fundName", f.getString("abbrev"));
			d.put("fundcode", f.getString("fundCode"));
			d.put("minIndividualSubscribeAmount", f.getString("minSubscript"));
			d.put("minIndividualAllotAmount", f.getString("minAddition"));
			for (String k : new String[] {"analysisReport", "safeUrl"}) {
				d.put(k, f.getString(k).isEmpty() ? "" : "http://" + r.host() + f.getString(k));
			}
			rates(f, d);
			JSONArray navs = f.getJSONArray("navs");
			d.put("rateGrowth", growth(navs, navs.size() - 1));
			d.put("updateTime", String.valueOf(millis(navs.getJSONArray(navs.size() - 1).getString(0))));
			JSONArray managers = new JSONArray();
			for (JSONObject m : managers(st, f)) {
				managers.add(obj("name", m.get("name"), "returnEs", m.get("returnEs")));
			}
			d.put("managers", managers);
			JSONArray providers = new JSONArray();
			for (JSONObject b : st.list("fundBanks")) {
				providers.add(obj("name", b.get("bankname"), "maxRapidPayAmountPerTxn", b.get("quota_per"),
						"maxRapidPayAmountPerDay", b.get("quota_daily")));
			}
			d.put("paymentProviders", providers);
			return d;
		});

		// The net values inside the period that dateType names, ending at the latest one.
		s.route("/fund/kdata", r -> {
			JSONObject f = fund(st, r.need("code"));
			JSONArray navs = f.getJSONArray("navs");
			long from = millis(navs.getJSONArray(navs.size() - 1).getString(0)) - days(r.get("dateType")) * DAY;
			JSONArray list = new JSONArray();
			BigDecimal max = null, min = null;
			for (int i = 0; i < navs.size(); i++) {
				long t = millis(navs.getJSONArray(i).getString(0));
				BigDecimal y = navs.getJSONArray(i).getBigDecimal(1);
				if (t >= from) {
					list.add(obj("x", String.valueOf(t), "y", y.toPlainString()));
					max = max == null || y.compareTo(max) > 0 ? y : max;
					min = min == null || y.compareTo(min) < 0 ? y : min;
				}
			}
			JSONObject d = obj("kdata", obj("list", list, "maxvalue", max == null ? "" : max.toPlainString(),
					"minvalue", min == null ? "" : min.toPlainString()), "rate7day", f.get("rate7day"), "profit10k", f.get("profit10k"),
					"type", f.get("fundType"));
			rates(f, d);
			return d;
		});

		s.route("/fund/assetconf", r -> {
			JSONObject f = fund(st, r.need("code"));
			return obj("marketValue", f.get("marketValue"), "assetsConf", f.get("assets"), "stocks", f.get("stocks"));
		});

		// Newest first, each with its growth over the one before.
		s.route("/fund/navlist", r -> {
			JSONObject f = fund(st, r.need("code"));
			JSONArray navs = f.getJSONArray("navs");
			List<JSONObject> list = new ArrayList<>();
			for (int i = navs.size() - 1; i >= 0; i--) {
				JSONArray n = navs.getJSONArray(i);
				list.add(obj("date", n.getString(0), "unitNav", n.getString(1), "accumNav", n.getString(2), "growth", growth(navs, i),
						"rate7day", f.get("rate7day")));
			}
			return obj("type", f.get("fundType"), "list", r.page(list));
		});

		s.route("/fund/fund_managers", r -> obj("managers", managers(st, fund(st, r.need("code")))));

		s.route("/fund/banklist", r -> obj("bank_list", st.seed.getJSONArray("fundBanks")));

		s.login("/fundaccount/my_account", r -> {
			StubState.User u = r.user;
			JSONObject accounts = new JSONObject(true);
			for (JSONObject a : u.fundAccounts.values()) {
				JSONObject c = (JSONObject) a.clone();
				c.put("realName", u.realName);
				c.put("idNo", u.idCard);
				accounts.put(a.getString("channel"), c);
			}
			JSONObject vo = u.vo();
			return obj("accounts", accounts, "isOpen", u.idCard == null ? "N" : "Y", "isOpenQJ", vo.get("isOpenQJ"), "isOpenYM", vo.get("isOpenYM"));
		});

		// Sends the code that confirms the account to the card's mobile (to the server's log here).
		s.login("/fundaccount/prepare_create_account", r -> {
			JSONObject account = newAccount(st, r);
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			st.smsCodes.put(account.getString("mobile"), code);
			System.out.println("[stub] fund account code for " + account.getString("mobile") + ": " + code);
			return obj("prepareBindPaymentOn", String.valueOf(System.currentTimeMillis()));
		});

		s.login("/fundaccount/confirm_create_account", r -> {
			JSONObject account = newAccount(st, r);
			if (!r.need("verifyCode").equals(st.smsCodes.get(account.getString("mobile")))) {
				throw new StubServer.Fail(FAIL, "验证码错误");
			}
			st.smsCodes.remove(account.getString("mobile"));
			r.user.fundAccounts.put("YM", account);
			return obj("riskability", r.user.riskLevel == null ? "0" : r.user.riskLevel);
		});

		s.login("/fundaccount/set_risklevel", r -> {
			String level = r.need("riskLevel");
			if (!level.matches("[123]") || r.num("score1", -1) < 0 || r.num("score2", -1) < 0) {
				throw new StubServer.Fail(FAIL, "风险测评结果无效");
			}
			r.user.riskLevel = level;
			return obj("status", "0", "message", "", "riskability", level);
		});

		s.login("/about/acceptprot", r -> {
			r.user.contractAccepted = true;
			return null;
		});

		s.login("/fundaccount/cards", r -> {
			JSONArray cards = new JSONArray();
			for (JSONObject a : r.user.fundAccounts.values()) {
				cards.add(obj("bankno", a.get("paymentType"), "bankname", a.get("bankName"), "card", StubState.mask(a.getString("paymentNo"), 4, 4)));
			}
			return obj("card_list", cards);
		});

		s.login("/fund/trade/purchase_detail", r -> {
			JSONObject f = fund(st, r.need("fundcode"));
			JSONObject a = account(r.user, r.need("fundChannel"));
			boolean holding = r.user.fundHoldings.containsKey(f.getString("fundCode"));
			return obj("paymentMethod", card(a), "fee", f.get("fee"), "originalFee", f.get("oriFee"),
					"isRiskMatch", riskMatch(r.user, f) ? "1" : "0", "minSubscript", f.get(holding ? "minAddition" : "minSubscript"),
					"minAddition", f.get("minAddition"), "confirmPace", f.get("confirmPace"), "contractName", "委托支付协议",
					"contractUrl", "http://" + r.host() + "/n/mo/agreement/payment/delegate_pay.html", "purchaseStatus", f.getString("fundStatus"));
		});

		s.login("/fund/trade/purchase", r -> {
			StubState.User u = r.user;
			JSONObject f = fund(st, r.need("fundcode"));
			JSONObject a = account(u, r.need("fundChannel"));
			cashPassword(u, r);
			int status = f.getIntValue("fundStatus");
			if (f.getIntValue("onSale") != 1 || !(status == 0 || status == 1 || status == 6)) {
				throw new StubServer.Fail(FAIL, "该基金暂停购买");
			}
			BigDecimal num = amount(r, "num");
			JSONObject h = u.fundHoldings.get(f.getString("fundCode"));
			BigDecimal min = f.getBigDecimal(h == null ? "minSubscript" : "minAddition");
			if (num.compareTo(min) < 0) {
				throw new StubServer.Fail(FAIL, "购买金额不能低于" + min.toPlainString() + "元");
			}
			if (!riskMatch(u, f) && !"1".equals(r.get("ignoreRiskGrade"))) {
				throw new StubServer.Fail(FAIL, "该基金风险等级高于您的风险承受能力");
			}
			BigDecimal nav = nav(f);
			BigDecimal fee = num.multiply(f.getBigDecimal("fee")).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
			BigDecimal shares = num.subtract(fee).divide(nav, 2, RoundingMode.DOWN);
			if (h == null) {
				h = obj("fundCode", f.getString("fundCode"), "fundChannel", a.getString("channel"), "shares", BigDecimal.ZERO,
						"invest", BigDecimal.ZERO, "redeemed", BigDecimal.ZERO);
				u.fundHoldings.put(f.getString("fundCode"), h);
			}
			h.put("shares", h.getBigDecimal("shares").add(shares));
			h.put("invest", h.getBigDecimal("invest").add(num));
			JSONObject trade = trade(st, u, f, a, status == 1 ? "4" : "1", num, shares, fee, nav);
			return obj("trade_order", obj("trade", shown(trade), "status", "1", "message", "购买申请已受理"));
		});

		s.login("/fund/trade/redemption_detail", r -> {
			JSONObject f = fund(st, r.need("fundcode"));
			JSONObject a = account(r.user, r.need("fundChannel"));
			JSONObject h = holding(r.user, f);
			BigDecimal pending = BigDecimal.ZERO;
			for (JSONObject t : r.user.fundTrades) {
				if (f.getString("fundCode").equals(t.getString("fundcode")) && "2".equals(status(t))) {
					pending = pending.add(t.getBigDecimal("shares"));
				}
			}
			return obj("shares", h.getBigDecimal("shares").add(pending), "redempShares", pending, "fee", redeemFee(f).toPlainString(),
					"arriveTime", String.valueOf(System.currentTimeMillis() + st.seed.getJSONObject("fundTrade").getIntValue("arriveDays") * DAY),
					"bank", card(a), "minRedemp", f.getBigDecimal("minRedemp"), "minHold", f.getBigDecimal("minHold"), "refundPace", f.get("refundPace"));
		});

		s.login("/fund/trade/redemption", r -> {
			StubState.User u = r.user;
			JSONObject f = fund(st, r.need("fundcode"));
			JSONObject a = account(u, r.need("fundChannel"));
			JSONObject h = holding(u, f);
			cashPassword(u, r);
			int status = f.getIntValue("fundStatus");
			if (!(status == 0 || status == 5)) {
				throw new StubServer.Fail(FAIL, "该基金暂停赎回");
			}
			BigDecimal shares = amount(r, "shares");
			BigDecimal remain = h.getBigDecimal("shares").subtract(shares);
			if (remain.signum() < 0) {
				throw new StubServer.Fail(FAIL, "赎回份额超出可用份额");
			}
			if (remain.signum() > 0 && shares.compareTo(f.getBigDecimal("minRedemp")) < 0) {
				throw new StubServer.Fail(FAIL, "赎回份额不可低于" + f.getString("minRedemp") + "份");
			}
			if (remain.signum() > 0 && remain.compareTo(f.getBigDecimal("minHold")) < 0) {
				throw new StubServer.Fail(FAIL, "赎回后持有份额不可低于" + f.getString("minHold") + "份");
			}
			BigDecimal nav = nav(f);
			BigDecimal value = shares.multiply(nav);
			BigDecimal fee = value.multiply(redeemFee(f)).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
			BigDecimal sum = value.subtract(fee).setScale(2, RoundingMode.DOWN);
			h.put("shares", remain);
			h.put("redeemed", h.getBigDecimal("redeemed").add(sum));
			JSONObject trade = trade(st, u, f, a, "2", sum, shares, fee, nav);
			return obj("trade_order", obj("trade", shown(trade), "status", "1", "message", "赎回申请已受理"), "shares", remain.toPlainString());
		});

		// Held funds, and funds with trades still in progress.
		s.login("/fundaccount/funds", r -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject h : r.user.fundHoldings.values()) {
				JSONObject f = fund(st, h.getString("fundCode"));
				JSONArray orders = new JSONArray();
				for (JSONObject t : r.user.fundTrades) {
					String status = status(t);
					if (t.getString("fundcode").equals(h.getString("fundCode")) && !"3".equals(status)) {
						orders.add(obj("fundcode", t.get("fundcode"), "fundName", t.get("fundabbrev"), "sum", t.get("sum"),
								"reckonArriveTime", t.getString("reckon_arrive_time"), "reckonConfirmTime", t.getString("reckon_confirm_time"),
								"status", Integer.parseInt(status), "shares", t.get("shares"), "opType", t.get("optype")));
					}
				}
				if (h.getBigDecimal("shares").signum() > 0 || !orders.isEmpty()) {
					list.add(obj("sum", money(value(h, f)), "fundName", f.get("abbrev"), "fundCode", f.get("fundCode"),
							"fundChannel", h.get("fundChannel"), "profitYesterday", money(yesterday(h, f)), "inprogressFunds", orders));
				}
			}
			return obj("fundList", r.page(list));
		});

		s.login("/fundaccount/assets", r -> {
			BigDecimal profit = BigDecimal.ZERO, yesterday = BigDecimal.ZERO;
			for (JSONObject h : r.user.fundHoldings.values()) {
				JSONObject f = fund(st, h.getString("fundCode"));
				profit = profit.add(profit(h, f));
				yesterday = yesterday.add(yesterday(h, f));
			}
			return obj("assets", assets(st, r.user), "profit", money(profit), "profit_yesterday", money(yesterday));
		});

		s.login("/fundaccount/fund_detail", r -> {
			JSONObject f = fund(st, r.need("fundCode"));
			JSONObject a = account(r.user, r.need("fundChannel"));
			JSONObject h = holding(r.user, f);
			return obj("onSale", f.get("onSale"), "fundStatus", f.get("fundStatus"), "fundabbrev", f.get("abbrev"), "fundcode", f.get("fundCode"),
					"assets", money(value(h, f)), "profitYesterday", money(yesterday(h, f)), "nav", nav(f).toPlainString(),
					"bankname", a.get("bankName"), "card", a.getString("paymentNo").substring(a.getString("paymentNo").length() - 4),
					"invest", money(h.getBigDecimal("invest")), "profit", money(profit(h, f)), "profit10k", f.get("profit10k"),
					"shares", h.getBigDecimal("shares").toPlainString(), "sharesRedemp", h.getBigDecimal("shares").toPlainString());
		});

		// What the shares held now earned on each day of the net-value history.
		s.login("/fundaccount/fund_earnings", r -> {
			JSONObject f = fund(st, r.need("fundCode"));
			BigDecimal shares = holding(r.user, f).getBigDecimal("shares");
			JSONArray navs = f.getJSONArray("navs");
			JSONArray list = new JSONArray();
			double max = 0, min = 0;
			for (int i = 1; i < navs.size(); i++) {
				double p = shares.multiply(navs.getJSONArray(i).getBigDecimal(1).subtract(navs.getJSONArray(i - 1).getBigDecimal(1)))
						.setScale(2, RoundingMode.HALF_UP).doubleValue();
				list.add(obj("profit", p, "date", millis(navs.getJSONArray(i).getString(0))));
				max = Math.max(max, p);
				min = Math.min(min, p);
			}
			return obj("max", max, "min", min, "earningsList", list);
		});

		// Funds with trades of the asked type and status (the sold list: redemptions arrived).
		s.login("/fundaccount/stateful_funds", r -> {
			JSONObject byCode = new JSONObject(true);
			for (JSONObject t : r.user.fundTrades) {
				if (matches(r.get("opType"), t.getString("optype")) && matches(r.get("status"), status(t)) && !byCode.containsKey(t.getString("fundcode"))) {
					byCode.put(t.getString("fundcode"), obj("fundName", t.get("fundabbrev"), "fundChannel", t.get("fundChannel"),
							"fundCode", t.get("fundcode"), "utime", t.getString("utime")));
				}
			}
			return obj("fund_list", new ArrayList<>(byCode.values()));
		});

		s.login("/fundaccount/trade_log", r -> {
			String code = r.need("fundCode");
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject t : r.user.fundTrades) {
				String status = status(t);
				if (code.equals(t.getString("fundcode")) && matches(r.get("opType"), t.getString("optype")) && matches(r.get("status"), status)) {
					list.add(obj("shares", t.get("shares"), "sum", t.get("sum"), "status", status, "utime", t.getString("utime"),
							"reckonArriveTime", t.getString("reckon_arrive_time"), "reckonConfirmTime", t.getString("reckon_confirm_time"),
							"opType", t.get("optype"), "ctime", t.getString("ctime"), "confirmValue", t.get("sum")));
				}
			}
			return obj("trade_log_list", r.page(list));
		});
	}

	/** What the user's fund shares are worth at the latest net values. */
	static String assets(StubState st, StubState.User u) {
		BigDecimal assets = BigDecimal.ZERO;
		for (JSONObject h : u.fundHoldings.values()) {
			assets = assets.add(value(h, fund(st, h.getString("fundCode"))));
		}
		return money(assets);
	}

	static JSONObject fund(StubState st, String code) {
		for (JSONObject f : st.list("funds")) {
			if (f.getString("fundCode").equals(code)) {
				return f;
			}
		}
		throw new StubServer.Fail(FAIL, "基金不存在");
	}

	/** The list row of a fund: its seed fields with the latest net value and the growth over the period. */
	private static JSONObject base(JSONObject f, String dateType) {
		JSONObject b = new JSONObject(true);
		for (String k : new String[] {"fundCode", "fundStatus", "fundType", "riskLevel", "abbrev", "oriFee", "discount", "fee", "minSubscript",
				"endBuy", "expected", "profit10k", "rate7day", "remark", "isTop", "safeMoneyYear"}) {
			b.put(k, f.get(k));
		}
		b.put("nav", nav(f).toPlainString());
		b.put("rate", "4".equals(f.getString("fundType")) ? f.getString("rate7day") : rate(f, dateType));
		b.put("dateType", dateType);
		return b;
	}

	private static void rates(JSONObject f, JSONObject d) {
		d.put("rateMonth", rate(f, "MONTH"));
		d.put("rateSeason", rate(f, "SEASON"));
		d.put("rateHalfYear", rate(f, "HALFYEAR"));
		d.put("rateYear", rate(f, "YEAR"));
	}

	private static long days(String dateType) {
		return "MONTH".equals(dateType) ? 30 : "SEASON".equals(dateType) ? 91 : "HALFYEAR".equals(dateType) ? 182 : 365;
	}

	/** Growth in percent from the last net value at least the period before the latest one (or the first) to the latest. */
	static String rate(JSONObject f, String dateType) {
		JSONArray navs = f.getJSONArray("navs");
		JSONArray last = navs.getJSONArray(navs.size() - 1);
		long from = millis(last.getString(0)) - days(dateType) * DAY;
		BigDecimal start = navs.getJSONArray(0).getBigDecimal(1);
		for (int i = 0; i < navs.size(); i++) {
			if (millis(navs.getJSONArray(i).getString(0)) <= from) {
				start = navs.getJSONArray(i).getBigDecimal(1);
			}
		}
		return percent(last.getBigDecimal(1), start);
	}

	private static String growth(JSONArray navs, int i) {
		return i == 0 ? "0.00" : percent(navs.getJSONArray(i).getBigDecimal(1), navs.getJSONArray(i - 1).getBigDecimal(1));
	}

	private static String percent(BigDecimal now, BigDecimal before) {
		return now.subtract(before).multiply(BigDecimal.valueOf(100)).divide(before, 2, RoundingMode.HALF_UP).toPlainString();
	}

	static BigDecimal nav(JSONObject f) {
		JSONArray navs = f.getJSONArray("navs");
		return navs.getJSONArray(navs.size() - 1).getBigDecimal(1);
	}

	static long millis(String date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
		} catch (ParseException e) {
			throw new IllegalStateException(e);
		}
	}

	private static List<JSONObject> managers(StubState st, JSONObject f) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject m : st.list("fundManagers")) {
			if (f.getJSONArray("managers").contains(m.getString("name"))) {
				out.add(m);
			}
		}
		return out;
	}

	/**
	 * The YM account that the request describes: the bank and card sent, or, without a card, those
	 * of the user's QJ account (the fast opening); the mobile that receives the code (without one,
	 * the QJ account's).
	 */
	private static JSONObject newAccount(StubState st, StubServer.Req r) {
		StubState.User u = r.user;
		if (!u.contractAccepted) {
			throw new StubServer.Fail(900, "请先阅读并同意用户权益保障协议");
		}
		if (u.idCard == null) {
			throw new StubServer.Fail(FAIL, "请先完成实名认证");
		}
		if (u.fundAccounts.containsKey("YM")) {
			throw new StubServer.Fail(FAIL, "基金账户已开通");
		}
		JSONObject qj = u.fundAccounts.get("QJ");
		// the fast opening may keep the mobile of the QJ card on file
		String mobile = r.get("mobile") == null && qj != null ? qj.getString("mobile") : r.need("mobile");
		if (!mobile.matches("1\\d{10}")) {
			throw new StubServer.Fail(FAIL, "请输入正确的手机号");
		}
		JSONObject a;
		if (r.get("paymentNo") == null && qj != null) {
			a = (JSONObject) qj.clone();
		} else {
			String bankNo = r.need("paymentType");
			String card = r.need("paymentNo");
			JSONObject bank = null;
			for (JSONObject b : st.list("fundBanks")) {
				if (b.getString("bankno").equals(bankNo)) {
					bank = b;
				}
			}
			if (bank == null) {
				throw new StubServer.Fail(FAIL, "不支持该银行");
			}
			if (!card.matches("\\d{12,19}")) {
				throw new StubServer.Fail(FAIL, "请输入正确的银行卡号");
			}
			a = obj("bankName", bank.getString("bankname"), "paymentType", bankNo, "paymentNo", card);
		}
		a.put("channel", "YM");
		a.put("mobile", mobile);
		return a;
	}

	private static JSONObject account(StubState.User u, String channel) {
		JSONObject a = u.fundAccounts.get(channel);
		if (a == null) {
			throw new StubServer.Fail(FAIL, "您还没有开通基金账户");
		}
		return a;
	}

	private static JSONObject holding(StubState.User u, JSONObject f) {
		JSONObject h = u.fundHoldings.get(f.getString("fundCode"));
		if (h == null) {
			throw new StubServer.Fail(FAIL, "您没有持有该基金");
		}
		return h;
	}

	private static String card(JSONObject a) {
		String no = a.getString("paymentNo");
		return a.getString("bankName") + "(尾号" + no.substring(no.length() - 4) + ")";
	}

	/** The passwords arrive RSA-encrypted under a key not held here: one must be sent and one set. */
	private static void cashPassword(StubState.User u, StubServer.Req r) {
		r.need("cashPassword");
		if (u.cashPassword == null) {
			throw new StubServer.Fail(FAIL, "请先设置交易密码");
		}
	}

	private static boolean riskMatch(StubState.User u, JSONObject f) {
		return u.riskLevel != null && Integer.parseInt(u.riskLevel) >= f.getIntValue("riskLevel");
	}

	private static BigDecimal amount(StubServer.Req r, String k) {
		try {
			BigDecimal v = new BigDecimal(r.need(k));
			if (v.signum() > 0) {
				return v;
			}
		} catch (NumberFormatException ignored) {
		}
		throw new StubServer.Fail(FAIL, "请输入正确的数额");
	}

	/** The rate of the last redemption fee row ("x%"), 0 when there is none. */
	private static BigDecimal redeemFee(JSONObject f) {
		JSONArray rows = f.getJSONArray("redeemRate");
		String rate = rows.isEmpty() ? "0%" : rows.getJSONArray(rows.size() - 1).getString(1);
		return rate.endsWith("%") ? new BigDecimal(rate.substring(0, rate.length() - 1)) : BigDecimal.ZERO;
	}

	private static JSONObject trade(StubState st, StubState.User u, JSONObject f, JSONObject a, String opType, BigDecimal sum,
			BigDecimal shares, BigDecimal fee, BigDecimal nav) {
		long now = System.currentTimeMillis();
		JSONObject days = st.seed.getJSONObject("fundTrade");
		JSONObject t = obj("orderno", "F" + now + u.fundTrades.size(), "optype", opType, "fundcode", f.get("fundCode"),
				"fundabbrev", f.get("abbrev"), "fundChannel", a.get("channel"), "sum", money(sum), "shares", shares.toPlainString(),
				"fee", money(fee), "nav", nav.toPlainString(), "bankname", a.get("bankName"), "card", StubState.mask(a.getString("paymentNo"), 4, 4),
				"ctime", now, "utime", String.valueOf(now), "reckon_confirm_time", now + days.getIntValue("confirmDays") * DAY,
				"reckon_arrive_time", now + days.getIntValue("arriveDays") * DAY, "remark", "");
		u.fundTrades.add(0, t);
		return t;
	}

	/** 1 purchase in progress, 2 redemption in progress, 3 done: by the clock. */
	static String status(JSONObject t) {
		long now = System.currentTimeMillis();
		if ("2".equals(t.getString("optype"))) {
			return now >= t.getLongValue("reckon_arrive_time") ? "3" : "2";
		}
		return now >= t.getLongValue("reckon_confirm_time") ? "3" : "1";
	}

	private static JSONObject shown(JSONObject t) {
		JSONObject c = (JSONObject) t.clone();
		c.put("status", status(t));
		return c;
	}

	private static boolean matches(String asked, String value) {
		return asked == null || asked.isEmpty() || asked.equals(value);
	}

	private static BigDecimal value(JSONObject h, JSONObject f) {
		return h.getBigDecimal("shares").multiply(nav(f));
	}

	private static BigDecimal profit(JSONObject h, JSONObject f) {
		return value(h, f).add(h.getBigDecimal("redeemed")).subtract(h.getBigDecimal("invest"));
	}

	/** What the shares earned between the last two net values. */
	private static BigDecimal yesterday(JSONObject h, JSONObject f) {
		JSONArray navs = f.getJSONArray("navs");
		BigDecimal before = navs.size() > 1 ? navs.getJSONArray(navs.size() - 2).getBigDecimal(1) : nav(f);
		return h.getBigDecimal("shares").multiply(nav(f).subtract(before));
	}

	private static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
