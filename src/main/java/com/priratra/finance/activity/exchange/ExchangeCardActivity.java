/*
 * Shows the bank card used for fixed-term investing. onCreate hides both the card view and the
 * add-card image and sends a card request; the response, handled in onRequestSuccess, either fills
 * the card view or shows the add-card state. In the empty state a tap on the card container sends
 * the request again, and once a card shows, that click handler is removed.
 */
package com.priratra.finance.activity.exchange;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.cash.MyCardActivity;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.ExchangeCardParam;
import com.priratra.finance.response.ExchangeCardResponse;
import com.priratra.finance.utils.BaseActivity;

public class ExchangeCardActivity extends BaseActivity {
    void requestCardInfo() {
        ExchangeCardParam param = new ExchangeCardParam();
        RequestSender.startRequest(param, ServiceMap.EXCHANGE_CARD, this, "", new int[]{18});
    }

    void showBankCard(NetworkTask task) {
        View container = findViewById(R.id.card1);
        ImageView addCard = (ImageView) findViewById(R.id.empty);
        ImageView bankIcon = (ImageView) container.findViewById(R.id.icon_bank);
        TextView bankName = (TextView) container.findViewById(R.id.bank_name);
        TextView bankNumber = (TextView) container.findViewById(R.id.card_num);
        ExchangeCardResponse cardResponse = (ExchangeCardResponse) task.response;
        // A null response or a missing bank code counts as having no card.
        if (cardResponse == null || cardResponse.data.bankCode == null) {
            container.setVisibility(View.GONE);
            addCard.setVisibility(View.VISIBLE);
            // The activity itself handles the tap, and onClick resends the card request.
            findViewById(R.id.my_card_container).setOnClickListener(this);
            findViewById(R.id.bottom_container).setVisibility(View.GONE);
        } else {
            MyCardActivity.setBankIcon(bankIcon, cardResponse.data.bankName);
            bankName.setText(cardResponse.data.bankName);
            int length = cardResponse.data.cardNoMask.length();
            // groups of four, all but the last four digits masked
            StringBuilder number = new StringBuilder("");
            for (int i = 0; i < length; i++) {
                // A space starts each group of four. Example: a 16-character number gives " ****
                // **** **** " followed by its last four characters, with a leading space.
                if (i % 4 == 0) {
                    number.append(" ");
                }
                if (i < length - 4) {
                    number.append("*");
                } else {
                    number.append(cardResponse.data.cardNoMask.charAt(i));
                }
            }
            bankNumber.setText(number.toString());
            container.setVisibility(View.VISIBLE);
            addCard.setVisibility(View.GONE);
            // Clearing the listener stops taps from refetching once a card is shown.
            findViewById(R.id.my_card_container).setOnClickListener(null);
            findViewById(R.id.bottom_container).setVisibility(View.VISIBLE);
        }
    }

    void initViews() {
        TextView phoneNumber = (TextView) findViewById(R.id.phone_number);
        phoneNumber.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        phoneNumber.setOnClickListener(new ExchangeCardCallClickListener(this));
        TextView easyPay = (TextView) findViewById(R.id.easy_pay);
        // Reuses the layout's easy_pay view as a fixed label for this screen.
        easyPay.setVisibility(View.VISIBLE);
        easyPay.setText("定期理财");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_card);
        setTitle("定期理财银行卡");

        View container = findViewById(R.id.card1);
        ImageView addCard = (ImageView) findViewById(R.id.empty);
        // Both views stay hidden until the response decides which one to show.
        container.setVisibility(View.GONE);
        addCard.setVisibility(View.GONE);
        requestCardInfo();
        initViews();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the card container sends the request again; any other click goes only to the base
        // class.
        if (v.getId() == R.id.my_card_container) {
            requestCardInfo();
        }
    }

    @Override
    public void onRequestSuccess(NetworkTask task) {
        switch (task.key) {
            case EXCHANGE_CARD:
                showBankCard(task);
                break;

        }
        // Runs after this class's own handling, so the card view is filled before the base class
        // sees the response.
        super.onRequestSuccess(task);
    }

}
