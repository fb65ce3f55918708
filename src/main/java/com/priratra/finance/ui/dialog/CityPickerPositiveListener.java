/*
 * A debounced click handler that the view binder attaches to the city picker's positive button,
 * forwarding each click it accepts to the dialog's onPositiveClick.
 */
package com.priratra.finance.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CityPickerPositiveListener extends DebouncingOnClickListener {
  final CityPickerDialog$$ViewBinder binder;
  final CityPickerDialog dialog;
  CityPickerPositiveListener(CityPickerDialog$$ViewBinder binder, CityPickerDialog dialog) {
    this.binder = binder;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onPositiveClick();
  }
}
