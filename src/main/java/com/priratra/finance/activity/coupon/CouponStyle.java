/*
 * Turns a coupon into a display style chosen by its English type code: a static factory picks one
 * of four private subclasses, and each sets a background drawable, the name text and its unit
 * view, and the restriction text. Callers get a style from getCoupon and then pass their own views
 * to the three methods; the style keeps the coupon and reads its value, minimum investment and
 * discount rate from it. Type matching ignores case, and any type code that matches none, null
 * included, falls back to the recharge style.
 */
package com.priratra.finance.activity.coupon;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.response.CouponBase;
import com.priratra.finance.utils.DataConverter;

public abstract class CouponStyle {
    protected CouponBase coupon;

    /**
     * A private constructor means only the nested classes can extend this type.
     */
    private CouponStyle(CouponBase coupon) {
        this.coupon = coupon;
    }

    public static CouponStyle getCoupon(CouponBase coupon) {
        // Starts as the recharge style, so an unmatched type code still gets a non-null result.
        CouponStyle result = new RechargeCoupon(coupon);
        if (RechargeCoupon.COUPON_TYPE_RECHARGE_FREE.equalsIgnoreCase(coupon.couponTypeEng)) {
            result = new RechargeCoupon(coupon);
        } else if (UcodeCoupon.COUPON_TYPE_UCODE.equalsIgnoreCase(coupon.couponTypeEng)) {
            result = new UcodeCoupon(coupon);
        } else if (VoucherCoupon.COUPON_TYPE_VOUCHER.equalsIgnoreCase(coupon.couponTypeEng)) {
            result = new VoucherCoupon(coupon);
        } else if (DiscountCoupon.COUPON_TYPE_DISCOUNT.equalsIgnoreCase(coupon.couponTypeEng)) {
            result = new DiscountCoupon(coupon);
        }
        return result;
    }

    /**
     * Returns a drawable resource id, which the subclasses use for the type's background.
     */
    public abstract int getIndicatorColor();

    /**
     * Money types show the amount large with the unit view visible; other types show a fixed label
     * and make the unit invisible.
     */
    public abstract void setCouponName(TextView tvCouponName, View unit);

    /**
     * Only the recharge style touches tvAvalid; the other styles leave its visibility as it is.
     */
    public abstract void setCouponRestrict(Context context, TextView tvCouponRestrict, TextView tvAvalid);


    private static class VoucherCoupon extends CouponStyle {
        private static final String COUPON_TYPE_VOUCHER = "VOUCHER";

        public VoucherCoupon(CouponBase coupon) {
            super(coupon);
        }

        @Override
        public int getIndicatorColor() {
            return R.drawable.coupon_bg_voucher;
        }

        @Override
        public void setCouponName(TextView tvCouponName, View unit) {
            // 33sp with zero decimals, so a value of 50 shows as a plain whole amount.
            tvCouponName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
            tvCouponName.setText(DataConverter.getMoneyString(coupon.couponValue, 0, false));
            unit.setVisibility(View.VISIBLE);
        }

        @Override
        public void setCouponRestrict(Context context, TextView tvCouponRestrict, TextView tvAvalid) {
            // The minimum investment is formatted without decimals and inserted into the string
            // resource.
            tvCouponRestrict.setText(context.getString(R.string.min_invest_money_info, DataConverter.getMoneyString(Double.valueOf(coupon.minInvestAmount), 0, false)));
        }
    }


    private static class UcodeCoupon extends CouponStyle {
        private static final String COUPON_TYPE_UCODE = "UCODE";

        public UcodeCoupon(CouponBase coupon) {
            super(coupon);
        }

        @Override
        public int getIndicatorColor() {
            return R.drawable.coupon_bg_ucode;
        }

        @Override
        public void setCouponName(TextView tvCouponName, View unit) {
            tvCouponName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvCouponName.setText(R.string.coupon_ucode);
            // INVISIBLE rather than GONE keeps the unit's space, so the layout matches the money
            // styles.
            unit.setVisibility(View.INVISIBLE);
        }

        @Override
        public void setCouponRestrict(Context context, TextView tvCouponRestrict, TextView tvAvalid) {
            tvCouponRestrict.setText(context.getString(R.string.ucode_min_invest_money_info, DataConverter.getMoneyString(Double.valueOf(coupon.minInvestAmount), 0, false)));
        }
    }


    private static class RechargeCoupon extends CouponStyle {
        private static final String COUPON_TYPE_RECHARGE_FREE = "RECHARGE_FREE";

        public RechargeCoupon(CouponBase coupon) {
            super(coupon);
        }

        @Override
        public int getIndicatorColor() {
            return R.drawable.coupon_bg_recharge;
        }

        @Override
        public void setCouponName(TextView tvCouponName, View unit) {
            tvCouponName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvCouponName.setText(R.string.coupon_recharge_free);
            unit.setVisibility(View.INVISIBLE);
        }

        @Override
        public void setCouponRestrict(Context context, TextView tvCouponRestrict, TextView tvAvalid) {
            tvCouponRestrict.setText(R.string.for_recharge_only);
            // No style sets tvAvalid back to visible, so a view hidden here stays hidden.
            tvAvalid.setVisibility(View.GONE);
        }
    }

    private static class DiscountCoupon extends CouponStyle {
        private static final String COUPON_TYPE_DISCOUNT = "DISCOUNT";

        public DiscountCoupon(CouponBase coupon) {
            super(coupon);
        }

        @Override
        public int getIndicatorColor() {
            return R.drawable.coupon_bg_discount;
        }

        @Override
        public void setCouponName(TextView tvCouponName, View unit) {
            tvCouponName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
            // Shows couponValue, which is the discount cap, not the rate.
            tvCouponName.setText(DataConverter.getMoneyString(coupon.couponValue, 0, false));
            unit.setVisibility(View.VISIBLE);
        }

        @Override
        public void setCouponRestrict(Context context, TextView tvCouponRestrict, TextView tvAvalid) {
            // The rate is inserted into the text and the percent sign is appended after it.
            tvCouponRestrict.setText(context.getString(R.string.discount_rate_info, coupon.discountRate));
            tvCouponRestrict.append(context.getString(R.string.percent));
        }
    }
}
