/*
 * Sorts Sdk_ProvinceCity items ascending by the natural ordering of their ids.
 */
package com.landania.pay.model;

import java.util.Comparator;

/**
 * 省份城市按编号排序
 */
public class ComparatorArea implements Comparator<Sdk_ProvinceCity> {

	@Override
	public int compare(Sdk_ProvinceCity a, Sdk_ProvinceCity b) {
		return a.getId().compareTo(b.getId());
	}
}
