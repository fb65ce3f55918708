/*
 * Hosts one pull-to-refresh list fragment, created by the subclass, in the activity's content
 * area. The fragment is added under a fixed tag so that findListFragment can look it up later.
 */
package com.priratra.finance.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.priratra.finance.R;
import com.priratra.finance.utils.BaseActivity;

public abstract class PullToRefreshListActivity extends BaseActivity {

    /**
     * 创建要显示的列表Fragment
     * 
     * @return 列表Fragment
     */
    protected abstract PullToRefreshListFragment createListFragment();

    protected Fragment findListFragment() {
        return getSupportFragmentManager().findFragmentByTag("list_fragment_tag");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would produce a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
            // The tag must match findListFragment's lookup.
            fTransaction.add(R.id.activity_content, createListFragment(), "list_fragment_tag");
            fTransaction.commitAllowingStateLoss();
        }

    }
}
