/*
 * Adds two calls that take ready-built RequestParams, so callers assemble the request fields
 * themselves.
 */
package com.dormeren.mouse.dao;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.net.HttpCallback;

public interface IUserDao extends IBaseUserDao {
    void register(RequestParams params, HttpCallback callback);

    void changeUserInformation(RequestParams params, HttpCallback callback);
}
