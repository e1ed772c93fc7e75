/*
 * Data-layer contract that loads version information from the database and hands the resulting
 * VersionNewBaseBean to the given DataListener.
 */
package com.dormeren.mouse.model.IModel;

import android.content.Context;

import com.dormeren.mouse.bean.VersionNewBaseBean;
import com.dormeren.mouse.listeners.DataListener;

/**
 * 数据层，获取数据
 */
public interface IVersionModel {

    void getVersionInfoFromDB(Context context,DataListener<VersionNewBaseBean> listener);
}
