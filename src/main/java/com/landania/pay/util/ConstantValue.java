/*
 * Shared constants for the payment code: relative request paths for multi-step trades, user-facing
 * Chinese messages, and integer codes. Most trades come as a pair of paths, a first step and a
 * matching "do"-prefixed second step. Besides the final values, a few static fields (isRunning,
 * PERR, MERR, ISDEBUG) are mutable, process-wide state that any class can overwrite. setLogIsShow
 * is the only method.
 */
package com.landania.pay.util;

public class ConstantValue {
	public static final String PROVINCE = "province";
	public static final String CITY = "city";
	public static final String BINDMODE = "bindMode";
	// 发送短信接口url
	public static final String SMS_CHECK_URL = "tradeBank/trans/sendMsgCode.json";
	public static final String Request_Phone = "tradeBank/trans/messageResendByCust.json";//重发验证码（语音重发）
	/**
	 * Unlike the other paths, this one ends in a slash and names no .json resource, so it can only
	 * be a prefix for a longer path.
	 */
	public static final String Agree = "tradeBank/protocol/";
	/**
	 * When matched against the whole string, as String.matches does, the text must be letters and
	 * digits only and must begin with a run of digits followed by a letter, or a run of letters
	 * followed by a digit. For example, "abc123" matches ("abc", then "1", then "23"), while
	 * "123456" fails for lack of a letter and "ab_12" fails on the underscore. The pattern sets no
	 * minimum length: "a1" matches.
	 */
	public static final String PWDCOMPLEXITY = "(([0-9]+[a-zA-Z])|([a-zA-Z]+[0-9]))[0-9a-zA-Z]{0,}";
	
	public static final String IDTYPE = "idType";
	public static final String BANKNAME = "bankName";
	public static final String ERROR_SMS_CHECK = "获取短信验证码出错，请您再试一次！";
	public static final String NO_RESPONSE = "连接失败，请稍后再试！";

	// 密码验证常量
	public static final String PASSWORD_ERROR = "交易密码格式不对！ 最少6位且数字和字母的组合";
	public static final int VIEWPAGE_CHANGE_DUR_TIME = 5;
	public final static int TIME_RESET = 9;
	public final static int TIME_NUMBER_CHANGE = 10;
	/**
	 * These paths carry no scheme, host or leading slash. A first-step path pairs with a
	 * do-prefixed second step, for example investApplyByCust.json followed by
	 * doInvestApplyByCust.json.
	 */
	public static final String INVESTMENT_URL = "tradeBank/trans/investApplyByCust.json";//投资申请交易（线上）
	public static final String INVESTMENT_SUCCESS_URL = "tradeBank/trans/doInvestApplyByCust.json";//第二步
	public static final String BATCHTRANFERTRADEBYCUST_URL = "tradeBank/trans/batchTranferTradeByCust.json";//批量转账交易
	public static final String BATCHTRANFERTRADEBYCUST_SUCCESS_URL = "tradeBank/trans/doBatchTranferTrade.json";//批量转账交易第二步
	public static final String INVEST_FUND_URL = "tradeBank/trans/investFundByCust.json";//基金申购（线上）
	public static final String INVEST_FUND_SUCCESS_URL = "tradeBank/trans/doInvestFundByCust.json";//第二步
	public static final String AUCTION_PROTOCOL = "tradeBank/trans/auctionProtocolByCust.json";//分账协议（线上）
	public static final String AUCTION_PROTOCOL_SUCCESS = "tradeBank/trans/doAuctionProtocolByCust.json";//第二步
	public static final String RECHARGE_URL = "tradeBank/trans/rechargeOnLine.json";//充值申请交易(线上使用) 
	public static final String RECHARGE_SUCCESS_RUL = "tradeBank/trans/doRechargeOnLine.json";//     充值申请交易第二步
	public static final String CREATE_PASSWORD = "tradeBank/trans/createPassword.json";//   创建密码     
	public static final String CREATE_PASSWROD_SUCCESS = "tradeBank/trans/doCreatePassword.json";//创建密码第二步    
	// 重置密码第一步
	public static final String FIND_PWD_FUNINFO_URL = "tradeBank/trans/findPwdStepOne.json";//重置密码交易申请(线上使用) 
	// 重置密码第二步 短信校验
	public static final String FIND_PWD_SMS_URL = "tradeBank/trans/findPwdStepTwo.json";//  重置密码交易第二步   
	// 重置密码第三步 密码设置
	public static final String FIND_PWD_URL = "tradeBank/trans/findPwdStepThree.json";//  重置密码交易第三步
	/**
	 * The personal card-binding flow uses three paths here: this one, BIND_CARD_SUCCESS (its
	 * do-prefixed second step), and the BIND_CARD_CHONGZHI pair.
	 */
	public static final String BIND_CARD_URL = "tradeBank/trans/cardBindForPrivateClient.json";//   创建一,本外汇任意一个卡绑定(线上使用)
	public static final String CARD_BIND_COMPANY_URL = "tradeBank/trans/cardBindForCorpClient.json";//  创建一,对公外汇卡绑定(线上使用)
	public static final String CARD_BIND_COMPANY_SUCCESS = "tradeBank/trans/doCardBindForCorpClient.json";//   创建一,对公外汇卡绑定第二步
	public static final String CARD_UNBIND_URL = "tradeBank/trans/unbindCardOnLine.json";//解绑申请
	public static final String BIND_CARD_SUCCESS = "tradeBank/trans/doCardBindForPrivateClient.json";//      创建一,本外汇任意一个卡绑定第二步
	/**
	 * This pair breaks the usual naming order: the first path has the do prefix and a BindMode1
	 * suffix, and its second step, cardBindForPrivateClientPwd.json, has no do prefix.
	 */
	public static final String BIND_CARD_CHONGZHI = "tradeBank/trans/doCardBindForPrivateClientBindMode1.json";//创建一,本外汇任意一个卡绑定重置金额
	public static final String BIND_CARD_CHONGZHI_SUCCESS = "tradeBank/trans/cardBindForPrivateClientPwd.json";//创建一,本外汇任意一个卡绑定重置金额第二步
	public static final String CARD_UNBIND_SUCCESS_URL = "tradeBank/trans/doUnbindCardOnLine.json";//解绑申请第二步支付密码解绑
	public static final String TRANSFEREE_URL = "tradeBank/trans/transferApplyByCust.json";//转让申请交易
	public static final String TRANSFEREE_SUCCESS_URL = "tradeBank/trans/doTransferApplyByCust.json";//转让申请交易第二步
	public static final String WITH_DRAW_CASH_URL = "tradeBank/trans/withdrawCashApplyByCust.json";//提现申请交易
	public static final String WITH_DRAW_CASH_SUCCESS = "tradeBank/trans/doWithdrawCashApplyByCust.json";//提现申请交易第二步
	public static final String TRANSACTION_CANCEL_URL = "tradeBank/trans/cancelApplyByCust.json";//交易撤销申请第一步
	public static final String TRANSACTION_CANCEL_SUCCESS_URL = "tradeBank/trans/doCancelApplyByCust.json";//交易撤销申请第二步
	public static final String CREATE_ACCOUNT_PERSONAL_URL = 
			"tradeBank/trans/createAccountByCust.json";//创建电子账号（个人）第一步
	public static final String CREATE_ACCOUNT_COMPANY_RUL = 
			"tradeBank/trans/createAccountByCust.json";//创建电子账号（企业）第一步
	public static final String CREATE_ACCOUNT_PERSONAL_SUCCESS_URL = "tradeBank/trans/doCreateAccountByCust.json";//创建电子账号（个人）第二步
	public static final String CREATE_ACCOUNT_COMPANY_SUCCESS_URL = "tradeBank/trans/doCreateAccountByCust.json";//创建电子账号（企业）第二步
	public static final String TRANS_APPLY_URL = "tradeBank/trans/transApplyByCust.json";//交易申请
	/**
	 * Despite its identical line comment, this is the do-prefixed second step of TRANS_APPLY_URL.
	 */
	public static final String TRANS_APPLY_SUCCESS_URL = "tradeBank/trans/doTransApplyByCust.json";//交易申请
	public static final String GET_BRANCH_URL = "tradeBank/trans/queryBranchListByCityIdAction.json";//查询开户机构列表接口
	public static final String GET_PLAINTEXT_TIME_OUT = "网络超时，请您再试一次！";
	public static final String TIME_OUT = "网络超时";
	/**
	 * Unlike TIME_OUT and GET_PLAINTEXT_TIME_OUT, this message tells the user that the result of
	 * the trade is unknown and must be checked on the web side before going on.
	 */
	public static final String CONNECTION_TIME_OUT = "网络超时，交易结果未知，请前往网页端查询后再进行后续操作！";
	public static final String NO_INTERNET = "当前无网络，请您联网！";
	public static final String NOT_NULL_REALNAME = "您还没有输入真实姓名！";
	public static final String NOT_NULL_IDCODE = "您还没有输入证件号码！";
	public static final String NOT_NULL_MOBILE = "您还没有输入手机号码！";
	public static final String NOT_NULL_EMAIL = "您还没有输入常用邮箱！";
	public static final String NOT_NULL_CLIENT_NAME = "您还没有输入公司名称！";
	public static final String NOT_NULL_COMPANY_ID_CODE = "您还没有输入企业证件代码！";
	public static final String NOT_NULL_REPR_NAME = "您还没有输入法人姓名！";
	public static final String NOT_NULL_REPR_IDCODE = "您还没有输入法人证件号码！";
	public static final String NOT_NULL_REPR_IDTYPE = "您还没有选择法人证件类型！";
	public static final String NOT_NULL_SMS = "您还没有输入短信验证码！";
	public static final String BIND_CARD_GET_BANKINFO = "tradeBank/trans/queryBankInfoAction.json";//  查询用户绑定的银行卡信息
	public static final String BIND_CARD_GET_BANKBRANCH = "tradeBank/trans/fetchOrgan.json";
	/**
	 * Values among the TO_ codes are not unique. For example, 6 is both TO_TRANSFEREE and
	 * TO_SMS_START_FRONT, and 12 is both TO_NET_TIMEOUT and TO_CREATE_ACCOUNT_COMPANY_SUCCESS. Two
	 * constants cannot be told apart by value alone.
	 */
	public final static int TO_NET_TIMEOUT = 12;
	public final static int TO_TRANSFEREE = 6;
	public final static int TO_SMS_START_FRONT = 6;
	public final static int TO_INVESTMENT = 5;
	public final static int TO_RECHARGE = 4;
	public final static int TO_CARD_BIND = 2;
	public final static int TO_CARD_UNBIND = 3;
	public final static int TO_CARD_BIND_COMPANY = 9;
	public final static int TO_CARD_BIND_COMPANY_SUCCESS = 21;
	public final static int TO_WITH_DRAW_CASH = 8;
	public final static int TO_TRANSCATION_CANCEL = 7;
	/**
	 * The two account-creation codes are 0 and 1, the same values as the BACKCODE group's absent 0
	 * and BACKCODESUCCESS.
	 */
	public final static int TO_CREATE_ACCOUNT_PERSONAL = 0;// 创建电子账号（个人）
	public final static int TO_CREATE_ACCOUNT_COMPANY = 1;  // 创建电子账号（企业）
	public final static int TO_CREATE_ACCOUNT_PERSONAL_SUCCESS = 11;
	public final static int TO_CREATE_ACCOUNT_COMPANY_SUCCESS = 12;
	/**
	 * This equals TO_TRANSCATION_CANCEL (7). Likewise TO_SMS_TIMEOUT (8) equals TO_WITH_DRAW_CASH.
	 */
	public final static int TO_SMS_START = 7;
	/**
	 * 18 is also TO_TRANSCATION_SUCCESS.
	 */
	public final static int TO_SMS_TIMEOUT_FIRST = 18;
	public static final int REQUESTCODE = 4;
	/**
	 * 11 is also TO_CREATE_ACCOUNT_PERSONAL_SUCCESS.
	 */
	public final static int TO_SMS_SPEAK_REQUEST = 11;// 开始请求语音验证码
	public final static int TO_SMS_TIMEOUT = 8;
	public final static int TO_CARD_BIND_SUCCESS = 13;// 绑卡回调第二步 
	public final static int TO_CARD_UNBIND_SUCCESS = 14;
	public final static int TO_RECHARGE_SUCCESS = 15;
	public final static int TO_INVESTMENT_SUCCESS = 16;
	public final static int TO_TRANSFEREE_SUCCESS = 17;
	public final static int TO_TRANSCATION_SUCCESS = 18;
	public final static int TO_WITH_DRAW_CASH_SUCCESS = 19;
	public final static int TO_FAILURE = 20;
	/**
	 * 13 is also TO_CARD_BIND_SUCCESS.
	 */
	public final static int TO_UPPAY_MODE = 13;
	/**
	 * 116 and 117 are also BATCHTRANFERTRADE and INVESTFUND.
	 */
	public final static int TO_UPPAY_GET_REQUESTPHONE_SUCCESS = 116;
	public final static int TO_UPPAY_GET_REQUESTPHONE_FAIL = 117;

	// 开户卡常量开始
	public final static int TO_SELECT_OPENBTANCH = 14;
	/**
	 * Together with TO_SELECT_OPENBTANCH (14), this 15 repeats TO_CARD_UNBIND_SUCCESS (14) and
	 * TO_RECHARGE_SUCCESS (15).
	 */
	public static final int TO_SELECT_OPENBTANCH_SUCCESS = 15;

	/**
	 * The codes from 101 to 117 run one by one without gaps. The one exception is
	 * CREATEPASSWORDPUB, which sits at 122.
	 */
	public final static int OPENACCOUNT = 101;

	public final static int OPENCOMPANYACCOUNT = 102;
	// 卡绑定
	public final static int BINDCARD = 103;
	public final static int BINDCARDCOMPANY = 104;//104 创建一,对公外汇卡绑定
	// 去绑卡
	public final static int NOTBINDCARD = 105;

	// 交易常量开始
	public final static int RECHARGE = 106;// 充值|交易申请|投资申请交易
	public final static int INVESTMENT = 107;// 投资申请交易
	public final static int ASSGINS = 108;// 转让申请交易(线上)
	public final static int TRANSACTIONUNDO = 109;// 交易撤销申请
	public final static int DRAWCASH = 110;// 提现申请
	public final static int AUCTIONPROTOCOL = 111;//分账协议申请

	// 创建密码
	public final static int CREATEPASSWORDPRI = 112;// 创建个人密码
	/**
	 * Its line comment describes a password reset, even though the constant name reads as a
	 * create-password code.
	 */
	public final static int CREATEPASSWORDPUB = 122;//重置密码第一步

	// 查询交易状态
	public final static int TRANSAPPLY = 113;// 交易申请查询
	public final static int TRANSSUCCESS = 114;// 交易成功
	public final static int TRANSFAIL = 115;// 交易失败
	public final static int BATCHTRANFERTRADE = 116;//批量转账交易
	public final static int INVESTFUND = 117;//基金申购

	/**
	 * These six codes take consecutive values from 273 to 278, in first-step and second-step
	 * pairs.
	 */
	public final static int TO_AUCTION_PROTOCOL = 273;
	public final static int TO_AUCTION_PROTOCOL_SUCCESS = 274;
	public final static int TO_CREATE_PASSWROD = 275;
	public final static int TO_CREATE_PASSWORD_SUCCESS = 276;
	public final static int TO_TRANS_APPLY = 277;
	public final static int TO_TRANS_APPLY_SUCCESS = 278;

	/**
	 * The open-branch list codes run from 1101 to 1105. Only REFRESH and LOAD get a matching
	 * COMPLETE code; INIT has none.
	 */
	public final static int GET_OPENBRANCH_INIT = 1101;
	public final static int GET_OPENBRANCH_REFRESH = 1102;
	public final static int GET_OPENBRANCH_LOAD = 1103;

	public final static int GET_OPENBRANCH_LOAD_COMPLETE = 1104;
	public final static int GET_OPENBRANCH_REFRESH_COMPLETE = 1105;
	public final static int FIND_PWD_FUNINFO_INIT = 1130;



	/**
	 * The three BACKCODE values also occur among the TO_ codes (1, 2 and 3), so they only have
	 * meaning where a result of this kind is expected.
	 */
	public final static int BACKCODESUCCESS = 1;
	public final static int BACKCODEFAIL = 2;
	public final static int BACKCODECANCEL = 3;

	/**
	 * This field is not final: any class may change it, and a change affects the whole process.
	 */
	public static boolean isRunning = true;

	/**
	 * PERR and MERR are not final, so although they look like constants, any class can reassign
	 * them.
	 */
	public static String PERR = "PERR";
	public static String MERR = "MERR";
	
	/**
	 * ISDEBUG is a Boolean wrapper, not a primitive, so it can hold null.
	 */
	public static Boolean ISDEBUG = false;
	
	/**
	 * Passing null stores null, and any later unboxing of ISDEBUG would then throw a
	 * NullPointerException.
	 */
	public static void setLogIsShow(Boolean isDebug){
		ISDEBUG = isDebug;
	}

}
