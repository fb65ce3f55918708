package com.priratra.finance.activity.fund;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.priratra.finance.activity.FinancingActivity;
import com.priratra.finance.param.FundListParam.FundType;

/**
 * Opens the fund list on the tapped category: the type whose title the row shows, or the fund
 * list as it opens for "推荐", which names no type.
 */
class FundTypeClickListener implements AdapterView.OnItemClickListener {
    final FundTypeListFragment fragment;

    FundTypeClickListener(FundTypeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Context context = fragment.getContext();
        String label = String.valueOf(parent.getItemAtPosition(position));
        Intent intent = FinancingActivity.getIntentToProduct(context, "fund");
        for (FundType type : FundType.values()) {
            if (type.title.equals(label)) {
                intent = FundFragment.getIntentToTargetFundType(context, type);
            }
        }
        context.startActivity(intent);
    }
}
