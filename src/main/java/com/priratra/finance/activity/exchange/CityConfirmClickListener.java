/*
 * When the city dialog is confirmed, copies the picker's chosen city into the pay activity, shows
 * its province-and-city text on the page, then closes the dialog.
 */
package com.priratra.finance.activity.exchange;

import android.content.DialogInterface;

class CityConfirmClickListener implements DialogInterface.OnClickListener {

    final ExchangePayActivity activity;

    CityConfirmClickListener(ExchangePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setCity(activity.cityPickerDialog.getCityVO());
        activity.tvCity.setText(activity.selectedCity.getProvinceCityString());
        dialog.dismiss();
    }

}
