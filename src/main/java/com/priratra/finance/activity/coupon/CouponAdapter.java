/*
 * List adapter that binds each CouponBase to a coupon_item row, reusing recycled rows. It shows a
 * website-only or phone-only badge, an optional allowed-category line, a validity range
 * reformatted from server timestamps and the coupon ID. The name, background and usage restriction
 * come from the CouponDisplay chosen for the coupon's type. Each field is set on every call, so a
 * recycled row carries no values from the coupon it showed before.
 */
package com.priratra.finance.activity.coupon;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.response.CouponBase;
import com.priratra.finance.utils.DateUtils;

import java.util.Calendar;

public class CouponAdapter extends ListAdapterBase<CouponBase> {


  public CouponAdapter(Context context) {
    super(context);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      // Inflating with attachToRoot false leaves the ListView to attach the row itself.
      convertView = inflater.inflate(R.layout.coupon_item, parent, false);
    }

    CouponBase couponBase = getItem(position);
    Resources resources = context.getResources();

        /* set restriction notice */
    ImageView restriction_notice = (ImageView) convertView.findViewById(R.id.restriction_notice);
    // Website-only wins when both flags are set; with neither, INVISIBLE keeps the badge's space
    // in the layout.
    if (couponBase.isOnlyForWebsite()) {
      restriction_notice.setVisibility(View.VISIBLE);
      restriction_notice.setImageResource(R.drawable.coupon_only_for_website);
    } else if (couponBase.isOnlyForPhone()) {
      restriction_notice.setVisibility(View.VISIBLE);
      restriction_notice.setImageResource(R.drawable.coupon_only_for_phone);
    } else {
      restriction_notice.setVisibility(View.INVISIBLE);
    }

        /* set coupon name */
    TextView couponNameView = (TextView) convertView.findViewById(R.id.coupon_name);
    View couponUnitV = convertView.findViewById(R.id.coupon_unit);

        /* set coupon info */
    TextView couponMinAmount = (TextView) convertView.findViewById(R.id.min_invest_money);

        /* set attain allow category(option field) */
    TextView allowCategory = (TextView) convertView.findViewById(R.id.allow_category);
    // The visibility set here can be overridden below, because RechargeFreeCouponDisplay hides the
    // category line again.
    if (TextUtils.isEmpty(couponBase.allowBusinessCategory)) {
      allowCategory.setVisibility(View.GONE);
    } else {
      allowCategory.setVisibility(View.VISIBLE);
      allowCategory.setText(resources.
          getString(R.string.allow_categories, couponBase.allowBusinessCategory));

    }

    // This must run after the category step, since setCouponRestrict may change allowCategory's
    // visibility.
    CouponDisplay couponDisplay = CouponDisplay.getCoupon(couponBase);
    convertView.findViewById(R.id.container).
        setBackgroundResource(couponDisplay.getIndicatorColor());
    couponDisplay.setCouponName(couponNameView, couponUnitV);
    couponDisplay.setCouponRestrict(context, couponMinAmount, allowCategory);

        /* set valid period */
    TextView validPeriod = (TextView) convertView.findViewById(R.id.period_valid);
    // Both ends are parsed with the full "yyyy-MM-dd HH:mm:ss" pattern. Only the date part is
    // printed as "yyyy/MM/dd", and the two dates are joined by a hyphen.
    Calendar dateFrom = DateUtils.getCalendarByPattern(couponBase.validDateFrom,
        "yyyy-MM-dd HH:mm:ss");
    Calendar dateTo = DateUtils.getCalendarByPattern(couponBase.validDateEnd,
        "yyyy-MM-dd HH:mm:ss");
    String validText = DateUtils.printCalendarByPattern(dateFrom, "yyyy/MM/dd") + "-"
        + DateUtils.printCalendarByPattern(dateTo, "yyyy/MM/dd");
    validPeriod.setText(validText);

        /* set coupon ID */
    TextView couponId = (TextView) convertView.findViewById(R.id.coupon_id);
    // coupon_id_info is a format string that is filled with the coupon ID.
    couponId.setText(context.getString(
        R.string.coupon_id_info, couponBase.couponId));
    return convertView;
  }
}
