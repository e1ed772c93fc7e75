/*
 * Shows an in-app web page loaded from the sina_url string resource in the activity_sina layout.
 * startInvoke configures the WebView found in initWidget, turning JavaScript on, database storage
 * off and caching off. It installs a client that keeps every link inside the same view, and
 * onKeyDown lets Back walk that page history before the screen closes.
 */
package com.dormeren.mouse;

import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dormeren.mouse.base.BaseActivity;

public class SinaActivity extends BaseActivity {
	private WebView shopWebView;
	@Override
	public void setView() {
		setContentView(R.layout.activity_sina);
	}

	@Override
	public void initWidget() {
		shopWebView = (WebView) findViewById(R.id.shop_web_view);
	}

	@Override
	public void startInvoke() {

		// enable javascript
		shopWebView.getSettings().setJavaScriptEnabled(true);
		shopWebView.getSettings().setDatabaseEnabled(false);
		// LOAD_NO_CACHE makes each load fetch from the network instead of using a cached copy.
		shopWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// start download page
		shopWebView.setWebViewClient(new HelloWebViewClient());// 使用自己的WebViewClient
		shopWebView.loadUrl(getString(R.string.sina_url));
	}

	/**
	 * Loads each clicked URL into the same WebView and returns true, so links stay inside this
	 * activity.
	 */
	public class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history first. Back with no history closes the activity; other
		// keys get the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && shopWebView != null && shopWebView.canGoBack() && event.getAction() == KeyEvent.ACTION_DOWN) {
			shopWebView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
