package stubserver;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.obj;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The my-account tab and what it opens: assets, personal info, security, repayments, earnings, balance log. */
final class MyAccountRoutes {

	static void register(StubServer s) {
		StubState st = s.state;

		// The assets screen: U-plans held (with their profit), salary plans (months paid and income), loans
		// repaying or on transfer (what is left to collect, the list's toRepay) and bids not yet full (frozen),
		// beside the balance; the total is their sum. financeAmount: all that went into U-plans. Users borrow nothing here.
		s.login("/account/userinvestinfo.action", r -> {
			StubState.User u = r.user;
			double finance = 0, uplan = 0, salary = 0, loans = 0, frozen = 0;
			for (JSONObject h : u.planHoldings) {
				finance += h.getDoubleValue("amount");
				uplan += "EXIT_PLAN".equals(h.getString("type")) ? 0 : HoldingRoutes.worth(h);
			}
			for (JSONObject p : u.salaryPlans) {
				salary += HoldingRoutes.alreadyAmount(p) + p.getDoubleValue("already_income");
			}
			for (JSONObject h : u.loanHoldings) {
				if ("BID_LOAN".equals(h.getString("type"))) {
					frozen += h.getDoubleValue("amount");
				} else {
					loans += HoldingRoutes.monthly(h) * h.getIntValue("termsLeft");
				}
			}
			return obj("assets", cents(u.balance + uplan + salary + loans + frozen), "pointAmount", cents(u.balance + frozen),
					"availablePoint", u.balance, "financeAmount", cents(finance), "uplanAmount", cents(uplan), "autoInvestAmount", cents(salary),
					"frozenAmount", cents(frozen), "borrowAmount", 0, "loantransferAmount", cents(loans));
		});

		// assets: the fund account's worth (the 基金账户 row); rollOver and its tips: a salary plan's month overdue (欠款).
		s.login("/account/userfullinfo.action", r -> {
			StubState.User u = r.user;
			JSONObject vo = u.vo();
			int coupons = 0;
			for (JSONObject c : st.coupons(u)) {
				coupons += "UNUSED".equals(c.getString("status")) && !CouponRoutes.expired(c) ? 1 : 0;
			}
			String owed = "";
			for (JSONObject p : u.salaryPlans) {
				if ("bcjr".equals(HoldingRoutes.buttonType(p))) {
					owed = p.getString("auto_plan");
				}
			}
			return obj("accountStatus", u.accountStatus, "couponNums", coupons, "loanNum", u.loanHoldings.size(),
					"uPlanNum", u.planHoldings.size(), "autoPlanNum", u.salaryPlans.size(), "assets", FundRoutes.assets(st, u),
					"rollOver", owed.isEmpty() ? "" : "欠款", "rollOverTips", owed.isEmpty() ? "" : owed + "有一期逾期未存，请尽快补存",
					"financeStatus", st.invested(u) ? "1" : "0", "isOpenQJ", vo.get("isOpenQJ"), "isOpenYM", vo.get("isOpenYM"),
					"userBankCount", u.cards.size(), "nickName", u.nickName, "username", vo.get("username"),
					"avatar", u.avatar, "encryptRealName", vo.get("encryptRealName"), "gender", u.gender, "birth", u.birth);
		});

		s.login("/account/updateusernickname.action", r -> {
			String nickName = r.need("nickName");
			for (StubState.User other : st.users.values()) {
				if (other != r.user && nickName.equals(other.nickName)) {
					throw new StubServer.Fail(FAIL, "昵称已被使用");
				}
			}
			r.user.nickName = nickName;
			return obj("isAllPassed", r.user.allPassed() ? "1" : "0", "nickName", nickName);
		});

		// Real-name check: an 18-character ID (last check digit by GB 11643) or a 15-digit one gives birth and gender.
		s.login("/account/idcardauth.action", r -> {
			StubState.User u = r.user;
			String name = r.need("name");
			String idNo = r.need("idNo").toUpperCase();
			if (u.idCard != null) {
				throw new StubServer.Fail(FAIL, "您已通过实名认证");
			}
			if (!validId(idNo)) {
				throw new StubServer.Fail(FAIL, "身份证号码有误");
			}
			for (StubState.User other : st.users.values()) {
				if (idNo.equals(other.idCard)) {
					throw new StubServer.Fail(FAIL, "该身份证已被认证");
				}
			}
			// A 15-digit (first-generation) ID has a two-digit year and its sex digit last.
			String birth = idNo.length() == 15 ? "19" + idNo.substring(6, 12) : idNo.substring(6, 14);
			u.realName = name;
			u.idCard = idNo;
			u.birth = birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-" + birth.substring(6, 8);
			u.gender = (idNo.charAt(idNo.length() == 15 ? 14 : 16) - '0') % 2 == 1 ? "MALE" : "FEMALE";
			JSONObject vo = u.vo();
			return obj("encryptRealName", vo.get("encryptRealName"), "idCard", vo.get("encryptIdCard"),
					"isAllPassed", vo.get("isAllPassed"), "gender", u.gender, "birth", u.birth);
		});

		s.route("/login/vertifysmscode.action", r -> {
			checkCode(st, r.need("mobile"), r.need("smscode"), false);
			return null;
		});

		s.login("/account/checkoldmobile.action", r -> {
			checkCode(st, r.user.mobile, r.need("smscode"), false);
			return null;
		});

		StubServer.Handler bind = r -> {
			String mobile = r.need("mobile");
			StubState.User holder = st.users.get(mobile);
			if (holder != null && holder != r.user) {
				throw new StubServer.Fail(FAIL, "该手机号已被使用");
			}
			checkCode(st, mobile, r.need("smscode"), true);
			st.users.remove(r.user.mobile);
			r.user.mobile = mobile;
			st.users.put(mobile, r.user);
			JSONObject vo = r.user.vo();
			return obj("mobile", vo.get("encryptMobile"), "isAllPassed", vo.get("isAllPassed"));
		};
		s.login("/account/bindmobile.action", bind);
		s.login("/account/updatebindmobile.action", bind);

		// Cash passwords arrive RSA-encrypted like the login password (see AccountRoutes): kept, never compared.
		s.login("/account/initcashpassword.action", r -> {
			String password = r.need("cashPassword");
			if (r.user.cashPassword != null) {
				throw new StubServer.Fail(FAIL, "交易密码已设置");
			}
			r.user.cashPassword = password;
			return obj("isAllPassed", r.user.allPassed() ? "1" : "0");
		});

		s.login("/account/updatecashpassword.action", r -> {
			r.need("oldCashPassword");
			String password = r.need("cashPassword");
			if (r.user.cashPassword == null) {
				throw new StubServer.Fail(FAIL, "请先设置交易密码");
			}
			r.user.cashPassword = password;
			return null;
		});

		s.login("/account/userpointlog.action", r -> obj("pointLog_list", r.page(r.user.pointLog)));

		// Seeded earnings are {daysAgo, month_earned_amount}: dated from today, newest first.
		s.login("/account/daily_earning.action", r -> {
			List<JSONObject> days = new ArrayList<>();
			double total = 0, max = 0;
			for (JSONObject e : r.user.earnings) {
				double amount = e.getDoubleValue("month_earned_amount");
				total += amount;
				max = Math.max(max, amount);
				days.add(obj("date", day(-e.getIntValue("daysAgo"), "yyyy-MM-dd"), "month_earned_amount", e.getString("month_earned_amount")));
			}
			days.sort((a, b) -> b.getString("date").compareTo(a.getString("date")));
			return obj("maxEarning", String.format("%.2f", max), "totalEarning", String.format("%.2f", total),
					"dailyEarning", r.page(days));
		});

		// Repayments to collect within the next `month` months; seeded ones are {inDays, type, detail, amount, loanId}.
		s.login("/account/userbackaccount.action", r -> {
			int months = Math.max(1, r.num("month", 1));
			Calendar end = Calendar.getInstance();
			end.add(Calendar.MONTH, months);
			List<JSONObject> due = new ArrayList<>();
			double total = 0;
			for (JSONObject b : r.user.backAccounts) {
				Calendar when = Calendar.getInstance();
				when.add(Calendar.DATE, b.getIntValue("inDays"));
				if (!when.after(end)) {
					total += b.getDoubleValue("amount");
					due.add(obj("type", b.get("type"), "detail", b.get("detail"), "amount", b.get("amount"),
							"date", when.getTimeInMillis(), "loanId", b.get("loanId")));
				}
			}
			due.sort((a, b) -> Long.compare(a.getLongValue("date"), b.getLongValue("date")));
			return obj("account_list", r.page(due), "totalAmount", total, "beginDate", day(0, "yyyy-MM-dd"),
					"endDate", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()));
		});

		// Multipart: the picture is the part named "file"; it is kept and served from the image path.
		s.login("/account/uploaduseravatar.action", r -> {
			byte[] picture = filePart(r.body(), "file");
			if (picture == null || picture.length == 0) {
				throw new StubServer.Fail(FAIL, "请选择头像图片");
			}
			String path = "/avatar/u" + r.user.id + "-" + System.currentTimeMillis() + ".jpg";
			st.files.put(path, picture);
			r.user.avatar = path;
			r.message = "头像上传成功";
			return obj("avatar", path);
		});
	}

	/** Checks the last code sent to the mobile; a used code is dropped. */
	static void checkCode(StubState st, String mobile, String code, boolean use) {
		if (!code.equals(st.smsCodes.get(mobile))) {
			throw new StubServer.Fail(FAIL, "验证码错误");
		}
		if (use) {
			st.smsCodes.remove(mobile);
		}
	}

	static boolean validId(String id) {
		if (id.matches("\\d{15}")) {
			return true;
		}
		if (!id.matches("\\d{17}[\\dX]")) {
			return false;
		}
		int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * w[i];
		}
		return "10X98765432".charAt(sum % 11) == id.charAt(17);
	}

	/** An amount rounded to the cent, as the server's figures are. */
	private static double cents(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static String day(int offset, String format) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return new SimpleDateFormat(format).format(c.getTime());
	}

	/** The bytes of the named part of a multipart/form-data body. */
	static byte[] filePart(byte[] body, String name) throws IOException {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int nl = text.indexOf("\r\n");
		if (nl < 0) {
			return null;
		}
		String boundary = text.substring(0, nl);
		int at = text.indexOf("name=\"" + name + "\"");
		if (at < 0) {
			return null;
		}
		int start = text.indexOf("\r\n\r\n", at) + 4;
		int end = text.indexOf("\r\n" + boundary, start);
		return end < start ? null : Arrays.copyOfRange(body, start, end);
	}
}
