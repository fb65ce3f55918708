/*
 * Newcomer guide payload: novice items, finance plan summaries, a coupon value, guide text, the
 * server time and the step the user has reached. It holds these values without any logic.
 */
package com.priratra.finance.response;

import com.priratra.finance.data.FinancePlanSummary;
import com.priratra.finance.data.Novice;

import java.util.ArrayList;

public class NoviceResponse extends BaseResponse {
	public Data data;
	
	public class Data {
		 public ArrayList<Novice> noob_list;
		 public ArrayList<FinancePlanSummary> financePlan_list;
		 public String coupon_value;/**新手优惠券 */
		 public String desc;/**新人指引描述 */
		 public String currentTime;/**当前时间 */
		 public int step;/** 1:注册， 2:注册和实名认证 ， 　3:注册实名认证添加卡 ， 4:新手引导appDownloadUrl */
	}
}
