/*
 * A debounced click handler that the view binder attaches to the city picker's negative button,
 * forwarding each click it accepts to the dialog's onNegativeClick.
 */
package com.priratra.finance.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CityPickerNegativeListener extends DebouncingOnClickListener {
  final CityPickerDialog$$ViewBinder binder;
  final CityPickerDialog dialog;
  CityPickerNegativeListener(CityPickerDialog$$ViewBinder binder, CityPickerDialog dialog) {
    this.binder = binder;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onNegativeClick();
  }
}
