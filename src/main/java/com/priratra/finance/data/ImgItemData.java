/*
 * Image item holding title, link and image address plus an ImageView reference.
 */
package com.priratra.finance.data;

import android.widget.ImageView;

import com.priratra.finance.utils.JsonParseable;

import java.io.Serializable;

public class ImgItemData implements JsonParseable, Serializable {
	public String title;
	public String url;
	public ImageView image;
	public String imgAddress;
}
