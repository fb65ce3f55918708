/*
 * Maps a numeric plan status (0 to 5, anything else unknown) to a subclass that supplies label,
 * icon, background, action intent and timer behaviour for a status indicator. Every factory call
 * builds a fresh instance; getStatus(SalaryPlanBase) also copies the plan's begin-selling time,
 * which the timer status needs for its end time and countdown. initStatusIndicator then drives one
 * status view from these hooks, choosing ratio text or icon, colours, background and label. Only
 * the joinable statuses return an intent.
 */
package com.priratra.finance.activity.salaryplan;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.AccessStatus;
import com.priratra.finance.data.SalaryPlanBase;
import com.priratra.finance.ui.RingProgressDrawable;
import com.priratra.finance.utils.DateUtils;

import java.util.Calendar;

/**
 * 计划状态(0: waiting, 1: counting down to selling, 2: joinable, 3: in profit, 4: exiting, 5: exited)
 */
public abstract class PlanStatus extends AccessStatus {
	/**
	 * 挂单待售状态
	 */
	private static class WaitingStatus extends PlanStatus {
		@Override
		public String getStatusAction(Context context, Calendar current) {
			return context.getString(R.string.plan_waiting);
		}

		@Override
		public int getStatusIconResId() {
			// Zero fails the positive-id check in initStatusIndicator, so no icon is shown.
			return 0;
		}

		@Override
		public Drawable getBackgroundDrawable(Context context, double i) {
			// Fixed ring background; the completion percentage is ignored.
			return context.getResources().getDrawable(R.drawable.black_ring);
		}

		@Override
		public boolean isWaitingForSell() {
			return true;
		}
	}

	/**
	 * 可加入状态
	 */
	public static class JoinableStatus extends PlanStatus {
		@Override
		public String getStatusAction(Context context, Calendar current) {
			return context.getString(R.string.plan_join_now);
		}

		@Override
		public boolean isActionEffective() {
			// true makes initStatusIndicator show the blue actual/plan ratio instead of the icon.
			return true;
		}

		@Override
		public Intent getActionIntent(Context context, String productId) {
			Intent intent = new Intent(context,
					FirstJoinSalaryPlanActivity.class);
			// The product id travels to the join screen under the "PRODUCT_ID" extra.
			intent.putExtra("PRODUCT_ID", productId);
			return intent;
		}

		@Override
		public int getStatusIconResId() {
			return R.drawable.finance_plan_join;
		}

		@Override
		public Drawable getBackgroundDrawable(Context context, double completePercentage) {
			Resources res = context.getResources();
			RingProgressDrawable.RingBuilder builder = new RingProgressDrawable.RingBuilder();
			RingProgressDrawable drawable = builder
					.setRingWidth(
							context.getResources().getDimensionPixelSize(
									R.dimen.list_item_ring_width))
					.setOutlineColor(res.getColor(R.color.ring_bg_color))
					.setRingColor(res.getColor(R.color.dark_blue))
					.setCenterColor(res.getColor(android.R.color.transparent))
					.create();
			// Percentage 0..100 is scaled to a 0..1 fraction, e.g. 30 becomes 0.3.
			drawable.setProgress((float) (completePercentage / 100));
			return drawable;
		}
	}

	/**
	 * can join status
	 */
	private static class JoinStatus extends JoinableStatus {
		@Override
		public String getStatusAction(Context context, Calendar current) {
			// Same behaviour as JoinableStatus with a different label; getDetailStatus returns it
			// for status 2.
			return context.getString(R.string.plan_join);
		}
	}
	/**
	 * 计时状态
	 */
	private static class TimerStatus extends WaitingStatus {

		/**
		 * Only code in this file can create it; getStatus uses it for status 1.
		 */
		private TimerStatus() {
		}

		@Override
		public boolean isTimerVisible() {
			return true;
		}

		@Override
		public Calendar getStatusEndTime() {
			// Depends on beginSellingTime, which is set only by getStatus(SalaryPlanBase).
			return DateUtils.getCalendar(beginSellingTime);
		}

		@Override
		public String getLeftTime(Calendar current) {
			Calendar targetCalendar = DateUtils.getCalendar(beginSellingTime);
			// Countdown from current to the selling time as minutes:seconds.
			return formatDuration(targetCalendar, current);
		}
	}

	private static class ProfitStatus extends PlanStatus {
		@Override
		public int getStatusIconResId() {
			return R.drawable.finance_plan_in_profit;
		}

		@Override
		public String getStatusAction(Context context, Calendar current) {
			return context.getString(R.string.plan_in_profit);
		}
	}

	private static class ExitingStatus extends PlanStatus {
		@Override
		protected int getStatusIconResId() {
			return R.drawable.finance_plan_in_exiting;
		}

		@Override
		public String getStatusAction(Context context, Calendar current) {
			return context.getString(R.string.plan_in_exiting);
		}
	}

	private static class ExitedStatus extends PlanStatus {
		@Override
		protected int getStatusIconResId() {
			return R.drawable.finance_plan_exited;
		}

		@Override
		public String getStatusAction(Context context, Calendar current) {
			return context.getString(R.string.plan_exited);
		}
	}

	/**
	 * 未知状态
	 */
	private static class UnknownStatus extends PlanStatus {
		private UnknownStatus() {
		}

		@Override
		protected int getStatusIconResId() {
			// -1 fails the positive-id check, so the icon is hidden.
			return -1;
		}

		@Override
		public String getStatusAction(Context context, Calendar current) {
			return "";
		}
	}

	public static PlanStatus getDetailStatus(int statusValue) {
		// Detail and list differ only for status 2, where the detail uses the JoinStatus label.
		return 2 == statusValue ? new JoinStatus() : getStatus(statusValue);
	}

	public static PlanStatus getStatus(SalaryPlanBase salaryPlan) {
		PlanStatus status = getStatus(salaryPlan.status);
		// Set after construction, so a status from getStatus(int) alone keeps a null selling time.
		status.beginSellingTime = salaryPlan.beginSellingTime;
		return status;
	}

	public static AccessStatus getStatusWithLoginCheck(int statusValue) {
		// A non-null AccessStatus.getStatus() result takes precedence over any plan status.
		AccessStatus loginStatus = AccessStatus.getStatus();
		return loginStatus == null ? getDetailStatus(statusValue) : loginStatus;
	}

	public static PlanStatus getStatus(int statusValue) {
		PlanStatus mStatus;
		// Unlisted values such as 6 or -1 fall to UnknownStatus.
		switch (statusValue) {
		case 0:
			mStatus = new WaitingStatus();
            break;
        case 1:
            mStatus = new TimerStatus();
            break;
        case 2:
            mStatus = new JoinableStatus();
            break;
        case 3:
            mStatus = new ProfitStatus();
            break;
        case 4:
            mStatus = new ExitingStatus();
            break;
        case 5:
            mStatus = new ExitedStatus();
            break;
		default:
			mStatus = new UnknownStatus();
			break;
		}
		return mStatus;
	}

	public void initStatusIndicator(View statusView, String subpointCountActual, String subpointCountPlan, Calendar current) {
		// Integer arithmetic before widening: "1" and "3" give 100 / 3 = 33, not 33.33; a plan
		// count of "0" throws ArithmeticException and non-numeric text throws
		// NumberFormatException.
		double statusRate = Integer.valueOf(subpointCountActual) * 100 / Integer.valueOf(subpointCountPlan);
		Context context = statusView.getContext();
		Resources resources = context.getResources();
		TextView statusAction = (TextView) statusView.findViewById(R.id.status_action);
		TextView finishRate = (TextView) statusView.findViewById(R.id.finish_ratio);
		ImageView statusIcon = (ImageView) statusView.findViewById(R.id.status_icon);

		// Ratio text and icon are exclusive: ratio for actionable or timer statuses, icon
		// otherwise.
		if (isActionEffective() || isTimerVisible()) {
			finishRate.setVisibility(View.VISIBLE);
			statusIcon.setVisibility(View.GONE);
		} else {
			finishRate.setVisibility(View.GONE);
			statusIcon.setVisibility(View.VISIBLE);
		}

		if (isActionEffective()) {
			statusAction.setTextColor(resources.getColor(R.color.blue_common));

			finishRate.setVisibility(View.VISIBLE);
			// e.g. "3/10" for three of ten.
			finishRate.setText(subpointCountActual + "/" + subpointCountPlan);
			finishRate.setTextColor(resources.getColor(R.color.blue_common));

		} else {
			statusAction.setTextColor(resources.getColor(R.color.dark_green));
		}

		if (isTimerVisible()) {
			// For a timer status the ratio slot is overwritten with the countdown, e.g. "04:05".
			finishRate.setText(getLeftTime(current));
		}

		// Passes the 0..100 percentage; only JoinableStatus turns it into ring progress.
		statusView.setBackgroundDrawable(getBackgroundDrawable(context, statusRate));
		// Non-positive ids (0 waiting, -1 unknown) hide the icon even if it was made visible
		// above.
		if (getStatusIconResId() > 0) {
			statusIcon.setImageResource(getStatusIconResId());
		} else {
			statusIcon.setVisibility(View.GONE);
		}
		
		statusAction.setText(getStatusAction(context, current));
	}

	@Override
	public Intent getActionIntent(Context context, String productId) {
		// Default is no navigation; only JoinableStatus and its subclass override it.
		return null;
	}

	@Override
	public abstract String getStatusAction(Context context, Calendar current);

	/**
	 * Gray background for every status that does not supply its own.
	 */
	protected Drawable getBackgroundDrawable(Context context, double completePercentage) {
		return context.getResources().getDrawable(R.drawable.gray_round_background);
	}

	/**
	 * 状态标记icon
	 * @return 获取状态 icon
	 */
	protected abstract int getStatusIconResId();

	/**
	 * 获取计时器结束状态时间
	 */
	public Calendar getStatusEndTime() {
		return null;
	}

	/**
	 * 获取剩余时间
	 */
	public String getLeftTime(Calendar current) {
		return "";
	}

	/**
	 * 是否显示计时器
	 */
	public boolean isTimerVisible() {
		return false;
	}

	/**
	 * 是否是挂单预告状态
	 */
	public boolean isWaitingForSell() {
		return false;
	}

	private static String padTwoDigits(long value) {
		String ret = String.valueOf(value);
		// Adds one leading zero for single digits: 7 becomes "07", 123 stays "123".
		return ret.length() < 2 ? "0" + ret : ret;
	}

	/**
	 * 剩余时间格式化为 分:秒
	 */
	protected static String formatDuration(Calendar target, Calendar current) {
		// e.g. a 245,000 ms gap gives 245 s, then 4 min 5 s, "04:05"; minutes are not capped, so
		// 3,700 s gives "61:40", and a negative gap gives negative parts such as "00:-5".
		long milisecondGap = target.getTimeInMillis()
				- current.getTimeInMillis();
		
		long second = milisecondGap / 1000L;
		
		long minute = second / 60;
		second = second % 60;
		return padTwoDigits(minute) + ":" + padTwoDigits(second);
	}

	/**
	 * Raw selling-time text from the plan, read through DateUtils.getCalendar by the timer status.
	 */
	protected String beginSellingTime;
}
