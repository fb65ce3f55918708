/*
 * Feedback form whose two fields are restored from the private "more" preferences on create and
 * saved back on destroy, so unsent text survives leaving the screen. FeedbackSubmitListener checks
 * the input and sends the request. A USER_FEEDBACK reply clears both the stored drafts and the
 * fields, then shows the server message in a dialog whose button closes the screen through
 * FeedbackExitListener.
 */
package com.priratra.finance.activity.more;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;

import com.priratra.finance.R;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.FeedbackResponse;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.InputValidator;
import com.priratra.finance.utils.KeyboardUtil;

public class FeedbackActivity extends BaseActivity {

	EditText suggestEdit;
	EditText contactEdit;
	private SharedPreferences preferences;

	private void initViews() {
		suggestEdit = (EditText) findViewById(R.id.cet_feedback_suggest);
		contactEdit = (EditText) findViewById(R.id.cet_feedback_contact);
		preferences = getSharedPreferences("more", MODE_PRIVATE);
		suggestEdit.setSingleLine(false);
		suggestEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				200) });
		suggestEdit.setText(preferences.getString("feedback_suggest", ""));
		contactEdit.setText(preferences.getString("feedback_contact", ""));
		findViewById(R.id.btn_commit).setOnClickListener(
				new FeedbackSubmitListener(this));

	}

	private void handleFeedbackResponse(FeedbackResponse response) {
		// The fields are emptied as well, so the draft that onDestroy saves after finish is empty
		// rather than the text that was sent.
		preferences.edit().remove("feedback_suggest").commit();
		preferences.edit().remove("feedback_contact").commit();
		suggestEdit.setText("");
		contactEdit.setText("");
		CommonDialog cd = new CommonDialog(this, 301);
		cd.setTitle(getString(R.string.notice_title));
		// Breaks the message after each full-width comma so a long notice wraps into lines.
		cd.setMessage(response.message.replace("，", "，\n"));
		cd.setNegativeButton(getString(R.string.sure), new FeedbackExitListener(
				this));
		cd.show();

	}

	// Accepts a numeric account id (5 to 11 digits), an e-mail address or a mobile number
	boolean isValidContact(String contact) {
		// The first branch needs a non-zero leading digit, so 10001 matches but 01234 does not.
		return contact.matches("[1-9][0-9]{4,10}")
				|| InputValidator.isEmail(contact)
				|| InputValidator.isMobileNO(contact);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_feedback);
		setTitle(getResources().getString(R.string.title_feedback));
		initViews();
		KeyboardUtil.showInputPanel();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SharedPreferences.Editor edt = preferences.edit();
		edt.putString("feedback_suggest", suggestEdit.getText().toString());
		edt.putString("feedback_contact", contactEdit.getText().toString());
		edt.commit();
	}

	@Override
	protected void onPause() {
		super.onPause();
		KeyboardUtil.setInputPanelShow(getWindow().getDecorView().findFocus(),
				false);
	}

	@Override
	public void onRequestSuccess(NetworkTask networkTask) {
		BaseResponse response = networkTask.response;
		// Only the feedback reply is handled; any other key is ignored.
		switch (networkTask.key) {
		case USER_FEEDBACK:
			handleFeedbackResponse((FeedbackResponse) response);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
