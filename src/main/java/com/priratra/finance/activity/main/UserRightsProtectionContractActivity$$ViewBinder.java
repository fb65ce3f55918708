/*
 * Connects UserRightsProtectionContractActivity to its layout. bind looks up the required contract
 * web view and confirm button in source, stores the web view in contactWebView and makes the
 * button call onContractAgree through a debouncing listener. unbind clears the field again.
 */
package com.priratra.finance.activity.main;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priratra.finance.R;

public class UserRightsProtectionContractActivity$$ViewBinder<T extends UserRightsProtectionContractActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the quoted text names the field or method for
    // that error.
    view = finder.findRequiredView(source, R.id.contractWebView, "field 'contactWebView'");
    target.contactWebView = finder.castView(view, R.id.contractWebView, "field 'contactWebView'");
    view = finder.findRequiredView(source, R.id.confirm_button, "method 'onContractAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onContractAgree();
      }
    });
  }

  @Override public void unbind(T target) {
    target.contactWebView = null;
  }
}
