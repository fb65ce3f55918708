/*
 * Robolectric tests for the gesture lock. They cover choosing a pattern by drawing it twice, being
 * asked for it after the app comes back from the background, counting down wrong tries until
 * logout, asking for the login password before a saved pattern is changed, and the forget and
 * switch-account options on the confirm screen. The static helpers turn dot numbers into touch
 * drags and cells, start the confirm screen, read the guide text, and seed a logged-in user whose
 * L-shaped pattern is saved straight to LockPatternStorage. Each test drives the screens through
 * views, then checks LoginState and the storage that the screens share.
 */
package com.priratra.finance.activity.gesture;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.priratra.finance.AppDriver;
import com.priratra.finance.AppTest;
import com.priratra.finance.R;
import com.priratra.finance.activity.main.MainTabActivity;
import com.priratra.finance.activity.myaccount.UserSafeActivity;
import com.priratra.finance.utils.LoginState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GestureLockTest extends AppTest {
	/**
	 * Both patterns have four dots, the minimum the choose screen accepts, so COLUMN fails only by
	 * not matching. L_SHAPE runs along the top row and down the right side; COLUMN runs down the
	 * left column and onto the bottom middle.
	 */
	private static final int[] L_SHAPE = {0, 1, 2, 5};
	private static final int[] COLUMN = {0, 3, 6, 7};

	/** Drags across the dots (numbered 0-8 row by row) as a finger would. */
	static void draw(LockPatternView view, int... dots) {
		// One timestamp serves as down time and event time for every event, so all of them belong
		// to a single gesture.
		long t = SystemClock.uptimeMillis();
		// The view is split into thirds, and each dot's centre lies at (column + 0.5) × w and (row
		// + 0.5) × h. For example, dot 5 has column 2 and row 1, so it is touched at x = 2.5w, y =
		// 1.5h.
		float w = view.getWidth() / 3f;
		float h = view.getHeight() / 3f;
		for (int i = 0; i < dots.length; i++) {
			// Only the first dot gets DOWN; the following dots are MOVEs, so they join the same
			// stroke.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, w * (dots[i] % 3 + 0.5f), h * (dots[i] / 3 + 0.5f), 0));
		}
		int last = dots[dots.length - 1];
		// The stroke is closed with an UP over the last dot, so each call to draw is one complete
		// entry.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, w * (last % 3 + 0.5f), h * (last / 3 + 0.5f), 0));
	}

	/**
	 * Uses the same row-major numbering as draw, giving Cell.of(row, column). For example, dot 5
	 * becomes row 1, column 2.
	 */
	static List<LockPatternView.Cell> cells(int... dots) {
		List<LockPatternView.Cell> cells = new ArrayList<>();
		for (int dot : dots) {
			cells.add(LockPatternView.Cell.of(dot / 3, dot % 3));
		}
		return cells;
	}

	/**
	 * Saves the pattern directly, without the choose screen, and returns the storage so a test can
	 * later check whether the pattern is still enabled.
	 */
	static LockPatternStorage loggedInWithPattern() {
		AppDriver.logIn("13800000000");
		LockPatternStorage storage = new LockPatternStorage(RuntimeEnvironment.getApplication());
		storage.saveLockPattern(cells(L_SHAPE));
		return storage;
	}

	static ConfirmLockPatternActivity startConfirm() {
		return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ConfirmLockPatternActivity.class));
	}

	static String guide(Activity activity) {
		return ((TextView) activity.findViewById(R.id.guide_text)).getText().toString();
	}

	@Test
	public void patternIsDrawnTwiceAndSavedAndTooFewDotsAreRefused() {
		ChooseLockPatternActivity choose = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ChooseLockPatternActivity.class));
		// Starting the choose screen also launches the guide activity, and startedClass reports
		// that launch.
		assertEquals(LockPatternGuideActivity.class.getName(), AppDriver.startedClass());
		LockPatternView pattern = (LockPatternView) choose.findViewById(R.id.lockPattern);
		assertEquals(choose.getString(R.string.draw_lock_pattern), guide(choose));

		// Three dots fall below the four-dot minimum, so the notice names 4 and the stroke is
		// discarded; the L_SHAPE that follows counts as the first entry.
		draw(pattern, 0, 1, 2);
		assertEquals(choose.getString(R.string.min_lock_pattern_size_notice, 4), guide(choose));
		draw(pattern, L_SHAPE);
		assertEquals(choose.getString(R.string.draw_lock_pattern_again), guide(choose));
		// A second entry that differs gets the mismatch notice and shows the reset button. Drawing
		// L_SHAPE again then matches the first entry and saves it.
		draw(pattern, COLUMN);
		assertEquals(choose.getString(R.string.lock_pattern_different_notice), guide(choose));
		assertEquals(View.VISIBLE, choose.findViewById(R.id.reset_pattern).getVisibility());
		draw(pattern, L_SHAPE);
		assertEquals(choose.getString(R.string.lock_pattern_set_success), guide(choose));

		LockPatternStorage storage = new LockPatternStorage(choose);
		assertTrue(storage.patternMatch(cells(L_SHAPE)));
		assertFalse(storage.patternMatch(cells(COLUMN)));
		// The screen closes only after a delay, so the main looper is advanced one second before
		// isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(choose.isFinishing());
	}

	@Test
	public void returningAfterTheGraceTimeAsksForThePatternWhichUnlocks() {
		loggedInWithPattern();
		MainTabActivity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
		// Launches from starting main are dropped here, so startedClass sees only what returning
		// to the app starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

		// Thirty seconds away starts nothing, while 61 seconds starts the confirm screen, so the
		// grace time lies between the two.
		AppDriver.leaveAndReturn(main, 30000);
		assertNull(AppDriver.startedClass());
		AppDriver.leaveAndReturn(main, 61000);
		ConfirmLockPatternActivity confirm = AppDriver.follow(0);
		// The confirm screen greets the user with the encrypted user name that LoginState holds.
		assertEquals(LoginState.getEncryptUserName(), guide(confirm));

		draw((LockPatternView) confirm.findViewById(R.id.lockPattern), L_SHAPE);
		assertTrue(confirm.isFinishing());
		assertTrue(LoginState.isUserLogin());
		// After the right pattern, main no longer needs a check, so returning straight away will
		// not ask again.
		assertFalse(LoginState.needCheckLockPattern(main));
	}

	@Test
	public void wrongPatternsCountDownAcrossLeavingAndTooManyLogOut() {
		LockPatternStorage storage = loggedInWithPattern();
		ConfirmLockPatternActivity confirm = startConfirm();
		LockPatternView pattern = (LockPatternView) confirm.findViewById(R.id.lockPattern);

		// Wrong tries 1 to 4 show 4, 3, 2 and 1 tries left. The screen is left and returned to
		// after the second wrong try, and the later hints go on from 2, so the count survives
		// leaving.
		for (int wrong = 1; wrong < 5; wrong++) {
			draw(pattern, COLUMN);
			assertEquals(confirm.getString(R.string.available_try_times_hint, 5 - wrong), guide(confirm));
			if (wrong == 2) {
				AppDriver.leaveAndReturn(confirm, 1000);
			}
		}
		// The fifth wrong try logs the user out, disables the saved pattern and shows the
		// too-many-times dialog.
		draw(pattern, COLUMN);
		assertFalse(LoginState.isUserLogin());
		assertFalse(storage.isLockPatternEnabled());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(AppDriver.visibleTexts(dialog).contains(confirm.getString(R.string.gesture_try_too_many_times)));

		// The dialog's negative button opens the main tabs on the my_account tab and finishes the
		// confirm screen.
		dialog.findViewById(R.id.btn_negative).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("my_account", next.getStringExtra("target_tab"));
		assertTrue(confirm.isFinishing());
	}

	@Test
	public void securityPageAsksForTheLoginPasswordBeforeTheSetPatternIsChanged() {
		AppDriver.logIn("13800000000");
		UserSafeActivity safe = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), UserSafeActivity.class));
		// With no pattern saved, the gesture entry goes straight to the choose screen.
		safe.findViewById(R.id.gesture_password).performClick();
		assertEquals(ChooseLockPatternActivity.class.getName(), AppDriver.startedClass());

		new LockPatternStorage(safe).saveLockPattern(cells(L_SHAPE));
		// Once a pattern exists, the same entry asks for the login password first.
		safe.findViewById(R.id.gesture_password).performClick();
		AuthenticationActivity auth = AppDriver.follow(0);
		// Confirming with an empty password only shows the input_passwd toast.
		auth.findViewById(R.id.btn_positive).performClick();
		assertEquals(auth.getString(R.string.input_passwd), ShadowToast.getTextOfLatestToast());

		((EditText) auth.findViewById(R.id.edittext)).setText("secret1");
		auth.findViewById(R.id.btn_positive).performClick();
		// The password check completes asynchronously, so the test waits up to ten seconds for the
		// screen to finish before the choose screen is expected.
		assertTrue(AppDriver.until(auth::isFinishing, 10000));
		assertEquals(ChooseLockPatternActivity.class.getName(), AppDriver.startedClass());
	}

	@Test
	public void forgettingThePatternDropsItAndSwitchingAccountKeepsIt() {
		LockPatternStorage storage = loggedInWithPattern();
		ConfirmLockPatternActivity confirm = startConfirm();
		// Switching account logs the user out but leaves the pattern enabled, then opens the
		// my_account tab.
		confirm.findViewById(R.id.switch_account).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		assertFalse(LoginState.isUserLogin());
		assertTrue(storage.isLockPatternEnabled());
		assertEquals("my_account", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("target_tab"));

		AppDriver.logIn("13800000000");
		ConfirmLockPatternActivity again = startConfirm();
		// Forgetting the pattern logs the user out, disables the pattern and finishes the confirm
		// screen.
		again.findViewById(R.id.forget_lock_pattern).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		assertFalse(LoginState.isUserLogin());
		assertFalse(storage.isLockPatternEnabled());
		assertTrue(again.isFinishing());
	}
}
