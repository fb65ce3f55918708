/*
 * Turns a loan's status string into a detail-screen presentation object. The object supplies the
 * background drawable, icon and description resources, action label, visibility flags and an
 * ordered map of label/value rows. getStatus maps OPEN, READY and IN_PROGRESS, sends any other
 * value to the full variant, and attaches the LoanBrief that icon lookups and some rows read.
 * getStatusWithLoginCheck returns the global AccessStatus whenever one exists; otherwise it builds
 * a status from the loan, using the grab variant for OPEN loans. The open variants override the
 * action intent to BidLoanActivity and mark the action effective.
 */
package com.priratra.finance.activity.loan;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.priratra.finance.R;
import com.priratra.finance.activity.AccessStatus;
import com.priratra.finance.data.LoanBrief;
import com.priratra.finance.response.LoanDetailResponse;
import com.priratra.finance.ui.RingProgressDrawable;
import com.priratra.finance.utils.DataConverter;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LoanDetailStatus extends AccessStatus{

	/**
	 * In-repayment variant: gray background, progress hidden, and rows for next repay date, months
	 * left and unpaid amount.
	 */
	private static class InRepaymentDetailStatus extends LoanDetailStatus {
		@Override
		public Drawable getBackground(Context context, double percent) {
			return context.getResources().getDrawable(R.drawable.gray_round_background);
		}

		@Override
		public int getStatusIconResId() {
			return R.drawable.loan_in_repayment;
		}

		@Override
		public int getStatusDescription() {
			return R.string.status_in_progress;
		}

		@Override
		public int getStatusDescriptionImageRes() {
			return R.drawable.inrepayment_detail;
		}

		@Override
		public String getStatusAction(Context context, Calendar current) {
			return context.getString(R.string.in_repayment);
		}

		

		@Override
		public Map<String, String> getSpecialInfos(Context context, LoanDetailResponse response) {
			LoanDetailResponse.Data.LoanVo loanVo = response.data.loanVo;
			Map<String, String> infos = new LinkedHashMap<String, String>();
			// The next repay date comes from the attached loanData, not from the response, so it
			// needs an instance produced by the factory methods that call setLoanData.
			infos.put(context.getString(R.string.next_repay_prefix), loanData.nextRepayDate);
			infos.put(context.getString(R.string.left_months), loanVo.leftMonths + "(月)");
			// The unpaid amount is formatted to two decimals with a yuan suffix; the LinkedHashMap
			// keeps rows in insertion order for display.
			infos.put(context.getString(R.string.loan_unRepaid), DataConverter.getMoneyString(response.data.unRepaid, 2) + "元");
			return infos;
		}

		@Override
		public boolean isProgressVisible() {
			return false;
		}
	}

	/**
	 * Full variant, used for READY and for any unrecognized status; it adds the full-time row and
	 * turns full-time visibility on.
	 */
	private static class FullDetailStatus extends LoanDetailStatus {
		@Override
		public Drawable getBackground(Context context, double percent) {
			return context.getResources().getDrawable(R.drawable.gray_round_background);
		}

		@Override
		public int getStatusIconResId() {
			return R.drawable.finance_plan_order_full;
		}

		@Override
		public int getStatusDescription() {
			return R.string.status_ready;
		}

		@Override
		public int getStatusDescriptionImageRes() {
			return R.drawable.loan_full_detail;
		}

		@Override
		public String getStatusAction(Context context, Calendar current) {
			return context.getString(R.string.loan_full);
		}

		@Override
		public Map<String, String> getSpecialInfos(Context context, LoanDetailResponse response) {
			LoanDetailResponse.Data.LoanVo loanVo = response.data.loanVo;
			Map<String, String> infos = new LinkedHashMap<String, String>();
			infos.put(context.getString(R.string.loan_full_time), loanVo.fullTime);
			return infos;
		}

		@Override
		public boolean isFullTimeVisible() {
			return true;
		}
	}

	private static class OpenDetailStatus extends LoanDetailStatus {
		@Override
		public Intent getActionIntent(Context context, String productId) {
			Intent intent = new Intent(context, BidLoanActivity.class);
			// The id passed in travels under the PRODUCT_ID extra key.
			intent.putExtra("PRODUCT_ID", productId);
			return intent;
		}

		@Override
		public Drawable getBackground(final Context context, double percent) {
			Resources resources = context.getResources();
			RingProgressDrawable progressDrawable = new RingProgressDrawable.RingBuilder().setRingWidth(
					context.getResources().getDimensionPixelSize(R.dimen.list_item_ring_width))
					.setOutlineColor(resources.getColor(R.color.ring_bg_color)).
					setRingColor(resources.getColor(R.color.dark_blue)).
					setCenterColor(resources.getColor(android.R.color.transparent))
					.create();
			// percent arrives on a 0–100 scale while the ring takes a fraction, so 37.5 becomes
			// 0.375.
			progressDrawable.setProgress((float) (percent / 100));
			return progressDrawable;
		}

		@Override
		public int getStatusIconResId() {
			return R.drawable.loan_bidable;
		}

		@Override
		public int getStatusDescription() {
			return R.string.status_open;
		}

		@Override
		public int getStatusDescriptionImageRes() {
			// 0 means open loans have no description image resource.
			return 0;
		}

		@Override
		public String getStatusAction(Context context, Calendar current) {
			return context.getString(R.string.grab);
		}

		

		@Override
		public Map<String, String> getSpecialInfos(Context context, LoanDetailResponse response) {
			LoanDetailResponse.Data.LoanVo loanVo = response.data.loanVo;
			Map<String, String> infos = new LinkedHashMap<String, String>();
			// Finished ratio and surplus amount are combined into one row value.
			infos.put(context.getString(R.string.detail_bid_progress), DataConverter
					.getRateString(loanVo.finishedRatio) + "% (剩" + DataConverter.getMoneyString(loanVo.surplusAmount) + "元)");
			infos.put(context.getString(R.string.detail_left_time), response.data.remainTime);
			return infos;
		}

		@Override
		public boolean isActionEffective() {
			return true;
		}

	}

	/**
	 * Grab variant: keeps all OpenDetailStatus behaviour, including the grab label;
	 * createStatusFromLoan builds it for OPEN loans.
	 */
	private static class GrabDetailStatus extends OpenDetailStatus {
		
		private GrabDetailStatus() {
			super();
		}

		@Override
		public String getStatusAction(Context context, Calendar current) {
			return context.getString(R.string.grab);
		}

		
	}

	/**
	 * Set only through setLoanData in the factory methods; icon lookups and the in-repayment rows
	 * dereference it.
	 */
	protected LoanBrief loanData;

	public int getCreditLevelIconResId() {
		return CreditLevel.getCreditLevelIconResId(loanData.borrowerLevel);
	}

	public int getCertificateIconResId() {
		return CertificateType.getCertificateIconResId(loanData.certificateType);
	}

	public static LoanDetailStatus getStatus(LoanBrief loanVo) {
		LoanDetailStatus status;
		String loanStatus = loanVo.status;
		// Comparing against the constant first means a null status falls through to the full
		// variant instead of throwing.
		if ("OPEN".equals(loanStatus)) {
			status = new OpenDetailStatus();
		} else if ("READY".equals(loanStatus)) {
			status = new FullDetailStatus();
		} else if ("IN_PROGRESS".equals(loanStatus)) {
			status = new InRepaymentDetailStatus();
		} else {
			status = new FullDetailStatus();
		}
		status.setLoanData(loanVo);
		return status;
	}

	/**
	 * The result may be the global AccessStatus rather than a LoanDetailStatus, so callers need a
	 * type check before casting.
	 */
	public static AccessStatus getStatusWithLoginCheck(LoanBrief detailResponse) {
		AccessStatus status = AccessStatus.getStatus();
		if (status == null) {
			status = createStatusFromLoan(detailResponse);
		}
		return status;
	}

	private void setLoanData(LoanBrief loanVo) {
		this.loanData = loanVo;
	}

	private static LoanDetailStatus createStatusFromLoan(LoanBrief loanVo) {
		LoanDetailStatus loanStatus;
		// OPEN loans get the grab variant with data attached here; every other status goes through
		// getStatus, which attaches the data itself.
		if ("OPEN".equals(loanVo.status)) {
			loanStatus = new GrabDetailStatus();
			loanStatus.setLoanData(loanVo);
		} else {
			loanStatus = getStatus(loanVo);
		}
		return loanStatus;
	}

	@Override
	public Intent getActionIntent(Context context, String productId) {
		// Default is no action intent; the open variants override this.
		return null;
	}

	/**
	 * Progress is shown by default; the in-repayment variant turns it off.
	 */
	public boolean isProgressVisible() {
		return true;
	}

	public abstract Drawable getBackground(Context context, double percent);

	public abstract int getStatusIconResId();

	public abstract int getStatusDescription();

	public abstract int getStatusDescriptionImageRes();

	public boolean isFullTimeVisible() {
		return false;
	}

	public abstract Map<String, String> getSpecialInfos(Context context, LoanDetailResponse response);

}
