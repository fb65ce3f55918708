/*
 * Click handler for a focus picture: it logs a "FocusPic" analytics event, then asks the home page
 * fragment to open the advertisement for its image item.
 */
package com.priratra.finance.activity.main;

import android.view.View;

import com.priratra.finance.data.ImgItemData;
import com.priratra.finance.utils.AnalyticsEvents;

class FocusPicClickListener implements View.OnClickListener {
  final HomePageFragment fragment;
  final ImgItemData imgItem;

  FocusPicClickListener(HomePageFragment fragment, ImgItemData imgItem) {
    this.fragment = fragment;
    this.imgItem = imgItem;
  }

  @Override
  public void onClick(View v) {
    AnalyticsEvents.umengCustomEvent("FocusPic");
    fragment.openAdvertisement(imgItem);
  }
}
