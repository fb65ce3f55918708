package stubserver;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.obj;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Loan transfers: the list of offers, an offer's detail, the buy page and the buy, and offering
 * a held loan. Holdings ("lends" of the seed: lenderId, mobile, loanId, share, transferShare) are
 * split in shares of {@link LoanRoutes#SHARE} yuan; a share's price is the principal still owed
 * on it, times the offer's discount ratio. Buying and offering are orders the bank confirms.
 */
final class LoanTransferRoutes {

	/** The platform's fee on a transfer, of the transferred amount. */
	static final double FEE_RATE = 0.005;

	static void register(StubServer s) {
		StubState st = s.state;

		s.route("/loantransfer/index.action", r -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject t : st.list("loanTransfers")) {
				JSONObject loan = LoanRoutes.loan(st, lend(st, t.getString("lenderId")).getString("loanId"));
				list.add(obj("id", t.get("id"), "title", loan.get("title"), "resultPice", money(price(t, loan)),
						"interest", loan.get("interest"), "share", t.getIntValue("share"), "pricePerShare", money(perShare(loan)),
						"leftPhaseCount", loan.getIntValue("leftMonths"), "borrowerLevel", loan.get("borrowerLevel"),
						"displayLoanType", loan.get("certificateType"), "createTime", t.get("createTime")));
			}
			Comparator<JSONObject> by = order(r.get("orderBy"));
			list.sort("ASC".equals(r.get("order")) ? by : by.reversed());
			return obj("loantransfer_list", r.page(list));
		});

		s.route("/loantransfer/detail.action", r -> {
			JSONObject t = transfer(st, r.need("transferId"));
			JSONObject loan = LoanRoutes.loan(st, lend(st, t.getString("lenderId")).getString("loanId"));
			JSONObject b = LoanRoutes.borrower(st, loan);
			double left = LoanRoutes.monthAmount(loan) / (loan.getDoubleValue("amount") / LoanRoutes.SHARE) * loan.getIntValue("leftMonths");
			return obj("userVo", LoanRoutes.userVo(b), "userLoanRecord", b.get("record"),
					"loanTranfsferVo", obj("id", t.get("id"), "resultPice", money(price(t, loan)), "discountRatio", t.get("discountRatio"),
							"share", t.get("share"), "interestAndCorpus", money(left), "pricePerShare", money(perShare(loan))),
					"loanVo", obj("title", loan.get("title"), "interest", loan.get("interest"), "months", loan.get("months"),
							"leftMonths", loan.get("leftMonths"), "borrowerLevel", loan.get("borrowerLevel"),
							"repaymentType", loan.get("repaymentType"), "nextRepayDate", loan.get("nextRepayDate"),
							"certificateType", loan.get("certificateType"), "overDued", "0", "allProtected", loan.get("allProtected"),
							"advanceRepayPenalRate", loan.get("penalRate")),
					"agreementTitle", "债权转让协议", "agreementUrl", "http://" + r.host() + "/agreement/transfer.html");
		});

		s.login("/loantransfer/buypage.action", r -> {
			JSONObject t = transfer(st, r.need("transferId"));
			JSONObject loan = LoanRoutes.loan(st, lend(st, t.getString("lenderId")).getString("loanId"));
			return obj("share", t.get("share"), "pricePerShare", money(perShare(loan)), "discountRatio", t.get("discountRatio"),
					"resultPrice", money(price(t, loan)), "availablePoints", r.user.balance, "title", loan.get("title"),
					"agreementTitle", "债权转让协议", "agreementUrl", "http://" + r.host() + "/agreement/transfer.html");
		});

		s.login("/loantransfer/buy.action", r -> {
			JSONObject t = transfer(st, r.need("transferId"));
			JSONObject seller = lend(st, t.getString("lenderId"));
			JSONObject loan = LoanRoutes.loan(st, seller.getString("loanId"));
			int share = shares(r.need("share"));
			if (share < 1 || share > t.getIntValue("share")) {
				throw new StubServer.Fail(FAIL, "购买份数超出可购份数");
			}
			if (r.user.mobile.equals(seller.getString("mobile"))) {
				throw new StubServer.Fail(FAIL, "不能购买自己转让的债权");
			}
			if (LoanRoutes.amount(r.need("currentPrice")) != money(perShare(loan))) {
				throw new StubServer.Fail(FAIL, "债权价格已变动，请刷新后重试");
			}
			double cost = money(share * price(t, loan));
			if (cost > r.user.balance) {
				throw new StubServer.Fail(LoanRoutes.NO_BALANCE, "可用余额不足");
			}
			StubState.User u = r.user;
			String id = st.order(() -> buy(st, u, t, seller, share, cost));
			double discount = money(share * perShare(loan)) - cost;
			return obj("title", loan.get("title"), "share", String.valueOf(share), "interest", loan.get("interest"),
					"borrowerLevel", loan.get("borrowerLevel"), "leftPhaseCount", loan.getString("leftMonths"),
					"discountAmount", String.valueOf(money(discount)), "discountProfit", money(discount), "coupon", 0,
					"context", id, "certificateType", loan.get("certificateType"), "loanTransferCost", String.valueOf(cost));
		});

		s.login("/loantransfer/transdetail.action", r -> {
			JSONObject held = held(st, r.user, r.need("loanId"));
			JSONObject loan = LoanRoutes.loan(st, held.getString("loanId"));
			return obj("loan_detail", obj("resultPice", money(perShare(loan)), "title", loan.get("title"),
					"nowShare", free(held), "mgmtFeeRate", FEE_RATE, "discountRatio", 1.0,
					"loanId", loan.get("loanId"), "lenderId", held.get("lenderId")));
		});

		s.login("/loantransfer/loantransfer.action", r -> {
			JSONObject held = lend(st, r.need("lenderId"));
			if (!r.user.mobile.equals(held.getString("mobile")) || !"REPAYING".equals(held.getString("status"))) {
				throw new StubServer.Fail(FAIL, "该债权不可转让");
			}
			int share = shares(r.need("share"));
			if (share < 1 || share > free(held)) {
				throw new StubServer.Fail(FAIL, "转让份数超出可转份数");
			}
			double ratio = LoanRoutes.amount(r.need("disCount"));
			if (ratio <= 0 || ratio > 1) {
				throw new StubServer.Fail(FAIL, "折让率错误");
			}
			String id = st.order(() -> offer(st, held, share, ratio));
			return obj("context", id);
		});
	}

	/** The confirmed buy lands: money from buyer to seller, shares from the offer to the buyer. */
	private static void buy(StubState st, StubState.User u, JSONObject t, JSONObject seller, int share, double cost) {
		if (share > t.getIntValue("share") || cost > u.balance) {
			return;
		}
		u.balance -= cost;
		StubState.User owner = st.users.get(seller.getString("mobile"));
		if (owner != null) {
			owner.balance += cost;
		}
		seller.put("share", seller.getIntValue("share") - share);
		seller.put("transferShare", seller.getIntValue("transferShare") - share);
		if (seller.getIntValue("share") == 0) {
			seller.put("status", "TRANSFERRED");
		}
		t.put("share", t.getIntValue("share") - share);
		if (t.getIntValue("share") == 0) {
			st.seed.getJSONArray("loanTransfers").remove(t);
		}
		st.seed.getJSONArray("lends").add(obj("lenderId", "L" + (8001 + st.seed.getJSONArray("lends").size()), "mobile", u.mobile,
				"loanId", seller.get("loanId"), "share", share, "amount", cost, "status", "REPAYING", "time", StubState.now()));
		JSONObject loan = LoanRoutes.loan(st, seller.getString("loanId"));
		u.loanHoldings.add(obj("loanId", loan.getString("loanId"), "loanTitle", loan.get("title"), "amount", cost, "share", share,
				"interest", loan.get("interest"), "termsintotal", loan.get("months"), "termsLeft", loan.get("leftMonths"),
				"lendTime", StubState.now(), "transferable", "1", "type", "REPAYING_LOAN"));
	}

	/** The confirmed offer lands: its shares are held back from the holding and listed. */
	private static void offer(StubState st, JSONObject held, int share, double ratio) {
		if (share > free(held)) {
			return;
		}
		held.put("transferShare", held.getIntValue("transferShare") + share);
		List<JSONObject> all = st.list("loanTransfers");
		int next = 9101;
		for (JSONObject t : all) {
			next = Math.max(next, t.getIntValue("id") + 1);
		}
		st.seed.getJSONArray("loanTransfers").add(obj("id", String.valueOf(next), "lenderId", held.get("lenderId"),
				"share", share, "discountRatio", ratio, "createTime", StubState.now()));
	}

	/** The principal still owed on one share, repaid in equal parts each month. */
	static double perShare(JSONObject loan) {
		return LoanRoutes.SHARE * loan.getDoubleValue("leftMonths") / loan.getIntValue("months");
	}

	private static double price(JSONObject t, JSONObject loan) {
		return money(perShare(loan) * t.getDoubleValue("discountRatio"));
	}

	private static double money(double v) {
		return Math.round(v * 100) / 100.0;
	}

	private static int free(JSONObject held) {
		return held.getIntValue("share") - held.getIntValue("transferShare");
	}

	private static int shares(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			throw new StubServer.Fail(FAIL, "份数格式错误");
		}
	}

	static JSONObject lend(StubState st, String lenderId) {
		for (JSONObject l : st.list("lends")) {
			if (lenderId.equals(l.getString("lenderId"))) {
				return l;
			}
		}
		throw new StubServer.Fail(FAIL, "债权不存在");
	}

	/** The user's holding of this loan. */
	private static JSONObject held(StubState st, StubState.User u, String loanId) {
		for (JSONObject l : st.list("lends")) {
			if (u.mobile.equals(l.getString("mobile")) && loanId.equals(l.getString("loanId")) && "REPAYING".equals(l.getString("status"))) {
				return l;
			}
		}
		throw new StubServer.Fail(FAIL, "您未持有该借款");
	}

	private static JSONObject transfer(StubState st, String id) {
		for (JSONObject t : st.list("loanTransfers")) {
			if (id.equals(t.getString("id"))) {
				return t;
			}
		}
		throw new StubServer.Fail(FAIL, "该债权已转让完毕");
	}

	private static Comparator<JSONObject> order(String orderBy) {
		if ("TRANSFER_INTEREST".equals(orderBy)) {
			return Comparator.comparingDouble(t -> Double.parseDouble(t.getString("interest")));
		} else if ("TRANSFER_LEFTPHASECOUNT".equals(orderBy)) {
			return Comparator.comparingInt(t -> t.getIntValue("leftPhaseCount"));
		} else if ("CREDITLEVEL".equals(orderBy)) {
			return Comparator.comparing(t -> t.getString("borrowerLevel"));
		}
		return Comparator.comparing(t -> t.getString("createTime"));
	}
}
