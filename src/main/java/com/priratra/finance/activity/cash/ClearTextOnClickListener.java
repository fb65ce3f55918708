/*
 * Empties the given EditText when the bound view is clicked, and any TextWatcher on that field
 * then sees the empty text.
 */
package com.priratra.finance.activity.cash;

import android.view.View;
import android.widget.EditText;

class ClearTextOnClickListener implements View.OnClickListener {
  final SelectCityActivity activity;
  final EditText editText;

  ClearTextOnClickListener(SelectCityActivity activity, EditText editText) {
    this.activity = activity;
    this.editText = editText;
  }

  @Override
  public void onClick(View v) {
    editText.setText("");
  }
}
