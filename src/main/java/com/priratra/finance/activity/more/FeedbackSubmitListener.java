/*
 * Checks the feedback form on click. It sends a USER_FEEDBACK request only when the suggestion is
 * not blank and the contact is present and well formed. Each failed check shows a toast and moves
 * focus to the field at fault.
 */
package com.priratra.finance.activity.more;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.FeedbackParam;
import com.priratra.finance.utils.ToastUtil;

class FeedbackSubmitListener implements View.OnClickListener {

	final FeedbackActivity act;

	FeedbackSubmitListener(FeedbackActivity activity) {
		act = activity;
	}

	@Override
	public void onClick(View v) {
		String suggest = act.suggestEdit.getText().toString();
		String contact = act.contactEdit.getText().toString();
		// A suggestion of only spaces counts as empty. The contact is checked untrimmed, so
		// surrounding spaces make it fail the format check.
		if (TextUtils.isEmpty(suggest.trim())) {
			ToastUtil.makeText(act, act.getResources().getString(
					R.string.toast_nullsuggest), Toast.LENGTH_SHORT).show();
			act.suggestEdit.requestFocus();
		} else {
			if (TextUtils.isEmpty(contact)) {
				ToastUtil.makeText(act, act.getResources().getString(
						R.string.toast_nullcontact), Toast.LENGTH_SHORT).show();
				act.contactEdit.requestFocus();
			} else {
				if (!act.isValidContact(contact)) {
					ToastUtil.makeText(act, act.getResources().getString(
							R.string.toast_errorcontact), Toast.LENGTH_SHORT).show();
					// An invalid contact is cleared so the user types it again from the start.
					act.contactEdit.setText("");
					act.contactEdit.requestFocus();
				} else {
					FeedbackParam fp = new FeedbackParam();
					try {
						fp.suggest = suggest.trim();
						fp.contact = contact;
						RequestSender.startRequest(fp,
								ServiceMap.USER_FEEDBACK, act, act.getResources()
										.getString(R.string.notice_commiting_feedback),
								new int[] { 18, 4 });
					} catch (Exception e) {

					}
				}
			}
		}
	}
}
