/*
 * Unlock screen that asks the user to redraw the saved gesture pattern. Drawings go to a pattern
 * listener, and taps go to click and dialog listeners; each is built with this activity and can
 * call back into handleUnlockState or notifyEscape. attemptCount is written to LockPatternStorage
 * in onPause and read back in onResume, so wrong tries count across leaving the screen.
 * handleUnlockState redraws the prompt and enables or locks the grid, and notifyEscape performs
 * each way out. Pressing Back twice quits the app.
 */
package com.priratra.finance.activity.gesture;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.constants.ServerUrls;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.AppLogger;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.ImageOptions;
import com.priratra.finance.utils.ToastUtil;
import com.priratra.finance.utils.LoginState;
import com.priratra.finance.ui.dialog.CommonDialog;

public class ConfirmLockPatternActivity extends BaseActivity
		implements BaseApplication.Marker {
	/**
	 * Ways of leaving this screen, all handled by notifyEscape.
	 */
	static enum EscapeReason {
		PATTERN_MATCHED, FORGOT_LOCK_PATTERN, CHANGE_ACCOUNT, TRY_TOO_MANY_TIMES
	}

	/**
	 * Picks how handleUnlockState redraws the prompt and whether the grid accepts input.
	 */
	static enum UnlockState {
		NeedToUnlock, NeedToUnlockWrong, LockTryTooManyTimes
	}

	LockPatternView lockPatternView;
	LockPatternStorage lockPatternStore;
	/**
	 * Wrong attempts so far. This class only loads and saves it; the remaining-tries hint shows 5
	 * minus this value.
	 */
	int attemptCount;
	private TextView guideText;
	/**
	 * The first Back press shows a toast and queues message 3 on the handler; a second press quits
	 * the app.
	 */
	int backPressCount = 0;

	private Handler handler = new ConfirmLockPatternHandler(this);

	Runnable clearRunnable = new ClearPatternRunnable(this);

	final void postClearPattern() {
		// Removing before posting keeps one wipe pending, which fires 2000 ms after the latest
		// call.
		lockPatternView.removeCallbacks(clearRunnable);
		lockPatternView.postDelayed(clearRunnable, 2000L);
	}

	private LockPatternView.PatternListener patternListener = new PatternEventListener(
			this);

	private void loadAvatar(ImageView avatar, String url) {
		// A failed load or an empty URL shows head_default instead.
		ImageLoader.getInstance()
				.displayImage(
						url,
						avatar,
						ImageOptions.getProductDefaultOptionsBuilder()
								.showImageOnFail(R.drawable.head_default)
								.showImageForEmptyUri(R.drawable.head_default)
								.build());
	}

	void notifyEscape(EscapeReason stage) {
		AppLogger.d("escape stage " + stage.name());
		switch (stage) {
		case PATTERN_MATCHED:
			// A match records the gesture authentication expiry time in LoginState and closes this
			// screen.
			LoginState.setLockPatternAuthenticationExpiredTime();
			finish();
			break;
		case FORGOT_LOCK_PATTERN:
			// Forgetting logs out and deletes the stored pattern before opening the main tab on
			// the account page.
			LoginState.clearLoginStatus();
			lockPatternStore.clearLockPattern();
			IntentNavigator.gotoMainTabActivity(this, "my_account");
			finish();
			break;
		case CHANGE_ACCOUNT:
			// Switching account logs out but keeps the stored pattern.
			LoginState.clearLoginStatus();
			IntentNavigator.gotoMainTabActivity(this, "my_account");
			finish();
			break;
		case TRY_TOO_MANY_TIMES:
			// Only navigation is left here, because LockTryTooManyTimes has already logged out and
			// cleared the pattern.
			IntentNavigator.gotoMainTabActivity(this, "my_account");
			finish();
			break;
		default:
			break;
		}
	}

	void handleUnlockState(UnlockState newState) {
		switch (newState) {
		case NeedToUnlock:
			guideText.setText(LoginState.getEncryptUserName());
			lockPatternView.setEnabled(true);
			lockPatternView.enableInput();
			break;
		case NeedToUnlockWrong:
			guideText.setTextColor(getResources().getColor(R.color.gesture_notice_error_color));
			// For example, an attemptCount of 2 shows 3 tries remaining.
			guideText.setText(getString(R.string.available_try_times_hint, 5 - attemptCount));
			guideText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.gesture_notice_text_shake));
			lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			lockPatternView.setEnabled(true);
			lockPatternView.enableInput();
			break;
		case LockTryTooManyTimes:
			// Logout and pattern removal happen before the dialog, so they take effect whatever
			// the user then does.
			LoginState.clearLoginStatus();
			lockPatternStore.clearLockPattern();
			showGestureTryTooMuchTimesDialog();
			lockPatternView.clearPattern();
			// Disabling the grid stops further drawing while the dialog is up.
			lockPatternView.setEnabled(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		backPressCount++;
		// On the first press the count becomes 1 and only the toast shows; the second press
		// reaches 2 and quits.
		if (backPressCount >= 2) {
			IntentNavigator.quitApp(this);
		} else {
			ToastUtil.makeText(this, R.string.force_quit_gesture_notice,
					Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessageDelayed(3, 2000);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullContentView(R.layout.confirm_lock_pattern);

		lockPatternStore = new LockPatternStorage(this);

		lockPatternView = (LockPatternView) findViewById(R.id.lockPattern);
		lockPatternView.setOnPatternListener(patternListener);

		((RelativeLayoutWithDefaultTouchRecepient) findViewById(R.id.topLayout))
				.setDefaultTouchRecepient(lockPatternView);

		guideText = (TextView) findViewById(R.id.guide_text);

		ImageView avatar = (ImageView) findViewById(R.id.user_avatar);
		String avatarUrl = BaseApplication.getContext().getUserVo().avatar;
		// The avatar is requested only for a non-empty URL; otherwise the layout's own image
		// stays.
		if (!(TextUtils.isEmpty(avatarUrl))) {
			loadAvatar(avatar, ServerUrls.getImageUrl(avatarUrl));
		}
		((TextView) findViewById(R.id.forget_lock_pattern))
				.setOnClickListener(new ForgetClickListener(this));

		((TextView) findViewById(R.id.switch_account))
				.setOnClickListener(new SwitchAccountClickListener(this));

		// onResume runs NeedToUnlock again after reloading attemptCount.
		handleUnlockState(UnlockState.NeedToUnlock);
	}

	@Override
	public void onPause() {
		// The count is saved before super.onPause so it is stored each time the screen is left.
		lockPatternStore.saveAttemptNumbers(attemptCount);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Storage is reread on each resume, so a count saved on pause is restored.
		attemptCount = lockPatternStore.getAttemptNumbers();
		AppLogger.d("wrong attempt numbers is " + attemptCount);
		handleUnlockState(UnlockState.NeedToUnlock);
	}

	public void showForgetLockPatternDialog() {
		CommonDialog dialog = new CommonDialog(this, 302);
		dialog.setMessage(getString(R.string.forget_lock_pattern_to_relogin));
		dialog.setNegativeButton(getString(R.string.cancel),
				new CancelDialogClickListener(this));
		dialog.setPositiveButton(getString(R.string.relogin),
				new ForgotPatternDialogListener(this));

		dialog.show();
	}

	public void showGestureTryTooMuchTimesDialog() {
		CommonDialog dialog = new CommonDialog(this, 300);
		dialog.setMessage(getString(R.string.gesture_try_too_many_times));
		dialog.setNegativeButton(getString(R.string.confirm),
				new TooManyTimesDialogListener(this));
		// Back and outside touches cannot close this dialog, so its confirm button is the only way
		// out.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public void showSwitchAccountDialog() {
		CommonDialog dialog = new CommonDialog(this, 302);
		dialog.setMessage(getString(R.string.switch_account_notice));
		dialog.setNegativeButton(getString(R.string.cancel),
				new DismissDialogClickListener(this));
		dialog.setPositiveButton(getString(R.string.go_on),
				new SwitchConfirmListener(this));

		dialog.show();
	}
}
