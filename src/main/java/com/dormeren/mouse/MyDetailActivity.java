/*
 * Shows the logged-in user's name, avatar and an unread-message marker, and routes the profile,
 * messages, history, password, feedback and settings rows to their screens. init loads the user
 * from the local database by openId and asks the server for the message count. It also registers a
 * receiver, so that a "CHANGE_USER_INFO00" broadcast reloads the name and avatar, or resets them
 * when logged out; onDestroy unregisters it. Without a login, a row click opens a dialog whose
 * confirm button broadcasts "action_logout". BACK must be pressed twice within 2000 ms to log an
 * action and end the process.
 */
package com.dormeren.mouse;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.NewsCount;
import com.dormeren.mouse.bean.UserInfoBaseBean;
import com.dormeren.mouse.myview.CustomDialog;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.Dbutil;
import com.dormeren.mouse.util.ImageLoaderUtil;
import com.dormeren.mouse.util.MessageUtil;

public class MyDetailActivity extends Activity implements View.OnClickListener {

	LinearLayout setting, update_mima, news, lishi, bianji, fankui;
	TextView name;
	ImageView title_img, isread;

	private int selectIndex = 1;
	UpdateUserInfoBroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_detail);
		init();
	}

	private void init() {

		name = (TextView) findViewById(R.id.username);
		title_img = (ImageView) findViewById(R.id.left_img);
		bianji = (LinearLayout) findViewById(R.id.mydetails_bianji);
		fankui = (LinearLayout) findViewById(R.id.Mydetail_fankui);
		lishi = (LinearLayout) findViewById(R.id.Mydetail_lishi);
		news = (LinearLayout) findViewById(R.id.Mydetail_news);
		setting = (LinearLayout) findViewById(R.id.Mydetail_setting);
		update_mima = (LinearLayout) findViewById(R.id.Mydetail_update_mima);
		isread = (ImageView) findViewById(R.id.news_item_isread);
		bianji.setOnClickListener(this);
		lishi.setOnClickListener(this);
		fankui.setOnClickListener(this);
		news.setOnClickListener(this);
		setting.setOnClickListener(this);
		update_mima.setOnClickListener(this);
		// Kept in a field so onDestroy can unregister the same instance it registered.
		receiver = new UpdateUserInfoBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter(UpdateUserInfoBroadcastReceiver.ACTION1);
		registerReceiver(receiver, intentFilter);
		// When logged out, the views keep their layout defaults and no message count is requested.
		if (MyApplication.getInstance().isLogin()) {
			// The cached profile row is looked up by openId; if there is none, the name and avatar
			// stay as laid out.
			UserInfoBaseBean.UserInfoBean bean = Dbutil.getFinalDb(this).findById(MyApplication.getInstance().openId,
					UserInfoBaseBean.UserInfoBean.class);
			if (bean != null) {
				name.setText(bean.getUsername());
				ImageLoader.getInstance().displayImage(bean.getHeader(), title_img,
						ImageLoaderUtil.initImageLoaderOptions());

			}
			RequestParams params = new RequestParams();
			params.put("openId", MyApplication.getInstance().openId);
			HttpInvoke.User.Get_Messagecount(params, new HttpCallback() {
				@Override
				public void onResponse(int code, String result) {
					NewsCount newscount = ParseJson.fromJson(result, NewsCount.class);
					if (newscount != null) {
						if (newscount.isSuccess()) {
							// message_count arrives as a string and is parsed to an int; a
							// positive count shows the marker, and zero or below hides it.
							int count = Integer.parseInt(newscount.getMessage_count());
							if (count > 0) {
								isread.setVisibility(View.VISIBLE);
							} else {
								isread.setVisibility(View.GONE);
							}
						}
					}

				}
			});

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	public void onClick(View v) {
		// Login is checked at click time, so a logout after this screen opened sends row clicks to
		// the dialog instead.
		if (MyApplication.getInstance().isLogin()) {
			switch (v.getId()) {
			case R.id.mydetails_bianji:
				startActivity(new Intent(MyDetailActivity.this, PersonalActivity.class));
				break;
			case R.id.Mydetail_news:
				startActivity(new Intent(MyDetailActivity.this, NewsActivity.class));
				break;
			case R.id.Mydetail_lishi:
				startActivity(new Intent(MyDetailActivity.this, HistoryActivity.class));
				break;
			case R.id.Mydetail_update_mima:
				startActivity(new Intent(MyDetailActivity.this, ChangePasswordActivity.class));
				break;
			case R.id.Mydetail_fankui:
				startActivity(new Intent(MyDetailActivity.this, FeedbackActivity.class));
				break;
			case R.id.Mydetail_setting:
				startActivity(new Intent(MyDetailActivity.this, SettingActivity.class));
				break;
			}
		} else {
			CustomDialog.Builder builder = new CustomDialog.Builder(MyDetailActivity.this);
			builder.setMessage("您的账号还未登陆");
			builder.setTitle("提示");
			builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// The dialog itself only broadcasts "action_logout" with isActiveLogout set to
					// true; what follows is up to the receiver of that broadcast.
					Intent intent = new Intent();
					intent.setAction("action_logout");
					intent.putExtra("isActiveLogout", true);
					sendBroadcast(intent);
				}
			});
			builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}

	}

	public void toastPrintShort(String text) {
		MessageUtil.toastPrint(MyDetailActivity.this, text, Toast.LENGTH_SHORT);
	}

	/**
	 * Time of the last hinted BACK press; because it starts at zero, the first press always shows
	 * the hint.
	 */
	private long exitTime = 0;

	/**
	 * Only BACK is handled and consumed; other keys reach the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		exit(keyCode, event);
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	private void exit(int keyCode, KeyEvent event) {
		// Only BACK with ACTION_DOWN is acted on.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			// After a hint at time t, a press at t+1500 ms exits, while a press at t+2500 ms shows
			// the hint again and becomes the new t.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				toastPrintShort("再按一次返回键退出程序");
				exitTime = System.currentTimeMillis();
			} else {

				// Logs action type 2 with an empty callback, then System.exit ends the whole
				// process, not just this activity.
				RequestParams params = new RequestParams();
				params.put("actionType", 2);
				HttpInvoke.Record.getUserAction(params, new HttpCallback() {
					@Override
					public void onResponse(int code, String result) {

					}
				}, this);

				System.exit(0);
			}
		}
	}

	/**
	 * A non-static inner class, so it can reach the enclosing activity's views and its database
	 * context.
	 */
	public class UpdateUserInfoBroadcastReceiver extends BroadcastReceiver {

		public static final String ACTION1 = "CHANGE_USER_INFO00";

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is checked again even though the filter registered in init already limits
			// it to ACTION1.
			if (ACTION1.equals(intent.getAction())) {
				if (MyApplication.getInstance().isLogin()) {
					UserInfoBaseBean.UserInfoBean bean = Dbutil.getFinalDb(MyDetailActivity.this).findById(MyApplication.getInstance().openId, UserInfoBaseBean.UserInfoBean.class);
					if (bean != null) {
						name.setText(bean.getUsername());
						ImageLoader.getInstance().displayImage(bean.getHeader(), title_img,
								ImageLoaderUtil.initImageLoaderOptions());

					}
				} else {
					// On logout the name shows the login/register label, and a null image URI
					// makes the loader fall back to what its options set for an empty URI.
					name.setText("登录/注册");
					ImageLoader.getInstance().displayImage(null, title_img,
							ImageLoaderUtil.initImageLoaderOptions());
				}
			}
		}
	}
}
