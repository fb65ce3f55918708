package com.priratra.finance.response;

import com.priratra.finance.data.LoanBrief;

/**
 * Loan detail built on BaseLoanDetailResponse.
 */
public class LoanDetailResponse extends BaseLoanDetailResponse {

	private static final long serialVersionUID = 4921994507743551784L;
	public Data data;

	/**
	 * CreditInfo flags are "Y" or "N" strings, so compare them with equals.
	 */
	public class Data {

		/**
		 * LoanBrief plus repayment fields. Amounts are doubles and need rounding for display.
		 */
		public class LoanVo extends LoanBrief{
			/**
			 * 每月还款
			 */
			public double surplusAmount;

			/** 借款期限 */
			public int leftMonths;

			/**
			 * 保障方式
			 */
			public String allProtected;

			/**
			 * 还款方式
			 */
			public String repaymentType;
		}

		/**
		 * Empty subclass, so Data's fields use types nested in this response while keeping all
		 * base fields.
		 */
		public class UserVo extends BaseLoanDetailResponse.UserVo{
		}

		/**
		 * Empty subclass for the same reason as UserVo.
		 */
		public class UserLoanRecord extends BaseLoanDetailResponse.UserLoanRecord {
		}

		/** 债权详情有关的 */
		public LoanVo loanVo;

		/** 用户有关信息 */
		public UserVo userVo;

		/** 认证信息 */
		public CreditInfo creditInfo;

		/** 是否有记录 如果有记录 就加载这个 */
		public UserLoanRecord userLoanRecord;

		/** 参加人次 */
		public int joinCount;

        // 剩余时间
        public String remainTime;

		/** 待还金额 */
		public double unRepaid;

        /**
         * 已逾期未还
         */
        public double inRepayPenalFee;

        /**
         * 每个月待还的本息
         */
        public double monthAmount;

        /**
         * 协议地址
         */
        public String agreementUrl;

		/**
		 * 认证信息
		 */
		public class CreditInfo {

			/**
			 * 信邦账户(Y: 已认证 N: 未认证)
			 */
			public String sns;
			/**
			 * 信邦手机(Y: 已认证 N: 未认证)
			 */
			public String mobile;

			/**
			 * 身份认证(Y: 已认证 N: 未认证)
			 */
			public String identification;
			/**
			 * 手机认证(Y: 已认证 N: 未认证)
			 */
			public String mobileAuth;
			/**
			 * 学历认证(Y: 已认证 N: 未认证)
			 */
			public String graduation;
			/**
			 * 居住认证(Y: 已认证 N: 未认证)
			 */
			public String residence;
			/**
			 * 信邦认证(Y: 已认证 N: 未认证)
			 */
			public String credit;
			/**
			 * 房产认证(Y: 已认证 N: 未认证)
			 */
			public String house;
			/**
			 * 邮箱认证(Y: 已认证 N: 未认证)
			 */
			public String account;
			/**
			 * 家庭情况(Y: 已认证 N: 未认证)
			 */
			public String marriage;
			/**
			 * 现场审核(Y: 已认证 N: 未认证)
			 */
			public String fieldAudit;
			/**
			 * 工作认证(Y: 已认证 N: 未认证)
			 */
			public String work;

			/**
			 * 视频认证(Y: 已认证 N: 未认证)
			 */
			public String video;

			/**
			 * 头像认证(Y: 已认证 N: 未认证)
			 */
			public String album;

			/**
			 * 车产认证(Y: 已认证 N: 未认证)
			 */
			public String car;

			/**
			 * 微链认证(Y: 已认证 N: 未认证)
			 */
			public String weibo;

			/**
			 * 工行网银 认证(Y: 已认证 N: 未认证)
			 */
			public String titles;

			/**
			 * 子女信息 认证(Y: 已认证 N: 未认证)
			 */
			public String child;
			/**
			 * 截取的通话记录 认证(Y: 已认证 N: 未认证)
			 */
			public String mobileReceipt;
			/**
			 * 收入负债 认证(Y: 已认证 N: 未认证)
			 */
			public String incomeDuty;

			/**
			 * 身份认证
			 */
			public String sdrz;

			/**
			 * 渐冠担保
			 */
			public String jgdb;

		}
	}

}
