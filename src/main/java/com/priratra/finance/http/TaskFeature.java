/*
 * Choices for where a new task is placed among pending requests.
 */
package com.priratra.finance.http;

public enum TaskFeature {

	ADD_ONORDER,			//添加到pending队列的最后边
	ADD_INSERT2HEAD,		//添加到pending队列的第一个位置
	ADD_CANCELPRE,			//添加到pending队列第一个位置，且取消正在执行的网络请求
	
	;
	
}
