package com.lanvarel.library.net;

/**
 * 网络访问的回调类
 */
public interface HttpCallback {

    /**
     * 回调动作，网络访问的请求返回结果处理时使用
     *
     * @param statusCode 网络访问请求返回的HTTP编码
     * @param response   网络访问请求得到的内容
     */
    void onResponse(int statusCode, String response);
}
