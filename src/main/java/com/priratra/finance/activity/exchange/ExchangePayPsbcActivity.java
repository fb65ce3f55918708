/*
 * Shows a tips message followed by a formatted service phone number. The number is made tappable
 * and orange through spans that cover its whole length.
 */
package com.priratra.finance.activity.exchange;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priratra.finance.R;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.PhoneUtils;

/**定期兑换邮政储蓄银行支付
 */
public class ExchangePayPsbcActivity extends BaseActivity {
	@Bind(R.id.tvMessage) TextView tvMessage;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("定期理财快捷支付");
		setContentView(R.layout.activity_exchange_pay_psbc);
		initViews();
	}

	private void initViews() {
		// Binding happens inside initViews, after setContentView, so the layout's views exist when
		// they are looked up.
		ButterKnife.bind(this);
		String mobile = PhoneUtils
				.formatTelephoneNum(getString(R.string.tel_rrd_service_6600));
		SpannableString ss = new SpannableString(mobile);
		ss.setSpan(new PsbcServiceCallSpan(this), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_v3_0)), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// setText followed by append keeps the spans on the number while the plain tips text stays
		// unstyled.
		tvMessage.setText(getString(R.string.exchange_pay_psbc_tips));
		tvMessage.append(ss);
		// LinkMovementMethod lets the clickable span receive taps, and the transparent highlight
		// hides the tap highlight on the number.
		tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
		tvMessage.setHighlightColor(getResources().getColor(android.R.color.transparent));
	}
}
