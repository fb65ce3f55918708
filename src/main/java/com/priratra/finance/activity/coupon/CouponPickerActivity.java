/*
 * Lets the user pick one coupon for a payment and returns the choice to the caller. onCreate puts
 * a selectable header row above a CheckableCouponAdapter, then requests coupons for the amount and
 * business type in the launching intent. The reply preselects the coupon passed in, or else the
 * first coupon unless the incoming select_type was 1. A tap records the list position and
 * finishes, and finish always packs the current selection into the result, so backing out returns
 * it too.
 */
package com.priratra.finance.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.priratra.finance.R;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.AvailableCouponsParam;
import com.priratra.finance.response.AvailableCouponResponse;
import com.priratra.finance.response.CouponBase;
import com.priratra.finance.utils.BaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CouponPickerActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private CouponBase selectedCoupon;
    private CheckableCouponAdapter adapter;
    private ListView listView;
    private int selectedPosition = -1;

    /**
     * List positions count the header as 0. Position 0 means no coupon (select_type 1), and
     * positions 1 to getCount map to item p-1 (select_type 0). Example: with three coupons,
     * position 2 returns the second coupon.
     */
    private void setSelectionResult() {
        Intent intent = new Intent();
        if (selectedPosition == 0) {
            selectedCoupon = null;
            intent.putExtra("select_type", 1);
        } else if (selectedPosition > 0 && selectedPosition <= adapter.getCount()) {
            selectedCoupon = adapter.getItem(selectedPosition - 1);
            intent.putExtra("select_type", 0);
        } else if (adapter.getCount() == 0) {
            selectedCoupon = null;
            intent.putExtra("select_type", 2);
        }
        // Put in every case, null when no coupon is chosen.
        intent.putExtra("coupon_item", selectedCoupon);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void finish() {
        // The result must be set before super.finish to reach the caller; the back key also ends
        // up here.
        setSelectionResult();
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.coupon_pick);
        setTitle(R.string.coupon);

        View header;
        adapter = new CheckableCouponAdapter(this);

        listView = (ListView) findViewById(android.R.id.list);
        header = getLayoutInflater().inflate(R.layout.coupon_pick_header, null);
        // isSelectable true makes the header tappable, sending position 0 to onItemClick.
        listView.addHeaderView(header, null, true);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(this);

        requestAvailableCoupons(getIntent().getDoubleExtra("amount", 0));
    }

    private void requestAvailableCoupons(double amount) {
        AvailableCouponsParam param = new AvailableCouponsParam();
        param.bussiness_type = getIntent().getStringExtra("business_type");
        // new BigDecimal(double) keeps the exact binary value: 100.0 prints as 100, but 0.1 prints
        // as 0.1000000000000000055511151231257827021181583404541015625.
        param.pay_amount = new BigDecimal(amount).toString();

        RequestSender.startRequest(param, ServiceMap.AVAILABLE_COUPON, this, new int[] { 18, 28 });
    }

    @Override
    public void onRequestSuccess(NetworkTask task) {
        if (ServiceMap.AVAILABLE_COUPON == task.key) {
            ArrayList coupons = ((AvailableCouponResponse) task.response).data.user_available_coupon_list;
            if (null != coupons) {
                adapter.setData(coupons);
                selectedCoupon = (CouponBase) getIntent().getSerializableExtra("coupon_item");
                if (null != selectedCoupon) {
                    for (int i = 0; i < coupons.size(); i++) {
                        // Match is by couponId. The adapter gets index i, while selectedPosition
                        // stores i + 1 to account for the header row.
                        if (((CouponBase) coupons.get(i)).couponId.equals(selectedCoupon.couponId)) {
                            adapter.setCheckedPosition(i);
                            selectedPosition = i + 1;
                            break;
                        }
                    }
                } else {
                    // 1 is the select_type this activity returns for the header choice. In that
                    // case the header stays the selection, otherwise the first coupon is
                    // preselected.
                    if (getIntent().getIntExtra("select_type", -1) != 1) {
                        adapter.setCheckedPosition(0);
                        selectedPosition = 1;
                    } else {
                        selectedPosition = 0;
                    }
                }
            }

            // A missing or empty list resets the selection to -1, so finish takes its empty-list
            // branch if the adapter holds no items.
            if (null == coupons || coupons.size() == 0) {
                selectedPosition = -1;
            }
        }
        super.onRequestSuccess(task);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position already includes the header, as setSelectionResult expects. Finishing at once
        // makes a single tap both select and return.
        selectedPosition = position;
        finish();
    }
}
