package com.dormeren.mouse.net;

public interface HttpCallback {
	void onResponse(int code, String response);

}
