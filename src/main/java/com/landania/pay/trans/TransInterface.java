package com.landania.pay.trans;

import android.app.Activity;

/**
 * sdk暴露的接口,保证在activity中调用
 */
public interface TransInterface {

	/** 开户 */
	public void openAccount(Activity activity, String alipputestval);

	/** 开企业开户 */
	public void openCompanyAccount(Activity activity, String alipputestval);

	/** 绑定付款卡 */
	public void bindCard(Activity activity, String alipputestval);

	/** 不绑卡支付协议 */
	public void notBindCard(Activity activity, String alipputestval);

	/** 绑卡企业开户 */
	public void bindCardCompany(Activity activity, String alipputestval);

	/** 充值 */
	public void reCharge(Activity activity, String alipputestval);

	/** 创设密码 */
	public void createPassword(Activity activity, String alipputestval);

	/** 提现 */
	public void drawCash(Activity activity, String alipputestval);

	/** 批量转账 */
	public void batchTranfer(Activity activity, String alipputestval);

	/** 交易撤销 */
	public void transactionUndo(Activity activity, String alipputestval);

	/** 投资不充值 */
	public void investment(Activity activity, String alipputestval);

	/** 资产创设 */
	public void assgins(Activity activity, String alipputestval);

	/** 投资并充值 */
	public void investFund(Activity activity, String alipputestval);

	/** 交易申请接口 */
	public void transApply(Activity activity, String alipputestval);

	/** 选择运行的服务 */
	public void SelectRunServer(Activity activity, String alipputestval);
	
	
	/** 对购人和持有人自动投资 */
	public void auctionProtocol(Activity activity, String alipputestval);
		
	/**
	 * 获取build version
	 */
	public String getBuildVersion();

}
