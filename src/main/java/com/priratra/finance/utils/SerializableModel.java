package com.priratra.finance.utils;

import java.io.Serializable;

/**
 * 用于标记实体类可以序列化，不用实现任何接口 谨慎使用
 */
public interface SerializableModel extends Serializable {

}
