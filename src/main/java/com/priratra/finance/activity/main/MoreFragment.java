/*
 * Runs the "more" screen: forum, update-check, feedback and about rows, plus a debug button shown
 * only in test-host builds. A click within 500 ms of the last accepted one is ignored. An update
 * check sets checkingUpdate, so further taps on that row do nothing until onResume clears it.
 * Request end and network error each post a delayed task built with this fragment. On success, the
 * server's newClientVersion is compared with the local version code: a newer version with an .apk
 * url goes to AppUpdateManager; otherwise a "latest version" text and dialog are shown.
 */
package com.priratra.finance.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.priratra.finance.BaseFragment;
import com.priratra.finance.R;
import com.priratra.finance.activity.more.AboutActivity;
import com.priratra.finance.activity.more.FeedbackActivity;
import com.priratra.finance.constants.APKConfig;
import com.priratra.finance.constants.ServerUrls;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.CheckUpdateParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.CheckAppVersionResponse;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.AppConfig;
import com.priratra.finance.utils.AppUpdateManager;
import com.priratra.finance.utils.BaseActivity;

public class MoreFragment extends BaseFragment implements ViewPager.OnPageChangeListener,View.OnClickListener {

	private TextView latestVersionView;
	/**
	 * Set when a check starts and cleared in onResume; it gates only the update row.
	 */
	boolean checkingUpdate = false;
	private AppUpdateManager updateChecker;
	private String[] networkLabels = {"内网","内上线","外网"};
	/**
	 * Uses elapsedRealtime, so changes to the wall clock do not affect the debounce; the start
	 * value of 0 lets the first click through.
	 */
	private long lastClickTime = 0;
	
	// 检查更新
    private void checkUpdate() {
    	// The checking-version text is passed along with the request. Results arrive in
    	// onRequestSuccess, onNetError and onRequestEnd under CHECK_APPVERSION.
    	RequestSender.startRequest(new CheckUpdateParam(), ServiceMap.CHECK_APPVERSION, this, this.getResources().getString(R.string.notice_checking_version), new int[] { 18 });
	}
    
    /**
     * Created in a field initializer, so it posts to the Looper of the thread that constructs the
     * fragment.
     */
    private Handler handler = new Handler();

	// 页面生命周期
	private void scheduleCheckingUpdateReset() {
		// Delays the reset task by 500 ms after the request ends.
		handler.postDelayed(new MoreFragmentResetRunnable(this), 500);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// By onActivityCreated, the fragment's view is attached, so its rows can be found through
		// the activity.
		getActivity().findViewById(R.id.ll_forum).setOnClickListener(this);
		getActivity().findViewById(R.id.ll_check_update).setOnClickListener(this);
		getActivity().findViewById(R.id.ll_feedback).setOnClickListener(this);
		getActivity().findViewById(R.id.ll_about).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		long now = SystemClock.elapsedRealtime();

		// With lastClickTime at 10000, a tap at 10300 (300 ms later) is ignored and one at 10600
		// is accepted.
		if (now - lastClickTime < 500) {
			return;
		}

		lastClickTime = SystemClock.elapsedRealtime();
		
		switch(v.getId()){
		
		case R.id.ll_forum:		//论坛
			
			AnalyticsEvents.umengCustomEvent("BBSEntrance");
			IntentNavigator.gotoWebActivity(getActivity(), getString(R.string.forum), ServerUrls.getWholeUrl("/discuzLogin?version=1.1"),true);
			
			break;
		case R.id.ll_check_update:		//版本更新
			
			// A second tap while a check runs is dropped, even after the 500 ms debounce has
			// passed.
			if (!checkingUpdate) {
				checkingUpdate = true;
				checkUpdate();
				
				AnalyticsEvents.umengCustomEvent("CheckUpdate");
			}
			
			break;
		case R.id.ll_feedback:	//反馈
			
			startActivity(new Intent(getActivity(), FeedbackActivity.class));

			break;
		case R.id.ll_about:		//关于
			
			startActivity(new Intent(getActivity(), AboutActivity.class));
			
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		updateChecker = new AppUpdateManager((BaseActivity) getActivity(), false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.more_layout, container, false);

		latestVersionView = (TextView) view.findViewById(R.id.tv_is_lastest_version);
		
		Button setServerBtn = (Button)view.findViewById(R.id.btnDebug);
		
		// The listener is attached either way, but the button is only reachable when
		// APKConfig.useTestHost is set.
		if (APKConfig.useTestHost) {
			setServerBtn.setVisibility(View.VISIBLE);
		}else{
			setServerBtn.setVisibility(View.GONE);
		}
		
		setServerBtn.setOnClickListener(new MoreUrlClickListener(this));

		return view;
	}

	@Override
	public void onNetError(NetworkTask task) {

		// Only a failed version check posts the delayed task; every error still goes to the base
		// class.
		switch (task.key) {
		case CHECK_APPVERSION:

			handler.postDelayed(new MoreFragmentResetTask(this), 500);

			break;
		}

		super.onNetError(task);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	@Override
	public void onRequestEnd(NetworkTask task) {

		if (ServiceMap.CHECK_APPVERSION == task.key) {

			scheduleCheckingUpdateReset();
		}

		super.onRequestEnd(task);
	}

	@Override
	public void onRequestSuccess(NetworkTask task) {

		BaseResponse rsp = task.response;
		switch (task.key) {
		case CHECK_APPVERSION:

			CheckAppVersionResponse moreRsp = (CheckAppVersionResponse) rsp;

			// versionCode must parse as an integer, and url must be non-null. With local 12 and
			// server 13 plus an ".apk" url, the update manager takes over. Server 13 with any
			// other ending, or server 12, shows the latest-version dialog.
			if (Integer.parseInt(AppConfig.getInstance().versionCode) < moreRsp.data.newClientVersion && moreRsp.data.url.endsWith(".apk")) {
				latestVersionView.setText("");
				updateChecker.handleCheckUpdate(moreRsp);
			} else {
				latestVersionView.setText(getString(R.string.lastest_version));
				CommonDialog dialog = new CommonDialog(getActivity(), 301);
				dialog.setMessage(getString(R.string.notice_lastest_version));
				dialog.show();
			}
			break;
		}
	}

	@Override
	public void onResume() {
		
		// Lets a new check start whenever the screen comes back, whether or not a delayed task has
		// run yet.
		this.checkingUpdate = false;
		((BaseActivity) getActivity()).showTitleBar();
		super.onResume();
	}
	
}
