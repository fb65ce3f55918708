/*
 * Answers the app's charge, cash, card-binding and quick-pay requests from in-memory StubState.
 * Unlike a real payment channel, this stub draws each verification code it issues (quick pay,
 * quick-pay card binding, cash password) locally and prints it to the server's log instead of
 * texting it to the phone.
 */
package stubserver;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.obj;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Charge, cash and bank cards. Charging, cashing and binding a card through the depository
 * prepare an order (the context handed to the bank); it lands when the bank confirms it. The
 * quick-pay (99bill) channel is the app server's own and lands at once.
 */
final class CashRoutes {

	private static final SecureRandom RANDOM = new SecureRandom();
	/** Quick-pay references made so far: a reference is the time and this count, so two in one millisecond differ. */
	private static int refs;

	static void register(StubServer s) {
		StubState st = s.state;

		s.route("/cash/banklist.action", r -> obj("bank_list", st.seed.getJSONArray("banks")));

		s.login("/easypay/payinfo", r -> {
			StubState.User u = r.user;
			JSONObject fee = st.seed.getJSONObject("chargeFee");
			JSONObject card = u.boundCard();
			JSONObject vo = u.vo();
			JSONObject defaultBank = null;
			if (card != null) {
				JSONObject bank = bank(st, card.getString("bankId"));
				boolean easyPay = "4".equals(card.getString("bindFlag")) || "5".equals(card.getString("bindFlag"));
				defaultBank = obj("bankId", bank.get("id"), "cardNo", StubState.mask(card.getString("cardNo"), 4, 4),
						"bankCode", bank.get("code"), "bankDesc", bank.get("name"), "phoneNo", u.mobile,
						"userBankId", card.getIntValue("userBankId"), "cardType", easyPay ? "0" : "1", "bankType", bank.get("name"),
						"channel", bank.get("channel"), "fullCardNo", card.getString("cardNo"),
						"encryptCardNo", StubState.mask(card.getString("cardNo"), 4, 4), "encryptPhoneNo", vo.get("encryptMobile"));
			}
			return obj("bank_list", st.seed.getJSONArray("banks"), "count", st.seed.getJSONArray("banks").size(),
					"desc", fee.getString("desc"), "rechargeFeeRatio", fee.getDoubleValue("ratio"), "maxRechargeFee", fee.getDoubleValue("max"),
					"my_bank_status", card == null ? "0" : "2", "defaultBank", defaultBank,
					"userInfo", obj("encryptUserName", vo.get("encryptRealName"), "encryptIdNo", vo.get("encryptIdCard")));
		});

		s.login("/easypay/mycardlist.action", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject c : r.user.cards) {
				JSONObject bank = bank(st, c.getString("bankId"));
				list.add(obj("id", c.get("userBankId"), "bankCode", bank.get("code"), "bankAcc", StubState.mask(c.getString("cardNo"), 4, 4),
						"bankName", bank.get("name"), "status", "1", "bindFlag", c.get("bindFlag")));
			}
			return obj("my_bank_status", list.isEmpty() ? "0" : "2", "card_list", list);
		});

		// bindMode 1 binds for quick charge, 0 for cash; the card lands when the bank confirms. The
		// bank's binding page shows the mode, the card and its bank.
		s.login("/cash/addcard.action", r -> {
			StubState.User u = r.user;
			JSONObject bank = bank(st, r.need("bankId"));
			String cardNo = r.need("cardId");
			boolean charge = "1".equals(r.need("bindMode"));
			if (!cardNo.matches("\\d{12,19}")) {
				throw new StubServer.Fail(FAIL, "请输入12-19位真实卡号");
			}
			JSONObject bound = u.boundCard();
			if (bound != null && !cardNo.equals(bound.getString("cardNo"))) {
				throw new StubServer.Fail(FAIL, "您已绑定银行卡，请先解绑");
			}
			String id = st.order(() -> {
				JSONObject card = u.boundCard();
				if (card == null) {
					card = obj("userBankId", st.cardId(), "bankId", bank.getString("id"), "cardNo", cardNo, "bindFlag", charge ? "5" : "2");
					u.cards.add(card);
				} else if (!card.getString("bindFlag").equals(charge ? "5" : "2")) {
					card.put("bindFlag", "4");
				}
			}, "bindMode", charge ? "1" : "0", "bankAcc", cardNo, "bankName", bank.get("name"), "bankNo", bank.get("code"));
			return obj("desc", "您的" + bank.getString("name") + "卡绑定申请已提交", "context", id);
		});

		// Depository charge: the balance rises, less the fee (isFree "1": none), when the bank confirms.
		// The bank's page shows the amount, the fee and the card.
		s.login("/quickpay/pay_detail", r -> {
			StubState.User u = r.user;
			double amount = amount(r);
			JSONObject card = u.boundCard();
			if (card == null || !r.need("cardNo").equals(card.getString("cardNo"))) {
				throw new StubServer.Fail(FAIL, "请使用已绑定的银行卡充值");
			}
			JSONObject rules = st.seed.getJSONObject("chargeFee");
			double fee = "1".equals(r.get("isFree")) ? 0 : Math.min(amount * rules.getDoubleValue("ratio"), rules.getDoubleValue("max"));
			return obj("context", st.order(() -> u.move(amount - fee, "充值"), "amt", HoldingRoutes.money(amount),
					"feeName1", "充值手续费", "fee1", HoldingRoutes.money(fee), "bankName", bank(st, card.getString("bankId")).get("name"),
					"bankAcc", card.get("cardNo")));
		});

		s.login("/cash/cashpage.action", r -> cashPage(st, r.user));

		// Depository cash: the amount and its fee leave the balance when the bank confirms. The bank's
		// page shows them, the card and the balance.
		s.login("/cash/drawcash.action", r -> {
			StubState.User u = r.user;
			double amount = amount(r);
			JSONObject card = u.boundCard();
			if (card == null || !r.need("userBankId").equals(card.getString("userBankId"))) {
				throw new StubServer.Fail(FAIL, "请先绑定提现银行卡");
			}
			JSONObject rules = st.seed.getJSONObject("cashFee");
			if (amount < rules.getDoubleValue("min")) {
				throw new StubServer.Fail(FAIL, "单笔提现金额不能低于" + rules.getString("min") + "元");
			}
			double total = amount + fee(rules, amount);
			if (total > u.balance) {
				throw new StubServer.Fail(FAIL, "可用余额不足");
			}
			return obj("context", st.order(() -> u.move(-total, "提现"), "amt", HoldingRoutes.money(amount), "feeName1", "提现手续费",
					"fee1", HoldingRoutes.money(fee(rules, amount)), "bankName", bank(st, card.getString("bankId")).get("name"),
					"bankAcc", card.get("cardNo"), "balance", HoldingRoutes.money(u.balance)));
		});

		s.route("/cash/provincecity.action", r -> {
			Map<String, List<JSONObject>> byInitial = new TreeMap<>();
			for (JSONObject p : st.list("provinces")) {
				JSONArray cities = p.getJSONArray("cities");
				for (int i = 0; i < cities.size(); i++) {
					JSONObject c = cities.getJSONObject(i);
					String qp = c.getString("qp");
					byInitial.computeIfAbsent(qp.substring(0, 1).toUpperCase(), k -> new ArrayList<>()).add(obj("province", p.get("name"),
							"id", c.get("id"), "name", c.get("name"), "qp", qp, "jp", c.get("jp")));
				}
			}
			JSONArray out = new JSONArray();
			for (Map.Entry<String, List<JSONObject>> e : byInitial.entrySet()) {
				out.add(obj("initials", e.getKey(), "citys", e.getValue()));
			}
			return obj("province_city", out);
		});

		// Quick pay (99bill): a code to the card's phone (kept under the order's reference), then the
		// purchase with it lands at once.
		s.login("/99bill/get_dyn_num", r -> {
			amount(r);
			String phone = r.need("phoneNo");
			String ref = "KQ" + System.currentTimeMillis() + String.format("%04d", ++refs);
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			st.smsCodes.put(ref, code);
			System.out.println("[stub] quick-pay code for " + phone + ": " + code);
			return obj("externalRefNumber", ref, "token", ref.substring(2), "status", "0", "errorMessage", "");
		});

		s.login("/99bill/cnp/purchase", r -> {
			String ref = r.need("externalRefNumber");
			if (!r.need("validCode").equals(st.smsCodes.get(ref))) {
				return obj("status", "1", "errorMessage", "验证码错误");
			}
			st.smsCodes.remove(ref);
			StubState.User u = r.user;
			u.move(amount(r), "充值");
			st.quickPays.put(ref, "0");
			// Paying with a card not bound yet binds it for quick charge.
			if (u.boundCard() == null) {
				u.cards.add(obj("userBankId", st.cardId(), "bankId", bank(st, r.need("bankId")).getString("id"),
						"cardNo", r.need("pan"), "bindFlag", "5"));
			}
			return obj("status", "0", "errorMessage", "");
		});

		// Binding a card at a quick-pay bank: step 1 sends a code to the mobile and answers the reference
		// and token that step 2 must carry back with the same card, mobile and bank; step 2 binds the card.
		s.login("/99bill/ind_auth", r -> {
			StubState.User u = r.user;
			JSONObject bank = bank(st, r.need("bankId"));
			String pan = r.need("pan");
			String phone = r.need("phoneNo");
			if (!"1".equals(bank.getString("channel"))) {
				return obj("status", "1", "errorMessage", bank.getString("name") + "不支持快捷绑卡");
			}
			if (!pan.matches("\\d{12,19}") || !phone.matches("1\\d{10}")) {
				return obj("status", "1", "errorMessage", "请输入正确的卡号和手机号");
			}
			JSONObject bound = u.boundCard();
			if (bound != null && !pan.equals(bound.getString("cardNo"))) {
				return obj("status", "1", "errorMessage", "您已绑定银行卡，请先解绑");
			}
			String ref = "IA" + System.currentTimeMillis() + (st.cardAuths.size() + 1);
			String token = Long.toHexString(RANDOM.nextLong());
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			st.cardAuths.put(ref, obj("user", u.id, "pan", pan, "phoneNo", phone, "bankId", bank.getString("id"), "token", token));
			st.smsCodes.put(ref, code);
			System.out.println("[stub] card binding code for " + phone + ": " + code);
			return obj("externalRefNumber", ref, "token", token, "status", "0", "errorMessage", "");
		});

		s.login("/99bill/ind_auth_verify", r -> {
			StubState.User u = r.user;
			String ref = r.need("externalRefNumber");
			JSONObject auth = st.cardAuths.get(ref);
			if (auth == null || !u.id.equals(auth.getString("user"))) {
				return obj("externalRefNumber", ref, "status", "883", "errorMessage", "请先获取验证码");
			}
			for (String k : new String[]{"token", "pan", "phoneNo", "bankId"}) {
				if (!auth.getString(k).equals(r.need(k))) {
					return obj("externalRefNumber", ref, "status", "883", "errorMessage", "绑卡信息与验证码不符，请重新获取");
				}
			}
			if (!r.need("validCode").equals(st.smsCodes.get(ref))) {
				return obj("externalRefNumber", ref, "status", "883", "errorMessage", "验证码错误");
			}
			st.smsCodes.remove(ref);
			JSONObject card = u.boundCard();
			if (card == null) {
				u.cards.add(obj("userBankId", st.cardId(), "bankId", auth.getString("bankId"), "cardNo", auth.getString("pan"), "bindFlag", "5"));
			} else if ("2".equals(card.getString("bindFlag"))) {
				card.put("bindFlag", "4");
			}
			return obj("externalRefNumber", ref, "status", "0", "errorMessage", "");
		});

		s.login("/99bill/pay_status", r -> {
			String status = st.quickPays.get(r.need("externalRefNumber"));
			return obj("status", status == null ? "1" : status, "errorMessage", status == null ? "订单不存在" : "");
		});

		// Retrieving the cash password: a code to the user's mobile, checked, then the new password.
		s.login("/account/get_cash_code.action", r -> {
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			st.smsCodes.put("cash:" + r.user.mobile, code);
			System.out.println("[stub] cash password code for " + r.user.mobile + ": " + code);
			return null;
		});

		s.login("/account/verify_cash_code.action", r -> {
			MyAccountRoutes.checkCode(st, "cash:" + r.user.mobile, r.need("validCode"), false);
			return null;
		});

		s.login("/account/reset_cash_password.action", r -> {
			MyAccountRoutes.checkCode(st, "cash:" + r.user.mobile, r.need("validCode"), true);
			String password = r.need("newCashPwd");
			r.need("newCashPwd2");
			r.user.cashPassword = password;
			return null;
		});
	}

	static JSONObject cashPage(StubState st, StubState.User u) {
		JSONObject rules = st.seed.getJSONObject("cashFee");
		JSONObject card = u.boundCard();
		JSONObject defaultBank = null;
		if (card != null) {
			defaultBank = obj("bankId", card.get("bankId"), "cardId", StubState.mask(card.getString("cardNo"), 4, 4),
					"bankName", bank(st, card.getString("bankId")).get("name"), "fullCardId", card.get("cardNo"),
					"userBankId", card.getIntValue("userBankId"));
		}
		double max = Math.max(0, u.balance - fee(rules, u.balance));
		return obj("defaultBank", defaultBank, "availableAmount", String.format("%.2f", u.balance),
				"maxCashDrawAmount", String.format("%.2f", max), "expectedDate", MyAccountRoutes.day(1, "yyyy-MM-dd"),
				"my_bank_status", card == null ? "0" : "2",
				"feeMatch", obj("below_2", rules.get("below_2"), "between_2_5", rules.get("between_2_5"), "over_5", rules.get("over_5")));
	}

	/** The fee band of the amount, as the client's CashPageResponse.getFee reads it. */
	static double fee(JSONObject rules, double amount) {
		return rules.getDoubleValue(amount >= 50000 ? "over_5" : amount >= 20000 ? "between_2_5" : "below_2");
	}

	static double amount(StubServer.Req r) {
		double amount;
		try {
			amount = Double.parseDouble(r.need("amount"));
		} catch (NumberFormatException e) {
			amount = 0;
		}
		if (amount <= 0) {
			throw new StubServer.Fail(FAIL, "请输入正确的金额");
		}
		return amount;
	}

	static JSONObject bank(StubState st, String id) {
		for (JSONObject b : st.list("banks")) {
			if (b.getString("id").equals(id) || b.getString("code").equals(id)) {
				return b;
			}
		}
		throw new StubServer.Fail(FAIL, "不支持的银行");
	}
}
