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
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Exchange products (node host): list, detail and records, the risk test, buying with a card and
 * an SMS code that the exchange sends (no SMS here: the code goes to the server's log), the banks
 * for a new card, and the user's holdings and card.
 */
final class ExchangeRoutes {

	private static final SecureRandom RANDOM = new SecureRandom();
	private static final List<String> RISK_LEVELS = Arrays.asList("L", "ML", "M", "MH", "H");

	static void register(StubServer s) {
		StubState st = s.state;

		// filter=quit: products whose investors have exited are not listed.
		s.route("/n1/exchange/product/list", r -> {
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject p : st.list("exchanges")) {
				if (!"6".equals(p.getString("status"))) {
					out.add(product(r, st, p));
				}
			}
			return obj("list", r.page(out));
		});

		s.route("/n1/exchange/product/detail", r -> product(r, st, find(st, r.need("productNo"))));

		s.route("/n1/exchange/product/record", r -> {
			List<JSONObject> records = new ArrayList<>(st.exchangeRecords(r.need("productNo")));
			Collections.reverse(records);
			BigDecimal total = BigDecimal.ZERO;
			for (JSONObject rec : records) {
				total = total.add(rec.getBigDecimal("investAmount"));
			}
			return obj("count", String.valueOf(records.size()), "totalAmount", total.toPlainString(), "list", r.page(records));
		});

		s.login("/n1/exchange/user/certification", r -> obj("userId", r.user.id,
				"isTrueName", StubState.flag(r.user.idCard), "isAdult", "1",
				"userRiskLevel", st.exchangeRisk.get(r.user.id), "isRiskTest", StubState.flag(st.exchangeRisk.get(r.user.id)),
				"bankCardCheck", st.exchangeCards.containsKey(r.user.id) ? "2" : "0"));

		s.login("/n1/exchange/user/saveRiskLevel", r -> {
			String level = r.need("riskLevel");
			if (!level.matches("[123]")) {
				throw new StubServer.Fail(FAIL, "风险等级不正确");
			}
			st.exchangeRisk.put(r.user.id, level);
			return obj("status", "1", "message", "", "riskability", level);
		});

		s.login("/n1/exchange/user/buyValidate", r -> {
			JSONObject p = product(r, st, find(st, r.need("productNo")));
			checkAmount(p, r.need("amount"));
			if (r.user.idCard == null) {
				throw new StubServer.Fail(FAIL, "请先完成实名认证");
			}
			String risk = st.exchangeRisk.getOrDefault(r.user.id, "1");
			// 1 conservative: L only; 2 steady: up to M; 3 active: all.
			boolean over = RISK_LEVELS.indexOf(p.getString("riskLevel")) > 2 * Integer.parseInt(risk) - 2;
			JSONObject card = st.exchangeCards.get(r.user.id);
			// A postal savings (PSBC) card takes no quick payment: the user is sent to the bank.
			boolean psbc = card != null && "PSBC".equals(card.getString("bankCode"));
			JSONObject v = obj("bankCardCheck", card == null ? "0" : psbc ? "1" : "2", "bindCardType", card == null ? "0" : psbc ? "2" : "1",
					"userName", r.user.realName, "idNo", r.user.idCard, "idNoMask", StubState.mask(r.user.idCard, 4, 4),
					"isAdult", "1", "isRisk", over ? "1" : "0", "riskCheck", over ? "1" : "0",
					"productRiskLevel", p.get("riskLevel"), "userRiskLevel", risk, "telephone", r.user.mobile);
			if (card != null) {
				v.putAll(card);
				v.put("cardNoMask", StubState.mask(card.getString("cardNo"), 4, 4));
				v.put("openBank", card.get("bankName"));
			}
			return v;
		});

		// A bound card ("2") is used as stored; otherwise the card typed in is checked.
		s.login("/n1/exchange/user/smsCode", r -> {
			String amount = r.need("amount");
			JSONObject card = st.exchangeCards.get(r.user.id);
			if (!"2".equals(r.get("bankCardCheck")) || card == null) {
				String cardNo = r.need("cardNo");
				if (!cardNo.matches("\\d{16,19}")) {
					throw new StubServer.Fail(FAIL, "银行卡号格式不正确");
				}
				if (!r.need("telephone").matches("1\\d{10}")) {
					throw new StubServer.Fail(FAIL, "手机号格式不正确");
				}
				card = obj("bankCode", r.need("bankCode"), "bankName", bankName(st, r.get("bankCode")),
						"cardNo", cardNo, "telephone", r.get("telephone"));
			}
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			String orderNo = "EXO" + System.currentTimeMillis() + RANDOM.nextInt(1000);
			String token = Long.toHexString(RANDOM.nextLong());
			st.exchangeOrders.put(orderNo, obj("userId", r.user.id, "amount", amount, "code", code, "token", token, "card", card));
			System.out.println("[stub] exchange SMS code for " + card.getString("telephone") + ": " + code);
			return obj("token", token, "orderNo", orderNo);
		});

		s.login("/n1/exchange/user/buy", r -> {
			JSONObject order = st.exchangeOrders.get(r.need("orderNo"));
			if (order == null || !r.user.id.equals(order.getString("userId")) || !order.getString("token").equals(r.get("token"))) {
				throw new StubServer.Fail(FAIL, "订单不存在或已失效，请重新获取验证码");
			}
			if (!order.getString("code").equals(r.need("validCode"))) {
				throw new StubServer.Fail(FAIL, "短信验证码错误");
			}
			if (new BigDecimal(r.need("amount")).compareTo(order.getBigDecimal("amount")) != 0) {
				throw new StubServer.Fail(FAIL, "购买金额与获取验证码时不一致");
			}
			JSONObject p = product(r, st, find(st, r.need("productNo")));
			checkAmount(p, r.get("amount"));
			JSONObject card = order.getJSONObject("card");
			if (!st.exchangeCards.containsKey(r.user.id)) {
				card.put("province", r.need("province"));
				card.put("city", r.need("city"));
				card.put("branchBank", r.need("branchBank"));
				st.exchangeCards.put(r.user.id, card);
			}
			st.exchangeOrders.remove(r.get("orderNo"));
			List<JSONObject> records = st.exchangeRecords(p.getString("productNo"));
			records.add(obj("type", "INVEST", "index", records.size() + 1, "userId", r.user.id,
					"userName", StubState.mask(r.user.nickName, 1, 0), "nickName", StubState.mask(r.user.nickName, 1, 0),
					"amount", Double.parseDouble(r.get("amount")), "investAmount", r.get("amount"), "investSource", "ANDROID",
					"investTime", String.valueOf(System.currentTimeMillis())));
			return null;
		});

		// status: hold (raising to earning) or quit (exited, failed); one row per product.
		s.login("/n1/exchange/user/record", r -> {
			boolean quit = "quit".equals(r.get("status"));
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject h : holdings(r, st).values()) {
				if (h.getString("status").matches("[68]") == quit) {
					out.add(h);
				}
			}
			return obj("totalCount", String.valueOf(out.size()), "list", r.page(out));
		});

		s.login("/n1/exchange/user/account", r -> {
			BigDecimal hold = BigDecimal.ZERO;
			BigDecimal all = BigDecimal.ZERO;
			BigDecimal interest = BigDecimal.ZERO;
			for (JSONObject h : holdings(r, st).values()) {
				all = all.add(h.getBigDecimal("investAmount"));
				interest = interest.add(h.getBigDecimal("earnInterest"));
				if (!h.getString("status").matches("[68]")) {
					hold = hold.add(h.getBigDecimal("investAmount"));
				}
			}
			return obj("nowHold", hold.toPlainString(), "totalInvest", all.toPlainString(), "totalInterest", interest.toPlainString());
		});

		s.login("/n1/exchange/user/productDetail", r -> {
			JSONObject h = holdings(r, st).get(r.need("productNo"));
			if (h == null) {
				throw new StubServer.Fail(FAIL, "您未持有该产品");
			}
			return h;
		});

		s.login("/n1/exchange/user/bindCardInfo", r -> {
			JSONObject card = st.exchangeCards.get(r.user.id);
			return card == null ? obj("userId", r.user.id) : obj("bankCode", card.get("bankCode"), "bankName", card.get("bankName"),
					"cardNoMask", StubState.mask(card.getString("cardNo"), 4, 4), "userId", r.user.id);
		});

		s.login("/n1/exchange/bank/list", r -> {
			JSONArray banks = new JSONArray();
			for (JSONObject b : st.list("exchangeBanks")) {
				banks.add(obj("bankCode", b.get("bankCode"), "bankName", b.get("bankName")));
			}
			return banks;
		});

		// The provinces and cities where the bank has branches.
		s.login("/n1/exchange/bank/province", r -> {
			Map<String, List<String>> provinces = new LinkedHashMap<>();
			for (JSONObject b : branches(st, r.need("bankCode"))) {
				List<String> cities = provinces.computeIfAbsent(b.getString("province"), k -> new ArrayList<>());
				if (!cities.contains(b.getString("city"))) {
					cities.add(b.getString("city"));
				}
			}
			JSONArray out = new JSONArray();
			provinces.forEach((province, cities) -> out.add(obj("province", province, "cityList", cities)));
			return out;
		});

		s.login("/n1/exchange/bank/branchList", r -> {
			JSONArray out = new JSONArray();
			for (JSONObject b : branches(st, r.need("bankCode"))) {
				if (b.getString("province").equals(r.get("province")) && b.getString("city").equals(r.get("city"))) {
					out.add(b.getString("name"));
				}
			}
			return out;
		});
	}

	private static JSONObject find(StubState st, String productNo) {
		for (JSONObject p : st.list("exchanges")) {
			if (p.getString("productNo").equals(productNo)) {
				return p;
			}
		}
		throw new StubServer.Fail(FAIL, "产品不存在");
	}

	/** The product as the client reads it: times in milliseconds, amounts raised so far, status now. */
	private static JSONObject product(StubServer.Req r, StubState st, JSONObject seed) {
		JSONObject p = (JSONObject) seed.clone();
		p.put("contractUrl", "http://" + r.host() + seed.getString("contractUrl"));
		for (String k : new String[] {"startSellingTime", "endSellingTime", "startInterestDate", "endInterestDate"}) {
			p.put(k, String.valueOf(millis(seed.getString(k))));
		}
		BigDecimal actual = new BigDecimal(seed.getString("actualAmount"));
		for (JSONObject rec : st.exchangeRecords(seed.getString("productNo"))) {
			actual = actual.add(rec.getBigDecimal("investAmount"));
		}
		p.put("actualAmount", actual.toPlainString());
		long now = System.currentTimeMillis();
		p.put("nowTime", String.valueOf(now));
		if ("2".equals(p.getString("status")) && now >= p.getLongValue("startSellingTime")) {
			p.put("status", "1");
		}
		if ("1".equals(p.getString("status")) && actual.compareTo(new BigDecimal(seed.getString("totalAmount"))) >= 0) {
			p.put("status", "3");
		}
		return p;
	}

	/** The rules of ExchangeBuyActivity.isAmountValid, held on the server too. */
	private static void checkAmount(JSONObject p, String amount) {
		if (!"1".equals(p.getString("status"))) {
			throw new StubServer.Fail(FAIL, "该产品当前不可购买");
		}
		BigDecimal a;
		try {
			a = new BigDecimal(amount);
		} catch (RuntimeException e) {
			throw new StubServer.Fail(FAIL, "金额格式不正确");
		}
		BigDecimal start = p.getBigDecimal("startAmount");
		if (a.compareTo(start) < 0) {
			throw new StubServer.Fail(FAIL, "投资金额未达到起购金额");
		}
		if (a.compareTo(p.getBigDecimal("totalAmount").subtract(p.getBigDecimal("actualAmount"))) > 0) {
			throw new StubServer.Fail(FAIL, "投资金额超过剩余可投资金额");
		}
		if (a.subtract(start).remainder(p.getBigDecimal("appendAmount")).signum() != 0) {
			throw new StubServer.Fail(FAIL, "需为" + p.getString("appendAmount") + "元的整数倍");
		}
	}

	/** The user's purchases, summed per product, with the interest earned so far. */
	private static Map<String, JSONObject> holdings(StubServer.Req r, StubState st) {
		StubState.User u = r.user;
		Map<String, JSONObject> out = new LinkedHashMap<>();
		for (JSONObject seed : st.list("exchanges")) {
			BigDecimal invest = BigDecimal.ZERO;
			String time = null;
			for (JSONObject rec : st.exchangeRecords(seed.getString("productNo"))) {
				if (u.id.equals(rec.getString("userId"))) {
					invest = invest.add(rec.getBigDecimal("investAmount"));
					time = rec.getString("investTime");
				}
			}
			if (time != null) {
				JSONObject h = product(r, st, seed);
				long start = h.getLongValue("startInterestDate");
				long days = Math.max(0, Math.min(h.getLongValue("productPeriod"), (System.currentTimeMillis() - start) / 86400000L));
				BigDecimal earned = "5".equals(h.getString("status")) ? invest.multiply(h.getBigDecimal("annualRate"))
						.multiply(BigDecimal.valueOf(days)).divide(BigDecimal.valueOf(36500), 2, RoundingMode.DOWN) : BigDecimal.ZERO;
				h.put("investAmount", invest.toPlainString());
				h.put("investTime", time);
				h.put("userId", u.id);
				h.put("earnInterest", earned.toPlainString());
				out.put(seed.getString("productNo"), h);
			}
		}
		return out;
	}

	private static List<JSONObject> branches(StubState st, String bankCode) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject b : st.list("exchangeBranches")) {
			if (bankCode.equals(b.getString("bankCode"))) {
				out.add(b);
			}
		}
		return out;
	}

	private static String bankName(StubState st, String bankCode) {
		for (JSONObject b : st.list("exchangeBanks")) {
			if (b.getString("bankCode").equals(bankCode)) {
				return b.getString("bankName");
			}
		}
		throw new StubServer.Fail(FAIL, "暂不支持该银行");
	}

	private static long millis(String date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
		} catch (ParseException e) {
			throw new IllegalStateException(e);
		}
	}
}
