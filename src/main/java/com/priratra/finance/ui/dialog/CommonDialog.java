/*
 * Provides a styled base dialog whose content is a fixed frame of title, body and button
 * containers, filled according to an integer type code. The constructor inflates the frame, makes
 * the dialog non-cancelable, picks layouts for the code and sets the window width to 75% of the
 * screen. Subclasses and callers then replace containers and set texts and button listeners, with
 * clicks handled by CommonDialogDismissListener, CommonNegativeListener and
 * CommonPositiveListener.
 */
package com.priratra.finance.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.utils.AppConfig;

public class CommonDialog extends Dialog {

    /**
     * The three containers are looked up once in setupDialogType; every set*View method empties
     * one and fills it again.
     */
    private FrameLayout titleLayout;
    private FrameLayout bodyLayout;
    private FrameLayout buttonLayout;

    public CommonDialog(Context context, int type) {
        super(context, R.style.dialog_common);
        // The base frame must be set first, because setupDialogType looks up the containers inside
        // it.
        setContentView(R.layout.common_dialog_base);
        // The back key and touches outside therefore do not close the dialog; only a button or
        // code calling dismiss does.
        setCancelable(false);
        setupDialogType(type);
        // For example, a screen width of 1080 gives (int) (1080 * 0.75) = 810 pixels.
        getWindow().getAttributes().width = (int) (AppConfig.getInstance().screenWidth * 0.75);
    }

    private void adjustMessageMargin() {
        View message = findViewById(R.id.message);
        // The cast requires the message view's parent to be a LinearLayout; only the top margin
        // changes, halved by integer division, so 25 becomes 12.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) message.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin / 2,
                params.rightMargin, params.bottomMargin);
        message.setLayoutParams(params);
    }

    // The type code selects which title, body and button layouts are inflated.
    private void setupDialogType(int type) {
        titleLayout = (FrameLayout) findViewById(R.id.title_layout);
        bodyLayout = (FrameLayout) findViewById(R.id.body_layout);
        buttonLayout = (FrameLayout) findViewById(R.id.button_layout);
        // Codes 301, 302, 303 and 305 add a title; 300 and 301 use a one-button footer, 302 to 304
        // a two-button footer, and 305 none. Any other code, such as 399, inflates nothing,
        // leaving the containers for the subclass to fill.
        switch (type) {
            case 300: {
                setBodyView(R.layout.common_dialog_body_layout);
                setButtonView(R.layout.common_dialog_single_btn_footer);
                break;
            }
            case 301: {
                setTitleView(R.layout.common_dialog_title_layout);
                setBodyView(R.layout.common_dialog_body_layout);
                setButtonView(R.layout.common_dialog_single_btn_footer);
                break;
            }
            case 304: {
                setBodyView(R.layout.common_dialog_body_layout);
                setButtonView(R.layout.common_dialog_double_btn_footer);
                break;
            }
            case 302: {
                setTitleView(R.layout.common_dialog_title_layout);
                setBodyView(R.layout.common_dialog_body_layout);
                setButtonView(R.layout.common_dialog_double_btn_footer);
                break;
            }
            case 303: {
                setTitleView(R.layout.common_dialog_title_layout);
                setBodyView(R.layout.common_dialog_body_layout_with_edittext);
                setButtonView(R.layout.common_dialog_double_btn_footer);
                break;
            }
            case 305: {
                setTitleView(R.layout.common_dialog_title_layout);
                setBodyView(R.layout.common_dialog_body_layout);
                adjustMessageMargin();
                break;
            }
        }


        // This runs for every type code: any inflated negative button closes the dialog by
        // default, until setNegativeButton replaces its listener.
        View negativeButton = findViewById(R.id.btn_negative);
        if (null != negativeButton) {
            negativeButton.setOnClickListener(new CommonDialogDismissListener(this));
        }
    }

    @Override
    public void dismiss() {
        // Any exception from the framework dismiss is printed and swallowed, so the button
        // listeners and callers never see it fail.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBackground(int resId) {
        findViewById(R.id.rootView).setBackgroundResource(resId);
    }

    public void setBodyView(int layoutId) {
        // Clearing first means repeated calls replace the body rather than stack views; subclasses
        // calling this after super() discard the body the type code chose, and must bind views
        // afterwards.
        bodyLayout.removeAllViews();
        View.inflate(getContext(), layoutId, bodyLayout);
    }

    public void setBodyView(View view) {
        bodyLayout.removeAllViews();
        bodyLayout.addView(view);
    }

    public void setButtonView(int layoutId) {
        buttonLayout.removeAllViews();
        View.inflate(getContext(), layoutId, buttonLayout);
    }

    public void setButtonView(View view) {
        buttonLayout.removeAllViews();
        buttonLayout.addView(view);
    }

    public void setImageRes(int resId) {
        ImageView imageView = (ImageView) findViewById(R.id.title_image);
        imageView.setImageResource(resId);
        imageView.setVisibility(View.VISIBLE);
    }

    public void setMessage(int resId) {
        setMessage(getContext().getResources().getString(resId));
    }

    /**
     * Throws when the current layout has no view with the message id, rather than silently
     * ignoring the text.
     */
    public void setMessage(CharSequence message) {
        TextView textView = (TextView) findViewById(R.id.message);
        if (null != textView) {
            textView.setText(message);
        } else {
            throw new RuntimeException("this dialog don't have message view, plz check layout");
        }
    }

    public void setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        setNegativeButton(getContext().getText(resId), listener);
    }

    /**
     * Does nothing if the layout has no negative button; otherwise the new listener replaces the
     * default dismiss, and a null listener still dismisses through CommonNegativeListener.
     */
    public void setNegativeButton(CharSequence txt, DialogInterface.OnClickListener listener) {
        TextView negativeBtn = (TextView) findViewById(R.id.btn_negative);
        if (null != negativeBtn) {
            negativeBtn.setText(txt);
            negativeBtn.setOnClickListener(new CommonNegativeListener(this, listener));
        }
    }

    public void setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        setPositiveButton(getContext().getText(resId), listener);
    }

    /**
     * A null text keeps the label from the layout; a null listener leaves the button with a
     * handler that does nothing on click.
     */
    public void setPositiveButton(CharSequence txt, DialogInterface.OnClickListener listener) {
        TextView positiveBtn = (TextView) findViewById(R.id.btn_positive);
        if (null != positiveBtn) {
            if (null != txt) {
                positiveBtn.setText(txt);
            }
            positiveBtn.setOnClickListener(new CommonPositiveListener(this, listener));
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        TextView textView = (TextView) findViewById(R.id.title);
        if (null != textView) {
            textView.setText(title);
        } else {
            throw new RuntimeException("this dialog don't have title, plz check layout");
        }
    }

    @Override
    public void setTitle(int resId) {
        setTitle(getContext().getResources().getString(resId));
    }

    public void setTitleView(int layoutId) {
        titleLayout.removeAllViews();
        View.inflate(getContext(), layoutId, titleLayout);
    }

    public void setTitleView(View view) {
        titleLayout.removeAllViews();
        titleLayout.addView(view);
    }

    /**
     * Same formula as the constructor; a ratio of 0.9 on a 1080-pixel screen gives 972.
     */
    public void setWindowWidth(float ratio) {
        getWindow().getAttributes().width = (int) (AppConfig.getInstance().screenWidth * ratio);
    }
}
