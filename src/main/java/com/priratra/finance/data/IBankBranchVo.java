/*
 * Serializable view exposing only a bank branch's display name.
 */
package com.priratra.finance.data;

import java.io.Serializable;

public interface IBankBranchVo extends Serializable {

	String getBankBranchName();
}
