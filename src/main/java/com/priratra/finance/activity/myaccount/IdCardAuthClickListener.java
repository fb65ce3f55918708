/*
 * Checks the real-name and identity-number fields of IdCardAuthActivity on click. Only when every
 * check passes does it send an IDCARD_AUTH request and show a loading dialog that cannot be
 * cancelled. The checks run in a fixed order, so only the first problem is reported. That problem
 * gets a long toast, and focus moves to the field that needs correcting.
 */
package com.priratra.finance.activity.myaccount;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.param.IdcardAuthParam;
import com.priratra.finance.ui.dialog.LoadingDialog;

class IdCardAuthClickListener implements View.OnClickListener
{

	final IdCardAuthActivity idCardAuthActivity;

	IdCardAuthClickListener(final IdCardAuthActivity idCardAuthActivity)
	{
		this.idCardAuthActivity = idCardAuthActivity;
	}

	@Override
	public void onClick(View v)
	{
		String realName = idCardAuthActivity.nameInput.getText().toString();
		String idCardNumber = idCardAuthActivity.idCardInput.getText().toString();

		// The value is trimmed before the emptiness test, so a name made only of spaces counts as
		// empty.
		if (TextUtils.isEmpty(realName.trim()))
		{
			Toast.makeText(idCardAuthActivity.getApplicationContext(), idCardAuthActivity.getString(R.string.name_empty), Toast.LENGTH_LONG).show();
			idCardAuthActivity.nameInput.requestFocus();
		}
		else if (TextUtils.isEmpty(idCardNumber.trim()))
		{
			Toast.makeText(idCardAuthActivity.getApplicationContext(), idCardAuthActivity.getString(R.string.id_empty), Toast.LENGTH_LONG).show();
			idCardAuthActivity.idCardInput.requestFocus();
		}
		else if (!(idCardNumber.trim().matches("\\d{15}") || idCardNumber.trim().matches("\\d{17}[\\dxX]")))
		{
			Toast.makeText(idCardAuthActivity.getApplicationContext(), idCardAuthActivity.getString(R.string.wrong_id), Toast.LENGTH_LONG).show();
			idCardAuthActivity.idCardInput.requestFocus();
		}
		else
		{
			IdcardAuthParam idCardParam = new IdcardAuthParam();
			try
			{
				idCardParam.name = realName.trim();
				idCardParam.idNo = idCardNumber.trim();
				RequestSender.startRequest(idCardParam, ServiceMap.IDCARD_AUTH, idCardAuthActivity,
						idCardAuthActivity.getString(R.string.id_auth), new int[0]);
				// The dialog is created only after startRequest returns. It is kept in the
				// activity's progressDialog2 field rather than a local variable, and
				// setCancelable(false) stops a back press from hiding it.
				idCardAuthActivity.progressDialog2 = new LoadingDialog(idCardAuthActivity);
				idCardAuthActivity.progressDialog2.setMessage(idCardAuthActivity.getString(R.string.notice_authing));
				idCardAuthActivity.progressDialog2.setCancelable(false);
				idCardAuthActivity.progressDialog2.show();
			}
			catch (Exception e)
			{
			}
		}
	}
}
