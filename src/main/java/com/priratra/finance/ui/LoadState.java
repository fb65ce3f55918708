package com.priratra.finance.ui;

/**
 * States of the load-more list; the controller sets FAILED when a request fails.
 */
public enum LoadState {
	DONE, LOADING/*正在加载*/, DISABLE/*加载功能不可用*/, FAILED/*加载失败*/, NO_MORE/*没有更多数据*/, NONE;
}
