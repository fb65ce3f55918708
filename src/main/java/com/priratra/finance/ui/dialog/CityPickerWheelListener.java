/*
 * Keeps the city wheel in step with the province wheel. On each province change it gives the city
 * wheel a new adapter over that province's cities and resets it to the first one, so the old city
 * position is not carried into a different list.
 */
package com.priratra.finance.ui.dialog;

import antistatic.spinnerwheel.AbstractWheel;

class CityPickerWheelListener implements antistatic.spinnerwheel.f {
  final CityPickerDialog dialog;

  CityPickerWheelListener(CityPickerDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
    dialog.mCityPicker.setViewAdapter(dialog.new CityAdapter(dialog.getContext(), dialog.provinces.get(newValue).cityList));
    dialog.mCityPicker.setCurrentItem(0);
  }
}
