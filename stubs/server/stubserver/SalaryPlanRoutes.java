package stubserver;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.obj;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Salary plans: the home page's current plan, the list, the detail, the join page and the join.
 * A plan takes a fixed monthly amount on its pay day (dayOfMonth) for lockPeriod months; joining
 * is an order the bank confirms, which pays the first month from the balance, takes one of the
 * plan's places and records the user's plan ("salaryJoins" of the seed).
 */
final class SalaryPlanRoutes {

	/** Plan status codes of the client: 0 waiting, 1 counting down, 2 open, 3 in profit (full). */
	static final int OPEN = 2;
	static final int FULL = 3;

	static void register(StubServer s) {
		StubState st = s.state;

		// The current plan is the newest one (first of the list); status -1 when there is none.
		s.route("/auto_invest/auto_invest_index", r -> {
			List<JSONObject> plans = st.list("salaryPlans");
			if (plans.isEmpty()) {
				return obj("currentTime", StubState.now(), "auto_invest_plan_index", obj("status", "-1"));
			}
			JSONObject p = plans.get(0);
			return obj("currentTime", StubState.now(), "auto_invest_plan_index", obj("id", p.get("id"), "name", p.get("name"),
					"expectedYearRate", p.get("expectedYearRate"), "subpointCountPlan", p.get("subpointCountPlan"),
					"minRechargeAmount", p.get("minRechargeAmount"), "lockPeriod", p.get("lockPeriod"), "dayOfMonth", p.get("dayOfMonth"),
					"restPlace", String.valueOf(p.getIntValue("subpointCountPlan") - p.getIntValue("subpointCountActual")),
					"status", p.getString("status"), "beginSellingTime", p.get("beginSellingTime")));
		});

		// Status 1 when the user already pays into a plan: its name and pay day.
		s.login("/auto_invest/join_history", r -> {
			plan(st, r.need("planId"));
			for (JSONObject j : st.list("salaryJoins")) {
				if (r.user.mobile.equals(j.getString("mobile"))) {
					return obj("id", j.get("planId"), "dayOfMonth", j.get("dayOfMonth"), "name", j.get("name"), "status", "1");
				}
			}
			return obj("status", "0");
		});

		s.route("/auto_invest/auto_invest_list.action", r -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject p : st.list("salaryPlans")) {
				list.add(obj("Id", p.get("id"), "subpointCountActual", p.get("subpointCountActual"),
						"subpointCountPlan", p.get("subpointCountPlan"), "name", p.get("name"), "description", p.get("description"),
						"beginSellingTime", p.get("beginSellingTime"), "lockPeriod", p.get("lockPeriod"),
						"expectedYearRate", p.get("expectedYearRate"), "dayOfMonth", p.get("dayOfMonth"), "status", p.getIntValue("status")));
			}
			return obj("auto_invest_plan_list", r.page(list), "currentTime", StubState.now());
		});

		s.route("/auto_invest/auto_invest_detail", r -> {
			JSONObject p = plan(st, r.need("autoInvestPlanId"));
			String host = "http://" + r.host();
			return obj("currentTime", StubState.now(), "autoInvestContractUrl", host + "/agreement/autoinvest.html",
					"autoInvestContractName", "薪计划服务协议", "principalBalanceContractNameUrl", host + "/agreement/guarantee.html",
					"principalBalanceContractName", "本金保障计划", "auto_invest_plan_detail", p);
		});

		s.login("/auto_invest/register_info", r -> {
			JSONObject p = plan(st, r.need("autoInvestPlanId"));
			return obj("contractName", "薪计划服务协议", "contractUrl", "http://" + r.host() + "/agreement/autoinvest.html",
					"minInvestAmount", p.get("minRechargeAmount"), "maxRechargeAmount", p.get("maxRechargeAmount"),
					"expectedRate", p.get("expectedYearRate"), "availablePoints", r.user.balance, "dayOfMonth", p.get("dayOfMonth"));
		});

		s.login("/auto_invest/register", r -> {
			JSONObject p = plan(st, r.need("autoInvestPlanId"));
			double amount = LoanRoutes.amount(r.need("amount"));
			if (p.getIntValue("status") != OPEN || places(p) <= 0) {
				throw new StubServer.Fail(999, "该计划已满额");
			}
			if (amount < p.getDoubleValue("minRechargeAmount") || amount > p.getDoubleValue("maxRechargeAmount")) {
				throw new StubServer.Fail(FAIL, "月投资额须在" + p.get("minRechargeAmount") + "至" + p.get("maxRechargeAmount") + "元之间");
			}
			for (JSONObject j : st.list("salaryJoins")) {
				if (r.user.mobile.equals(j.getString("mobile")) && p.getString("id").equals(j.getString("planId"))) {
					throw new StubServer.Fail(FAIL, "您已加入该计划");
				}
			}
			StubState.User u = r.user;
			JSONObject coupon = CouponRoutes.pick(st, u, r.get("couponId"), "AUTO_INVEST_PLAN", amount);
			double pay = amount - CouponRoutes.value(coupon, amount);
			if (pay > u.balance) {
				throw new StubServer.Fail(LoanRoutes.NO_BALANCE, "可用余额不足");
			}
			String id = st.order(() -> join(st, u, p, amount, coupon, pay));
			return obj("currentAmount", amount, "monthlyAmount", amount, "name", p.get("name"),
					"beginSellingTime", p.get("beginSellingTime"), "context", id, "discountAmount", HoldingRoutes.money(amount - pay),
					"couponAmount", coupon == null ? "0" : coupon.get("couponValue"), "dayOfMonth", p.get("dayOfMonth"));
		});
	}

	/** The confirmed join lands: the first month is paid (a picked coupon pays part and is used up), a place is taken, the user's plan is kept. */
	private static void join(StubState st, StubState.User u, JSONObject p, double amount, JSONObject coupon, double pay) {
		if (pay > u.balance || places(p) <= 0 || !CouponRoutes.use(st, u, coupon)) {
			return;
		}
		u.move(-pay, "加入薪计划");
		p.put("subpointCountActual", p.getIntValue("subpointCountActual") + 1);
		if (places(p) == 0) {
			p.put("status", FULL);
		}
		st.seed.getJSONArray("salaryJoins").add(obj("id", "S" + (1 + st.list("salaryJoins").size()), "mobile", u.mobile,
				"planId", p.get("id"), "name", p.get("name"), "monthlyAmount", amount, "dayOfMonth", p.get("dayOfMonth"),
				"paidMonths", 1, "joinTime", StubState.now()));
		String now = StubState.now();
		u.salaryPlans.add(obj("my_plan_key", "S" + st.list("salaryJoins").size(), "auto_plan", p.get("name"), "month_invest", amount,
				"months", p.getIntValue("lockPeriod"), "paid", 1, "expected_year_income", p.get("expectedYearRate"), "already_income", 0,
				"joinTime", now, "next_invest_time", HoldingRoutes.plusMonths(String.format("%s%02d 00:00:00", now.substring(0, 8), p.getIntValue("dayOfMonth")), 1),
				"allow_recharge_advance_days", 5, "status_cn", "持有中"));
	}

	private static int places(JSONObject p) {
		return p.getIntValue("subpointCountPlan") - p.getIntValue("subpointCountActual");
	}

	private static JSONObject plan(StubState st, String id) {
		for (JSONObject p : st.list("salaryPlans")) {
			if (id.equals(p.getString("id"))) {
				return p;
			}
		}
		throw new StubServer.Fail(FAIL, "计划不存在");
	}
}
