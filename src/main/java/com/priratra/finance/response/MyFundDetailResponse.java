package com.priratra.finance.response;

public class MyFundDetailResponse extends BaseResponse {
	public Data data;

	public class Data {
		public int onSale; //是否可售 ：1(可售)；2(不可售)
		public int fundStatus;//基金状态：0 正在交易；1 暂停交易；2 暂停申购；3 暂停赎回
		public String redempStatus;
		public String fundabbrev;//基金名称
		public String  assetsPurchase;//待确认交易金额	
		public String lastUpdateTime;//最后更新时间	
		/**
		 * Amounts and shares are strings; parse them before any arithmetic.
		 */
		public String sharesRedemp;//可赎回份额	
		public String usableYesterday;//昨日可用资产
		public String assets;//当前总资产
		public String unpaid;//待收回写交易金额	
		public String fundcode;//基金代码
		public String profitYesterday;//昨日收益
		public String nav;//最新净值
		public String bankname;//支出银行卡名称
		public String card;//支出银行卡卡号	后四位
		public String invest;//累计投资金额	
		public String profit;//累计收益	
		public String profit10k;//万份收益	
		public String income;//累计提现金额	
		public String shares;//持有份数	
		public String profitDate;//累计收益的计算日期

		/**
		 * Only 1 counts as on sale; 2 and any other value, including the default 0, read as not on
		 * sale.
		 */
		public boolean isOnSale() {
			return 1 == onSale;
		}
	}
}
