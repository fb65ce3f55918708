/*
 * Drives the demo user's holdings under Robolectric with the stub server's seeded data: the
 * product tabs, opening a holding's detail, and each action's path through confirmation dialogs
 * and the bank agent. Helpers open the list or a detail, pick a product from the title menu, click
 * the list row showing a text and answer a dialog. Another helper checks the MinShengAgentActivity
 * the screen started under a request code. bankConfirms or MinShengAgentTest then completes the
 * bank side. The exit, renewal, transfer, cancellation and payment tests check the demo user's
 * server record afterwards. The test that closes the depository account reopens it in a finally
 * block.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.priratra.finance.AppDriver;
import com.priratra.finance.AppTest;
import com.priratra.finance.R;
import com.priratra.finance.StubbedApplication;
import com.landania.pay.ui.PayMainActivity;
import com.priratra.finance.activity.InvestTest;
import com.priratra.finance.activity.charge.ChargeActivity;
import com.priratra.finance.activity.charge.ChargeTest;
import com.priratra.finance.activity.loantransfer.TransferLoanActivity;
import com.priratra.finance.minsheng.MinShengAgentActivity;
import com.priratra.finance.minsheng.MinShengAgentTest;
import com.priratra.finance.minsheng.OpenMinShengAccountDialogActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import stubserver.StubState;

/**
 * My investments: the holdings lists, a U-plan's exit and renewal, a loan's transfer, a salary plan's
 * month. A tall screen, so that the lists lay out all their rows.
 */
@Config(qualifiers = "h2000dp")
public class HoldingsTest extends AppTest {

	/** Logs the demo user (depository account open) in and opens the product tab the intent names. */
	private static MyFinancingActivity open(MyFinancingActivity.ProductEnum product, String text) {
		AppDriver.logIn("13800000000");
		// A null product opens the plain screen on its default tab; otherwise the intent names the
		// product and the HOLD_PLAN list.
		Intent intent = product == null ? new Intent(RuntimeEnvironment.getApplication(), MyFinancingActivity.class)
				: MyFinancingActivity.getIntentToUserProduct(RuntimeEnvironment.getApplication(), product, "HOLD_PLAN");
		MyFinancingActivity a = AppDriver.start(intent);
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(a).contains(text), 10000));
		return a;
	}

	private static StubState.User demo() {
		return StubbedApplication.server.state.users.get("13800000000");
	}

	/**
	 * Returns the first entry whose field equals value. Calling equals on value copes with a
	 * missing field, and no match fails the test with the value as its message.
	 */
	private static JSONObject holding(List<JSONObject> list, String key, String value) {
		for (JSONObject h : list) {
			if (value.equals(h.getString(key))) {
				return h;
			}
		}
		throw new AssertionError(value);
	}

	/** Picks the product from the title's menu. */
	private static void choose(MyFinancingActivity a, int position) {
		a.findViewById(R.id.product_selector).performClick();
		// The menu is the content of the last popup window the application showed.
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_list);
		// Rows are laid out after the popup opens, so the wait is for the row view at this
		// position; the click passes the position also as the id.
		AppDriver.until(() -> menu.getChildAt(position) != null, 5000);
		menu.performItemClick(menu.getChildAt(position), position, position);
	}

	/** Clicks the list row that shows the text. */
	private static void clickRow(Activity a, String text) {
		View row = AppDriver.withText(a.getWindow().getDecorView(), text);
		// Climbs from the text's view to the row that is a direct child of the ListView, since the
		// click needs that row's position and id.
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		ListView list = (ListView) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** Waits for a dialog that shows the text, then clicks its button. */
	private static void dialog(String text, int button) {
		assertTrue(AppDriver.until(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && AppDriver.withText(d.getWindow().getDecorView(), text) != null;
		}, 10000));
		// Looks the button up again on the latest dialog, which the wait above has just checked.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	/** The bank agent that the screen started with an order under the request code. */
	private static Intent agent(Activity a, int requestCode) {
		Intent agent = ChargeTest.startedFor(a, MinShengAgentActivity.class);
		// getIntExtra gives 0 when the extra is missing, so an absent request code fails here as
		// well.
		assertEquals(requestCode, agent.getIntExtra("request_code_key", 0));
		return agent;
	}

	/** The screen handed the bank agent an order under the request code; the bank confirms it. */
	private static void bankConfirms(Activity a, int requestCode) {
		// Confirms the order carried in the agent intent's cipher_string extra directly on the
		// stub server, without driving the bank's screens.
		StubbedApplication.server.state.confirm(agent(a, requestCode).getStringExtra("cipher_string"));
	}

	/** Opens the holding's detail from its list; returns once the detail offers the action. */
	private static <T extends Activity> T detail(MyFinancingActivity.ProductEnum product, String name, String action) {
		MyFinancingActivity a = open(product, name);
		clickRow(a, name);
		T detail = AppDriver.follow(5000);
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(detail).contains(action), 10000));
		return detail;
	}

	/** Taps the action of the held plan's detail; returns the screen it opens. */
	private static <T extends Activity> T planAction(String name, String action) {
		detail(MyFinancingActivity.ProductEnum.UPlan, name, action).findViewById(R.id.btn_action).performClick();
		return AppDriver.follow(5000);
	}

	@Test
	public void myInvestmentsShowEachKindOfHolding() {
		MyFinancingActivity a = open(null, "U计划B 12个月");
		assertTrue(AppDriver.visibleTexts(a).contains("持有中"));
		assertTrue(AppDriver.visibleTexts(a).contains("U计划A 6个月"));
		// Menu position 2 lists loans and position 1 lists salary plans, as the texts checked next
		// show.
		choose(a, 2);
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(a).contains("No.7003 购车借款"), 10000));
		assertTrue(AppDriver.visibleTexts(a).contains("No.7002 店铺扩张..."));
		choose(a, 1);
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(a).contains("薪计划2026年10月期"), 10000));
	}

	@Test
	public void theRepayingTabShowsOnlyTransferableLoansInTransferMode() {
		MyFinancingActivity a = open(MyFinancingActivity.ProductEnum.Loan, "No.6902 经营周转...");
		// right_text switches the repaying list to transfer mode. Loan 6902 drops out, 7003 stays,
		// and the button then reads "all".
		a.findViewById(R.id.right_text).performClick();
		assertTrue(AppDriver.until(() -> !AppDriver.visibleTexts(a).contains("No.6902 经营周转..."), 10000));
		assertTrue(AppDriver.visibleTexts(a).contains("No.7003 购车借款"));
		assertEquals(a.getString(R.string.all), ((TextView) a.findViewById(R.id.right_text)).getText().toString());
	}

	@Test
	public void exitingAPlanMovesItToExiting() {
		FinancePlanExitActivity exit = planAction("新手U计划", "退出");
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(exit).contains("到期退出"), 10000));
		exit.findViewById(R.id.btn_submit).performClick();
		// The negative button closes the notice; the plan's type on the server has already
		// changed.
		dialog("退出申请正在处理，请稍后查看结果。", R.id.btn_negative);
		assertEquals("EXITING_PLAN", holding(demo().planHoldings, "subPointId", "90001").getString("type"));
		assertTrue(AppDriver.until(exit::isFinishing, 5000));
	}

	@Test
	public void renewingAPlanGoesThroughTheBankAuthorisation() {
		FinancePlanRenewActivity renew = planAction("U计划B 12个月", "续期");
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(renew).contains("续期加息"), 10000));
		renew.findViewById(R.id.btn_submit).performClick();
		dialog("为保证资金充分利用，请开通投民生自动投标授权。", R.id.btn_positive);
		// 533 is the request code the renew screen gives the agent. Once it is confirmed, the
		// plan's mode is "3".
		bankConfirms(renew, 533);
		assertEquals("3", holding(demo().planHoldings, "subPointId", "90002").getString("mode"));
	}

	@Test
	public void actionsAskToOpenTheDepositoryAccountFirst() {
		// Closes the depository account on the shared demo user; the finally block reopens it for
		// other tests.
		demo().accountStatus = 0;
		try {
			AppDriver.logIn("13800000000");
			// Starts the detail directly for loan 7003 in the repaying list, without going through
			// the list.
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserLoanDetailActivity.class)
					.putExtra("PRODUCT_ID", "7003").putExtra("loan_type", "REPAYING_LOAN");
			UserLoanDetailActivity detail = AppDriver.start(intent);
			assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(detail).contains(detail.getString(R.string.transfer)), 10000));
			detail.findViewById(R.id.loan_action).performClick();
			assertEquals(OpenMinShengAccountDialogActivity.class.getName(), AppDriver.startedClass());
		} finally {
			demo().accountStatus = 1;
		}
	}

	@Test
	public void aRepayingLoanOfferedForTransferShowsOnTransfer() {
		UserLoanDetailActivity detail = detail(MyFinancingActivity.ProductEnum.Loan, "No.7003 购车借款",
				RuntimeEnvironment.getApplication().getString(R.string.transfer));
		assertTrue(AppDriver.visibleTexts(detail).contains("5000.00(100份)"));
		detail.findViewById(R.id.loan_action).performClick();
		// Takes the transfer screen's intent and starts it here, so the same intent can rebuild
		// the screen below.
		Intent intent = AppDriver.nextStarted(1000);
		assertEquals(TransferLoanActivity.class.getName(), intent.getComponent().getClassName());
		TransferLoanActivity offer = AppDriver.start(intent);
		assertTrue(AppDriver.until(() -> "最多100份".equals(((TextView) offer.findViewById(R.id.right)).getText().toString()), 10000));
		// No fewer than one share is offered.
		EditText shares = (EditText) offer.findViewById(R.id.transfer_amount);
		// Input below one is raised to one, so "0" becomes "1".
		shares.setText("0");
		assertEquals("1", shares.getText().toString());
		shares.setText("6");
		// Turned on its side, the form is built again from its saved state before the loan's detail is back.
		Bundle state = new Bundle();
		InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(offer, state);
		// Builds a second instance from the saved state and destroys it, which runs the restore
		// path; the original screen then goes on to submit.
		Robolectric.buildActivity(TransferLoanActivity.class, intent).setup(state).destroy();
		offer.findViewById(R.id.action).performClick();

		// The bank's page lists the loan, the shares and the platform's fee on them (6 × 37.50 × 0.5%).
		Activity agent = MinShengAgentTest.startAgent(agent(offer, 534));
		PayMainActivity bank = AppDriver.follow(10000);
		// The fee 6 × 37.50 × 0.5% comes to 1.125, shown rounded as 1.13元.
		assertTrue(AppDriver.visibleTexts(bank).containsAll(Arrays.asList("客户转让申请", "7003", "6份", "1.13元")));
		StubState st = StubbedApplication.server.state;
		MinShengAgentTest.set(bank, "pge_trans_apply_pay", "abc123");
		// Removes any earlier code, so the wait sees the one this tap requests.
		st.smsCodes.remove("13800000000");
		MinShengAgentTest.view(bank, "btn_sms_check").performClick();
		assertTrue(AppDriver.until(() -> st.smsCodes.containsKey("13800000000"), 10000));
		MinShengAgentTest.set(bank, "et_sms_check", st.smsCodes.get("13800000000"));
		MinShengAgentTest.view(bank, "btn_trans_apply_sure").performClick();
		// The agent's outcome must be 1, and the server must then list loan 7003 as
		// OF_TRANSFERRED.
		assertEquals(1, MinShengAgentTest.result(bank, agent));
		assertEquals("OF_TRANSFERRED", holding(demo().loanHoldings, "loanId", "7003").getString("type"));

		// My investments list it on transfer, and the public transfer list offers it.
		MyFinancingActivity mine = AppDriver.start(MyFinancingActivity.getIntentToUserProduct(RuntimeEnvironment.getApplication(),
				MyFinancingActivity.ProductEnum.Loan, "OF_TRANSFERRED"));
		// All 6 offered shares are still unsold.
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(mine).contains("剩余份数6/6"), 10000));
		ListView offers = InvestTest.list(InvestTest.hub("债权转让"));
		// Three public offers are listed once this one is added.
		assertTrue(AppDriver.until(() -> InvestTest.rows(offers).getCount() == 3, 10000));
	}

	@Test
	public void cancellingATransferGoesThroughTheBankAndEndsTheOffer() {
		UserLoanDetailActivity detail = detail(MyFinancingActivity.ProductEnum.Loan, "No.6801 装修借款", "撤销");
		assertTrue(AppDriver.visibleTexts(detail).contains("98.0%"));
		detail.findViewById(R.id.loan_action).performClick();
		// After the confirmation the detail finishes, having started the agent under request code
		// 535.
		dialog(detail.getString(R.string.confirm_to_cancel_transfer), R.id.btn_positive);
		assertTrue(AppDriver.until(detail::isFinishing, 10000));

		// The bank's page shows the unsold shares, their value (40 × 25.00 × 98%) and the offer's number.
		Activity agent = MinShengAgentTest.startAgent(agent(detail, 535));
		PayMainActivity bank = AppDriver.follow(10000);
		// 40 × 25.00 × 98% gives the 980.00 shown beside the 40 unsold shares of offer 9102.
		assertTrue(AppDriver.visibleTexts(bank).containsAll(Arrays.asList("交易撤销", "980.00元", "40份", "9102")));
		assertEquals(1, MinShengAgentTest.pay(agent, bank, "pge_transactionundo_pay", "btn_transcation_cancel_submit"));
		assertEquals("REPAYING_LOAN", holding(demo().loanHoldings, "loanId", "6801").getString("type"));
		// The public offer is gone with it: only the other user's is listed.
		ListView offers = InvestTest.list(InvestTest.hub("债权转让"));
		assertEquals(1, InvestTest.rows(offers).getCount());
	}

	@Test
	public void aSalaryPlanMonthIsPaidFromTheBalanceOrAfterCharging() {
		// The month costs 990, as the pay screen states.
		UserSalaryPlanDetailActivity detail = detail(MyFinancingActivity.ProductEnum.SalaryPlan, "薪计划2026年10月期", "去存款");
		detail.findViewById(R.id.btn_pay).performClick();
		UserSalaryPlanPayActivity pay = AppDriver.follow(5000);
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(pay).contains("确认支付990元"), 10000));
		JSONObject plan = holding(demo().salaryPlans, "my_plan_key", "SP3001");
		int paid = plan.getIntValue("paid");

		// 500 is below the 990 due, so the tap sends the user to charging instead of paying.
		demo().balance = 500;
		pay.findViewById(R.id.btn_pay).performClick();
		assertEquals(ChargeActivity.class.getName(), AppDriver.nextStarted(10000).getComponent().getClassName());

		// With 1500 the month is paid from the balance, and 1500 − 990 leaves the 510 checked
		// below.
		demo().balance = 1500;
		pay.findViewById(R.id.btn_pay).performClick();
		dialog("恭喜您支付成功！", R.id.btn_negative);
		assertEquals(510, demo().balance, 0.001);
		assertEquals("支付薪计划", demo().pointLog.get(0).getString("operation"));
		// The plan's paid count rises by one, and this payment marks coupon C1001 used.
		assertEquals(paid + 1, plan.getIntValue("paid"));
		assertEquals("USED", holding(StubbedApplication.server.state.coupons(demo()), "couponId", "C1001").getString("status"));
		assertTrue(AppDriver.until(pay::isFinishing, 5000));
	}
}
