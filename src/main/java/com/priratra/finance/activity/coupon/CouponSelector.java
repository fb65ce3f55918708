/*
 * Keeps a list of coupons and one selected coupon, shows the selection as styled text in a value
 * view, and works out how much the selection takes off a purchase amount. Subclasses supply the
 * container, value and hint views and react to every selection through onCouponChange.
 * updateCouponList drops unknown-type coupons from the given list in place, selects its first
 * entry, then shows or hides the container and hint. Views are built lazily by the first selection
 * call, so updateCouponList can only touch couponContainer after its own
 * setSelectedCouponPosition(0) has created it.
 */
package com.priratra.finance.activity.coupon;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.priratra.finance.response.CouponBase;
import com.priratra.finance.utils.DataConverter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class CouponSelector {
    private View couponContainer;
    private TextView valueText;
    List<? extends CouponBase> couponList;
    private CouponBase selectedCoupon;
    private View hintView;

    /**
     * The views are made on first use, once the subclass's fields are set.
     */
    private void createViews() {
        // A null valueText marks that nothing was built yet; all three views are created together,
        // so one check covers them.
        if (valueText == null) {
            couponContainer = createContainerView();
            valueText = createValueView();
            hintView = createHintView();
        }
    }

    protected abstract TextView createValueView();

    protected abstract View createContainerView();

    protected abstract View createHintView();

    public List<? extends CouponBase> getCouponList() {
        return couponList;
    }

    public CouponBase getSelectedCoupon() {
        return selectedCoupon;
    }

    public String getSelectedCouponId() {
        if (selectedCoupon == null) {
            return "";
        } else {
            return selectedCoupon.couponId;
        }
    }

    public int getSelectedCouponPosition() {
        if (couponList != null) {
            // Gives -1 when the selected coupon is not in the list, including after a selection
            // made through the coupon overload with an outside object.
            return couponList.indexOf(selectedCoupon);
        }
        return -1;
    }

    public BigDecimal getSelectedCouponValue(BigDecimal actualValue) {
        BigDecimal value;
        if (selectedCoupon == null) {
            value = new BigDecimal(0);
        } else {
            switch (selectedCoupon.couponTypeEng) {
            case "VOUCHER":
                value = new BigDecimal(selectedCoupon.couponValue);
                break;
            case "DISCOUNT":
                // percentage of the amount, capped at the coupon's value
                value = actualValue.multiply(new BigDecimal(selectedCoupon.discountRate)).divide(new BigDecimal(100));
                BigDecimal maxReduceValue = new BigDecimal(selectedCoupon.couponValue);
                // Example: amount 1000 and discountRate 5 give 50; with couponValue 30 the result
                // is capped at 30. Dividing by 100 always terminates, so the exact divide cannot
                // throw.
                if (value.compareTo(maxReduceValue) < 0) {
                } else {
                    value = maxReduceValue;
                }
                break;
            // Any other type code takes nothing off the amount.
            default:
                value = new BigDecimal(0);
                break;
            }
        }
        return value;
    }

    protected abstract void onCouponChange(CouponBase coupon);

    public void setSelectedCouponPosition(int position) {
        // A missing list or an out-of-range position clears the selection, but the text is still
        // reset and subclasses are still notified.
        if (couponList == null || position < 0 || position >= couponList.size()) {
            selectedCoupon = null;
        } else {
            selectedCoupon = couponList.get(position);
        }
        // Must run before setText, since valueText is null until the first selection.
        createViews();
        valueText.setText(formatCouponText(selectedCoupon));
        onCouponChange(selectedCoupon);
    }

    /**
     * Takes the coupon as given, without checking that it belongs to couponList.
     */
    public void setSelectedCouponPosition(CouponBase coupon) {
        selectedCoupon = coupon;
        createViews();
        valueText.setText(formatCouponText(selectedCoupon));
        onCouponChange(selectedCoupon);
    }

    private CharSequence formatCouponText(CouponBase coupon) {
        if (coupon == null) {
            return "";
        }
        double couponValue = Double.valueOf(coupon.couponValue);
        String typeText = coupon.couponType;
        // VOUCHER and DISCOUNT get fixed Chinese labels; every other type keeps the coupon's own
        // couponType text.
        switch (coupon.couponTypeEng) {
        case "VOUCHER":
            typeText = "现金券";
            break;
        case "DISCOUNT":
            typeText = "红包";
            break;
        }
        SpannableString typeSpan = new SpannableString(typeText);
        SpannableString valueSpan = new SpannableString(DataConverter.getMoneyString(Double.valueOf(couponValue), 2));
        valueSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, valueSpan.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder faceValueText = new SpannableStringBuilder();
        // Result reads label, then the bold two-decimal value, then the currency suffix.
        faceValueText.append(typeSpan).append(valueSpan).append("元");
        return faceValueText;
    }

    public void updateCouponList(List<? extends CouponBase> list) {
        couponList = list;
        // removeAll changes the caller's list, so the list passed in must be modifiable.
        removeUnknownCoupons(couponList);
        // Selecting position 0 also creates the views used below; an empty or null list leaves the
        // selection null and the text empty.
        setSelectedCouponPosition(0);
        if (couponList != null && couponList.size() != 0) {
            couponContainer.setVisibility(View.VISIBLE);
            if (hintView != null) {
                hintView.setVisibility(View.VISIBLE);
            }
        } else {
            couponContainer.setVisibility(View.GONE);
            if (hintView != null) {
                hintView.setVisibility(View.GONE);
            }
        }
    }

    private void removeUnknownCoupons(List<? extends CouponBase> couponList) {
        if (couponList == null) {
            return;
        }
        // Unknown coupons are gathered first and removed afterwards, because removing inside the
        // for-each loop would throw ConcurrentModificationException on standard lists.
        List<CouponBase> unknownCoupons = new ArrayList<CouponBase>();
        for (CouponBase coupon: couponList) {
            if (coupon.isUnknownType()) {
                unknownCoupons.add(coupon);
            }
        }
        couponList.removeAll(unknownCoupons);
    }
}
