/*
 * Decides which access gate blocks a user action and gives the UI what it needs to clear it: a
 * button label, a hint and an Intent to the screen that resolves the gate. The static factories
 * check LoginState in order, login first and then a security level, and return null once every
 * check passes, so callers treat null as permission to proceed. Each call returns a new status
 * object that holds no state.
 */
package com.priratra.finance.activity;

import android.content.Context;
import android.content.Intent;

import com.priratra.finance.R;
import com.priratra.finance.activity.myaccount.UserSafeActivity;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.LoginState;

import java.util.Calendar;

public abstract class AccessStatus {

    /**
     * Builds the Intent to the screen that resolves this gate; productId ends up in the Intent
     * only where a subclass puts it there.
     */
    public abstract Intent getActionIntent(Context context, String productId);

    /**
     * Label for the action button; both subclasses here ignore the Calendar argument.
     */
    public abstract String getStatusAction(Context context, Calendar calendar);

    /**
     * Defaults to false, and neither subclass here overrides it.
     */
    public boolean isTimerVisible() {
        return false;
    }

    public boolean isActionEffective() {
        return false;
    }
    
    public String getStatusHint(Context context) {
        return null;
    }
    
    /**
     * Checks only login, so a logged-in user gets null even without a passed security level.
     */
    public static AccessStatus getStatus() {
        if (!LoginState.isUserLogin()) {
            return new LoginStatus();
        }
        return null;
    }

    public static AccessStatus getFundStatusWithAuthenticate() {
        if (!LoginState.isUserLogin()) {
            return new LoginStatus();
        }
        if (!LoginState.isSecurityLevelPass()) {
            return new SecurityStatus();
        }
        return null;
    }

    /**
     * Same order as getFundStatusWithAuthenticate, but the second step uses the exchange-specific
     * security check.
     */
    public static AccessStatus getExchangeStatusWithAuthenticate() {
        if (!LoginState.isUserLogin()) {
            return new LoginStatus();
        }
        if (!LoginState.isExchangeSecurityLevelPass()) {
            return new SecurityStatus();
        }
        return null;
    }
    

    public static class LoginStatus extends AccessStatus {

        @Override
        public Intent getActionIntent(Context context, String productId) {
            // Precondition: context must be a BaseActivity, or this cast throws ClassCastException
            // before any Intent is built.
            AnalyticsEvents.loginEvent((BaseActivity) context);
            Intent intent = new Intent(context, LoginRegisterActivity.class);
            intent.putExtra("type", 1);
            // Lets the launched screen report which gate was opened; SecurityStatus passes 257
            // under the same key.
            intent.putExtra("REQUEST_KEY", 256);
            intent.putExtra("PRODUCT_ID", productId);
            return intent;
        }

        @Override
        public String getStatusAction(Context context, Calendar end) {
            return context.getString(R.string.login);
        }

        @Override
        public boolean isActionEffective() {
            return true;
        }
        
        @Override
        public String getStatusHint(Context context) {
            return context.getString(R.string.login);
        }
    }

    public static class SecurityStatus extends AccessStatus {

        @Override
        public Intent getActionIntent(Context context, String productId) {
            AnalyticsEvents.userSafeEvent((BaseActivity) context);
            Intent intent = new Intent(context, UserSafeActivity.class);
            intent.putExtra("REQUEST_KEY", 257);
            return intent;
        }

        @Override
        public String getStatusAction(Context context, Calendar end) {
            return context.getString(R.string.authenticate_action);
        }

        @Override
        public boolean isActionEffective() {
            return true;
        }
        
        @Override
        public String getStatusHint(Context context) {
            return context.getString(R.string.authenticate_hint);
        }
    }
}
