package com.priratra.finance.serial;

import java.io.Serializable;

/**
 * Extra marker interface for serializable objects.
 */
public interface ExtraSerializable extends Serializable {
	
}
