/*
 * Chooses how a coupon row is painted from the coupon's couponTypeEng. A static factory maps
 * RECHARGE_FREE, UCODE and VOUCHER to private subclasses. Each subclass supplies the row
 * background drawable, the name text and its size with the unit view's visibility, and the
 * restriction text. CouponAdapter calls getCoupon once per row, then setCouponName and
 * setCouponRestrict on the views it found. An unknown or null type falls back to the recharge-free
 * display.
 */
package com.priratra.finance.activity.coupon;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.response.CouponBase;
import com.priratra.finance.utils.CommonUtils;
import com.priratra.finance.utils.DataConverter;

/**
 * 优惠券显示的工厂类
 */
public abstract class CouponDisplay {

  /**
   * Set once at construction; the subclasses read minInvestAmount and couponValue from it.
   */
  protected CouponBase coupon;

  /**
   * The private constructor limits subclasses to classes nested here, so getCoupon is the only
   * public way to get an instance.
   */
  private CouponDisplay(CouponBase coupon) {
    this.coupon = coupon;
  }

  /**
   * 工厂静态方法
   */
  public static CouponDisplay getCoupon(CouponBase couponBase) {
    // This default covers unmatched types; the RECHARGE_FREE branch then builds the same kind
    // again.
    CouponDisplay coupon = new RechargeFreeCouponDisplay(couponBase);
  	// Putting the constant first keeps a null couponTypeEng from throwing and sends it to the
  	// default.
  	if ("RECHARGE_FREE".equals(couponBase.couponTypeEng)) {
  		coupon = new RechargeFreeCouponDisplay(couponBase);
    } else if ("UCODE".equals(couponBase.couponTypeEng)) {
      coupon = new UcodeCouponDisplay(couponBase);
    } else if ("VOUCHER".equals(couponBase.couponTypeEng)) {
      coupon = new VoucherCouponDisplay(couponBase);
    }

    return coupon;
  }

  /** 
   * 返回优惠券背景的drawable资源id，每种不同
   */
  public abstract int getIndicatorColor();

  /**
   * 设定优惠券名称
   * @param couponNameView textView 
   * @param couponUnitV 金额券中显示单位元的view,其他券中会隐藏该View
   */
  public abstract void setCouponName(TextView couponNameView, View couponUnitV);

  /**
   * 设定优惠券的使用限制
   */
  public abstract void setCouponRestrict(Context context, TextView couponMinAmount,
      TextView allowCategory);

  /**
   * 充值免费券的显示方式
   */
  private static class RechargeFreeCouponDisplay extends CouponDisplay {

    public RechargeFreeCouponDisplay(CouponBase couponBase) {
      super(couponBase);
    }

    @Override
    public int getIndicatorColor() {
      return R.drawable.coupon_bg_recharge;
    }

    @Override
    public void setCouponName(TextView couponNameView, View couponUnitV) {
      // The text-named coupons use 16sp; only the voucher shows its amount, at 33sp.
      couponNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
      couponNameView.setText(R.string.coupon_recharge_free);
      // INVISIBLE hides the unit while keeping its space reserved in the row.
      couponUnitV.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setCouponRestrict(Context context, TextView couponMinAmount,
        TextView allowCategory) {
      couponMinAmount.setText(R.string.for_recharge_only);
      // This hides the category line that CouponAdapter may have just made visible.
      allowCategory.setVisibility(View.GONE);
    }
  }

  /**
   * UCODE券的显示方式
   */
  private static class UcodeCouponDisplay extends CouponDisplay {

    public UcodeCouponDisplay(CouponBase couponBase) {
      super(couponBase);
    }

    @Override
    public int getIndicatorColor() {
      return R.drawable.coupon_bg_ucode;
    }

    @Override
    public void setCouponName(TextView couponNameView, View couponUnitV) {
      couponNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
      couponNameView.setText(R.string.coupon_ucode);
      couponUnitV.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setCouponRestrict(Context context, TextView couponMinAmount,
        TextView allowCategory) {
      // UCODE and voucher coupons leave allowCategory untouched, so the adapter's visibility for
      // it stands. The minimum is formatted by CommonUtils with the arguments 0 and false.
      couponMinAmount.setText(context.getString(R.string.min_invest_money_info,
          CommonUtils.getMoneyString(coupon.minInvestAmount, 0, false)));
    }
  }

  /**
   * 现金券的显示方式
   */
  private static class VoucherCouponDisplay extends CouponDisplay {

    public VoucherCouponDisplay(CouponBase couponBase) {
      super(couponBase);
    }

    @Override
    public int getIndicatorColor() {
      return R.drawable.coupon_bg_voucher;
    }

    @Override
    public void setCouponName(TextView couponNameView, View couponUnitV) {
      couponNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
      // The voucher's own amount is formatted by DataConverter, while its minimum in
      // setCouponRestrict uses CommonUtils.
      couponNameView.setText(DataConverter.getMoneyString(coupon.couponValue, 0, false));
      couponUnitV.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCouponRestrict(Context context, TextView couponMinAmount,
        TextView allowCategory) {
      couponMinAmount.setText(context.getString(R.string.min_invest_money_info,
          CommonUtils.getMoneyString(coupon.minInvestAmount, 0, false)));
    }
  }
}
