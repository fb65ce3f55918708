/*
 * Holds the four server addresses and the environment name as strings that default to empty,
 * stored as JSON.
 */
package com.priratra.finance.url;

import com.priratra.finance.utils.JsonParseable;

/**
 * 测试环境地址配置
 * 
 */
public class UrlData implements JsonParseable {
    private static final long serialVersionUID = -4207961892852674018L;
    public String host = "";
    public String nodeHost = "";
    public String image = "";
    public String about = "";
    public String env = "";
}
