/*
 * Drives a cash-withdrawal screen: onCreateView parses the "jsondata" argument into
 * withDrawCashEntity, and onViewCreated fills the order, account and fee rows, sets up the
 * password keyboard and wires every click handler. When the entity's query flag is "1", the user
 * can pick a province and city from popups and then search a paged branch list; the chosen branch
 * code is sent with the withdrawal. The submit button validates the password and branch, then
 * posts the withdrawal request. Network callbacks never touch views directly; they post numbered
 * messages to mHandler, which runs the toasts, list updates, the success finish and the switch to
 * FailFragment. The shared state they meet in is the branch list, the paging counters, the
 * selected bankBranchEntity and the isback and isSuccess flags read by setResultAnswer.
 */
package com.landania.pay.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.cmbc.passguard.PassGuardEdit;
import cn.cmbc.passguard.doAction;

import com.alibaba.fastjson.JSON;
import com.landania.pay.adapter.Sdk_AreaAdapter;
import com.landania.pay.adapter.Sdk_OpenBranchAdapter;
import com.landania.pay.listener.Sdk_ResponseListener;
import com.landania.pay.model.SMSCheckEntity;
import com.landania.pay.model.Sdk_BankBranchEntity;
import com.landania.pay.model.Sdk_BankList;
import com.landania.pay.model.Sdk_FailureEntity;
import com.landania.pay.model.Sdk_ProvinceCity;
import com.landania.pay.model.Sdk_WithDrawCashEntity;
import com.landania.pay.model.Sdk_WithDrawCashSuccessEntity;
import com.landania.pay.model.Sdk_WithDrawCashSureEntity;
import com.landania.pay.util.ConstantValue;
import com.landania.pay.util.Sdk_HttpTool;
import com.landania.pay.util.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resources are looked up by name through getIdentifier at runtime rather than through generated R
 * constants, so every layout, id and style string below must exist in the host package or the
 * lookup yields 0.
 */
public class DrawCashFragment extends Fragment {

	/**
	 * Read-only display fields for the withdrawal summary; tvResetPWD is the link that swaps in
	 * the password-reset screen.
	 */
	private TextView tvOrder, tvRealName, tvFundAcc, tvBalance, tvBank,
			tvBankAcc, tvKind, tvAmt, tvResetPWD;
	private TextView tv_assgins_targFundAcc, tvProjectName, tvTransferVol;
	String jsondata = "";
	/**
	 * Up to three optional fee name and amount pairs, each shown only when the matching value in
	 * withDrawCashEntity is non-null.
	 */
	private TextView tv_feiyongmingcheng1, tv_feiyong1, tv_feiyongmingcheng2,
			tv_feiyong2, tv_feiyongmingcheng3, tv_feiyong3;
	private LinearLayout layout_feiyongmingcheng1, layout_feiyong1,
			layout_feiyongmingcheng2, layout_feiyong2, layout_feiyongmingcheng3,
			layout_feiyong3;
	private ImageView cmbc_backBtn;
	EditText edBindCardCity, edBindCardProvince, etBranch;
	boolean contentShowing = true;
	boolean isSuccess = false;
	PopupWindow pWindowAdress;
	private ArrayList<Sdk_BankList> listB;
	ArrayList<Sdk_ProvinceCity> listC;
	ArrayList<Sdk_ProvinceCity> listP;

	Sdk_BankBranchEntity bankBranchEntity = new Sdk_BankBranchEntity();
	Button btnSubmit;
	/**
	 * Province id to raw city map, filled from jsondata only when the query flag is "1"; initCity
	 * turns one entry into listC.
	 */
	private HashMap<String, Object> mapC; // 城市
	/**
	 * Server-supplied value from getRandomForEnc, handed to the password control as its cipher
	 * key; it must be set before InitGuardEdit runs.
	 */
	private String random;

	View pwdAdaptationView;

	Activity mActivity;
	Sdk_WithDrawCashEntity withDrawCashEntity;
	/**
	 * One list instance shared by the paging code, the branch dialog and its adapter; pages are
	 * appended in place, and a fresh search or refresh clears it first.
	 */
	List<Sdk_BankBranchEntity> Sdk_BankBranchEntityList = new ArrayList<Sdk_BankBranchEntity>();
	String cityId;
	PassGuardEdit pgePay;
	Sdk_WithDrawCashSuccessEntity withDrawCashSuccessEntity;
	LinearLayout ll_withdrawcash_city;
	private LinearLayout ll_withdrawcash_kaihujigou;

	/**
	 * Created only inside showOpenBranchDialog, so the 1102 to 1105 handler cases assume that
	 * dialog has already been opened.
	 */
	AutoListView lstv;
	String payStr = "";
	String currentCity, currentProvince, pcode;
	/**
	 * Paging cursor for the branch search: reset to 1 for a new search or refresh, advanced by
	 * load-more, and wound back by one when a load-more request fails.
	 */
	int pageNo = 1;
	int pageCount = 20;
	int currentPageSize = 20;
	/**
	 * Page count reported by the last branch response; it stays 0 until the first response carries
	 * "totalPage".
	 */
	int totalPage = 0;
	String organText = "";
	/**
	 * Static flag set to true once a withdrawal is submitted; setResultAnswer uses it to choose
	 * between result codes 1 and 2 and code 3.
	 */
	public static Boolean isback;

	TextView tv_quxian_xiugai;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The activity is cached here because later callbacks, dialogs and resource lookups all
		// run through mActivity.
		mActivity = this.getActivity();
		View rootView = inflater
				.inflate(
						mActivity.getResources().getIdentifier(
								"cmbc_draw_cash_fragment", "layout",
								mActivity.getPackageName()), null);
		// Without a "jsondata" argument withDrawCashEntity stays null, and onViewCreated
		// dereferences it on its first line.
		if (getArguments() != null) {
			Bundle bundle = getArguments();
			if (bundle.containsKey("jsondata")) {
				jsondata = bundle.getString("jsondata");
				withDrawCashEntity = JSON.parseObject(jsondata,
						Sdk_WithDrawCashEntity.class);
			}
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Destroys the password control along with the view and clears the reference, so a later
		// onDestroyView does not destroy it twice.
		if (pgePay != null) {
			pgePay.destory();
			pgePay = null;
		}
		super.onDestroyView();
	}

	/**
	 * Uses the random field rather than a parameter, so callers must assign random first. The
	 * public key and its signature come from the properties read by Tool, and the keyboard show
	 * and hide actions toggle pwdAdaptationView.
	 */
	private void SetGuardEditOther(PassGuardEdit payPassGuardEdit) {
		payPassGuardEdit.setPublicKey(0,
				Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY"),
				Tool.getPropertiesURL(mActivity, "RSA_PUBLIC_KEY_SIG"));
		payPassGuardEdit.setEncrypt(true);
		payPassGuardEdit.setCipherKey(random);
		payPassGuardEdit.setIsBlankSpace(false);
		payPassGuardEdit.setKeyBoardShowAction(showAction);
		payPassGuardEdit.setKeyBoardHideAction(hideAction);
	}

	// 请求分支机构
	final void getBankBranch(String provId, String cityId, String organText,
			int pageNo, int pageCount, final int request) {
		// Province and city go out as the codes chosen in the popups (pcode, cityId), not the text
		// shown in the edit boxes; organText carries the typed branch filter.
		NameValuePair[] physicalInfo = {
				new NameValuePair("secuNo", withDrawCashEntity.getSecuNo()),
				new NameValuePair("usrId", withDrawCashEntity.getUsrId()),
				new NameValuePair("token", withDrawCashEntity.getToken()),
				new NameValuePair("city", cityId),
				new NameValuePair("province", provId),
				new NameValuePair("bankNo", withDrawCashEntity.getBankNo()),
				new NameValuePair("organText", organText),
				new NameValuePair("pageNo", String.valueOf(pageNo)),
				new NameValuePair("pageCount", String.valueOf(pageCount)) };
		String getBankBranchListUrl = Tool.getPropertiesURL(mActivity, "URL")
				+ "tradeBank/trans/fetchOrgan.json";
		Tool.showLog("durl=" + getBankBranchListUrl);
		// Request 1101 is a new search from the query link and is the only one that shows a
		// blocking dialog; 1102 (pull refresh) and 1103 (load more) rely on the list's own
		// indicators.
		if (1101 == request)
			showDialog(mActivity, "正在获取分支机构列表，请稍候！");
		Sdk_HttpTool.doPost(getBankBranchListUrl, physicalInfo,
				new Sdk_ResponseListener() {

					@Override
					public void onSuccess(String returnValue) {
						// The dialog is dismissed before the body is parsed, so a parse failure
						// still leaves no spinner behind.
						DrawCashFragment.this.hideDialog(mActivity);
						Tool.showLog("分支机构=" + returnValue);
						try {
							JSONObject json = new JSONObject(returnValue);
							// Paging counters are updated from any response that carries them,
							// even one whose organs array turns out empty.
							if (json.has("currentPageSize")) {
								currentPageSize = json
										.getInt("currentPageSize");
							}
							if (json.has("totalPage")) {
								totalPage = json.getInt("totalPage");
							}
							if (json.has("organs")) {
								JSONArray jsonArray = json.getJSONArray("organs");
								// An empty or missing page leaves the current list untouched. An
								// empty page shows a toast, and either case ends the refresh or
								// load-more indicator.
								if (!(jsonArray == null || jsonArray.length() <= 0)) {
									// A new search or a refresh replaces the list, while load-more
									// appends. For example, a 1103 request for page 2 returning 20
									// organs grows a 20-entry list to 40.
									if (1101 == request
											|| 1102 == request) {
										Sdk_BankBranchEntityList.clear();
									}
									// Each element gets its own local entity that shadows the
									// bankBranchEntity field, so building the list never changes
									// the user's current branch selection. Absent keys leave that
									// property unset, and present values are trimmed.
									for (int i = 0; i < jsonArray.length(); i++) {
										Sdk_BankBranchEntity bankBranchEntity = new Sdk_BankBranchEntity();
										JSONObject jsonobj = (JSONObject) jsonArray
												.get(i);
										if (jsonobj.has("bankCde")) {
											bankBranchEntity
													.setBankCde(jsonobj
															.getString("bankCde")
															.trim());
										}
										if (jsonobj.has("mainBankCde")) {
											bankBranchEntity
													.setMainBankCde(jsonobj
															.getString(
																	"mainBankCde")
															.trim());
										}
										if (jsonobj.has("bankCityCde")) {
											bankBranchEntity
													.setBankCityCde(jsonobj
															.getString(
																	"bankCityCde")
															.trim());
										}
										if (jsonobj.has("bankProvCde")) {
											bankBranchEntity
													.setBankProvCde(jsonobj
															.getString(
																	"bankProvCde")
															.trim());
										}
										if (jsonobj.has("bankBchNam")) {
											bankBranchEntity
													.setBankBchNam(jsonobj
															.getString("bankBchNam")
															.trim());
										}
										if (jsonobj.has("txt1")) {
											bankBranchEntity
													.setTxt1(jsonobj
															.getString("txt1")
															.trim());
										}
										if (jsonobj.has("fatherBankCde")) {
											bankBranchEntity
													.setFatherBankCde(jsonobj
															.getString(
																	"fatherBankCde")
															.trim());
										}
										Sdk_BankBranchEntityList
												.add(bankBranchEntity);
									}
									// Tells the UI thread which view to update: 15 opens the
									// branch dialog for a new search, 1102 ends a refresh and 1103
									// ends a load-more, each with the updated list.
									if(1101 == request){
										mHandler.sendEmptyMessage(15);
									}else if(1102 == request){
										mHandler.sendEmptyMessage(1102);
									}else{
										mHandler.sendEmptyMessage(1103);
									}
								} else {
									// An empty page keeps the existing list and toasts; refresh
									// and load-more still get their indicator-ending message so
									// the list does not stay in its loading state.
									Message message = new Message();
									message.what = 12;
									message.obj = "没有您要查询的机构信息";
									mHandler.sendMessage(message);
									if (1102 == request) {
										mHandler.sendEmptyMessage(1105);
									} else if (1103 == request) {
										mHandler.sendEmptyMessage(1104);
									}
								}
							} else if (1102 == request) {
								// A response with no organs key ends the refresh or load-more
								// indicator without any toast.
								mHandler.sendEmptyMessage(1105);
							} else if (1103 == request) {
								mHandler.sendEmptyMessage(1104);
							}
						} catch (JSONException e) {
							// A malformed body is only logged, so no indicator-ending message is
							// sent for that response.
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(String failType, String msg) {
						// Every failure shows the transport message as a toast and then ends the
						// matching list indicator.
						DrawCashFragment.this.hideDialog(mActivity);
						Message message = new Message();
						message.what = 12;
						message.obj = msg;
						mHandler.sendMessage(message);
						if (1102 == request) {
							mHandler.sendEmptyMessage(1105);
						} else if (1103 == request) {
							// Undoes the increment made in onLoad, so the next load-more asks for
							// the same page again.
							DrawCashFragment.this.pageNo--;
							mHandler.sendEmptyMessage(1104);
						}
					}
				});
	}

	/**
	 * Looks up the province's raw city map in mapC and converts it with Tool.map2List into listC,
	 * which the city popup then shows.
	 */
	final void initCity(String pro) {

		Object b = mapC.get(pro);

		Tool.showLog("绑卡 城市初始化===" + b.toString());
		listC = (ArrayList<Sdk_ProvinceCity>) Tool.map2List((Map) b);
	}

	/**
	 * Builds a dropdown popup as wide as the anchoring edit box and fills it with pList. The which
	 * argument selects both the anchor and the meaning of a tap; callers in this class pass the
	 * literals "province" and "city".
	 */
	final void popWindowContact(int layout, List<Sdk_ProvinceCity> pList, final String which) {

		View dropDownView = LayoutInflater.from(mActivity).inflate(layout, null);
		if (which == "city") {
			int width = edBindCardCity.getWidth();
			pWindowAdress = new PopupWindow(dropDownView, width,
					LayoutParams.WRAP_CONTENT);
		} else {
			int width = edBindCardProvince.getWidth();
			pWindowAdress = new PopupWindow(dropDownView, width,
					LayoutParams.WRAP_CONTENT);
		}

		ListView pListView = (ListView) dropDownView.findViewById(getResources().getIdentifier(
				"drop_down_lv", "id", mActivity.getPackageName()));
		pListView.setAdapter(new Sdk_AreaAdapter(mActivity, pList));
		pListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A province pick records its code and name, reloads listC for that province and
				// blanks the city box, so an older city is no longer shown against the new
				// province.
				if (which == "province") {
					pcode = listP.get(position).getId();
					currentProvince = listP.get(position).getName();
					initCity(pcode);
					setEdit(currentProvince, "");
					pWindowAdress.dismiss();
				} else if (which == "city") {
					// Positions index listC, which is the same list passed in as pList for the
					// city popup, so the tapped row and the stored id agree.
					currentCity = listC.get(position).getName();
					cityId = listC.get(position).getId();
					pWindowAdress.dismiss();
					setEdit(currentProvince, currentCity);
				}
			}
		});
		// Focusable and outside-touchable together with a non-null background let a tap outside
		// the popup dismiss it.
		pWindowAdress.setFocusable(true);
		pWindowAdress.setBackgroundDrawable(new BitmapDrawable());
		pWindowAdress.setOutsideTouchable(true);
		pWindowAdress.update();
		if (which == "province")
			pWindowAdress.showAsDropDown(edBindCardProvince);
		else if (which == "city")
			pWindowAdress.showAsDropDown(edBindCardCity);
	}

	/**
	 * Writes both boxes at once; a province pick passes an empty city to clear the old one.
	 */
	final void setEdit(String pro, String cit) {
		edBindCardProvince.setText(pro);
		edBindCardCity.setText(cit);
	}

	/**
	 * Keyboard callbacks given to the password control: showing the secure keyboard reveals
	 * pwdAdaptationView and hiding it removes that view from layout, so the form can make room for
	 * the keyboard.
	 */
	final doAction showAction = new doAction() {

		@Override
		public void doActionFunction() {
			pwdAdaptationView.setVisibility(View.VISIBLE);
		}
	};

	final doAction hideAction = new doAction() {

		@Override
		public void doActionFunction() {
			pwdAdaptationView.setVisibility(View.GONE);
		}
	};

	// 初始化密码控件
	public void InitGuardEdit(PassGuardEdit pge, String random) {
		// Only letters and digits can be typed, and the symbol keyboard is hidden to match.
		pge.setButtonPress(true); // 控件点击按钮是否变色
		pge.setInputRegex("[0-9a-zA-Z]");
		// The match pattern accepts a run of digits followed by a letter, or a run of letters
		// followed by a digit, and then any letters or digits; so "abc123" passes and "123456"
		// fails. encryptOnly checks length separately.
		pge.setMatchRegex("(([0-9]+[a-zA-Z])|([a-zA-Z]+[0-9]))[0-9a-zA-Z]{0,}");
		pge.setSymbolKeyboardDisplay(false);
		SetGuardEditOther(pge);
		pge.initPassGuardKeyBoard();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		// Depends on onCreateView having parsed jsondata; random is read here, before
		// InitGuardEdit further down needs it.
		random = withDrawCashEntity.getRandomForEnc();

		// View lookups go through the inflated fragment view, except the back button, which
		// belongs to the activity's own layout and is found through mActivity.
		tvOrder = (TextView) view.findViewById(mActivity.getResources()
				.getIdentifier("tv_withdrawcash_order", "id",
						mActivity.getPackageName()));
		tvRealName = (TextView) view.findViewById(mActivity.getResources()
				.getIdentifier("tv_withdrawcash_name", "id",
						mActivity.getPackageName()));
		tvFundAcc = (TextView) view.findViewById(mActivity.getResources()
				.getIdentifier("tv_withdrawcash_cashnumber", "id",
						mActivity.getPackageName()));
		tvBalance = (TextView) view.findViewById(mActivity.getResources()
				.getIdentifier("tv_withdrawcash_restofaccount", "id",
						mActivity.getPackageName()));
		tvBank = (TextView) view.findViewById(mActivity.getResources()
				.getIdentifier("tv_withdrawcash_bank", "id",
						mActivity.getPackageName()));
		tvBankAcc = (TextView) view.findViewById(mActivity.getResources()
				.getIdentifier("tv_withdrawcash_cardnumber", "id",
						mActivity.getPackageName()));

		tvKind = (TextView) view.findViewById(mActivity.getResources()
				.getIdentifier("tv_withdrawcash_kind", "id",
						mActivity.getPackageName()));

		tvAmt = (TextView) view.findViewById(mActivity.getResources()
				.getIdentifier("tv_withdrawcash_money", "id",
						mActivity.getPackageName()));

		btnSubmit = (Button) view.findViewById(mActivity.getResources()
				.getIdentifier("btn_withdrawcash_sure", "id",
						mActivity.getPackageName()));
		pgePay = (PassGuardEdit) view.findViewById(mActivity.getResources()
				.getIdentifier("pge_withdrawcash_pay", "id",
						mActivity.getPackageName()));
		ll_withdrawcash_city = (LinearLayout) view.findViewById(mActivity
				.getResources().getIdentifier("ll_withdrawcash_city", "id",
						mActivity.getPackageName()));
		ll_withdrawcash_kaihujigou = (LinearLayout) view.findViewById(mActivity
				.getResources().getIdentifier("ll_withdrawcash_kaihujigou",
						"id", mActivity.getPackageName()));
		etBranch = (EditText) view.findViewById(mActivity.getResources()
				.getIdentifier("ed_withdrawcash_openbranch", "id",
						mActivity.getPackageName()));
		edBindCardProvince = (EditText) view.findViewById(mActivity
				.getResources().getIdentifier("ed_withdrawcash_province", "id",
						mActivity.getPackageName()));
		edBindCardCity = (EditText) view.findViewById(mActivity.getResources()
				.getIdentifier("ed_withdrawcash_city", "id",
						mActivity.getPackageName()));
		tv_quxian_xiugai = (TextView) view.findViewById(getResources()
				.getIdentifier("tv_quxian_xiugai", "id",
						mActivity.getPackageName()));
		pwdAdaptationView = view.findViewById(getResources().getIdentifier(
				"pwdAdaptationView", "id", mActivity.getPackageName()));
		
		// 返回按钮
		cmbc_backBtn = (ImageView) mActivity.findViewById(mActivity
				.getResources().getIdentifier("cmbc_backBtn", "id",
						mActivity.getPackageName()));

		// Query flag "0" hides the city and branch rows entirely, so no branch is asked for and
		// submit skips the branch checks.
		if ("0".equals(withDrawCashEntity.getQueryFlag())) {
			Tool.showLog("QueryFlag():0");
			ll_withdrawcash_city.setVisibility(View.GONE);
			ll_withdrawcash_kaihujigou.setVisibility(View.GONE);
		} else if ("1".equals(withDrawCashEntity.getQueryFlag())) {
			Tool.showLog("QueryFlag():1");
			// With IsHidden "1", the city row is INVISIBLE (it keeps its space), the branch box is
			// locked and the link reads "修改" (modify); otherwise the city row is shown and the
			// link reads "查询" (query) straight away.
			if ("1".equals(withDrawCashEntity.getIsHidden())) {
				Tool.showLog("IsHidden():1");
				ll_withdrawcash_city.setVisibility(View.INVISIBLE);
				etBranch.setEnabled(false);
				ll_withdrawcash_kaihujigou.setVisibility(View.VISIBLE);
				tv_quxian_xiugai.setVisibility(View.VISIBLE);
				tv_quxian_xiugai.setText("修改");
			} else {
				Tool.showLog("IsHidden():0");
				ll_withdrawcash_city.setVisibility(View.VISIBLE);
				ll_withdrawcash_kaihujigou.setVisibility(View.VISIBLE);
				tv_quxian_xiugai.setVisibility(View.VISIBLE);
				tv_quxian_xiugai.setText("查询");
			}
			// Pre-fills the branch text and the selected code from the entity, so a user who
			// accepts the shown branch can submit without searching.
			etBranch.setText(withDrawCashEntity.getOpenBranchName());
			bankBranchEntity.setBankCde(withDrawCashEntity
					.getOpenBranch());
			bankBranchEntity
					.setBankBchNam(withDrawCashEntity.getOpenBranchName());
			// Province list and city map are parsed from the same jsondata only in this branch;
			// for any other flag they stay null.
			if ("1".equals(withDrawCashEntity.getQueryFlag())) {
				listP = (ArrayList<Sdk_ProvinceCity>) Tool
						.getListP(jsondata);
				mapC = (HashMap<String, Object>) Tool
						.getMapC(jsondata);
			}
		}
		// Fee views are looked up here but filled only after the query-flag block, from the same
		// entity.
		tv_feiyongmingcheng1 = (TextView) view.findViewById(mActivity
				.getResources().getIdentifier(
						"tv_withdrawcash_feiyongmingcheng1", "id",
						mActivity.getPackageName()));
		tv_feiyong1 = (TextView) view.findViewById(mActivity.getResources()
				.getIdentifier("tv_withdrawcash_feiyong1", "id",
						mActivity.getPackageName()));
		tv_feiyongmingcheng2 = (TextView) view.findViewById(mActivity
				.getResources().getIdentifier(
						"tv_withdrawcash_feiyongmingcheng2", "id",
						mActivity.getPackageName()));
		tv_feiyong2 = (TextView) view.findViewById(mActivity.getResources()
				.getIdentifier("tv_withdrawcash_feiyong2", "id",
						mActivity.getPackageName()));
		tv_feiyongmingcheng3 = (TextView) view.findViewById(mActivity
				.getResources().getIdentifier(
						"tv_withdrawcash_feiyongmingcheng3", "id",
						mActivity.getPackageName()));
		tv_feiyong3 = (TextView) view.findViewById(mActivity.getResources()
				.getIdentifier("tv_withdrawcash_feiyong3", "id",
						mActivity.getPackageName()));
		layout_feiyongmingcheng1 = (LinearLayout) view.findViewById(mActivity
				.getResources().getIdentifier(
						"layout_withdrawcash_feiyongmingcheng1", "id",
						mActivity.getPackageName()));
		layout_feiyong1 = (LinearLayout) view.findViewById(mActivity
				.getResources().getIdentifier("layout_withdrawcash_feiyong1",
						"id", mActivity.getPackageName()));
		layout_feiyongmingcheng2 = (LinearLayout) view.findViewById(mActivity
				.getResources().getIdentifier(
						"layout_withdrawcash_feiyongmingcheng2", "id",
						mActivity.getPackageName()));
		layout_feiyong2 = (LinearLayout) view.findViewById(mActivity
				.getResources().getIdentifier("layout_withdrawcash_feiyong2",
						"id", mActivity.getPackageName()));
		layout_feiyongmingcheng3 = (LinearLayout) view.findViewById(mActivity
				.getResources().getIdentifier(
						"layout_withdrawcash_feiyongmingcheng3", "id",
						mActivity.getPackageName()));
		layout_feiyong3 = (LinearLayout) view.findViewById(mActivity
				.getResources().getIdentifier("layout_withdrawcash_feiyong3",
						"id", mActivity.getPackageName()));
		tvResetPWD = (TextView) view.findViewById(mActivity.getResources()
				.getIdentifier("tvResetPWD", "id",
						mActivity.getPackageName()));

		// Name and amount rows are hidden or shown independently, so a fee amount can appear
		// without its name and the reverse.
		if (withDrawCashEntity.getFeeName1() != null) {
			layout_feiyongmingcheng1.setVisibility(View.VISIBLE);
			tv_feiyongmingcheng1.setText(withDrawCashEntity.getFeeName1()
					);
		} else {
			layout_feiyongmingcheng1.setVisibility(View.GONE);
		}
		if (withDrawCashEntity.getFee1() != null) {
			layout_feiyong1.setVisibility(View.VISIBLE);
			tv_feiyong1.setText(withDrawCashEntity.getFee1()
					+ "元");
		} else {
			layout_feiyong1.setVisibility(View.GONE);
		}

		if (withDrawCashEntity.getFeeName2() != null) {
			layout_feiyongmingcheng2.setVisibility(View.VISIBLE);
			tv_feiyongmingcheng2.setText(withDrawCashEntity.getFeeName2()
					);
		} else {
			layout_feiyongmingcheng2.setVisibility(View.GONE);
		}
		if (withDrawCashEntity.getFee2() != null) {
			layout_feiyong2.setVisibility(View.VISIBLE);
			tv_feiyong2.setText(withDrawCashEntity.getFee2()
					+ "元");
		} else {
			layout_feiyong2.setVisibility(View.GONE);
		}

		if (withDrawCashEntity.getFeeName3() != null) {
			layout_feiyongmingcheng3.setVisibility(View.VISIBLE);
			tv_feiyongmingcheng3.setText(withDrawCashEntity.getFeeName3()
					);
		} else {
			layout_feiyongmingcheng3.setVisibility(View.GONE);
		}
		if (withDrawCashEntity.getFee3() != null) {
			layout_feiyong3.setVisibility(View.VISIBLE);
			tv_feiyong3.setText(withDrawCashEntity.getFee3()
					+ "元");
		} else {
			layout_feiyong3.setVisibility(View.GONE);
		}

		// Must follow the assignment of random above, because SetGuardEditOther passes that field
		// as the cipher key.
		InitGuardEdit(pgePay, random);
		tvOrder.setText(withDrawCashEntity.getOrderId());
		tvRealName.setText(withDrawCashEntity.getClientName());
		tvFundAcc.setText(withDrawCashEntity.getFundAcc());
		// Balance and amount go through Tool.decimalFormat before display, and the amount gets the
		// "元" currency suffix.
		String restBalStr = Tool.decimalFormat(withDrawCashEntity
				.getBalance());
		tvBalance.setText(restBalStr);
		tvBank.setText(withDrawCashEntity.getBankName());
		tvBankAcc.setText(withDrawCashEntity.getBankAcc());
		tvKind.setText(withDrawCashEntity.getTransName());
		String amtStr = Tool.decimalFormat(withDrawCashEntity.getAmt());

		tvAmt.setText(amtStr + "元");

		// The submit button starts clickable; the submit handler disables it and every exit path
		// turns it back on.
		btnSubmit.setClickable(true);
		// 返回按钮
		cmbc_backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back always reports result code 3 and closes the activity, whether or not a
				// withdrawal was sent.
				mActivity.setResult(3);
				mActivity.finish();
			}
		});
		//提交按钮
		btnSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabled at once to block a second tap while this request is in flight; each
				// early return below and both network callbacks re-enable it.
				btnSubmit.setClickable(false);

				// Connectivity is checked before the password, so offline users see the network
				// toast even with a bad password.
				if (!Tool.isConnectedNow(mActivity)) {
					Message message = new Message();
					message.what = 12;
					message.obj = "当前无网络，请您联网！";
					mHandler.sendMessage(message);
					btnSubmit.setClickable(true);

				} else {
					// encryptOnly posts its own format toast on failure, so here it only needs to
					// re-enable the button.
					if (!encryptOnly(pgePay)) {
						btnSubmit.setClickable(true);

					} else {
						// Branch checks run only for query flag "1": the text must be non-empty
						// and a branch code must be selected, from the prefill or from a dialog
						// pick.
						if ("1".equals(withDrawCashEntity.getQueryFlag())) {
							Tool.showLog("1");
							if (etBranch.getText() == null
									|| "".equals(etBranch
											.getText()
											.toString())) {
								Message message = new Message();
								message.what = 12;
								message.obj = "请根据省份城市获取开户机构";
								mHandler.sendMessage(message);
								btnSubmit.setClickable(true);
								return;
							}
							// Text alone is not enough: opening the branch dialog resets
							// bankBranchEntity to an empty entity, so a user who opens it and
							// closes it without a pick is stopped here.
							if (bankBranchEntity
									.getBankCde() == null
									|| bankBranchEntity
											.getBankCde().equals(
													"")) {
								Message message = new Message();
								message.what = 12;
								message.obj = "请选择开户机构";
								mHandler.sendMessage(message);
								btnSubmit.setClickable(true);
								return;
							}
							// Copies the chosen code into the entity so the request below sends it
							// as openBranch.
							withDrawCashEntity
									.setOpenBranch(bankBranchEntity
											.getBankCde());
						}
						// The password leaves the control only through getOutput1; that value is
						// what is sent as tradePwd.
						payStr = pgePay.getOutput1();
						showDialog(mActivity, "提现中，请稍候！");
						// Set before the request, so setResultAnswer later chooses between result
						// codes 1 and 2 instead of 3.
						isback = true;
						// The empty string fills the message-code slot, which is sent as
						// messageCode.
						final Sdk_WithDrawCashSureEntity bindCardEntity = new Sdk_WithDrawCashSureEntity(
								withDrawCashEntity.getSecuNo(), withDrawCashEntity.getUsrId(),
								withDrawCashEntity.getToken(), withDrawCashEntity.getOrderId(),
								withDrawCashEntity.getBussNo(), payStr,
								withDrawCashEntity.getTransCode(), "",
								withDrawCashEntity.getFundAcc(),
								withDrawCashEntity.getFeeName1(),
								withDrawCashEntity.getFee1(),
								withDrawCashEntity.getFeeName2(),
								withDrawCashEntity.getFee2(),
								withDrawCashEntity.getFeeName3(),
								withDrawCashEntity.getFee3(),
								withDrawCashEntity.getOpenBranch());
						String durl = null;
						// Form fields for the withdrawal POST, taken from bindCardEntity, plus the
						// fixed channel value.
						NameValuePair[] physicalInfo = {
								new NameValuePair("secuNo", bindCardEntity
										.getSecuNo()),
								new NameValuePair("usrId", bindCardEntity
										.getUsrId()),
								new NameValuePair("token", bindCardEntity
										.getToken()),
								new NameValuePair("orderId", bindCardEntity
										.getOrderId()),
								new NameValuePair("bussNo", bindCardEntity
										.getBussNo()),
								new NameValuePair("tradePwd", bindCardEntity
										.getTradePwd()),
								new NameValuePair("fundAcc", bindCardEntity
										.getFundAcc()),
								new NameValuePair("channel", "1401"),
								new NameValuePair("transCode", bindCardEntity
										.getTransCode()),
								new NameValuePair("messageCode",
										bindCardEntity.getMessageCode()),
								new NameValuePair("feeName1",
										bindCardEntity.getFeeName1()),
								new NameValuePair("fee1", bindCardEntity
										.getFee1()),
								new NameValuePair("feeName2",
										bindCardEntity.getFeeName2()),
								new NameValuePair("fee2", bindCardEntity
										.getFee2()),
								new NameValuePair("feeName3",
										bindCardEntity.getFeeName3()),
								new NameValuePair("fee3", bindCardEntity
										.getFee3()),
								new NameValuePair("openBranch",
										bindCardEntity.getOpenBranch()) };

						durl = Tool.getPropertiesURL(mActivity, "URL")
								+ "tradeBank/trans/doWithdrawCashApplyByCust.json";

						Tool.showLog("durl=" + durl);
						Sdk_HttpTool.doPost(durl, physicalInfo,
								new Sdk_ResponseListener() {

									@Override
									public void onSuccess(
											String returnValue) {
										// The button is re-enabled on any reply, including a
										// failed one, so the user can try again.
										btnSubmit.setClickable(true);
										hideDialog(mActivity);
										// An empty body or the literal "null" is treated as a
										// timeout: a toast is shown and the form stays open.
										if (returnValue == null || "null".equals(returnValue)
												|| "".equals(returnValue)) {
											Message message = new Message();
											message.what = 12;
											message.obj = "网络超时，请重试！";
											mHandler.sendMessage(message);
											return;
										}

										// The body is parsed twice: first as a success entity to
										// read its type, and again as a failure entity when that
										// type is not "S".
										contentShowing = false;
										withDrawCashSuccessEntity = JSON
												.parseObject(
														returnValue,
														Sdk_WithDrawCashSuccessEntity.class);

										Tool.showLog("withDrawCashSuccessEntity="
												+ returnValue
														.toString());
										// Type "S" means success and goes to handler case 114; any
										// other type is treated as a failure.
										if (!"S".equals(withDrawCashSuccessEntity
												.getType())) {
											Sdk_FailureEntity failureEntity = JSON
													.parseObject(
															returnValue,
															Sdk_FailureEntity.class);
											// The two return codes held in ConstantValue keep the
											// user on this form with a toast of retMsg; every
											// other failure code moves to the failure screen
											// through case 115 with the raw JSON.
											if (ConstantValue.PERR.equals(failureEntity
													.getRetCode())
													|| ConstantValue.MERR
															.equals(failureEntity
																	.getRetCode())) {
												isSuccess = false;
												Message message = new Message();
												message.what = 12;
												message.obj = failureEntity
														.getRetMsg();
												mHandler.sendMessage(message);
											} else {
												Message message = new Message();
												message.what = 115;
												message.obj = returnValue;
												mHandler.sendMessage(message);
											}
										} else {
											// Case 114 needs withDrawCashSuccessEntity, which was
											// set above before this message was sent.
											mHandler.sendEmptyMessage(114);
										}

									}

									@Override
									public void onFail(String failType,
											String msg) {
										// Transport failures also re-enable the button and dismiss
										// the loading dialog before the message is chosen.
										btnSubmit.setClickable(true);
										hideDialog(mActivity);
										Message message = new Message();
										// A connect timeout means the request did not go out, so
										// only a retry toast is shown.
										if (failType != null
												&& failType
														.equals("connectTimeoutException")) {
											message.what = 12;
											message.obj = "网络连接失败，请确认网络后重新发起交易！";
										} else if (failType != null
												&& failType
														.equals("ioException")) {
											// An I/O failure after the request was sent leaves the
											// outcome unknown, so a failure JSON with an empty
											// retCode and a "check your records" message is built
											// and sent to the failure screen as if the server had
											// returned it.
											Sdk_FailureEntity failureEntity = new Sdk_FailureEntity();
											failureEntity.setRetCode("");
											failureEntity
													.setRetMsg("交易结果未知，请查询交易明细及账户余额！");
											String errorJson = JSON
													.toJSONString(failureEntity);
											message.what = 115;
											message.obj = errorJson;
										} else {
											message.what = 12;
											message.obj = failType
													+ ":" + msg;
										}
										// One message is sent for all three branches; only what
										// and obj differ.
										mHandler.sendMessage(message);
									}
								});
					}
				}
			}
		});
		// Opens the password-reset screen in place of this one in the shared container, passing
		// the same jsondata and a transFlag of 110.
		tvResetPWD.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				ResetPwdFragment mResetPwdFragment = new ResetPwdFragment();
				Bundle resetCashPwdBundle = new Bundle();
				resetCashPwdBundle.putString("jsondata", jsondata);
				resetCashPwdBundle.putInt("transFlag",
						110);
				mResetPwdFragment.setArguments(resetCashPwdBundle);
				FragmentTransaction transaction = mActivity
						.getFragmentManager().beginTransaction();
				transaction.replace(
						getResources().getIdentifier(
								"main_layout_375930324", "id",
								mActivity.getPackageName()),
						mResetPwdFragment);
				// commitAllowingStateLoss lets the swap go through even after the activity has
				// saved its state, at the cost of the swap not being restored.
				transaction.commitAllowingStateLoss();
			}
		});
		edBindCardProvince.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Changing province drops any branches already loaded and blanks the branch text,
				// so no branch from an older location can stay selected.
				Sdk_BankBranchEntityList.clear();
				popWindowContact(
						getResources().getIdentifier(
								"cmbc_drop_down", "layout",
								mActivity.getPackageName()), listP,
						"province");
				etBranch.setText("");
			}
		});

		// The city popup opens only after a province pick has loaded a non-empty listC.
		edBindCardCity.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// When these checks fail the tap does nothing and shows no toast.
				if (listC != null
						&& listC.size() != 0
						&& !edBindCardProvince.getText()
								.equals("") && !edBindCardProvince
						.getText().equals(null)) {
					Sdk_BankBranchEntityList.clear();
					popWindowContact(
							getResources().getIdentifier(
									"cmbc_drop_down", "layout",
									mActivity.getPackageName()), listC,
							"city");
				}
			}
		});
		// The link has two states, chosen by its current text: "修改" unlocks editing, and "查询" runs
		// a search.
		tv_quxian_xiugai.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 根据请求获取分支结构
				if (tv_quxian_xiugai.getText().toString().equals("修改")) {
					// Unlocking shows the city row, enables the branch box and switches the link
					// to "查询", so the next tap searches.
					ll_withdrawcash_city.setVisibility(View.VISIBLE);
					etBranch.setEnabled(true);
					tv_quxian_xiugai.setVisibility(View.VISIBLE);
					tv_quxian_xiugai.setText("查询");
				} else {
					// The typed branch text becomes the search filter and is kept in organText so
					// that refresh and load-more reuse it.
					organText = etBranch.getText().toString()
							+ "";

					String prov = edBindCardProvince.getText()
							.toString();
					String city = edBindCardCity.getText()
							.toString();
					// Both empty-province and empty-city cases show the same "choose a city" toast
					// and blank the branch box.
					if (prov.equals("") || prov == null) {
						etBranch.setText("");
						Message message = new Message();
						message.what = 12;
						message.obj = "请选择开户城市";
						mHandler.sendMessage(message);
					} else if (city.equals("") || prov == null) {
						etBranch.setText("");
						Message message = new Message();
						message.what = 12;
						message.obj = "请选择开户城市";
						mHandler.sendMessage(message);
					} else {
						// The search is started through message 14 rather than called directly, so
						// getBankBranch begins from the handler with pageNo reset to 1.
						Message msg = new Message();
						Bundle data = new Bundle();
						data.putString("organText", organText);
						msg.setData(data);
						msg.what = 14;
						mHandler.sendMessage(msg);
					}
				}
			}
		});

		// super is called after all wiring; the base Fragment implementation does nothing that the
		// code above relies on.
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * At most one loading dialog is held here: showDialog replaces it and hideDialog clears it.
	 */
	DialogLoading dialogLoading;

	
	/**
	 * A Handler built with no Looper binds to the thread that creates the fragment, so callbacks
	 * from the HTTP layer reach the views through this queue.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Starts a fresh search from page 1 using the codes from the last province and city
			// picks and the filter text in the message's bundle.
			case 14:
				Bundle bundle = msg.getData();
				String txt1 = bundle.getString("organText");
				pageNo = 1;
				getBankBranch(pcode, cityId, txt1, pageNo, pageCount,
						1101);
				break;
			// Sent only after a 1101 search has appended results; the size check guards the dialog
			// against an empty list.
			case 15:
				if (Sdk_BankBranchEntityList.size() == 0) {
					Message message = new Message();
					message.what = 12;
					message.obj = "请根据省份城市查询开户机构";
					mHandler.sendMessage(message);
				} else {
					showOpenBranchDialog(Sdk_BankBranchEntityList);
				}
				break;
			// Load-more success: ends the footer spinner and passes the grown list and its size
			// back to the list view and adapter.
			case 1103:
				lstv.onLoadComplete();
				lstv.setResultSize(Sdk_BankBranchEntityList.size());
				openBranchAdapter
						.setSdk_BankBranchEntityList(Sdk_BankBranchEntityList);
				openBranchAdapter.notifyDataSetChanged();
				break;
			// Ends load-more with no data change, after an empty page, a failure, or the last page
			// being passed.
			case 1104:
				lstv.onLoadComplete();
				break;
			// Refresh success mirrors case 1103 but ends the pull-down indicator instead.
			case 1102:
				lstv.onRefreshComplete();
				lstv.setResultSize(Sdk_BankBranchEntityList.size());
				openBranchAdapter
						.setSdk_BankBranchEntityList(Sdk_BankBranchEntityList);
				openBranchAdapter.notifyDataSetChanged();
				break;
			case 1105:
				lstv.onRefreshComplete();
				break;
			// Shared toast case; obj must be non-null because toString is called on it.
			case 12:
				Toast.makeText(mActivity, msg.obj.toString(), Toast.LENGTH_LONG)
						.show();
				break;
			// Success path: marks success so setResultAnswer returns code 1 (isback is already
			// true from submit), passes the server's context text, and closes the activity.
			case 114:
				contentShowing = false;
				isSuccess = true;
				setResultAnswer(withDrawCashSuccessEntity
						.getContext());
				mActivity.finish();
				break;
			// Failure path: retitles the activity's title view to "交易失败" (transaction failed) and
			// replaces this fragment with FailFragment, giving it the failure JSON from obj.
			case 115:
				contentShowing = false;
				TextView tv = (TextView) mActivity
						.findViewById(getResources()
								.getIdentifier("cmbc_titletTxtView", "id",
										mActivity.getPackageName()));
				tv.setText("交易失败");
				Bundle bundle2 = new Bundle();
				bundle2.putString("jsondata", (String) msg.obj);
				bundle2.putString("transName", "取现交易失败！");
				// FailFragment reads the failure JSON under "jsondata" and the failure heading
				// under "transName".
				FailFragment failfragment=new FailFragment();
				failfragment.setArguments(bundle2);
				FragmentTransaction transaction = mActivity.getFragmentManager()
						.beginTransaction();
				transaction.replace(
						getResources().getIdentifier(
								"main_layout_375930324", "id",
								mActivity.getPackageName()), failfragment);
				transaction.commitAllowingStateLoss();
				break;
			}
		}

	};
	
	/**
	 * Returns true only for a control whose getOutput3 is non-zero, whose input is at least 6
	 * characters and whose input passes checkMatch against the pattern set in InitGuardEdit. Every
	 * rejection posts the same format toast; for example, a 5-character input fails the length
	 * test before the pattern is tried.
	 */
	public boolean encryptOnly(PassGuardEdit pgePay) {
		// A null control or a zero getOutput3 falls through to the final else, with the same
		// toast.
		if (pgePay != null && pgePay.getOutput3() != 0) {
			if (pgePay.getInputLength() < 6) {
				Message message = new Message();
				message.what = 12;
				message.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
				mHandler.sendMessage(message);
				return false;
			} else if (pgePay.checkMatch()) {
				return true;
			} else {
				Message message = new Message();
				message.what = 12;
				message.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
				mHandler.sendMessage(message);
				return false;
				// 密码格式不对
			}
		} else {
			Message message = new Message();
			message.what = 12;
			message.obj = "交易密码格式不对！ 最少6位且数字和字母的组合";
			mHandler.sendMessage(message);
			return false;
		}
	}

	/**
	 * Sleeps the calling thread for one second, then posts the dismissal to the UI thread; the
	 * loading dialog therefore stays up at least a second after each response, and the thread that
	 * calls it is held for that time.
	 */
	void hideDialog(Activity activity) {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Dismissal must run on the UI thread because callers may be on a network callback thread.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (dialogLoading != null) {
					dialogLoading.dismiss();
					dialogLoading = null;
				}
			}

		});
	}

	/**
	 * Posts an SMS-code request for the given entity; on a reply it compares retCode with "0000"
	 * and sends message 7 on a match and message 8 otherwise.
	 */
	public void sendSmsCheckRequest(SMSCheckEntity smsCheckEntity) {

		// When offline it dismisses any loading dialog and toasts, without sending anything.
		if (!Tool.isConnectedNow(mActivity)) {
			hideDialog(mActivity);
			Message message = new Message();
			message.what = 12;
			message.obj = "当前无网络，请您联网！";
			mHandler.sendMessage(message);

		} else {
			String url = Tool.getPropertiesURL(mActivity.getApplicationContext(),
					"URL") + "tradeBank/trans/sendMsgCode.json";
			Tool.showLog("绑卡发送验证码url=" + url);
			// Message 6 is queued before the loading dialog is shown.
			mHandler.sendEmptyMessage(6);
			showDialog(mActivity, "发送验证码，请稍候！");
			NameValuePair[] physicalInfo = {
					new NameValuePair("secuNo", smsCheckEntity.getSecuNo()),
					new NameValuePair("usrId", smsCheckEntity.getUsrId()),
					new NameValuePair("token", smsCheckEntity.getToken()),
					new NameValuePair("orderId", smsCheckEntity.getOrderId()),
					new NameValuePair("bussNo", smsCheckEntity.getBussNo()),
					new NameValuePair("mobile", smsCheckEntity.getMobile()),
					new NameValuePair("transCode",
							smsCheckEntity.getTransCode()),
					new NameValuePair("fundAcc", smsCheckEntity.getFundAcc()),
					new NameValuePair("issueMode",
							smsCheckEntity.getIssueMode()) };
			String durl = Tool.getPropertiesURL(
					mActivity.getApplicationContext(), "URL")
					+ "tradeBank/trans/sendMsgCode.json";
			Sdk_HttpTool.doPost(durl, physicalInfo, new Sdk_ResponseListener() {

				@Override
				public void onSuccess(String returnValue) {
					DrawCashFragment.this.hideDialog(mActivity);
					// An empty or "null" reply is reported with the same no-network toast as the
					// offline check.
					if (returnValue == null
							|| "null".equals(returnValue)
							|| "".equals(returnValue)) {
						Message message = new Message();
						message.what = 12;
						message.obj = "当前无网络，请您联网！";
						mHandler.sendMessage(message);
					} else {
						// If the body is not JSON or lacks retCode, retCode stays empty and the
						// reply counts as not "0000".
						String retCode = "";
						try {
							JSONObject json = new JSONObject(returnValue);
							retCode = json.getString("retCode");
							json.getString("retMsg");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if ("0000".equals(retCode)) {
							mHandler.sendEmptyMessage(7);
						} else {
							mHandler.sendEmptyMessage(8);
						}
					}
				}

				@Override
				public void onFail(String failType, String msg) {
					// Transport failures toast the failure type and message joined by a colon.
					DrawCashFragment.this.hideDialog(mActivity);
					Message message = new Message();
					message.what = 12;
					message.obj = failType + ":" + msg;
					mHandler.sendMessage(message);
				}
			});
		}
	}

	// 设置返回给调用方的结果
	public void setResultAnswer(String context) {
		// The server's context text goes back to the caller as the "context" extra with whichever
		// result code is chosen.
		Intent intent = new Intent();
		intent.putExtra("context", context);
		if (contentShowing) {
			contentShowing = false;
		}
		// Result codes: 1 when a submitted withdrawal succeeded, 2 when it was submitted but
		// isSuccess is false, and 3 when no submit happened and isback is false.
		if (isback) {
			if (isSuccess) {
				mActivity.setResult(1, intent);
			} else {
				mActivity.setResult(2, intent);
			}
		} else
			mActivity.setResult(3, intent);
	}

	/**
	 * Replaces any showing loading dialog with a new one carrying showText; it runs on the UI
	 * thread, so it can be called from any thread.
	 */
	@SuppressWarnings("deprecation")
	void showDialog(final Activity activity, final String showText) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (dialogLoading != null) {
					dialogLoading.dismiss();
					dialogLoading = null;
				}
				dialogLoading = new DialogLoading(activity, showText);
				dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// The dialog cannot be cancelled by back or an outside tap, so only hideDialog
				// removes it.
				dialogLoading.setCancelable(false);
				dialogLoading.setCanceledOnTouchOutside(false);
				dialogLoading.show();
			}

		});
	}

	/**
	 * Branch picker state: the dialog, and the adapter that handler cases 1102 and 1103 refresh.
	 */
	Dialog openBranchmdialog;
	private PopupWindow openBranchpWindow;
	Sdk_OpenBranchAdapter openBranchAdapter;

	/**
	 * Opens a dialog holding the paged branch list, backed by the same list object that
	 * getBankBranch fills; refresh, load-more and item taps are wired to the shared paging state.
	 */
	public void showOpenBranchDialog(List<Sdk_BankBranchEntity> list) {

		// The dialog style is looked up by name like every other resource here.
		openBranchmdialog = new Dialog(mActivity, getResources()
				.getIdentifier("cmbc_mApplyDialogStyle", "style",
						mActivity.getPackageName()));
		LayoutInflater inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View qrcode = LayoutInflater.from(mActivity).inflate(
				getResources().getIdentifier("cmbc_branch_list_dialog",
						"layout", mActivity.getPackageName()), null);
		openBranchmdialog.setCanceledOnTouchOutside(false); // 点击对话框外部不关闭
		openBranchmdialog.setContentView(qrcode);

		ImageView closeBtn = (ImageView) qrcode.findViewById(getResources()
				.getIdentifier("closeBtn", "id", mActivity.getPackageName()));
		// lstv is reassigned on every open, so later handler messages always reach the current
		// dialog's list.
		lstv = (AutoListView) qrcode.findViewById(getResources().getIdentifier(
				"pull_refresh_list", "id", mActivity.getPackageName()));
		// The adapter holds the passed list; the handler cases hand it the same shared list again
		// before notifying.
		openBranchAdapter = new Sdk_OpenBranchAdapter(mActivity, list,
				getResources().getIdentifier("cmbc_drop_down_item", "layout",
						mActivity.getPackageName()));
		// setResultSize is given the current list size here and after every later page.
		lstv.setResultSize(list.size());
		lstv.setAdapter(openBranchAdapter);

		lstv.setOnRefreshListener(new AutoListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Refresh repeats the last search text from the first page.
				pageNo = 1;
				// Request 1102 clears and reloads page 1 without the blocking dialog.
				getBankBranch(pcode, cityId, organText, pageNo,
						pageCount, 1102);
			}

		});
		// Load-more advances pageNo before checking it against totalPage. For example, with
		// totalPage 3 and pageNo 3, pageNo becomes 4, so the "all data loaded" toast is shown and
		// the footer stops without a request.
		lstv.setOnLoadListener(new AutoListView.OnLoadListener() {

			@Override
			public void onLoad() {
				pageNo++;
				// Past the last page, pageNo stays advanced; the next refresh or new search sets
				// it back to 1.
				if (pageNo > totalPage) {
					Message message = new Message();
					message.what = 12;
					message.obj = "已经加载所有数据";
					mHandler.sendMessage(message);
					mHandler.sendEmptyMessage(1104);
				} else if (pageNo == 1) {
					// Reached only when pageNo was 0 before the increment; it just ends the footer
					// spinner.
					mHandler.sendEmptyMessage(1104);
				} else {
					getBankBranch(pcode, cityId, organText, pageNo,
							pageCount, 1103);
				}
			}
		});
		// Clears the current selection whenever the dialog opens, so a prefilled branch code must
		// be picked again; submit rejects an empty code.
		bankBranchEntity = new Sdk_BankBranchEntity();
		lstv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tapped row becomes the selected branch: its entity is kept for submit and its
				// name is shown in the branch box.
				if (((Adapter) parent.getAdapter()).getItem(position) != null) {
					bankBranchEntity = (Sdk_BankBranchEntity) ((Adapter) parent
							.getAdapter()).getItem(position);
					etBranch.setText(bankBranchEntity.getBankBchNam() + "");
					openBranchmdialog.dismiss();
				}
			}
		});
		// Closing without a pick leaves bankBranchEntity empty, as set above.
		closeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				openBranchmdialog.dismiss();
			}
		});
		// Shown only from handler case 15, after a search has returned at least one branch.
		openBranchmdialog.show();
	}
}
