package stubserver;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.obj;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

/**
 * Plain stand-in for the depository bank's payment service (tradeBank/trans/*.json under /bank/, the URL
 * of assets/sdk_file.properties), answering the bank SDK (com.landania.pay) in the format it parses. Step 1
 * of an operation posts the app server's order id as {@code context} and gets the page's fields (with
 * what the app's server gave the order to show: amount, product, shares, fees, card, bind mode); step 2
 * echoes them with the trade password (and the SMS code where the page asks for one). When step 2's
 * fields check out against them, the bank keeps what it confirms (the account, the bound card) and confirms the
 * order, so what the app's server prepared lands ({@link StubState#confirm}).
 */
final class BankRoutes {

	private static final String BASE = "/bank/tradeBank/trans/";
	static final String PROTOCOL = "/bank/tradeBank/protocol/";
	private static final String SECU_NO = "P2P0001";
	private static final SecureRandom RANDOM = new SecureRandom();
	/** Fields that step 1 gives the page and step 2 posts back: they must be what step 1 gave. */
	private static final String[] ECHOED = { "fundAcc", "bankAcc", "bankName", "bankNo", "bindMode", "frozenFlag", "totalCount",
			"fee1", "fee2", "fee3", "feeName1", "feeName2", "feeName3" };
	/** The operations' names by step 1 path (their transCode). */
	private static final Map<String, String> NAMES = new java.util.HashMap<>();

	static void register(StubServer s) {
		StubState st = s.state;

		// The app's server: the cipher for opening the account; the user counts as opened once the bank confirms.
		s.login("/login/createaccountbycust.action", r -> {
			StubState.User u = r.user;
			if (u.accountStatus == 1) {
				throw new StubServer.Fail(FAIL, "您已开通存管账户");
			}
			return obj("desc", "您已成功开通民生存管账户", "context", st.order(u, () -> u.accountStatus = 1));
		});

		// Step 1 path, its step 2 paths, whether step 2 needs the SMS code, and the page's name.
		op(s, "createAccountByCust", "开户", true, "doCreateAccountByCust");
		op(s, "cardBindForPrivateClient", "银行卡绑定", true, "doCardBindForPrivateClient", "cardBindForPrivateClientPwd");
		op(s, "cardBindForCorpClient", "银行卡绑定", false, "doCardBindForCorpClient");
		op(s, "unbindCardOnLine", "银行卡解绑", true, "doUnbindCardOnLine");
		op(s, "rechargeOnLine", "充值", true, "doRechargeOnLine");
		op(s, "investApplyByCust", "投资", false, "doInvestApplyByCust");
		op(s, "transferApplyByCust", "受让交易", false, "doTransferApplyByCust");
		op(s, "cancelApplyByCust", "交易撤销", false, "doCancelApplyByCust");
		op(s, "withdrawCashApplyByCust", "提现", false, "doWithdrawCashApplyByCust");
		op(s, "auctionProtocolByCust", "自动投标授权", true, "doAuctionProtocolByCust");
		op(s, "createPassword", "密码设置", true, "doCreatePassword");
		op(s, "transApplyByCust", "客户发起交易", true, "doTransApplyByCust");
		op(s, "batchTranferTradeByCust", "客户转让申请", true, "doBatchTranferTrade");
		op(s, "investFundByCust", "基金购买", false, "doInvestFundByCust");

		// The SMS (issueMode 0) or voice (1) code of an operation in progress; it goes to the server's log.
		s.bank(BASE + "sendMsgCode.json", r -> {
			JSONObject o = inProgress(st, r);
			String mobile = r.get("mobile");
			if (mobile == null || mobile.isEmpty() || "null".equals(mobile) || mobile.contains("*")) {
				mobile = o.getString("mobile");
			}
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			o.put("messageCode", code);
			st.smsCodes.put(mobile, code);
			System.out.println("[stub] bank " + ("1".equals(r.get("issueMode")) ? "voice" : "SMS") + " code for " + mobile + ": " + code);
			return obj("retCode", "0000", "retMsg", "发送成功");
		});

		// Resetting the trade password from an operation's page: a reset order beside the operation,
		// the holder's ID number and mobile checked, an SMS code, then the new password.
		s.bank(BASE + "findPwdStepOne.json", r -> {
			JSONObject o = inProgress(st, r);
			String resetId = "R" + r.get("orderId");
			st.bankOrders.put(resetId, o);
			return obj("retCode", "0000", "retMsg", "", "clientName", st.bankAccounts.get(o.getString("usrId")).get("clientName"),
					"randomForEnc", Long.toHexString(RANDOM.nextLong()), "orderId", resetId);
		});
		s.bank(BASE + "findPwdStepTwo.json", r -> {
			JSONObject o = holder(st, r);
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			o.put("resetCode", code);
			st.smsCodes.put(r.get("mobile"), code);
			System.out.println("[stub] bank SMS code for " + r.get("mobile") + ": " + code);
			return obj("retCode", "0000", "retMsg", "发送成功");
		});
		s.bank(BASE + "findPwdStepThree.json", r -> {
			JSONObject o = holder(st, r);
			if (!r.need("messageCode").equals(o.get("resetCode"))) {
				return obj("retCode", "MERR", "retMsg", "短信验证码错误");
			}
			r.need("tradePwd");
			st.bankOrders.remove(r.get("orderId"));
			return obj("retCode", "0000", "retMsg", "交易密码已重置");
		});
	}

	/** The reset order's operation, when the ID number and mobile sent are the account holder's. */
	private static JSONObject holder(StubState st, StubServer.Req r) {
		JSONObject o = inProgress(st, r);
		JSONObject acc = st.bankAccounts.get(o.getString("usrId"));
		if (!r.need("idCode").equals(acc.get("idCode")) || !r.need("mobile").equals(acc.get("mobile"))) {
			throw new StubServer.Fail(FAIL, "证件号码或手机号与开户信息不符");
		}
		return o;
	}

	private static void op(StubServer s, String step1, String name, boolean sms, String... step2) {
		StubState st = s.state;
		NAMES.put(step1, name);
		s.bank(BASE + step1 + ".json", r -> {
			String orderId = r.need("context");
			if (!st.orders.containsKey(orderId)) {
				throw new StubServer.Fail(FAIL, "解密失败：交易不存在或已完成");
			}
			StubState.User u = st.orderUsers.get(orderId);
			JSONObject acc = u == null ? null : st.bankAccounts.get(u.id);
			boolean opening = step1.equals("createAccountByCust");
			if (u == null || opening != (acc == null)) {
				throw new StubServer.Fail(FAIL, opening ? "该用户已开通存管账户" : "未开通存管账户");
			}
			JSONObject o = obj("op", step1, "usrId", u.id, "token", UUID.randomUUID().toString().replace("-", ""),
					"transCode", step1, "mobile", u.mobile);
			st.bankOrders.put(orderId, o);
			JSONObject reply = obj("type", "S", "secuNo", SECU_NO, "usrId", u.id, "token", o.get("token"), "orderId", orderId,
					"bussNo", "B" + orderId, "transCode", step1, "transName", name, "randomForEnc", Long.toHexString(RANDOM.nextLong()),
					"mobile", u.mobile, "mobileStar", StubState.mask(u.mobile, 3, 4), "idType", "1", "idTypeName", "身份证",
					"clientName", u.realName, "idCode", u.idCard);
			if (acc != null) {
				reply.putAll(acc);
			}
			// Pages of one kind or another read these; what the app's server gave the order (the amount,
			// the product, the card, the bind mode...) comes last.
			reply.putAll(obj("queryFlag", "0", "isHidden", "0", "reprName", "", "totalCount", "0",
					"resultSetList", new JSONArray(), "bankList", new JSONArray()));
			if (step1.equals("auctionProtocolByCust")) {
				// The user's auto-bid authorisation: opened here the first time, changed after; no limits by default.
				String no = acc.getString("protocolNo");
				o.put("protocolNo", no == null ? "A" + orderId : no);
				reply.putAll(obj("operFlag", no == null ? "0" : "1", "operFlagName", no == null ? "开通" : "修改", "protocolNo",
						o.get("protocolNo"), "authorType", "1", "authorTypeName", "自动投标", "maxAmt", "0", "dayLimit", "0"));
			}
			reply.putAll(st.orderShown.get(orderId));
			for (String k : ECHOED) {
				o.put("shown." + k, reply.get(k));
			}
			return reply;
		});
		for (String path : step2) {
			s.bank(BASE + path + ".json", r -> {
				JSONObject o = inProgress(st, r);
				if (!step1.equals(o.get("op")) || !SECU_NO.equals(r.need("secuNo")) || !o.get("usrId").equals(r.need("usrId"))
						|| r.get("transCode") != null && !step1.equals(r.get("transCode")) || !"1401".equals(r.get("channel"))) {
					throw new StubServer.Fail(FAIL, "交易信息不符");
				}
				String pwd = r.get("tradePwd");
				if (pwd == null || pwd.isEmpty()) {
					return obj("type", "F", "retCode", "PERR", "retMsg", "交易密码错误");
				}
				if (sms && (o.get("messageCode") == null || !o.get("messageCode").equals(r.get("messageCode")))) {
					return obj("type", "F", "retCode", "MERR", "retMsg", "短信验证码错误");
				}
				// What the page was given to show (the card, the bind mode, the fees) comes back as it was.
				for (String k : ECHOED) {
					String shown = o.getString("shown." + k);
					if (shown != null && !shown.isEmpty() && r.get(k) != null && !shown.equals(r.get(k))) {
						throw new StubServer.Fail(FAIL, "交易信息与订单不符");
					}
				}
				String orderId = r.get("orderId");
				StubState.User u = st.orderUsers.get(orderId);
				Map<String, JSONObject> accounts = st.bankAccounts;
				if (step1.equals("createAccountByCust")) {
					accounts.put(u.id, obj("fundAcc", String.format("6226%012d", Long.parseLong(u.id)),
							"clientName", r.need("clientName"), "idCode", r.need("idCode"), "mobile", r.need("mobile")));
				} else if (step1.equals("cardBindForPrivateClient")) {
					accounts.get(u.id).putAll(obj("bankAcc", r.need("bankAcc"), "bankName", r.get("bankName"), "bankNo", r.get("bankNo")));
				} else if (step1.equals("auctionProtocolByCust")) {
					accounts.get(u.id).putAll(obj("protocolNo", o.get("protocolNo"), "maxAmt", r.need("maxAmt"), "dayLimit", r.need("dayLimit")));
				} else if (step1.equals("unbindCardOnLine")) {
					accounts.get(u.id).keySet().removeAll(java.util.Arrays.asList("bankAcc", "bankName", "bankNo"));
				}
				st.bankOrders.remove(orderId);
				st.confirm(orderId);
				return obj("type", "S", "context", orderId, "ckhOrderId", "");
			});
		}
	}

	/** The agreement page of an operation's page: protocol/{transCode}_{secuNo}.htm. */
	static String protocol(String path) {
		String[] parts = path.substring(PROTOCOL.length()).replace(".htm", "").split("_");
		String name = NAMES.getOrDefault(parts[0], "交易");
		return "<html><head><meta charset=\"UTF-8\"><title>" + name + "服务协议</title></head><body><h3>" + name + "服务协议</h3>"
				+ "<p>本协议由存管银行（机构号 " + (parts.length > 1 ? parts[1] : "") + "）与您就" + name + "业务订立。您确认交易后，"
				+ "银行按您的指令办理，资金在您的存管账户中独立核算。</p></body></html>";
	}

	/** The operation that step 1 opened for the posted orderId, its token checked. */
	private static JSONObject inProgress(StubState st, StubServer.Req r) {
		JSONObject o = st.bankOrders.get(r.need("orderId"));
		if (o == null || !o.get("token").equals(r.need("token"))) {
			throw new StubServer.Fail(FAIL, "交易不存在或已过期");
		}
		return o;
	}
}
