/*
 * Serializable charge result exposing a status string and an error message.
 */
package com.priratra.finance.data;

import java.io.Serializable;

public interface IKQChargeResult extends Serializable {

	String getStatus();

	String getErrorMessage();
}
