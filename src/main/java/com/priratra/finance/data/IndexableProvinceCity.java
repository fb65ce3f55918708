/*
 * Groups IndexableCity entries under one initials string, in a list named citys.
 */
package com.priratra.finance.data;

import com.priratra.finance.utils.JsonParseable;

import java.util.ArrayList;

public class IndexableProvinceCity implements JsonParseable {
	
    private static final long serialVersionUID = 7797321815254634069L;
    public String initials;
	public ArrayList<IndexableCity> citys;
	
}
