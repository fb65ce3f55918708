/*
 * Shows the user's earnings statistics. onCreate hides the content and requests INCOME_DETAIL. On
 * success, bindIncomeData stores the response, shows the formatted total and, when there are daily
 * entries and a maximum, slides in a bar for the latest entry and posts a delayed count-up
 * runnable. It then appends one row for each other non-zero entry, followed by a footer. Bar
 * widths come from the response's maxEarning and the cached width of the background container. The
 * pending runnable is removed in onDestroy.
 */
package com.priratra.finance.activity.myaccount;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.param.IncomeDetailParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.IncomeDetailResponse;
import com.priratra.finance.ui.AutoResizeTextView;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.CommonUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 收益统计页面
 */
public class IncomeDetailActivity extends BaseActivity {

	/**
	 * 总动画时间，毫秒
	 */
	private static int animationDuration = 1000;
	/**
	 * 每次跳动的时间间隔，毫秒
	 */
	int scaleDivisor = 40;
	/**
	 * 跳动次数
	 */
	int scaleStep;
	int unusedCount = 0;
	/**
	 * 柱状最大收益
	 */
	double maxEarning = 1000000;
	/**
	 * 柱状最小值比例
	 */
	double minBarRatio = 0.5;

	/**
	 * 父容器
	 */
	private LinearLayout contentLayout;
	/**
	 * 背景父容器
	 */
	private LinearLayout backgroundLayout;
	/**
	 * 动画容器
	 */
	private RelativeLayout animationLayout;

	/**
	 * Shows the date of entry 0, the entry drawn by the animated bar.
	 */
	private TextView dateText;
	
	/**
	 * 收益数字
	 */
	TextView numText;
	/**
	 * 每次跳动金额
	 */
	BigDecimal barAmount;
	/**
	 * 最新收益
	 */
	BigDecimal latestEarning;
	/**
	 * Set by bindIncomeData; showTotalEarning, showLatestEarningBar and addIncomeList all read it
	 * afterwards.
	 */
	private IncomeDetailResponse response;
	/**
	 * Holds the delayed count-up runnable so cancelAnimation can remove it.
	 */
	Handler handler = new Handler();
	/**
	 * 父容器宽度
	 */
	private int containerWidth = 0;
	
	/**
	 * 定时器
	 */
	private Runnable animationRunnable = new IncomeCountUpRunnable(this);
	/**
	 * 格式化金额，保留两位小数
	 */
	String formatAmount(String str, int minNumbers) {
		// getInstance uses the default locale, so separators follow it; for example "1234.5"
		// becomes "1,234.50" under a US locale. Any fraction is forced to exactly two digits, and
		// a non-numeric string makes the BigDecimal constructor throw NumberFormatException.
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);
		numberFormat.setMaximumFractionDigits(2);
		BigDecimal bd = new BigDecimal(str);
		str = numberFormat.format(bd);
		return str;
	}
	
	/**
	 * 显示总收益
	 */
	private void showTotalEarning() {
		// With no total in the response, the text view keeps whatever the layout set.
		if (response != null && response.data != null && !TextUtils.isEmpty(response.data.totalEarning)) {
			String format = formatAmount(response.data.totalEarning, 2);

			AutoResizeTextView txtTotalEarning = (AutoResizeTextView) findViewById(R.id.txtTotal);
			txtTotalEarning.setText(format);

			txtTotalEarning.setGravity(Gravity.LEFT | Gravity.BOTTOM);
			txtTotalEarning.setMaxLines(1);
			txtTotalEarning.setEllipsize(TextUtils.TruncateAt.END);
			txtTotalEarning.setEnableSizeCache(false);
		}
	}

	/**
	 * 设置柱状条宽度
	 * @param relativeLayout 柱状条
	 * @param value 收益
	 */
	private void setBarWidth(RelativeLayout relativeLayout, double value) {
		// The width is read only while the cache is 0, so a read of 0 (before layout) is retried
		// on the next call.
		if (containerWidth == 0) {
			LinearLayout linear  = (LinearLayout) findViewById(R.id.llBackground);
			containerWidth = linear.getWidth();
		}
		// A value of 0 gives half the container and a value equal to maxEarning gives all of it.
		// For example, value 500, maxEarning 1000 and width 600 give (0.5*0.5+0.5)*600 = 450.
		int barWidth = (int) ((value / maxEarning * (1 - minBarRatio) + minBarRatio) * (double) containerWidth);
		ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
		params.width = barWidth;
		relativeLayout.setLayoutParams(params);
	}

	/**
	 * 绑定收益统计数据
	 * @param incomeDetailResponse 详细
	 */
	private void bindIncomeData(IncomeDetailResponse incomeDetailResponse) {
		response = incomeDetailResponse;
		// The cast throws ClassCastException if dailyEarning is some other List type.
		ArrayList<IncomeDetailResponse.Item> list = (ArrayList<IncomeDetailResponse.Item>) incomeDetailResponse.data.dailyEarning;

		showTotalEarning();
		// The content is made visible even when the method returns early below, so the total still
		// shows with no entries.
		contentLayout.setVisibility(View.VISIBLE);

		if (list == null || list.size() <= 0) {
			return;
		}

		// Without a maximum, neither the bar nor the rows are built.
		if (!TextUtils.isEmpty(incomeDetailResponse.data.maxEarning)) {
			backgroundLayout.setVisibility(View.VISIBLE);
		} else {
			return;
		}

		animationLayout = (RelativeLayout) findViewById(R.id.rlAnimation);
		animationLayout.setVisibility(View.INVISIBLE);
		numText = (TextView) findViewById(R.id.txtNum);
		dateText = (TextView) findViewById(R.id.txtDate);
		
		// Entry 0 is treated as the latest earning; month_earned_amount must parse as a decimal.
		latestEarning = new BigDecimal(list.get(0).month_earned_amount);
		// Must be set before any setBarWidth call, since it scales every bar.
		maxEarning = new BigDecimal(incomeDetailResponse.data.maxEarning).doubleValue();
		// 1000 / 40 = 25 steps.
		scaleStep = animationDuration / scaleDivisor;
		
		// Rounding mode 0 is ROUND_UP and keeps latestEarning's scale. For example, "123.45" / 25
		// = 4.938, which becomes 4.94; the abs() keeps the step positive for negative earnings.
		barAmount = latestEarning.divide(BigDecimal.valueOf(scaleStep), 0).abs();

		showLatestEarningBar();
		addIncomeList();
	}

	/**
	 * 显示最新收益的柱状条及动画
	 */
	private void showLatestEarningBar() {
		dateText.setText(response.data.dailyEarning.get(0).date);

		double earning = latestEarning.doubleValue();
		// A negative latest earning is drawn as zero, which hides the background below.
		if (earning < 0) {
			earning = 0;
		}
		// 设置宽度，并绑定动画
		setBarWidth(animationLayout, earning);

		// 如果收益为0，不显示柱状图
		if (earning == 0) {
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llBackground);
			linearLayout.setVisibility(View.GONE);
		} else {
			animationLayout.setVisibility(View.VISIBLE);
			// Slides the bar in from one full width to its left, to its own position.
			TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
			translateAnimation.setInterpolator(new DecelerateInterpolator());
			translateAnimation.setDuration(animationDuration);
			// Keeps the bar at its final position after the slide ends.
			translateAnimation.setFillAfter(true);
			animationLayout.setAnimation(translateAnimation);
			// The count-up starts 400 ms after the slide begins.
			handler.postDelayed(animationRunnable, 400);
		}

	}

	/**
	 * 添加收益列表及页脚
	 */
	private void addIncomeList() {
		if (response != null && response.data != null && response.data.dailyEarning != null) {
			List<IncomeDetailResponse.Item> list = response.data.dailyEarning;
			
			// Entry 0 is skipped when it is not negative, because the animated bar already shows
			// it. A zero entry 0 is thus shown nowhere, and a negative one is listed as a row.
			int curPostion = 1;
			double value = Double.valueOf(list.get(0).month_earned_amount);
			if (value < 0) {
				curPostion = 0;
			}
			
			for(int i = curPostion; i < list.size(); ++i) {
				IncomeDetailResponse.Item vo = response.data.dailyEarning.get(i);
				// A non-numeric amount throws NumberFormatException here.
				double temp = Double.valueOf(vo.month_earned_amount);
				// 只显示不等于0，的收益
				if (temp == 0) {
					continue; 
				}

				View view = null;
				if (temp < 0) {
					view = LayoutInflater.from(this).inflate(R.layout.layout_income_negative_item, null);
				} else {
					view = LayoutInflater.from(this).inflate(R.layout.layout_income_item, null);
				}
				
				RelativeLayout rlItem = (RelativeLayout) view.findViewById(R.id.rlItem);
				TextView txtItemNum = (TextView) view.findViewById(R.id.txtItemNum);
				TextView txtItemDate = (TextView) view.findViewById(R.id.txtItemDate);
				
				// Negative rows keep their layout's width and have no "+" prefix; only positive
				// rows are resized by amount.
				if (temp < 0) {
					txtItemNum.setText(formatAmount(vo.month_earned_amount, 2));
				} else {
					txtItemNum.setText("+" + formatAmount(vo.month_earned_amount, 2));
					setBarWidth(rlItem, temp);
				}
				txtItemDate.setText(vo.date);

				// 17 dp margins on the left, right and top of each row.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.leftMargin = CommonUtils.dp2px(17);
				params.rightMargin = CommonUtils.dp2px(17);
				params.topMargin = CommonUtils.dp2px(17);
				contentLayout.addView(view, params);
			}

			// The footer is added once after the rows, even when no row was added.
			View view = LayoutInflater.from(this).inflate(R.layout.layout_income_footer, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			contentLayout.addView(view, params);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income_detail);
		setTitle(this.getString(R.string.benefit_stats));
		
		contentLayout = (LinearLayout) findViewById(R.id.rootView);
		backgroundLayout = (LinearLayout) findViewById(R.id.llBackground);
		// Both containers stay hidden until bindIncomeData runs.
		contentLayout.setVisibility(View.INVISIBLE);

		backgroundLayout.setVisibility(View.INVISIBLE);

		IncomeDetailParam param = new IncomeDetailParam();
		RequestSender.startRequest(param, ServiceMap.INCOME_DETAIL, this, this.getString(R.string.state_loading), new int[] { 18, 28 });
	}

	@Override
	public void onRequestSuccess(NetworkTask event) {
		final BaseResponse response = event.response;
		// Only the INCOME_DETAIL result is handled; other keys are ignored.
		switch (event.key) {
		case INCOME_DETAIL:
			IncomeDetailResponse incomeDetailResponse = (IncomeDetailResponse) response;
			bindIncomeData(incomeDetailResponse);
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the pending count-up runnable so it does not run after the activity is
		// destroyed.
		cancelAnimation();
	}

	/**
	 * 取消动画
	 */
	private void cancelAnimation() {
		if (handler != null) {
			handler.removeCallbacks(animationRunnable);
		}
	}
}
