/*
 * Shows a web page from a string resource inside a WebView. setView inflates the layout,
 * initWidget looks up the WebView, and startInvoke configures it and loads the page, so
 * startInvoke depends on initWidget having run first. Link clicks stay in the same WebView, and
 * the Back key walks back through its history.
 */
package com.dormeren.mouse;

import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dormeren.mouse.base.BaseActivity;

public class BBSActivity extends BaseActivity {

	
	private WebView bbsWebView;

	@Override
	public void setView() {
		setContentView(R.layout.activity_bbs);
	}

	@Override
	public void initWidget() {
		bbsWebView = (WebView) findViewById(R.id.bbs_web_view);
	}

	@Override
	public void startInvoke() {
		
		// JavaScript is on, the database API is off, and LOAD_NO_CACHE makes each load ignore
		// cached copies.
		bbsWebView.getSettings().setJavaScriptEnabled(true);  
		bbsWebView.getSettings().setDatabaseEnabled(false);  
		bbsWebView.getSettings().setCacheMode(  
		         WebSettings.LOAD_NO_CACHE);  
		// Without this client, tapped links would leave the activity for an external browser.
		bbsWebView.setWebViewClient(new HelloWebViewClient());  
		bbsWebView.loadUrl(getString(R.string.bbs_url)); 
	}
	
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event)  {  
		     // Back steps through the WebView history while there is any; back with no history left
		     // finishes the activity, and other keys get the default handling.
		     if ((keyCode == KeyEvent.KEYCODE_BACK)&&(bbsWebView != null)&&bbsWebView.canGoBack()&&(event.getAction() == KeyEvent.ACTION_DOWN))  {   
		    	 bbsWebView.goBack();  
		    	 return true;  
		     }   
		     else if (keyCode == KeyEvent.KEYCODE_BACK)
		    	 finish();
		     return false;  
	} 
	
	public class HelloWebViewClient extends WebViewClient  {
		   @Override
		   public boolean shouldOverrideUrlLoading(WebView view, String url) {  
			// The link is loaded into the same view, and returning true tells the WebView that the
			// load has been handled here.
			view.loadUrl(url);
			return true;
		}
	}

}
