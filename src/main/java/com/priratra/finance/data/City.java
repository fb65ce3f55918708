/*
 * Holds a city's id, name, qp, jp and province, plus two section-boundary flags that are stored
 * here but never computed.
 */
package com.priratra.finance.data;

import com.priratra.finance.utils.SerializableModel;

public class City implements SerializableModel {

	private static final long serialVersionUID = -6837090333679702104L;
	
	public String id;
	public String name;
	public String qp;
	public String jp;
	public String province;
	

	public boolean isFirstInSection;
	public boolean isLastInSection;
}
