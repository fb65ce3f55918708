/*
 * A long press on a view in the login fragment opens UrlActivity. Returning false reports the long
 * click as not consumed, so the view may still treat the touch as a normal click.
 */
package com.priratra.finance.activity;

import android.content.Intent;
import android.view.View;

import com.priratra.finance.url.UrlActivity;

class UrlLongClickListener implements View.OnLongClickListener {
    final LoginFragment fragment;
    UrlLongClickListener(LoginFragment f) {
        fragment = f;
    }
    @Override
    public boolean onLongClick(View view) {
        Intent intent = new Intent(fragment.getActivity(),
                UrlActivity.class);
        fragment.startActivity(intent);
        return false;
    }

}
