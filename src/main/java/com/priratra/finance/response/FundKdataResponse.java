/*
 * Holds chart data for one fund: a point list with x and y as text plus max and min values, and
 * alongside it period rank and rate figures, seven-day rate, profit10k and type.
 */
package com.priratra.finance.response;

import java.util.ArrayList;

public class FundKdataResponse extends BaseResponse {

	public Data data;


	public class Data {
		/** 基金的所有数据 */
		public KdataAll kdata;

		/**
		 * 历史七日最高左右年化率
		 */
		public String rankMonth;

		/**
		 * 历史一个月最高左右年化率
		 */
		public String rateMonth;

		/**
		 * 历史三个月最高左右年化率
		 */
		public String rankSeason;

		/**
		 * 历史三个月最高左右年化率
		 */
		public String rateSeason;

		/**
		 * 历史半年最高左右年化率
		 */
		public String rankHalfYear;

		/**
		 * 历史半年最高左右年化率
		 */
		public String rateHalfYear;

		/**
		 * 历史一年最高左右年化率
		 */
		public String rankYear;

		/**
		 * 历史一年最高左右年化率
		 */
		public String  rateYear;
		/**
		 * 七日年化收益率(%)（账户日）
		 */
		public String rate7day;

		public String profit10k;

		/**
		 * 基金的类型
		 */
		public String type;

		public class KdataAll {

			/** 基金的折线图数据list */
			public ArrayList<Kdata> list;
			/** 基金 最大值 */
			public String maxvalue;
			/** 基金最小值 */
			public String minvalue;

			/**
			 * One chart point; both coordinates are strings, so plotting code must parse them.
			 */
			public class Kdata {

				/** 基金的折线图坐标x */
				public String x;
				/** 基金的折线图坐标y */
				public String y;

			}

		}

	}
}
