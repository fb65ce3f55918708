/*
 * Shows a fixed list of six fund categories, each pairing a display label with a code. The list
 * reaches the ListView through an ArrayAdapter, and item taps go to FundTypeClickListener.
 */
package com.priratra.finance.activity.fund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priratra.finance.BaseFragment;
import com.priratra.finance.R;

import java.util.ArrayList;
import java.util.List;

public class FundTypeListFragment extends BaseFragment {
    @Bind(android.R.id.list) ListView fundTypeList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fund_type_list, container, false);
        // Fills fundTypeList from the inflated view; it must run before the list is used below.
        ButterKnife.bind(this, v);

        // The order of these adds is the order the rows appear.
        List<FundTypeItem> fundTypes = new ArrayList<>();
        fundTypes.add(new FundTypeItem("推荐", "RECOMMEND"));
        fundTypes.add(new FundTypeItem("货币型", "CURRENCY"));
        fundTypes.add(new FundTypeItem("股票型", "EQUITY"));
        fundTypes.add(new FundTypeItem("债券型", "BOND"));
        fundTypes.add(new FundTypeItem("混合型", "HYBRID"));
        fundTypes.add(new FundTypeItem("指数型", "INDEX"));

        ArrayAdapter<FundTypeItem> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, fundTypes);
        fundTypeList.setAdapter(adapter);

        // The listener receives the fragment rather than the item list.
        fundTypeList.setOnItemClickListener(new FundTypeClickListener(this));

        return v;
    }

    /**
     * Pairs the text shown in a row with its code; only the label is displayed.
     */
    private static final class FundTypeItem {
        final CharSequence label;
        final String code;

        public FundTypeItem(CharSequence label, String code) {
            this.label = label;
            this.code = code;
        }

        // ArrayAdapter shows the item's toString()
        @Override
        public String toString() {
            // String.valueOf makes a null label show as "null" instead of throwing.
            return String.valueOf(label);
        }
    }
}
