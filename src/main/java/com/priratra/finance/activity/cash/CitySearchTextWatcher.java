/*
 * Refilters the SelectCityActivity city list after each edit of the search text, and only
 * afterTextChanged does any work.
 */
package com.priratra.finance.activity.cash;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;

class CitySearchTextWatcher implements TextWatcher {
  final SelectCityActivity activity;
  final View hintView;

  CitySearchTextWatcher(SelectCityActivity activity, View hintView) {
    this.activity = activity;
    this.hintView = hintView;
  }

  @Override
  public void beforeTextChanged(CharSequence str, int start, int count, int afterCount) {}

  @Override
  public void onTextChanged(CharSequence str, int start, int before, int count) {}

  @Override
  public void afterTextChanged(Editable editable) {
    SelectCityActivity.CityAdapter adapter = (SelectCityActivity.CityAdapter) activity.cityList.getAdapter();
    // Each edit resets the adapter to a fresh copy of the full city list, so filterCities starts
    // from all cities rather than from the previous filtered result.
    adapter.cities = new ArrayList<>(activity.cities);
    // Empty text turns the alphabetical index back on and hides the hint, while any other text
    // turns the index off and shows the hint.
    if (TextUtils.isEmpty(editable.toString())) {
      activity.cityList.setIndexable(true);
      hintView.setVisibility(View.INVISIBLE);
    } else {
      activity.cityList.setIndexable(false);
      hintView.setVisibility(View.VISIBLE);
      activity.filterCities(editable.toString());
    }
    adapter.notifyDataSetChanged();
  }
}
