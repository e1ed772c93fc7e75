/*
 * Loads the stored version records through Dbutil's database and passes the first one found to the
 * listener synchronously, or null when none are stored.
 */
package com.dormeren.mouse.model;

import android.content.Context;

import com.dormeren.mouse.bean.VersionNewBaseBean;
import com.dormeren.mouse.listeners.DataListener;
import com.dormeren.mouse.util.Dbutil;

import java.util.List;

/**
 * 版本数据源
 */
public class VersionModel implements IVersionModel {
	@Override
	public void getVersionInfoFromDB(Context context, DataListener<VersionNewBaseBean> listener) {
		List<VersionNewBaseBean> list = Dbutil.getFinalDb(context).findAll(VersionNewBaseBean.class);
		if (!list.isEmpty()) {
			listener.onComplete(list.get(0));
		} else {
			listener.onComplete(null);
		}
	}
}
