/*
 * Groups IndexableCity entries under one initials string in the cities list.
 */
package com.priratra.finance.data;

import com.priratra.finance.utils.JsonParseable;

import java.util.ArrayList;

public class CityGroup implements JsonParseable {
	
    private static final long serialVersionUID = 7797321815254634069L;
    public String initials;
	public ArrayList<IndexableCity> cities;
	
}
