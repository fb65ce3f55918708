/*
 * Handles a tap in the city list by returning the tapped IndexableCity to whoever started
 * SelectCityActivity: it puts the item under the extra key "selectedCity", sets RESULT_OK and
 * finishes the activity.
 */
package com.priratra.finance.activity.cash;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.priratra.finance.data.IndexableCity;

class CityItemClickListener implements AdapterView.OnItemClickListener {
  final SelectCityActivity activity;

  CityItemClickListener(SelectCityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(final AdapterView<?> adapterView, View view, int pos, long id) {
    final IndexableCity city = (IndexableCity) adapterView.getItemAtPosition(pos);
    Intent intent = new Intent();
    intent.putExtra("selectedCity", city);
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }
}
