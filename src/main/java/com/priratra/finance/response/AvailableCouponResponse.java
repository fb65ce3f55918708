/*
 * Lists the coupons a user can currently use, each sharing the CouponBase fields.
 */
package com.priratra.finance.response;

import java.io.Serializable;
import java.util.ArrayList;

public class AvailableCouponResponse extends BaseResponse {
	private static final long serialVersionUID = -2704155458960266331L;

	public Data data;

	public class Data implements Serializable {
		public ArrayList<Coupon> user_available_coupon_list;

		public class Coupon extends CouponBase {
			private static final long serialVersionUID = -8370592100971520155L;

			/**
			 * Prints the id, categories, types, value, minimum amount and validity window for
			 * logging; discountRate and tradeMethod are not included.
			 */
			@Override
			public String toString() {
				return "couponId: " + couponId 
						+ ", allowBusinessCategory: " + allowBusinessCategory 
						+ ", couponType: " + couponType 
						+ ", couponTypeEng: " + couponTypeEng 
						+ ", couponValue: " + couponValue 
						+ ", minInvestAmount: " + minInvestAmount 
						+ ", validDateFrom: " + validDateFrom 
						+ ", validDateEnd: " + validDateEnd;
			}
		}
	}
}
