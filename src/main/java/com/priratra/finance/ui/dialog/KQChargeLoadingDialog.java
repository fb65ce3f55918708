/*
 * A processing dialog: type 399 matches no case in CommonDialog's switch, so it gets no title or
 * buttons. The constructor fills the body, sets the image and texts, and registers listeners that
 * start the loading animation on show and clear it on dismiss. Because it cannot be cancelled and
 * has no buttons, only a call to dismiss closes it.
 */
package com.priratra.finance.ui.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priratra.finance.R;

/**
 * 开始充值
 */
public class KQChargeLoadingDialog extends CommonDialog {

    @Bind(R.id.ivIconStatus)
    ImageView ivLoading;

    @Bind(R.id.tvMessage)
    TextView tvMessage;

    @Bind(R.id.tvContent)
    TextView tvContent;

    public KQChargeLoadingDialog(Context context) {
        super(context, 399);
        setBodyView(R.layout.dialog_body_kq_charge_result);
        ButterKnife.bind(this);
        setBackground(R.drawable.dialog_bg_white);
        ivLoading.setImageResource(R.drawable.kq_charge_loading);
        tvMessage.setText("正在处理中...");
        tvContent.setText("结果返回之前,请不要重复提交");
        setOnShowListener(new LoadingShowListener(this));
        setOnDismissListener(new LoadingDismissListener(this));
    }
}
