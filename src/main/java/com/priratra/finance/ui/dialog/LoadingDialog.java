/*
 * Shows a cancelable dialog with an animated icon and a message line. The constructor sets the
 * content layout before starting the animation, because the icon is looked up by id inside that
 * layout. Callers then set the message either by resource id or by text.
 */
package com.priratra.finance.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratra.finance.R;

/**
 * 应用通用进度对话框
 * 
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.dialog_common);
        setContentView(R.layout.common_dialog_loading);
        // The animation starts in the constructor, so it is already running when the dialog is
        // shown.
        startLoadingAnimation();
        setCancelable(true);
    }

    private void startLoadingAnimation() {
        ImageView imageView = (ImageView) findViewById(R.id.loading_icon);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_loading);
        imageView.startAnimation(animation);
    }

    /**
     * @param resId
     *            The string resource identifier of the message
     */
    public void setMessage(int resId) {
        // Turns the resource id into a string and passes it to the text overload, so both forms
        // write to the same message view.
        setMessage(getContext().getResources().getString(resId));
    }

    /**
     * @param message
     *            The text to be displayed
     */
    public void setMessage(CharSequence message) {
        ((TextView) findViewById(R.id.message)).setText(message);
    }
}
