/*
 * Shows the user's unused coupons in a pull-to-refresh list and lets the user redeem a code
 * through a dialog. The nested fragment queries ALL_COUPON, strips coupons of unknown type from
 * each reply, then passes the reply to the base class. The activity builds the exchange dialog in
 * onCreate and opens it from the title bar's right button. It is also the click listener for both
 * dialog buttons and the network listener for the exchange request. A successful exchange forces
 * the list fragment to refresh.
 */
package com.priratra.finance.activity.coupon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.PullToRefreshListActivity;
import com.priratra.finance.activity.PullToRefreshListFragment;
import com.priratra.finance.data.ServiceRequest.ProductListRequest;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.CouponExchangeParam;
import com.priratra.finance.param.CouponListParam;
import com.priratra.finance.response.CouponBase;
import com.priratra.finance.response.CouponListResponse;
import com.priratra.finance.response.CouponListResponse.Data.Coupon;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends PullToRefreshListActivity {

    @Override
    protected PullToRefreshListFragment createListFragment() {
        return new CouponListFragment();
    }

    public static final class CouponListFragment extends PullToRefreshListFragment {

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setEmptyView(R.layout.no_coupon);

            // Rows are drawn with no dividers and a transparent press selector; each row sets its
            // own container background in the adapter.
            listView.getRefreshableView().setDividerHeight(0);
            listView.getRefreshableView().setSelector(android.R.color.transparent);
        }

        @Override
        protected ListAdapterBase<? extends CouponBase> createAdapter() {
            // Uses the plain adapter rather than the checkable one, so rows show restriction
            // badges and no selection indicator.
            return new CouponListAdapter(getActivity());
        }

        @Override
        public ProductListRequest getQueryParam() {
            ProductListRequest rt = new ProductListRequest();

            CouponListParam param = new CouponListParam();
            param.coupon_search_type = "HOLD_UNUSE";

            rt.productListParam = param;

            rt.serviceMap = ServiceMap.ALL_COUPON;
            return rt;
        }

        @Override
        public void onRequestSuccess(NetworkTask task) {
            switch (task.key) {
            case ALL_COUPON:
                List<Coupon> coupons = ((CouponListResponse) task.response).data.user_coupon_list;
                List<Coupon> unknownList = new ArrayList<Coupon>();
                // Unknown types are collected first and removed afterwards with removeAll.
                // Removing inside the for-each loop would throw ConcurrentModificationException.
                for (Coupon coupon : coupons) {
                    if (coupon.isUnknownType()) {
                        unknownList.add(coupon);
                    }
                }
                // Filtering changes the response's own list before super.onRequestSuccess runs, so
                // the base class only sees known coupon types.
                coupons.removeAll(unknownList);
                break;

            default:
                // do nothing
                break;
            }
            // The base class handles every key, including ALL_COUPON after filtering.
            super.onRequestSuccess(task);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_negative:
            dialog.dismiss();
            break;
        case R.id.btn_positive:
            EditText edit = (EditText) dialog.findViewById(R.id.edittext);
            String couponCode = edit.getText().toString();
            // An empty code keeps the dialog open and shows a hint toast; no request is sent.
            if (TextUtils.isEmpty(couponCode)) {
                ToastUtil.makeText(this, R.string.hint_input_code, Toast.LENGTH_SHORT).show();
            } else {
                requestExchange(couponCode);
                // Dismissing right after sending fires ClearTextOnDismissListener, so the field is
                // cleared whatever the request's outcome.
                dialog.dismiss();
            }
            break;

        default:
            break;
        }

    }

    private void requestExchange(String couponCode) {
        CouponExchangeParam param = new CouponExchangeParam();
        param.code = couponCode;
        // Logged on every submit, before the result is known; failures log a separate event in
        // onFail.
        AnalyticsEvents.onEvent("CouponExchange");

        RequestSender.startRequest(param, ServiceMap.COUPON_EXCHANGE, this, new int[] { 18 });
    }

    /**
     * Created once in onCreate, so onClick and onRightButtonClick can rely on it being non-null
     * afterwards.
     */
    private CommonDialog dialog;

    private void initExchangeDialog() {
        dialog = new CommonDialog(this, 303);

        dialog.findViewById(R.id.btn_positive).setOnClickListener(this);
        dialog.findViewById(R.id.btn_negative).setOnClickListener(this);
        dialog.setTitle(R.string.exchange);
        EditText edittext = (EditText) dialog.findViewById(R.id.edittext);
        edittext.setHint(R.string.hint_input_code);
        // The listener clears the code on every dismissal, including after a successful submit.
        dialog.setOnDismissListener(new ClearTextOnDismissListener(this, edittext));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(R.string.coupon, true, R.string.exchange, 0);

        initExchangeDialog();
    }

    @Override
    protected void onRightButtonClick() {
        dialog.show();
    }

    @Override
    public void onFail(NetworkTask task) {
        switch (task.key) {
        case COUPON_EXCHANGE:
            // Only exchange failures get the extra analytics event; every failure still reaches
            // super.onFail.
            AnalyticsEvents.onEvent("CouponExchangeFailed");
            break;

        default:
            // do nothing
            break;
        }

        super.onFail(task);
    }

    @Override
    public void onRequestSuccess(NetworkTask task) {
        switch (task.key) {
        case COUPON_EXCHANGE:
            ToastUtil.makeText(this, "兑换成功", Toast.LENGTH_LONG).show();
            // The list lives in a fragment. If findListFragment returns null or another type,
            // instanceof is false and nothing refreshes.
            Fragment fragment = findListFragment();
            if (fragment instanceof PullToRefreshListFragment) {
                ((PullToRefreshListFragment) fragment).refresh(true);
            }
            break;

        default:
            // do nothing
            break;
        }
        // The base class still sees every reply after the exchange handling above.
        super.onRequestSuccess(task);
    }
}
