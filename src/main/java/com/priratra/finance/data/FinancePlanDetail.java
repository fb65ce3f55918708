package com.priratra.finance.data;

import com.priratra.finance.utils.JsonParseable;

/**
 * PlanBase does not implement JsonParseable, so each plan subclass declares it itself.
 */
public class FinancePlanDetail extends PlanBase implements JsonParseable {
	private static final long serialVersionUID = 8199731102596967941L;
	
	public String productsJson;
	public String introduce;
	/**
	 * Only remainAmount is numeric here; the rates, counts and times below are strings.
	 */
	public double remainAmount;  //剩余额度
	public String earnInterest; //赚取的利息
	public String joinCount; //参加人数
	public String rsvCount; //预约人数
	public String endReservingTime; //预约结束时间
	public String endLockingTime; //锁定期结束时间
	public String desc4;
	public String lockPeriodStr; //锁定期，显示用  月/年
	public String interestRate; //利率-悬浮显示的利率
	public String interestName; //利率名称，显示用
	public String fillTime; //装满时间
	public String endSellingTime; //截止时间
	public String financeEndTime; //预约结束后，到结算之间的时间
	public String buyInRate; //加入费率
	public String quitRate; //赎回正常费率
	public String quitRateAdvance; //赎回提前费率
}
