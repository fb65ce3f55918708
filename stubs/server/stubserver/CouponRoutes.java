package stubserver;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.obj;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Coupons: the user's list, those usable for an investment, and exchanging a code for one. */
final class CouponRoutes {

	static void register(StubServer s) {
		StubState st = s.state;

		// coupon_search_type: HOLD_UNUSE, HOLD_USED, HOLD_EXPIRED or ALL.
		s.login("/coupon/coupons", r -> {
			String type = r.get("coupon_search_type");
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject c : st.coupons(r.user)) {
				boolean used = "USED".equals(c.getString("status"));
				boolean expired = !used && expired(c);
				if ("HOLD_USED".equals(type) ? used : "HOLD_EXPIRED".equals(type) ? expired
						: "ALL".equals(type) || !used && !expired) {
					out.add(c);
				}
			}
			return obj("user_coupon_list", r.page(out));
		});

		// Unused, valid vouchers and rate coupons that the business and the amount allow.
		s.login("/coupon/available_coupons", r -> {
			String business = r.get("business_type");
			String amount = r.get("pay_amount");
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject c : st.coupons(r.user)) {
				if (usable(c, business, amount)) {
					out.add(c);
				}
			}
			return obj("user_available_coupon_list", out);
		});

		s.login("/coupon/code_exchange_coupon", r -> {
			String code = r.need("code").trim();
			JSONObject batch = null;
			for (JSONObject b : st.list("couponCodes")) {
				if (b.getString("code").equalsIgnoreCase(code)) {
					batch = b;
				}
			}
			if (batch == null) {
				throw new StubServer.Fail(FAIL, "兑换码不存在，请核对后重新输入");
			}
			if (!st.usedCouponCodes.add(batch.getString("code"))) {
				throw new StubServer.Fail(FAIL, "该兑换码已被使用");
			}
			JSONObject c = (JSONObject) batch.getJSONObject("coupon").clone();
			c.put("couponId", "C" + r.user.id + "-" + batch.getString("code"));
			c.put("status", "UNUSED");
			c.put("validDateFrom", StubState.now());
			c.put("validDateEnd", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date(System.currentTimeMillis() + batch.getLongValue("days") * 86400000L)));
			st.coupons(r.user).add(c);
			return obj("coupon", obj("id", c.get("couponId"), "batchId", batch.get("code"), "userId", r.user.id,
					"status", c.get("status"), "createTime", c.get("validDateFrom"), "bindTime", c.get("validDateFrom")));
		});
	}

	/** Whether the coupon can pay for an investment of the business and amount (none given: any amount). */
	private static boolean usable(JSONObject c, String business, String amount) {
		String kinds = c.getString("businessTypes");
		return "UNUSED".equals(c.getString("status")) && !expired(c) && !"PC".equals(c.getString("tradeMethod"))
				&& Arrays.asList("VOUCHER", "DISCOUNT").contains(c.getString("couponTypeEng"))
				&& (kinds == null || business != null && Arrays.asList(kinds.split(",")).contains(business))
				&& (amount == null || amount.isEmpty() || Double.parseDouble(amount) >= c.getDoubleValue("minInvestAmount"));
	}

	/**
	 * The user's coupon that an investment names by couponId (null when it names none), if it can pay
	 * for the business and amount; {@link #value} is what it takes off, and the order's effect uses it
	 * up ({@link #use}).
	 */
	static JSONObject pick(StubState st, StubState.User u, String id, String business, double amount) {
		if (id == null || id.isEmpty()) {
			return null;
		}
		for (JSONObject c : st.coupons(u)) {
			if (id.equals(c.getString("couponId")) && usable(c, business, String.valueOf(amount))) {
				return c;
			}
		}
		throw new StubServer.Fail(FAIL, "优惠券不可用");
	}

	/** A voucher's face value; a discount's rate (discountRate, in %) of the amount, at most its face value. */
	static double value(JSONObject c, double amount) {
		if (c == null) {
			return 0;
		}
		double value = c.getDoubleValue("couponValue");
		return "DISCOUNT".equals(c.getString("couponTypeEng")) ? Math.min(value, amount * c.getDoubleValue("discountRate") / 100) : value;
	}

	/** Uses up the picked coupon, if any, as the order lands; false when it was used meanwhile. */
	static boolean use(StubState st, StubState.User u, JSONObject c) {
		return c == null || st.useCoupon(u, c.getString("couponId")) != null;
	}

	static boolean expired(JSONObject c) {
		return c.getString("validDateEnd").compareTo(StubState.now()) < 0;
	}
}
