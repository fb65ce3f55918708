/*
 * Holds a fund's earnings series: entries of profit with a date as a long, plus the largest and
 * smallest profit values.
 */
package com.priratra.finance.response;

import java.util.ArrayList;

public class FundEarningsResponse extends BaseResponse {

	public Data data;

	public class Data {
		/**
		 * 基金最大收益
		 */
		public double max;

		/**
		 * 基金最小收益
		 */
		public double min;

		public ArrayList<EarningsList> earningsList;

		public class EarningsList {

			/**
			 * 收益
			 */
			public double profit;

			/**
			 * 日期
			 */
			public long date;
		}

	}

}
