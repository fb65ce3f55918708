/*
 * Maps a loan list status string to a list-item status that supplies an indicator image and an
 * action label. OPEN, READY and IN_PROGRESS each get a variant, and any other value falls back to
 * the full variant. The open variant builds the action intent: the global access status's intent
 * when one exists, otherwise BidLoanActivity with the product id. It also marks the action
 * effective, while the base class returns a null intent and a null action label.
 */
package com.priratra.finance.activity.loan;

import android.content.Context;
import android.content.Intent;

import com.priratra.finance.R;
import com.priratra.finance.activity.AccessStatus;

import java.util.Calendar;

public abstract class LoanStatus extends AccessStatus{

	private static class InRepaymentStatus extends LoanStatus {
		@Override
		public String getStatusAction(Context context, Calendar current) {
			return context.getString(R.string.grab);
		}

		@Override
		public int getImageIndicator() {
			return R.drawable.loan_in_repayment;
		}
	}

	private static class FullStatus extends LoanStatus {
		@Override
		public int getImageIndicator() {
			return R.drawable.loan_full;
		}
	}

	private static class OpenStatus extends LoanStatus {

		@Override
		public String getStatusAction(Context context, Calendar current) {
			return context.getString(R.string.grab);
		}

		@Override
		public int getImageIndicator() {
			// 0 means no indicator image for open loans.
			return 0;
		}

		@Override
		public Intent getActionIntent(Context context, String productId) {
			AccessStatus status = AccessStatus.getStatus();
			Intent intent;
			// A pending global status, such as a login requirement, takes precedence over opening
			// the bid screen.
			if (status != null) {
				intent = status.getActionIntent(context, null);
			} else {
				intent = new Intent(context, BidLoanActivity.class);
				intent.putExtra("PRODUCT_ID", productId);
			}
			return intent;
		}

		@Override
		public boolean isActionEffective() {
			return true;
		}

	}

	public static LoanStatus getStatus(String status) {
		LoanStatus loanStatus;
		// A null status string falls through to the full variant.
		if ("OPEN".equals(status)) {
			loanStatus = new OpenStatus();
		} else if ("READY".equals(status)) {
			loanStatus = new FullStatus();
		} else if ("IN_PROGRESS".equals(status)) {
			loanStatus = new InRepaymentStatus();
		} else {
			loanStatus = new FullStatus();
		}
		return loanStatus;
	}

	@Override
	public Intent getActionIntent(Context context, String productId) {
		return null;
	}

	public abstract int getImageIndicator();

	@Override
	public String getStatusAction(Context context, Calendar current) {
		return null;
	}

}
