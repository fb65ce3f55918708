/*
 * Turns a plan's numeric unified status code into a state object that supplies the label, image,
 * info rows, action text, action intent, and timer and progress flags for the plan screens.
 * getStatus builds one from a list summary by copying the sell and resell start times and the
 * category. getDetailStatus builds one from a full detail and also keeps the detail, so subclasses
 * can read earned interest, fill time and hint text from it. Both paths share createStatus, except
 * that the detail path maps code 2 to OrderStatus. Countdown subclasses parse their stored start
 * time and format the time left as minutes and seconds against a caller-supplied now.
 */
package com.priratra.finance.activity.financeplan;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.AccessStatus;
import com.priratra.finance.data.FinancePlanDetail;
import com.priratra.finance.data.FinancePlanSummary;
import com.priratra.finance.utils.DateUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FinancePlanStatus extends AccessStatus {
    /**
     * Code 10; shows one info row with the total earned interest and a fixed quit action text.
     */
    public static final class QuitStatus extends FinancePlanStatus {
        public QuitStatus() {

        }

        @Override
        public String getDescription() {
            return "已退出";
        }

        @Override
        public int getDescriptionImageRes() {
            return R.drawable.quit;
        }

        @Override
        public Map<String, String> getInfos(Context context) {
            // LinkedHashMap keeps rows in insertion order, so they display in the order they are
            // put.
            Map<String, String> hashMap = new LinkedHashMap<String, String>();
            hashMap.put(context.getString(R.string.detail_profit_total), detail.earnInterest + "元");
            return hashMap;
        }

        @Override
        public String getStatusAction(Context context, Calendar now) {
            return context.getString(R.string.plan_quit);
        }

    }

    /**
     * Code 6 on both paths; the only status whose action intent also carries the category, and the
     * only one that shows progress.
     */
    public static class JoinableStatus extends FinancePlanStatus {
        @Override
        public Intent getActionIntent(Context context, String productId) {
            // Opens the join screen with the category stored by getStatus or getDetailStatus and
            // the product id given by the caller.
            Intent stub = new Intent(context, JoinFinancePlanActivity.class);
            stub.putExtra("category_key", category);
            stub.putExtra("PRODUCT_ID", productId);
            return stub;
        }

        @Override
        public String getDescription() {
            return "加入中";
        }

        @Override
        public int getDescriptionImageRes() {
            return R.drawable.joinable;
        }

        @Override
        public String getStatusAction(Context context, Calendar now) {
            return context.getString(R.string.join_now);
        }

        public int getStatusIconResId() {
            return R.drawable.finance_plan_join;
        }

        @Override
        public boolean isActionEffective() {
            return true;
        }

        @Override
        public boolean isProgressVisible() {
            return true;
        }
    }

    /**
     * Code 2 on the list path; its action opens the order screen with only the product id, unlike
     * JoinableStatus, which also sends the category.
     */
    public static class OrderableStatus extends FinancePlanStatus {
        @Override
        public Intent getActionIntent(Context context, String productId) {
            Intent stub = new Intent(context, OrderFinancePlanActivity.class);
            stub.putExtra("PRODUCT_ID", productId);
            return stub;
        }

        @Override
        public String getDescription() {
            return "预定中";
        }

        @Override
        public int getDescriptionImageRes() {
            // Uses the same image as JoinableStatus.
            return R.drawable.joinable;
        }

        @Override
        public String getStatusAction(Context context, Calendar now) {
            return context.getString(R.string.plan_order_now);
        }

        public int getStatusIconResId() {
            return R.drawable.finance_plan_order;
        }

        @Override
        public boolean isActionEffective() {
            return true;
        }
    }

    /**
     * Code 5; takes its description, image and hint from UpcomingStatus but replaces the action
     * text with a live countdown to the resell start.
     */
    public static class ResellCountdownStatus extends UpcomingStatus {

        /**
         * Re-parses resellStartTime on every call, so each refresh with a new now gives the
         * current time left.
         */
        private String countdownText(Calendar now) {
            Calendar calendar = DateUtils.getCalendar(resellStartTime);
            return FinancePlanStatus.formatCountdown(calendar, now);
        }

        @Override
        public String getStatusAction(Context context, Calendar now) {
            return countdownText(now);
        }

        /**
         * Resell start as the timer end; this object gets a fresh Calendar from DateUtils on every
         * call.
         */
        @Override
        public Calendar getStatusEndTime() {
            Calendar calendar = DateUtils.getCalendar(resellStartTime);
            return calendar;
        }

        @Override
        public boolean isTimerVisible() {
            return true;
        }
    }

    /**
     * Code 1; takes its text and hint from WaitingStatus but shows a countdown to the sell start.
     */
    public static class SellCountdownStatus extends WaitingStatus {

        private String countdownText(Calendar now) {
            Calendar calendar = DateUtils.getCalendar(sellStartTime);
            return FinancePlanStatus.formatCountdown(calendar, now);
        }

        @Override
        public String getStatusAction(Context context, Calendar now) {
            return countdownText(now);
        }

        @Override
        public Calendar getStatusEndTime() {
            Calendar calendar = DateUtils.getCalendar(sellStartTime);
            return calendar;
        }

        @Override
        public boolean isTimerVisible() {
            return true;
        }
    }

    /**
     * Code 4; a pending state before joining opens, with the hint taken from the detail.
     */
    public static class UpcomingStatus extends PendingStatus {

        @Override
        public String getDescription() {
            return "即将开始";
        }

        @Override
        public int getDescriptionImageRes() {
            return R.drawable.order_waiting;
        }

        @Override
        public String getStatusAction(Context context, Calendar now) {
            return context.getString(R.string.plan_join_now);
        }

        @Override
        public String getStatusHint(Context context) {
            // detail is set only by getDetailStatus; a status built by getStatus has no detail
            // here.
            return detail.desc3;
        }
    }

    /**
     * Shared base of the waiting and upcoming states; returning true from isWaitingForSellOrResell
     * makes initStatusLayout use the highlighted style.
     */
    private abstract static class PendingStatus extends FinancePlanStatus {

        public int getStatusIconResId() {
            // Returns -1 instead of a drawable id.
            return -1;
        }

        @Override
        public boolean isWaitingForSellOrResell() {
            return true;
        }
    }

    /**
     * Code 7; shows the fill time from the detail as its only info row.
     */
    private static class FullStatus extends FinancePlanStatus {
        @Override
        public String getDescription() {
            return "已满额";
        }

        @Override
        public int getDescriptionImageRes() {
            return R.drawable.order_full;
        }

        @Override
        public Map<String, String> getInfos(Context context) {
            Map<String, String> hashMap = new LinkedHashMap<String, String>();
            hashMap.put(context.getString(R.string.full_time_prefix), detail.fillTime);
            return hashMap;
        }

        @Override
        public String getStatusAction(Context context, Calendar now) {
            return context.getString(R.string.plan_order_full);
        }

        public int getStatusIconResId() {
            return R.drawable.finance_plan_order_full;
        }
    }

    /**
     * Code 3; its output matches FullStatus in every method.
     */
    private static class FullStatusLegacy extends FinancePlanStatus {

        @Override
        public String getDescription() {
            return "已满额";
        }

        @Override
        public int getDescriptionImageRes() {
            return R.drawable.order_full;
        }

        @Override
        public Map<String, String> getInfos(Context context) {
            Map<String, String> hashMap = new LinkedHashMap<String, String>();
            hashMap.put(context.getString(R.string.full_time_prefix), detail.fillTime);
            return hashMap;
        }

        @Override
        public String getStatusAction(Context context, Calendar now) {
            return context.getString(R.string.plan_order_full);
        }

        public int getStatusIconResId() {
            return R.drawable.finance_plan_order_full;
        }
    }

    /**
     * Code 9, and the fallback for any code createStatus does not know.
     */
    private static class OpenStatus extends FinancePlanStatus {
        @Override
        public String getDescription() {
            return "开放期";
        }

        @Override
        public int getDescriptionImageRes() {
            return R.drawable.open;
        }

        @Override
        public Map<String, String> getInfos(Context context) {
            Map<String, String> hashMap = new LinkedHashMap<String, String>();
            hashMap.put(context.getString(R.string.detail_profit_total), detail.earnInterest + "元");
            return hashMap;
        }

        @Override
        public String getStatusAction(Context context, Calendar now) {
            // Returns a literal equal to the description instead of a string resource.
            return "开放期";
        }

    }

    /**
     * Detail-path code 2; changes only the action text, and keeps the order intent and active
     * action from OrderableStatus.
     */
    private static class OrderStatus extends OrderableStatus {
        @Override
        public String getStatusAction(Context context, Calendar now) {
            return context.getString(R.string.plan_order);
        }
    }

    /**
     * Code 8; shows total earned interest and an in-profit action text.
     */
    private static class ProfitStatus extends FinancePlanStatus {

        @Override
        public String getDescription() {
            return "收益中";
        }

        @Override
        public int getDescriptionImageRes() {
            return R.drawable.inprofit;
        }

        @Override
        public Map<String, String> getInfos(Context context) {
            Map<String, String> hashMap = new LinkedHashMap<String, String>();
            hashMap.put(context.getString(R.string.detail_profit_total), detail.earnInterest + "元");
            return hashMap;
        }

        @Override
        public String getStatusAction(Context context, Calendar now) {
            return context.getString(R.string.plan_in_profit);
        }

        public int getStatusIconResId() {
            return R.drawable.finance_plan_in_profit;
        }

    }

    /**
     * Code 0; waiting for booking to open, with the hint from the detail.
     */
    private static class WaitingStatus extends PendingStatus {
        @Override
        public String getDescription() {
            return "等待预定";
        }

        @Override
        public int getDescriptionImageRes() {
            return R.drawable.order_waiting;
        }

        @Override
        public String getStatusAction(Context context, Calendar now) {
            return context.getString(R.string.plan_waiting);
        }

        @Override
        public String getStatusHint(Context context) {
            return detail.desc3;
        }
    }

    /**
     * Overrides only code 2, e.g. 2 gives OrderStatus instead of OrderableStatus; 7 passes through
     * to FullStatus.
     */
    private static FinancePlanStatus createDetailStatus(int unifyStatus) {
        FinancePlanStatus status = null;
        switch (unifyStatus) {
        case 2:
            status = new OrderStatus();
            break;
        default:
            status = createStatus(unifyStatus);
            break;
        }
        return status;
    }

    /**
     * Each code from 0 to 10 gets its own class; any other value, e.g. -1 or 11, gets OpenStatus.
     */
    private static FinancePlanStatus createStatus(int unifyStatus) {
        FinancePlanStatus status = null;
        switch (unifyStatus) {
        case 0:
            status = new WaitingStatus();
            break;
        case 1:
            status = new SellCountdownStatus();
            break;
        case 2:
            status = new OrderableStatus();
            break;
        case 3:
            status = new FullStatusLegacy();
            break;
        case 4:
            status = new UpcomingStatus();
            break;
        case 5:
            status = new ResellCountdownStatus();
            break;
        case 6:
            status = new JoinableStatus();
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
     * Left-pads single characters only: 4 gives "04", 38 stays "38", 125 stays "125".
     */
    private static String padTwoDigits(long amount) {
        String text = String.valueOf(amount);
        if (text.length() < 2) {
            text = "0" + text;
        }
        return text;
    }
    /**
     * Sent to the join screen by JoinableStatus.
     */
    protected String category;
    /**
     * Date text parsed by DateUtils.getCalendar for the countdown; set from the summary or the
     * detail.
     */
    protected String resellStartTime;
    protected String sellStartTime;
    /**
     * Stays null for statuses built by getStatus.
     */
    protected FinancePlanDetail detail;

    /**
     * Private, so only the classes nested here can subclass it.
     */
    private FinancePlanStatus() {

    }

    public abstract String getDescription();

    public abstract int getDescriptionImageRes();

    /**
     * Default for statuses with no info rows: an empty, unordered map.
     */
    public Map<String, String> getInfos(Context context) {
        return new HashMap<String, String>();
    }

    @Override
    public Intent getActionIntent(Context context, String productId) {
        // Null means this status has no action; only the join and order states build an intent.
        return null;
    }

    @Override
    public abstract String getStatusAction(Context context, Calendar now);

    /**
     * Null means no countdown; only the countdown subclasses return a time.
     */
    public Calendar getStatusEndTime() {
        return null;

    }

    /**
     * Highlights the status label with the selector background and status color when the plan is
     * pending or its action is active; otherwise it removes the background and greys the text.
     */
    public void initStatusLayout(TextView status) {
        Resources resources = status.getResources();
        if (isWaitingForSellOrResell() || isActionEffective()) {
            status.setBackgroundDrawable(resources.getDrawable(R.drawable.selector_btn_item_list_chosen));
            status.setTextColor(resources.getColor(R.color.status_color));
        } else {
            status.setBackgroundDrawable(null);
            status.setTextColor(status.getContext().getResources().getColor(R.color.homepage_grey));
        }
    }

    public boolean isProgressVisible() {
        return false;
    }

    @Override
    public boolean isTimerVisible() {
        return false;
    }

    public boolean isWaitingForSellOrResell() {
        return false;
    }

    /**
     * Overwrites both start times with the detail's own values, so the countdown uses the detail's
     * times.
     */
    private void applyDetail(FinancePlanDetail detail) {
        this.detail = detail;
        this.sellStartTime = this.detail.beginSellingTime;
        this.resellStartTime = this.detail.beginResellingTime;
    }

    /**
     * Time left is truncated to whole seconds and minutes are not capped at 60: 278,500 ms gives
     * 278 s, so 4 min 38 s and "04:38"; 3,725 s gives "62:05".
     */
    protected static String formatCountdown(Calendar calendar, Calendar now) {
        long diff = calendar.getTimeInMillis() - now.getTimeInMillis();

        long leftSeconds = diff / 1000;
        long minutes = leftSeconds / 60;
        long sec = leftSeconds % 60;
        // 04:38
        return padTwoDigits(minutes) + ":" + padTwoDigits(sec);
    }

    public static FinancePlanStatus getDetailStatus(FinancePlanDetail detail) {
        int unifyStatus = detail.unifyStatus;
        // Code 2 becomes OrderStatus here, where getStatus would give OrderableStatus.
        FinancePlanStatus status = createDetailStatus(unifyStatus);
        status.category = detail.category;
        // Must run after creation so that the getInfos and hint methods can read the detail.
        status.applyDetail(detail);
        return status;
    }

    /**
     * Leaves detail unset; only the times and category come from the summary.
     */
    public static FinancePlanStatus getStatus(FinancePlanSummary summary) {
        int unifyStatus = summary.unifyStatus;
        FinancePlanStatus status = createStatus(unifyStatus);
        status.resellStartTime = summary.beginResellingTime;
        status.sellStartTime = summary.beginSellingTime;
        status.category = summary.category;
        return status;
    }

    /**
     * If AccessStatus.getStatus returns a non-null status, that status is returned; only when it
     * returns null is the plan's own detail status built.
     */
    public static AccessStatus getStatusWithLoginCheck(FinancePlanDetail detail) {
        AccessStatus loginCheck = AccessStatus.getStatus();
        if (loginCheck == null) {
            loginCheck = getDetailStatus(detail);
        }
        return loginCheck;
    }

}
