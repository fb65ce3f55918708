/*
 * List of bound bank cards exposed through LiteList. getAll returns data.card_list and size counts
 * it, so data and the list must be non-null.
 */
package com.priratra.finance.response;

import com.priratra.finance.data.MinShengCardVo;

import java.util.ArrayList;
import java.util.List;

public class MyCardListResponse extends BaseResponse implements LiteList {
	private static final long serialVersionUID = -3015681184910740747L;

	public Data data;
	
	public static class Data {
		public String my_bank_status;
		public String card_bind_flag;
		public ArrayList<MinShengCardVo> card_list;
	}
	
	@Override
	public List getAll() {
		return data.card_list;
	}

	@Override
	public int size() {
		return data.card_list.size();
	}
}
