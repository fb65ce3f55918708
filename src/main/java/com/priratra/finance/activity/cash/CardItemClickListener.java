package com.priratra.finance.activity.cash;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.priratra.finance.data.UserBankVo;

/**
 * Hands the tapped card back to the caller as "userBankVo" with RESULT_OK and closes the screen.
 * Rows without an item (header, footer) do nothing.
 */
class CardItemClickListener implements AdapterView.OnItemClickListener {
	final SelectCardActivity.SelectCardListFragment fragment;

	CardItemClickListener(SelectCardActivity.SelectCardListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getAdapter().getItem(position);
		if (item != null) {
			Intent intent = new Intent();
			intent.putExtra("userBankVo", (UserBankVo) item);
			fragment.getActivity().setResult(Activity.RESULT_OK, intent);
			fragment.getActivity().finish();
		}
	}
}
