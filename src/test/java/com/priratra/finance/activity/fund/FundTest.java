package com.priratra.finance.activity.fund;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import com.priratra.finance.AppDriver;
import com.priratra.finance.AppTest;
import com.priratra.finance.R;
import com.priratra.finance.RealSleepClock;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.FinancingActivity;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.priratra.finance.activity.WebActivity;
import com.priratra.finance.activity.main.UserRightsProtectionContractActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.StubServer;
import stubserver.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = RealSleepClock.class)
public class FundTest extends AppTest {
	private static StubState.User user() {
		return StubbedApplication.server.state.users.get("13800000000");
	}

	@After
	public void forgetTheFundAccount() {
		StubState.User u = user();
		u.idCard = u.realName = u.cashPassword = u.riskLevel = null;
		u.contractAccepted = false;
		u.fundAccounts.clear();
		u.fundHoldings.clear();
		u.fundTrades.clear();
	}

	private static boolean shows(Activity activity, String text) {
		return AppDriver.until(() -> AppDriver.visibleTexts(activity).contains(text), 10000);
	}

	/** Opens the fund detail as a list row does. */
	private static FundDetailActivity detail(String code, String name) {
		return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FundDetailActivity.class)
				.putExtra("PRODUCT_ID", code).putExtra("TITLE_KEY", name));
	}

	/** Real-name verified, with a cash password: what a fund account asks for. */
	private static StubState.User verified() {
		StubState.User u = user();
		u.idCard = "110101199001011234";
		u.realName = "张三";
		u.cashPassword = "set";
		u.contractAccepted = true;
		return u;
	}

	private static String smsCode(String mobile) {
		Map<String, String> codes = StubbedApplication.server.state.smsCodes;
		AppDriver.until(() -> codes.containsKey(mobile), 10000);
		return codes.get(mobile);
	}

	/** The last screen the app asked for of that type (the gesture-lock set-up may come between). */
	private static Intent next(Class<?> type) {
		Intent i;
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (i.getComponent().getClassName().equals(type.getName())) {
				return i;
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " started");
	}

	@Test
	public void fundListShowsTheChosenType() {
		// the home page's fund entry
		Activity list = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FinancingActivity.class)
				.putExtra("TITLE_KEY", "基金投资").putExtra("PRODUCT_POSITION", FinancingActivity.getProductPosition("fund")));
		assertTrue(shows(list, "成长混合 110011"));

		TabHost types = (TabHost) list.findViewById(R.id.fund_types);
		// a tab's click (Robolectric's TabHost keeps the tabs itself)
		types.setCurrentTab(2);
		assertTrue(shows(list, "稳利货币A 000001"));
		assertFalse(AppDriver.visibleTexts(list).contains("成长混合 110011"));
	}

	@Test
	public void fundDetailShowsTheFundAndOpensItsPages() {
		FundDetailActivity detail = detail("110011", "成长混合");
		assertTrue(shows(detail, "2.0400元"));

		detail.findViewById(R.id.fund_manager_layout).performClick();
		Activity managers = AppDriver.follow(1000);
		assertTrue(shows(managers, "李强"));

		detail.findViewById(R.id.fund_detail_history_value).performClick();
		Activity history = AppDriver.follow(1000);
		assertTrue(shows(history, "2024-12-31"));
	}

	@Test
	public void buyingWithoutAFundAccountOpensOneOnTheCardChosen() {
		verified();
		AppDriver.logIn("13800000000");
		StubbedApplication.server.state.smsCodes.remove("13800000000");
		FundDetailActivity detail = detail("110011", "成长混合");
		assertTrue(shows(detail, "立即申购"));
		detail.findViewById(R.id.fund_buy_button).performClick();
		FundOpenAccountActivity open = AppDriver.follow(1000);

		open.findViewById(R.id.tvBankName).performClick();
		assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
		ListView banks = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.bank_picker_list);
		banks.performItemClick(banks.getAdapter().getView(1, null, banks), 1, 1);
		((EditText) open.findViewById(R.id.tvCardNo)).setText("6225880123456789");
		((EditText) open.findViewById(R.id.edtMobile)).setText("13800000000");
		open.findViewById(R.id.gen_smscode).performClick();
		((EditText) open.findViewById(R.id.edtSmsCode)).setText(smsCode("13800000000"));
		open.setTimerNumber(0);
		((ToggleButton) open.findViewById(R.id.contract_accept_indicator)).setChecked(true);
		open.findViewById(R.id.btn_submit).performClick();

		assertTrue(AppDriver.until(open::isFinishing, 10000));
		JSONObject account = user().fundAccounts.get("YM");
		assertEquals("招商银行", account.getString("bankName"));
		assertEquals("6225880123456789", account.getString("paymentNo"));
		// not risk-tested yet: the risk test follows
		next(WebActivity.class);
	}

	@Test
	public void openingAnAccountAsksForTheRightsContractFirst() {
		verified().contractAccepted = false;
		AppDriver.logIn("13800000000");
		FundOpenAccountActivity open = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FundOpenAccountActivity.class));
		open.findViewById(R.id.tvBankName).performClick();
		assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
		ListView banks = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.bank_picker_list);
		banks.performItemClick(banks.getAdapter().getView(0, null, banks), 0, 0);
		((EditText) open.findViewById(R.id.tvCardNo)).setText("6222000011112222");
		((EditText) open.findViewById(R.id.edtMobile)).setText("13800000000");
		open.findViewById(R.id.gen_smscode).performClick();

		Activity contract = AppDriver.follow(10000);
		assertTrue(contract instanceof UserRightsProtectionContractActivity);
		contract.findViewById(R.id.confirm_button).performClick();
		assertTrue(AppDriver.until(() -> user().contractAccepted, 10000));
		open.findViewById(R.id.gen_smscode).performClick();
		assertTrue(smsCode("13800000000") != null);
		open.setTimerNumber(0);
	}

	@Test
	public void aQjCustomerOpensFastWithTheMobileChanged() {
		verified().fundAccounts.put("QJ", StubServer.obj("channel", "QJ", "bankName", "工商银行", "paymentType", "002",
				"paymentNo", "6222000011112222", "mobile", "13900000000"));
		AppDriver.logIn("13800000000");
		FundDetailActivity detail = detail("110011", "成长混合");
		assertTrue(shows(detail, "立即申购"));
		detail.findViewById(R.id.fund_buy_button).performClick();
		FundFastOpenAccountActivity open = AppDriver.follow(1000);
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(open).toString().contains("13900000000"), 10000));

		open.findViewById(R.id.txtRight).performClick();
		Intent change = next(FundChangeMobileActivity.class);
		FundChangeMobileActivity mobile = AppDriver.start(change);
		assertTrue(AppDriver.visibleTexts(mobile).toString().contains("2222"));
		((EditText) mobile.findViewById(R.id.edtMobile)).setText("13700000000");
		mobile.findViewById(R.id.btn_submit).performClick();
		shadowOf(open).receiveResult(change, Activity.RESULT_OK, shadowOf(mobile).getResultIntent());

		open.findViewById(R.id.gen_smscode).performClick();
		((EditText) open.findViewById(R.id.edtSmsCode)).setText(smsCode("13700000000"));
		((android.widget.CheckBox) open.findViewById(R.id.contract_accept_indicator)).setChecked(true);
		open.findViewById(R.id.btn_submit).performClick();
		assertTrue(AppDriver.until(open::isFinishing, 10000));
		assertEquals("6222000011112222", user().fundAccounts.get("YM").getString("paymentNo"));
		assertEquals("13700000000", user().fundAccounts.get("YM").getString("mobile"));
	}
}
