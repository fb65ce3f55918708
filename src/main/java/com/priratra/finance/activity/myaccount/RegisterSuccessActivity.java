/*
 * Final screen of registration. It shows the gift description passed in by the caller and offers
 * two ways on: opening an account through MinShengAgentActivity, or going to the novice area. The
 * back key is disabled.
 */
package com.priratra.finance.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.NoviceAreaActivity;
import com.priratra.finance.minsheng.MinShengAgentActivity;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.BaseActivity;

public class RegisterSuccessActivity extends BaseActivity {

    private void initViews() {
        TextView registerPacksTextView=(TextView)this.findViewById(R.id.tvRegisterPacks);
        String registerPacks=getIntent().getStringExtra("REGISTER_PACKS_DESC");
        // Without the REGISTER_PACKS_DESC extra, or with an empty one, the layout's own text
        // stays.
        if(!TextUtils.isEmpty(registerPacks)) {
            registerPacksTextView.setText(registerPacks);
        }
        findViewById(R.id.btnToCmbcOpenAccount).setOnClickListener(this);
        findViewById(R.id.btnToNoviceArea).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleBar();
        setContentView(R.layout.activity_register_success);
        initViews();
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        // Logs the analytics event, then starts the account flow with 514; this activity stays
        // open underneath.
        case R.id.btnToCmbcOpenAccount:
            AnalyticsEvents.onEvent("RegistersuccessPageOpenaccount");
            MinShengAgentActivity.startOpenMinShengAccount(this, 514);
            break;
        case R.id.btnToNoviceArea:
            AnalyticsEvents.onEvent("RegistersuccessPagNewerPlan");
            // Goes back to the home page first and then starts the novice area on top, finishing
            // this screen so it cannot be returned to.
            IntentNavigator.backToHomePage(this);
            startActivity(new Intent(this, NoviceAreaActivity.class));
            finish();
            break;
        default:
            break;
        }
    }
    
    /**
     * Back does nothing here because super is not called, so only the two buttons leave this
     * screen.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }
}
