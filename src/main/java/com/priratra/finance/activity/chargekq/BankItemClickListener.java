/*
 * Handles a tap in the bank picker dialog. It records the tapped position on the activity's
 * adapter and copies the picked BankInfo's name and code into the activity. It then refreshes the
 * next button and closes the dialog.
 */
package com.priratra.finance.activity.chargekq;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.priratra.finance.data.BankInfo;

class BankItemClickListener implements AdapterView.OnItemClickListener {
  final KQChargeActvity activity;
  final Dialog dialog;

  BankItemClickListener(KQChargeActvity activity, Dialog dialog) {
    super();
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The index is stored before the null check, so a null item still moves the picker's
    // selection.
    activity.bankPickerAdapter.selectedIndex = position;
    Object selected = parent.getAdapter().getItem(position);
    if (selected != null) {
      BankInfo bankInfo = (BankInfo) selected;
      activity.bankNameText.setText(bankInfo.bankName);
      activity.bankCode = bankInfo.bankCode;
      activity.bankName = bankInfo.bankName;
      activity.updateNextButton();
    }
    // The dialog is dismissed whether or not an item was found at that position.
    dialog.dismiss();
  }
}
