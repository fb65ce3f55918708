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
				String kinds = c.getString("businessTypes");
				if ("UNUSED".equals(c.getString("status")) && !expired(c) && !"PC".equals(c.getString("tradeMethod"))
						&& Arrays.asList("VOUCHER", "DISCOUNT").contains(c.getString("couponTypeEng"))
						&& (kinds == null || business != null && Arrays.asList(kinds.split(",")).contains(business))
						&& (amount == null || amount.isEmpty() || Double.parseDouble(amount) >= c.getDoubleValue("minInvestAmount"))) {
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

	static boolean expired(JSONObject c) {
		return c.getString("validDateEnd").compareTo(StubState.now()) < 0;
	}
}
