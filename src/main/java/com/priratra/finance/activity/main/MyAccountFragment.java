/*
 * Builds and refreshes the user-center screen: a cached root view lists account entries whose
 * titles are set once in initViews and whose values come from a UserVo. On resume, loadData first
 * shows the locally held UserVo, then, when logged in, sends three requests in one group. Each
 * successful response copies its fields into currentUser, stores it in the application and
 * preferences, and redraws through showUserInfo. Pull-to-refresh resends the same requests, and
 * every request end closes the refresh indicator. Taps on the entries open other screens, and
 * repeated taps within 500 ms are ignored.
 */
package com.priratra.finance.activity.main;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.priratra.finance.BaseApplication;
import com.priratra.finance.BaseFragment;
import com.priratra.finance.R;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.activity.cash.MyCardActivity;
import com.priratra.finance.activity.charge.ChargeActivity;
import com.priratra.finance.activity.coupon.CouponListActivity;
import com.priratra.finance.activity.exchange.UserExchangeListActivity;
import com.priratra.finance.activity.fund.FundOpenAccountActivity;
import com.priratra.finance.activity.fund.UserFundActivity;
import com.priratra.finance.activity.gesture.LockPatternStorage;
import com.priratra.finance.activity.myaccount.AssetsManageActivity;
import com.priratra.finance.activity.myaccount.BackAccountActivity;
import com.priratra.finance.activity.myaccount.PointLogActivity;
import com.priratra.finance.activity.myaccount.UserFullInfoActivity;
import com.priratra.finance.activity.myaccount.UserSafeActivity;
import com.priratra.finance.activity.myaccount.financialmanagement.MyFinancingActivity;
import com.priratra.finance.constants.ServerUrls;
import com.priratra.finance.data.UserVo;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.UserFullInfoParam;
import com.priratra.finance.param.UserInvestInfoParam;
import com.priratra.finance.param.UserSecurityInfoParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.UserFullInfoResponse;
import com.priratra.finance.response.UserInvestInfoResponse;
import com.priratra.finance.response.UserSecurityInfoResponse;
import com.priratra.finance.ui.HomePageScrollView;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.ui.MyPullToRefreshScrollView;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.AppLogger;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.DataConverter;
import com.priratra.finance.utils.ImageOptions;
import com.priratra.finance.utils.NumberFormats;
import com.priratra.finance.utils.PhoneUtils;
import com.priratra.finance.utils.PreferenceStore;
import com.priratra.finance.utils.LoginState;

/**
 * 用户中心
 */
public class MyAccountFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<HomePageScrollView> {

	/**
	 * Inflated once in onCreateView and reused when the fragment's view is recreated;
	 * onDestroyView detaches it from its parent.
	 */
	private ViewGroup rootView;
	private MyPullToRefreshScrollView refreshScrollView;
	/**
	 * Working copy set by reloadDataFromLocal; the response handlers write into it, so it must be
	 * set before any response is handled.
	 */
	private UserVo currentUser;
	/**
	 * Time of the last accepted click from SystemClock.elapsedRealtime, in ms, read by the 500 ms
	 * repeat guard in onClick.
	 */
	private long lastClickTime = 0;
	/**
	 * Set true in onResume and cleared after one animation, so the total animates at most once per
	 * resume.
	 */
	private boolean animateAssets = false; // 下次刷新时是否播放资产动画
	/**
	 * Total currently on screen; it is the animation's start value and is compared with the
	 * incoming total to decide whether to animate.
	 */
	private double displayedAssets;
	private ValueAnimator assetAnimator;// countAsset动画效果
	View titleBar;

	/**
	 * Fills the screen from userVo and does nothing on null. animate is false for local data and
	 * true after a network response, and only the latter can start the count animation.
	 */
	private void showUserInfo(UserVo userVo, boolean animate) {
		if (userVo != null) {
			//头像
			ImageView userAvatar = (ImageView) rootView.findViewById(R.id.user_avatar);
			// A null avatar falls back to the bundled default head image.
			if (userVo.avatar != null) {
				ImageLoader.getInstance().displayImage(ServerUrls.getImageUrl(userVo.avatar), userAvatar, ImageOptions.getProductDefaultOptions());
			} else {
				userAvatar.setImageResource(R.drawable.head_default);
			}
			//用户名
			TextView nickname = (TextView) rootView.findViewById(R.id.tv_nickname);
			// Names longer than 12 characters are cut to their first 12 and followed by "..", e.g.
			// a 15-character name shows 12 characters plus "..".
			if (userVo.nickName != null && userVo.nickName.length() > 12) {
				nickname.setText(userVo.nickName.substring(0, 12));
				nickname.append("..");
			} else {
				nickname.setText(userVo.nickName);
			}
			//总资产
			TextView tvAssets = (TextView) rootView.findViewById(R.id.asset);
			// All three conditions are needed: animate, the per-resume flag and a changed total.
			// The flag is cleared after one run, so later responses of the same request group set
			// the text directly.
			if (animate && this.animateAssets && this.displayedAssets != userVo.assets) {//(this.displayedAssets != userVo.assets) -- 即：从后台重新加载userVO判断，数据有变化
				final double start = this.displayedAssets;
				double end = userVo.assets;

				// The animator runs a 0 to 1 fraction over 1000 ms; its listener gets the start
				// and end totals and the text view to update.
				this.assetAnimator = ValueAnimator.ofFloat(0f, 1f);
				this.assetAnimator.addUpdateListener(new CountAnimatorListener(this, start, end, tvAssets));

				this.assetAnimator.setDuration(1000);
				this.assetAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
				this.assetAnimator.start();
				
				// Recorded when the animation starts, not when it ends, so the next comparison
				// already uses the new total.
				this.displayedAssets = userVo.assets;
				this.animateAssets = false;
			} else {
				this.displayedAssets = userVo.assets;
				tvAssets.setText(formatAssets(this.displayedAssets));
			}
			//紫币
			TextView tvPoint = (TextView) rootView.findViewById(R.id.tv_available_amount);
			tvPoint.setText(NumberFormats.formatDecimal(userVo.availablePoint));
			//账户安全
			View userSecurity = rootView.findViewById(R.id.user_security);
			// Security score from four checks, at most 100: identity 40, mobile 20, cash password
			// 20 and gesture lock 20.
			int score = 0;

			if ("1".equals(userVo.isIdPassed)) {// 实名
				score += 40;
			}
			if ("1".equals(userVo.isMobilePassed)) {// 手机认证
				score += 20;
			}
			if ("1".equals(userVo.isCashPasswordPassed)) {// 取现密码
				score += 20;
			}

			LockPatternStorage mLockPatternStorage = new LockPatternStorage(getContext());

			if (mLockPatternStorage.isLockPatternEnabled()) {// 手势密码
				score += 20;
			}
			// Only 100, meaning all four checks, rates high. Above 60 is middle, e.g. identity,
			// mobile and cash password give 80. 60 or less is low, e.g. mobile, cash password and
			// gesture lock.
			setItemContent(userSecurity, score > 80 ? getString(R.string.high) : (score > 60 ? getString(R.string.middle) : getString(R.string.low)));
			//账户银行卡
			View userBank = rootView.findViewById(R.id.user_bankcard);
			setItemContent(userBank, userVo.userBankCount + "");
			//优惠券
			View userCoupon = rootView.findViewById(R.id.user_coupon);
			setItemContent(userCoupon, userVo.couponNums + "");
			//基金账户
			View fundAccount = rootView.findViewById(R.id.fund_account);
			// A null or empty fund amount shows as "0元".
			if (TextUtils.isEmpty(userVo.fundAssets)) {
				setItemContent(fundAccount, "0元");
			} else {
				setItemContent(fundAccount, userVo.fundAssets + "元");
			}
			// The fund entry shows a red point on its right while the FUND_ACCOUNT_PROMPT
			// preference is true, which is its default; onClick sets it to false when the entry is
			// tapped.
			PreferenceStore sp = PreferenceStore.getInstance();
			((TextView) fundAccount.findViewById(R.id.title)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fund_account, 0, sp.getPreferences("FUND_ACCOUNT_PROMPT", true) ? R.drawable.red_point : 0, 0);
			TextView userFinancingtitle = (TextView) rootView.findViewById(R.id.user_financing_product).findViewById(R.id.title);
			TextView userFinancingcontent = (TextView) rootView.findViewById(R.id.user_financing_product).findViewById(R.id.content);
		}
	}

	/**
	 * Each entry layout holds a TextView with id title and one with id content; this sets the
	 * title text and a left-hand icon.
	 */
	void setItemTitle(View item, CharSequence title, int drawable) {
		TextView v = (TextView) item.findViewById(R.id.title);
		v.setText(title);
		v.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
	}

	/**
	 * 设置子项的标题和监听
	 */
	private void initViews() {
		View user = rootView.findViewById(R.id.user_financing_product);
		View user_info_layout = rootView.findViewById(R.id.user_info_layout);
		View point_log = rootView.findViewById(R.id.point_log);
		View back_account = rootView.findViewById(R.id.back_account);
		View fund_account = rootView.findViewById(R.id.fund_account);
		View exchange_account = rootView.findViewById(R.id.exchange_account);
		View user_bank = rootView.findViewById(R.id.user_bankcard);
		View user_coupon = rootView.findViewById(R.id.user_coupon);
		View user_security = rootView.findViewById(R.id.user_security);
		View invitation = rootView.findViewById(R.id.invitation);
		View more = rootView.findViewById(R.id.more);

		setItemTitle(user, "我的理财", R.drawable.icon_user_finance);
		setItemContent(user, "查看已投资产");

		setItemTitle(back_account, "回账查询", R.drawable.icon_back_account);
		setItemContent(back_account, "待收回款/累计收益");

		// No content is set here; showUserInfo writes the fund amount.
		setItemTitle(fund_account, "基金账户", R.drawable.icon_fund_account);

		setItemTitle(exchange_account, "定期理财账户", R.drawable.icon_exchange_account);
		setItemContent(exchange_account, "查看已投产品");

		// Coupon, bank card and security start blank and are filled by showUserInfo; invitation
		// and more stay blank.
		setItemTitle(user_coupon, "我的优惠券", R.drawable.icon_user_coupon);
		setItemContent(user_coupon, "");

		setItemTitle(user_bank, "我的银行卡", R.drawable.icon_user_card);
		setItemContent(user_bank, "");

		setItemTitle(user_security, "账户安全", R.drawable.icon_user_safe);
		setItemContent(user_security, "");
		
		setItemTitle(invitation, "邀请好友得红包", R.drawable.icon_user_invite);
		setItemContent(invitation, "");

		setItemTitle(more, "更多", R.drawable.icon_more);
		setItemContent(more, "");

		// Every entry routes to this fragment's onClick, which dispatches on the view id.
		user.setOnClickListener(this);
		user_info_layout.setOnClickListener(this);
		point_log.setOnClickListener(this);
		back_account.setOnClickListener(this);
		fund_account.setOnClickListener(this);
		exchange_account.setOnClickListener(this);
		user_bank.setOnClickListener(this);
		user_coupon.setOnClickListener(this);
		user_security.setOnClickListener(this);
		invitation.setOnClickListener(this);
		more.setOnClickListener(this);
		rootView.findViewById(R.id.btn_charge).setOnClickListener(this);

		TextView serviceTel = (TextView) rootView.findViewById(R.id.service_tel);

		// The shown text uses the number as formatted by PhoneUtils, while onClick passes the raw
		// resource string to the call dialog.
		serviceTel.setText(getString(R.string.service_tel_text, PhoneUtils.formatTelephoneNum(getString(R.string.tel_rrd_service_6600))));
		((TextView) rootView.findViewById(R.id.risk_warn)).setText(R.string.risk_warn);

		serviceTel.setOnClickListener(this);
		rootView.findViewById(R.id.header).setOnClickListener(this);

	}

	/**
	 * Local data is shown first so the screen is filled and currentUser is set before the network
	 * responses, which write into currentUser, are handled.
	 */
	private void loadData() {
		reloadDataFromLocal();
		requestUserInfo();
	}

	/**
	 * 从网络真正获取数据
	 */
	private void requestUserInfo() {
		if (LoginState.isUserLogin()) {// 已登录
			((BaseActivity) getActivity()).loginRedirectPending = true;
			// The three requests share one group id from the activity and report back to this
			// fragment; each response is handled on its own in onRequestSuccess.
			int group = ((BaseActivity) getActivity()).genRequestGroupID();
			RequestSender.startRequest(new UserFullInfoParam(), group, ServiceMap.USER_FULLINFO, this);// 基本数据，例如昵称，金额等
			RequestSender.startRequest(new UserInvestInfoParam(), group, ServiceMap.USER_INVEST_INFO, this);// 投资金额数据
			RequestSender.startRequest(new UserSecurityInfoParam(), group, ServiceMap.USER_SECURITY_INFO, this);// 安全
		}
	}

	/**
	 * Splits the formatted number at its first dot and passes the integer part and the dot-led
	 * fraction, with 29 and true, to TextSpanUtils.getText; for "1234.56" the pieces are "1234"
	 * and ".56". A string without a dot is returned as is.
	 */
	CharSequence formatAssets(double val) {
		String s = NumberFormats.formatDecimal(val);
		int dot = s.indexOf(".");
		if (dot != -1) {
			return TextSpanUtils.getText(s.substring(0, dot), s.substring(dot), 29, true);
		}
		return s;
	}

	void setItemContent(View item, CharSequence content) {
		TextView v = (TextView) item.findViewById(R.id.content);
		v.setText(content);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		AppLogger.d("onClick");
		// 500毫秒内的重复点击忽略
		if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
			return;
		}
		// Only accepted clicks update the time, so during steady tapping one tap gets through
		// roughly every 500 ms.
		lastClickTime = SystemClock.elapsedRealtime();
		switch (v.getId()) {
		case R.id.service_tel:
			PhoneUtils.showCallDialog(getActivity(), getString(R.string.tel_rrd_service_6600));
			break;
		case R.id.header:// 总资产列表
			startActivity(new Intent(getActivity(), AssetsManageActivity.class));
			break;
		case R.id.more:// 更多页
			IntentNavigator.gotoActivity(getActivity(), MoreActivity.class);
			break;
		case R.id.btn_charge:// 充值
			IntentNavigator.gotoActivity(getActivity(), ChargeActivity.class);
			break;
		case R.id.user_financing_product:// 我的理财
			IntentNavigator.gotoActivity(getActivity(), MyFinancingActivity.class);
			break;
		case R.id.back_account:// 回账查询页
			startActivity(new Intent(getActivity(), BackAccountActivity.class));
			break;
		case R.id.fund_account:// 基金账户
			AnalyticsEvents.onEvent("AccountPageFundAccount");
			// Clearing the prompt removes the red point the next time showUserInfo runs.
			PreferenceStore.getInstance().putPreferences("FUND_ACCOUNT_PROMPT",false);
			// Order of checks: unfinished verification goes to the security page, then a missing
			// fund account goes to account opening; only a user passing both reaches the fund
			// page. Each redirect shows a long toast.
			if (!LoginState.isSecurityLevelPass())
			{
				startActivity(new Intent(getActivity(), UserSafeActivity.class));
				Toast.makeText(getActivity(), "投资前请先完成认证", Toast.LENGTH_LONG).show();
			}
			else if (!LoginState.isFundUser())
			{
				startActivity(new Intent(getActivity(), FundOpenAccountActivity.class));
				Toast.makeText(getActivity(), "你还没有开通基金账户", Toast.LENGTH_LONG).show();
			}
			else
			{
				startActivity(new Intent(getActivity(), UserFundActivity.class));
			}
			break;
		case R.id.exchange_account:// 定期理财账户
			AnalyticsEvents.onEvent("AccountPageExchangeAccount");
			startActivity(new Intent(getActivity(), UserExchangeListActivity.class));
			break;
		case R.id.user_coupon:// 我的优惠券
			AnalyticsEvents.onEvent("AccountCoupon");
			startActivity(new Intent(getActivity(), CouponListActivity.class));
			break;
		case R.id.user_bankcard:// 我的银行卡
			startActivity(new Intent(getActivity(), MyCardActivity.class));
			break;
		case R.id.user_security://账户安全
			Intent intent = new Intent(getActivity(), UserSafeActivity.class);
			intent.putExtra("comeFromMyaccount", true);
			startActivity(intent);
			break;
		case R.id.invitation: //邀请好友 得红包
			IntentNavigator.gotoWebActivity(getActivity(), getResources().getString(R.string.invite), "http://m.lending.example/3.0/lp/event201507.invite.html");
			AnalyticsEvents.umengCustomEvent("FriendEntrance");
			break;
		case R.id.user_info_layout:// 用户数据
			startActivity(new Intent(getActivity(), UserFullInfoActivity.class));
			break;
		case R.id.point_log:// 积分日志
			startActivity(new Intent(getActivity(), PointLogActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view tree is inflated and wired only once; later calls return the same tree.
		if (rootView == null) {
			rootView = (ViewGroup) inflater.inflate(R.layout.my_account_layout, container, false);
			refreshScrollView = (MyPullToRefreshScrollView) rootView.findViewById(R.id.ptr_scrollview);
			//标题区域
			titleBar = rootView.findViewById(R.id.account_title_bar);
			// mutate keeps the alpha change from reaching other users of the same background
			// drawable; the bar starts fully transparent.
			titleBar.getBackground().mutate().setAlpha(0);
			refreshScrollView.setOnRefreshListener(this);
			HomePageScrollView scrollView = refreshScrollView.getRefreshableView();
			scrollView.setMaxHeight(DataConverter.dp2px(216f));
			scrollView.setListener(new HomeScrollListener(this));
			initViews();
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		((ViewGroup) rootView.getParent()).removeView(rootView);
		super.onDestroyView();
	}

	@Override
	public void onRefresh(PullToRefreshBase<HomePageScrollView> refreshView) {
		// Unlike onResume, a refresh skips the local reload and writes into the existing
		// currentUser.
		requestUserInfo();
	}

	@Override
	public void onRequestEnd(NetworkTask task) {
		super.onRequestEnd(task);
		// Called for each finished request, so the first of the three to end closes the indicator.
		refreshScrollView.onRefreshComplete();
	}

	@Override
	public void onRequestSuccess(NetworkTask task) {
		// Each key updates only its own fields of currentUser; afterwards the whole object is
		// saved and redrawn, so the screen fills in as the responses arrive.
		BaseResponse resp = task.response;
		switch (task.key) {
		case USER_FULLINFO:// 基本数据
			UserFullInfoResponse.Data userFullInfo = ((UserFullInfoResponse) resp).data;
			// financeStatus is also written onto the application's current UserVo, which need not
			// be the same object as currentUser.
			if (BaseApplication.getContext().getUserVo() != null) {
				BaseApplication.getContext().getUserVo().financeStatus = userFullInfo.financeStatus;
			}
			currentUser.rollOver = userFullInfo.rollOver;
			currentUser.avatar = userFullInfo.avatar;
			currentUser.userBankCount = userFullInfo.userBankCount;
			currentUser.couponNums = userFullInfo.couponNums;
			currentUser.nickName = userFullInfo.nickName;
			currentUser.username = userFullInfo.username;
			currentUser.encryptRealName = userFullInfo.encryptRealName;
			currentUser.birth = userFullInfo.birth;
			currentUser.gender = userFullInfo.gender;

			currentUser.autoPlanNum = userFullInfo.autoPlanNum;
			currentUser.uPlanNum = userFullInfo.uPlanNum;
			currentUser.loanNum = userFullInfo.loanNum;
			currentUser.financeStatus = userFullInfo.financeStatus;
			currentUser.isOpenQJ = userFullInfo.isOpenQJ;
			currentUser.isOpenYM = userFullInfo.isOpenYM;
			// The fund entry shows this response's assets field, while the total at the top comes
			// from USER_INVEST_INFO.
			currentUser.fundAssets = userFullInfo.assets;
			currentUser.accountStatus = userFullInfo.accountStatus;
			
			//存管协议
			rootView.findViewById(R.id.deposit_declaration).setVisibility(LoginState.isUserMinShengAccountOpened() ? View.VISIBLE : View.GONE);
			break;
		case USER_INVEST_INFO:// 投资金额数据
			UserInvestInfoResponse.Data userInvestInfo = ((UserInvestInfoResponse) resp).data;
			currentUser.availablePoint = userInvestInfo.availablePoint;
			currentUser.assets = userInvestInfo.assets; // 总金额
			currentUser.pointAmount = userInvestInfo.pointAmount;
			currentUser.financeAmount = userInvestInfo.financeAmount;
			currentUser.frozenAmount = userInvestInfo.frozenAmount;
			currentUser.uplanAmount = userInvestInfo.uplanAmount;
			currentUser.loantransferAmount = userInvestInfo.loantransferAmount;
			currentUser.borrowAmount = userInvestInfo.borrowAmount;
			currentUser.autoInvestAmount = userInvestInfo.autoInvestAmount;
			break;
		case USER_SECURITY_INFO:
			// 安全
			UserSecurityInfoResponse.Data data = ((UserSecurityInfoResponse) resp).data;

			currentUser.isAllPassed = data.isAllPassed;
			currentUser.isCashPasswordPassed = data.isCashPasswordPassed;
			currentUser.isIdPassed = data.isIdPassed;
			currentUser.isMobilePassed = data.isMobilePassed;
			currentUser.isNickNamePassed = data.isNickNamePassed;
			currentUser.encryptEmail = data.email;
			currentUser.encryptMobile = data.mobile;
			currentUser.encryptIdCard = data.idCard;

			// The full-info response also writes nickName, so whichever of the two is handled last
			// sets the name shown.
			currentUser.nickName = data.nickName;
			break;
		default:
			break;

		}
		// Saving after every response keeps the application copy and the stored "userVO"
		// preference in step with the screen.
		BaseApplication.getContext().setUserVo(currentUser);
		PreferenceStore.getInstance().putPreferences("userVO", currentUser, true);
		showUserInfo(currentUser, true);
	}

	@Override
	public void onResume() {
		AppLogger.e("TAG", "onResume");
		// Arms the one-time asset animation for the responses that follow this resume.
		this.animateAssets = true;
		if (LoginState.isUserLogin()) {
			loadData();
		}

		// The charge button is visible only while LoginState.loginRequired is true.
		if (LoginState.loginRequired) {
			rootView.findViewById(R.id.btn_charge).setVisibility(View.VISIBLE);// 充值
		} else {
			rootView.findViewById(R.id.btn_charge).setVisibility(View.GONE);
		}
		super.onResume();
	}

	/**
	 * 重新从本地读取已有数据
	 */
	public void reloadDataFromLocal() {
		// Falls back to an empty UserVo when the application holds none, so currentUser is
		// non-null afterward and showUserInfo shows default values.
		UserVo user = ((BaseApplication) getActivity().getApplication()).getUserVo();
		if (user == null) {
			user = new UserVo();
		}
		currentUser = user;
		showUserInfo(user, false);
	}
}
