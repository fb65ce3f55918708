/*
 * Binds each coupon to a recycled coupon_item row. A row shows a channel badge, the coupon's value
 * or a UCODE label, the business category, a style-driven background and restriction text, and a
 * validity period.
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
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.response.CouponBase;
import com.priratra.finance.utils.DataConverter;
import com.priratra.finance.utils.DateUtils;

import java.util.Calendar;

public class CouponListAdapter extends ListAdapterBase<CouponBase> {

    public CouponListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep the previous coupon's state, which is why every visibility below is
        // set in both branches.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.coupon_item, parent, false);
        }

        CouponBase coupon = getItem(position);
        Resources res = context.getResources();

        // set restriction info
        ImageView imageView = (ImageView) convertView.findViewById(R.id.restriction_notice);
        // Website-only wins if a coupon reports both restrictions. With neither, the badge is
        // hidden but keeps its layout space.
        if (coupon.isOnlyForWebsite()) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.coupon_only_for_website);
        } else if (coupon.isOnlyForPhone()) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.coupon_only_for_phone);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }

        // Calling equalsIgnoreCase on the literal tolerates a null couponTypeEng and matches any
        // letter case.
        boolean isUcode = "UCODE".equalsIgnoreCase(coupon.couponTypeEng);
        TextView couponName = (TextView) convertView.findViewById(R.id.coupon_name);
        TextView couponType = (TextView) convertView.findViewById(R.id.title);
        TextView minInvestmentTextView = (TextView) convertView.findViewById(R.id.min_invest_money);
        TextView allowBusinessCategory = (TextView) convertView.findViewById(R.id.allow_category);
        TextView unSupportMsg = (TextView) convertView.findViewById(R.id.ucode_not_support);
        // UCODE coupons show a fixed "U"/"code" label instead of an amount, hide the type title
        // and show the client-not-supported message.
        if (isUcode) {
            couponName.setText(TextSpanUtils.getText("U", "code",
                    res.getDimensionPixelSize(R.dimen.rate_unit_size)));
            couponType.setVisibility(View.GONE);
            unSupportMsg.setVisibility(View.VISIBLE);
            unSupportMsg.setText("仅限官网" + "(" + "PORTAL.EXAMPLE" + ")" + "使用，暂不支持手机客户端使用");
        } else {
            // The amount comes from DataConverter.getMoneyString with arguments 0 and false,
            // followed by the 元 unit, in a span sized by rate_unit_size.
            couponName.setText(TextSpanUtils.getText(DataConverter.getMoneyString(coupon.couponValue, 0, false), "元",
                    res.getDimensionPixelSize(R.dimen.rate_unit_size)));
            couponType.setVisibility(View.VISIBLE);
            couponType.setText(coupon.couponType);
            unSupportMsg.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty treats null and "" alike, and either hides the category line.
        if (TextUtils.isEmpty(coupon.allowBusinessCategory)) {
            allowBusinessCategory.setVisibility(View.GONE);
        } else {
            allowBusinessCategory.setVisibility(View.VISIBLE);
            allowBusinessCategory.setText(context.getString(R.string.allow_business_category,
                    coupon.allowBusinessCategory));
        }

        // CouponStyle runs after the category view's text and visibility are set above, so
        // whatever setCouponRestrict writes to it is what the row shows.
        CouponStyle couponStyle = CouponStyle.getCoupon(coupon);
        convertView.findViewById(R.id.container).setBackgroundResource(couponStyle.getIndicatorColor());
        couponStyle.setCouponRestrict(context, minInvestmentTextView, allowBusinessCategory);

        TextView validPeriod = (TextView) convertView.findViewById(R.id.period_valid);

        // Both bounds are parsed as full timestamps but printed date only, so the time of day is
        // dropped from the shown range.
        Calendar from = DateUtils.getCalendarByPattern(coupon.validDateFrom, "yyyy-MM-dd HH:mm:ss");
        Calendar end = DateUtils.getCalendarByPattern(coupon.validDateEnd, "yyyy-MM-dd HH:mm:ss");

        validPeriod.setText("有效期"
                + DateUtils.printCalendarByPattern(from, "yyyy-MM-dd")
                + "到"
                + DateUtils.printCalendarByPattern(end, "yyyy-MM-dd"));

        return convertView;
    }

}
