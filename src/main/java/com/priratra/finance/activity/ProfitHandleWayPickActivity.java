/*
 * Lets the user pick one way of handling profit from a list passed in the intent, with one entry
 * pre-checked. The list comes from the "profit_handle_ways" extra, and the pre-checked row from
 * "default_selected_position", which defaults to 0. Tapping a row returns its index under that
 * same "default_selected_position" key with RESULT_OK and closes the screen. The caller can pass
 * the result straight back as the next default.
 */
package com.priratra.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.utils.BaseActivity;

import java.util.List;

/**
 * 返息方式
 */
public class ProfitHandleWayPickActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private int getDefaultSelectedPosition() {
        return getIntent().getIntExtra("default_selected_position", 0);
    }

    private List<String> getProfitHandleWays() {
        return getIntent().getStringArrayListExtra("profit_handle_ways");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profit_handle_way_pick);
        setTitle(R.string.profit_handle_title);

        List<String> profitHandleWays = getProfitHandleWays();
        WayAdapter listAdapter = new WayAdapter(this);
        listAdapter.setData(profitHandleWays);
        ListView listView = (ListView) findViewById(android.R.id.list);
        listView.setAdapter(listAdapter);
        // Single-choice mode must be set before setItemChecked, or the check would not be tracked.
        // WayAdapter reads that tracked state back when it draws each row.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(this);
        listView.setItemChecked(getDefaultSelectedPosition(), true);
        // Keeping item children unfocusable lets a tap reach onItemClick instead of being consumed
        // by a child view.
        listView.setItemsCanFocus(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        data.putExtra("default_selected_position", position);
        setResult(RESULT_OK, data);
        finish();
    }

    private static class WayAdapter extends ListAdapterBase<String> {

        public WayAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so the text and check state below are set on every call,
            // not only on inflation.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.profit_handle_way_list_item, parent, false);
            }
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position));
            View container = convertView.findViewById(R.id.container);
            // The check mark is mirrored from the ListView's checked position, and only when the
            // container view implements Checkable.
            if (container instanceof Checkable) {
                ((Checkable) container).setChecked(((ListView) parent).isItemChecked(position));
            }
            return convertView;
        }
    }

}
