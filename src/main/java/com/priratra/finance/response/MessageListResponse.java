/*
 * Inbox list payload. getAll and size both read data.information_list, which must be non-null. The
 * data holder and its items implement JsonParseable, unlike the detail response.
 */
package com.priratra.finance.response;

import com.priratra.finance.utils.JsonParseable;

import java.util.List;

public class MessageListResponse extends BaseResponse implements LiteList {
	public Data data;
	
	public static class Data implements JsonParseable{
		public List<MessageListItem> information_list;
		
		public static class MessageListItem implements JsonParseable {
			public String id;			
			public String type;		
			public String innerMailType;	
			public String title;
			public String date;
			/**
			 * The read state arrives as a string, not a boolean.
			 */
			public String isRead;
			public String content;
			public String shortContent;
		}
	}

	@Override
	public List getAll() {
		return data.information_list;
	}

	@Override
	public int size() {
		return data.information_list.size();
	}
}
