package stubserver;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.obj;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * My investments: the user's U-plans, loans and salary plans, their details, and what can be done
 * with them (exit or renew a U-plan, cancel a loan transfer, pay a salary plan's month, with one of the
 * user's coupons: StubState.coupons).
 * <p>
 * The holdings are JSONObject records in StubState.User's lists; the buy flows add to them:
 * <ul>
 * <li>planHoldings: id (the plan's id), subPointId (this holding's, unique), name, category, amount,
 * profit, interest (expected yearly rate, "10.0"), lockPeriod (months), cashType (INVEST or RRD),
 * registerTime, endLockingTime, type (HOLD_PLAN, EXITING_PLAN or EXIT_PLAN), mode (the action it
 * offers: "1"/"2" renew, "3"/"4" renewed, "5" add money, "6" none yet, "7" exit, "8" none).</li>
 * <li>loanHoldings, the one store of held loans: lenderId (the holding's id), loanId, loanTitle,
 * amount (invested), share (shares held), interest, termsintotal, termsLeft, lendTime (repayments
 * start a month later), progress (of a bid, %), transferable ("0": may be transferred), type
 * (BID_LOAN, REPAYING_LOAN or OF_TRANSFERRED); while on transfer also transId (the id of its public
 * offer, LoanTransferRoutes), transferShare (shares listed), onSale (still unsold), loanPice (value of
 * a share), discountRatio (a fraction), transferFee, transferTime.</li>
 * <li>salaryPlans: my_plan_key, auto_plan (name), month_invest, months, paid (months paid),
 * expected_year_income, already_income, joinTime, next_invest_time (the month due),
 * allow_recharge_advance_days (days before it that paying opens), status_cn.</li>
 * </ul>
 * Times are "yyyy-MM-dd HH:mm:ss".
 */
final class HoldingRoutes {

	private static final long DAY = 24 * 3600 * 1000L;
	/** Extra yearly rate of a renewal with extra interest, in %. */
	private static final double RENEW_EXTRA_RATE = 0.5;
	private static final String[] TRANSFER_FIELDS = { "transId", "transferShare", "onSale", "loanPice", "discountRatio", "transferFee", "transferTime" };

	static void register(StubServer s) {
		StubState st = s.state;

		s.login("/account/userfinanceplanlist.action", r -> {
			String type = r.need("type");
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject h : r.user.planHoldings) {
				if (type.equals(h.getString("type"))) {
					JSONObject row = (JSONObject) h.clone();
					row.put("status", "HOLD_PLAN".equals(type) ? "持有中" : "EXITING_PLAN".equals(type) ? "退出中" : "已退出");
					if ("EXITING_PLAN".equals(type)) {
						row.put("available", worth(h));
						row.put("remainedValue", worth(h));
					}
					rows.add(row);
				}
			}
			return obj("financePlan_List", r.page(rows));
		});

		s.login("/financeplan/my_plan_detail", r -> {
			JSONObject h = plan(r, "financePlanId");
			return obj("financePlan", obj("id", h.get("id"), "subPointId", h.get("subPointId"), "name", h.get("name"),
					"type", h.get("type"), "mode", h.get("mode"), "category", h.get("category"), "cashType", h.get("cashType"),
					"amount", money(h.getDoubleValue("amount")), "earnAmount", money(h.getDoubleValue("profit")),
					"expectedRate", h.get("interest"), "lockPeriod", h.get("lockPeriod"),
					"lockPeriodStr", h.getString("endLockingTime").substring(0, 10),
					"registerTime", String.valueOf(millis(h.getString("registerTime"))),
					"contractName", "《U计划服务协议》", "contractUrl", "http://" + r.host() + "/contract/uplan.html?subPointId=" + h.get("subPointId")));
		});

		s.login("/account/ux_plan_cancel_detail", r -> {
			JSONObject h = offering(plan(r, "planId"), "7");
			boolean due = System.currentTimeMillis() >= millis(h.getString("endLockingTime"));
			return obj("name", h.get("name"), "amount", money(h.getDoubleValue("amount")), "quit_type", quitType(h),
					"exit_mode", due ? "到期退出" : "提前退出",
					"UX_cancel_warn_tips", due ? "退出后，本金和收益将在债权转出后回到账户余额。" : "锁定期内提前退出，已赚收益不予发放，本金将在债权转出后回到账户余额。");
		});

		s.login("/account/ux_plan_cancel", r -> {
			JSONObject h = offering(plan(r, "planId"), "7");
			if (!quitType(h).equals(r.need("quitType"))) {
				throw new StubServer.Fail(FAIL, "退出方式已变化，请重新确认");
			}
			h.put("type", "EXITING_PLAN");
			h.put("mode", "8");
			h.put("exitTime", StubState.now());
			return obj("info", "退出申请已提交");
		});

		s.login("/account/plan_roll_over_detail", r -> {
			JSONObject h = offering(plan(r, "planId"), "1", "2");
			boolean reinvest = "INVEST".equals(h.getString("cashType"));
			return obj("name", h.get("name"), "roll_over_name", "续期加息", "roll_over_lock", h.get("lockPeriod") + "个月",
					"roll_over_interest", h.get("interest") + "%", "all_rate", RENEW_EXTRA_RATE + "%",
					"roll_over_interest_explain", "续期后按原预期年化收益率计息，另享" + RENEW_EXTRA_RATE + "%加息。",
					"roll_over_amount", money(reinvest ? worth(h) : h.getDoubleValue("amount")),
					"roll_over_amount_explain", reinvest ? "续期金额为本金与已赚收益之和。" : "续期金额为本金，已赚收益提取到账户。",
					"income_way", reinvest ? "收益再投资" : "提取到账户");
		});

		// The renewal lands when the bank confirms the auto-bid authorisation (order id in context).
		s.login("/account/plan_roll_over", r -> {
			JSONObject h = offering(plan(r, "planId"), "1", "2");
			String how = r.need("rollOverOrNot");
			if (!how.matches("[12]")) {
				throw new StubServer.Fail(FAIL, "请选择续期方式");
			}
			String order = st.order(() -> {
				h.put("mode", "3");
				h.put("endLockingTime", plusMonths(h.getString("endLockingTime"), h.getIntValue("lockPeriod")));
				if ("2".equals(how)) {
					h.put("interest", String.valueOf(Double.parseDouble(h.getString("interest")) + RENEW_EXTRA_RATE));
				}
			});
			return obj("info", "续期申请已提交", "context", order);
		});

		// PRE_TRANSFERRED: the repaying loans that may be transferred.
		s.login("/account/userloanlist.action", r -> {
			String type = r.need("type");
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject h : r.user.loanHoldings) {
				String t = h.getString("type");
				if (type.equals(t) || "PRE_TRANSFERRED".equals(type) && "REPAYING_LOAN".equals(t) && transferable(h)) {
					JSONObject row = (JSONObject) h.clone();
					row.put("status", status(h));
					row.put("repaid", money(repaid(h)));
					row.put("toRepay", money(monthly(h) * h.getIntValue("termsLeft")));
					if ("OF_TRANSFERRED".equals(t)) {
						row.put("share", h.get("onSale"));
						row.put("initShare", h.get("transferShare"));
						row.put("resultPice", money(sharePrice(h)));
					}
					rows.add(row);
				}
			}
			return obj("loan_List", r.page(rows));
		});

		s.login("/account/my_loan_detail", r -> {
			JSONObject h = loan(r.user, r.need("loanId"), r.get("transId"));
			int months = h.getIntValue("termsintotal");
			int left = h.getIntValue("termsLeft");
			double monthly = monthly(h);
			JSONArray repayList = new JSONArray();
			if (h.containsKey("lendTime")) {
				for (int k = 1; k <= months; k++) {
					boolean repaid = k <= months - left;
					repayList.add(obj("id", h.get("loanId") + "-" + k, "status", repaid ? "REPAID" : "UNREPAID",
							"actualRepayTime", String.valueOf(millis(plusMonths(h.getString("lendTime"), k))),
							"repaidAmount", money(repaid ? monthly : 0), "repaidFee", "0.00",
							"unRepaidAmount", money(repaid ? 0 : monthly), "unRepaidFee", "0.00"));
				}
			}
			JSONObject loan = obj("loanId", h.get("loanId"), "transId", h.get("transId"), "loanTitle", h.get("loanTitle"),
					"type", h.get("type"), "status", status(h), "interest", h.get("interest"), "months", months, "leftPhases", left,
					"originalAmount", money(h.getDoubleValue("amount")), "share", h.get("share"),
					"monthlyRepay", money(monthly), "repaidAmount", money(repaid(h)), "recoveryAmount", money(monthly * left),
					"overdueAmount", "0.00", "isTransferable", h.getString("transferable"), "repayList", repayList,
					"contractName", "《借款协议》", "contractUrl", "http://" + r.host() + "/contract/loan.html?loanId=" + h.get("loanId"));
			if (h.containsKey("lendTime")) {
				loan.put("monthlyRepayDay", String.valueOf(calendar(h.getString("lendTime")).get(Calendar.DAY_OF_MONTH)));
			}
			if ("OF_TRANSFERRED".equals(h.getString("type"))) {
				loan.put("currentValuePerShare", money(h.getDoubleValue("loanPice")));
				loan.put("resultPrice", money(sharePrice(h)));
				loan.put("discountRatio", h.getString("discountRatio"));
				loan.put("transferShare", h.get("transferShare"));
				loan.put("transferFee", money(h.getDoubleValue("transferFee")));
				loan.put("expectedRevenue", money(sharePrice(h) * h.getIntValue("transferShare") - h.getDoubleValue("transferFee")));
			}
			return obj("myLoan", loan);
		});

		// The transfer (the public offer of the same id) ends when the bank confirms the cancel (order
		// id in context); the unsold shares stay the user's. The bank's page shows their value.
		s.login("/loantransfer/canceltrans.action", r -> {
			String transId = r.need("transId");
			for (JSONObject h : r.user.loanHoldings) {
				if ("OF_TRANSFERRED".equals(h.getString("type")) && transId.equals(h.getString("transId"))) {
					return obj("context", st.order(() -> {
						if (transId.equals(h.getString("transId"))) {
							endTransfer(h);
						}
					}, "amt", money(sharePrice(h) * h.getIntValue("onSale")), "transferVol", h.getString("onSale"), "orgPlatSerialNo", transId));
				}
			}
			throw new StubServer.Fail(FAIL, "该转让已结束，无法撤销");
		});

		s.login("/account/my_auto_invest", r -> {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject p : r.user.salaryPlans) {
				String due = p.getString("next_invest_time");
				rows.add(obj("my_plan_key", p.get("my_plan_key"), "auto_invest_id", periodId(p), "auto_plan", p.get("auto_plan"),
						"month_invest", p.get("month_invest"), "pay_months", p.get("paid"), "status_cn", p.get("status_cn"),
						"already_amount", money(alreadyAmount(p)), "already_income", money(p.getDoubleValue("already_income")),
						"expected_year_income", p.get("expected_year_income"), "button_type", buttonType(p),
						"invest_time", due, "next_invest_time", due, "invest_day", due.substring(5, 10),
						"allow_recharge_advance_days", p.get("allow_recharge_advance_days")));
			}
			return obj("my_plan_list", r.page(rows));
		});

		s.login("/account/my_auto_invest_detail", r -> {
			JSONObject p = salaryPlan(r.user, r.need("my_plan_key"));
			String due = p.getString("next_invest_time");
			boolean done = p.getIntValue("paid") >= p.getIntValue("months");
			return obj("auto_plan", p.get("auto_plan"), "auto_invest_id", periodId(p), "status_cn", p.get("status_cn"),
					"button_type", buttonType(p), "month_invest", money(p.getDoubleValue("month_invest")), "pay_months", p.get("paid"),
					"expected_year_income", p.get("expected_year_income"), "already_amount", money(alreadyAmount(p)),
					"already_income", money(p.getDoubleValue("already_income")), "total_earn", money(p.getDoubleValue("already_income")),
					"overdue_fee", "0.00", "invest_time", String.valueOf(millis(p.getString("joinTime"))),
					"next_invest_time", done ? "" : String.valueOf(millis(due)), "invest_day", due.substring(5, 10),
					"start", p.getString("joinTime").substring(0, 10),
					"over", plusMonths(p.getString("joinTime"), p.getIntValue("months")).substring(0, 10),
					"allow_recharge_advance_days", p.get("allow_recharge_advance_days"),
					"contract_name", "《薪计划服务协议》", "contract_url", "http://" + r.host() + "/contract/salaryplan.html?key=" + p.get("my_plan_key"));
		});

		s.login("/account/auto_invest_pay_detail", r -> {
			JSONObject p = payable(salaryPlan(r.user, r.need("my_plan_key")), r.need("auto_invest_id"));
			return obj("auto_plan", p.get("auto_plan"), "month_invest", p.getDoubleValue("month_invest"), "pay_months", p.get("paid"),
					"button_type", buttonType(p), "user_amount", r.user.balance,
					"contract_name", "《薪计划服务协议》", "contract_url", "http://" + r.host() + "/contract/salaryplan.html?key=" + p.get("my_plan_key"));
		});

		// One month's deposit, from the balance, less the coupon's value if one is given (it is used up).
		s.login("/auto_invest/pay", r -> {
			String recordId = r.need("recordId");
			for (JSONObject p : r.user.salaryPlans) {
				if (recordId.equals(periodId(p))) {
					payable(p, recordId);
					JSONObject coupon = CouponRoutes.pick(st, r.user, r.get("couponId"), "AUTO_INVEST_PLAN", p.getDoubleValue("month_invest"));
					double amount = p.getDoubleValue("month_invest") - CouponRoutes.value(coupon, p.getDoubleValue("month_invest"));
					if (r.user.balance < amount) {
						throw new StubServer.Fail(3408, "账户余额不足，请先充值");
					}
					CouponRoutes.use(st, r.user, coupon);
					r.user.move(-amount, "支付薪计划");
					p.put("paid", p.getIntValue("paid") + 1);
					p.put("next_invest_time", plusMonths(p.getString("next_invest_time"), 1));
					return obj("in_process", "0");
				}
			}
			throw new StubServer.Fail(FAIL, "该期已支付");
		});
	}

	/** The user's plan holding that the request names (its plan id under idKey, and subPointId). */
	private static JSONObject plan(StubServer.Req r, String idKey) {
		String id = r.need(idKey);
		String sub = r.need("subPointId");
		for (JSONObject h : r.user.planHoldings) {
			if (id.equals(h.getString("id")) && sub.equals(h.getString("subPointId"))) {
				return h;
			}
		}
		throw new StubServer.Fail(FAIL, "未找到该计划");
	}

	/** The holding, if it is held and offers one of the modes' actions. */
	private static JSONObject offering(JSONObject h, String... modes) {
		if ("HOLD_PLAN".equals(h.getString("type"))) {
			for (String m : modes) {
				if (m.equals(h.getString("mode"))) {
					return h;
				}
			}
		}
		throw new StubServer.Fail(FAIL, "该计划当前不可" + ("7".equals(modes[0]) ? "退出" : "续期"));
	}

	private static String quitType(JSONObject h) {
		return System.currentTimeMillis() >= millis(h.getString("endLockingTime")) ? "NORMAL" : "ADVANCE";
	}

	static double worth(JSONObject h) {
		return h.getDoubleValue("amount") + h.getDoubleValue("profit");
	}

	private static JSONObject loan(StubState.User u, String loanId, String transId) {
		for (JSONObject h : u.loanHoldings) {
			if (loanId.equals(h.getString("loanId")) && (transId == null || transId.isEmpty() || transId.equals(h.getString("transId")))) {
				return h;
			}
		}
		throw new StubServer.Fail(FAIL, "未找到该借款");
	}

	/** The holding's transfer is over (cancelled or sold out): it is a repaying loan again. */
	static void endTransfer(JSONObject h) {
		h.put("type", "REPAYING_LOAN");
		for (String k : TRANSFER_FIELDS) {
			h.remove(k);
		}
	}

	private static boolean transferable(JSONObject h) {
		return "0".equals(h.getString("transferable"));
	}

	private static String status(JSONObject h) {
		switch (h.getString("type")) {
		case "BID_LOAN":
			return "投标中";
		case "OF_TRANSFERRED":
			return "转让中";
		default:
			return h.getIntValue("termsLeft") == 0 ? "已结清" : "还款中";
		}
	}

	/** Equal monthly repayment of the invested amount at the loan's yearly rate. */
	static double monthly(JSONObject h) {
		double i = Double.parseDouble(h.getString("interest")) / 1200;
		int n = h.getIntValue("termsintotal");
		return h.getDoubleValue("amount") * i / (1 - Math.pow(1 + i, -n));
	}

	private static double repaid(JSONObject h) {
		return "BID_LOAN".equals(h.getString("type")) ? 0 : monthly(h) * (h.getIntValue("termsintotal") - h.getIntValue("termsLeft"));
	}

	private static double sharePrice(JSONObject h) {
		return h.getDoubleValue("loanPice") * h.getDoubleValue("discountRatio");
	}

	private static JSONObject salaryPlan(StubState.User u, String key) {
		for (JSONObject p : u.salaryPlans) {
			if (key.equals(p.getString("my_plan_key"))) {
				return p;
			}
		}
		throw new StubServer.Fail(FAIL, "未找到该计划");
	}

	/** The id of the month now due: the plan's key and the month's number. */
	private static String periodId(JSONObject p) {
		return p.getString("my_plan_key") + "-" + (p.getIntValue("paid") + 1);
	}

	static double alreadyAmount(JSONObject p) {
		return p.getDoubleValue("month_invest") * p.getIntValue("paid");
	}

	/** yjwc all paid, bcjr overdue, ljzf open for paying, none not yet open. */
	static String buttonType(JSONObject p) {
		if (p.getIntValue("paid") >= p.getIntValue("months")) {
			return "yjwc";
		}
		long due = millis(p.getString("next_invest_time"));
		long now = System.currentTimeMillis();
		if (now > due + DAY) {
			return "bcjr";
		}
		return now >= due - p.getIntValue("allow_recharge_advance_days") * DAY ? "ljzf" : "none";
	}

	/** The plan, if recordId is its month now due and paying it is open. */
	private static JSONObject payable(JSONObject p, String recordId) {
		if (!recordId.equals(periodId(p))) {
			throw new StubServer.Fail(FAIL, "该期已支付");
		}
		String button = buttonType(p);
		if ("none".equals(button) || "yjwc".equals(button)) {
			throw new StubServer.Fail(FAIL, "yjwc".equals(button) ? "该计划已完成全部存款" : "尚未到存款时间");
		}
		return p;
	}

	static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	static Calendar calendar(String time) {
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
			return c;
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}

	static long millis(String time) {
		return calendar(time).getTimeInMillis();
	}

	static String plusMonths(String time, int months) {
		Calendar c = calendar(time);
		c.add(Calendar.MONTH, months);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
	}
}
