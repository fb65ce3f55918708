/*
 * Turns a plan's integer status into an object that supplies the list row's action text, icon,
 * background drawable and tap intent. getStatus and getStatusWithLoginCheck pick a subclass
 * through createStatus and copy in the plan's begin-selling time, which only CountdownStatus reads
 * to compute its end time and its mm:ss text. The base class supplies defaults: no intent, a gray
 * background, no end time and not waiting. Subclasses override these case by case, and
 * CountdownHandler uses getStatusEndTime and isTimerVisible to move status 1 to 2 when the
 * countdown ends.
 */
package com.priratra.finance.activity.salaryplan;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.priratra.finance.R;
import com.priratra.finance.activity.AccessStatus;
import com.priratra.finance.data.SalaryPlanBase;
import com.priratra.finance.ui.RingProgressDrawable;
import com.priratra.finance.ui.RingProgressDrawable.RingBuilder;
import com.priratra.finance.utils.DateUtils;

import java.util.Calendar;

public abstract class Status extends AccessStatus {

    /**
     * Raw begin-selling time text, parsed by DateUtils.getCalendar whenever a countdown needs it.
     */
    protected String beginSellingTime;

    private static Status createStatus(int statusType) {
        Status status = null;
        // Codes 0 to 5 map to waiting, countdown, join-now and in-profit, and both 4 and 5 map to
        // exited. Any other code, negative ones included, yields an EmptyStatus, so the result is
        // never null.
        switch (statusType) {
        case 0:
            status = new WaitingStatus();
            break;
        case 1:
            status = new CountdownStatus();
            break;
        case 2:
            status = new JoinNowStatus();
            break;
        case 3:
            status = new InProfitStatus();
            break;
        case 4:
            status = new ExitedStatus();
            break;
        case 5:
            status = new ExitedStatus();
            break;
        default:
            status = new EmptyStatus();
        }
        return status;
    }

    private static String padTwoDigits(long num) {
        String numText = String.valueOf(num);
        // Pads only single characters: 5 becomes "05", while 125 stays "125".
        if (numText.length() < 2) {
            numText = "0" + numText;
        }
        return numText;
    }

    protected static String formatCountdown(Calendar endTime, Calendar now) {
        // Minutes are not wrapped into hours, so 3725 seconds left gives "62:05". The division
        // drops partial seconds, so 1999 ms counts as 1 s. If endTime is before now, both parts
        // come out negative, because Java division and remainder keep the sign.
        long intervalSecond = (endTime.getTimeInMillis() - now.getTimeInMillis()) / 1000;
        long minute = intervalSecond / 60;
        long second = intervalSecond % 60;
        return padTwoDigits(minute) + ":" + padTwoDigits(second);
    }

    public static Status getStatus(SalaryPlanBase salaryPlan) {
        Status status = Status.createStatus(salaryPlan.status);
        // The begin-selling time is copied in so that countdown statuses can compute their end
        // time.
        status.beginSellingTime = salaryPlan.beginSellingTime;
        return status;
    }

    public static AccessStatus getStatusWithLoginCheck(int statusType, String beginTime) {
        // A non-null AccessStatus from the parent class takes precedence over the plan status and
        // is returned as it is.
        AccessStatus accessStatus = AccessStatus.getStatus();
        if (accessStatus == null) {
            accessStatus = Status.createStatus(statusType);
            ((Status)accessStatus).beginSellingTime = beginTime;
        }
        return accessStatus;
    }

    @Override
    public Intent getActionIntent(Context context, String productId) {
        // Null means no screen opens on tap; EmptyStatus, ExitedStatus and InProfitStatus keep
        // this default.
        return null;
    }

    protected Drawable getBackgroundDrawable(Context context, double percent) {
        return context.getResources().getDrawable(R.drawable.gray_round_background);
    }

    @Override
    public abstract String getStatusAction(Context context, Calendar now);

    public Calendar getStatusEndTime() {
        // Null for every status except CountdownStatus, which CountdownHandler queries only when
        // isTimerVisible is true.
        return null;
    }

    protected abstract int getStatusIconResId();

    public boolean isWaitingForSell() {
        return false;
    }

    private static class EmptyStatus extends Status {
        @Override
        public String getStatusAction(Context context, Calendar now) {
            return "";
        }

        @Override
        protected int getStatusIconResId() {
            // Unknown codes report -1 instead of a drawable id.
            return -1;
        }
    }

    private static class ExitedStatus extends Status {
        @Override
        public String getStatusAction(Context context, Calendar now) {
            return context.getString(R.string.plan_exited);
        }

        @Override
        protected int getStatusIconResId() {
            return R.drawable.invest_quit;
        }
    }

    private static class InProfitStatus extends Status {
        @Override
        public String getStatusAction(Context context, Calendar now) {
            return context.getString(R.string.plan_in_profit);
        }

        @Override
        public int getStatusIconResId() {
            return R.drawable.invest_full;
        }
    }

    public static class JoinNowStatus extends Status {
        @Override
        public Intent getActionIntent(Context context, String productId) {
            // Opens the first-join screen with the product id as the PRODUCT_ID extra.
            Intent intent = new Intent(context, FirstJoinSalaryPlanActivity.class);
            intent.putExtra("PRODUCT_ID", productId);
            return intent;
        }

        @Override
        public Drawable getBackgroundDrawable(Context context, double percent) {
            Resources resources = context.getResources();
            RingProgressDrawable drawable = new RingBuilder()
                .setRingWidth(context.getResources().getDimensionPixelSize(R.dimen.list_item_ring_width))
                .setOutlineColor(resources.getColor(R.color.ring_bg_color))
                .setRingColor(resources.getColor(R.color.dark_blue))
                .setCenterColor(resources.getColor(android.R.color.transparent))
                .create();
            // percent is on a 0 to 100 scale while the ring takes a fraction, so 45 becomes 0.45.
            drawable.setProgress((float)(percent / 100));
            return drawable;
        }

        @Override
        public String getStatusAction(Context context, Calendar now) {
            return context.getString(R.string.plan_join_rightnow);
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
     * Inherits the waiting status's detail intent, black ring, icon 0 and isWaitingForSell, and
     * replaces only the action text with the time left before selling begins.
     */
    public static class CountdownStatus extends WaitingStatus {
        private String formatRemaining(Calendar now) {
            // The countdown target is the begin-selling time itself, parsed again on each call.
            Calendar endTime = DateUtils.getCalendar(beginSellingTime);
            return formatCountdown(endTime, now);
        }

        @Override
        public String getStatusAction(Context context, Calendar now) {
            return formatRemaining(now);
        }

        @Override
        public Calendar getStatusEndTime() {
            return DateUtils.getCalendar(beginSellingTime);
        }

        @Override
        public boolean isTimerVisible() {
            // Makes CountdownHandler tick this row every second and promote it once its end time
            // passes.
            return true;
        }
    }

    public static class WaitingStatus extends Status {
        @Override
        public Intent getActionIntent(Context context, String productId) {
            // Waiting plans open the detail screen instead of the join screen, again passing the
            // product id as PRODUCT_ID.
            Intent intent = new Intent(context, SalaryPlanDetailActivity.class);
            intent.putExtra("PRODUCT_ID", productId);
            return intent;
        }

        @Override
        public Drawable getBackgroundDrawable(Context context, double percent) {
            return context.getResources().getDrawable(R.drawable.black_ring);
        }

        @Override
        public String getStatusAction(Context context, Calendar now) {
            return context.getString(R.string.plan_waiting);
        }

        @Override
        public int getStatusIconResId() {
            return 0;
        }

        @Override
        public boolean isWaitingForSell() {
            return true;
        }
    }
}
