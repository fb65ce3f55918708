/*
 * Checks the product hub and the novice area as reached from the main tabs' home page, against the
 * stub server's seed lists. The hub test switches products through the selector's popup menu and
 * checks the entry fragment, the selector text and the description dialog. The novice tests check
 * the join button: it sends a logged-out user to login, opens the join screen for plan 501 once
 * logged in, counts down into the selling status, and leads to a refusal for a user who has joined
 * before. Tests that change the seeded plan or the joins restore them in finally blocks.
 */
package com.priratra.finance.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.priratra.finance.AppDriver;
import com.priratra.finance.AppTest;
import com.priratra.finance.R;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.financeplan.FinancePlanStatus;
import com.priratra.finance.activity.financeplan.JoinFinancePlanActivity;
import com.priratra.finance.activity.financeplan.UPlanFragment;
import com.priratra.finance.activity.loan.LoanFragment;
import com.priratra.finance.activity.main.MainTabActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import stubserver.StubState;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductHubTest extends AppTest {

	/** Opens the screen that the home page's entry starts. */
	private static <T extends Activity> T openFromHome(int entry) {
		MainTabActivity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
		// Waits until the u-plan entry has a listener and no request is pending, so the click
		// below reaches a bound home page.
		AppDriver.until(() -> main.findViewById(R.id.u_plan_index).hasOnClickListeners(), 10000);
		AppDriver.until(() -> !AppDriver.requestsPending(), 10000);
		// Clears earlier starts so that follow picks up only the screen this click starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		main.findViewById(entry).performClick();
		return AppDriver.follow(1000);
	}

	private static Fragment entry(FinancingActivity hub) {
		// The hub's current product fragment, looked up by the tag it is added under.
		return hub.getSupportFragmentManager().findFragmentByTag("entry_fragment_tag");
	}

	@Test
	public void hubMenuSwitchesTheProductAndItsDescription() {
		FinancingActivity hub = openFromHome(R.id.u_plan_index);
		TextView selector = hub.findViewById(R.id.product_selector);
		assertTrue(entry(hub) instanceof UPlanFragment);
		assertEquals(hub.getString(R.string.u_plan), selector.getText().toString());

		selector.performClick();
		assertTrue(hub.popupWindow.isShowing());
		ListView menu = hub.popupWindow.getContentView().findViewById(R.id.menu_list);
		// Clicks the menu row at the loan product's position, then polls up to 5 s for the
		// fragment to change.
		menu.performItemClick(null, FinancingActivity.getProductPosition("loan"), 0);
		assertTrue(AppDriver.until(() -> entry(hub) instanceof LoanFragment, 5000));
		assertEquals(hub.getString(R.string.loan_title), selector.getText().toString());
		assertFalse(hub.popupWindow.isShowing());

		// the description shows by itself once; the title bar's icon shows it for the chosen product
		if (hub.productDialog != null) {
			// The dialog may have shown on its own; it is dismissed so that the icon click below
			// is what shows it.
			hub.productDialog.dismiss();
		}
		hub.findViewById(R.id.right_img).performClick();
		assertTrue(hub.productDialog.isShowing());
		ImageView image = hub.productDialog.findViewById(R.id.which_product);
		// The image is the loan description drawable, matching the product chosen in the menu.
		assertEquals(R.drawable.product_description_loan, shadowOf(image.getDrawable()).getCreatedFromResId());
		// A tap on the dialog's root closes it.
		hub.productDialog.findViewById(R.id.root).performClick();
		assertFalse(hub.productDialog.isShowing());
		// A second hub opened at the financePlan position leaves productDialog null.
		FinancingActivity again = AppDriver.start(new Intent(hub, FinancingActivity.class)
				.putExtra("PRODUCT_POSITION", FinancingActivity.getProductPosition("financePlan")));
		assertNull(again.productDialog);
	}

	@Test
	public void noviceAreaFromHomeGatesItsPlanByLogin() {
		NoviceAreaActivity novice = openFromHome(R.id.novice_image);
		TextView buy = novice.findViewById(R.id.status_indicator);
		AppDriver.until(() -> buy.length() > 0, 10000);
		assertEquals(novice.getString(R.string.join_now), buy.getText().toString());
		// Logged out, the button reads join now, the first step's text contains 10, and the chosen
		// list holds one row once header and footer rows are subtracted.
		assertTrue(novice.<TextView>findViewById(R.id.novice_step1_text).getText().toString().contains("10"));
		ListView list = novice.findViewById(R.id.listChosen);
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

		buy.performClick();
		// Logged out, the join button starts login.
		Intent login = shadowOf(novice).getNextStartedActivity();
		assertEquals(LoginRegisterActivity.class.getName(), login.getComponent().getClassName());

		AppDriver.logIn("13800000000");
		NoviceAreaActivity loggedIn = AppDriver.start(new Intent(novice, NoviceAreaActivity.class));
		TextView buyNow = loggedIn.findViewById(R.id.status_indicator);
		AppDriver.until(() -> buyNow.length() > 0, 10000);
		buyNow.performClick();
		Intent join = shadowOf(loggedIn).getNextStartedActivity();
		assertEquals(JoinFinancePlanActivity.class.getName(), join.getComponent().getClassName());
		// Logged in, the join button starts the join screen for the plan with id 501.
		assertEquals("501", join.getStringExtra("PRODUCT_ID"));
	}

	@Test
	public void noviceCountdownTicksIntoTheNextStatus() {
		// Changes the first seeded plan in place; a clone is kept so that finally can put its
		// top-level keys back.
		JSONObject plan = StubbedApplication.server.state.list("financePlans").get(0);
		JSONObject saved = (JSONObject) plan.clone();
		plan.put("unifyStatus", 1);
		// Status 1 with selling set to begin 3 s from now (at second resolution) makes the button
		// count down as 00:0N while it is disabled.
		plan.put("beginSellingTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3000)));
		try {
			NoviceAreaActivity novice = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), NoviceAreaActivity.class));
			TextView buy = novice.findViewById(R.id.status_indicator);
			assertTrue(AppDriver.until(() -> buy.getText().toString().matches("00:0\\d"), 10000));
			assertFalse(buy.isEnabled());
			// When the countdown ends the screen moves the summary to status 2, which
			// FinancePlanStatus maps to an orderable status, and the button is enabled.
			assertTrue(AppDriver.until(() -> novice.summary.unifyStatus == 2, 10000));
			assertTrue(FinancePlanStatus.getStatus(novice.summary) instanceof FinancePlanStatus.OrderableStatus);
			assertTrue(buy.isEnabled());
		} finally {
			plan.putAll(saved);
		}
	}

	@Test
	public void theNovicePlanIsOnlyForAFirstInvestment() {
		AppDriver.logIn("13800000000");
		StubState state = StubbedApplication.server.state;
		// Adds an earlier BUY join of plan 502 for the user, so the server sees a previous
		// investment; finally removes it again.
		JSONObject earlier = StubServer.obj("planId", "502", "user", state.users.get("13800000000"), "amount", 1000.0,
				"cashType", "INVEST", "type", "BUY", "joinTime", StubState.now());
		state.planJoins.add(earlier);
		try {
			NoviceAreaActivity novice = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), NoviceAreaActivity.class));
			TextView buy = novice.findViewById(R.id.status_indicator);
			AppDriver.until(() -> buy.length() > 0, 10000);
			// every novice task is done; the novice plan's join is refused
			assertEquals(View.GONE, novice.findViewById(R.id.novice_task_button).getVisibility());

			buy.performClick();
			JoinFinancePlanActivity join = AppDriver.start(shadowOf(novice).getNextStartedActivity());
			AppDriver.until(() -> join.<TextView>findViewById(R.id.remain_amount).length() > 0, 10000);
			join.<EditText>findViewById(R.id.join_money).setText("1000");
			join.findViewById(R.id.action).performClick();
			// Joining for 1000 is refused in a dialog whose message contains the novice-only text.
			assertTrue(AppDriver.until(() -> {
				Dialog d = ShadowDialog.getLatestDialog();
				TextView message = d == null ? null : d.findViewById(R.id.message);
				return message != null && d.isShowing() && message.getText().toString().contains("新手专享");
			}, 10000));
		} finally {
			state.planJoins.remove(earlier);
		}
	}
}
