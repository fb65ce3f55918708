/*
 * Supplies the loan-transfer form of AccessStatus. Its only concrete form is a buy status that is
 * always actionable, is labelled with the grab string, shows the buyable icon, and opens
 * BuyLoanTransferActivity with the id under PRODUCT_ID.
 */
package com.priratra.finance.activity.loantransfer;

import android.content.Context;
import android.content.Intent;

import com.priratra.finance.R;
import com.priratra.finance.activity.AccessStatus;

import java.util.Calendar;

public abstract class LoanTransferStatus extends AccessStatus {
    
    public static LoanTransferStatus getStatus() {
        // Returns a new instance on each call. The buy status holds no state.
        return new BuyLoanTransferStatus();
    }

    /**
     * Prefers the general AccessStatus, for example a login requirement, and falls back to the buy
     * status only when that is null.
     */
    public static AccessStatus getStatusWithLoginCheck() {
        AccessStatus status = AccessStatus.getStatus();
        if (status == null) {
            status = getStatus();
        }
        return status;
    }

    public abstract int getStatusIconResId();

    private static class BuyLoanTransferStatus extends LoanTransferStatus {

        @Override
        public boolean isActionEffective() {
            return true;
        }

        @Override
        public String getStatusAction(Context context, Calendar endDate) {
            return context.getString(R.string.grab);
        }

        @Override
        public Intent getActionIntent(Context context, String productId) {
            Intent intent = new Intent(context, BuyLoanTransferActivity.class);
            intent.putExtra("PRODUCT_ID", productId);
            return intent;
        }

        @Override
        public int getStatusIconResId() {
            return R.drawable.loan_transfer_buyable;
        }
    }
}
