/*
 * Holds update details (download url, text, force flag, version, apk path) with tracking fields;
 * firstFind starts true and cancelCount starts at zero.
 */
package com.priratra.finance.data;

import com.priratra.finance.utils.JsonParseable;

import java.util.Date;

public class UpdateInfo implements JsonParseable {
	
	private static final long serialVersionUID = -3717044566341261622L;
	public String url;   // 下载地址
	public String content; // 升级信息
	public String force;   // 是否强制
	public int version;   // 版本号
	public String path;    // apk路径
	public boolean firstFind = true;   // 首次升级
	public int cancelCount;             // 取消升级次数
	public Date lastCancelDate;         // 上次取消日期
	public long findMills;              // 首次发现版本更新的毫秒数
}
