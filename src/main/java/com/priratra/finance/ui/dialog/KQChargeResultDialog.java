/*
 * Shows the outcome of a charge on CommonDialog type 300, which has a body and one button. The
 * constructor swaps in the result body, binds its icon and two texts, and labels the footer
 * button. setResult then picks the icon and texts from a result code.
 */
package com.priratra.finance.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priratra.finance.R;

public class KQChargeResultDialog extends CommonDialog {

    @Bind(R.id.ivIconStatus)
    public ImageView ivIconStatus;

    @Bind(R.id.tvMessage)
    public TextView tvMessage;

    @Bind(R.id.tvContent)
    public TextView tvContent;

    public KQChargeResultDialog(Context context) {
        super(context, 300);
        setBodyView(R.layout.dialog_body_kq_charge_result);
        ButterKnife.bind(this);
        // A null listener means the button, if the footer has a negative-button id, closes the
        // dialog through CommonNegativeListener.
        setNegativeButton("我知道了", null);
    }

    public void setResult(String result) {

        // Only "0" (completed) and "2" (accepted, arriving within 1 to 2 working days) change the
        // views; any other code leaves the layout's defaults, and a null result throws
        // NullPointerException from the string switch.
        switch (result) {

            case "0": {

                ivIconStatus.setImageResource(R.drawable.minsheng_sdk_success);
                tvMessage.setText("充值完成");
                tvContent.setVisibility(View.GONE);
                break;

            }

            case "2": {

                ivIconStatus.setImageResource(R.drawable.invest_processing);
                tvMessage.setText("充值已受理");
                tvContent.setText("预计1-2个工作日内到账");
                tvContent.setVisibility(View.VISIBLE);
                break;

            }

        }
    }
}
