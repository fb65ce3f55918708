/*
 * Robolectric tests of the fund flows (list, detail pages, account opening, buying and selling),
 * run against the stub server's test user. The helpers verified, fundUser and holder each build on
 * the one before, filling the user record to the point a test needs. forgetTheFundAccount wipes
 * those fields after each test, so the next test starts unverified and with no fund records.
 * Screens are opened either directly with extras or from the intent a click asked for, with next
 * skipping intents of other types. Waits poll through AppDriver.until until the stub server's
 * replies have shown up.
 */
package com.priratra.finance.activity.fund;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.priratra.finance.AppDriver;
import com.priratra.finance.AppTest;
import com.priratra.finance.R;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.FinancingActivity;
import com.priratra.finance.activity.WebActivity;
import com.priratra.finance.activity.main.FinanceIndexView;
import com.priratra.finance.activity.main.MainTabActivity;
import com.priratra.finance.activity.main.UserRightsProtectionContractActivity;
import com.priratra.finance.activity.myaccount.MyAccountTest;
import com.priratra.finance.ui.dialog.CashPasswordDialog;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import stubserver.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FundTest extends AppTest {
	/**
	 * Tests set fields on this record to put the server's user into a given state.
	 */
	private static StubState.User user() {
		return StubbedApplication.server.state.users.get("13800000000");
	}

	@After
	public void forgetTheFundAccount() {
		// Runs after every test, because the user record outlives it. Identity, password, risk
		// level, the contract flag and every fund map are reset.
		StubState.User u = user();
		u.idCard = u.realName = u.cashPassword = u.riskLevel = null;
		u.contractAccepted = false;
		u.fundAccounts.clear();
		u.fundHoldings.clear();
		u.fundTrades.clear();
	}

	private static boolean shows(Activity activity, String text) {
		// Matches a whole text entry rather than a substring, waiting up to 10 s.
		return AppDriver.until(() -> AppDriver.visibleTexts(activity).contains(text), 10000);
	}

	/** Opens the fund detail as a list row does. */
	private static FundDetailActivity detail(String code, String name) {
		// Passes the code and the name the way a list row does.
		return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FundDetailActivity.class)
				.putExtra("PRODUCT_ID", code).putExtra("TITLE_KEY", name));
	}

	/** Real-name verified, with a cash password: what a fund account asks for. */
	private static StubState.User verified() {
		StubState.User u = user();
		u.idCard = "110101199001011234";
		u.realName = "张三";
		u.cashPassword = "set";
		// With contractAccepted true, account opening goes straight to the code; the contract test
		// sets it back to false to get the contract screen.
		u.contractAccepted = true;
		return u;
	}

	/** A verified user with a YM fund account on a 招商银行 card, risk level 2. */
	private static StubState.User fundUser() {
		StubState.User u = verified();
		// Risk level 2 lets the 2000 purchase through without the warning that level 1 gets.
		u.riskLevel = "2";
		// The card number ends in 6789, which the purchase screen shows as the card's tail.
		u.fundAccounts.put("YM", StubServer.obj("channel", "YM", "bankName", "招商银行", "paymentType", "007",
				"paymentNo", "6225880123456789", "mobile", "13800000000"));
		return u;
	}

	/** Holds 500 shares of 成长混合, bought for 1000. */
	private static StubState.User holder() {
		StubState.User u = fundUser();
		// At the detail's net value of 2.04, 500 shares are worth 1020.00, the total that the
		// account tab and the fund list show.
		u.fundHoldings.put("110011", StubServer.obj("fundCode", "110011", "fundChannel", "YM", "shares", new BigDecimal("500"),
				"invest", new BigDecimal("1000"), "redeemed", BigDecimal.ZERO));
		return u;
	}

	private static <T extends Activity> T follow(Class<T> type) {
		// A condition that never holds turns this into a plain 300 ms wait, so the click's start
		// lands before the queue is read.
		AppDriver.until(() -> false, 300);
		// Starts the screen from the intent that next found, not from whatever was started last.
		return AppDriver.start(next(type));
	}

	/** Types the trading password into the dialog that asks for it and confirms. */
	private static void enterPassword() {
		// Only a showing CashPasswordDialog counts; if any other dialog is latest, the wait fails
		// after 5 s.
		assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() instanceof CashPasswordDialog
				&& ShadowDialog.getLatestDialog().isShowing(), 5000));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edittext)).setText("123456");
		dialog.findViewById(R.id.btn_positive).performClick();
	}

	/** Picks the bank in the list the server gives, types the card and 13800000000, asks for the code. */
	private static void askForTheCode(FundOpenAccountActivity open, int bank, String card) {
		open.findViewById(R.id.tvBankName).performClick();
		assertTrue(AppDriver.until(() -> open.bankPickerDialog.isShowing(), 10000));
		ListView banks = (ListView) open.bankPickerDialog.findViewById(R.id.bank_picker_list);
		// The bank index is a position in the picker list the server supplies. That row's own view
		// is passed to the click.
		banks.performItemClick(banks.getAdapter().getView(bank, null, banks), bank, bank);
		((EditText) open.findViewById(R.id.tvCardNo)).setText(card);
		((EditText) open.findViewById(R.id.edtMobile)).setText("13800000000");
		open.findViewById(R.id.gen_smscode).performClick();
	}

	private static String smsCode(String mobile) {
		Map<String, String> codes = StubbedApplication.server.state.smsCodes;
		// The app's screen takes the code once the reply that sent it has come.
		AppDriver.until(() -> codes.containsKey(mobile) && !AppDriver.requestsPending(), 10000);
		// until's result is ignored, so this returns null if no code was recorded within 10 s.
		return codes.get(mobile);
	}

	/** The last screen the app asked for of that type (the gesture-lock set-up may come between). */
	private static Intent next(Class<?> type) {
		Intent i;
		// Each intent read is taken off the queue, so non-matching intents before the match are
		// lost, and a second call sees only later ones.
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (i.getComponent().getClassName().equals(type.getName())) {
				return i;
			}
		}
		// Thrown once the queue runs dry without a match.
		throw new AssertionError("no " + type.getSimpleName() + " started");
	}

	/** The view of that type inside view that shows the text. */
	private static View find(View view, Class<?> type, String text) {
		// The view itself is checked before its children, so an outer match wins. Children are
		// then searched depth-first, in order.
		if (type.isInstance(view) && holds(view, text)) {
			return view;
		}
		// The instanceof test ends the loop at once for leaf views.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static boolean holds(View view, String text) {
		if (view instanceof TextView) {
			// A TextView counts only when its whole text equals the string. contentEquals compares
			// characters, so styled text matches too.
			return text.contentEquals(((TextView) view).getText());
		}
		// A group holds the text if any descendant TextView does.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (holds(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void fundListShowsTheChosenType() {
		// the home page's fund entry
		MainTabActivity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
		View decor = main.getWindow().getDecorView();
		// The fund entry appears once the index has loaded. The clearing after it leaves only the
		// click's start in the queue.
		assertTrue(AppDriver.until(() -> find(decor, FinanceIndexView.class, "基金投资") != null, 10000));
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		find(decor, FinanceIndexView.class, "基金投资").performClick();
		Activity list = follow(FinancingActivity.class);
		assertTrue(shows(list, "成长混合 110011"));

		TabHost types = (TabHost) list.findViewById(R.id.fund_types);
		// a tab's click (Robolectric's TabHost keeps the tabs itself)
		types.setCurrentTab(2);
		assertTrue(shows(list, "稳利货币A 000001"));
		// The fund from the first tab is gone, so the list really reloaded for the new type.
		assertFalse(AppDriver.visibleTexts(list).contains("成长混合 110011"));
	}

	@Test
	public void fundDetailShowsTheFundAndOpensItsPages() throws IOException {
		FundDetailActivity detail = detail("110011", "成长混合");
		// The net value, shown to four places, marks the detail as loaded.
		assertTrue(shows(detail, "2.0400元"));

		detail.findViewById(R.id.fund_manager_layout).performClick();
		Activity managers = AppDriver.follow(1000);
		assertTrue(shows(managers, "李强"));

		detail.findViewById(R.id.fund_detail_history_value).performClick();
		Activity history = AppDriver.follow(1000);
		assertTrue(shows(history, "2024-12-31"));

		detail.findViewById(R.id.fund_purchase_layout).performClick();
		List<String> fees = AppDriver.visibleTexts(AppDriver.follow(1000));
		// The fee page must show the 0.6% rate and the top bracket of 100万 and above.
		assertTrue(fees.contains("0.6%") && fees.contains("100万及以上"));
		detail.findViewById(R.id.fund_redeem_layout).performClick();
		assertTrue(AppDriver.visibleTexts(AppDriver.follow(1000)).contains("持有7日及以上"));
		detail.findViewById(R.id.fund_survey_layout).performClick();
		Activity info = AppDriver.follow(1000);
		String rows = AppDriver.visibleTexts(info).toString();
		// Rows are joined into one string, so label and value follow each other separated by
		// commas. The same string serves as the failure message.
		assertTrue(rows, rows.contains("托管银行, 中国建设银行, 基金管理人, 成长基金管理有限公司"));
		TextView summary = (TextView) info.findViewById(R.id.fund_summary);
		// The summary starts clamped to 4 lines, and tapping 展开 raises the limit to 100.
		assertEquals(4, summary.getMaxLines());
		AppDriver.withText(info.getWindow().getDecorView(), "展开").performClick();
		assertEquals(100, summary.getMaxLines());

		detail.findViewById(R.id.fund_analysis_layout).performClick();
		Intent report = AppDriver.nextStarted(1000);
		assertEquals(WebActivity.class.getName(), report.getComponent().getClassName());
		// The report URL points at the stub server's own port.
		assertEquals("http://127.0.0.1:" + StubbedApplication.server.port() + "/report/110011.html", report.getStringExtra("URL_KEY"));
		// Fetching the page checks that the stub server really serves the report the app links to.
		try (InputStream page = new URL(report.getStringExtra("URL_KEY")).openStream()) {
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("成长混合 基金分析"));
		}
	}

	@Test
	public void buyingWithoutAFundAccountOpensOneOnTheCardChosen() {
		verified();
		AppDriver.logIn("13800000000");
		// A code left over from an earlier request would satisfy smsCode at once, so it is removed
		// first.
		StubbedApplication.server.state.smsCodes.remove("13800000000");
		FundDetailActivity detail = detail("110011", "成长混合");
		assertTrue(shows(detail, "立即申购"));
		detail.findViewById(R.id.fund_buy_button).performClick();
		FundOpenAccountActivity open = AppDriver.follow(1000);

		// Index 1 in the server's bank list; the stored account below is checked for that bank's
		// name.
		askForTheCode(open, 1, "6225880123456789");
		((EditText) open.findViewById(R.id.edtSmsCode)).setText(smsCode("13800000000"));
		open.setTimerNumber(0);
		((ToggleButton) open.findViewById(R.id.contract_accept_indicator)).setChecked(true);
		open.findViewById(R.id.btn_submit).performClick();

		// The open screen finishing marks the account as stored, so the account is read only after
		// that.
		assertTrue(AppDriver.until(open::isFinishing, 10000));
		JSONObject account = user().fundAccounts.get("YM");
		assertEquals("招商银行", account.getString("bankName"));
		assertEquals("6225880123456789", account.getString("paymentNo"));
		// not risk-tested yet: the risk test follows; skipping it sets the lowest level
		Activity risk = AppDriver.start(next(WebActivity.class));
		risk.findViewById(R.id.txtRight).performClick();
		// Declining in the skip dialog records risk level 1.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
		assertTrue(AppDriver.until(risk::isFinishing, 10000));
		assertEquals("1", user().riskLevel);
	}

	@Test
	public void openingAnAccountAsksForTheRightsContractFirst() {
		// The user is verified but has not accepted the rights contract.
		verified().contractAccepted = false;
		AppDriver.logIn("13800000000");
		FundOpenAccountActivity open = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FundOpenAccountActivity.class));
		askForTheCode(open, 0, "6222000011112222");

		// Asking for a code without the contract leads to the contract screen; follow waits up to
		// 10 s for it.
		Activity contract = AppDriver.follow(10000);
		assertTrue(contract instanceof UserRightsProtectionContractActivity);
		contract.findViewById(R.id.confirm_button).performClick();
		assertTrue(AppDriver.until(() -> user().contractAccepted, 10000));
		// With the contract now accepted, a second tap gets a code.
		open.findViewById(R.id.gen_smscode).performClick();
		assertTrue(smsCode("13800000000") != null);
		open.setTimerNumber(0);
	}

	@Test
	public void aScannedCardFillsTheCardNumber() {
		verified();
		AppDriver.logIn("13800000000");
		FundOpenAccountActivity open = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FundOpenAccountActivity.class));
		open.findViewById(R.id.img_scan_num).performClick();
		Intent scan = shadowOf(open).getNextStartedActivityForResult().intent;
		assertEquals(CardIOActivity.class.getName(), scan.getComponent().getClassName());
		// the scanner's answer
		shadowOf(open).receiveResult(scan, Activity.RESULT_OK,
				new Intent().putExtra("io.card.payment.scanResult", new CreditCard("6222000011112222")));
		// The number is shown in groups of four digits.
		assertEquals("6222 0000 1111 2222", ((EditText) open.findViewById(R.id.tvCardNo)).getText().toString());
	}

	@Test
	public void aQjCustomerOpensFastWithTheMobileChanged() {
		// An existing QJ account makes the buy button lead to the fast open screen, which shows
		// that account's mobile.
		verified().fundAccounts.put("QJ", StubServer.obj("channel", "QJ", "bankName", "工商银行", "paymentType", "002",
				"paymentNo", "6222000011112222", "mobile", "13900000000"));
		AppDriver.logIn("13800000000");
		FundDetailActivity detail = detail("110011", "成长混合");
		assertTrue(shows(detail, "立即申购"));
		detail.findViewById(R.id.fund_buy_button).performClick();
		FundFastOpenAccountActivity open = AppDriver.follow(1000);
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(open).toString().contains("13900000000"), 10000));

		open.findViewById(R.id.llRight).performClick();
		Intent change = next(FundChangeMobileActivity.class);
		FundChangeMobileActivity mobile = AppDriver.start(change);
		// The change screen shows the card's tail, 2222.
		assertTrue(AppDriver.visibleTexts(mobile).toString().contains("2222"));
		((EditText) mobile.findViewById(R.id.edtMobile)).setText("13700000000");
		mobile.findViewById(R.id.btn_submit).performClick();
		// The change screen's result is passed back to the fast open screen by hand.
		shadowOf(open).receiveResult(change, Activity.RESULT_OK, shadowOf(mobile).getResultIntent());
		assertTrue(AppDriver.until(AppDriver::takesTaps, 5000)); // the buttons take one tap a frame

		open.findViewById(R.id.gen_smscode).performClick();
		((EditText) open.findViewById(R.id.edtSmsCode)).setText(smsCode("13700000000"));
		((CheckBox) open.findViewById(R.id.contract_accept_indicator)).setChecked(true);
		open.findViewById(R.id.btn_submit).performClick();
		assertTrue(AppDriver.until(open::isFinishing, 10000));
		// The new YM account takes the QJ card number and the changed mobile.
		assertEquals("6222000011112222", user().fundAccounts.get("YM").getString("paymentNo"));
		assertEquals("13700000000", user().fundAccounts.get("YM").getString("mobile"));
	}

	@Test
	public void buyingAFundAddsTheSharesAndShowsTheOrderAccepted() {
		fundUser();
		AppDriver.logIn("13800000000");
		FundDetailActivity detail = detail("110011", "成长混合");
		assertTrue(shows(detail, "立即申购"));
		detail.findViewById(R.id.fund_buy_button).performClick();
		FundPurchaseActivity buy = follow(FundPurchaseActivity.class);
		// The card line shows the bank and the last four digits of the stored number.
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(buy).toString().contains("招商银行(尾号6789)"), 10000));

		((EditText) buy.findViewById(R.id.join_money)).setText("1000");
		((ToggleButton) buy.findViewById(R.id.contract_accept_indicator1)).setChecked(true);
		buy.findViewById(R.id.action).performClick();
		enterPassword();

		FundPurchaseLandingActivity landing = follow(FundPurchaseLandingActivity.class);
		assertTrue(AppDriver.visibleTexts(landing).contains("成长混合110011"));
		assertTrue(AppDriver.visibleTexts(landing).contains("1000.00元"));
		// 0.6% fee, net value 2.04
		assertEquals(new BigDecimal("487.25"), user().fundHoldings.get("110011").getBigDecimal("shares"));
	}

	@Test
	public void aPurchaseBelowTheMinimumOrAboveTheRiskLevelIsHeldBack() {
		// Risk level 1 is below what this fund asks for, so a warning comes before the password.
		fundUser().riskLevel = "1";
		AppDriver.logIn("13800000000");
		FundPurchaseActivity buy = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FundPurchaseActivity.class)
				.putExtra("PRODUCT_ID", "110011").putExtra("fundChannel", "YM").putExtra("fundStatus", 0));
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(buy).toString().contains("招商银行(尾号6789)"), 10000));
		((ToggleButton) buy.findViewById(R.id.contract_accept_indicator1)).setChecked(true);
		((EditText) buy.findViewById(R.id.join_money)).setText("999");
		buy.findViewById(R.id.action).performClick();
		// 999 is under the 1000 minimum, so it is stopped with a toast before any dialog.
		assertEquals("购买金额不能低于1000.0元", ShadowToast.getTextOfLatestToast());

		((EditText) buy.findViewById(R.id.join_money)).setText("2000");
		assertTrue(AppDriver.until(AppDriver::takesTaps, 5000)); // the button takes one tap a frame
		buy.findViewById(R.id.action).performClick();
		Dialog warning = ShadowDialog.getLatestDialog();
		// This dialog is the risk warning, and its positive button carries on to the password.
		assertTrue(AppDriver.visibleTexts(buy).size() > 0 && warning.isShowing());
		warning.findViewById(R.id.btn_positive).performClick();
		enterPassword();
		follow(FundPurchaseLandingActivity.class);
		// fundTrades was cleared after the previous test, so index 0 is this purchase.
		assertEquals("2000.00", user().fundTrades.get(0).getString("sum"));
	}

	@Test
	public void sellingFromMyFundsLeavesTheRestAndShowsTheRedemption() {
		holder();
		// the account tab's fund account row shows what the funds are worth and opens them
		MainTabActivity main = MyAccountTest.openMyAccount("13800000000");
		// 1020.00 is 500 shares at 2.04.
		assertTrue(shows(main, "1020.00元"));
		main.findViewById(R.id.fund_account).performClick();
		UserFundActivity funds = follow(UserFundActivity.class);
		assertTrue(shows(funds, "成长混合 110011"));
		assertTrue(AppDriver.visibleTexts(funds).contains("1020.00"));
		ListView list = (ListView) funds.findViewById(android.R.id.list);
		// Header rows come first, so the first fund row sits right after them.
		int first = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(first, null, list), first, first);

		MyFundDetailActivity mine = follow(MyFundDetailActivity.class);
		assertTrue(AppDriver.until(() -> mine.findViewById(R.id.fund_detail_redeem).isEnabled()
				&& AppDriver.visibleTexts(mine).toString().contains("500份"), 10000));
		mine.findViewById(R.id.fund_detail_add).performClick();
		// The add button starts a purchase. next takes that intent off the queue so the redeem
		// click's start is read next.
		next(FundPurchaseActivity.class);
		mine.findViewById(R.id.fund_detail_redeem).performClick();
		FundSellActivity sell = follow(FundSellActivity.class);
		assertTrue(shows(sell, "500"));
		((EditText) sell.findViewById(R.id.join_money)).setText("200");
		// Typing 200 shows the 300 shares that would be left.
		assertTrue(shows(sell, "300"));
		sell.findViewById(R.id.action).performClick();
		enterPassword();

		FundSellLandingActivity landing = follow(FundSellLandingActivity.class);
		assertTrue(AppDriver.visibleTexts(landing).contains("200份"));
		assertTrue(AppDriver.visibleTexts(landing).contains("300份"));
		// The server has taken 200 of the 500 shares.
		assertEquals(new BigDecimal("300"), user().fundHoldings.get("110011").getBigDecimal("shares"));
		landing.findViewById(R.id.forward).performClick();
		UserFundActivity after = follow(UserFundActivity.class);
		// Back on the list, the fund shows its 200 shares being redeemed.
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(after).toString().contains("赎回中，赎回份额200份"), 10000));
	}

	@Test
	public void anArrivedRedemptionIsListedAsSoldWithItsRecord() {
		holder();
		JSONObject days = StubbedApplication.server.state.seed.getJSONObject("fundTrade");
		// arriveDays 0 makes the redemption arrive at once, so the fund leaves the held list and
		// is listed as sold. The value 3 is put back in finally.
		days.put("arriveDays", 0);
		try {
			AppDriver.logIn("13800000000");
			FundSellActivity sell = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FundSellActivity.class)
					.putExtra("PRODUCT_ID", "110011").putExtra("fundChannel", "YM"));
			assertTrue(shows(sell, "500"));
			((EditText) sell.findViewById(R.id.join_money)).setText("500");
			sell.findViewById(R.id.action).performClick();
			enterPassword();
			follow(FundSellLandingActivity.class);
		} finally {
			days.put("arriveDays", 3);
		}
		UserFundActivity funds = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), UserFundActivity.class));
		// Selling all 500 shares leaves the held list empty.
		assertTrue(AppDriver.until(() -> funds.findViewById(R.id.empty_placeholder).isShown(), 10000));
		AppDriver.withText(funds.getWindow().getDecorView(), "查看已赎回基金").performClick();
		FundSelledListActivity sold = follow(FundSelledListActivity.class);
		assertTrue(shows(sold, "成长混合 110011"));
		ListView list = (ListView) sold.findViewById(android.R.id.list);
		int first = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
		Activity record = follow(FundSelledDetailActivity.class);
		assertTrue(shows(record, "赎回成功"));
	}

	@Test
	public void myFundsShowTheFundCard() {
		fundUser();
		AppDriver.logIn("13800000000");
		UserFundActivity funds = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), UserFundActivity.class));
		funds.findViewById(R.id.bank_card_entry).performClick();
		Activity card = follow(FundCardActivity.class);
		assertTrue(shows(card, "招商银行"));
		// The card number is masked down to its first and last four digits.
		assertTrue(AppDriver.visibleTexts(card).contains("6225****6789"));
	}

	@Test
	public void aSaleAboveTheSharesOrLeavingTooFewIsHeldBack() {
		holder();
		AppDriver.logIn("13800000000");
		FundSellActivity sell = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FundSellActivity.class)
				.putExtra("PRODUCT_ID", "110011").putExtra("fundChannel", "YM"));
		assertTrue(shows(sell, "500"));
		((EditText) sell.findViewById(R.id.join_money)).setText("600");
		sell.findViewById(R.id.action).performClick();
		// 600 exceeds the 500 shares available.
		assertEquals("赎回份额超出可用份额", ShadowToast.getTextOfLatestToast());

		((EditText) sell.findViewById(R.id.join_money)).setText("450");
		assertTrue(AppDriver.until(AppDriver::takesTaps, 5000)); // the button takes one tap a frame
		sell.findViewById(R.id.action).performClick();
		// 450 would leave 50 shares, below the 100-share minimum. Neither refusal goes on to the
		// password dialog.
		assertEquals("赎回后持有份额不可低于100份", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog() instanceof CashPasswordDialog);
	}
}
