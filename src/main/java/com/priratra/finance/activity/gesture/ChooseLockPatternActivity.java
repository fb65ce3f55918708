/*
 * Has the user draw a new gesture pattern twice and saves it once both drawings match.
 * LockPatternView reports each finished drawing to onPatternDetected, which picks a Stage.
 * setStage sets the guide text colour and message from that stage, then does the stage's own work:
 * clearing, scheduling a delayed wipe of the grid, showing the reset button, or saving.
 * firstPattern carries the first valid drawing between calls. A scheduled wipe is cancelled
 * whenever a new drawing starts or the pattern is cleared.
 */
package com.priratra.finance.activity.gesture;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseLockPatternActivity extends BaseActivity implements LockPatternView.PatternListener {
	/**
	 * Each stage pairs a message resource with an error flag; error stages shake the guide text
	 * and colour it red in setStage.
	 */
	enum Stage {
		/**
		 * 绘制手势密码
		 */
		Introduction(R.string.draw_lock_pattern, false), 
		/**
		 * 至少连接4个点
		 */
		ChoiceTooShort(R.string.min_lock_pattern_size_notice, true), 
		/**
		 * 再次绘制密码
		 */
		FirstChoiceValid(R.string.draw_lock_pattern_again, false),
		/**
		 * 两次密码不一致
		 */
		ConfirmWrong(R.string.lock_pattern_different_notice, true), 
		/**
		 * 设置成功
		 */
		ChoiceConfirmed(R.string.lock_pattern_set_success, false);

		final int messageRes;
		final boolean error;

		private Stage(int id, boolean error) {
			this.messageRes = id;
			this.error = error;
		}
	}

	private static final int VOICE_LOCK_PATTERN = 1;
	private static final int MESSAGE_FAST_QUIT = 3;
	private final List<LockPatternView.Cell> presetCells = Collections
			.unmodifiableList(CollectionUtils.newArrayList(LockPatternView.Cell.of(0, 0),
					LockPatternView.Cell.of(0, 1), LockPatternView.Cell.of(1, 1),
					LockPatternView.Cell.of(2, 1), LockPatternView.Cell.of(2, 2)));

	/**
	 * Holds the first drawing of at least 4 cells. Null means no first choice has been made yet.
	 * It is reset by Introduction and after saving.
	 */
	private List<LockPatternView.Cell> firstPattern = null;
	private Stage stage = Stage.Introduction;

	TextView resetButton;
	LockPatternView lockPatternView;
	private Runnable clearRunnable = new ClearPatternTask(this);
	private TextView guideText;
	private LockPatternView smallIndicator;
	private LockPatternStorage lockPatternStore;

	private void postClearPattern() {
		// Removing before posting keeps at most one wipe pending, so it runs 2000 ms after the
		// latest call.
		lockPatternView.removeCallbacks(clearRunnable);
		lockPatternView.postDelayed(clearRunnable, 2000L);
	}

	void setStage(Stage newStage) {
		stage = newStage;

		if (stage.error) {
			Animation shake = AnimationUtils.loadAnimation(this,
					R.anim.gesture_notice_text_shake);
			guideText.startAnimation(shake);
			guideText.setTextColor(getResources().getColor(R.color.gesture_notice_error_color));
		} else {
			guideText.setTextColor(getResources().getColor(R.color.alpha80_white));
		}

		if (stage == Stage.ChoiceTooShort) {
			// The too-short message is formatted with 4, the same minimum that onPatternDetected
			// checks.
			String message = getResources().getString(stage.messageRes, 4);
			guideText.setText(message);
		} else {
			guideText.setText(stage.messageRes);
		}

		// Correct is set first, and only the ChoiceTooShort and ConfirmWrong cases switch it to
		// Wrong below.
		lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);

		switch (stage) {
		case Introduction:
			firstPattern = null;
			lockPatternView.clearPattern();
			smallIndicator.clearPattern();
			break;
		case ChoiceTooShort:
			lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			postClearPattern();
			break;
		case FirstChoiceValid:
			postClearPattern();
			break;
		case ChoiceConfirmed:
			lockPatternView.disableInput();
			guideText.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.setting_gesture_success, 0, 0, 0);
			// The pattern is saved before firstPattern is nulled, because the save reads it.
			lockPatternStore.saveLockPattern(firstPattern);
			firstPattern = null;
			// The caller receives result code 1, and MESSAGE_FAST_QUIT reaches the handler 1000 ms
			// later.
			setResult(VOICE_LOCK_PATTERN);
			handler.sendEmptyMessageDelayed(MESSAGE_FAST_QUIT, 1000);
			break;
		case ConfirmWrong:
			lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			postClearPattern();
			// The reset button appears only after the two drawings differ.
			resetButton.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_lock_pattern);
		setTitle(R.string.set_gesture_password);

		lockPatternStore = new LockPatternStorage(this);
		// The guide screen opens on top only when storage reports it has never been shown.
		if (!lockPatternStore.isGestureGuideEverShow()) {
			IntentNavigator.gotoActivity(this, LockPatternGuideActivity.class);
		}

		lockPatternView = (LockPatternView) findViewById(R.id.lockPattern);
		lockPatternView.setOnPatternListener(this);

		((RelativeLayoutWithDefaultTouchRecepient) findViewById(R.id.topLayout))
				.setDefaultTouchRecepient(lockPatternView);

		guideText = (TextView) findViewById(R.id.guide_text);
		smallIndicator = (LockPatternView) findViewById(R.id.pattern_small_indicator);
		// The small grid is display-only; it mirrors the first valid drawing.
		smallIndicator.disableInput();

		resetButton = (TextView) findViewById(R.id.reset_pattern);
		resetButton.setOnClickListener(new ResetClickListener(this));
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new StageHandler(this);

	@Override
	public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
	}

	@Override
	public void onPatternCleared() {
		lockPatternView.removeCallbacks(clearRunnable);
	}

	@Override
	public void onPatternDetected(List<LockPatternView.Cell> pattern) {
		// The length check comes first. A 3-cell drawing always gives ChoiceTooShort, even during
		// confirmation, and leaves firstPattern unchanged.
		if (pattern.size() < 4) {
			setStage(Stage.ChoiceTooShort);
			return;
		} else if (firstPattern == null) {
			// The first choice is kept as a separate copy of the reported list, and the drawing is
			// mirrored on the small grid.
			firstPattern = new ArrayList<LockPatternView.Cell>(pattern);
			smallIndicator.setPattern(LockPatternView.DisplayMode.Correct, pattern);
			setStage(Stage.FirstChoiceValid);
			return;
		} else {
			// List.equals compares cells position by position, so the same cells drawn in a
			// different order count as a mismatch.
			if (firstPattern.equals(pattern)) {
				setStage(Stage.ChoiceConfirmed);
				return;
			}
		}

		// This is reached only when a second drawing differs from firstPattern. firstPattern is
		// kept, so the user can try the confirmation again.
		setStage(Stage.ConfirmWrong);
	}

	@Override
	public void onPatternStart() {
		lockPatternView.removeCallbacks(clearRunnable);
	}
}
