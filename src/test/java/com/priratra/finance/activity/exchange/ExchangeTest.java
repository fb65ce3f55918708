/*
 * Robolectric tests of exchange products, run against the stub server as the seeded user
 * 13800000000. The covered paths are the product list and its detail and contract page, pre-sale
 * countdowns on the list, buying with a bound card through an SMS code, a postal savings card sent
 * to its own pay screen, a new card checked before the code, and the account's holdings. @Before
 * gives the user a real name and notes how many purchase records EX1001 has. @After clears the
 * name, the risk level and the exchange card, and cuts the records back to that count. The test
 * steps drive screens in a fixed order: openBuy passes the risk test, buyAmount submits,
 * continueAboveRiskLevel accepts the risk warning, and then an SMS dialog or a pay screen follows.
 */
package com.priratra.finance.activity.exchange;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.priratra.finance.AppDriver;
import com.priratra.finance.AppTest;
import com.priratra.finance.R;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.FinancingActivity;
import com.priratra.finance.activity.coupon.CouponTest;
import com.priratra.finance.response.ExchangeBankBranchListResponse;
import com.priratra.finance.response.UserExchangeListResponse;
import com.priratra.finance.ui.dialog.CityPickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;
import stubserver.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExchangeTest extends AppTest {
	private final StubState st = StubbedApplication.server.state;
	private StubState.User user;
	private List<JSONObject> records;
	/**
	 * Count of EX1001 records before the test; the first purchase a test makes is expected at this
	 * index.
	 */
	private int recordsBefore;

	/** The seeded user has passed real-name checks; purchases of this test are taken back after it. */
	@Before
	public void realNameUser() {
		user = st.users.get("13800000000");
		user.realName = "张三";
		user.idCard = "110101199001011234";
		records = st.exchangeRecords("EX1001");
		// @After trims records back to this size.
		recordsBefore = records.size();
	}

	@After
	public void forget() {
		user.realName = null;
		user.idCard = null;
		st.exchangeRisk.remove(user.id);
		st.exchangeCards.remove(user.id);
		// Removes only entries appended during the test: with 5 before and 6 after, the sublist
		// [5, 6) clears the new purchase.
		records.subList(recordsBefore, records.size()).clear();
	}

	@Test
	public void listFromTheHomePageOpensTheDetail() throws IOException {
		Activity financing = openList();
		// Row 0 of the pull-to-refresh list is its header: the first product is row 1.
		AppDriver.find(financing.getWindow().getDecorView(), ListView.class).performItemClick(null, 1, 0);

		// The first product opens its detail screen.
		Activity detail = AppDriver.follow(3000);
		assertTrue(detail instanceof ExchangeDetailActivity);
		// 剩余750000元 shows once the detail data has loaded.
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(detail).contains("剩余750000元"), 10000));
		assertTrue(AppDriver.visibleTexts(detail).contains("稳盈60天 第1期"));

		detail.findViewById(R.id.contract).performClick();
		Activity contract = AppDriver.follow(3000);
		String url = shadowOf((WebView) contract.findViewById(R.id.web_view)).getLastLoadedUrl();
		// The contract page is loaded from the local stub server at its port, with the product id
		// in the path.
		assertEquals("http://127.0.0.1:" + StubbedApplication.server.port() + "/exchange/contract/EX1001.html", url);
		// the page the web view shows names the product; an unknown product has none
		try (InputStream page = new URL(url).openStream()) {
			// Fetches the page over HTTP and checks it names the product's contract.
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("稳盈60天 第1期 产品合同书"));
		}
		// HttpURLConnection throws FileNotFoundException when the server has no page for the URL,
		// as with the unknown EX9999.
		assertThrows(FileNotFoundException.class, () -> new URL(url.replace("EX1001", "EX9999")).openStream());
	}

	/** Two pre-sales open seconds apart: when the first opens, the list's one clock goes on for the second. */
	@Test
	@Config(qualifiers = "h2000dp")
	public void presalesOnTheListOpenOneAfterTheOther() {
		// Products 1 and 2 are turned into pre-sales opening 5 s and 10 s from now; the clones let
		// finally restore them.
		List<JSONObject> products = st.list("exchanges");
		JSONObject first = products.get(1), second = products.get(2);
		JSONObject firstBefore = (JSONObject) first.clone(), secondBefore = (JSONObject) second.clone();
		// Start times are written in this text format for the client to parse against the current
		// clock.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long now = System.currentTimeMillis();
		first.put("startSellingTime", format.format(new Date(now + 5000)));
		second.put("status", "2");
		second.put("startSellingTime", format.format(new Date(now + 10000)));
		try {
			Activity financing = openList();
			// At first only one product shows the 抢购 button; the count rises to 2 after about 5 s
			// and to 3 after about 10 s.
			assertEquals(1, Collections.frequency(AppDriver.visibleTexts(financing), "抢购"));
			assertTrue(AppDriver.until(() -> Collections.frequency(AppDriver.visibleTexts(financing), "抢购") == 2, 10000));
			assertTrue(AppDriver.until(() -> Collections.frequency(AppDriver.visibleTexts(financing), "抢购") == 3, 10000));
		} finally {
			// putAll writes the saved values back over the two changed keys.
			first.putAll(firstBefore);
			second.putAll(secondBefore);
		}
	}

	/** Bound card: the amount rules, the risk test skipped to the default level, the SMS code, the purchase. */
	@Test
	public void buyWithABoundCardThroughTheSmsCode() {
		// Seeds a bound exchange card, so the buy goes straight to the SMS dialog without a pay
		// screen.
		st.exchangeCards.put(user.id, StubServer.obj("bankCode", "ICBC", "bankName", "工商银行", "cardNo", "6222020200112233445",
				"telephone", "13800000000", "province", "北京", "city", "北京", "branchBank", "工商银行北京朝阳支行"));
		ExchangeBuyActivity buy = openBuy();
		buyAmount(buy, "1250");
		// 1250 is not a multiple of 100 and is refused by a toast.
		assertEquals("需为100元的整数倍", ShadowToast.getTextOfLatestToast());

		buyAmount(buy, "1300");
		continueAboveRiskLevel();
		Dialog sms = smsDialog();
		((EditText) sms.findViewById(R.id.edtVerifyCode)).setText(wrongCode());
		// A wrong code brings a new dialog with the error and adds no purchase record.
		sms.findViewById(R.id.btn_positive).performClick();
		assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() != sms
				&& AppDriver.visibleTexts(ShadowDialog.getLatestDialog()).contains("短信验证码错误"), 10000));
		assertEquals(recordsBefore, records.size());

		// The error dialog is dismissed so the next wait finds a fresh SMS dialog.
		ShadowDialog.getLatestDialog().dismiss();
		buyAmount(buy, "1300");
		continueAboveRiskLevel();
		Dialog sms2 = smsDialog();
		((EditText) sms2.findViewById(R.id.edtVerifyCode)).setText(lastOrder().getString("code"));
		sms2.findViewById(R.id.btn_positive).performClick();
		assertTrue(AppDriver.until(() -> records.size() == recordsBefore + 1, 10000));
		assertEquals("1300", records.get(recordsBefore).getString("investAmount"));
		// The success dialog offers 我知道了; its negative button leads to the user's exchange list.
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(ShadowDialog.getLatestDialog()).contains("我知道了"), 10000));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
		assertTrue(AppDriver.follow(3000) instanceof UserExchangeListActivity);
	}

	@Test
	public void postalSavingsCardIsSentToItsBank() {
		// A PSBC card makes the buy flow open the postal savings pay screen instead of an SMS
		// dialog.
		st.exchangeCards.put(user.id, StubServer.obj("bankCode", "PSBC", "bankName", "邮政储蓄银行", "cardNo", "6221880000111122223"));
		ExchangeBuyActivity buy = openBuy();
		buyAmount(buy, "1000");
		continueAboveRiskLevel();
		assertTrue(AppDriver.follow(10000) instanceof ExchangePayPsbcActivity);
	}

	/** Without a card the pay screen takes one: its own checks first, then the server's. */
	@Test
	public void newCardIsCheckedBeforeTheSmsCode() {
		ExchangeBuyActivity buy = openBuy();
		buyAmount(buy, "2000");
		continueAboveRiskLevel();
		ExchangePayActivity pay = AppDriver.follow(10000);
		// With no bank chosen yet, asking for a code only shows a toast.
		tap(pay.findViewById(R.id.tvRetrieveVerifyCode));
		assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());

		tap(pay.findViewById(R.id.tvBank));
		// The bank list's loading dialog shows first, so the wait is for the dialog that holds the
		// list.
		assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.bank_picker_list) != null, 10000));
		ListView banks = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.bank_picker_list);
		banks.performItemClick(null, 0, 0);
		tap(pay.findViewById(R.id.tvRetrieveVerifyCode));
		// A bank but no card number gives the next toast.
		assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());

		((EditText) pay.findViewById(R.id.edtCard)).setText("6222 0202");
		((EditText) pay.findViewById(R.id.edtMobile)).setText("13800000000");
		tap(pay.findViewById(R.id.tvRetrieveVerifyCode));
		// The short number passes the screen's own checks, and the format error arrives in a
		// dialog.
		assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() != null
				&& AppDriver.visibleTexts(ShadowDialog.getLatestDialog()).contains("银行卡号格式不正确"), 10000));

		// Notes the order count, so the wait below can tell when a valid card has created an
		// order.
		int orders = st.exchangeOrders.size();
		((EditText) pay.findViewById(R.id.edtCard)).setText("6222 0202 0011 2233 445");
		tap(pay.findViewById(R.id.tvRetrieveVerifyCode));
		assertTrue(AppDriver.until(() -> st.exchangeOrders.size() == orders + 1, 10000));

		// The card's city and branch, then the code: the purchase binds the card.
		tap(pay.findViewById(R.id.tvCity));
		assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() instanceof CityPickerDialog, 10000));
		// Confirms the city picker with whatever it preselects.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
		tap(pay.findViewById(R.id.tvBankBranch));
		// getNextStartedActivity takes the branch picker's intent off the queue; on timeout
		// branches is null and the next step fails.
		Intent branches = AppDriver.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000)
				? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() : null;
		// What the branch picker (SelectOpeningBankActivity) returns when the user picks the first branch.
		shadowOf(pay).receiveResult(branches, Activity.RESULT_OK, new Intent().putExtra("SELECTED_DEPOSIT_BANK",
				(ExchangeBankBranchListResponse.BankBranchVO) ((List<?>) branches.getSerializableExtra("BANK_BRANCHES_LIST")).get(0)));
		((EditText) pay.findViewById(R.id.edtVerifyCode)).setText(lastOrder().getString("code"));
		// Submitting with a code and branch both buys and stores the card with its branch.
		tap(pay.findViewById(R.id.btnSubmit));
		assertTrue(AppDriver.until(() -> records.size() == recordsBefore + 1, 10000));
		assertEquals("工商银行北京朝阳支行", st.exchangeCards.get(user.id).getString("branchBank"));
		assertEquals("6222020200112233445", st.exchangeCards.get(user.id).getString("cardNo"));
	}

	@Test
	public void myExchangesShowTheHoldingItsDetailAndTheCard() {
		// Seeds a 3000 holding for the user in EX1001's records; @After removes it again.
		records.add(StubServer.obj("userId", user.id, "userName", "d****", "investAmount", "3000",
				"investTime", String.valueOf(System.currentTimeMillis())));
		st.exchangeCards.put(user.id, StubServer.obj("bankCode", "CCB", "bankName", "建设银行", "cardNo", "6217000010002000300"));
		// openFromAccount logs in as 13800000000, the same user as in @Before.
		UserExchangeListActivity mine = (UserExchangeListActivity) CouponTest.openFromAccount(R.id.exchange_account);
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(mine).contains("稳盈60天 第1期")
				&& AppDriver.visibleTexts(mine).contains("3000元"), 10000));

		// Searches the view tree for the list whose rows hold holdings and clicks the first such
		// row.
		assertTrue(clickRow(mine.getWindow().getDecorView(), UserExchangeListResponse.Data.Exchange.class));
		Activity detail = AppDriver.follow(3000);
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(detail).contains("3000元"), 10000));

		mine.findViewById(R.id.bank_card_entry).performClick();
		Activity card = AppDriver.follow(3000);
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(card).contains("建设银行"), 10000));
	}

	/** The exchange products' list, as the home page's "exchange" brief item starts it. */
	private static Activity openList() {
		// Builds the intent the way the home page does, with the list position getProductPosition
		// returns for "exchange".
		Activity financing = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FinancingActivity.class)
				.putExtra("TITLE_KEY", "定期理财").putExtra("PRODUCT_POSITION", FinancingActivity.getProductPosition("exchange")));
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(financing).contains("稳盈60天 第1期"), 10000));
		return financing;
	}

	/** Logs in and opens the buy screen from the detail's button (through the risk test, skipped). */
	private ExchangeBuyActivity openBuy() {
		AppDriver.logIn("13800000000");
		ExchangeDetailActivity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ExchangeDetailActivity.class)
				.putExtra("PRODUCT_ID", "EX1001"));
		// The buy button must be enabled and labelled 立即购买 before the tap can start the purchase.
		assertTrue(AppDriver.until(() -> detail.findViewById(R.id.action).isEnabled()
				&& AppDriver.visibleTexts(detail).contains("立即购买"), 10000));
		// Clears queued activities so follow returns the risk test page the tap starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		detail.findViewById(R.id.action).performClick();
		// Not yet tested: the risk test page opens; skipping it keeps the default level.
		Activity risk = AppDriver.follow(10000);
		// The skip button and then the dialog's negative button leave the risk test, and the
		// server stores level "1" for the user.
		risk.findViewById(R.id.txtRight).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
		assertTrue(AppDriver.until(() -> "1".equals(st.exchangeRisk.get(user.id)), 10000));
		assertTrue(risk.isFinishing());
		// The result is handed to the detail screen by hand, as if the risk page had returned OK;
		// the detail then starts the buy screen.
		shadowOf(detail).receiveResult(risk.getIntent(), Activity.RESULT_OK, null);
		return AppDriver.follow(3000);
	}

	private static void buyAmount(ExchangeBuyActivity buy, String amount) {
		((EditText) buy.findViewById(R.id.join_money)).setText(amount);
		((ToggleButton) buy.findViewById(R.id.contract_accept_indicator)).setChecked(true);
		buy.findViewById(R.id.action).performClick();
	}

	/** The product's risk level is above the user's (the default, lowest): the user goes on. */
	private static void continueAboveRiskLevel() {
		// Waits for the risk warning dialog and taps its positive button to go on.
		assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& AppDriver.visibleTexts(ShadowDialog.getLatestDialog()).contains("继续购买"), 10000));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
	}

	private static Dialog smsDialog() {
		// Waits for the dialog that has a code field, skipping other dialogs that show first.
		assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.edtVerifyCode) != null, 10000));
		return ShadowDialog.getLatestDialog();
	}

	private JSONObject lastOrder() {
		JSONObject last = null;
		// Returns the last order of this user in the map's iteration order, or null if there is
		// none.
		for (JSONObject o : st.exchangeOrders.values()) {
			if (user.id.equals(o.getString("userId"))) {
				last = o;
			}
		}
		return last;
	}

	private String wrongCode() {
		// Picks a code that differs from the real one: 111111 if the real code is 000000,
		// otherwise 000000.
		return lastOrder().getString("code").equals("000000") ? "111111" : "000000";
	}

	/** A tap, then the main looper runs (ButterKnife's listeners drop taps until it has). */
	private static void tap(View view) {
		view.performClick();
		// Waits until takesTaps reports that the main looper has run, so the next tap is not
		// dropped.
		assertTrue(AppDriver.until(AppDriver::takesTaps, 5000));
	}

	/** Clicks the first row of the list that shows items of that type. */
	private static boolean clickRow(View view, Class<?> type) {
		// A ListView is checked first; it returns on the first row whose item is of the type, with
		// performItemClick's result.
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int p = 0; p < list.getCount(); p++) {
				if (type.isInstance(list.getItemAtPosition(p))) {
					return list.performItemClick(null, p, 0);
				}
			}
		}
		// Otherwise children are searched depth first, and the first successful click ends the
		// search; false means no list matched.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (clickRow(((ViewGroup) view).getChildAt(i), type)) {
				return true;
			}
		}
		return false;
	}
}
