/*
 * Configures a salary-plan list row's pay button and deadline label from a short button-type code,
 * then wires the button to open UserSalaryPlanPayActivity. setExtraLineStatus looks up both views
 * in the row and sets the label's text, colour and left icon for each known code. It then always
 * delegates to setButtonType. setButtonType sets the button's visibility and text for the two
 * payable codes and attaches a UserSalaryPlanClickListener carrying the code, plan key and pay id.
 */
package com.priratra.finance.activity.myaccount.usersalaryplan;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.priratra.finance.R;

public class UserSalaryPlanButtonBinder {
    
    /**
     * The listener is attached whatever the code, so even a button hidden by the caller gets one.
     * A code matching neither case leaves the visibility and text as they were. A null code throws
     * NullPointerException from the string switch.
     */
    public static void setButtonType(Activity activity, Button btn, String buttonType, String salaryPlanKey, String payId) {
        switch (buttonType) {
        case "ljzf":
            btn.setVisibility(View.VISIBLE);
            btn.setText("立即支付");
            break;
        case "bcjr":
            btn.setVisibility(View.VISIBLE);
            btn.setText("补充加入");
            break;
        }
        btn.setOnClickListener(new UserSalaryPlanClickListener(buttonType, salaryPlanKey, payId, activity));
    }
    
    /**
     * date and dayLeft are only concatenated into label text, and dayLeft appears only in the
     * "none" case. A code outside the four cases leaves both views exactly as the row already had
     * them.
     */
    public static void setExtraLineStatus(Activity activity, ViewGroup convertView, String buttonType, String date, String dayLeft, String salaryPlanKey, String payId) {
        Resources res = activity.getResources();
        Button btn = (Button) convertView.findViewById(R.id.btn_pay);
        TextView payDeadline = (TextView) convertView.findViewById(R.id.pay_deadline);
        
        switch (buttonType) {
        case "none":
            btn.setVisibility(View.GONE);
            payDeadline.setText("下次投资日 " + date + " (可提前"+dayLeft+"天投资)");
            payDeadline.setTextColor(res.getColor(R.color.light_black));
            payDeadline.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_deadline_disable, 0, 0, 0);
            break;
        case "bcjr":
            btn.setVisibility(View.VISIBLE);
            btn.setText("补充加入");
            payDeadline.setText("应投资日 " + date);
            payDeadline.setTextColor(res.getColor(R.color.orange));
            payDeadline.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_deadline, 0, 0, 0);
            break;
        case "ljzf":
            btn.setVisibility(View.VISIBLE);
            btn.setText("立即支付");
            payDeadline.setText("本次投资日 " + date);
            payDeadline.setTextColor(res.getColor(R.color.orange));
            payDeadline.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_deadline, 0, 0, 0);
            break;
        case "yjwc":
            btn.setVisibility(View.GONE);
            payDeadline.setText("已完成投资 ");
            payDeadline.setTextColor(res.getColor(R.color.light_black));
            payDeadline.setCompoundDrawablesWithIntrinsicBounds(R.drawable.compeleted_invest, 0, 0, 0);
            break;
        }
        
        // This runs after the switch, so the click listener is bound even in the "none" and "yjwc"
        // cases, where the button was just set to GONE.
        setButtonType(activity, btn, buttonType, salaryPlanKey, payId);
    }
}
