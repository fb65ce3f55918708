/*
 * Maps a plan's data to a status object that owns a single button action. getUserFinancePlanStatus
 * picks a subclass from the mode string; each subclass constructor passes the info to the base,
 * then creates its matching action with a title, an enabled flag and, for some, analytics event
 * names. Actions read the status's planInfo back when they build their Intent, which is why the
 * base constructor stores it before the action exists. getStatusIconRes separately maps the plan
 * type to a drawable.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.Context;
import android.content.Intent;

import com.priratra.finance.R;

public abstract class FinancePlanStatus {
    public FinancePlanAction action;
    FinancePlanInfo planInfo;

    FinancePlanStatus(FinancePlanInfo info) {
        this.planInfo = info;
    }

    /**
     * Each mode from "1" to "8" selects one subclass; any other mode, such as "9", falls back to
     * RenewStatus, a disabled renew button. A null mode makes the string switch throw
     * NullPointerException.
     */
    public static FinancePlanStatus getUserFinancePlanStatus(FinancePlanInfo planInfo) {
        switch (planInfo.getMode()) {
            case "1":
                return new RenewableStatus(planInfo);
            case "2":
                return new RenewableJoinStatus(planInfo);
            case "3":
                return new RenewedStatus(planInfo);
            case "4":
                return new ExpiredRenewedStatus(planInfo);
            case "5":
                return new AddMoneyStatus(planInfo);
            case "6":
                return new RenewStatus(planInfo);
            case "7":
                return new ExitingStatus(planInfo);
            case "8":
                return new ExitStatus(planInfo);
        }

        return new RenewStatus(planInfo);
    }

    /**
     * Returns 0 for any type other than the three listed, which is not a valid resource id; a null
     * type throws NullPointerException.
     */
    public int getStatusIconRes() {
        int resId = 0;
        switch (planInfo.getType()) {
            case "HOLD_PLAN":
                resId = R.drawable.state_held;
                break;
            case "EXITING_PLAN":
                resId = R.drawable.state_quiting;
                break;
            case "EXIT_PLAN":
                resId = R.drawable.quit;
                break;
        }
        return resId;
    }

    /**
     * Base for the button a status shows: title is its label and enabled its state; listEventName
     * is logged by HoldPlanActionClickListener when non-empty, and detailEventName is set only by
     * some statuses.
     */
    public static abstract class FinancePlanAction {
        public String title;
        public String listEventName;
        public String detailEventName;
        public boolean enabled;

        FinancePlanAction(String title, boolean enabled) {
            this.title = title;
            this.enabled = enabled;
        }

        /**
         * Returns null when the action has nothing to launch; HoldPlanActionClickListener checks
         * for this before starting anything.
         */
        public abstract Intent getIntent(Context context);
    }

    /**
     * Mode "8": a disabled exit button whose action launches nothing.
     */
    public static class ExitStatus extends FinancePlanStatus {
        ExitStatus(FinancePlanInfo info) {
            super(info);
            this.action = new ExitNoopAction(this, "退出", false);
        }
    }

    /**
     * Mode "7": the enabled exit action, which sets a list event name but no detail event name.
     */
    public static class ExitingStatus extends FinancePlanStatus {
        ExitingStatus(FinancePlanInfo info) {
            super(info);
            this.action = new ExitFinancePlanAction(this, "退出", true);
            this.action.listEventName = "Listyouxuantuichu";
        }
    }

    /**
     * Used for mode "6" and for every unrecognised mode: a disabled renew button with no Intent.
     */
    public static class RenewStatus extends FinancePlanStatus {
        RenewStatus(FinancePlanInfo info) {
            super(info);
            this.action = new RenewNoopAction(this, "续期", false);
        }
    }

    /**
     * Mode "5": an enabled add-money action that opens JoinFinancePlanActivity and sets both event
     * names.
     */
    public static class AddMoneyStatus extends FinancePlanStatus {
        AddMoneyStatus(FinancePlanInfo info) {
            super(info);
            this.action = new JoinFinancePlanAction(this, "追加金额", true);
            this.action.listEventName = "ListJoin";
            this.action.detailEventName = "PurchasedUPlanDetailJoin";
        }
    }

    /**
     * Modes "3" and "4" show the same disabled title through different action classes, and both
     * return a null Intent.
     */
    public static class RenewedStatus extends FinancePlanStatus {
        RenewedStatus(FinancePlanInfo info) {
            super(info);
            this.action = new RenewedAction(this, "已续期", false);
        }
    }

    public static class ExpiredRenewedStatus extends FinancePlanStatus {
        ExpiredRenewedStatus(FinancePlanInfo info) {
            super(info);
            this.action = new ExpiredRenewedNoopAction(this, "已续期", false);
        }
    }

    /**
     * Modes "2" and "1" differ only in their action class; both open FinancePlanRenewActivity with
     * the same extras and the same event names.
     */
    public static class RenewableJoinStatus extends FinancePlanStatus {
        RenewableJoinStatus(FinancePlanInfo info) {
            super(info);
            this.action = new RenewXuqiPlanAction(this, "续期", true);
            this.action.listEventName = "Listxuqi";
            this.action.detailEventName = "PurchasedUPlanDetailxuqi";
        }
    }

    public static class RenewableStatus extends FinancePlanStatus {
        RenewableStatus(FinancePlanInfo info) {
            super(info);
            this.action = new RenewXuqiAction(this, "续期", true);
            this.action.listEventName = "Listxuqi";
            this.action.detailEventName = "PurchasedUPlanDetailxuqi";
        }
    }
}
