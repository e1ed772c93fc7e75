package com.dormeren.mouse.model;

import android.content.Context;

import com.dormeren.mouse.bean.VersionNewBaseBean;
import com.dormeren.mouse.listeners.DataListener;

/**
 * 版本数据源
 */
public interface IVersionModel {

	/**
	 * 从本机SQLite中获取版本信息
	 */
	void getVersionInfoFromDB(Context context, DataListener<VersionNewBaseBean> listener);
}
