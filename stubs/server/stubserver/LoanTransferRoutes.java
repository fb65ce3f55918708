package stubserver;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.obj;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Loan transfers: the list of offers, an offer's detail, the buy page and the buy, and offering
 * a held loan. The offers are the holdings on transfer (the users' loanHoldings, the one store of
 * held loans, HoldingRoutes names their fields): an offer's id is its holding's transId, its shares
 * the holding's unsold ones. Holdings are split in shares of {@link LoanRoutes#SHARE} yuan; a share's
 * price is the principal still owed on it, times the offer's discount ratio. Buying and offering are
 * orders the bank confirms.
 */
final class LoanTransferRoutes {

	/** The platform's fee on a transfer, of the transferred amount. */
	static final double FEE_RATE = 0.005;

	static void register(StubServer s) {
		StubState st = s.state;

		s.route("/loantransfer/index.action", r -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject t : offers(st)) {
				JSONObject loan = LoanRoutes.loan(st, t.getString("loanId"));
				list.add(obj("id", t.get("transId"), "title", loan.get("title"), "resultPice", money(price(t, loan)),
						"interest", loan.get("interest"), "share", t.getIntValue("onSale"), "pricePerShare", money(perShare(loan)),
						"leftPhaseCount", loan.getIntValue("leftMonths"), "borrowerLevel", loan.get("borrowerLevel"),
						"displayLoanType", loan.get("certificateType"), "createTime", t.get("transferTime")));
			}
			Comparator<JSONObject> by = order(r.get("orderBy"));
			list.sort("ASC".equals(r.get("order")) ? by : by.reversed());
			return obj("loantransfer_list", r.page(list));
		});

		// The detail shows the discount as a percentage (LoanTransferDetailActivity appends "%").
		s.route("/loantransfer/detail.action", r -> {
			JSONObject t = transfer(st, r.need("transferId"));
			JSONObject loan = LoanRoutes.loan(st, t.getString("loanId"));
			JSONObject b = LoanRoutes.borrower(st, loan);
			double left = LoanRoutes.monthAmount(loan) / (loan.getDoubleValue("amount") / LoanRoutes.SHARE) * loan.getIntValue("leftMonths");
			return obj("userVo", LoanRoutes.userVo(b), "userLoanRecord", b.get("record"),
					"loanTranfsferVo", obj("id", t.get("transId"), "resultPice", money(price(t, loan)),
							"discountRatio", BigDecimal.valueOf(t.getDoubleValue("discountRatio") * 100).setScale(2, RoundingMode.HALF_UP)
									.stripTrailingZeros().toPlainString(),
							"share", t.get("onSale"), "interestAndCorpus", money(left), "pricePerShare", money(perShare(loan))),
					"loanVo", obj("title", loan.get("title"), "interest", loan.get("interest"), "months", loan.get("months"),
							"leftMonths", loan.get("leftMonths"), "borrowerLevel", loan.get("borrowerLevel"),
							"repaymentType", loan.get("repaymentType"), "nextRepayDate", loan.get("nextRepayDate"),
							"certificateType", loan.get("certificateType"), "overDued", "0", "allProtected", loan.get("allProtected"),
							"advanceRepayPenalRate", loan.get("penalRate")),
					"agreementTitle", "债权转让协议", "agreementUrl", "http://" + r.host() + "/agreement/transfer.html");
		});

		s.login("/loantransfer/buypage.action", r -> {
			JSONObject t = transfer(st, r.need("transferId"));
			JSONObject loan = LoanRoutes.loan(st, t.getString("loanId"));
			return obj("share", t.get("onSale"), "pricePerShare", money(perShare(loan)), "discountRatio", t.get("discountRatio"),
					"resultPrice", money(price(t, loan)), "availablePoints", r.user.balance, "title", loan.get("title"),
					"agreementTitle", "债权转让协议", "agreementUrl", "http://" + r.host() + "/agreement/transfer.html");
		});

		// The bank's page shows what the buyer pays (less the coupon), the loan and the shares.
		s.login("/loantransfer/buy.action", r -> {
			JSONObject t = transfer(st, r.need("transferId"));
			StubState.User seller = owner(st, t);
			JSONObject loan = LoanRoutes.loan(st, t.getString("loanId"));
			int share = shares(r.need("share"));
			if (share < 1 || share > t.getIntValue("onSale")) {
				throw new StubServer.Fail(FAIL, "购买份数超出可购份数");
			}
			if (r.user == seller) {
				throw new StubServer.Fail(FAIL, "不能购买自己转让的债权");
			}
			if (LoanRoutes.amount(r.need("currentPrice")) != money(perShare(loan))) {
				throw new StubServer.Fail(FAIL, "债权价格已变动，请刷新后重试");
			}
			double cost = money(share * price(t, loan));
			JSONObject coupon = CouponRoutes.pick(st, r.user, r.get("couponId"), "TRANSFER", cost);
			double pay = money(cost - CouponRoutes.value(coupon, cost));
			if (pay > r.user.balance) {
				throw new StubServer.Fail(LoanRoutes.NO_BALANCE, "可用余额不足");
			}
			StubState.User u = r.user;
			JSONObject sellerAcc = st.bankAccounts.get(seller.id);
			String id = st.order(() -> buy(st, u, t, share, cost, coupon, pay), "amt", HoldingRoutes.money(pay), "prdName", loan.get("title"),
					"transferVol", String.valueOf(share), "targFundAcc", sellerAcc == null ? null : sellerAcc.get("fundAcc"));
			double discount = money(share * perShare(loan)) - cost;
			return obj("title", loan.get("title"), "share", String.valueOf(share), "interest", loan.get("interest"),
					"borrowerLevel", loan.get("borrowerLevel"), "leftPhaseCount", loan.getString("leftMonths"),
					"discountAmount", String.valueOf(money(discount)), "discountProfit", money(discount), "coupon", money(cost - pay),
					"context", id, "certificateType", loan.get("certificateType"), "loanTransferCost", String.valueOf(cost));
		});

		s.login("/loantransfer/transdetail.action", r -> {
			JSONObject held = held(r.user, r.need("loanId"));
			JSONObject loan = LoanRoutes.loan(st, held.getString("loanId"));
			return obj("loan_detail", obj("resultPice", money(perShare(loan)), "title", loan.get("title"),
					"nowShare", held.getIntValue("share"), "mgmtFeeRate", FEE_RATE, "discountRatio", 1.0,
					"loanId", loan.get("loanId"), "lenderId", held.get("lenderId")));
		});

		// The bank's page lists the loan, the shares offered and the platform's fee on them.
		s.login("/loantransfer/loantransfer.action", r -> {
			JSONObject held = lend(st, r.need("lenderId"));
			if (owner(st, held) != r.user || !"REPAYING_LOAN".equals(held.getString("type")) || !"0".equals(held.getString("transferable"))) {
				throw new StubServer.Fail(FAIL, "该债权不可转让");
			}
			int share = shares(r.need("share"));
			if (share < 1 || share > held.getIntValue("share")) {
				throw new StubServer.Fail(FAIL, "转让份数超出可转份数");
			}
			double ratio = LoanRoutes.amount(r.need("disCount"));
			if (ratio <= 0 || ratio > 1) {
				throw new StubServer.Fail(FAIL, "折让率错误");
			}
			JSONObject loan = LoanRoutes.loan(st, held.getString("loanId"));
			double fee = money(share * money(perShare(loan) * ratio) * FEE_RATE);
			String id = st.order(() -> offer(st, held, loan, share, ratio, fee), "totalCount", "1",
					"resultSetList", List.of(obj("prdCode", loan.get("loanId"), "vol", String.valueOf(share), "feeName1", "转让管理费",
							"fee1", HoldingRoutes.money(fee))));
			return obj("context", id);
		});
	}

	/** The confirmed buy lands: money from buyer to seller (less the fee), shares from the seller's holding to a new one of the buyer's. */
	private static void buy(StubState st, StubState.User u, JSONObject t, int share, double cost, JSONObject coupon, double pay) {
		StubState.User seller = owner(st, t);
		if (seller == null || share > t.getIntValue("onSale") || pay > u.balance || !CouponRoutes.use(st, u, coupon)) {
			return;
		}
		u.move(-pay, "购买债权");
		seller.move(cost - money(cost * FEE_RATE), "债权转让");
		int held = t.getIntValue("share");
		t.put("amount", money(t.getDoubleValue("amount") * (held - share) / held));
		t.put("share", held - share);
		t.put("onSale", t.getIntValue("onSale") - share);
		if (held == share) {
			seller.loanHoldings.remove(t);
		} else if (t.getIntValue("onSale") == 0) {
			HoldingRoutes.endTransfer(t);
		}
		JSONObject loan = LoanRoutes.loan(st, t.getString("loanId"));
		u.loanHoldings.add(obj("lenderId", lenderId(st), "loanId", loan.getString("loanId"), "loanTitle", loan.get("title"), "amount", cost,
				"share", share, "interest", loan.get("interest"), "termsintotal", loan.get("months"), "termsLeft", loan.get("leftMonths"),
				"lendTime", StubState.now(), "transferable", "1", "type", "REPAYING_LOAN"));
	}

	/** The confirmed offer lands: the holding goes on transfer, and so into the list of offers. */
	private static void offer(StubState st, JSONObject held, JSONObject loan, int share, double ratio, double fee) {
		if (!"REPAYING_LOAN".equals(held.getString("type")) || share > held.getIntValue("share")) {
			return;
		}
		held.putAll(obj("type", "OF_TRANSFERRED", "transId", nextId(st, "transId", "", 9101), "transferShare", share, "onSale", share,
				"loanPice", perShare(loan), "discountRatio", ratio, "transferFee", fee, "transferTime", StubState.now()));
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

	private static int shares(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			throw new StubServer.Fail(FAIL, "份数格式错误");
		}
	}

	/** The held loan of that id, whoever holds it. */
	static JSONObject lend(StubState st, String lenderId) {
		for (StubState.User u : st.users.values()) {
			for (JSONObject h : u.loanHoldings) {
				if (lenderId.equals(h.getString("lenderId"))) {
					return h;
				}
			}
		}
		throw new StubServer.Fail(FAIL, "债权不存在");
	}

	/** The user who holds the loan, null if nobody does any more. */
	private static StubState.User owner(StubState st, JSONObject held) {
		for (StubState.User u : st.users.values()) {
			for (JSONObject h : u.loanHoldings) {
				if (h == held) {
					return u;
				}
			}
		}
		return null;
	}

	/** The holdings on offer: on transfer, with shares unsold. */
	private static List<JSONObject> offers(StubState st) {
		List<JSONObject> out = new ArrayList<>();
		for (StubState.User u : st.users.values()) {
			for (JSONObject h : u.loanHoldings) {
				if ("OF_TRANSFERRED".equals(h.getString("type")) && h.getIntValue("onSale") > 0) {
					out.add(h);
				}
			}
		}
		return out;
	}

	/** An id for a new holding. */
	static String lenderId(StubState st) {
		return nextId(st, "lenderId", "L", 8001);
	}

	/** One more than the highest number of the holdings' ids under that key (at least first). */
	private static String nextId(StubState st, String key, String prefix, int first) {
		int next = first;
		for (StubState.User u : st.users.values()) {
			for (JSONObject h : u.loanHoldings) {
				String id = h.getString(key);
				if (id != null && id.matches(prefix + "\\d+")) {
					next = Math.max(next, Integer.parseInt(id.substring(prefix.length())) + 1);
				}
			}
		}
		return prefix + next;
	}

	/** The user's repaying holding of this loan that may be transferred. */
	private static JSONObject held(StubState.User u, String loanId) {
		for (JSONObject h : u.loanHoldings) {
			if (loanId.equals(h.getString("loanId")) && "REPAYING_LOAN".equals(h.getString("type")) && "0".equals(h.getString("transferable"))) {
				return h;
			}
		}
		throw new StubServer.Fail(FAIL, "您未持有该借款");
	}

	private static JSONObject transfer(StubState st, String id) {
		for (JSONObject t : offers(st)) {
			if (id.equals(t.getString("transId"))) {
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
