/*
 * Declares onResponse(int, String) on top of the same-named library callback interface.
 */
package com.dormeren.mouse.net;

public interface HttpCallback extends com.lanvarel.library.net.HttpCallback {
	void onResponse(int code, String response);

}
