/*
 * Hosts the app's three-tab main screen and runs app-wide work around it: binding the Bluetooth
 * connection service, setting up push notifications and alias retries, checking for and installing
 * an update, and handling logout and exit. onCreate binds the service, registers five broadcast
 * receivers, builds the tabs, opens the local database and then starts the version check.
 * onDestroy unregisters the same receivers, so both lists must change together. The bound service
 * is mirrored into the MyApplication singleton, and the "closeBlue" receiver and onActivityResult
 * tear it down the same way. The version check feeds VersionPresenter, which calls back into
 * showHaveNewVersion; its update path downloads an APK and installs it only if its signatures
 * match this app.
 */
package com.dormeren.mouse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.BindDeviceBaseBean;
import com.dormeren.mouse.bean.UserInfoBaseBean;
import com.dormeren.mouse.bean.VersionNewBaseBean;
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.presenter.VersionPresenter;
import com.dormeren.mouse.presenter.VersionViewInterface;
import com.dormeren.mouse.util.Dbutil;
import com.dormeren.mouse.util.MessageUtil;
import com.dormeren.mouse.util.SpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.tsz.afinal.FinalDb;

public class TabActivity extends android.app.TabActivity
		implements VersionViewInterface {
	/**
	 * Tab labels, indexed in parallel with imgs and the activity classes in inittab, so all three
	 * must keep the same length and order.
	 */
	String[] titles = { "装备", "发现", "我的" };
	/**
	 * 蓝牙服务
	 */
	private BlueToothConnectService.LocalBinder serviceBinder;
	TabHost tab;
	/**
	 * Finishes this activity when a "mian_close" broadcast arrives.
	 */
	BroadcastReceiver receiver_out = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();

		}
	};
	/**
	 * Rebinds the Bluetooth service on a "connBlue" broadcast, which onActivityResult sends after
	 * a login with result 300.
	 */
	BroadcastReceiver receiver_conn = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			conn();
		}
	};
	/**
	 * 蓝牙广播接收器，接收广播后断开蓝牙服务
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The null check makes a repeated "closeBlue" broadcast do nothing: after the first
			// one mBluetoothLeService is null, so unbindService, which throws for a connection
			// that is not bound, is not called twice. Both the local reference and the
			// application-wide one are disconnected and closed before isConnect is cleared.
			if (mServiceConnection != null && mBluetoothLeService != null) {
				unbindService(mServiceConnection);
				mBluetoothLeService.disconnect();
				mBluetoothLeService.close();
				MyApplication.getInstance().blueToothConnectService
						.disconnect();
				MyApplication.getInstance().blueToothConnectService.close();
				MyApplication.getInstance().isConnect = false;
				mBluetoothLeService = null;
			}
		}
	};
	/**
	 * Set to 1 when the service connects and to 0 when it disconnects.
	 */
	int p_i = 1;
	private BlueToothConnectService mBluetoothLeService;

	/**
	 * 连接蓝牙服务
	 */
	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {
			// The cast requires the bound service to return its LocalBinder; any other binder
			// throws ClassCastException.
			serviceBinder = (BlueToothConnectService.LocalBinder) service;
			mBluetoothLeService = serviceBinder.getService();
			MyApplication.getInstance().blueToothConnectService = mBluetoothLeService;
			// If the service cannot initialize Bluetooth, the whole tab screen is closed.
			if (!mBluetoothLeService.initialize()) {
				finish();
			}
			p_i = 1;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Android calls this when the service is lost unexpectedly, not on unbindService, so
			// the shared reference is cleared here to stop other screens from using it.
			mBluetoothLeService = null;
			MyApplication.getInstance().blueToothConnectService = null;
			p_i = 0;
		}
	};
	/**
	 * Drawable for each tab, in the same order as titles.
	 */
	int[] imgs = { R.drawable.tab_menu_click, R.drawable.tab_find_click,
			R.drawable.tab_my_click };
	/**
	 * Reset to 0 in onCreate and printed in onDestroy's log line.
	 */
	int i = 0;

	public static final int MSG_SET_ALIAS = 1001;

	/**
	 * Runs alias retries on the main thread; a MSG_SET_ALIAS message carries the alias string in
	 * msg.obj.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				JPushInterface.setAliasAndTags(getApplicationContext(),
						(String) msg.obj, null, mAliasCallback);
				break;
			default:
			}
		}
	};

	/**
	 * 为用户设置别名回调接口
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// Code 0 is success. Code 6002 resends the same alias through the handler after 1000 *
			// 60 = 60 000 ms. Other codes are not retried.
			switch (code) {
			case 0:
				break;
			case 6002:
				handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS,
						alias), 1000 * 60);
				break;
			default:
				String logs = "Failed with errorCode = " + code;
			}
		}
	};
	Activity activity;
	/**
	 * The update APK path resolves to <external storage>/dormeren/dormeren_update.apk.
	 * updateVersion creates the directory when needed.
	 */
	private final String filePath = Environment.getExternalStorageDirectory()
			+ File.separator + "dormeren";
	private final String fileName = filePath 
			+File.separator+ "dormeren_update.apk";
	/**
	 * Loaded from the local database after a version check. updateVersion treats element 0 as the
	 * available update.
	 */
	private List<VersionNewBaseBean> versions;
	private ProgressDialog progressDialog;
	private FinalDb finalDb;
	private int selectIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab);
		// Binding is asynchronous, so mBluetoothLeService stays null until onServiceConnected
		// runs.
		conn();
		Bundle bundle = new Bundle();
		JPushInterface.reportNotificationOpened(getApplicationContext(),
				bundle.getString(JPushInterface.EXTRA_MSG_ID));
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
				this);
		builder.statusBarDrawable = R.drawable.ic;
		// 通知的模式
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
		// Registers the builder under id 1, so notifications using that builder show the app icon
		// and are removed when tapped.
		JPushInterface.setPushNotificationBuilder(1, builder);

		i = 0;

		registerReceiver(receiver, new IntentFilter("closeBlue"));
		registerReceiver(receiver_conn, new IntentFilter("connBlue"));
		registerReceiver(receiver_out, new IntentFilter("mian_close"));
		// ACTION_CLOSE_SYSTEM_DIALOGS is sent when the Home key is pressed, and
		// mHomeKeyEventReceiver uses it to report that action.
		registerReceiver(mHomeKeyEventReceiver, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		regLogoutBroadCast();
		inittab();
		// finalDb must be ready before checkNewVersion, whose callback writes to it, and before
		// onDestroy or exit read the "conn" row.
		finalDb = Dbutil.getFinalDb(this);
		// inittab has just made tab 0 current, so this is the MenuActivity. Later code casts it to
		// MenuActivity and relies on that.
		activity = getCurrentActivity();
		checkNewVersion();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request 1001 is the login screen started by startLoginActivity.
		case 1001:
			// RESULT_OK tears down the Bluetooth service exactly like the "closeBlue" receiver.
			if (resultCode == Activity.RESULT_OK) {
				if (mServiceConnection != null && mBluetoothLeService != null) {
					unbindService(mServiceConnection);
					mBluetoothLeService.disconnect();
					mBluetoothLeService.close();
					MyApplication.getInstance().blueToothConnectService
							.disconnect();
					MyApplication.getInstance().blueToothConnectService.close();
					MyApplication.getInstance().isConnect = false;
					mBluetoothLeService = null;
				}
			} else if (resultCode == 300) {
				// Result 300 with a logged-in user refreshes the user info, rebinds Bluetooth
				// through "connBlue", and reloads the bound devices for the current openId.
				if (MyApplication.getInstance().isLogin()) {
					sendBroadcast(new Intent("CHANGE_USER_INFO00"));
					sendBroadcast(new Intent("connBlue"));
					((MenuActivity) activity).fragment
							.getAllBindDevice(MyApplication.getInstance().openId);
				}
			}
			break;
		default:
			break;
		}
	}

	private void conn() {
		// 绑定蓝牙服务
		Intent i = new Intent(this, BlueToothConnectService.class);
		// BIND_AUTO_CREATE creates the service if it is not running and keeps it alive while this
		// binding lasts.
		bindService(i, mServiceConnection, BIND_AUTO_CREATE);
	}

	private void inittab() {
		tab = getTabHost();
		tab.setup();

		// Tab i shows c[i] with titles[i] and imgs[i]; its tag is "tab" + i, from "tab0" to
		// "tab2".
		Class c[] = { MenuActivity.class, FindActivity.class,
				MyDetailActivity.class };

		for (int i = 0; i < titles.length; i++) {
			View v = View.inflate(getApplicationContext(), R.layout.tab_item,
					null);
			((ImageView) v.findViewById(R.id.tabhost_img))
					.setBackgroundResource(imgs[i]);
			((TextView) v.findViewById(R.id.tabhost_title)).setText(titles[i]);
			tab.addTab(tab.newTabSpec("tab" + i)
					.setContent(new Intent(this, c[i])).setIndicator(v));
		}

		TabWidget tw = tab.getTabWidget();
		for (int i = 0; i < tw.getChildCount(); i++) {
			tw.getChildAt(i).setBackgroundResource(
					R.drawable.tabwidget_selector);
		}
		tab.setCurrentTab(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("销毁了页面1111"+ MyApplication.getInstance().isConnect + ","
				+ i);
		// Marks the stored "conn" device row as disconnected (state "0"). This relies on a row
		// with id "conn" already existing in the database.
		BindDeviceBaseBean.BindDeviceBean infoBean = finalDb.findById("conn",
				BindDeviceBaseBean.BindDeviceBean.class);
		infoBean.set_id("conn");
		infoBean.setDevice_state("0");
		finalDb.update(infoBean);
		// Only unbinds: unlike the "closeBlue" path, it does not call disconnect or close on the
		// service.
		if (mServiceConnection != null && mBluetoothLeService != null) {
			unbindService(mServiceConnection);
			MyApplication.getInstance().isConnect = false;
		}
		// Must match the registrations in onCreate and regLogoutBroadCast, because unregistering a
		// receiver that was never registered throws IllegalArgumentException.
		unregisterReceiver(mHomeKeyEventReceiver);
		unregisterReceiver(receiver);
		unregisterReceiver(receiver_conn);
		unregisterReceiver(logoutBroadCastReceiver);
		unregisterReceiver(receiver_out);
	}

	/**
	 * 监听Home键
	 */
	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {

		String SYSTEM_REASON = "reason";

		String SYSTEM_HOME_KEY = "homekey";

		String SYSTEM_HOME_KEY_LONG = "recentapps";

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_REASON);
				// A short Home press reports actionType 2 to the server, and the response is
				// ignored.
				if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
					// 短按Home键
					RequestParams params = new RequestParams();
					params.put("actionType", 2);
					HttpInvoke.Record.getUserAction(params, new HttpCallback() {

								@Override
								public void onResponse(int code, String json) {

								}
							}, TabActivity.this);
				} else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
				}
			}
		}
	};

	private void checkNewVersion() {
		RequestParams params = new RequestParams();
		HttpInvoke.Version.getNewVersion(params, new HttpCallback() {
			@Override
			public void onResponse(int code, String json) {
				// Only an HTTP 200 whose parsed ret_num is not 306 is handled. The table is always
				// wiped, and a row is saved only when the server version string differs from the
				// installed version name, so versions ends up empty or with one entry. For
				// example, installed 1.2 and server 1.3 saves one row, while server 1.2 leaves the
				// table empty.
				if (code == 200) {
					VersionNewBaseBean baseBean = ParseJson.fromJson(json,
							VersionNewBaseBean.class);
					if (baseBean != null && baseBean.getRet_num() != 306) {
						finalDb.deleteByWhere(VersionNewBaseBean.class, "1=1");
						if (!baseBean.getVersion().equals(
								MyApplication.getInstance()
										.getAppVersionName())) {
							finalDb.save(baseBean);
						}
						versions = finalDb.findAll(VersionNewBaseBean.class);
						VersionPresenter presenter = new VersionPresenter(
								TabActivity.this);
						// The presenter reads the stored version back and reports through
						// showHaveNewVersion on this activity.
						presenter.getVersionInfoFromDb(TabActivity.this);
					}
				}
			}
		});
	}

	@Override
	@SuppressLint("NewApi")
	public void showHaveNewVersion(final VersionNewBaseBean baseBean) {
		// A non-null bean opens an update dialog that an outside tap cannot close. A null bean
		// skips the dialog and, for a logged-in user, goes straight to loading bound devices.
		if (baseBean != null) {
			TextView titleTextView = new TextView(this);
			titleTextView.setTextColor(Color.WHITE);
			titleTextView.setBackground(this.getResources().getDrawable(
					R.color.application_main_back_ground_color));
			titleTextView.setGravity(Gravity.CENTER);
			titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			titleTextView.setText(getString(R.string.app_name) + "v"+ baseBean.getVersion() + "新版发布\n为电竞而生");
			AlertDialog.Builder newVersionDialog = new AlertDialog.Builder(this);
			newVersionDialog
					.setMessage(baseBean.getDesc())
					.setCustomTitle(titleTextView)
					.setNegativeButton("现在升级",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									updateVersion();
								}
							})
					.setPositiveButton("下次再说",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Postponing still loads the bound devices, so every branch of
									// this method ends in getAllBindDevice for a logged-in user.
									if (MyApplication.getInstance().isLogin()) {
										((MenuActivity) activity).fragment
												.getAllBindDevice(MyApplication
														.getInstance().openId);
									}

									dialog.dismiss();
								}
							});
			AlertDialog dialog = newVersionDialog.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else if (MyApplication.getInstance().isLogin()) {
			((MenuActivity) activity).fragment
			.getAllBindDevice(MyApplication
					.getInstance().openId);
		}
	}

	private void updateVersion() {
		// The check reads versions, which checkNewVersion fills before this dialog can appear.
		if (haveNewVersion()) {
			File path = new File(filePath);
			if (!path.exists()) {
				path.mkdirs();
			}
			File path1 = new File(fileName);
			// Any old file is removed first because onPostExecute installs whatever file exists at
			// fileName.
			if (path1.exists()) {
				path1.delete();
			}
			DownloadUpdateApkAsync downloadUpdateApkAsync = new DownloadUpdateApkAsync();
			downloadUpdateApkAsync.execute(versions.get(0).getDownload_path());
		} else {
			MessageUtil.showMessage(this, "已是最新版本");
		}
	}

	/**
	 * Downloads the update to fileName on a background thread and shows 0–100 progress in a dialog
	 * the user cannot cancel, then hands the APK to the package installer.
	 */
	class DownloadUpdateApkAsync extends AsyncTask<String, Integer, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(TabActivity.this);
			progressDialog.setTitle("升级中");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(100);
			progressDialog.setCancelable(false);
			progressDialog.setProgress(0);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				URL url = new URL(params[0]);
				URLConnection httpConnection = url.openConnection();
				httpConnection.connect();
				int fileLength = httpConnection.getContentLength();
				int downloadFileLength = 0;
				byte[] bytes = new byte[1024];
				int everyTimeDownloadLength = 0;
				FileOutputStream fileOutputStream = new FileOutputStream(
						fileName);
				InputStream inputStream = httpConnection.getInputStream();
				while (true) {
					// read returns -1 at end of stream, which ends the loop; each chunk is at most
					// 1024 bytes.
					everyTimeDownloadLength = inputStream.read(bytes);
					if (everyTimeDownloadLength == -1) {
						break;
					}
					fileOutputStream.write(bytes, 0, everyTimeDownloadLength);
					downloadFileLength += everyTimeDownloadLength;
					// Percentage of the reported total. For example, 512 000 bytes read of 1 024
					// 000 gives 50.
					int progressCount = downloadFileLength * 100 / fileLength;
					publishProgress(progressCount);
				}
				fileOutputStream.close();
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				// On an I/O failure the partial file is deleted, so onPostExecute finds no file
				// and skips the install.
				new File(fileName).delete();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			progressDialog.setProgress(values[0]);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			File file = new File(fileName);
			if (file.exists()) {
				// A file for another package, or not signed with this app's own certificates, is
				// deleted instead of installed.
				if (!isSignedLikeThisApp(fileName)) {
					file.delete();
					return;
				}
				// ACTION_VIEW with the APK MIME type opens the system package installer for the
				// downloaded file.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(fileName)),
						"application/vnd.android.package-archive");
				startActivity(intent);
			}
		}
	}

	private boolean isSignedLikeThisApp(String apkPath) {
		PackageManager pm = getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath,
				PackageManager.GET_SIGNATURES);
		// Rejects an archive that cannot be parsed, one with no signatures, or one whose package
		// name differs from this app's.
		if (archiveInfo == null || archiveInfo.signatures == null
				|| archiveInfo.signatures.length == 0
				|| !getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo installedInfo = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (installedInfo.signatures == null) {
				return false;
			}
			// Compared as sets, so signature order does not matter, but both must hold exactly the
			// same certificates.
			return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
					.equals(new HashSet<Signature>(Arrays
							.asList(installedInfo.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private boolean haveNewVersion() {
		// True only when a stored version exists and has a non-empty download path.
		return !versions.isEmpty() && versions.get(0) != null
				&& !TextUtils.isEmpty(versions.get(0).getDownload_path());
	}

	public void toastPrintShort(String str) {
		MessageUtil.toastPrint(this, str, Toast.LENGTH_SHORT);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here, so the default back handling never runs; exit decides what
		// happens.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		exit(keyCode, event);
		return true;
	}

	private long exitTime = 0;

	private void exit(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Two Back presses within 2000 ms quit the app. The first press shows a hint and
			// records the time. For example, presses at t=10 000 and t=11 500 exit, while a second
			// press at t=12 500 only shows the hint again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				toastPrintShort("再按一次返回键退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				// Before quitting, the "conn" device row is marked disconnected and actionType 2
				// is reported, as on a Home press.
				BindDeviceBaseBean.BindDeviceBean infoBean = finalDb.findById("conn",
						BindDeviceBaseBean.BindDeviceBean.class);
				infoBean.set_id("conn");
				infoBean.setDevice_state("0");
				finalDb.update(infoBean);
				RequestParams params = new RequestParams();
				params.put("actionType", 2);
				HttpInvoke.Record.getUserAction(params, new HttpCallback() {

							@Override
							public void onResponse(int code, String json) {

							}
						}, this);
				// System.exit ends the process at once, so onDestroy does not run; that is why the
				// device row is updated above.
				System.exit(0);
			}
		}
	}

	public final static String ACTION_LOGOUT = "action_logout";
	private LogoutBroadCastReceiver logoutBroadCastReceiver;

	private void regLogoutBroadCast() {
		logoutBroadCastReceiver = new LogoutBroadCastReceiver();
		registerReceiver(logoutBroadCastReceiver, new IntentFilter(
				ACTION_LOGOUT));
	}

	private class LogoutBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, Intent intent) {
			// Clears the in-memory user, the stored open_id and the whole user table before
			// deciding how to reach the login screen.
			if (ACTION_LOGOUT.equals(intent.getAction())) {
				MyApplication.getInstance().userInfoBean = null;
				MyApplication.getInstance().openId = "";
				SpUtil.writeString(context, "open_id", "");
				Dbutil.getFinalDb(context).deleteByWhere(
						UserInfoBaseBean.UserInfoBean.class, "1=1");
				boolean isActiveLogout = intent.getBooleanExtra(
						"isActiveLogout", false);
				// isActiveLogout true means the user chose to log out, so login opens directly.
				// Otherwise an uncancelable dialog says the account signed in on another device,
				// and login opens after confirmation.
				if (isActiveLogout) {
					startLoginActivity();
				} else {
					buildDialog();
				}
			}
		}

		private void buildDialog() {
			new AlertDialog.Builder(TabActivity.this).setTitle("用户提醒")
					.setMessage("该帐号已在其他设备登录")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							startLoginActivity();
						}
					}).setCancelable(false).show();
		}

		private void startLoginActivity() {
			((MenuActivity) activity).fragment
			.getAllBindDevice(MyApplication
					.getInstance().openId);
			// Runs after openId was cleared, so the device reload and the CHANGE_USER_INFO00
			// broadcast reflect the logged-out state. Login then opens with request 1001, which
			// onActivityResult handles.
			sendBroadcast(new Intent("CHANGE_USER_INFO00"));
			Intent i = new Intent(TabActivity.this,
					LoginActivity.class);
			startActivityForResult(i, 1001);
		}
	}

}
