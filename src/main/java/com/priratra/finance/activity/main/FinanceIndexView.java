/*
 * Renders one entry of the finance index as a compound view that inflates the function_entry
 * layout into itself. Each update call fills the icon, title and summary from a BriefListItem and
 * attaches a click listener for that item. The icon is picked by the abbreviations key, and an
 * unknown key leaves the previously set icon in place. The summary text uses '#' to split it into
 * the parts passed to TextSpanUtils.
 */
package com.priratra.finance.activity.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.response.FinanceIndexResponse;

public class FinanceIndexView extends RelativeLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView summaryView;
    private View saleingImageView;
    
    public FinanceIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Views are looked up once here and reused by every update call.
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.function_entry, this);
        
        iconView = (ImageView) findViewById(R.id.function_icon);
        titleView = (TextView) findViewById(R.id.function_title);
        summaryView = (TextView) findViewById(R.id.function_summary);
        
        saleingImageView = findViewById(R.id.img_saleing);
    }
    
    public void update(FinanceIndexResponse.Data.BriefListItem listItem) {
        if("financePlan".equals(listItem.abbreviations)){
            iconView.setImageResource(R.drawable.index_u_plan);
        }else if("exchange".equals(listItem.abbreviations)){
            iconView.setImageResource(R.drawable.index_exchange);
        }else if("autoInvest".equals(listItem.abbreviations)){
            iconView.setImageResource(R.drawable.index_salary_plan);
        }else if("loanTransfer".equals(listItem.abbreviations)){
            iconView.setImageResource(R.drawable.index_loan_transfer);
        }else if("loan".equals(listItem.abbreviations)){
            iconView.setImageResource(R.drawable.index_loan);
        }else if("fund".equals(listItem.abbreviations)){
            iconView.setImageResource(R.drawable.index_fund);
        }
        titleView.setText(listItem.title);
        // For "a#b#c" the three parts go to getColorText with the orange colour, and for "a#b" the
        // third argument is empty. Trailing empties are dropped, so "a#b#" also counts as two
        // parts. Text with no '#' or more than two is shown unchanged.
        String[] summary = listItem.text.split("#");
        if(summary.length == 2){
            summaryView.setText(TextSpanUtils.getColorText(
                    summary[0], summary[1], "", getResources().getColor(R.color.orange_v3_0)));
        }else if(summary.length == 3){
            summaryView.setText(TextSpanUtils.getColorText(
                    summary[0], summary[1], summary[2], getResources().getColor(R.color.orange_v3_0)));
        }else{
            summaryView.setText(listItem.text);
        }
        // The selling badge shows only for the financePlan entry whose isSelling equals the
        // localized saleing string. INVISIBLE keeps its layout space.
        if (getResources().getString(R.string.saleing).equals(listItem.isSelling) 
                && "financePlan".equals(listItem.abbreviations)) {
            saleingImageView.setVisibility(View.VISIBLE);
        }else{
            saleingImageView.setVisibility(View.INVISIBLE);
        }
        // A new listener replaces the previous one on each update, so a reused view always opens
        // its latest item.
        setOnClickListener(new BriefItemClickListener(this, listItem));
    }
}
