/*
 * A security row with an icon, title, status text and navigation indicator, inflated into this
 * LinearLayout. Its icon swaps between two drawables as setConfigured changes the state. The
 * title, both icons and the starting status can come from XML attributes, and the status can later
 * be set by resource or by text.
 */
package com.priratra.finance.activity.myaccount;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.ResourceIds.Styleable;

public class UserSafeItemView extends LinearLayout {

    /**
     * Java runs the field initializers before this body, so the -1 defaults are set first and
     * values read from attributes are kept. initView must come before the loop because the loop
     * writes into titleView and statusView.
     */
    public UserSafeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

        TypedArray arr = context.obtainStyledAttributes(attrs,
                Styleable.UserSafeItemView);

        for (int i = 0; i < arr.getIndexCount(); i++) {
            int index = arr.getIndex(i);
            // Indexes follow the order of attributes in the styleable array; attributes not given
            // in XML are not visited.
            switch (index) {
                case 0: // title
                    titleView.setText(arr.getText(index));
                    break;
                case 1: // icon when configured
                    configuredIconRes = arr.getResourceId(index, -1);
                    break;
                case 2: // icon when not configured
                    unconfiguredIconRes = arr.getResourceId(index, -1);
                    break;
                case 3: // status
                    statusView.setText(arr.getText(index));
                    break;
            }
        }

        // At this point configured is false, so the not-configured icon is shown.
        updateIcon();
        arr.recycle();
    }

    private ImageView iconView;
    private TextView titleView;
    private TextView statusView;
    private View navigatorIndicator;

    private int configuredIconRes = -1;
    private int unconfiguredIconRes = -1;

    private boolean furtherActionAvailable = true;
    private boolean configured = false;

    private void updateIcon() {
        iconView.setImageResource(configured ? configuredIconRes : unconfiguredIconRes);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.user_safe_item, this);
        iconView = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.title);
        statusView = (TextView) findViewById(R.id.status);
        navigatorIndicator = findViewById(R.id.navigator_indicator);
    }

    public boolean isConfigured() {
        return configured;
    }

    public void setConfigured(boolean configured) {
        this.configured = configured;
        updateIcon();
    }

    public void setFurtherActionAvailable(boolean furtherActionAvailable) {
        this.furtherActionAvailable = furtherActionAvailable;
        // INVISIBLE keeps the indicator's space, so the row layout does not shift.
        navigatorIndicator.setVisibility(furtherActionAvailable ? View.VISIBLE : View.INVISIBLE);
        setClickable(furtherActionAvailable);
    }

    public void setStatus(int statusRes) {
        statusView.setText(statusRes);
    }

    public void setStatus(CharSequence status) {
        statusView.setText(status);
    }

}
