/*
 * Shows one of the user's exchange holdings. onCreate binds the back button, labels the reusable
 * title/value rows and requests the detail for the product number in the launching intent;
 * onRequestSuccess then fills the rows, picking the date label, icon, earnings text and append
 * button from the numeric status. Statuses 1 to 5 show an end date with earnings settled at
 * maturity, while 6 and 8 show earned interest and a 1-3 working day arrival note.
 */
package com.priratra.finance.activity.exchange;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratra.finance.R;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.UserExchangeDetailParam;
import com.priratra.finance.response.UserExchangeDetailResponse;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.DateUtils;

public class UserExchangeDetailActivity extends BaseActivity {

    /**
     * Intent extra key for the product number; UserExchangeListFragment sets it when a row is
     * tapped.
     */
    public static String EXTRA_EXCHANGE_ID = "key_exchange_id";

    String exchangeId;

    /**
     * Maps a status to the title of the end_selling_date row: 1 and 3 share the fundraising end
     * label, 5 and 6 share the exit date label, and any other code, such as 2 or 7, yields an
     * empty string.
     */
    private String getEndDateLabel(int status) {
        String ret = "";
        switch (status) {
            case 1: // 募集中
            case 3: // 已满额
                ret = ("募集结束日期");
                break;
            case 4: // 确认中
                ret = ("起息时期");
                break;
            case 5: // 收益中
                ret = ("退出日期");
                break;
            case 6: // 已退出
                ret = "退出日期";
                break;
            case 8: // 募集失败
                ret = "流标日期";
                break;
        }

        return ret;
    }

    /**
     * Each row repeats a title and a value child, so titles are set here and values wait for the
     * response. Expects the intent extras to hold EXTRA_EXCHANGE_ID; the id is kept in exchangeId
     * and sent as productNo.
     */
    private void initViewsAndRequestDetail() {
        TextView tv = (TextView) findViewById(R.id.annual_rate).findViewById(R.id.title);
        tv.setText("预期年化收益");
        tv = (TextView) findViewById(R.id.period_time).findViewById(R.id.title);
        tv.setText("期限");
        tv = (TextView) findViewById(R.id.profit_type).findViewById(R.id.title);
        tv.setText("收益类型");

        tv = (TextView) findViewById(R.id.invest_amount).findViewById(R.id.title);
        tv.setText("投资金额");
        tv = (TextView) findViewById(R.id.earned_amount).findViewById(R.id.title);
        tv.setText("已赚金额");

        UserExchangeDetailParam param = new UserExchangeDetailParam();
        Bundle extras = getIntent().getExtras();
        exchangeId = extras.getString(EXTRA_EXCHANGE_ID);
        param.productNo = exchangeId;
        RequestSender.startRequest(param, ServiceMap.USER_EXCHANGE_DETAIL, this, new int[]{18});
    }

    @OnClick(R.id.back)
    void onBack() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_exchange_detail);
        hideTitleBar();
        // Binding must follow setContentView, because the binder looks up R.id.back in the
        // inflated layout.
        ButterKnife.bind(this);
        initViewsAndRequestDetail();
    }

    @Override
    public void onRequestSuccess(NetworkTask task) {
        super.onRequestSuccess(task);

        UserExchangeDetailResponse response = (UserExchangeDetailResponse) task.response;
        // status arrives as a string and must parse as an integer, or Integer.valueOf throws
        // NumberFormatException before any view is filled; e.g. "6" gives 6, which picks the
        // exited icon and the exit date label.
        int status = Integer.valueOf(response.data.status);
        TextView tv = (TextView) findViewById(R.id.tv_exchange_name);
        tv.setText(response.data.productName);
        ImageView iv = (ImageView) findViewById(R.id.iv_exchange_type);
        iv.setImageResource(getStatusIcon(status));
        tv = (TextView) findViewById(R.id.tv_exchange_time);
        // investTime is epoch milliseconds held in a string, parsed to a long before formatting.
        tv.setText("交易时间：" + DateUtils.formatMillisTimeByPattern(Long.valueOf(response.data.investTime), "yyyy年MM月dd日 HH:mm"));
        tv = (TextView) findViewById(R.id.invest_amount).findViewById(R.id.value);
        tv.setText(response.data.investAmount + "元");
        tv = (TextView) findViewById(R.id.period_time).findViewById(R.id.value);
        tv.setText(response.data.productPeriod + "天");
        tv = (TextView) findViewById(R.id.profit_type).findViewById(R.id.value);
        tv.setText(response.data.incomeType);
        tv = (TextView) findViewById(R.id.annual_rate).findViewById(R.id.value);
        tv.setText(response.data.annualRate + "%");
        tv = (TextView) findViewById(R.id.end_selling_date).findViewById(R.id.title);
        tv.setText(getEndDateLabel(status));

        // The append container starts hidden; only status 1 shows it below.
        findViewById(R.id.append_container).setVisibility(View.GONE);
        // Statuses 1 to 5 hide the arrival row and show endInterestDate, with a settle-at-maturity
        // note in place of an earned amount.
        if (status >= 1 && status <= 5) {
            findViewById(R.id.to_account_date).setVisibility(View.GONE);
            tv = (TextView) findViewById(R.id.end_selling_date).findViewById(R.id.value);
            tv.setText(DateUtils.formatMillisTimeByPattern(Long.valueOf(response.data.endInterestDate), "yyyy年MM月dd日"));
            tv = (TextView) findViewById(R.id.earned_amount).findViewById(R.id.value);
            tv.setText("到期后结算");
            // Only status 1 offers the append button, wired to a listener holding this activity
            // and the response.
            if (status == 1) {
                findViewById(R.id.append_container).setVisibility(View.VISIBLE);
                Button button = (Button) findViewById(R.id.action);
                button.setText("追加金额");
                button.setOnClickListener(new UserExchangeDetailBuyClickListener(this, response));
            }
        } else if (status == 6 || status == 8) {
            tv = (TextView) findViewById(R.id.end_selling_date).findViewById(R.id.value);
            tv.setText(DateUtils.formatMillisTimeByPattern(Long.valueOf(response.data.endInterestDate), "yyyy年MM月dd日"));
            tv = (TextView) findViewById(R.id.earned_amount).findViewById(R.id.value);
            tv.setText(response.data.earnInterest + "元");
            if (status == 8) {
                tv.setTextColor(getResources().getColor(R.color.deep_gray));
            }
            if (status == 6) {
                tv.setTextColor(getResources().getColor(R.color.orange_text_v3_1));
            }
            tv = (TextView) findViewById(R.id.to_account_date).findViewById(R.id.title);
            tv.setText("到账日期");
            tv = (TextView) findViewById(R.id.to_account_date).findViewById(R.id.value);
            tv.setText("退出后1-3个工作日");
        }

        String contractUrl = response.data.contractUrl;

        // The contract URL is taken from this response when the listener is created.
        findViewById(R.id.contract).setOnClickListener(new UserExchangeContractClickListener(this, contractUrl));

    }

    /**
     * Maps a status to its icon drawable using the same codes as getEndDateLabel; unmapped codes
     * return -1.
     */
    private int getStatusIcon(int status) {
        int ret = -1;
        switch (status) {
            case 1:
                ret = R.drawable.user_exchange_in_progress;
                break;
            case 3:
                ret = R.drawable.user_exchange_success;
                break;
            case 4:
                ret = R.drawable.user_exchange_under_ensure;
                break;
            case 5:
                ret = R.drawable.user_exchange_on_profit;
                break;
            case 6:
                ret = R.drawable.user_exchange_exited;
                break;
            case 8:
                ret = R.drawable.user_exchange_fail;
                break;
        }

        return ret;
    }
}
