/*
 * Hosts the settings screen: switches for push notifications and music, plus rows for sharing, the
 * agreement page, logout and going back. setView inflates the layout and starts the share SDK.
 * initWidget looks up the views and sets both switches from live state. startInvoke wires the
 * remaining click listeners, shows the version and registers a receiver; it dereferences views
 * found in initWidget, so it must run after it. All clicks go through onClick, which switches on
 * the view id, and logout and share each report a user action to the server without reading the
 * reply.
 */
package com.dormeren.mouse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.activity.AgreementActivity;
import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.myview.CustomDialog;
import com.dormeren.mouse.myview.SwitchButton;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.util.SpUtil;

public class SettingActivity extends BaseActivity {
	LinearLayout back;
	LinearLayout close, push, share,xieyi;
	TextView vision;
	SwitchButton switchButton, musicButton;
	/**
	 * Read from JPush's stopped state in initWidget, so the push switch matches whether push is
	 * currently running.
	 */
	Boolean push_bool = true;
	/**
	 * Kept as a field so onDestroy unregisters the same instance that startInvoke registered.
	 */
	private UpdateUserInfoBroadcastReceiver receiver;

	@Override
	public void setView() {
		setContentView(R.layout.activity_setting);
		// The share SDK is initialised with the layout, before any click can reach showShare.
		ShareSDK.initSDK(this);
	}

	@Override
	public void initWidget() {
		back = (LinearLayout) findViewById(R.id.back);
		close = (LinearLayout) findViewById(R.id.setting_close);
		push = (LinearLayout) findViewById(R.id.setting_push);
		share = (LinearLayout) findViewById(R.id.setting_share);
		xieyi = (LinearLayout) findViewById(R.id.setting_xieyi);
		
		switchButton = (SwitchButton) findViewById(R.id.setting_switchbtton);
		musicButton = (SwitchButton) findViewById(R.id.setting_music_switchbtton);
		vision = (TextView) findViewById(R.id.vision);
		
		ImageView img = (ImageView) findViewById(R.id.img);
		img.setBackgroundResource(R.drawable.usedappicon);
		
		// Both switches start from current sources rather than saved view state: music from the
		// application's ismusic flag, push from JPush's stopped flag inverted.
		switchButton.setOnClickListener(this);
		musicButton.setOnClickListener(this);
		musicButton.setChecked(MyApplication.getInstance().ismusic());
		push_bool = !JPushInterface.isPushStopped(getApplicationContext());
		switchButton.setChecked(push_bool);
	}

	@Override
	public void startInvoke() {
		back.setOnClickListener(this);
		close.setOnClickListener(this);
		push.setOnClickListener(this);
		share.setOnClickListener(this);
		xieyi.setOnClickListener(this);
		vision.setText("版本号" + MyApplication.getInstance().getAppVersionName());
		
		receiver = new UpdateUserInfoBroadcastReceiver();
		IntentFilter myReceive = new IntentFilter(UpdateUserInfoBroadcastReceiver.ACTION);
		// Registered here and removed in onDestroy, so the receiver is active only while this
		// screen exists.
		registerReceiver(receiver, myReceive);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// The switch and its row both land here, so a tap on either flips push. Example: push
		// running, push_bool true, so stopPush runs, the flag becomes false and the switch is
		// unchecked; the next tap calls init and checks it again.
		case R.id.setting_switchbtton:
		case R.id.setting_push:
			// Toggles the in-memory flag and JPush together, then syncs the switch widget.
			if (push_bool) {
				push_bool = false;
				JPushInterface.stopPush(getApplicationContext());
				JPushInterface.setDebugMode(false);
			} else {
				push_bool = true;
				JPushInterface.init(getApplicationContext());
				JPushInterface.setDebugMode(true);
			}
			switchButton.setChecked(push_bool);
			break;
		case R.id.setting_music_switchbtton:
			// Flips the stored "ismusic" value, writing "" when the application currently reports
			// music on and "1" otherwise; the switch widget is not updated here.
			if (MyApplication.getInstance().ismusic()) {
				SpUtil.writeString(SettingActivity.this, "ismusic", "");
			} else {
				SpUtil.writeString(SettingActivity.this, "ismusic", "1");
			}
			break;
		case R.id.setting_share:
			showShare(SettingActivity.this, null, false);
			break;
		case R.id.setting_xieyi:
			startActivity(new Intent(this,AgreementActivity.class));
			break;
		case R.id.setting_close:
			// Logout needs confirmation: only the positive button reaches logout(), and the
			// negative one just dismisses the dialog.
			final CustomDialog.Builder builder = new CustomDialog.Builder(SettingActivity.this);
			builder.setMessage("是否退出登录？");
			builder.setTitle("提示");

			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					logout();
				}
			});

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request 1001 sends the "closeBlue" broadcast; any other result is
		// ignored.
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			sendBroadcast(new Intent("closeBlue"));
		}
	}

	/**
	 * showContentEdit is inverted into silent mode, and a null platformToShare leaves the platform
	 * unset. From onClick it gets (context, null, false), so silent is true and setPlatform is
	 * skipped. The share action (type 4) is recorded right after the dialog is shown, whatever the
	 * user then does in it.
	 */
	public static void showShare(Context context, String platformToShare, boolean showContentEdit) {

		OnekeyShare oks = new OnekeyShare();

		oks.setSilent(!showContentEdit);

		// 指定分享平台，和slient一起使用可以直接分享到指定的平台
		if (platformToShare != null) {
			oks.setPlatform(platformToShare);
		}

		oks.setTheme(OnekeyShareTheme.CLASSIC);

		oks.setDialogMode();

		oks.disableSSOWhenAuthorize();

		oks.setTitle("示例电竞-为电竞而生");

		oks.setTitleUrl("http://www.esports-app.example");

		// text是分享文本，所有平台都需要这个字段
		oks.setText("我正在用示例电竞提高电竞游戏水平。\n点我下载一起加入战斗吧!http://www.esports-app.example/");

		oks.setImagePath("/sdcard/ic2.png");// 本地路径

		oks.setUrl("http://www.esports-app.example");

		oks.setComment("分享");

		oks.setSite("分享成功");

		oks.setSiteUrl("http://www.esports-app.example");

		oks.setVenueName("示例官方");

		oks.setVenueDescription("");

		oks.setShareFromQQAuthSupport(false);
		oks.show(context);
		
		RequestParams params = new RequestParams();
		params.put("actionType", 4);// 分享游戏动作
		// The callback is empty, so the server's reply and any failure are ignored.
		HttpInvoke.Record.getUserAction(params, new HttpCallback() {@Override public void onResponse(int statusCode, String content) {}}, context);
	}

	/**
	 * Records the logout action (type 2) first, then broadcasts "action_logout" with
	 * isActiveLogout set to true, then closes this screen.
	 */
	private void logout() {

		RequestParams params = new RequestParams();
		params.put("actionType", 2);// 注销登录行为
		HttpInvoke.Record.getUserAction(params, new HttpCallback() {@Override public void onResponse(int statusCode, String content) {}}, this);
		
		Intent intent = new Intent();
		intent.setAction("action_logout");
		intent.putExtra("isActiveLogout", true);
		sendBroadcast(intent);
		finish();
	}
	
	/**
	 * A non-static inner class, so it can start MenuActivity from this activity and finish it. The
	 * receiver is registered only for ACTION, and the equals check drops any other intent.
	 */
	public class UpdateUserInfoBroadcastReceiver extends BroadcastReceiver {

		public static final String ACTION = "CHANGE_USER_INFO";

		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION.equals(intent.getAction())) {
				startActivity(new Intent(SettingActivity.this, MenuActivity.class));
				finish();
			}
		}

	}
}
