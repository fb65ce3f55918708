/*
 * Shows a screen with a title and a flow layout filled with four fixed tag labels, each inflated
 * from an item layout in addTags.
 */
package com.priratra.finance.activity.salaryplan;

import android.os.Bundle;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.ui.FlowLayout;
import com.priratra.finance.utils.BaseActivity;

public class SelectTagActivity extends BaseActivity {

    private FlowLayout tagLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.join_uplan_success_title);
        setContentView(R.layout.activity_select_tag);
        tagLayout = (FlowLayout) findViewById(R.id.tags_wrapper);
        addTags();
    }


    void addTags() {
        String tags[] = { "存点私房", "迎娶白富美", "改善爸妈生活", "积攒创业第一桶金" };
        for (String s : tags) {
            // Inflated with the flow layout as parent but not attached, so the tag takes that
            // layout's parameters and is added only once, by addView.
            TextView tag = (TextView) getLayoutInflater().inflate(R.layout.item_tag, tagLayout, false);
            tag.setText(s);
            tagLayout.addView(tag);
        }
    }
}
