/*
 * Hosts the login and register fragments in R.id.content and starts with the one chosen by the
 * "type" extra: 1 or missing for login, 2 for register. Switching to the other screen for the
 * first time adds its fragment on top with an open transition. Switching back removes the fragment
 * that was added on top and nulls its field, so at most two fragments are held at once.
 * currentFragment records which screen is showing, and onBackPressed uses it either to switch to
 * the other screen if it still exists or to finish. The activity also resets LoginFragment's
 * clicking flag on resume, on progress cancel and when switching to login, and it forwards
 * activity results to that fragment.
 */
package com.priratra.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.priratra.finance.R;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.KeyboardUtil;

/**
 * 登录或者注册入口界面
 * 
 */
public class LoginRegisterActivity extends BaseActivity {
  /**
   * Tells onBackPressed which screen is showing. It is compared by reference with the two fragment
   * fields.
   */
  private Fragment currentFragment;
  private LoginFragment loginFragment;
  private RegisterFragment registerFragment;

  private void addFirstFragment() {
    // The first fragment is added without a transition.
    beginTransaction().add(R.id.content, currentFragment).commit();
  }

  private void addFragmentWithTransition(FragmentTransaction fragmentTransaction, Fragment fragment) {
    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).add(R.id.content, fragment).commit();
  }

  private FragmentTransaction beginTransaction() {
    return getSupportFragmentManager().beginTransaction();
  }

  private void removeFragmentWithTransition(FragmentTransaction fragmentTransaction, Fragment fragment) {
    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).remove(fragment).commit();
  }

  private void hideInputPanel() {
    View focusView = getWindow().getDecorView().findFocus();
    if (null != focusView) {
      KeyboardUtil.setInputPanelShow(focusView, false);
    }
  }

  public void changeToLogin() {
    FragmentTransaction fragmentTransaction = beginTransaction();
    if (null == loginFragment) {
      loginFragment = new LoginFragment();
      addFragmentWithTransition(fragmentTransaction, loginFragment);
      // Clicks are re-enabled here, since the login form may have been left with clicking set.
      loginFragment.setClicking(false);
    } else {
      loginFragment.setClicking(false);
      // In this branch the login fragment already sits underneath, so the register fragment on top
      // is removed and forgotten.
      removeFragmentWithTransition(fragmentTransaction, registerFragment);
      registerFragment = null;
    }
    currentFragment = loginFragment;
    hideInputPanel();
  }

  public void changeToRegister() {
    FragmentTransaction fragmentTransaction = beginTransaction();
    if (null == registerFragment) {
      registerFragment = new RegisterFragment();
      addFragmentWithTransition(fragmentTransaction, registerFragment);
    } else {
      // Here the register fragment already sits underneath, so the login fragment on top is
      // removed and set to null.
      removeFragmentWithTransition(fragmentTransaction, loginFragment);
      loginFragment = null;
    }
    currentFragment = registerFragment;
    // Unlike changeToLogin, which hides the keyboard, this shows it for the register form.
    KeyboardUtil.showInputPanel();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Gesture setup with request 260 is started from this activity, so LoginFragment only receives
    // its result through this forward.
    if (loginFragment != null)
      loginFragment.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    // For example, after starting on login and opening register, back from register switches to
    // login. Back from login, with register now removed, finishes the activity.
    if (currentFragment == loginFragment) {
      if (null != registerFragment) {
        changeToRegister();
      } else {
        finish();
      }
    } else if (currentFragment == registerFragment) {
      if (null != loginFragment) {
        changeToLogin();
      } else {
        finish();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    hideTitleBar();
    setContentView(R.layout.activity_login_register);

    // A missing extra defaults to 1, the login screen.
    int type = getIntent().getIntExtra("type", 1);

    switch (type) {
    case 1:
      loginFragment = new LoginFragment();
      currentFragment = loginFragment;
      break;
    case 2:
      registerFragment = new RegisterFragment();
      currentFragment = registerFragment;
      KeyboardUtil.showInputPanel();
      break;
    default:
      // Any type other than 1 or 2 returns without adding a fragment.
      return;
    }
    addFirstFragment();
  }

  @Override
  public void onNetProgressCancel() {
    super.onNetProgressCancel();
    // Cancelling the progress shown for the login request re-enables the login button.
    if (null != loginFragment) {
      loginFragment.setClicking(false);
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // A new intent with needToFinish set to true closes this screen.
    if (intent.getBooleanExtra("needToFinish", false)) {
      finish();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    hideInputPanel();

  }

  @Override
  protected void onResume() {
    super.onResume();
    // Coming back from another screen, such as password retrieval, re-enables clicks that were
    // left blocked.
    if (null != loginFragment) {
      loginFragment.setClicking(false);
    }
  }

  /**
   * Writes nothing to outState and skips the superclass call, so the fragment manager's state is
   * not put in the bundle.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {

  }
}
