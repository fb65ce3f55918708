/*
 * Lets the user pay the current period of a salary plan, optionally with a coupon. onCreate
 * requests the pay info using the invest id, button type and plan key from the launch intent.
 * showPayInfo fills the screen and only then requests the available coupons, so monthInvest is set
 * before showCoupons selects the first coupon and computes payAmount. The pay button opens a
 * confirmation dialog whose PayConfirmListener sends the payment, and success returns to the plan
 * list with a refresh flag. Coupon changes go through the coupon picker and come back in
 * onActivityResult.
 */
package com.priratra.finance.activity.myaccount.usersalaryplan;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.priratra.finance.R;
import com.priratra.finance.activity.BlankIfRequestFailActivity;
import com.priratra.finance.activity.coupon.CouponPickerActivity;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.param.AvailableCouponsParam;
import com.priratra.finance.param.UserSalaryPlanPayInfoParam;
import com.priratra.finance.response.AvailableCouponResponse;
import com.priratra.finance.response.CouponBase;
import com.priratra.finance.response.UserSalaryPlanPayInfoResponse;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.CommonUtils;
import com.priratra.finance.utils.ContractSpan;
import com.priratra.finance.utils.NumberFormatUtils;
import com.priratra.finance.utils.ViewUtils;

import java.util.ArrayList;

public class UserSalaryPlanPayActivity extends BlankIfRequestFailActivity{

    private TextView actualPayView;
    // month invest amount
    private double monthInvest;
    // amount to pay: month invest - coupon value
    private double payAmount;

    /**
     * The row that opens the coupon picker; it is hidden when no coupons are available.
     */
    private View couponView;

    /**
     * Package-visible so that PayConfirmListener can read its couponId; null means no coupon is
     * applied.
     */
    AvailableCouponResponse.Data.Coupon selectedCoupon;

    /**
     * Index of selected coupon
     */
    private int selectedCouponPosition;
     /**
      * available coupon list
      */
    ArrayList<AvailableCouponResponse.Data.Coupon> coupons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("支付薪计划");
        setContentView(R.layout.activity_user_salary_plan_pay);
        initViews();
        Intent intent = getIntent();
        UserSalaryPlanPayInfoParam param = new UserSalaryPlanPayInfoParam();
        // All three extras are forwarded unchanged; PayConfirmListener later reads the same
        // extraPayID as the payment record id.
        param.auto_invest_id = intent.getStringExtra("extraPayID");
        param.button_type = intent.getStringExtra("extraButtonType");
        param.my_plan_key = intent.getStringExtra("extraSalaryPlanKey");
        RequestSender.startRequest(param, ServiceMap.USER_AUTO_INVEST_PAY_INFO,
                this, new int[]{4, 18});
    }


    private void initViews() {
        actualPayView = (TextView) findViewById(R.id.actual_pay);
        couponView = findViewById(R.id.coupon_view);

        // Both clicks go to this activity at first; once coupons load, selectCoupon replaces
        // couponView's listener with a CouponItemClickListener.
        couponView.setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
    }

    /**
     * The coupon branch sends the stored selection and the coupon list to the picker, and the pay
     * branch only asks for confirmation.
     */
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.coupon_view:
                Intent couponIntent = new Intent(UserSalaryPlanPayActivity.this, CouponPickerActivity.class);
                couponIntent.putExtra("default_selected_position", selectedCouponPosition);
                couponIntent.putExtra("coupon_list", coupons);
                startActivityForResult(couponIntent, REQUEST_CODE_COUPON_LIST);
                break;
            case R.id.btn_pay:
                showPayConfirmDialog();
                break;
        }
    }

    @Override
    public void onRequestSuccess(NetworkTask event) {
        super.onRequestSuccess(event);
        switch(event.key) {
            case USER_AUTO_INVEST_PAY_INFO:
                showPayInfo((UserSalaryPlanPayInfoResponse) event.response);
                break;
            case AVAILABLE_COUPON:
                // The blank cover is lifted only when the coupons arrive, which is the second of
                // the two loading requests.
                hideBlankCover();
                showCoupons((AvailableCouponResponse) event.response);
                break;
            case Salary_Plan_Pay:
                onPaySuccess();
            default:
                break;
        }
    }
    private void showCoupons(AvailableCouponResponse response) {
        // Always starts from the first coupon; a null or empty list hides the coupon row inside
        // selectCoupon.
        coupons = response.data.user_available_coupon_list;
        selectCoupon(0);
    }
    private void showPayInfo(UserSalaryPlanPayInfoResponse response) {
        // Stored first because refreshPayAmount subtracts the coupon value from it once the
        // coupons load.
        monthInvest = response.data.month_invest;
        // bind button status
        Button button = (Button) findViewById(R.id.btn_pay);
        // Only "ljzf" and "bcjr" change the label; any other code leaves the text from the layout.
        switch (response.data.button_type) {
            case "ljzf":
                // 立即支付
                button.setText("立即支付");
                break;
            case "bcjr":
                // 补充加入
                button.setText("补充加入");
                break;
        }

         // bind view
        ((TextView) findViewById(R.id.plan_no)).setText(response.data.auto_plan);
        ((TextView) findViewById(R.id.tv_unpay_amount)).setText(NumberFormatUtils.formatInt(response.data.month_invest));
        ((TextView) findViewById(R.id.invested_months_count)).setText(response.data.pay_months);

        TextView contracts = (TextView) findViewById(R.id.contracts);
        SpannableStringBuilder contractName = new SpannableStringBuilder(response.data.contract_name);
        contractName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_common)),
                0, contractName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contractName.setSpan(new ContractSpan(response.data.contract_url),
                0, contractName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Inserting "同意" at the front shifts the existing spans along with the text, so the color
        // and the link stay on the contract name only.
        contracts.setText(contractName.insert(0, "同意"));
        contracts.setMovementMethod(LinkMovementMethod.getInstance());
        ToggleButton tb = (ToggleButton) findViewById(R.id.contract_accept_indicator);
        // From here on, the pay button's enabled state follows the toggle.
        tb.setOnCheckedChangeListener(new ContractCheckListener(this));

        ViewUtils.setMaxTextSize((TextView) findViewById(R.id.tv_available_amount),
                NumberFormatUtils.formatDecimal(response.data.user_amount), 13, CommonUtils.dp2px(80));
        ViewUtils.setMaxTextSize(actualPayView, NumberFormatUtils.formatDecimal(response.data.month_invest),
                20, CommonUtils.dp2px(70));

        AvailableCouponsParam param = new AvailableCouponsParam();
        param.bussiness_type = "AUTO_INVEST_PLAN";
        // Coupons are requested against the full month amount, before any discount is applied.
        param.pay_amount = String.valueOf(response.data.month_invest);
        RequestSender.startRequest(param, ServiceMap.AVAILABLE_COUPON, this,
                new int[]{18, 28});
    }
    private void showPayConfirmDialog() {
        CommonDialog dialog = new CommonDialog(this, 302);
        dialog.setTitle("确认加入");
        dialog.setMessage("您将支付本期薪计划，是否确认？");
        dialog.setNegativeButton("取消", null);
        // Only the positive button is given a listener, and that listener is what sends the
        // payment.
        dialog.setPositiveButton("确定", new PayConfirmListener(this));
        dialog.show();
    }
    private void onPaySuccess() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("flag_fresh_list", true);
        // UserSalaryPlanListActivity.onNewIntent reads this flag to reload the list.
        IntentNavigator.backToActivity(this, UserSalaryPlanListActivity.class, bundle);
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
    }

    ////////////////////////
    //
    //     coupon selection related code
    //
    ////////////////////////

    private void selectCoupon(int position) {
        // The position is stored even when it is out of range, and it is the default the picker
        // receives the next time it opens.
        selectedCouponPosition = position;
        // With no coupons, the row is hidden and payAmount is not recomputed, so the actual pay
        // text keeps the full month amount set in showPayInfo.
        if (coupons == null || coupons.size() == 0) {
            couponView.setVisibility(View.GONE);
        }else {
            TextView tv = (TextView) findViewById(android.R.id.text1);
            // Any out-of-range position, for example -1, clears the selection so that the full
            // month amount is paid.
            if (position >= 0 && position < coupons.size()) {
                selectedCoupon = coupons.get(position);

                CouponBase coupon = coupons.get(position);
                // couponValue is a string parsed as a double, and couponType becomes the label in
                // front of the amount.
                tv.setText(buildAmountText(coupon.couponType, Double.parseDouble(coupon.couponValue)));
                AnalyticsEvents.umengCustomEvent("AccountConfirmUseCoupon");
            }else {
                selectedCoupon = null;
                tv.setText("");
                AnalyticsEvents.umengCustomEvent("AccountConfirmUseNoCoupon");
            }

            // The new listener carries the current position, so reopening the picker preselects
            // it.
            couponView.setOnClickListener(new CouponItemClickListener(this, position));
            // Update amount
            refreshPayAmount();
        }
    }
    private void refreshPayAmount() {
        double couponValue = getCouponValue();
        // Example: a month invest of 1000 with a coupon worth "50" gives 950; with no coupon
        // selected, the full 1000 is paid.
        payAmount = monthInvest - couponValue;
        ViewUtils.setMaxTextSize(actualPayView, NumberFormatUtils.formatDecimal(payAmount),
                20, CommonUtils.dp2px(70));
    }

    private double getCouponValue() {
        return selectedCoupon == null ? 0.0d : Double.parseDouble(selectedCoupon.couponValue);
    }
    /**
     * Request code when getting coupon list.
     */
    private static final int REQUEST_CODE_COUPON_LIST = 101;

    /**
     * Only a RESULT_OK reply to the coupon request changes the selection; a cancelled picker
     * leaves the current coupon in place.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_COUPON_LIST:
                switch (resultCode) {
                    case RESULT_OK:
                        // The picker returns the chosen index under the same extra name used to
                        // send the default, and the first coupon is used if the extra is missing.
                        selectCoupon(data.getIntExtra("default_selected_position", 0));
                        break;
                }
                break;
        }
    }



    /**
     * Builds the coupon label: the prefix in green, followed by the amount from getMoneyString in
     * green bold.
     */
    private CharSequence buildAmountText(String prefix, double amount) {
        SpannableStringBuilder amountBuilder = new SpannableStringBuilder(CommonUtils.getMoneyString(amount, 2));
        amountBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), 0, amountBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        amountBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, amountBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString prefixBuilder = new SpannableString(prefix);
        prefixBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), 0, prefixBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(prefixBuilder).append(amountBuilder);
        return builder;
    }
}
