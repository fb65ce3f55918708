package stubserver;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.obj;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Financial plans (U-plan): list, detail, lenders, pre-join and pre-reserve info, join (through
 * the bank: the holding lands when the bank confirms the order) and reserve.
 */
final class FinancePlanRoutes {

	/** Sold out: BaseInvestActivity shows its sold-out cover. */
	static final int SOLD_OUT = 999;
	/** Not enough balance: BaseInvestActivity opens the charge screen. */
	static final int NO_BALANCE = 3408;

	static void register(StubServer s) {
		StubState st = s.state;

		// condition: 0 all, 1 category A, 2 B, 3 C.
		s.route("/financeplan/financeplanlist.action", r -> {
			int condition = r.num("condition", 0);
			if (condition < 0 || condition > 3) {
				throw new StubServer.Fail(FAIL, "未知的筛选条件 " + condition);
			}
			List<JSONObject> all = new ArrayList<>();
			for (JSONObject p : st.list("financePlans")) {
				if (condition == 0 || p.getString("category").equals("ABC".substring(condition - 1, condition))) {
					all.add(summary(st, p));
				}
			}
			return obj("currentTime", StubState.now(), "financePlan_List", r.page(all));
		});

		s.route("/financeplan/financeplandetail.action", r -> {
			JSONObject p = plan(st, r.need("financePlanId"));
			JSONObject d = summary(st, p);
			JSONObject info = st.seed.getJSONObject("financePlanInfo");
			for (String k : new String[] {"productsJson", "introduce", "interestName", "quitRateAdvance"}) {
				d.put(k, info.get(k));
			}
			d.put("joinCount", String.valueOf(joins(st, p.getString("id")).size()));
			d.put("rsvCount", String.valueOf(reserves(st, p.getString("id")).size()));
			d.put("earnInterest", p.getString("earnInterest") == null ? "0.00" : p.getString("earnInterest"));
			return obj("lockDay", p.getIntValue("lockDays"), "financePlan_list", List.of(d), "currentTime", StubState.now(),
					"contractName", info.get("contractName"), "contractUrl", "http://" + r.host() + info.getString("contractUrl"),
					"principalBalanceContractName", info.get("principalBalanceContractName"),
					"principalBalanceContractNameUrl", "http://" + r.host() + info.getString("principalBalanceContractNameUrl"));
		});

		s.route("/financeplan/financeplanalllenders", r -> {
			String id = plan(st, r.need("FinancePlanId")).getString("id");
			List<JSONObject> joins = joins(st, id);
			JSONArray list = records(joins, r, "joinTime");
			return obj("joinRecordsCount", joins.size(), "myJoinCount", mine(joins, r.user),
					"rsvRecordsCount", reserves(st, id).size(), "joinRecord_list", list);
		});

		s.route("/financeplan/reservefinanceplanlenders.action", r -> {
			String id = plan(st, r.need("FinancePlanId")).getString("id");
			List<JSONObject> reserves = reserves(st, id);
			return obj("rsvRecord_list", records(reserves, r, "reserveTime"), "rsvRecordsCount", reserves.size(),
					"myJoinCount", mine(joins(st, id), r.user), "joinRecordsCount", joins(st, id).size());
		});

		s.login("/financeplan/prebuyplandetail.action", r -> {
			JSONObject p = plan(st, r.need("FinancePlanId"));
			JSONObject info = st.seed.getJSONObject("financePlanInfo");
			JSONObject fp = preInvest(st, p);
			fp.put("expectedRate", p.get("expectedRate"));
			fp.put("expectedRateInvest", p.get("expectedRateInvest"));
			return obj("availablePoints", r.user.balance, "type", mine(joins(st, p.getString("id")), r.user) > 0 ? "APPEND" : "BUY",
					"financePlan", fp, "contractName", info.get("contractName"),
					"contractUrl", "http://" + r.host() + info.getString("contractUrl"));
		});

		s.login("/financeplan/prersvplandetail.action", r -> {
			JSONObject p = plan(st, r.need("FinancePlanId"));
			JSONObject info = st.seed.getJSONObject("financePlanInfo");
			JSONObject fp = preInvest(st, p);
			fp.put("depositRate", p.getDoubleValue("depositRate"));
			fp.put("thisMaxDepositAmount", p.getDoubleValue("singleMaxRegisterAmount") * p.getDoubleValue("depositRate") / 100);
			return obj("availablePoints", r.user.balance, "type", "RESERVE", "financePlan", fp,
					"contractName", info.get("contractName"), "contractUrl", "http://" + r.host() + info.getString("contractUrl"),
					"rsvContractName", info.get("rsvContractName"), "rsvContractUrl", "http://" + r.host() + info.getString("rsvContractUrl"));
		});

		// The join is prepared here and lands when the bank confirms the order (data.context); a
		// picked coupon pays part of it and is used up then.
		s.login("/financeplan/registerfinanceplan.action", r -> {
			JSONObject p = plan(st, r.need("financePlanId"));
			if (status(st, p) != 6) {
				throw new StubServer.Fail(SOLD_OUT, "该计划当前不可加入");
			}
			double amount = amount(st, p, r);
			StubState.User u = r.user;
			if (p.getBooleanValue("novice") && st.invested(u)) {
				throw new StubServer.Fail(FAIL, "新手专享计划仅限首次投资的用户加入");
			}
			JSONObject coupon = CouponRoutes.pick(st, u, r.get("couponId"), "UPLAN_" + p.getString("category"), amount);
			double pay = amount - CouponRoutes.value(coupon, amount);
			if (pay > u.balance) {
				throw new StubServer.Fail(NO_BALANCE, "可用余额不足，请先充值");
			}
			String cashType = r.need("cashTypeStr");
			if (!cashType.matches("INVEST|RRD")) {
				throw new StubServer.Fail(FAIL, "未知的收益处理方式 " + cashType);
			}
			String type = r.need("type");
			String orderId = st.order(() -> {
				if (!CouponRoutes.use(st, u, coupon)) {
					return;
				}
				u.move(-pay, "加入U计划");
				st.planJoins.add(obj("planId", p.getString("id"), "user", u, "amount", amount, "cashType", cashType,
						"type", type, "joinTime", StubState.now()));
				// the user's holding, as my investments lists it (HoldingRoutes)
				u.planHoldings.add(obj("id", p.getString("id"), "subPointId", String.valueOf(91000 + st.planJoins.size()),
						"name", p.get("name"), "category", p.get("category"), "amount", amount, "profit", 0,
						"interest", p.get("expectedRate"), "lockPeriod", p.get("lockPeriod"), "cashType", cashType,
						"registerTime", StubState.now(), "endLockingTime", HoldingRoutes.plusMonths(StubState.now(), p.getIntValue("lockPeriod")),
						"type", "HOLD_PLAN", "mode", "6"));
			});
			return obj("planName", p.get("name"), "totalAmount", HoldingRoutes.money(pay), "realAmount", HoldingRoutes.money(amount),
					"context", orderId, "cashTypeStr", cashType, "couponAmount", coupon == null ? "0" : coupon.get("couponValue"),
					"discountAmount", HoldingRoutes.money(amount - pay), "couponType", coupon == null ? "" : coupon.get("couponTypeEng"),
					"in_process", "1");
		});

		// A reservation moves no money yet: the rest is paid when the plan opens.
		s.login("/financeplan/reservefinanceplan.action", r -> {
			JSONObject p = plan(st, r.need("financePlanId"));
			if (status(st, p) != 2) {
				throw new StubServer.Fail(SOLD_OUT, "该计划当前不可预定");
			}
			double amount = amount(st, p, r);
			double deposit = amount * p.getDoubleValue("depositRate") / 100;
			st.planReserves.add(obj("planId", p.getString("id"), "user", r.user, "amount", amount, "deposit", deposit,
					"reserveTime", StubState.now()));
			return obj("planName", p.get("name"), "currentPlanAmount", String.format("%.2f", amount),
					"currentDeposit", String.format("%.2f", deposit), "currentUnpaidAmount", String.format("%.2f", amount - deposit),
					"endPaymentTime", p.get("beginSellingTime"));
		});
	}

	static JSONObject plan(StubState st, String id) {
		for (JSONObject p : st.list("financePlans")) {
			if (p.getString("id").equals(id)) {
				return p;
			}
		}
		throw new StubServer.Fail(FAIL, "计划不存在");
	}

	/** What is still open to join: the amount less what the seed says was joined and the joins since. */
	static double remain(StubState st, JSONObject p) {
		double joined = p.getDoubleValue("joined");
		for (JSONObject j : joins(st, p.getString("id"))) {
			joined += j.getDoubleValue("amount");
		}
		return Math.max(0, p.getDoubleValue("amount") - joined);
	}

	/** The plan's status now: countdowns end at their start times, a joinable plan with nothing left is full. */
	static int status(StubState st, JSONObject p) {
		int s = p.getIntValue("unifyStatus");
		String now = StubState.now();
		if (s == 1 && now.compareTo(p.getString("beginSellingTime")) >= 0
				|| s == 5 && now.compareTo(p.getString("beginResellingTime")) >= 0) {
			s++;
		}
		return s == 6 && remain(st, p) <= 0 ? 7 : s;
	}

	/** The plan as lists show it (FinancePlanSummary), computed from the joins. */
	static JSONObject summary(StubState st, JSONObject p) {
		if (p.containsKey("sellInMinutes") && !p.containsKey("beginSellingTime")) {
			// a sale that starts this many minutes after the plan is first shown
			p.put("beginSellingTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date(System.currentTimeMillis() + p.getLongValue("sellInMinutes") * 60000)));
		}
		JSONObject d = obj();
		for (String k : new String[] {"id", "category", "name", "expectedRate", "lockPeriod", "lockDays", "minRegisterAmount",
				"amount", "beginSellingTime", "beginResellingTime", "endLockingTime", "fillTime", "desc3"}) {
			d.put(k, p.get(k));
		}
		double remain = remain(st, p);
		int status = status(st, p);
		d.put("unifyStatus", status);
		d.put("financeStatus", status);
		d.put("remainAmount", remain);
		d.put("finishRatio", Math.round((1 - remain / p.getDoubleValue("amount")) * 10000) / 100.0);
		if (status == 7 && d.get("fillTime") == null) {
			List<JSONObject> joins = joins(st, p.getString("id"));
			d.put("fillTime", joins.isEmpty() ? StubState.now() : joins.get(joins.size() - 1).get("joinTime"));
		}
		return d;
	}

	private static JSONObject preInvest(StubState st, JSONObject p) {
		return obj("id", p.getIntValue("id"), "name", p.get("name"), "category", p.get("category"), "confirmTitle", p.get("name"),
				"buyInRate", 0, "singleMaxRegisterAmount", p.getDoubleValue("singleMaxRegisterAmount"), "remainAmount", remain(st, p));
	}

	/** The amount asked for, checked as the client checks it: within what is left and the single maximum, whole units, at least the minimum. */
	private static double amount(StubState st, JSONObject p, StubServer.Req r) {
		double amount;
		try {
			amount = Double.parseDouble(r.need("amountStr"));
		} catch (NumberFormatException e) {
			throw new StubServer.Fail(FAIL, "金额格式错误");
		}
		long unit = "A".equals(p.getString("category")) ? 1000 : 10000;
		if (amount <= 0 || amount % unit != 0 || amount < p.getDoubleValue("minRegisterAmount")) {
			throw new StubServer.Fail(FAIL, "加入金额须为" + unit + "元的整数倍");
		}
		if (amount > p.getDoubleValue("singleMaxRegisterAmount")) {
			throw new StubServer.Fail(FAIL, "超过单笔加入上限");
		}
		if (amount > remain(st, p)) {
			throw new StubServer.Fail(FAIL, "超过剩余可加入金额");
		}
		return amount;
	}

	private static List<JSONObject> joins(StubState st, String planId) {
		return of(st.planJoins, planId);
	}

	private static List<JSONObject> reserves(StubState st, String planId) {
		return of(st.planReserves, planId);
	}

	private static List<JSONObject> of(List<JSONObject> all, String planId) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject j : all) {
			if (j.getString("planId").equals(planId)) {
				out.add(j);
			}
		}
		return out;
	}

	private static int mine(List<JSONObject> records, StubState.User u) {
		int n = 0;
		for (JSONObject j : records) {
			if (j.get("user") == u) {
				n++;
			}
		}
		return n;
	}

	/** One page of records, newest first, numbered from the first, names masked except the caller's own. */
	private static JSONArray records(List<JSONObject> records, StubServer.Req r, String timeKey) {
		List<JSONObject> rows = new ArrayList<>();
		for (int i = 0; i < records.size(); i++) {
			JSONObject j = records.get(i);
			StubState.User u = (StubState.User) j.get("user");
			rows.add(obj("type", u == r.user ? "ME" : "OTHER", "nickName", u == r.user ? u.nickName : StubState.mask(u.nickName, 1, 0),
					"amount", j.getDoubleValue("amount"), "index", i + 1, timeKey, j.get(timeKey)));
		}
		Collections.reverse(rows);
		return new JSONArray(new ArrayList<Object>(r.page(rows)));
	}
}
