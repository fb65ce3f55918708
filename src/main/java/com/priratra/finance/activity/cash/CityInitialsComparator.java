/*
 * Orders IndexableProvinceCity entries by comparing their initials strings with String.compareTo;
 * compare never reads the stored SelectCityActivity.
 */
package com.priratra.finance.activity.cash;

import com.priratra.finance.data.IndexableProvinceCity;

import java.util.Comparator;

class CityInitialsComparator implements Comparator<IndexableProvinceCity> {
  final SelectCityActivity activity;

  CityInitialsComparator(SelectCityActivity activity) {
    this.activity = activity;
  }

  // 比较城市的首字母
  @Override
  public int compare(IndexableProvinceCity lhs, IndexableProvinceCity rhs) {
    return lhs.initials.compareTo(rhs.initials);
  }
}
