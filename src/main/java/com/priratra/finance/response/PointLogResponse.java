/*
 * Points history list. getAll and size both read data.pointLog_list, so data and the list must be
 * non-null before either call.
 */
package com.priratra.finance.response;

import com.priratra.finance.data.PointLog;

import java.util.List;

public class PointLogResponse extends BaseResponse implements LiteList {
	private static final long serialVersionUID = -1299971065472896976L;

	public Data data;
	
	public class Data {
		public List<PointLog> pointLog_list;
	}

	@Override
	public List getAll() {
		return data.pointLog_list;
	}

	@Override
	public int size() {
		return data.pointLog_list.size();
	}
}
