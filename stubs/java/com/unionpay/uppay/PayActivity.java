// Stands in for the UnionPay plug-in's pay screen (com.unionpay.uppay.PayActivity): shows the transaction
// number and lets the user confirm or cancel; no bank is asked, so a confirm answers unpaid ("fail")
// unless a test's own call sets answer.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PayActivity extends Activity implements View.OnClickListener {

    /** What a confirm answers: unpaid; only a test's own call may set "success". */
    public static String answer = "fail";

    private Button confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText("银联支付 " + getIntent().getStringExtra("tn"));
        layout.addView(text);
        confirm = new Button(this);
        confirm.setText("确认");
        confirm.setOnClickListener(this);
        layout.addView(confirm);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(this);
        layout.addView(cancel);
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        setResult(RESULT_OK, new Intent().putExtra("pay_result", v == confirm ? answer : "cancel"));
        finish();
    }
}
