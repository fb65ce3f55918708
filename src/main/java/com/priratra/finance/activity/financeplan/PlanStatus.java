/*
 * Maps a plan's numeric unifyStatus to a state object that decides how the plan is shown and what
 * a tap opens: the action text, icon, background ring, countdown and target activity. getStatus
 * builds a list state from a FinancePlanSummary and copies only the start times and category.
 * getDetailStatus builds from a FinancePlanDetail, swaps in label or button variants for codes 1,
 * 2, 5 and 6, and keeps the detail itself. initStatusIndicator is the shared rendering path: it
 * calls the overridable hooks and fills the status_action, finish_ratio and status_icon views.
 * getInfos and getStatusHint on several states read detail, which only getDetailStatus sets.
 */
package com.priratra.finance.activity.financeplan;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.AccessStatus;
import com.priratra.finance.data.FinancePlanDetail;
import com.priratra.finance.data.FinancePlanSummary;
import com.priratra.finance.ui.RingProgressDrawable;
import com.priratra.finance.utils.DateUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Instances come only from the static factories below.
 */
public abstract class PlanStatus extends AccessStatus {

	/**
	 * Private, so every subtype must be nested in this class.
	 */
	private PlanStatus() {
	}

	/**
	 * Codes 0 to 10 each map to their own state. Any other code falls back to OpenStatus, the same
	 * result as code 9.
	 */
	private static PlanStatus createStatus(int unifyStatus) {
		final PlanStatus status;
		switch (unifyStatus) {
			case 0:
				status = new WaitingOrderStatus();
				break;
			case 1:
				status = new SellingCountdownStatus();
				break;
			case 2:
				status = new OrderStatus();
				break;
			case 3:
				status = new FilledStatus();
				break;
			case 4:
				status = new WaitingJoinStatus();
				break;
			case 5:
				status = new ResellingCountdownStatus();
				break;
			case 6:
				status = new JoinStatus();
				break;
			case 7:
				status = new FullStatus();
				break;
			case 8:
				status = new ProfitStatus();
				break;
			case 9:
				status = new OpenStatus();
				break;
			case 10:
				status = new QuitStatus();
				break;
			default:
				status = new OpenStatus();
				break;
		}
		return status;
	}

	/**
	 * Left-pads to two characters: 7 gives "07", 42 stays "42" and 123 stays "123".
	 */
	private static String padTwoDigits(long number) {
		String text = String.valueOf(number);
		return text.length() < 2 ? "0" + text : text;
	}

	/**
	 * Returns time1 minus time2 as minutes:seconds. Milliseconds are cut by integer division and
	 * minutes are not capped at 60. Example: a gap of 125500 ms gives diff 125, so "02:05". A gap
	 * of 3725 s gives "62:05".
	 */
	protected static String formatRemaining(Calendar time1, Calendar time2) {
		long diff = (time1.getTimeInMillis() - time2.getTimeInMillis()) / 1000;
		long minutes = diff / 60;
		long seconds = diff % 60;
		return padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
	}

	/**
	 * Start times stay strings and are parsed by DateUtils.getCalendar each time a countdown or
	 * end time is asked for.
	 */
	protected String sellingStartTime;
	protected String resellStartTime;
	protected String category;
	/**
	 * Set only through bindDetail, so states from getStatus keep it null.
	 */
	protected FinancePlanDetail detail;

	/**
	 * Stores the detail object along with its two start times.
	 */
	private void bindDetail(FinancePlanDetail detail) {
		this.detail = detail;
		this.sellingStartTime = detail.beginSellingTime;
		this.resellStartTime = detail.beginResellingTime;
	}

	/**
	 * For codes 1, 2, 5 and 6 the detail screen uses subclasses that change only getStatusAction:
	 * the countdown text itself, or the plan_order and plan_join strings. Every other code shares
	 * the list states.
	 */
	private static PlanStatus createDetailStatus(int unifyStatus) {
		final PlanStatus detailStatus;
		switch (unifyStatus) {
			case 1:
				detailStatus = new SellingCountdownLabelStatus();
				break;
			case 2:
				detailStatus = new OrderButtonStatus();
				break;
			case 5:
				detailStatus = new ResellingCountdownLabelStatus();
				break;
			case 6:
				detailStatus = new JoinButtonStatus();
				break;
			default:
				detailStatus = createStatus(unifyStatus);
				break;
		}
		return detailStatus;
	}

	/**
	 * category is set separately because bindDetail copies only the start times and the detail
	 * object.
	 */
	public static PlanStatus getDetailStatus(FinancePlanDetail detail) {
		PlanStatus detailStatus = createDetailStatus(detail.unifyStatus);
		detailStatus.category = detail.category;
		detailStatus.bindDetail(detail);
		return detailStatus;
	}

	/**
	 * Used by StatusClickListener for list rows. detail stays null, so this state must not reach
	 * getInfos or getStatusHint where those read it.
	 */
	public static PlanStatus getStatus(FinancePlanSummary summary) {
		PlanStatus status = createStatus(summary.unifyStatus);
		status.sellingStartTime = summary.beginSellingTime;
		status.resellStartTime = summary.beginResellingTime;
		status.category = summary.category;
		return status;
	}

	/**
	 * A non-null AccessStatus.getStatus() takes precedence over the plan's own status, the same
	 * rule StatusClickListener applies on the list.
	 */
	public static AccessStatus getStatusWithLoginCheck(FinancePlanDetail detail) {
		AccessStatus actionStatus = AccessStatus.getStatus();
		if (actionStatus == null) {
			actionStatus = getDetailStatus(detail);
		}
		return actionStatus;
	}

	/**
	 * The base state opens nothing. Only the join and order states and their button variants
	 * return an intent here.
	 */
	@Override
	public Intent getActionIntent(Context context, String id) {
		return null;
	}

	/**
	 * Plain gray background. The join and order states draw a progress ring instead, and the
	 * waiting states use the black ring.
	 */
	protected Drawable getBackgroundDrawable(Context context, double progress) {
		Resources resources = context.getResources();
		return resources.getDrawable(R.drawable.gray_round_background);
	}

	public abstract String getDescription();

	/**
	 * Empty by default. Overriding states return a LinkedHashMap so the label/value pairs keep
	 * insertion order.
	 */
	public Map<String, String> getInfos(Context context) {
		return new HashMap<String, String>();
	}

	/**
	 * Empty unless the state counts down.
	 */
	public String getLeftTime(Calendar calendar) {
		return "";
	}

	@Override
	public abstract String getStatusAction(Context context, Calendar time);

	/**
	 * Null means there is no countdown. The countdown states return the parsed selling or
	 * reselling start time.
	 */
	public Calendar getStatusEndTime() {
		return null;
	}

	/**
	 * A value of 0 or below makes initStatusIndicator hide the icon. WaitingStatus returns -1.
	 */
	protected abstract int getStatusIconResId();

	/**
	 * Fills one status cell from this state's hooks. Text colour follows isActionEffective, the
	 * background comes from getBackgroundDrawable, and the action text is always set last.
	 */
	public void initStatusIndicator(View view, double progress, final Calendar serverCalendar) {
		final Context context = view.getContext();
		final Resources resources = context.getResources();
		final TextView actionView = (TextView) view.findViewById(R.id.status_action);
		final TextView progressView = (TextView) view.findViewById(R.id.finish_ratio);
		final ImageView iconView = (ImageView) view.findViewById(R.id.status_icon);
		// The finish_ratio text replaces the icon whenever the action is effective or a timer
		// runs.
		if (isActionEffective() || isTimerVisible()) {
			progressView.setVisibility(View.VISIBLE);
			iconView.setVisibility(View.GONE);
		} else {
			progressView.setVisibility(View.GONE);
			iconView.setVisibility(View.VISIBLE);
		}
		if (isActionEffective()) {
			actionView.setTextColor(resources.getColor(R.color.blue_common));
			progressView.setVisibility(View.VISIBLE);
			// Progress is truncated, not rounded: 66.7 shows as "66%".
			progressView.setText((int) progress + "%");
		} else {
			actionView.setTextColor(resources.getColor(R.color.dark_green));
		}
		// Set after the percentage, so the countdown wins when both apply.
		if (isTimerVisible()) {
			progressView.setText(getLeftTime(serverCalendar));
		}
		view.setBackgroundDrawable(getBackgroundDrawable(context, progress));
		// Checked after the visibility step above, so a non-positive id hides the icon even where
		// it was just made visible.
		if (getStatusIconResId() > 0) {
			iconView.setImageResource(getStatusIconResId());
		} else {
			iconView.setVisibility(View.GONE);
		}
		actionView.setText(getStatusAction(context, serverCalendar));
	}

	/**
	 * ProfitStatus and QuitStatus return false.
	 */
	public boolean isProgressVisible() {
		return true;
	}

	public boolean isTimerVisible() {
		return false;
	}

	/**
	 * True for every WaitingStatus descendant, including both countdown states.
	 */
	public boolean isWaitingForSellOrResell() {
		return false;
	}

	/**
	 * Code 3. Its output is identical to FullStatus, which is code 7.
	 */
	private static class FilledStatus extends PlanStatus {
		@Override
		public String getDescription() {
			return "\u5DF2\u6EE1\u989D";
		}

		@Override
		public Map<String, String> getInfos(Context context) {
			Map<String, String> infos = new LinkedHashMap<String, String>();
			// Reads detail.fillTime, so this needs a state built by getDetailStatus.
			infos.put(context.getString(R.string.full_time_prefix), detail.fillTime);
			return infos;
		}

		@Override
		public String getStatusAction(Context context, Calendar time) {
			return context.getString(R.string.plan_order_full);
		}

		@Override
		public int getStatusIconResId() {
			return R.drawable.finance_plan_order_full;
		}
	}

	private static class FullStatus extends PlanStatus {
		@Override
		public String getDescription() {
			return "\u5DF2\u6EE1\u989D";
		}

		@Override
		public Map<String, String> getInfos(Context context) {
			Map<String, String> infos = new LinkedHashMap<String, String>();
			infos.put(context.getString(R.string.full_time_prefix), detail.fillTime);
			return infos;
		}

		@Override
		public String getStatusAction(Context context, Calendar time) {
			return context.getString(R.string.plan_order_full);
		}

		@Override
		public int getStatusIconResId() {
			return R.drawable.finance_plan_order_full;
		}
	}

	/**
	 * Code 6. Public so that StatusClickListener can test for it with instanceof. The intent
	 * passes both the category and the product id.
	 */
	public static class JoinStatus extends PlanStatus {
		@Override
		public Intent getActionIntent(Context context, String id) {
			Intent intent = new Intent(context, JoinFinancePlanActivity.class);
			intent.putExtra("category_key", category);
			intent.putExtra("PRODUCT_ID", id);
			return intent;
		}

		@Override
		public Drawable getBackgroundDrawable(Context context, double progress) {
			Resources resources = context.getResources();
			int width = context.getResources().getDimensionPixelSize(R.dimen.list_item_ring_width);
			// Ring colours and width come from resources. The fill is progress over 100, so 45.0
			// becomes 0.45.
			RingProgressDrawable progressDrawable = new RingProgressDrawable.RingBuilder()
					.setRingWidth(width)
					.setOutlineColor(resources.getColor(R.color.ring_bg_color))
					.setRingColor(resources.getColor(R.color.dark_blue))
					.setCenterColor(resources.getColor(android.R.color.transparent))
					.create();
			progressDrawable.setProgress((float) (progress / 100));
			return progressDrawable;
		}

		@Override
		public String getDescription() {
			return "\u52A0\u5165\u4E2D";
		}

		@Override
		public String getStatusAction(Context context, Calendar time) {
			return context.getString(R.string.plan_join_now);
		}

		@Override
		public int getStatusIconResId() {
			return R.drawable.finance_plan_join;
		}

		@Override
		public boolean isActionEffective() {
			return true;
		}
	}

	/**
	 * Detail-screen variant for code 6. Only the action text differs.
	 */
	private static class JoinButtonStatus extends JoinStatus {
		@Override
		public String getStatusAction(Context context, Calendar time) {
			return context.getString(R.string.plan_join);
		}
	}

	/**
	 * Code 9, and the fallback for unknown codes. Its action text is the same literal as its
	 * description.
	 */
	private static class OpenStatus extends PlanStatus {
		@Override
		public String getDescription() {
			return "\u5F00\u653E\u671F";
		}

		@Override
		public Map<String, String> getInfos(Context context) {
			Map<String, String> infos = new LinkedHashMap<String, String>();
			// Shows the earned interest with a fixed unit suffix. Reading detail requires a
			// detail-built state.
			infos.put(context.getString(R.string.detail_profit_total), detail.earnInterest + "元");
			return infos;
		}

		@Override
		public String getStatusAction(Context context, Calendar time) {
			return "\u5F00\u653E\u671F";
		}

		@Override
		protected int getStatusIconResId() {
			return R.drawable.finance_plan_quit;
		}
	}

	/**
	 * Code 2. Public for the instanceof check in StatusClickListener. Unlike JoinStatus, it passes
	 * only the product id and no category.
	 */
	public static class OrderStatus extends PlanStatus {
		@Override
		public Intent getActionIntent(Context context, String id) {
			final Intent intent = new Intent(context, OrderFinancePlanActivity.class);
			intent.putExtra("PRODUCT_ID", id);
			return intent;
		}

		@Override
		public Drawable getBackgroundDrawable(Context context, double progress) {
			Resources resources = context.getResources();
			int width = context.getResources().getDimensionPixelSize(R.dimen.list_item_ring_width);
			RingProgressDrawable progressDrawable = new RingProgressDrawable.RingBuilder()
					.setRingWidth(width)
					.setOutlineColor(resources.getColor(R.color.ring_bg_color))
					.setRingColor(resources.getColor(R.color.dark_blue))
					.setCenterColor(resources.getColor(android.R.color.transparent))
					.create();
			progressDrawable.setProgress((float) (progress / 100));
			return progressDrawable;
		}

		@Override
		public String getDescription() {
			return "\u9884\u5B9A\u4E2D";
		}

		@Override
		public String getStatusAction(Context context, Calendar time) {
			return context.getString(R.string.plan_order_now);
		}

		@Override
		public int getStatusIconResId() {
			return R.drawable.finance_plan_order;
		}

		@Override
		public boolean isActionEffective() {
			return true;
		}
	}

	/**
	 * Detail-screen variant for code 2. Only the action text differs.
	 */
	private static class OrderButtonStatus extends OrderStatus {
		@Override
		public String getStatusAction(Context context, Calendar time) {
			return context.getString(R.string.plan_order);
		}
	}

	/**
	 * Code 8. Shows total earned interest and turns progress off.
	 */
	private static class ProfitStatus extends PlanStatus {
		@Override
		public String getDescription() {
			return "\u6536\u76CA\u4E2D";
		}

		@Override
		public Map<String, String> getInfos(Context context) {
			Map<String, String> infos = new LinkedHashMap<String, String>();
			infos.put(context.getString(R.string.detail_profit_total), detail.earnInterest + "元");
			return infos;
		}

		@Override
		public String getStatusAction(Context context, Calendar time) {
			return context.getString(R.string.plan_in_profit);
		}

		@Override
		public int getStatusIconResId() {
			return R.drawable.finance_plan_in_profit;
		}

		@Override
		public boolean isProgressVisible() {
			return false;
		}
	}

	/**
	 * Code 10. Same info and progress setting as ProfitStatus, with the quit label and the same
	 * icon as OpenStatus.
	 */
	private static final class QuitStatus extends PlanStatus {
		@Override
		public String getDescription() {
			return "\u5DF2\u9000\u51FA";
		}

		@Override
		public Map<String, String> getInfos(Context context) {
			Map<String, String> infos = new LinkedHashMap<String, String>();
			infos.put(context.getString(R.string.detail_profit_total), detail.earnInterest + "元");
			return infos;
		}

		@Override
		public String getStatusAction(Context context, Calendar time) {
			return context.getString(R.string.plan_quit);
		}

		@Override
		protected int getStatusIconResId() {
			return R.drawable.finance_plan_quit;
		}

		@Override
		public boolean isProgressVisible() {
			return false;
		}
	}

	/**
	 * On the detail screen the action text is the countdown itself, recomputed from the time
	 * passed in.
	 */
	private static class ResellingCountdownLabelStatus extends ResellingCountdownStatus {
		@Override
		public String getStatusAction(Context context, Calendar time) {
			return getLeftTime(time);
		}
	}

	/**
	 * Code 5. Keeps the waiting look and counts down to resellStartTime.
	 */
	private static class ResellingCountdownStatus extends WaitingJoinStatus {
		@Override
		public String getLeftTime(Calendar calendar) {
			// Example: a resell start of 10:05:00 with a server time of 10:02:30 gives "02:30".
			return formatRemaining(DateUtils.getCalendar(resellStartTime), calendar);
		}

		@Override
		public Calendar getStatusEndTime() {
			return DateUtils.getCalendar(resellStartTime);
		}

		@Override
		public boolean isTimerVisible() {
			return true;
		}
	}

	/**
	 * Detail-screen variant for code 1: the action text is the countdown to the selling start.
	 */
	private static class SellingCountdownLabelStatus extends SellingCountdownStatus {
		@Override
		public String getStatusAction(Context context, Calendar time) {
			return getLeftTime(time);
		}
	}

	/**
	 * Code 1. Keeps the waiting look and counts down to sellingStartTime.
	 */
	private static class SellingCountdownStatus extends WaitingOrderStatus {
		@Override
		public String getLeftTime(Calendar calendar) {
			return formatRemaining(DateUtils.getCalendar(sellingStartTime), calendar);
		}

		@Override
		public Calendar getStatusEndTime() {
			return DateUtils.getCalendar(sellingStartTime);
		}

		@Override
		public boolean isTimerVisible() {
			return true;
		}
	}

	/**
	 * Shared base for the waiting and countdown states: black ring background, no icon, and
	 * isWaitingForSellOrResell is true.
	 */
	private static abstract class WaitingStatus extends PlanStatus {
		@Override
		public Drawable getBackgroundDrawable(Context context, double progress) {
			return context.getResources().getDrawable(R.drawable.black_ring);
		}

		@Override
		public int getStatusIconResId() {
			return -1;
		}

		@Override
		public boolean isWaitingForSellOrResell() {
			return true;
		}
	}

	private static class WaitingJoinStatus extends WaitingStatus {
		@Override
		public String getDescription() {
			return "\u7B49\u5F85\u52A0\u5165";
		}

		@Override
		public String getStatusAction(Context context, Calendar time) {
			return context.getString(R.string.plan_waiting);
		}

		/**
		 * The hint comes from detail.desc3, so this needs a state from getDetailStatus.
		 */
		@Override
		public String getStatusHint(Context context) {
			return detail.desc3;
		}
	}

	private static class WaitingOrderStatus extends WaitingStatus {
		@Override
		public String getDescription() {
			return "\u7B49\u5F85\u9884\u5B9A";
		}

		@Override
		public String getStatusAction(Context context, Calendar time) {
			return context.getString(R.string.plan_waiting);
		}

		/**
		 * Same rule as the join wait: needs a detail-built state.
		 */
		@Override
		public String getStatusHint(Context context) {
			return detail.desc3;
		}
	}
}
