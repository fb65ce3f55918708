/*
 * Describes a tappable tip and binds it to a TextView. updateView shows the message and logs a
 * display event. A click opens either the fund list or one fund's detail screen, then logs a click
 * event. Both event names depend on whether the host is FinancingActivity.
 */
package com.priratra.finance.response;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.priratra.finance.activity.FinancingActivity;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.activity.fund.FundDetailActivity;
import com.priratra.finance.utils.AnalyticsEvents;

import java.io.Serializable;

public class Tips implements Serializable{
	
	public String type;
	
	public String msg;
	
	public String fundCode;
	
	public String abbrev;
	
	/**
	 * Case-insensitive match on "list". Any other type, including null, sends a click to the fund
	 * detail branch.
	 */
	public boolean isFundList(){
		return "list".equalsIgnoreCase(type);
	}
	
	public static void updateView(TextView view,final Tips tips,
			
			final Activity activity){
		FinancePlanListResponse response=new FinancePlanListResponse();
		// A null tips or an empty msg takes the else branch, which hides the view with GONE so it
		// takes no layout space and has no click handler set here.
		if(tips != null && !TextSpanUtils.isEmptyOrNull(tips.msg)) {
			
			if(activity instanceof FinancingActivity){
				AnalyticsEvents.onEvent("UPageShowXHT");
			}else{
				AnalyticsEvents.onEvent("UBuySuccPageShowXHT");
			}
			view.setVisibility(View.VISIBLE);
			view.setText(tips.msg);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (tips.isFundList()) {
						//去基金列表
						activity.startActivity(FinancingActivity.getIntentToProduct(activity,
								 "fund",
								null));
					} else {
						//去基金详情
						Intent intent = new Intent(activity, FundDetailActivity.class);
						// fundCode and abbrev travel under these extra keys, so the keys must
						// match the ones the detail screen reads.
						intent.putExtra("PRODUCT_ID", tips.fundCode);
						intent.putExtra("TITLE_KEY", tips.abbrev);
						activity.startActivity(intent);
					}
					if(activity instanceof FinancingActivity){
						AnalyticsEvents.onEvent("UPageClickXHT");
					}else{
						AnalyticsEvents.onEvent("UBuySuccPageClickXHT");
					}
				}
			});
	         
		} else {
			view.setVisibility(View.GONE);
		}
	}
}
