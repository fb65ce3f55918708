/*
 * Common coupon fields plus checks on channel and type: tradeMethod restricts a coupon to PC or
 * mobile use, and couponTypeEng decides whether it can be chosen when buying and whether its type
 * is known.
 */
package com.priratra.finance.response;

import com.priratra.finance.utils.JsonParseable;

public class CouponBase implements JsonParseable {
	private static final long serialVersionUID = 8364520174486288373L;
	private static final String PC = "PC";
	private static final String MOBILE = "MOBILE";
    public static final String UCODE = "UCODE";
    public static final String RECHARGE_FREE = "RECHARGE_FREE";
    public static final String VOUCHER = "VOUCHER";
    public static final String DISCOUNT = "DISCOUNT";    

	public String couponId = "";
	// 允许业务分类
	public String allowBusinessCategory;
	// 平台代金券：卡券来源平台， 网站代金券：卡券来源网站
	public String couponType;
	// 券类型
	public String couponTypeEng;
	// 代金券卡券面值， 加息卡加息利率
	public String couponValue;
	// 最低投资额度
	public double minInvestAmount;
	// 生效时间
	public String validDateFrom;
	// 到期时间
	public String validDateEnd;
	public String discountRate;
	// 限制类型
	public String tradeMethod;
	
	/**
	 * Exact, case-sensitive match; a null tradeMethod gives false here and in isOnlyForPhone.
	 */
	public boolean isOnlyForWebsite() {
		return PC.equals(tradeMethod);
	}
	
	public boolean isOnlyForPhone() {
		return MOBILE.equals(tradeMethod);
	}
	
	/**
	 * 在投标时，优惠券类型能不能选择<br>
	 * 代金券、加息券以外的类型不能选择
	 */
	public boolean isDisableTypeInBuy() {
		// Case-insensitive; a null type counts as disabled, while "voucher" or "Discount" stays
		// selectable.
		return !VOUCHER.equalsIgnoreCase(couponTypeEng) && !DISCOUNT.equalsIgnoreCase(couponTypeEng);	
	}
	
	/** 不知道类型 */
	public boolean isUnknownType() {
		// True for a null or any value other than the four type constants, compared ignoring case.
		return !RECHARGE_FREE.equalsIgnoreCase(couponTypeEng) 
				&& !UCODE.equalsIgnoreCase(couponTypeEng)
				&& !VOUCHER.equalsIgnoreCase(couponTypeEng) 
				&& !DISCOUNT.equalsIgnoreCase(couponTypeEng);
	}
}
