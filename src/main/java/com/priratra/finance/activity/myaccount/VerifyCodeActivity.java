/*
 * Runs a once-a-second countdown for a button. startCountdown disables the button, stores the
 * count through setTimerNumber and starts a CountdownThread that posts ticks to handler.
 */
package com.priratra.finance.activity.myaccount;

import android.os.Handler;
import android.widget.TextView;

import com.priratra.finance.data.CountDownTimerData;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.PreferenceStore;

/**
 * Base for screens with a countdown button. getTimerNumber supplies the seconds left and getTimerKey
 * supplies the preference key for the saved timer.
 */
public abstract class VerifyCodeActivity extends BaseActivity {
    public TextView countdownButton;
    /**
     * Created along with the activity, so posted ticks run on the thread that built it.
     */
    Handler handler = new Handler();
    protected abstract int getTimerNumber();
    protected abstract String getRegetText();
    protected abstract String getTimerKey();

    protected void startCountdown(int seconds) {
        countdownButton.setEnabled(false);
        setTimerNumber(seconds);
        new CountdownThread(this).start();
    }

    protected void restoreCountdown() {
        PreferenceStore store = PreferenceStore.getInstance();
        CountDownTimerData data = store.getPreferences(getTimerKey(),
                CountDownTimerData.class,
                null);
        if (data != null) {
            long oldTime = data.currentTime;
            // Seconds left is the saved count minus whole seconds elapsed. For example, 60 saved
            // 25.9 s ago gives 35, while 60 s or more gives nothing to restart.
            int lastLeft = (int) (data.lastCount -
                    ((System.currentTimeMillis() - oldTime) / 1000));
            if (lastLeft > 0) {
                startCountdown(lastLeft);
            }
        }
    }

    public abstract void setTimerNumber(int i);

}
