/*
 * User profile and account figures, with defaults of zero counts, isRiskTest "0" and isLogin
 * false. isUserDifferent treats two records as the same user when either username or nickName
 * matches, and isUserNewbie reads financeStatus.
 */
package com.priratra.finance.data;

import android.text.TextUtils;

import com.priratra.finance.utils.AppLogger;
import com.priratra.finance.utils.JsonParseable;

public class UserVo implements JsonParseable {

	private static final long serialVersionUID = 8185738494290484738L;

	public static String TAG = "USERVO";
	public String username;
	public String nickName;
	public double assets;
	public double availablePoint;
	public int couponNums = 0;
	public String mobile;
	public String isMobilePassed;
	public String cookieString;
	public String avatar;
	public String workEmail;
	public double autoInvestAmount; // 自动投资金额
	public int userBankCount = 0;
	public int accountStatus = 0;
	public String isRiskTest = "0";
	public String birth;
	public String gender;
	public double pointAmount;
	public String encryptMobile;
	public String encryptIdCard;
	public String encryptEmail;
	public String encryptRealName;
	public String isCashPasswordPassed; // 交易密码:0否,1是
	public String isIdPassed;
	public String isAllPassed;
	public String isNickNamePassed;
	public String isOpenYM;
	public String isOpenQJ;
	public int uPlanNum;
	public double borrowAmount;
	public double financeAmount;
	public double loantransferAmount;
	public double uplanAmount;
	public int autoPlanNum;
	public int loanNum;
	public double frozenAmount;
	public String rollOver;
	public String financeStatus;
	public String fundAssets;

	public boolean isLogin = false;

	// 判断是否和之前的用户同一个人，比较username和昵称
	public boolean isUserDifferent(UserVo otherUserVo) {
		// A null other user skips all checks and returns true without logging.
		if (otherUserVo != null) {

			// An empty own username is skipped, so "" never matches another "" here.
			if (!TextUtils.isEmpty(this.username)
					&& this.username.equals(otherUserVo.username)) {
				return false;
			}
			// One match is enough: differing usernames with equal non-empty nicknames still return
			// false. If both own names are empty, the result is always true.
			if (!TextUtils.isEmpty(this.nickName)
					&& this.nickName.equals(otherUserVo.nickName)) {
				return false;
			}
			// Logged only when a non-null user matched on neither name.
			AppLogger.d("User changed.");
		}
		return true;
	}

	public boolean isUserNewbie() {
		// Only the exact string "0" counts as a newbie; null or "1" gives false.
		return "0".equals(financeStatus);
	}
}
