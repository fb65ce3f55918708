/*
 * Message detail payload listed through LiteList. getAll returns the raw list of MessageDetailItem
 * and size counts it, and both require info_detail_list to be non-null.
 */
package com.priratra.finance.response;

import java.util.List;

public class MessageDetailResponse extends BaseResponse implements LiteList {

	public Data data;

	public static class Data {
		public List<MessageDetailItem> info_detail_list;

		public static class MessageDetailItem {
			public String id;
			public String type;
			public String innerMailType;
			public String title;
			public String date;
			public String content;
		}
	}

	@Override
	public List getAll() {
		return data.info_detail_list;
	}

	@Override
	public int size() {
		return data.info_detail_list.size();
	}
}
