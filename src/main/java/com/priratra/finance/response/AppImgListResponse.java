/*
 * Carries a list of image items in data.img_list, parsed from the server response.
 */
package com.priratra.finance.response;

import com.priratra.finance.data.ImgItemData;

import java.util.ArrayList;

public class AppImgListResponse extends BaseResponse {
	private static final long serialVersionUID = 239815052251791374L;

	public Data data;

	public class Data {
		public ArrayList<ImgItemData> img_list;
	}
}
