/*
 * Sends POST requests through a new async HTTP client on each call. Both the success path and the
 * failure path end in one callback method, as a status code plus a string.
 */
package com.dormeren.mouse.net;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lanvarel.library.net.HttpCallback;

import org.apache.http.Header;

public class BaseHttpInvoke {
	private static final int TIME_OUT = 10000;

	/**
	 * Decodes the body with the platform default charset. Nothing is delivered when the callback
	 * or the body is null.
	 */
	private static void httpInvoke(int statusCode, byte[] responseBody, HttpCallback callback) {
		if (callback != null && responseBody != null) {
			String response = new String(responseBody);
			if (response.length() > 1) {
				// 去掉 JSON 之前的多余内容
				int index = response.indexOf("{", 0);
				if (index != -1) {
					response = response.substring(index, response.length());
				}
			}
			callback.onResponse(statusCode, response);
		}
	}

	/**
	 * Failures reach the same onResponse, with the error message in place of a body, so callers
	 * get no separate failure method.
	 */
	private static void httpInvoke(int statusCode, Throwable error, HttpCallback callback) {
		if (callback != null && error != null) {
			callback.onResponse(statusCode, error.getMessage());
		}
	}

	protected static AsyncHttpClient post(String url, RequestParams params, final HttpCallback callback) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(TIME_OUT);		//	设置超时时间
		Log.w("请求地址", url);
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				httpInvoke(statusCode, responseBody, callback);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				httpInvoke(statusCode, error, callback);
			}
		});
		return client;
	}
}
