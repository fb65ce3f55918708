package com.priratra.finance.activity.salaryplan;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.priratra.finance.AppDriver;
import com.priratra.finance.R;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.InvestTest;
import com.priratra.finance.minsheng.MinShengAgentActivity;

import org.junit.Test;

import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SalaryPlanTest extends InvestTest {
	private final StubState STATE = StubbedApplication.server.state;

	/** The salary plan page of the product hub, as the home page's salary plan entry opens it, with the current plan shown. */
	private static Activity home() {
		Activity hub = hub("薪计划");
		assertTrue(AppDriver.until(() -> hub.findViewById(R.id.share_left) != null && ((TextView) hub.findViewById(R.id.share_left)).length() > 0, 10000));
		return hub;
	}

	/** The join screen, opened from the home page's join button by a user with an open depository account. */
	private static Activity joinScreen() {
		AppDriver.logIn("13800000000");
		Activity hub = home();
		hub.findViewById(R.id.status_info_btn).performClick();
		Activity join = AppDriver.follow(10000);
		assertTrue(AppDriver.until(() -> ((TextView) join.findViewById(R.id.available_money)).length() > 0, 10000));
		return join;
	}


	@Test
	public void homePageShowsTheCurrentPlanAndOpensItsDetail() {
		Activity hub = home();
		assertTrue(AppDriver.visibleTexts(hub).contains("12个月，每月15日出借"));
		hub.findViewById(R.id.infos).performClick();
		Activity detail = AppDriver.follow(1000);
		assertTrue(detail instanceof SalaryPlanDetailActivity);
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(detail).contains("每月15日支付"), 10000));
	}

	@Test
	public void planListCountsDownToAPlanSaleAndOpensAPlanDetail() {
		home().findViewById(R.id.old_salary_plans).performClick();
		Activity plans = AppDriver.follow(1000);
		ListView list = list(plans);
		// The plan that opens in 2030 counts down (minutes:seconds) from the server's time.
		assertTrue(AppDriver.visibleTexts(plans).stream().anyMatch(text -> text.matches("\\d+:\\d{2}")));
		list.performItemClick(null, 3, 0);
		Activity detail = AppDriver.follow(1000);
		assertEquals("301", detail.getIntent().getStringExtra("PRODUCT_ID"));
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(detail).contains("每月10日支付"), 10000));
	}

	@Test
	public void joinWithACouponGoesToTheBankAndTheUserPlanLandsWhenItConfirms() {
		Activity join = joinScreen();
		assertEquals("8000", ((EditText) join.findViewById(R.id.join_money)).getText().toString());
		AppDriver.type(join, R.id.join_money, "1000");
		pickCoupon(join, "C1001");
		confirm(join);
		// Joining asks for the bank's auto-bid authorisation first.
		dialogWith("投标授权").findViewById(R.id.btn_positive).performClick();
		Intent agent = AppDriver.nextStarted(1000);
		assertEquals(MinShengAgentActivity.class.getName(), agent.getComponent().getClassName());
		assertEquals(516, agent.getIntExtra("request_code_key", 0));

		double balance = STATE.users.get("13800000000").balance;
		int joins = STATE.list("salaryJoins").size();
		STATE.confirm(agent.getStringExtra("cipher_string"));
		JSONObject plan = STATE.list("salaryJoins").get(joins);
		assertEquals("302", plan.getString("planId"));
		assertEquals(1000, plan.getDoubleValue("monthlyAmount"), 0.001);
		// The first month is paid, less the coupon.
		assertEquals(balance - 990, STATE.users.get("13800000000").balance, 0.001);
		assertEquals("USED", couponStatus(STATE.users.get("13800000000"), "C1001"));
		assertEquals("加入薪计划", STATE.users.get("13800000000").pointLog.get(0).getString("operation"));
		List<JSONObject> held = STATE.users.get("13800000000").salaryPlans;
		assertEquals("薪计划2026年12月", held.get(held.size() - 1).getString("auto_plan"));
		// The other tests start from a user who pays into no plan.
		STATE.seed.getJSONArray("salaryJoins").remove(plan);
	}

	/** The page's calculator holds a monthly amount above 20000 at 20000 and counts the year's total from it. */
	@Test
	public void calculatorKeepsTheMonthlyAmountWithinItsLimit() {
		Activity hub = home();
		EditText amount = (EditText) hub.findViewById(R.id.join_amount_edit);
		amount.setText("30000");
		assertEquals("20000", amount.getText().toString());
		assertEquals("240,000", ((TextView) hub.findViewById(R.id.total_principal)).getText().toString());
	}

	@Test
	public void monthlyAmountMustBeWithinThePlanLimits() {
		Activity join = joinScreen();
		submit(join, "100");
		assertEquals("金额超出上下限", ShadowToast.getTextOfLatestToast());
		submit(join, "20001");
		assertEquals("金额超出上下限", ShadowToast.getTextOfLatestToast());
		// The lower limit itself is taken.
		submit(join, "500");
		dialogWith("投标授权");
	}

	@Test
	public void userWhoPaysIntoAPlanIsToldItsPayDayBeforeJoiningAnother() {
		JSONObject joined = JSON.parseObject("{\"mobile\":\"13800000000\",\"planId\":\"301\",\"name\":\"薪计划2026年11月\",\"dayOfMonth\":\"10\"}");
		STATE.seed.getJSONArray("salaryJoins").add(0, joined);
		try {
			AppDriver.logIn("13800000000");
			home().findViewById(R.id.status_info_btn).performClick();
			String message = RuntimeEnvironment.getApplication().getString(R.string.salary_plan_join_history_info, "薪计划2026年11月", "10", "10");
			dialogWith(message).findViewById(R.id.btn_negative).performClick();
			// The user goes on to join the new plan.
			assertEquals(FirstJoinSalaryPlanActivity.class.getName(), AppDriver.nextStarted(1000).getComponent().getClassName());
		} finally {
			STATE.seed.getJSONArray("salaryJoins").remove(joined);
		}
	}
}
