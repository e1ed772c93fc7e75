/*
 * Shows a terms page bundled in the app's assets inside a WebView under a fixed title; startInvoke
 * loads it and relies on the view that initWidget looked up.
 */
package com.dormeren.mouse.activity;

import android.webkit.WebView;

import com.dormeren.mouse.R;
import com.dormeren.mouse.base.BaseActivity;

public class AgreementActivity extends BaseActivity {
    private WebView agreeWebView;

    @Override
    public void setView() {
        setContentView(R.layout.activity_agreement);
    }

    @Override
    public void initWidget() {
        setTitleText("隐私服务条款");
        agreeWebView = (WebView) findViewById(R.id.agreement_web_view);
    }

    @Override
    public void startInvoke() {
        agreeWebView.loadUrl("file:///android_asset/terms.htm");
    }
}
