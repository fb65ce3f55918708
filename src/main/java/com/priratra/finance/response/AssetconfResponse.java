/*
 * Describes an asset breakdown: a market value, named asset entries as name/value pairs, and stock
 * holdings with code, name, quantity, value and ratio, all kept as strings.
 */
package com.priratra.finance.response;

import java.util.ArrayList;

public class AssetconfResponse extends BaseResponse {

	public Data data;

	public class Data {
		public String marketValue;
		public ArrayList<AssetsConf> assetsConf;
		public ArrayList<Stocks> stocks;
		
		public class Stocks{
			public String stockCode;
			public String stockName;
			public String holdingNum;
			public String holdingVal;
			public String navRatio;			
		}
		
		public class AssetsConf {
			public String name;
			public String value;
		}
	}
}
