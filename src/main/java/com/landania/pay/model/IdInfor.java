/*
 * Holds an identity document type code and its display name, both starting as empty strings rather
 * than null.
 */
package com.landania.pay.model;

/**
 * 证件信息实体
 */
public class IdInfor {
	
    private String idType = "";
    private String idTypeName = "";
    
	public String getIdType() {
		return idType;
	}
	public String getIdTypeName() {
		return idTypeName;
	}
	public void setIdType(String idType) {
		this.idType = idType;
	}
	public void setIdTypeName(String idTypeName) {
		this.idTypeName = idTypeName;
	}
	
}
