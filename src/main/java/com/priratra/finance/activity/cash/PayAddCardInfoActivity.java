/*
 * First step of adding a card: shows a looked-up card's details, taken from a QueryCardResponse
 * extra, and collects the mobile number. Tapping add with an 11-character number sends a CARD_AUTH
 * request with the card number and bank id. When that succeeds, the response, the card number and
 * the typed phone number are bundled for PayAddCardConfirmActivity, where the SMS code is entered.
 */
package com.priratra.finance.activity.cash;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.CardAuthParam;
import com.priratra.finance.response.CardAuthResponse;
import com.priratra.finance.response.QueryCardResponse;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.EditTextWatcher;
import com.priratra.finance.utils.NextButtonUpdater;

public class PayAddCardInfoActivity extends BaseActivity implements NextButtonUpdater {
    private Button addButton;
    private EditText mobileNumInput;
    /**
     * Copied from the extra in initViews and reused by requestCardAuth and goToConfirm.
     */
    private String cardNo;
    private String bankId;

    private void initViews() {
        QueryCardResponse info = (QueryCardResponse) getIntent().getSerializableExtra("response");
        cardNo = info.data.cardNo;
        bankId = info.data.bankId;

        TextView cardNumber = (TextView) findViewById(R.id.card_num);
        cardNumber.setText(cardNo);
        TextView cardBank = (TextView) findViewById(R.id.card_id);
        cardBank.setText(info.data.bankName);
        TextView cardOwner = (TextView) findViewById(R.id.card_owner);
        // The holder's name and id are displayed exactly as the response carries them, with no
        // masking done here.
        cardOwner.setText(info.data.encryptCardHolderName);
        TextView cardOwnerId = (TextView) findViewById(R.id.person_id);
        cardOwnerId.setText(info.data.encryptCardHolderId);

        mobileNumInput = (EditText) findViewById(R.id.mobile_num);

        // The watcher receives this activity as its NextButtonUpdater, so typing in the number
        // toggles the add button.
        mobileNumInput.addTextChangedListener(new EditTextWatcher(this));
        addButton = (Button) findViewById(R.id.add);
        addButton.setOnClickListener(this);

    }

    private void goToConfirm(CardAuthResponse cardAuthResponse) {
        Bundle bundle = new Bundle();
        bundle.putString("cardNo", cardNo);
        // The phone number is read from the input again when the response arrives, not taken from
        // the request that was sent.
        bundle.putString("phoneNo", mobileNumInput.getEditableText().toString());
        bundle.putSerializable("response", cardAuthResponse);
        IntentNavigator.startActivity(this, PayAddCardConfirmActivity.class, bundle);
    }

    private void requestCardAuth(String phoneNo) {
        CardAuthParam param = new CardAuthParam();
        param.bankId = bankId;
        param.cardNo = cardNo;
        param.phoneNo = phoneNo;

        RequestSender.startRequest(param, ServiceMap.CARD_AUTH, this, new int[] { 18, 4 });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.add:
            String phoneNo = mobileNumInput.getEditableText().toString();
            // Only exactly 11 characters pass; the length is checked, but whether they are digits
            // is not.
            if (!TextUtils.isEmpty(phoneNo) && phoneNo.length() == 11) {
                requestCardAuth(phoneNo);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.addcard);
        setContentView(R.layout.activity_pay_add_cardinfo);
        initViews();
    }

    @Override
    public void onRequestSuccess(NetworkTask task) {
        super.onRequestSuccess(task);
        switch (task.key) {
        case CARD_AUTH:
            CardAuthResponse cardAuthResponse = (CardAuthResponse) task.response;
            // Passes the whole authorization response on, because the next screen needs its
            // bankId, token and reference number.
            goToConfirm(cardAuthResponse);
            break;
        }
    }

    @Override
    public void updateNextButton() {
        String text = mobileNumInput.getEditableText().toString();
        // Toggles clickability rather than the enabled state. onClick repeats the 11-character
        // check in any case.
        if (TextUtils.isEmpty(text) || text.length() != 11) {
            addButton.setClickable(false);
        } else {
            addButton.setClickable(true);
        }
    }
}
