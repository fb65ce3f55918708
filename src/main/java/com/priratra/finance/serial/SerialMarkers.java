package com.priratra.finance.serial;

/**
 * Marker interface combining both serializable markers.
 */
public interface SerialMarkers extends BaseSerializable, ExtraSerializable {
	
}
