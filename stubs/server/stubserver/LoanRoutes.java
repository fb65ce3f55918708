package stubserver;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.obj;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Loans: the list, the detail with its lender records, the bid page and the bid. A bid is
 * prepared as an order: when the bank confirms it, the loan's remaining amount goes down by the
 * amount, the balance by the amount less the picked coupon's value (the coupon is used up), and the
 * user holds its shares (one share per {@link #SHARE} yuan).
 */
final class LoanRoutes {

	static final int SHARE = 50;
	/** The bank's answer to an order the balance does not cover (the client opens the charge screen). */
	static final int NO_BALANCE = 3408;

	static void register(StubServer s) {
		StubState st = s.state;

		s.route("/lend/loanindex.action", r -> {
			List<JSONObject> loans = st.list("loans");
			Comparator<JSONObject> by = order(r.get("orderBy"));
			if (by != null) {
				loans.sort("ASC".equals(r.get("order")) ? by : by.reversed());
			}
			return obj("loan_list", r.page(loans));
		});

		s.route("/lend/loandetail.action", r -> {
			JSONObject loan = loan(st, r.need("loanId"));
			JSONObject b = borrower(st, loan);
			double month = monthAmount(loan);
			boolean repaying = "IN_PROGRESS".equals(loan.getString("status"));
			return obj("loanVo", loan, "userVo", userVo(b), "creditInfo", b.get("credit"), "userLoanRecord", b.get("record"),
					"joinCount", records(loan).size(), "remainTime", remainTime(loan.getString("closeTime")),
					"unRepaid", repaying ? month * loan.getIntValue("leftMonths") : 0,
					"inRepayPenalFee", loan.getDoubleValue("penalRate"), "monthAmount", month,
					"agreementUrl", "http://" + r.host() + "/agreement/loan.html");
		});

		s.route("/lend/loanlenderallrecord", r -> {
			JSONObject loan = loan(st, r.need("loanId"));
			List<JSONObject> list = new ArrayList<>();
			int mine = 0;
			for (int i = 0; i < records(loan).size(); i++) {
				JSONObject rec = records(loan).getJSONObject(i);
				boolean me = r.user != null && r.user.mobile.equals(rec.getString("mobile"));
				mine += me ? 1 : 0;
				list.add(obj("type", me ? "ME" : "OTHER", "nickName", rec.get("nickName"), "amount", rec.get("amount"),
						"index", list.size() + 1, "lendTime", rec.get("lendTime"), "loanLenderType", "MANUAL_BID"));
			}
			return obj("loanLenderRecord_list", r.page(list), "myJoinCount", mine, "joinCount", list.size());
		});

		s.login("/lend/loanlenderpage.action", r -> {
			JSONObject loan = loan(st, r.need("loanId"));
			return obj("availablePoints", r.user.balance, "title", loan.get("title"), "surplusAmount", loan.get("surplusAmount"),
					"agreementTitle", "借款协议", "agreementUrl", "http://" + r.host() + "/agreement/loan.html");
		});

		s.login("/lend/loanlender.action", r -> {
			JSONObject loan = loan(st, r.need("loanId"));
			double amount = amount(r.need("bidAmount"));
			if (!"OPEN".equals(loan.getString("status"))) {
				throw new StubServer.Fail(999, "该借款已满标");
			}
			if (amount <= 0 || amount % SHARE != 0) {
				throw new StubServer.Fail(FAIL, "投标金额须为" + SHARE + "元的整数倍");
			}
			if (amount > loan.getDoubleValue("surplusAmount")) {
				throw new StubServer.Fail(FAIL, "投标金额超过剩余可投金额");
			}
			StubState.User u = r.user;
			JSONObject coupon = CouponRoutes.pick(st, u, r.get("couponId"), "LOAN", amount);
			double pay = amount - CouponRoutes.value(coupon, amount);
			if (pay > u.balance) {
				throw new StubServer.Fail(NO_BALANCE, "可用余额不足");
			}
			// The bank's page shows what the user pays (the coupon pays the rest), the loan and its borrower.
			String id = st.order(() -> bid(st, u, loan, amount, coupon, pay), "amt", HoldingRoutes.money(pay), "prdName", loan.get("title"),
					"loanerName", borrower(st, loan).get("nickName"), "frozenFlag", "1");
			return obj("title", loan.get("title"), "context", id, "months", loan.get("months"), "interest", loan.get("interest"),
					"actualAmount", pay, "bidAmount", amount, "borrowerLevel", loan.get("borrowerLevel"),
					"certificateType", loan.get("certificateType"), "couponAmount", amount - pay, "discountAmount", amount - pay);
		});
	}

	/** The confirmed bid lands: balance, coupon, remaining amount and ratio, the lender record and the holding. */
	private static void bid(StubState st, StubState.User u, JSONObject loan, double amount, JSONObject coupon, double pay) {
		if (pay > u.balance || amount > loan.getDoubleValue("surplusAmount") || !CouponRoutes.use(st, u, coupon)) {
			return;
		}
		u.move(-pay, "投标");
		double surplus = loan.getDoubleValue("surplusAmount") - amount;
		double total = loan.getDoubleValue("amount");
		loan.put("surplusAmount", surplus);
		loan.put("finishedRatio", Math.floor((total - surplus) * 1000 / total) / 10);
		if (surplus == 0) {
			loan.put("status", "READY");
			loan.put("fullTime", StubState.now());
		}
		records(loan).add(obj("mobile", u.mobile, "nickName", u.nickName, "amount", amount, "lendTime", StubState.now()));
		u.loanHoldings.add(obj("lenderId", LoanTransferRoutes.lenderId(st), "loanId", loan.getString("loanId"), "loanTitle", loan.get("title"),
				"amount", amount, "share", (int) (amount / SHARE), "interest", loan.get("interest"), "termsintotal", loan.get("months"),
				"termsLeft", loan.get("months"), "progress", loan.get("finishedRatio"), "type", "BID_LOAN"));
	}

	static JSONObject loan(StubState st, String id) {
		for (JSONObject l : st.list("loans")) {
			if (id.equals(l.getString("loanId"))) {
				return l;
			}
		}
		throw new StubServer.Fail(FAIL, "借款不存在");
	}

	/** The loan's borrower; his credit and record are also sent on their own, so userVo leaves them out (fastjson would send the second as a reference). */
	static JSONObject borrower(StubState st, JSONObject loan) {
		for (JSONObject b : st.list("borrowers")) {
			if (b.getString("id").equals(loan.getString("borrowerId"))) {
				return b;
			}
		}
		throw new StubServer.Fail(FAIL, "借款人不存在");
	}

	static JSONObject userVo(JSONObject borrower) {
		JSONObject vo = (JSONObject) borrower.clone();
		vo.remove("credit");
		vo.remove("record");
		return vo;
	}

	/** The equal monthly instalment of principal and interest. */
	static double monthAmount(JSONObject loan) {
		double rate = Double.parseDouble(loan.getString("interest")) / 1200;
		int n = loan.getIntValue("months");
		double p = loan.getDoubleValue("amount");
		return Math.round(p * rate * Math.pow(1 + rate, n) / (Math.pow(1 + rate, n) - 1) * 100) / 100.0;
	}

	static double amount(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			throw new StubServer.Fail(FAIL, "金额格式错误");
		}
	}

	private static JSONArray records(JSONObject loan) {
		JSONArray a = loan.getJSONArray("records");
		if (a == null) {
			a = new JSONArray();
			loan.put("records", a);
		}
		return a;
	}

	private static Comparator<JSONObject> order(String orderBy) {
		if ("INTEREST".equals(orderBy)) {
			return Comparator.comparingDouble(l -> Double.parseDouble(l.getString("interest")));
		} else if ("MONTH".equals(orderBy)) {
			return Comparator.comparingInt(l -> l.getIntValue("months"));
		} else if ("AMOUNT".equals(orderBy)) {
			return Comparator.comparingDouble(l -> l.getDoubleValue("amount"));
		} else if ("CREDITLEVEL".equals(orderBy)) {
			return Comparator.comparing(l -> l.getString("borrowerLevel"));
		}
		return null;
	}

	/** Days and hours until the bidding closes. */
	private static String remainTime(String closeTime) throws ParseException {
		if (closeTime == null) {
			return "";
		}
		long ms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(closeTime).getTime() - System.currentTimeMillis();
		return ms <= 0 ? "已截止" : ms / 86400000 + "天" + ms % 86400000 / 3600000 + "小时";
	}
}
