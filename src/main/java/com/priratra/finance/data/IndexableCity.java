package com.priratra.finance.data;

import com.priratra.finance.utils.JsonParseable;

public class IndexableCity implements JsonParseable {

	private static final long serialVersionUID = -6837090333679702104L;

	public String province;
	public String id;
	public String name;
	public String qp;
	/**
	 * Nothing here computes the two section flags below, so whoever builds the city list must set
	 * both.
	 */
	public String jp;
	/**
	 * indicate wether this city is first among the same section of cities, used
	 * for showing letter indexer
	 */
	public boolean isFirstInSection;

	/**
	 * indicate wether this city is last among the same section of cities, used
	 * for index letter
	 */
	public boolean isLastInSection;

}
