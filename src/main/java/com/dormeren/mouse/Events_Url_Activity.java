/*
 * Loads the page given by the "url" extra in a WebView with JavaScript on and without database
 * storage or cache. Link clicks stay inside that view, and back steps through the page history
 * before closing the screen.
 */
package com.dormeren.mouse;

import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dormeren.mouse.base.BaseActivity;

public class Events_Url_Activity extends BaseActivity{
	String url;
	private WebView shopWebView;

	@Override
	public void setView() {
		setContentView(R.layout.activity_events__u);
	}

	@Override
	public void initWidget() {
		shopWebView = (WebView) findViewById(R.id.shop_web_view);
		url =  getIntent(). getStringExtra("url");
	}

	@Override
	public void startInvoke() {
		shopWebView.getSettings().setJavaScriptEnabled(true);
		// 关闭webview数据库存储
		shopWebView.getSettings().setDatabaseEnabled(false);
		// 缓存模式：不使用缓存
		shopWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		shopWebView.setWebViewClient(new HelloWebViewClient());
		shopWebView.loadUrl(url);
	
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		
		// 网页可后退时先在网页内后退，否则关闭页面
		if (keyCode == KeyEvent.KEYCODE_BACK && shopWebView != null && shopWebView.canGoBack() && event.getAction() == KeyEvent.ACTION_DOWN) {
			shopWebView.goBack();
			return true;
		}
		// Keys other than back get the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// Back with no history closes the page.
		finish();
		return false;
	}
	public class HelloWebViewClient extends WebViewClient {
		/**
		 * Loading the link here and returning true keeps navigation in this WebView instead of
		 * handing it to another app.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

}
