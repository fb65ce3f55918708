/*
 * Carries the province and city list as IndexableProvinceCity entries in data.province_city, with
 * no accessors.
 */
package com.priratra.finance.response;

import com.priratra.finance.data.IndexableProvinceCity;

import java.util.ArrayList;

public class ProvinceCityResponse extends BaseResponse {
	private static final long serialVersionUID = 529983360249901772L;
	
	public Data data;
	
	public class Data {
		
		public ArrayList<IndexableProvinceCity> province_city;
		
	}

}
