/*
 * Confirm step of the CMBC card binding. It reads the bind context cipher passed by
 * ChargeAddCardActivity, shows a tips line with a formatted service phone number, and on next
 * hands the context to the MinShengAgent interface. The outcome comes back through
 * onActivityResult. Result 1 becomes RESULT_OK carrying the incoming SUCCESS_MESSAGE, and result 2
 * becomes result 246; the screen finishes in both cases.
 */
package com.priratra.finance.activity.charge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.minsheng.MinShengAgentActivity;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.PhoneUtils;

public class ChargeAddCardConfirmActivity extends BaseActivity {

    String bindCardContext;

    private void initViews() {
        Button next = (Button) findViewById(R.id.btn_next);
        CompoundButton agreement = (CompoundButton) findViewById(R.id.cbx_agreement);
        agreement.setOnCheckedChangeListener(new AgreementCheckedListener(this, next));
        ((TextView) findViewById(R.id.tv_tips)).setText(getString(R.string.charge_add_card_confirm_message,
                        PhoneUtils.formatTelephoneNum(getString(R.string.tel_rrd_service_6600), " ")));
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBindCard();
            }
        });
    }

    void submitBindCard() {
        // Sends only the cipher stored in onCreate, which is null if the launching intent had no
        // BIND_CARD_CONTEXT extra.
        MinShengAgentActivity.getMinShengInterface( this ).bindCard( this, bindCardContext );
    } 
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code, so any launched screen returning
        // 1 or 2 ends this one. Other codes keep it open.
        switch (resultCode) {
            case 1:
                Intent intent = new Intent();
                // The message is re-read from the launching intent rather than from data, so
                // ChargeAddCardActivity gets back the same text it passed in.
                intent.putExtra("SUCCESS_MESSAGE", getIntent().getStringExtra("SUCCESS_MESSAGE"));
                setResult(RESULT_OK, intent);
                finish();
                break;
            case 2:
                setResult(246);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindCardContext = getIntent().getStringExtra( "BIND_CARD_CONTEXT" );
        setContentView( R.layout.activity_charge_bindcard_confirm );
        setTitle( R.string.addcard );
        initViews();
    }
}
