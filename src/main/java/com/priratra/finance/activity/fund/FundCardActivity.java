/*
 * Shows the user's fund-linked bank cards. onCreate hides the card and empty views, fires the
 * FUND_CARD request and fills in the service phone line. The reply comes back through
 * onRequestSuccess into showBankCards, which picks an empty, one-card or two-card layout from the
 * response's card_list. When the list is empty, the card container becomes a tap target whose
 * onClick reissues the same request. A later non-empty reply removes that listener again.
 */
package com.priratra.finance.activity.fund;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.cash.MyCardActivity;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.FundCardParam;
import com.priratra.finance.response.FundCardResponse;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.PhoneUtils;

public class FundCardActivity extends BaseActivity {

    /**
     * Builds the service-line text from the formatted hotline number and attaches
     * ServiceCallListener to it. It also makes the easy_pay label visible and sets its text.
     */
    void initViews() {
        TextView serviceTel = (TextView) findViewById(R.id.phone_number);
        serviceTel.setText(getString(R.string.fund_card_tips, PhoneUtils.formatTelephoneNum(getString(R.string.tel_rrd_service_6600))));
        serviceTel.setOnClickListener(new ServiceCallListener(this));

        TextView easyPay = (TextView) findViewById(R.id.easy_pay);
        easyPay.setVisibility(View.VISIBLE);
        easyPay.setText("基金");
    }

    /**
     * Looks up both card slots by id on every call, then treats a null response, null data, null
     * list or empty list alike as the empty state. A two-entry list whose entries carry equal card
     * strings is drawn as one card: ["1234","1234"] fills only the first slot, while
     * ["1234","5678"] fills both. Entries past the second are never shown.
     */
    void showBankCards(NetworkTask result) {
        View card_list_layout1 = findViewById(R.id.card1);
        View card_list_layout2 = findViewById(R.id.card2);

        ImageView emptyTips = (ImageView) findViewById(R.id.empty);
        ImageView icon1 = (ImageView) card_list_layout1
                .findViewById(R.id.icon_bank);
        TextView bankName1 = (TextView) card_list_layout1
                .findViewById(R.id.bank_name);
        TextView card1 = (TextView) card_list_layout1
                .findViewById(R.id.card_num);
        ImageView icon2 = (ImageView) card_list_layout2
                .findViewById(R.id.icon_bank);
        TextView bankName2 = (TextView) card_list_layout2
                .findViewById(R.id.bank_name);
        TextView card2 = (TextView) card_list_layout2
                .findViewById(R.id.card_num);

        FundCardResponse response = (FundCardResponse) result.response;
        if (response == null || response.data == null || response.data.card_list == null || response.data.card_list.size() <= 0) {
            card_list_layout1.setVisibility(View.GONE);
            emptyTips.setVisibility(View.VISIBLE);
            // Registering this activity as the listener lets a tap on the container retry the
            // request through onClick.
            findViewById(R.id.my_card_container).setOnClickListener(this);
            findViewById(R.id.bottom_container).setVisibility(View.GONE);
        } else {
            // Clearing the listener stops taps from reissuing the request once cards are on
            // screen.
            findViewById(R.id.my_card_container).setOnClickListener(null);
            findViewById(R.id.bottom_container).setVisibility(View.VISIBLE);
            if (response.data.card_list.size() == 1 || (response.data.card_list.size() == 2 && TextUtils.equals(response.data.card_list.get(0).card, response.data.card_list.get(1).card))) {
                //只有一张卡
                MyCardActivity.setBankIcon(icon1, response.data.card_list.get(0).bankname);
                bankName1.setText(response.data.card_list.get(0).bankname);
                card1.setText(response.data.card_list.get(0).card);
                card_list_layout1.setVisibility(View.VISIBLE);

                card_list_layout2.setVisibility(View.GONE);
                emptyTips.setVisibility(View.GONE);
            } else {
                //有两张卡
                MyCardActivity.setBankIcon(icon1, response.data.card_list.get(0).bankname);
                bankName1.setText(response.data.card_list.get(0).bankname);
                card1.setText(response.data.card_list.get(0).card);

                MyCardActivity.setBankIcon(icon2, response.data.card_list.get(1).bankname);
                bankName2.setText(response.data.card_list.get(1).bankname);
                card2.setText(response.data.card_list.get(1).card);

                card_list_layout1.setVisibility(View.VISIBLE);
                card_list_layout2.setVisibility(View.VISIBLE);
                emptyTips.setVisibility(View.GONE);
            }
        }
    }

    void requestData() {
        // The reply is delivered to onRequestSuccess with key FUND_CARD and drawn by
        // showBankCards.
        RequestSender.startRequest(new FundCardParam(), ServiceMap.FUND_CARD, this, "", new int[]{18});
    }

    @Override
    public void onClick(View v) {
        // The superclass handler runs first, so any click handling there happens before the retry
        // below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.my_card_container:
                RequestSender.startRequest(new FundCardParam(), ServiceMap.FUND_CARD, this, "", new int[]{18});
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_bankcard);
        setTitle("基金银行卡");
        View card_list_layout1 = findViewById(R.id.card1);
        ImageView emptyTips = (ImageView) findViewById(R.id.empty);
        // Both views start hidden so that neither the empty image nor a blank card slot shows
        // before the reply arrives.
        card_list_layout1.setVisibility(View.GONE);
        emptyTips.setVisibility(View.GONE);
        requestData();
        initViews();
    }

    @Override
    public void onRequestSuccess(NetworkTask result) {
        switch (result.key) {
            case FUND_CARD:
                showBankCards(result);
                break;
            default:
                break;
        }
        // The superclass sees the result only after the cards have been drawn.
        super.onRequestSuccess(result);
    }
}
