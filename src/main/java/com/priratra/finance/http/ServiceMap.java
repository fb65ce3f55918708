/*
 * Maps each request type of the app to two things: the service name string that getDesc returns
 * and the BaseResponse subclass that holds its reply. A caller chooses a constant, reads the name
 * through the Enums.IType methods, and calls newResult to get a fresh, empty instance of the
 * matching response class by reflection. Each constant's two fields are final and set once when
 * the enum class loads, so the table never changes at run time. getCode gives the same value for
 * every constant, and two constants share one name, so entries are told apart by identity rather
 * than by code or name.
 */
package com.priratra.finance.http;

import com.priratra.finance.enums.Enums;
import com.priratra.finance.response.AppConfigResponse;
import com.priratra.finance.response.AppImgListResponse;
import com.priratra.finance.response.AssetconfResponse;
import com.priratra.finance.response.AvailableCouponResponse;
import com.priratra.finance.response.BackAccountResponse;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.BindMobileResponse;
import com.priratra.finance.response.CardAuthResponse;
import com.priratra.finance.response.CashBankListResponse;
import com.priratra.finance.response.CashPageResponse;
import com.priratra.finance.response.CheckAppVersionResponse;
import com.priratra.finance.response.CipherResponse;
import com.priratra.finance.response.CouponExchangeResponse;
import com.priratra.finance.response.CouponListResponse;
import com.priratra.finance.response.ExchangeBankBranchListResponse;
import com.priratra.finance.response.ExchangeBankListResponse;
import com.priratra.finance.response.ExchangeBankProvinceResponse;
import com.priratra.finance.response.ExchangeBuyValidateResponse;
import com.priratra.finance.response.ExchangeCardResponse;
import com.priratra.finance.response.ExchangeDetailResponse;
import com.priratra.finance.response.ExchangeLendersResponse;
import com.priratra.finance.response.ExchangeListResponse;
import com.priratra.finance.response.ExchangeSmsCodeResponse;
import com.priratra.finance.response.FeedbackResponse;
import com.priratra.finance.response.FinanceIndexResponse;
import com.priratra.finance.response.FinancePlanDetailResponse;
import com.priratra.finance.response.FinancePlanExitDetailResponse;
import com.priratra.finance.response.FinancePlanExitResponse;
import com.priratra.finance.response.FinancePlanLendersResponse;
import com.priratra.finance.response.FinancePlanListResponse;
import com.priratra.finance.response.FinancePlanPayPageResponse;
import com.priratra.finance.response.FundAccountsInfoResponse;
import com.priratra.finance.response.FundBankListResponse;
import com.priratra.finance.response.FundCardResponse;
import com.priratra.finance.response.FundDetailResponse;
import com.priratra.finance.response.FundEarningsResponse;
import com.priratra.finance.response.FundHistoryNetValueResponse;
import com.priratra.finance.response.FundKdataResponse;
import com.priratra.finance.response.FundListResponse;
import com.priratra.finance.response.FundManagerResponse;
import com.priratra.finance.response.FundOpenAccountVerifyResponse;
import com.priratra.finance.response.FundOpenResponse;
import com.priratra.finance.response.FundPurchaseDetailResponse;
import com.priratra.finance.response.FundPurchaseResponse;
import com.priratra.finance.response.FundSellDetailResponse;
import com.priratra.finance.response.FundSellResponse;
import com.priratra.finance.response.FundSelledDetailResponse;
import com.priratra.finance.response.FundSelledListResponse;
import com.priratra.finance.response.FundSetRiskyLevelResponse;
import com.priratra.finance.response.IdcardAuthResponse;
import com.priratra.finance.response.InProcessResponse;
import com.priratra.finance.response.IncomeDetailResponse;
import com.priratra.finance.response.IndAuthResponse;
import com.priratra.finance.response.IndAuthVerifyResponse;
import com.priratra.finance.response.InitCashPwdResponse;
import com.priratra.finance.response.JinPackImgResponse;
import com.priratra.finance.response.KQDynNumResponse;
import com.priratra.finance.response.KQPayDetailResponse;
import com.priratra.finance.response.KQPayResponse;
import com.priratra.finance.response.KQPayStatusResponse;
import com.priratra.finance.response.GetPayUrlResponse;
import com.priratra.finance.response.LoanDetailResponse;
import com.priratra.finance.response.LoanForTransferDetailResponse;
import com.priratra.finance.response.LoanLenderPageResponse;
import com.priratra.finance.response.LoanLenderRecordResponse;
import com.priratra.finance.response.LoanLenderResponse;
import com.priratra.finance.response.LoanListResponse;
import com.priratra.finance.response.LoanTransferBuyResponse;
import com.priratra.finance.response.LoanTransferDetailResponse;
import com.priratra.finance.response.LoanTransferIndexResponse;
import com.priratra.finance.response.LoginResponse;
import com.priratra.finance.response.MessageCipherResponse;
import com.priratra.finance.response.MessageDetailResponse;
import com.priratra.finance.response.MessageListResponse;
import com.priratra.finance.response.MinShengBaseResponse;
import com.priratra.finance.response.MyCardListResponse;
import com.priratra.finance.response.MyFundDetailResponse;
import com.priratra.finance.response.NoviceResponse;
import com.priratra.finance.response.PayInfoResponse;
import com.priratra.finance.response.PointLogResponse;
import com.priratra.finance.response.PreBuyLoanTransferInfoResponse;
import com.priratra.finance.response.PreBuyPlanDetailResponse;
import com.priratra.finance.response.PreInvestSalaryPlanDetailResponse;
import com.priratra.finance.response.PreRsvPlanDetailResponse;
import com.priratra.finance.response.ProvinceCityResponse;
import com.priratra.finance.response.QueryCardverifyResponse;
import com.priratra.finance.response.RegisterFinancePlanResponse;
import com.priratra.finance.response.RegisterSalaryPlanResponse;
import com.priratra.finance.response.ReserveFinancePlanLendersResponse;
import com.priratra.finance.response.ReserveFinancePlanResponse;
import com.priratra.finance.response.SalaryPlanDetailResponse;
import com.priratra.finance.response.SalaryPlanHomePageResponse;
import com.priratra.finance.response.SalaryPlanJoinHistoryResponse;
import com.priratra.finance.response.SalaryPlanListResponse;
import com.priratra.finance.response.SelectCardListResponse;
import com.priratra.finance.response.UPlanRollOverDetailResponse;
import com.priratra.finance.response.UPlanRollOverResponse;
import com.priratra.finance.response.UpdateNicknameResponse;
import com.priratra.finance.response.UploadUserAvatarResponse;
import com.priratra.finance.response.UserCertificationResponse;
import com.priratra.finance.response.UserExchangeAccountResponse;
import com.priratra.finance.response.UserExchangeDetailResponse;
import com.priratra.finance.response.UserExchangeListResponse;
import com.priratra.finance.response.UserFinancePlanListResponse;
import com.priratra.finance.response.UserFullInfoResponse;
import com.priratra.finance.response.UserFundInfoResponse;
import com.priratra.finance.response.UserFundListResponse;
import com.priratra.finance.response.UserInvestInfoResponse;
import com.priratra.finance.response.UserLoanDetailResponse;
import com.priratra.finance.response.UserLoanListResponse;
import com.priratra.finance.response.UserSalaryPlanDetailResponse;
import com.priratra.finance.response.UserSalaryPlanListResponse;
import com.priratra.finance.response.UserSalaryPlanPayInfoResponse;
import com.priratra.finance.response.UserSecurityInfoResponse;
import com.priratra.finance.response.UserUplanDetailResponse;

/**
 * Enums.IType is met with a fixed code and the service name as the description; no other interface
 * state is kept.
 */
public enum ServiceMap implements Enums.IType {

	/**
	 * Declaration order fixes ordinal() and the order of values(), so inserting or moving an entry
	 * changes both for every later constant.
	 */
	EMPTY("", BaseResponse.class),
	AUTHENTICATION("authentication", BaseResponse.class),
	/**
	 * Login and register both yield LoginResponse, so code that handles replies cannot tell these
	 * two apart by result class alone.
	 */
	USER_LOGIN("userLogin", LoginResponse.class),
	USER_REGISTER("userRegister", LoginResponse.class),
	USER_LOGOUT("userLogout", BaseResponse.class),
	USER_SECURITY_INFO("userSecurityInfo", UserSecurityInfoResponse.class),
	/**
	 * This entry and APP_LOADING_IMAGE map to the same AppImgListResponse class.
	 */
	APP_IMG_LIST("AppImgList", AppImgListResponse.class),
    APP_LOADING_IMAGE("AppLoadingImage", AppImgListResponse.class),  //启动界面广告页
	FINANCE_INDEX("FinanceIndex", FinanceIndexResponse.class),
	NOVICE_INDEX("NoviceIndex", NoviceResponse.class),
	/**
	 * Service names mix camel case, capitalised words, lower case and underscores; getDesc returns
	 * each exactly as written here, so case and spelling must be kept when editing.
	 */
	MESSAGE_LIST("message_list", MessageListResponse.class),
	MESSAGE_DETAIL("message_detail", MessageDetailResponse.class),
	MESSAGE_ALL_READ("message_all_read", BaseResponse.class),
	SALARY_PLAN_HOME_PAGE("SalaryPlanHomePage", SalaryPlanHomePageResponse.class),
	SALARY_PLAN_JOIN_HISTORY("SalaryPlanJoinHistory", SalaryPlanJoinHistoryResponse.class),
	SALARY_PLAN_LIST("SalaryPlanList", SalaryPlanListResponse.class),
	/**
	 * This time entry reuses SalaryPlanListResponse, so newResult gives a plan list object here
	 * rather than a class of its own.
	 */
	SALARY_SERVER_TIME("SalaryServerTime", SalaryPlanListResponse.class),
	SALARY_PLAN_DETAIL("SalaryPlanDetail", SalaryPlanDetailResponse.class),
	PRE_INVEST_SALARY_PLAN_DETAIL("PreInvestSalaryPlanDetail", PreInvestSalaryPlanDetailResponse.class),
	REGISTER_SALARY_PLAN("RegisterSalaryPlan", RegisterSalaryPlanResponse.class),
    FINANCE_PLAN_LIST("FinancePlanList", FinancePlanListResponse.class),
    /**
     * SERVER_TIME and EXCHANGE_SERVER_TIME both have the name SERVER_TIME but different reply
     * classes; a loop over values() that matches on getDesc stops here first, since this constant
     * is declared earlier, and never reaches the exchange one.
     */
    SERVER_TIME("SERVER_TIME", FinancePlanListResponse.class),
    FINANCE_PLAN_DETAIL("FinancePlanDetail", FinancePlanDetailResponse.class),
    /**
     * These names are all lower case with no separators, unlike the camel case entries just above.
     */
    PRE_RSV_PLAN_DETAIL("prersvplandetail", PreRsvPlanDetailResponse.class),
    PRE_BUY_PLAN_DETAIL("prebuyplandetail", PreBuyPlanDetailResponse.class),
    /**
     * The name is loanlendpage, not a form of the constant name, so search by this string when
     * tracing the request.
     */
    LOAN_LEND_PAGE_DETAIL("loanlendpage", LoanLenderPageResponse.class),
    LOAN_LIST("LoanList", LoanListResponse.class),
    LOAN_DETAIL("LoanDetail", LoanDetailResponse.class),
    LOAN_TRANSFER_INDEX("loanTransfer_index", LoanTransferIndexResponse.class),
    LOAN_TRANSFER_DETAIL("loanTransfer_detail", LoanTransferDetailResponse.class),
    PRE_BUY_LOAN_TRANSFER_INFO("pre_buy_loanTransfer_info", PreBuyLoanTransferInfoResponse.class),
    BID_LOAN("bid_loan", LoanLenderResponse.class),
    /**
     * The constant carries an EXCHANGE_ prefix but the name UserCertification does not.
     */
    EXCHANGE_USER_CERTIFICATION("UserCertification", UserCertificationResponse.class),
    EXCHANGE_LIST("ExchangeList", ExchangeListResponse.class),
    EXCHANGE_DETAIL("ExchangeDetail", ExchangeDetailResponse.class),
    EXCHANGE_SERVER_TIME("SERVER_TIME", ExchangeListResponse.class),
    EXCHANGE_LENDERS("exchangelenders", ExchangeLendersResponse.class),
    /**
     * EXCHANGE_BUY yields a plain BaseResponse, while its validate and SMS code steps below each
     * have their own reply class.
     */
    EXCHANGE_BUY("exchangebuy", BaseResponse.class),
    EXCHANGE_BUY_VALIDATE("exchangebuyvalidate", ExchangeBuyValidateResponse.class),
    EXCHANGE_SMSCODE("exchangesmscode", ExchangeSmsCodeResponse.class),
    RESERVE_PLAN("reserve_plan", ReserveFinancePlanResponse.class),
    REGISTER_PLAN("register_plan", RegisterFinancePlanResponse.class),
    LOANTRANSFER_BUY("loantransfer_buy", LoanTransferBuyResponse.class),
    CHECK_APPVERSION("check_appversion",CheckAppVersionResponse.class),
    USER_FEEDBACK("UserFeedback", FeedbackResponse.class),
    USER_FULLINFO("UserFullInfo", UserFullInfoResponse.class),
    UPDATE_NICKNAME("updateNickname", UpdateNicknameResponse.class),
    IDCARD_AUTH("idcardAuth", IdcardAuthResponse.class),
    BIND_MOBILE("bindMobile", BindMobileResponse.class),
    /**
     * From here through RESET_CASH_PWD only INIT_CASH_PWD has its own reply class; the mobile
     * check, SMS and cash password steps all yield a plain BaseResponse.
     */
    CHECK_OLD_MOBILE("checkOldMobile", BaseResponse.class),
    INIT_CASH_PWD("initCashPwd", InitCashPwdResponse.class),
    UPDATE_CASH_PWD("updateCashPwd", BaseResponse.class),
    GEN_SMS_CODE("genSmsCode", BaseResponse.class),
    VERTIFY_SMS_CODE("vertifySmsCode", BaseResponse.class),
    CASH_SMS_CODE("cashSmsCode", BaseResponse.class),
    CASH_VERTIFY_SMS_CODE("cashVertifySmsCode", BaseResponse.class),
    RESET_CASH_PWD("resetCashPwd", BaseResponse.class),
    POINT_LOG("pointLog", PointLogResponse.class),
    INCOME_DETAIL("incomeDetail", IncomeDetailResponse.class),
    BACK_ACCOUNT("backAccount", BackAccountResponse.class),
    USER_INVEST_INFO("userInvestInfo", UserInvestInfoResponse.class),
    UPLOAD_USER_AVATAR("uploadUserAvatar", UploadUserAvatarResponse.class),
    LOAN_LENDER_RECORD("loanlenderrecord", LoanLenderRecordResponse.class),
    RESERVE_FINANCE_PLAN_LENDERS("reservefinanceplanlenders", ReserveFinancePlanLendersResponse.class),
    FINANCE_PLAN_LENDERS("financeplanlenders", FinancePlanLendersResponse.class),
    USER_LOAN_LIST("userloanlist", UserLoanListResponse.class),
    LOAN_FOR_TRANSFER_DETAIL("loan_for_transfer_detail", LoanForTransferDetailResponse.class),
    /**
     * LOAN_TRANSFER and CANCEL_TRANSFER share MinShengBaseResponse, so newResult gives the same
     * type for both.
     */
    LOAN_TRANSFER("loan_transfer", MinShengBaseResponse.class),
    CANCEL_TRANSFER("cancel_transfer", MinShengBaseResponse.class),
    USER_FINANCE_PLAN_LIST("userfinanceplanlist", UserFinancePlanListResponse.class),
    APP_CONFIG("appConfig", AppConfigResponse.class),
    MY_CARDLIST("mycardlist", MyCardListResponse.class), // 绑卡列表
    CASH_BANK_LIST("cashBankList", CashBankListResponse.class),
    CASH_PAGE("cashPage", CashPageResponse.class),
    PROVINCE_CITY("provinceCity", ProvinceCityResponse.class), // 省,城市列表
    /**
     * The name is financePay, not derived from the constant.
     */
    FINANCE_PLAN_PAY("financePay", BaseResponse.class), // merchantPlatForm开始投资
    AVAILABLE_COUPON("available_coupon", AvailableCouponResponse.class),
    ALL_COUPON("all_coupon", CouponListResponse.class),
    COUPON_EXCHANGE("coupon_exchange", CouponExchangeResponse.class),
    /**
     * KQ_DYN_NUM and QUICK_PAY_DYN_NUM share KQDynNumResponse, and KQ_CHARGE_STATUS and
     * QUICK_PAY_STATUS share KQPayStatusResponse, so each pair gives one result type for two
     * names.
     */
    KQ_DYN_NUM("kq_dyn_num", KQDynNumResponse.class),
    KQ_CHARGE_STATUS("kq_charge_status", KQPayStatusResponse.class),
    IND_AUTH("indAuth", IndAuthResponse.class),
    IND_AUTH_VERIFY("indAuthVerify", IndAuthVerifyResponse.class),
    GET_MOBILE_CODE("get_mobile_code", BaseResponse.class), // 发送修改登录密码短信验证码 ?
    VERIFY_MOBILE_CODE("verify_mobile_code", BaseResponse.class), // 对短信验证码验证
    RESET_LOGIN_PASSWORD("reset_login_password", BaseResponse.class), // 用手机验证码重置密码
    /**
     * Names beginning my_auto_invest map to the UserSalaryPlan reply classes, so the constant, the
     * name and the class each use a different word.
     */
    USER_AUTO_INVEST_LIST("my_auto_invest", UserSalaryPlanListResponse.class),
    USER_AUTO_INVEST_DETAIL("my_auto_invest_detail", UserSalaryPlanDetailResponse.class),
    USER_AUTO_INVEST_PAY_INFO("my_auto_invest_pay_info", UserSalaryPlanPayInfoResponse.class),
    /**
     * Salary_Plan_Pay is written in mixed case unlike the other constants and must be referenced
     * exactly so; its reply class is InProcessResponse.
     */
    Salary_Plan_Pay("salary_plan_pay", InProcessResponse.class),
    PAY_INFO("pay_info", PayInfoResponse.class),
    /**
     * The constant says QUERY_CARD_VERIFY but the name is card_auth_verify, which shares the
     * card_auth prefix with the entry below.
     */
    QUERY_CARD_VERIFY("card_auth_verify", QueryCardverifyResponse.class),
    CARD_AUTH("card_auth", CardAuthResponse.class),
    /**
     * The names are renew_detail and renew, while the reply classes use RollOver, so all three
     * words refer to this same pair of entries.
     */
    UPLAN_REREW_DETAIL("renew_detail", UPlanRollOverDetailResponse.class),
    UPLAN_RENEW("renew", UPlanRollOverResponse.class),
    FINANCE_PLAN_EXIT_DETAIL("finance_plan_exit_detail", FinancePlanExitDetailResponse.class),
    FINANCE_PLAN_EXIT("finance_plan_exit", FinancePlanExitResponse.class),
    USER_UPLAN_DETAIL("user_uplan_detail", UserUplanDetailResponse.class),
    USER_LOAN_DETAIL("user_loan_detail", UserLoanDetailResponse.class),
    FUND_BANKLIST("fund_bank_list", FundBankListResponse.class),
    FUND_OPEN_ACCOUNT_VERIFY("fund_open_account_verify", FundOpenAccountVerifyResponse.class),
    FUND_OPEN_ACCOUNT("fund_open_account", FundOpenResponse.class),
    FUND_SET_RISKY_LEVEL("fund_set_risky_level", FundSetRiskyLevelResponse.class),
    EXCHANGE_SET_RISKY_LEVEL("exchange_set_risky_level", FundSetRiskyLevelResponse.class),  // 设置风险级别接口为了和基金的区分开来,响应和基金一样
    FUND_PURCHASE_DETAIL("fund_purchase_detail", FundPurchaseDetailResponse.class),
    FUND_PURCHASE("fund_purchase", FundPurchaseResponse.class),
    FUND_SELL_DETAIL("fund_sell_detail", FundSellDetailResponse.class),
    FUND_SELL("fund_sell", FundSellResponse.class),
    FUND_HISTORY_NET_VALUE("fund_history_net_value", FundHistoryNetValueResponse.class),
    FUND_LIST("fund_list", FundListResponse.class),
    FUND_SELLED_LIST("fund_selled_list", FundSelledListResponse.class),
    FUND_SELLED_DETAIL("fund_selled_detail", FundSelledDetailResponse.class),
    MY_FUND_DETAIL("my_fund_detail", MyFundDetailResponse.class),
    FUND_DETAIL("fund_detail", FundDetailResponse.class),
    FUND_KDATA("fund_kdata", FundKdataResponse.class),
    FUND_EARNINGS("fund_earnings", FundEarningsResponse.class),
    ASSETCONF("assetconf", AssetconfResponse.class),
    USER_FUND_LIST("user_fund_list", UserFundListResponse.class),
    USER_FUND_INFO("user_fund_info", UserFundInfoResponse.class),
    FUND_MANAGER("fund_manager",FundManagerResponse.class),
    FUND_CARD("fund_card",FundCardResponse.class), // 基金绑卡列表
    /**
     * OPEN_MINSHENG_ACCOUNT and CMBC_BIND_CARD share MessageCipherResponse, and CMBC_RECHARGE and
     * MS_CASH share CipherResponse, so each pair yields one result type.
     */
    OPEN_MINSHENG_ACCOUNT("open_minsheng_account", MessageCipherResponse.class),
    CMBC_BIND_CARD("cmbc_bind_card", MessageCipherResponse.class), // 民生绑卡
    CMBC_RECHARGE("cmbc_recharge", CipherResponse.class),  // 民生充值
    MS_CASH("ms_cash",CipherResponse.class), // 提现
    CONTRACT_AGREE("contract_agree", BaseResponse.class), // 基金协议
    FUND_ACCOUNTS_INFO("fund_accounts_info", FundAccountsInfoResponse.class),
    USER_EXCHANGE_LIST("user_exchange_list", UserExchangeListResponse.class),
    /**
     * The constant ends in ACCOUNT but the name is user_exchange_info.
     */
    USER_EXCHANGE_ACCOUNT("user_exchange_info", UserExchangeAccountResponse.class),
    EXCHANGE_CARD("exchange_card", ExchangeCardResponse.class),
    USER_EXCHANGE_DETAIL("user_exchange_detail", UserExchangeDetailResponse.class),
    EXCHANGE_BANK_LIST("exchange_bank_list", ExchangeBankListResponse.class),  // 银行卡列表
    EXCHANGE_BANK_PROVINCE("exchange_bank_province", ExchangeBankProvinceResponse.class),  // 银行(省列表)
    EXCHANGE_BANK_BRANCH_LIST("exchange_bank_branch_list", ExchangeBankBranchListResponse.class), // 银行(支行列表)
    USER_INFO_REGISTRY("user_info_registry", BaseResponse.class),
    PUSH_LOG("push_log", BaseResponse.class), // 推送统计
    JIN_PACK_IMG("jin_pack_img", JinPackImgResponse.class),
    FINANCE_PLAN_PAY_PAGE("finance_plan_pay_page", FinancePlanPayPageResponse.class),
    /**
     * The name select_carlist and the constant keep that spelling, while the reply class is
     * SelectCardListResponse.
     */
    SELECT_CARLIST("select_carlist", SelectCardListResponse.class),
    /**
     * The four quick_pay entries reuse the KQ reply classes, two of them shared with the KQ
     * entries above.
     */
    QUICK_PAY_DETAIL("quick_pay_detail", KQPayDetailResponse.class),
    QUICK_PAY_DYN_NUM("quick_pay_dyn_num", KQDynNumResponse.class),
    QUICK_PAY("quick_pay", KQPayResponse.class),
    QUICK_PAY_STATUS("quick_pay_status", KQPayStatusResponse.class),
    /**
     * PAY yields GetPayUrlResponse, a class whose name differs from both the constant and the name
     * pay.
     */
    PAY("pay", GetPayUrlResponse.class),
    /**
     * The lone semicolon closes the constant list after a trailing comma, so a new entry can be
     * added above it by copying one line.
     */
    ;

	/**
	 * Service name, returned unchanged by getDesc.
	 */
	private final String mType;
	/**
	 * The bound makes the compiler reject any class here that does not extend BaseResponse, so
	 * every object newResult creates is a BaseResponse.
	 */
	private final Class<? extends BaseResponse> mClazz;

	/**
	 * Runs once per constant while the enum class initialises; enum constructors cannot be called
	 * from elsewhere.
	 */
	private ServiceMap(String type, Class<? extends BaseResponse> clazz) {
		mType = type;
		mClazz = clazz;
	}

	/**
	 * Returns the class object itself, which newResult instantiates; callers can also use it to
	 * compare reply types.
	 */
	public Class<? extends BaseResponse> getClazz() {
		return mClazz;
	}

	@Override
	public int getCode() {
		// Every constant returns -1, so the code cannot identify an entry.
		return -1;
	}

	@Override
	public String getDesc() {
		// Returns mType as the IType description, so any code reading descriptions sees the
		// service name.
		return mType;
	}

	/**
	 * T is taken from the caller's context and cast unchecked, so assigning USER_LOGIN.newResult()
	 * to a LoginResponse works, while assigning it to, say, a FundListResponse compiles but fails
	 * with ClassCastException at that assignment.
	 */
	public <T extends BaseResponse> T newResult() throws IllegalAccessException,
			InstantiationException {
		// Class.newInstance needs an accessible no-argument constructor on the mapped class;
		// without one it throws InstantiationException or IllegalAccessException, which are passed
		// to the caller.
		return (T) getClazz().newInstance();
	}
}
