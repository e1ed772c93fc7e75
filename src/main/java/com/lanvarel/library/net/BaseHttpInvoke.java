/*
 * Sends a form POST through an async-http client and hands the result to an HttpCallback as a
 * status code and a string. Success and failure both arrive at the same onResponse method through
 * the overloaded httpInvoke, so the status code is the only thing that tells them apart. Each call
 * builds its own client and returns it.
 */
package com.lanvarel.library.net;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 通用的实现网络访问接口
 */
public class BaseHttpInvoke{

    /**
     * 设置链接超时
     */
    private static final int TIME_OUT = 10 * 1000;

    /**
     * 统一的请求反馈处理逻辑（请求成功的情况）
     *
     * @param statusCode
     * @param response
     * @param httpCallback
     */
    private static void httpInvoke(int statusCode, byte[] response, HttpCallback httpCallback) {
        // A success with no body reaches the callback as an empty string.
        if (httpCallback == null) {
            return;
        }
        // new String(byte[]) decodes the body with the platform default charset.
        httpCallback.onResponse(statusCode, response == null ? "" : new String(response));
    }

    /**
     * 统一的请求反馈处理逻辑（请求失败的情况）
     *
     * @param statusCode
     * @param response
     * @param httpCallback
     */
    private static void httpInvoke(int statusCode, Throwable response, HttpCallback httpCallback) {
        // A failure is dropped silently when there is no callback or no throwable. Otherwise the
        // throwable's message is delivered and the response body is not.
        if (httpCallback == null || response == null) {
            return;
        }
        httpCallback.onResponse(statusCode, response.getMessage());

    }

    protected static AsyncHttpClient post(String baseUrl, final RequestParams params, final HttpCallback httpCallback) {
        AsyncHttpClient client = new AsyncHttpClient();
        // TIME_OUT is 10 * 1000 milliseconds, which is 10 seconds, and here it limits only
        // connecting.
        client.setConnectTimeout(TIME_OUT);
        // 参数中可能含有密码，只记录地址
        Log.w("请求地址", baseUrl);
        client.post(baseUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                httpInvoke(statusCode, responseBody, httpCallback);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                httpInvoke(statusCode, error, httpCallback);
            }
        });
        // A fresh client is built for every request, so no client state is shared between calls.
        return client;
    }


}
