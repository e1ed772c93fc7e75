/*
 * Shows the forum page inside a WebView. initWidget finds the view. startInvoke turns on
 * JavaScript, turns off database storage and caching, and installs a client that keeps links
 * inside the view before loading the URL from resources. onKeyDown lets the host step back through
 * the page history.
 */
package com.dormeren.mouse.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dormeren.mouse.R;
import com.dormeren.mouse.base.BaseFragment;

/**
 * 论坛页的webView
 */
public class BBSFragment extends BaseFragment{

    private WebView bbsWebView;

    public BBSFragment(){
    }

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bbs, container, false);
    }

    @Override
    public void initWidget(View view){
        bbsWebView = (WebView)view.findViewById(R.id.bbs_web_view);
    }

    @Override
    public void startInvoke(View view){
        // The settings and the client are applied before loadUrl so that the first page already
        // loads without cache and with JavaScript.
        bbsWebView.getSettings().setJavaScriptEnabled(true);
        bbsWebView.getSettings().setDatabaseEnabled(false); // 不缓存
        bbsWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 加载模式
        bbsWebView.setWebViewClient(new HelloWebViewClient());
        bbsWebView.loadUrl(getString(R.string.bbs_url));
    }

    /**
     * This is not an override, so it only runs if the host forwards key events to it. It returns
     * true only for a back key press, on ACTION_DOWN, when the WebView has history. In every other
     * case it returns false so the host handles the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && bbsWebView != null && bbsWebView.canGoBack()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                bbsWebView.goBack(); //goBack()表示返回WebView的上一页面
                return true;
            }
        }
        return false;

    }
    //Web视图
    public class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
