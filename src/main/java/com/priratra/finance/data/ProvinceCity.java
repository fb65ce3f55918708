/*
 * Pairs a province name with its city names as plain strings.
 */
package com.priratra.finance.data;

import com.priratra.finance.utils.JsonParseable;

import java.util.ArrayList;

public class ProvinceCity implements JsonParseable {

	private static final long serialVersionUID = 7797321815254634069L;

	public String name;
	public ArrayList<String> citys;
}
