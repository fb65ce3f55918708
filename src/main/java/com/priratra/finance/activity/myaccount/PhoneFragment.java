/*
 * First registration step: it shows the contract link, checks the entered mobile number and
 * requests an SMS code of type REGISTER for it. The number is also stored on RegisterActivity,
 * where PassWordFragment reads it later. When the GEN_SMS_CODE request succeeds, the host moves to
 * its next page and its OnGenValidateCodeListener callback fires. onAttach requires the host to
 * implement that interface.
 */
package com.priratra.finance.activity.myaccount;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.priratra.finance.BaseFragment;
import com.priratra.finance.R;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.param.GenSmsCodeParam;
import com.priratra.finance.utils.ContractSpan;
import com.priratra.finance.utils.InputValidator;

public class PhoneFragment extends BaseFragment implements OnClickListener {
	
	/**
	 * Callback implemented by the host activity and fired after an SMS code has been issued.
	 */
	public interface OnGenValidateCodeListener{
		void OnGenValidateCode();
	}
	
	private OnGenValidateCodeListener listener;
	
	private TextView contractText;
	private EditText mobileEdit;
	private RegisterActivity registerActivity;
	Button nextButton;
	/**
	 * A single param object reused for every request; each send overwrites its fields.
	 */
	private GenSmsCodeParam genSmsCodeParam = new GenSmsCodeParam();
	
	/**
	 * Empty input, or a number that InputValidator.isMobileNO rejects, gets a toast and no
	 * request.
	 */
	final void resolveListener(){
		String mobile = mobileEdit.getText().toString();
        if(TextUtils.isEmpty(mobile)){
			Toast.makeText(getActivity(), R.string.register_input_phone, Toast.LENGTH_LONG).show();
        }else if(!InputValidator.isMobileNO(mobile)){
			Toast.makeText(getActivity(), R.string.register_input_correct_phone, Toast.LENGTH_LONG).show();
        }else{
			genSmsCodeParam.type = "REGISTER";
			genSmsCodeParam.mobile = mobile;
			// Stored before the request is sent, so the host keeps the last number submitted even
			// when the request fails.
			registerActivity.mobile = mobile;
			RequestSender.startRequest(genSmsCodeParam, ServiceMap.GEN_SMS_CODE, this, getString(R.string.getting_validate_code), 
					new int[]{18, 4});
		}
	}
	
	private void handleSmsCodeResponse(NetworkTask re){
		// The page advances before the listener call; listener is set in onAttach.
		registerActivity.nextPage();
		listener.OnGenValidateCode();
	}
	
	private void showContractText(String url) {
		// setText replaces any earlier content with the tip, and the styled link text is then
		// appended after it, so repeated calls do not stack links.
		contractText.setText(R.string.register_contract_tip);
		String text = getString(R.string.register_contract);
		SpannableString span = new SpannableString(text);
		// Both spans cover the whole link string, from 0 to its length; the exclusive flags keep
		// text inserted at either edge outside them.
		span.setSpan(new ContractSpan(url), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_common)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		contractText.append(span);
		// LinkMovementMethod routes taps on the text to clickable spans within it.
		contractText.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try{
			// Fails at attach time, with a message naming the interface, when the host does not
			// implement the listener.
			listener = (OnGenValidateCodeListener) activity;
		}catch(ClassCastException e){
			throw new ClassCastException(activity.toString() + " must implement OnGenValidateCodeListener");
		}
	}
	
	@Override
	public void onNetError(NetworkTask event) {
		switch (event.key) {
		// Both branches defer to the base class error handling.
		case GEN_SMS_CODE:
			super.onNetError(event); 
			break;
		default:
			super.onNetError(event); 
			break;
		}
	}

	@Override
	public void onRequestSuccess(NetworkTask event) {
		switch (event.key) {
		case GEN_SMS_CODE:
			handleSmsCodeResponse(event);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPhone:
			resolveListener();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_phone, container, false);
		registerActivity = (RegisterActivity)getActivity();
		contractText = (TextView)view.findViewById(R.id.contracts);
		ToggleButton contractIndicator = (ToggleButton)view.findViewById(R.id.contract_accept_indicator);
		// Changes to the contract toggle are handled by PhoneCheckChangeListener with this
		// fragment.
		contractIndicator.setOnCheckedChangeListener(new PhoneCheckChangeListener(this));
		mobileEdit =(EditText)view.findViewById(R.id.editMobile);
		nextButton = (Button)view.findViewById(R.id.btnPhone);
		nextButton.setOnClickListener(this);
		showContractText("http://www.lender.example/account/wapContract.action?type=register");
		mobileEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
		// The keyboard send action on the number field is handled by PhoneEditorActionListener
		// with this fragment.
		mobileEdit.setOnEditorActionListener(new PhoneEditorActionListener(this));
		return view;
	}
}
