/*
 * Robolectric tests of the U-plan flows, driving real screens against the stub server whose state
 * is read through state() and changed by some tests. The helpers build on one another: openDetail
 * starts the detail screen and waits for its action button to settle, openInvest clicks through to
 * the invest screen, and confirm and authorize carry a join on to the agent screen. State is
 * reached through a static field, so changes outlive a test unless they are undone, and the tests
 * that change the seed restore it in finally blocks. Helpers clear the started-activity queue
 * before a click, so the next intent read is the one that click caused.
 */
package com.priratra.finance.activity.financeplan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.priratra.finance.AppDriver;
import com.priratra.finance.AppTest;
import com.priratra.finance.R;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.FinancingActivity;
import com.priratra.finance.activity.InvestTest;
import com.priratra.finance.activity.LoginRegisterActivity;
import com.priratra.finance.activity.charge.ChargeActivity;
import com.priratra.finance.activity.main.MainTabActivity;
import com.priratra.finance.activity.myaccount.financialmanagement.MyFinancingActivity;
import com.priratra.finance.minsheng.MinShengAgentActivity;
import com.priratra.finance.ui.LoadMoreAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FinancePlanTest extends AppTest {
	/**
	 * Reads the state through the static server field, so a change made here is seen by the app's
	 * later requests and by later tests unless undone.
	 */
	private static StubState state() {
		return StubbedApplication.server.state;
	}

	/** The U-plan list inside the product hub, opened from the home page's U-plan entry. */
	private static FinancePlanListFragment openPlanList() {
		MainTabActivity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
		// performClick does nothing on a view without a listener, so the test waits for the
		// entry's listener and for the home page's requests to drain before clicking.
		AppDriver.until(() -> main.findViewById(R.id.u_plan_index).hasOnClickListeners(), 10000);
		AppDriver.until(() -> !AppDriver.requestsPending(), 10000);
		// Drops intents started while the home page loaded, so follow picks up the hub that the
		// click starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		main.findViewById(R.id.u_plan_index).performClick();
		FinancingActivity hub = AppDriver.follow(1000);
		// The hub holds the U-plan page under entry_fragment_tag, and that page holds the list as
		// a child fragment, so both managers are searched in turn.
		Fragment uplan = hub.getSupportFragmentManager().findFragmentByTag("entry_fragment_tag");
		FinancePlanListFragment list = (FinancePlanListFragment) uplan.getChildFragmentManager().findFragmentByTag("LIST_FRAGMENT");
		// Returns only once at least one row is bound, because callers compare row counts straight
		// away.
		AppDriver.until(() -> list.getListAdapter().getCount() > 0, 10000);
		return list;
	}

	private static ListView rows(FinancePlanListFragment list) {
		// Unwraps the pull-to-refresh wrapper to the inner ListView, where item clicks, the empty
		// view and the load-more row are read.
		return ((PullToRefreshListView) list.getView().findViewById(R.id.product_list)).getRefreshableView();
	}

	/** The screen the app asked for last, not started; waits up to 10 s for the ask. */
	private static Intent awaitStarted() {
		Intent[] next = new Intent[1];
		// The one-element array lets the lambda keep the intent. Once an intent is found, the left
		// side short-circuits and polling stops, so a later start cannot replace it.
		AppDriver.until(() -> next[0] != null || (next[0] = AppDriver.nextStarted(0)) != null, 10000);
		return next[0];
	}

	private static Activity openDetail(String planId) {
		Activity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FinancePlanDetailActivity.class)
				.putExtra("PRODUCT_ID", planId));
		// Either a click listener or a disabled button ends the wait, which covers joinable plans
		// and full plans alike.
		AppDriver.until(() -> detail.findViewById(R.id.action).hasOnClickListeners()
				|| !detail.findViewById(R.id.action).isEnabled(), 10000);
		AppDriver.until(() -> !AppDriver.requestsPending(), 10000);
		// Clears the starts made while loading, so a test that reads nextStarted sees only what
		// its action click causes.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return detail;
	}

	/** The invest screen that the detail's action button opens, with its pre-invest info loaded. */
	private static FinancePlanInvestActivity openInvest(String planId) {
		Activity detail = openDetail(planId);
		detail.findViewById(R.id.action).performClick();
		FinancePlanInvestActivity invest = AppDriver.follow(1000);
		// remain_amount is filled from the pre-invest reply, so empty text means that reply has
		// not come back yet.
		AppDriver.until(() -> ((TextView) invest.findViewById(R.id.remain_amount)).length() > 0, 10000);
		((ToggleButton) invest.findViewById(R.id.contract_accept_indicator)).setChecked(true);
		return invest;
	}

	private static void confirm(FinancePlanInvestActivity invest, String amount) {
		((EditText) invest.findViewById(R.id.join_money)).setText(amount);
		invest.findViewById(R.id.action).performClick();
	}

	/** Joining asks for the bank's investing authorization first: the user agrees. */
	private static void authorize() {
		Dialog[] dialog = new Dialog[1];
		// Each showing dialog that has a positive button is kept in turn, so the last one in the
		// shown list wins. assertTrue fails the test if none appears within 10 s.
		assertTrue(AppDriver.until(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d.isShowing() && d.findViewById(R.id.btn_positive) != null) {
					dialog[0] = d;
				}
			}
			return dialog[0] != null;
		}, 10000));
		dialog[0].findViewById(R.id.btn_positive).performClick();
	}

	@Test
	public void planListFromTheHomePageOpensThePlanDetail() {
		FinancePlanListFragment list = openPlanList();
		// Expects one row per plan in the seeded list.
		assertEquals(state().list("financePlans").size(), list.getListAdapter().getCount());

		// each row's action follows its plan's status: a plan about to be sold counts down, a full one can't be bought
		android.view.View countdown = list.getListAdapter().getView(3, null, rows(list));
		// The countdown must be two digits, a colon and two digits, for example 05:30. Any other
		// status text fails the match.
		assertTrue(((TextView) countdown.findViewById(R.id.status_indicator)).getText().toString().matches("\\d\\d:\\d\\d"));
		android.view.View full = list.getListAdapter().getView(4, null, rows(list));
		assertFalse(full.findViewById(R.id.status_indicator_layout).isEnabled());

		rows(list).performItemClick(null, 2, 0);
		Intent detail = AppDriver.nextStarted(0);
		assertEquals(FinancePlanDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("502", detail.getStringExtra("PRODUCT_ID"));
	}

	@Test
	public void planListPagesShowsEmptyAndFailedStates() {
		// Keeps the original seed array so finally can put it back even when an assertion fails.
		JSONArray plans = state().seed.getJSONArray("financePlans");
		JSONArray more = new JSONArray();
		// Makes 35 copies of the second seeded plan, with ids 900 to 934. That is more than a
		// first page of 30, so exactly one more page of 5 is needed.
		for (int i = 0; i < 35; i++) {
			JSONObject p = (JSONObject) plans.getJSONObject(1).clone();
			p.put("id", String.valueOf(900 + i));
			more.add(p);
		}
		try {
			state().seed.put("financePlans", more);
			FinancePlanListFragment list = openPlanList();
			assertEquals(30, list.getListAdapter().getCount());
			// the first page's requests have all come back before the user scrolls down
			assertTrue(AppDriver.until(() -> !AppDriver.requestsPending(), 10000));
			// the load-more row comes into view (again while it has not loaded: it loads once)
			ListView rows = rows(list);
			assertTrue(AppDriver.until(() -> {
				// Asking the adapter for its last view binds the load-more row, which starts the
				// next page. Repeating this inside the loop covers frames bound before the page
				// finished, and the adapter loads that page only once.
				rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
				return list.getListAdapter().getCount() == 35;
			}, 10000));

			// An empty list should leave zero rows and show the empty view with the uplan_empty
			// text.
			state().seed.put("financePlans", new JSONArray());
			list.refresh(true);
			assertTrue(AppDriver.until(() -> list.getListAdapter().getCount() == 0, 10000));
			assertEquals(RuntimeEnvironment.getApplication().getString(R.string.uplan_empty),
					((TextView) rows.getEmptyView()).getText().toString());

			// A string where the app expects an array makes the list request fail, so the error
			// container is shown in place of the rows.
			state().seed.put("financePlans", "not a list");
			list.refresh(true);
			assertTrue(AppDriver.until(() -> list.getView().findViewById(R.id.errorview_container).isShown(), 10000));
			assertFalse(rows.isShown());

			// a tap on the error view tries again
			state().seed.put("financePlans", plans);
			list.getView().findViewById(R.id.errorview_container).performClick();
			assertTrue(AppDriver.until(() -> list.getListAdapter().getCount() == plans.size(), 10000));
			assertTrue(rows.isShown());
		} finally {
			// Put back even on failure, so later tests see the seeded plans.
			state().seed.put("financePlans", plans);
		}
	}

	@Test
	public void detailButtonFollowsThePlanStatusAndTheLogin() {
		Activity joinable = openDetail("502");
		TextView action = joinable.findViewById(R.id.action);
		// While logged out, the action button reads login and opens the login screen.
		assertEquals(joinable.getString(R.string.login), action.getText().toString());
		action.performClick();
		Intent login = AppDriver.nextStarted(0);
		assertEquals(LoginRegisterActivity.class.getName(), login.getComponent().getClassName());

		// back from a successful login the detail reloads and offers to join
		AppDriver.logIn("13800000000");
		// Robolectric does not deliver activity results by itself, so the login result is fed to
		// the detail by hand once the stub user is logged in.
		shadowOf(joinable).receiveResult(login, Activity.RESULT_OK, null);
		assertTrue(AppDriver.until(() -> joinable.getString(R.string.join_now).equals(action.getText().toString()), 10000));
		// Plan 503 offers a reservation: its button reads plan_order and opens
		// OrderFinancePlanActivity.
		TextView order = openDetail("503").findViewById(R.id.action);
		assertEquals(joinable.getString(R.string.plan_order), order.getText().toString());
		order.performClick();
		assertEquals(OrderFinancePlanActivity.class.getName(), AppDriver.nextStarted(0).getComponent().getClassName());
		// Plan 505 is full: its button reads plan_order_full and is disabled.
		TextView full = openDetail("505").findViewById(R.id.action);
		assertEquals(joinable.getString(R.string.plan_order_full), full.getText().toString());
		assertFalse(full.isEnabled());
	}

	@Test
	public void joiningAPlanWithACouponGoesToTheBankAndTheHoldingLandsWhenTheBankConfirms() {
		AppDriver.logIn("13800000000");
		StubState.User user = state().users.get("13800000000");
		// The balance and the join count are taken before the join, so the checks below measure
		// this join alone.
		double balance = user.balance;
		int joins = state().planJoins.size();
		FinancePlanInvestActivity join = openInvest("502");
		// Plan 502 opens the join variant of the invest screen, while 503 opens the order variant.
		assertTrue(join instanceof JoinFinancePlanActivity);
		// the profit handling chosen is sent with the join
		join.findViewById(R.id.invest_type).performClick();
		Activity type = AppDriver.follow(1000);
		assertTrue(type instanceof InvestTypeActivity);
		type.findViewById(R.id.rrd).performClick();
		assertTrue(type.isFinishing());
		// InvestTypeActivity has finished with its result, which is passed back to the join screen
		// by hand because Robolectric does not route it.
		shadowOf(join).receiveResult(type.getIntent(), Activity.RESULT_OK, shadowOf(type).getResultIntent());
		assertEquals(join.getString(R.string.cash_to_rrd), ((TextView) join.findViewById(R.id.invest_type)).getText().toString());
		AppDriver.type(join, R.id.join_money, "2000");
		InvestTest.pickCoupon(join, "C1");
		join.findViewById(R.id.action).performClick();
		// With C1 picked, the button shows the amount to pay: 2000 typed less the coupon's
		// deduction leaves 1950.00.
		assertEquals("确认支付1950.00元", ((TextView) join.findViewById(R.id.action)).getText().toString());
		authorize();

		// The join goes on in the agent screen, which is started for request code 515 with a
		// cipher_string payload.
		Intent agent = awaitStarted();
		assertEquals(MinShengAgentActivity.class.getName(), agent.getComponent().getClassName());
		assertEquals(515, agent.getIntExtra("request_code_key", -1));
		// state().confirm answers that payload for the bank. The server then takes 1950 from the
		// balance, marks C1 USED, logs points and records the join and the holding.
		state().confirm(agent.getStringExtra("cipher_string"));
		assertEquals(balance - 1950, user.balance, 0.001);
		assertEquals("USED", InvestTest.couponStatus(user, "C1"));
		// The newest point-log entry is the first in the list.
		assertEquals("加入U计划", user.pointLog.get(0).getString("operation"));
		assertEquals(joins + 1, state().planJoins.size());
		// The RRD choice made above becomes the join's cashType.
		assertEquals("RRD", state().planJoins.get(joins).getString("cashType"));
		assertEquals("502", user.planHoldings.get(user.planHoldings.size() - 1).getString("id"));
		// the plan's lending records now hold the join
		Activity detail = openDetail("502");
		((TabHost) detail.findViewById(R.id.detail_tabhost)).setCurrentTab(1);
		// The records tab's first child is the RecyclerView. Its count is compared with every join
		// of plan 502 that the state holds.
		RecyclerView records = (RecyclerView) ((ViewGroup) detail.findViewById(R.id.tab2)).getChildAt(0);
		long mine = state().planJoins.stream().filter(j -> "502".equals(j.getString("planId"))).count();
		assertTrue(AppDriver.until(() -> ((LoadMoreAdapter) records.getAdapter()).getDataItemCount() == mine, 10000));

		// the bank's result: the user is taken to the plans held
		shadowOf(join).receiveResult(agent, Activity.RESULT_OK, null);
		assertEquals(MyFinancingActivity.class.getName(), AppDriver.nextStarted(0).getComponent().getClassName());
		assertTrue(join.isFinishing());
	}

	@Test
	public void joinAmountRules() {
		AppDriver.logIn("13800000000");
		FinancePlanInvestActivity join = openInvest("502");
		confirm(join, "");
		// An empty amount is stopped on the screen with a toast, before any request is sent.
		assertEquals(join.getString(R.string.empty_amount_warning), ShadowToast.getTextOfLatestToast());
		confirm(join, "2500");
		// 2500 is refused with a toast that names the thousand unit.
		assertTrue(ShadowToast.getTextOfLatestToast().contains(join.getString(R.string.unit_thousand)));
		confirm(join, "600000");
		// 600000 is over the cap. The toast may show it with or without a grouping comma.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("500,000") || ShadowToast.getTextOfLatestToast().contains("500000"));

		// the contract must be accepted before confirming
		((ToggleButton) join.findViewById(R.id.contract_accept_indicator)).setChecked(false);
		// With the contract unticked the action button is disabled, so confirm cannot get through.
		assertFalse(join.findViewById(R.id.action).isEnabled());

		// more than the balance: the server refuses and the charge screen opens
		((ToggleButton) join.findViewById(R.id.contract_accept_indicator)).setChecked(true);
		// Rounds the balance down to thousands and adds one thousand. A balance of 12345.60 gives
		// (long)13.3456 = 13, so 13000: a whole-thousand amount just above the balance, which the
		// server refuses.
		confirm(join, String.valueOf((long) (state().users.get("13800000000").balance / 1000 + 1) * 1000));
		assertEquals(ChargeActivity.class.getName(), awaitStarted().getComponent().getClassName());
	}

	@Test
	public void reservingAPlanIsKeptByTheServer() {
		AppDriver.logIn("13800000000");
		int reserves = state().planReserves.size();
		FinancePlanInvestActivity order = openInvest("503");
		// Plan 503 opens the order variant of the invest screen.
		assertTrue(order instanceof OrderFinancePlanActivity);
		confirm(order, "20000");
		// No authorization step is taken here; the test waits for the server to add exactly one
		// reserve.
		assertTrue(AppDriver.until(() -> state().planReserves.size() == reserves + 1, 10000));
		assertEquals(20000, state().planReserves.get(reserves).getDoubleValue("amount"), 0.001);
	}

	@Test
	public void aFailedDetailStaysBlankAndASoldOutPlanCoversTheJoinScreen() {
		AppDriver.logIn("13800000000");
		Activity missing = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FinancePlanDetailActivity.class)
				.putExtra("PRODUCT_ID", "999"));
		// Plan 999 is not seeded, so a dialog shows and the content view stays GONE.
		assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
		assertEquals(View.GONE, missing.findViewById(R.id.activity_content).getVisibility());

		FinancePlanInvestActivity join = openInvest("502");
		JSONObject plan = state().list("financePlans").stream().filter(p -> "502".equals(p.getString("id"))).findFirst().get();
		// The old joined value is kept so finally can restore it.
		Object joined = plan.get("joined");
		// the plan fills up before the user confirms
		plan.put("joined", plan.get("amount"));
		try {
			confirm(join, "1000");
			// The sold-out text is shown and the content is hidden.
			assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(join).contains("该产品已售罄"), 10000));
			assertFalse(join.findViewById(R.id.activity_content).isShown());
		} finally {
			plan.put("joined", joined);
		}
	}
}
