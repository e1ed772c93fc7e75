/*
 * Shows a web page whose address comes from a string resource, in a WebView with JavaScript on,
 * the database off and no cache. HelloWebViewClient keeps every followed link inside the same
 * view. The Back key steps through page history before closing the screen. The share button opens
 * a one-key share dialog with fixed title, text, links and image path, then sends an action record
 * to the server and ignores the reply.
 */
package com.dormeren.mouse;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;

public class ZhuangbeiActivity extends BaseActivity {
	private WebView bbsWebView;
	private LinearLayout back,share;

	@Override
	public void setView() {
		setContentView(R.layout.activity_zhuangbei);

	}

	@Override
	public void initWidget() {
		back = (LinearLayout) findViewById(R.id.back);
		share = (LinearLayout) findViewById(R.id.share_zhuangbei);
		bbsWebView = (WebView) findViewById(R.id.bbs_web_view);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With a null platform and false, the platform menu is shown and the edit page is
				// skipped.
				showShare(ZhuangbeiActivity.this, null, false);
			}
		});
	}
	
	/**
	 * 
	 * @param context
	 * @param platformToShare
	 *            指定直接分享平台名称，一旦设置了平台名称，则九宫格不会显示
	 * @param showContentEdit
	 *            是否显示编辑页
	 */
	public static void showShare(Context context, String platformToShare,
			boolean showContentEdit) {
		OnekeyShare oks = new OnekeyShare();
		// 不显示编辑页时直接分享
		oks.setSilent(!showContentEdit);
		// 指定分享平台，和slient一起使用可以直接分享
		if (platformToShare != null) {
			oks.setPlatform(platformToShare);
		}
		// The dialog uses the classic theme and dialog mode, with SSO disabled for authorisation.
		oks.setTheme(OnekeyShareTheme.CLASSIC);

		oks.setDialogMode();// 设置分享菜单为Dialog模式
		oks.disableSSOWhenAuthorize();// 禁用SSO方式授权

		oks.setTitle("星辰外设-为电竞而生");
		oks.setTitleUrl("http://shop.example/wap/tmpl/equip_recommend.html");
		oks.setText("我正在用星辰外设提高电竞游戏水平。\n点我下载一起加入战斗吧!"+"http://shop.example/wap/tmpl/equip_recommend.html");

		// The image is read from a fixed file path, and nothing here checks that the file exists.
		oks.setImagePath("/sdcard/ic2.png");
		oks.setUrl("http://shop.example/wap/tmpl/equip_recommend.html"); // 这个属性参加到微信和微信朋友圈里面去
		oks.setComment("分享");
		oks.setSite("分享成功");
		oks.setSiteUrl("http://shop.example/wap/tmpl/equip_recommend.html");
		oks.setVenueName("星辰官方");
		oks.setVenueDescription("");
		oks.setShareFromQQAuthSupport(false);// 不需要授权

		 // The record below is sent as soon as the dialog opens, whether or not the user finishes
		 // sharing.
		 oks.show(context);
		

		// 记录用户操作

		RequestParams params = new RequestParams();
		// The request carries only actionType 4; its callback is empty, so failures pass silently.
		params.put("actionType", 4);
		HttpInvoke.Record.getUserAction(params,new HttpCallback() {
			
		
			@Override
			public void onResponse(int code, String json) {
				
			}
		}, context);
	}

	@Override
	public void startInvoke() {

		// These settings are applied before loadUrl, so they already hold for the first load.
		bbsWebView.getSettings().setJavaScriptEnabled(true);
		// 禁用数据库
		bbsWebView.getSettings().setDatabaseEnabled(false);
		// 不使用缓存
		bbsWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		bbsWebView.setWebViewClient(new HelloWebViewClient());
		bbsWebView.loadUrl(getString(R.string.zhuangbei_url));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView history first. Back with no history closes the activity;
		// other keys are handled normally.
		if (keyCode == KeyEvent.KEYCODE_BACK && bbsWebView != null
				&& bbsWebView.canGoBack() && event.getAction() == KeyEvent.ACTION_DOWN) {
			bbsWebView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// When there is no history, Back closes the screen without calling super.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps navigation inside this WebView rather
			// than handing the link to another app.
			view.loadUrl(url);
			return true;
		}
	}

}
