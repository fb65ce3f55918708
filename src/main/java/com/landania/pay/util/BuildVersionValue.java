/*
 * Holds one constant build identifier string for the library.
 */
package com.landania.pay.util;

/**
 * 版本信息
 */
public class BuildVersionValue {

	public final static String BuildVersionValue = "CMBCP2P-1.0-20160523-8"; // yyyyMMdd-Index

}
