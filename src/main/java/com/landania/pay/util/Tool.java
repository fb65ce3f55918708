/*
 * Static helpers for the SDK screens: they format and check amounts, map server codes to Chinese
 * labels, parse bank and province/city JSON with fastjson, check connectivity, and colour protocol
 * titles in check-box text. The server environment is kept under "serverIndex" in the
 * "mTransferStation" preferences; `setServerSetting` writes it, and `getPropertiesURL` reads it to
 * pick which suffixed key to load from the `sdk_file.properties` asset. The three protocol titles
 * and `spanColor` are shared by the `setColorText*` methods. Most methods pass diagnostics to
 * `showLog`, which prints only in debug builds.
 */
package com.landania.pay.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import cn.cmbc.passguard.PassGuardEdit;

import com.alibaba.fastjson.JSON;
import com.lorvatix.mobile.sipcryptor.CodeException;
import com.landania.pay.model.ComparatorArea;
import com.landania.pay.model.Sdk_BankList;
import com.landania.pay.model.Sdk_ProvinceCity;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tool {
	
	
	
	
	/**
	 * These are public and non-final, and the `setColorText*` methods read them on each call, so
	 * the coloured span length follows whatever title is current.
	 */
	public static String protocol_czdk="示例机构充值代扣服务协议";
	public static String protocol_sfxy="示例机构网络交易资金存管三方协议";
	public static String protocol_zdtb="示例机构自动投标服务协议";
	
	/**
	 * An ARGB colour with full alpha, used for every protocol-title span.
	 */
	private static int spanColor = 0xFF00A261;
	/**
	 * 保留小数点后2位
	 * 
	 * @param value
	 * @return
	 */
	public static String decimalFormat(String value) {
		// The text "null" is treated like a null reference. Non-numeric text throws
		// `NumberFormatException`. Example: "1234.5" gives "1,234.50", with digits grouped in
		// threes using the default locale's symbols.
		if ("".equals(value) || "null".equals(value) || value == null) {
			return "";
		} else {
			double v = Double.parseDouble(value);
			DecimalFormat df = new DecimalFormat(",##0.00");
			return df.format(v);
		}
	}
	
	/**
	 * 加密文本框输入内容的校验
	 * 
	 * @param act
	 * @param edit
	 * @param sureEdit
	 * @return
	 */
	public static boolean encryptDouble(Activity act, PassGuardEdit edit, PassGuardEdit sureEdit) {	
		// Returns true only when both fields are non-null, report a non-zero `getOutput3`, hold at
		// least 6 characters, pass `checkMatch` and are equal by `inputEqualsWith`. Each failed
		// check shows a toast and returns false; a `CodeException` also returns false, but without
		// a toast.
		boolean isDouble = false;

		if(edit == null || edit.getOutput3() == 0){
 			Toast.makeText(act, "交易密码格式不对！ 最少6位且数字和字母的组合", Toast.LENGTH_SHORT).show();
		}else{
			if(sureEdit == null || sureEdit.getOutput3() == 0){
				Toast.makeText(act, "交易密码格式不对！ 最少6位且数字和字母的组合", Toast.LENGTH_SHORT).show();
			}else{
				if (edit.getInputLength() < 6 ||
						sureEdit.getInputLength() < 6) {
					Toast.makeText(act, "交易密码格式不对！ 最少6位且数字和字母的组合" ,Toast.LENGTH_SHORT).show();
				} else {
					boolean firstFlag = edit.checkMatch();
					boolean secondFlag = sureEdit.checkMatch();	
					if (!firstFlag) {
						Toast.makeText(act, "交易密码格式不对！ 最少6位且数字和字母的组合", Toast.LENGTH_SHORT).show();
					} else if (!secondFlag) {
						Toast.makeText(act, "交易密码格式不对！ 最少6位且数字和字母的组合", Toast.LENGTH_SHORT).show();
					} else {
						try {
							if (!edit.inputEqualsWith(sureEdit)) {
								Toast.makeText(act,"密码输入不一致", Toast.LENGTH_SHORT)
										.show();
								isDouble = false;
							} else {
								isDouble = true;
							}
						} catch (CodeException e) {
							e.printStackTrace();
						}
					}
				}	
			}
		}
		return isDouble;
	}

	/**
	 * 获取投资的操作类型 0:自动投资
	 * 
	 * @param authorType
	 * @return
	 */
	public static String getAuthorType(String authorType) {
		// Only code "0" has a label; any other code, including null, gives "".
		String type = "";
		if ("0".equals(authorType)) {
			type = "自动投资";
		} 
		return type;

	}

	/**
	 * 从签约状态obj信息中获取银行列表信息
	 * 
	 * @param jsonObj
	 * @return
	 */
	public static ArrayList<Sdk_BankList> getBankList(String jsonObj) {
		
		// A missing bankList key throws here. getListP, getMapB and getMapC catch
		// such failures and return null instead.
		Map<String, Object> todoZZQY = JSON.parseObject(jsonObj, Map.class);
		Object bankListObj = todoZZQY.get("bankList");
		Tool.showLog("=============银行列表obj==" + bankListObj.toString());
		// The value is serialized back to text and parsed as an array of `Sdk_BankList`; an empty
		// JSON array gives an empty list, so the first-bank log below is guarded.
		ArrayList<Sdk_BankList> bankList =(ArrayList<Sdk_BankList>) JSON.parseArray(bankListObj.toString(), Sdk_BankList.class);
		Log.i("info", "==============bankList="+bankList.toString());
		if (!bankList.isEmpty()) {
			Log.i("info", "==============bankList.get(0).getBankName()="+bankList.get(0).getBankName());
		}
		
		return bankList;

	}

	/**
	 * 获取绑定类型
	 * 
	 * @param bindModel
	 * @return
	 */
	public static String getBindModeString(String bindModel) {
		// Codes other than "0" and "1" come back unchanged, unlike `getOperFlag` and
		// `getTransType`, which return "".
		String bindModelString = bindModel;
		if ("0".equals(bindModel)) {
			bindModelString = "提现绑卡";
		} else if ("1".equals(bindModel)) {
			bindModelString = "充值绑卡";
		}
		return bindModelString;
	}

	/**
	 * 获取当前的本地时间
	 * 
	 * @return
	 */
	public static String getCurrentTime() {
		// The pattern has two spaces between the date part and the time part.
		String str = "yyyy-MM-dd  HH:mm:ss";
		return getCurrentTime(str);
	}

	public static String getCurrentTime(String pattern) {
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
		return sdf.format(d);
	}

	/**
	 * 充值或提现输入框数值校验
	 * 
	 * @param inputValue
	 * @return
	 */
	public static boolean getInputValue(String inputValue) {
		String sInputValue = inputValue;
		// Matches digits, then an optional single dot, then at most two decimals. Examples: "100",
		// "100." and "100.5" pass; "100.555", ".5" and "" fail. A null input throws from
		// `matcher`.
		Pattern pt = Pattern.compile("^[0-9]+\\.{0,1}[0-9]{0,2}$");
		Matcher mc = pt.matcher(sInputValue);
		return mc.matches();

	}

	/**
	 * 从签约状态obj信息中获取省份城市列表信息
	 * 
	 * @param jsonObj
	 * @return
	 */
	public static List<Sdk_ProvinceCity> getListP(String jsonObj) {
		List<Sdk_ProvinceCity> listP = null;
		try {
			// Walks `plist`, then `province`, re-parsing each level from its `toString()`. Any
			// missing key or parse error is printed, and null is returned.
			Map<String, Object> todoZZQY = JSON.parseObject(jsonObj, Map.class);
			Object retPlistObj = todoZZQY.get("plist");
			showLog("省份城市obj==" + retPlistObj.toString());

			Map<String, Object> mapPlist = JSON.parseObject(
					retPlistObj.toString(), Map.class);
			// The province object is read as an id-to-name map and turned into `Sdk_ProvinceCity`
			// items by `map2List`.
			Object retPObj = mapPlist.get("province");
			showLog("省份obj==" + retPObj.toString());
			Map<String, String> mapP = JSON.parseObject(retPObj.toString(),
					Map.class);
			// 将省Map 转成 省份城市list
			listP = map2List(mapP);

			Collections.sort(listP, new ComparatorArea());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return listP;
	}


	/**
	 * 从绑定签约解析的obj信息中获取银行列表信息
	 * 
	 * @param jsonObj
	 * @return
	 */
	public static Map<String, Object> getMapB(String jsonObj) {

		Map<String, Object> mapB = null;
		try {
			// Unlike `getBankList`, this parses `bankList` as a JSON object into a map rather than
			// as a list; on any failure it returns null.
			Map<String, Object> todoBind = JSON.parseObject(jsonObj, Map.class);
			Object bankListObj = todoBind.get("bankList");
			showLog("bankList--银行列表obj==" + bankListObj.toString());

			mapB = JSON.parseObject(bankListObj.toString(), Map.class);
			showLog("mapB--银行列表map==" + mapB.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mapB;

	}

	/**
	 * 从签约状态obj信息中获取城市列表信息
	 * 
	 * @param json
	 * @return
	 */
	public static Map<String, Object> getMapC(String json) {

		Map<String, Object> mapC = null;

		try {
			// Follows the same `plist` path as `getListP` but takes the `city` member as a map; on
			// any failure it returns null.
			Map<String, Object> todoZZQY = JSON.parseObject(json, Map.class);
			Object retOlistObj = todoZZQY.get("plist");
			showLog("city--省份城市obj==" + retOlistObj.toString());

			Map<String, Object> mapPlist = JSON.parseObject(
					retOlistObj.toString(), Map.class);
			showLog("city----mapPlist==" + mapPlist.toString());

			Object retCObj = mapPlist.get("city");
			showLog("city--省份城市obj==" + retCObj.toString());

			mapC = JSON.parseObject(retCObj.toString(), Map.class);
			showLog("city--mapC====" + mapC.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mapC;

	}

	
	/**
	 * 0:开通 1：修改 2：关闭
	 * 
	 * @param operFlag
	 * @return
	 */
	public static String getOperFlag(String operFlag) {
		String operFlagString = "";
		if ("0".equals(operFlag)) {
			operFlagString = "开通";
		} else if ("1".equals(operFlag)) {
			operFlagString = "修改";
		} else if ("2".equals(operFlag)) {
			operFlagString = "关闭";
		}

		return operFlagString;
	}

	public static String getPropertiesURL(Context mContext, String key) {
		
		String url = null;
		
		// "01" selects `key + "_UAT"`, "02" selects `key + "_VER"`, and any other value, including
		// the default "00", selects `key + "_PRO"`. Example: key "PAY" with setting "02" reads
		// "PAY_VER". The result is null if the asset can't be read or the key is absent.
		String serverSetting = getServerSetting(mContext);	
		
		if (serverSetting.equals("01")) {
			Properties pro = new Properties();
			try {
				InputStream is = mContext.getAssets().open("sdk_file.properties");
				// The inner try/finally closes the asset stream even when `load` fails.
				try { pro.load(is); } finally { is.close(); }
				url = pro.getProperty(key+"_UAT");
			} catch (Exception e) {
				e.printStackTrace();
			}
			pro.clear();		
		} else if (serverSetting.equals("02")) {
			Properties pro = new Properties();
			try {
				InputStream is = mContext.getAssets().open("sdk_file.properties");
				try { pro.load(is); } finally { is.close(); }
				url = pro.getProperty(key+"_VER");
			} catch (Exception e) {
				e.printStackTrace();
			}
			pro.clear();		
		} else {
			Properties pro = new Properties();
			try {
				InputStream is = mContext.getAssets().open("sdk_file.properties");
				try { pro.load(is); } finally { is.close(); }
				url = pro.getProperty(key+"_PRO");
			} catch (Exception e) {
				e.printStackTrace();
			}
			pro.clear();
		}
		return url;
	}
	
	/**
	 * 获取服务端的设置，默认为 生产模式
	 * 
	 * @param mContext
	 * @return
	 */
	public static String getServerSetting(Context mContext) {
		String serverIndex = null;
		SharedPreferences sharedPreferencesServer = mContext.getSharedPreferences("mTransferStation", Context.MODE_PRIVATE);
		// Falls back to "00" when nothing has been stored, so a fresh install uses the `_PRO`
		// keys.
		serverIndex = sharedPreferencesServer.getString("serverIndex","00");  //"01" UAT环境  "00" 生产环境
		
		return serverIndex;
	};
	
	
	/**
	 * 获取交易的类型
	 * 
	 * @param type
	 * @return
	 */
	public static String getTransType(String type) {
		String modle = "";
		// Codes must match exactly; an unknown code gives "".
		if ("P2P_0000007".equals(type)) {
			modle = "充值";
		} else if ("P2P_0000011".equals(type)) {
			modle = "投资";
		} else if ("P2P_0000012".equals(type)) {
			modle = "受让";
		} else if ("P2P_0000014".equals(type)) {
			modle = "撤销";
		} else if ("P2P_0000008".equals(type)) {
			modle = "提现";
		} else if ("P2P_0000028".equals(type)) {
			modle = "授权协议维护";

		}

		return modle;
	}

	public static boolean havaNetNoToast(Context context) {
		// Returns true only when the active network is connected and its state is `CONNECTED`. A
		// missing manager, no active network, or any exception gives false.
		try {
			ConnectivityManager connManager = (ConnectivityManager) context.getApplicationContext().getSystemService(
					Context.CONNECTIVITY_SERVICE);
			if (connManager == null) {
				return false;
			}
			NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				return networkInfo.getState() == NetworkInfo.State.CONNECTED;
			}
		} catch (Exception localException) {
		}
		return false;
	}
	
	public static String is0AuctionProtocol(String oper) {
		String operString = oper;
		// Only the exact text "0.00" becomes "不限". "0" or "0.0" go through `decimalFormat` and
		// come back as "0.00".
		if ("0.00".equals(oper)) {
			operString = "不限";
		} else {
			operString = decimalFormat(oper);
		}

		return operString;
	}

	/**
	 * 是否连接网络，不给予提示
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isConnectedNow(Context context) {
		boolean flag = havaNetNoToast(context);

		return flag;
	}

	/**
	 * 判断系统当前网络是否可用--只判断是否有网络，不判断网络状态，不给予提示
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isConnectedNow1(Context context) {
		boolean res = false;
		// 获取与手机的连接管理对象
		ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conManager != null) {
			// 获取网络信息
			NetworkInfo info = conManager.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				// 判断当前网络是否可连接可用
				res = true;
			}
		}
		return res;
	}

	/**
	 * 将Map 转成 省份城市list
	 * 
	 * @param map
	 * @return
	 */
	public static List<Sdk_ProvinceCity> map2List(Map<String, String> map) {
		// Each entry becomes one item, with the key as id and the value as name, sorted by
		// `ComparatorArea`. An empty map gives an empty list.
		List<Sdk_ProvinceCity> listP = new ArrayList<Sdk_ProvinceCity>();
		Iterator<Entry<String, String>> it = map.entrySet().iterator();
		while (it.hasNext()) {
			Entry<String, String> entry = it.next();
			Sdk_ProvinceCity rp = new Sdk_ProvinceCity();
			rp.setId(entry.getKey());
			rp.setName(entry.getValue());
			listP.add(rp);
		}

		Collections.sort(listP, new ComparatorArea());

		return listP;
	}
	
	
	/**
	 * 从输入流读取图片
	 * 
	 * @param fis
	 * @return bitMap对象，可以设置到imageview 里面
	 */
	public static Bitmap readBitMap(InputStream fis) {

		// 图片解析选项配置
		BitmapFactory.Options opt = new BitmapFactory.Options();

		// RGB_565 uses two bytes per pixel and has no alpha channel.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;

		opt.inPurgeable = true;
		opt.inInputShareable = true;

		// `decodeStream` returns null when the stream can't be decoded.
		return BitmapFactory.decodeStream(fis, null, opt);
	}
	
	
	
	/**
	 * 资金存管三方协议文本颜色的设置
	 * 
	 */
	public static void setColorTextCheck(Context context,TextView checkTextView){
		// The span starts at index 3, just after "同意《", and ends at title length + 3, so only the
		// title is coloured, not the brackets. Example: a 16-character title gives the span [3,
		// 19).
		Spannable checkSp = new SpannableString("同意《"+protocol_sfxy+"》");
		checkSp.setSpan(new ForegroundColorSpan(spanColor), 3,
				protocol_sfxy.length()+3, 0);
		checkTextView.setText(checkSp);
	}
	
	/**
	 * 自动投标协议文本颜色的设置
	 * 
	 */
	public static void setColorTextCheckAuction(Context context,TextView checkTextView){
		// The same span scheme as `setColorTextCheck`, applied to the automatic-bidding title.
		Spannable checkSp = new SpannableString("同意《"+protocol_zdtb+"》");
		checkSp.setSpan(new ForegroundColorSpan(spanColor), 3,
				protocol_zdtb.length()+3, 0);
		checkTextView.setText(checkSp);
	}
	
	/**
	 * 充值代扣协议文本颜色的设置
	 * 
	 */
	public static void setColorTextCheckCardBind(Context context,TextView checkTextView){
		// The same span scheme, applied to the recharge-withholding title.
		Spannable checkSp = new SpannableString("同意《"+protocol_czdk+"》");
		checkSp.setSpan(new ForegroundColorSpan(spanColor), 3,
				protocol_czdk.length()+3, 0);
		checkTextView.setText(checkSp);
	}

	/**
	 * 设置服务端的设置， 00：生产   01 ：测试UAT  02：测试VER
	 * 
	 * @param mContext
	 * @param serverStr
	 */
	public static void setServerSetting(Context mContext, String serverStr) {
		SharedPreferences sharedPreferencesServer = mContext.getSharedPreferences("mTransferStation", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferencesServer.edit();
		editor.putString("serverIndex", serverStr);  //"01" UAT环境  "00" 生产环境
		// `commit` writes synchronously, so the next `getServerSetting` or `getPropertiesURL` call
		// sees the new value.
		editor.commit();
	};
	
	/**
	 * 调试模式下输出日志
	 * 
	 * @param message
	 */
	public static void showLog(String message) {
		// Logs under the tag "sdkinfo" only when `ISDEBUG` is true; callers pass full URLs,
		// parameters and JSON bodies through here.
		if (ConstantValue.ISDEBUG) {
			Log.i("sdkinfo", message);
		}
	}

}
