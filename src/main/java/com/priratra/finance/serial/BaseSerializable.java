package com.priratra.finance.serial;

import java.io.Serializable;

/**
 * Marker interface for serializable objects.
 */
public interface BaseSerializable extends Serializable  {

}
