/*
 * Runs one bank-SDK operation picked by the request code in the launch intent, then reports the
 * result and finishes. onCreate either calls the matching TransInterface method with the cipher
 * string, or, for account opening (513, 514, 536), first sends a network request whose success
 * handler calls openAccount with the returned cipher. The SDK's answer comes back in
 * onActivityResult: 1 leads to handleSuccess, 2 to handleFailure, 3 ends at once. Every dialog
 * shown here registers this activity as its dismiss listener, so closing the dialog finishes the
 * activity. successMessage carries text from onRequestSuccess to the 536 success dialog.
 */
package com.priratra.finance.minsheng;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.landania.pay.trans.TransFunction;
import com.landania.pay.trans.TransInterface;
import com.landania.pay.util.ConstantValue;
import com.priratra.finance.R;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.param.OpenMinShengAccountParam;
import com.priratra.finance.response.MessageCipherResponse;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.LoginState;

public class MinShengAgentActivity extends BaseActivity implements
		DialogInterface.OnDismissListener {

	/**
	 * Picks a failure title and message from the request code; each listed code shows a dialog
	 * whose dismissal finishes the activity, while any other code shows nothing and leaves it
	 * open.
	 */
	private void handleFailure() {
		switch (getRequestCode()) {
		case 519:
			showFailureDialog("提示", "充值失败,请重试。");
			break;
		case 520:
			showFailureDialog("提示", "添加银行卡失败，请重试。");
			break;
		case 521:
			showFailureDialog("提示", "提现失败.请重试。");
			break;
		case 522:
			showFailureDialog("提示", "提现卡绑定失败，请重试。");
			break;
		case 515:
		case 516:
		case 532:
			showFailureDialog("加入失败", "请重新加入");
			break;
		case 517:
		case 518:
			showFailureDialog("抢购失败", "请重新购买");
			break;
		case 534:
			showFailureDialog("转让失败", "请重新操作");
			break;
		case 533:
			showFailureDialog("续期失败", "请重新续期");
			break;
		case 535:
			showFailureDialog("撤销失败", "请重新操作。");
			return;
		case 513:
		case 514:
		case 536:
			showFailureDialog("开户失败", "请重新操作");
			return;
		default:
			return;
		}
	}

	/**
	 * Handles a successful SDK result by request code: account-opening codes refresh the local
	 * account state, operations whose result is still pending show a processing dialog and log an
	 * analytics event, and 514 and 522 finish without any dialog.
	 */
	private void handleSuccess() {
		switch (getRequestCode()) {
		case 514:
			LoginState
					.updateLocalMinshengAccountState();
			// For 514 the activity hands over to the success screen and closes at once, so no
			// dialog is involved.
			startActivity(new Intent(this, MinShengOpenAccountSuccessActivity.class));
			finish();
			return;
		case 513:
			LoginState.updateLocalMinshengAccountState();
			CommonDialog dialog = new CommonDialog(this, 301);
			dialog.setImageRes(R.drawable.minsheng_sdk_success);
			dialog.setTitle("开户成功");
			dialog.setMessage("您已成功开通民生存管账户");
			dialog.setNegativeButton("知道了", new SuccessDialogDismissListener(this));
			dialog.setOnDismissListener(this);
			dialog.show();
			return;
		case 519:
			showSuccessDialog("提示", "充值已成功");
			AnalyticsEvents.onEvent("CMBCChargeSuccess");
			return;
		case 521:
			showSuccessDialog("提示",
					"提现申请成功，您的资金将于1-2个工作日内到账，请耐心等待");
			AnalyticsEvents.onEvent("CMBCWithdrawalsSuccess");
			return;
		case 522:
			// 522 returns RESULT_OK to the caller with no dialog.
			AnalyticsEvents.onEvent("CMBCWithdrawalsTieCardSuccess");
			setResult(RESULT_OK);
			finish();
			return;
		// 520 takes its text from the launch intent extra "SUCCESS_MESSAGE" and stores it in
		// successMessage; a null or empty value falls back to the default instruction text.
		case 520:
			successMessage = getIntent().getStringExtra(
					"SUCCESS_MESSAGE");
			if (TextUtils.isEmpty(successMessage))
				showMessageDialog("请查收短信将指定金额进行线下转账，进而完成银行卡绑定操作。");
			else
				showMessageDialog(successMessage);
			return;
		case 515:
			showProcessingDialog("加入申请已提交，请稍后查看加入结果。");
			AnalyticsEvents.onEvent("CMBCUPlanBuyInTreatment");
			return;
		case 532:
			showProcessingDialog("加入申请已提交，请稍后查看加入结果。");
			AnalyticsEvents.onEvent("CMBCUPlanJoinInTreatment");
			return;
		case 516:
			showProcessingDialog("加入申请已提交，请稍后查看加入结果。");
			AnalyticsEvents.onEvent("CMBCXinPlanBuyInTreatment");
			return;
		case 533:
			showProcessingDialog("续期申请已提交，请稍后查看续期结果。");
			AnalyticsEvents.onEvent("CMBCUPlanxuqiInTreatment");
			return;
		case 517:
			showProcessingDialog("购买申请已提交，请稍后查看购买结果。");
			AnalyticsEvents.onEvent("CMBCLendBuyInTreatment");
			return;
		case 518:
			showProcessingDialog("购买申请已提交，请稍后查看购买结果。");
			AnalyticsEvents.onEvent("CMBCDebtBuyInTreatment");
			return;
		case 534:
			showProcessingDialog("转让申请已提交，请稍后查看结果。");
			AnalyticsEvents.onEvent("CMBCDebtTransferInTreatment");
			return;
		case 535:
			showProcessingDialog("撤销申请已提交，请稍后查看结果。");
			AnalyticsEvents.onEvent("CMBCDebtTransferCancelInTreatment");
			return;
			
		// Unlike 513, this dialog uses successMessage, the server text saved in onRequestSuccess,
		// and shows the default sentence when it is null or empty.
		case 536:
			LoginState.updateLocalMinshengAccountState();
			CommonDialog accountDialog = new CommonDialog(this, 301);
			accountDialog.setImageRes(R.drawable.minsheng_sdk_success);
			accountDialog.setTitle("开户成功");
			accountDialog.setMessage(TextUtils.isEmpty(successMessage) ? "您已成功开通民生存管账户" : successMessage);
			accountDialog.setNegativeButton("知道了", new MessageDialogDismissListener(this));
			accountDialog.setOnDismissListener(this);
			accountDialog.show();
			return;
		default:
			return;
		}
	}

	/**
	 * Returns -1 when the extra is missing; -1 matches no case, so neither result handler does
	 * anything.
	 */
	private int getRequestCode() {
		return getIntent().getIntExtra("request_code_key", -1);
	}

	/**
	 * Each call builds a new TransFunction. Because the switch is on the literal "release", the
	 * first branch always runs: server mode "00" is selected and SDK logging is turned off.
	 */
	public static TransInterface getMinShengInterface(Activity activity) {
		TransInterface accessInterface = new TransFunction();
		// The build type is fixed to release here.
		switch ("release") {
		case "release":
			accessInterface.SelectRunServer(activity, "00");
			ConstantValue.setLogIsShow(false);
			break;
		default:
			accessInterface.SelectRunServer(activity, "02");
			ConstantValue.setLogIsShow(true);
			break;
		}
		return accessInterface;
	}

	public static final void startAgent(Activity activity, int requestCode,
			String cipherString) {
		startAgent(activity, requestCode, cipherString, null);
	}

	/**
	 * Nothing is started when TextSpanUtils.isEmptyOrNull reports the cipher as empty. The extra
	 * bundle is merged last, so any of its keys replace the request code or cipher just put. The
	 * same requestCode reaches the caller's onActivityResult.
	 */
	public static final void startAgent(Activity activity, int requestCode,
			String cipherString, Bundle extra) {
		if (!TextSpanUtils.isEmptyOrNull(cipherString)) {
			Intent intent = new Intent(activity, MinShengAgentActivity.class);
			intent.putExtra("request_code_key", requestCode);
			intent.putExtra("cipher_string", cipherString);
			if (extra != null)
				intent.putExtras(extra);
			//Start without a transition animation.
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * The fixed text only gets past startAgent's empty check; onCreate does not pass the cipher on
	 * for codes 513, 514 and 536.
	 */
	public static final void startOpenMinShengAccount(Activity activity,
			int requestCode) {
		final String protocol = "open account request cipher string in this activity";
		startAgent(activity, requestCode, protocol);
	}

	/**
	 * The button has no listener of its own; closing the dialog in any way reaches onDismiss,
	 * which finishes the activity.
	 */
	void showMessageDialog(CharSequence message) {
		CommonDialog dialog = new CommonDialog(this,
				300);
		dialog.setMessage(message);
		dialog.setNegativeButton("我知道了", null);
		dialog.setOnDismissListener(this);
		dialog.show();
	}

	private void showProcessingDialog(String message) {
		showDialog("正在处理", message, "我知道了", R.drawable.invest_processing);
	}

	/**
	 * Shared by the success, failure and processing dialogs; the button listener dismisses this
	 * dialog, and the dismissal then finishes the activity through onDismiss.
	 */
	private void showDialog(String title, String message, String buttonText, int imageRes) {
		CommonDialog dialog = new CommonDialog(this,
				305);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setImageRes(imageRes);
		dialog.setButtonView(R.layout.common_dialog_single_btn_footer);
		dialog.setNegativeButton(buttonText, new ProcessDialogDismissListener(
				this, dialog));
		dialog.setOnDismissListener(this);
		dialog.show();
	}

	private void showSuccessDialog(String title, String message) {
		showDialog(title, message, "我知道了", R.drawable.minsheng_sdk_success);
	}

	private void showFailureDialog(String title, String message) {
		showDialog(title, message, "我知道了", R.drawable.invest_fail);
	}

	/**
	 * Together with FLAG_ACTIVITY_NO_ANIMATION set in startAgent, this keeps the transparent
	 * activity from animating in or out.
	 */
	@Override
	public void finish() {
		super.finish();
		//Forbid activity transition after finishing this activity.
		overridePendingTransition(0, 0);
	}

	/**
	 * Example: the stub screen's fail button returns 2, so the caller receives 246, a failure
	 * dialog appears, and dismissing it finishes the activity. Result codes other than 1, 2 and 3
	 * are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 1:
			setResult(RESULT_OK);
			handleSuccess();
			break;
		case 2:
			setResult(246);
			handleFailure();
			break;
		case 3:
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}

	@Override
	public void onAlertDialogDismiss(int requestCode) {
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A transparent empty layout keeps the caller's screen visible while the SDK or the
		// request runs.
		setFullContentView(R.layout.empty_transparent_view);
		final Intent intent = getIntent();
		int requestCode = intent.getIntExtra("request_code_key", -1);
		String cipherString = intent.getStringExtra("cipher_string");
		final TransInterface accessInterface = getMinShengInterface(this);
		// Any code without a case, including -1 for a missing extra, throws before anything is
		// started.
		switch (requestCode) {
		case 513:
		case 514:
		case 536:
			// Account opening needs a fresh cipher from the server, so the SDK is called later in
			// onRequestSuccess rather than here.
			RequestSender.startRequest(new OpenMinShengAccountParam(), ServiceMap.OPEN_MINSHENG_ACCOUNT,
					this, new int[] { 18, 28 });
			break;
		case 515:
		case 532:
		case 516:
		case 533:
			accessInterface.auctionProtocol(this, cipherString);
			break;
		case 517:
			accessInterface.investment(this, cipherString);
			break;
		case 518:
			accessInterface.assgins(this, cipherString);
			break;
		case 519:
			accessInterface.reCharge(this, cipherString);
			break;
		case 521:
			accessInterface.drawCash(this, cipherString);
			break;
		case 520:
		case 522:
			accessInterface.bindCard(this, cipherString);
			break;
		case 534:
			accessInterface.batchTranfer(this, cipherString);
			break;
		case 535:
			accessInterface.transactionUndo(this, cipherString);
			break;
		default:
			throw new IllegalStateException("unknown request code: " + requestCode);
        }
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		finish();
	}

	@Override
	public void onRequestSuccess(NetworkTask task) {
		// Only OPEN_MINSHENG_ACCOUNT is handled here; other keys go to the base class. The
		// response is cast to MessageCipherResponse without a check.
		switch (task.key) {
		case OPEN_MINSHENG_ACCOUNT:
			MessageCipherResponse response = (MessageCipherResponse) task.response;
			//Kept for the success dialog shown after the account is opened.
			successMessage = response.getMessage();
			// successMessage is stored before the SDK opens, so the 536 dialog in handleSuccess
			// can read it once the result comes back.
			getMinShengInterface(this).openAccount(this, response.getCipher());
			break;
		default:
			super.onRequestSuccess(task);
		}
	}

	/**
	 * Written by onRequestSuccess and by the 520 branch of handleSuccess, read only by the 536
	 * dialog; null until one of them runs.
	 */
	private String successMessage;
}
