/*
 * Lists a user's coupons through LiteList, each carrying the business categories it was used for.
 */
package com.priratra.finance.response;

import java.util.List;

public class CouponListResponse extends BaseResponse implements LiteList {
	private static final long serialVersionUID = 5501373341041426155L;

	public Data data;

	@Override
	public List getAll() {
		return data.user_coupon_list;
	}

	@Override
	public int size() {
		// Reads the list directly, so data and user_coupon_list must both be non-null.
		return data.user_coupon_list.size();
	}

	public class Data {
		public List<Coupon> user_coupon_list;

		public class Coupon extends CouponBase {
			private static final long serialVersionUID = -8199647521255309470L;
			public List<BusinessCategory> usedBusinessCategoryList;
			
			public class BusinessCategory {
				// 借款标题
				public String anme;
				// 借款页面url
				public String url;
			}
		}
	}
}
