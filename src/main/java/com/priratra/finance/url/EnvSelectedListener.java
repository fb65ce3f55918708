/*
 * Shows the custom-address panel of the environment screen only while the custom environment is
 * selected in the spinner, and hides it otherwise.
 */
package com.priratra.finance.url;

import android.view.View;
import android.widget.AdapterView;

import com.priratra.finance.R;
import com.priratra.finance.constants.Env;

class EnvSelectedListener implements AdapterView.OnItemSelectedListener {
    final UrlActivity activity;

    EnvSelectedListener(UrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Comparing with == is enough for enum constants. GONE also removes the panel's layout
        // space.
        int visible = Env.CUSTOM == parent.getItemAtPosition(position) ? View.VISIBLE : View.GONE;
        activity.findViewById(R.id.custom).setVisibility(visible);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
