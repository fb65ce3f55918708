package com.landania.pay.model;

import java.io.Serializable;

/**
 * 实体基类
 */
public class Sdk_BaseEntity implements Serializable {
}
