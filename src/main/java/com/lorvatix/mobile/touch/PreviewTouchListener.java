/*
 * Turns raw touches on a keyboard panel into press, release and input calls on a KeyLookup
 * callback. It also floats a preview bubble above the pressed key through WindowManager.
 * lastTouchedView follows the key under the finger across DOWN, MOVE and UP, so sliding onto
 * another key releases the old one and presses the new one. On UP the key input is handled at
 * once, while hiding the bubble and releasing the key are deferred by HIDE_DELAY through a posted
 * Runnable that the next DOWN cancels. Sound, pressed states and the preview only happen when
 * host.feedbackEnabled is set, but key input on UP happens either way.
 */
package com.lorvatix.mobile.touch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lorvatix.mobile.keyboard.KeyButton;
import com.lorvatix.mobile.keyboard.KeyboardPanel;

public final class PreviewTouchListener implements View.OnTouchListener {

  /** 关闭预览气泡的延迟（毫秒） */
  private static final int HIDE_DELAY = 100;

  /**
   * When it runs, the task releases whatever lastTouchedView holds at that moment, not the view
   * captured on UP.
   */
  private final Runnable hidePreviewTask = new Runnable() {
    @Override
    public void run() {
      keyCallback.releaseKey(lastTouchedView);
      dismissPreview();
    }
  };

  private final KeyboardPanel host;
  private final KeyLookup keyCallback;
  /**
   * Set on DOWN, and on MOVE when the key changes; UP and CANCEL leave it as it is.
   */
  private View lastTouchedView;

  /**
   * constructor
   * @param host 键盘面板
   * @param keyCallback 键面板回调
   */
  public PreviewTouchListener(final KeyboardPanel host, final KeyLookup keyCallback) {
    this.host = host;
    this.keyCallback = keyCallback;
  }

  /**
   * Compares by view id, not by identity, so two distinct views with the same id count as the same
   * key.
   */
  private static boolean isSameView(final View first, final View second) {
    return first.getId() == second.getId();
  }

  /**
   * 显示预览气泡的过滤器
   * @param view 视图
   * @return 是否应该显示预览气泡
   */
  private boolean shouldShowPreview(final View view) {
    // A preview needs three things: it is not suppressed, the view is a KeyButton, and the
    // callback is a SpecialKeyHandler or a DigitKeyHandler.
    return !keyCallback.isPreviewSuppressed()
        && view instanceof KeyButton
        && (keyCallback instanceof SpecialKeyHandler ||
            keyCallback instanceof DigitKeyHandler);
  }

  /**
   * 显示预览气泡
   * @param view 按键
   */
  private void showPreview(final View view) {
    if (!(view instanceof KeyButton)) {
      return;
    }
    // Coordinates come from the key's top-left corner on screen. For a key at left 200 and width
    // 80, x = 200 − 40 − 1 = 159. With gravity BOTTOM, y is measured up from the bottom, so a
    // display height of 1920 and a key top of 1500 give y = 420, which puts the bubble's bottom
    // near the key's top edge.
    final int[] windowLoc = new int[2];
    view.getLocationOnScreen(windowLoc);
    final int adjust = 1; // 微调
    final int x = windowLoc[0] - (view.getMeasuredWidth() / 2) - adjust;
    final int y = keyCallback.getDisplayHeight() - windowLoc[1];
    final String label = ((KeyButton) view).label;
    // Without a preview view nothing is shown, though the label and position are still computed.
    if (host.previewView != null) {
      host.previewView.setKeyLabel(label);
      final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      params.gravity = Gravity.BOTTOM | Gravity.LEFT;
      params.x = x;
      params.y = y;
      params.width = host.previewView.popupWidth;
      params.height = host.previewView.popupHeight;
      params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
      // Not touchable, so touches pass through to the keyboard; not focusable, so input focus
      // stays in place; no limits, so edge keys can place the bubble partly off screen.
      params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
          | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
          | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
      params.format = PixelFormat.RGBA_8888;
      // An already visible bubble is moved and relabelled; otherwise it is added as a new window.
      if (host.previewView.isShown()) {
        ((WindowManager) host.context.getSystemService(Context.WINDOW_SERVICE))
            .updateViewLayout(host.previewView, params);
      } else {
        ((WindowManager) host.context.getSystemService(Context.WINDOW_SERVICE))
            .addView(host.previewView, params);
      }
    }
  }

  /**
   * Removes the bubble synchronously, and only when it is showing, so calling this repeatedly is
   * harmless.
   */
  final void dismissPreview() {
    if (host.previewView != null && host.previewView.isShown()) {
      ((WindowManager) host.context.getSystemService(Context.WINDOW_SERVICE))
          .removeViewImmediate(host.previewView);
    }
  }

  /**
   * 关闭SDK打印的警告
   * */
  @SuppressLint("ClickableViewAccessibility")
  @Override
  public final boolean onTouch(final View v, final MotionEvent event) {
    View currentView;
    final int x;
    final int y;
    // The action is not masked, so secondary-pointer events reach default and return false.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        x = (int) event.getX();
        y = (int) event.getY();
        currentView = keyCallback.findKeyAt(x, y);
        // The keypress sound plays at half volume before the key is pressed.
        if (host.feedbackEnabled) {
          if (host.context != null) {
            ((AudioManager) host.context.getSystemService(Context.AUDIO_SERVICE))
                .playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, 0.5F);
          }
          keyCallback.pressKey(currentView);
          // Cancels the hide posted by the previous release, or it would release the key now
          // pressed or close the bubble that is about to show; the old bubble is closed here.
          v.removeCallbacks(hidePreviewTask);
          if (shouldShowPreview(currentView)) {
            showPreview(currentView);
          } else {
            dismissPreview();
          }
        }
        // Updated even when feedback is off, so MOVE and UP still compare against the key touched
        // last.
        lastTouchedView = currentView;
        return true;
      case MotionEvent.ACTION_UP:
        x = (int) event.getX();
        y = (int) event.getY();
        currentView = keyCallback.findKeyAt(x, y);
        if (host.feedbackEnabled) {
          // Releases both the key under the finger and the one touched last, so a finger that slid
          // off a key leaves nothing shown as pressed.
          keyCallback.releaseKey(currentView);
          if (!isSameView(currentView, lastTouchedView)) {
            keyCallback.releaseKey(lastTouchedView);
          }
          if (shouldShowPreview(currentView)) {
            // The bubble stays up for HIDE_DELAY ms after release; a DOWN within that time cancels
            // the hide.
            v.postDelayed(hidePreviewTask, HIDE_DELAY); // 延时关闭
          }
        }
        // Input goes to the key under the finger at release, which may differ from the key pressed
        // on DOWN.
        keyCallback.handleKeyInput(currentView);
        return true;
      case MotionEvent.ACTION_MOVE:
        x = (int) event.getX();
        y = (int) event.getY();
        currentView = keyCallback.findKeyAt(x, y);
        // Work happens only when the finger crosses onto a different key; moving within the same
        // key does nothing.
        if (!isSameView(currentView, lastTouchedView)) {
          if (host.feedbackEnabled) {
            keyCallback.releaseKey(lastTouchedView); // 释放原来的
            keyCallback.pressKey(currentView); // 按下现在的
            if (shouldShowPreview(currentView)) {
              showPreview(currentView);
            } else {
              dismissPreview();
            }
          }
          lastTouchedView = currentView;
        }
        return true;
      case MotionEvent.ACTION_CANCEL:
        x = (int) event.getX();
        y = (int) event.getY();
        // Cancel releases the key under the pointer and closes the bubble, but sends no input and
        // leaves lastTouchedView unchanged.
        currentView = keyCallback.findKeyAt(x, y);
        if (host.feedbackEnabled) {
          keyCallback.releaseKey(currentView);
          if (shouldShowPreview(currentView)) {
            dismissPreview();
          }
        }
        return true;
      default:
        return false;
    }
  }
}
