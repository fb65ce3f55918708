/*
 * Handles a click on the detail page's action button by starting a screen for a result from the
 * detail activity, chosen from the given AccessStatus. A login status goes straight to its own
 * intent. Any other status is first reported to the activity through onStatusChanged, and then
 * either MinSheng account opening or the status's action screen for the product is started.
 */
package com.priratra.finance.activity.loantransfer;

import android.content.Intent;
import android.view.View;

import com.priratra.finance.activity.AccessStatus;
import com.priratra.finance.minsheng.MinShengAgentActivity;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.LoginState;

/**
 * 详情页操作按钮的点击处理
 *
 */
class LoanTransferActionListener implements View.OnClickListener {
    
    final LoanTransferDetailActivity detailActivity;
    final AccessStatus transferStatus;
    
    LoanTransferActionListener(LoanTransferDetailActivity detailActivity, 
            AccessStatus transferStatus) {
        
        this.detailActivity = detailActivity;
        this.transferStatus = transferStatus;
    }
    
    @Override
    public void onClick(View v) {
        if (transferStatus instanceof AccessStatus.LoginStatus) {
            // Request code 256 differs from the 513 and 258 used below, so the activity can tell
            // the results apart.
            detailActivity.startActivityForResult(transferStatus.getActionIntent(
                    detailActivity, null), 256);
        } else {
            detailActivity.onStatusChanged(transferStatus);
            
            if (!LoginState.isUserMinShengAccountOpened()) {
                MinShengAgentActivity.startOpenMinShengAccount(detailActivity, 513);
                
                AnalyticsEvents.openMinShengAccountInProductDetailEvent(transferStatus);
                
            } else {
                Intent intent = transferStatus.getActionIntent(detailActivity, detailActivity.getProductId());
                
                // The intent may carry its own request code under REQUEST_KEY. When it does not,
                // 258 is used.
                int action = intent.getIntExtra("REQUEST_KEY", 258);
                detailActivity.startActivityForResult(intent, action);
            }
        }
    }
}
