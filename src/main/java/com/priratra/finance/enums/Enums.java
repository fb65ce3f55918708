package com.priratra.finance.enums;

public class Enums {

	/**
	 * A constant with a numeric code and a name.
	 */
	public interface IType {

		int getCode();

		String getDesc();
	}
}
