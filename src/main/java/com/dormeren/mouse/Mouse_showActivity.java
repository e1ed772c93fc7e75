/*
 * Shows a connected mouse or keyboard with its total click count, and opens the test, lighting,
 * speed, statistics and settings screens. setView supplies the layout, and startInvoke runs init,
 * which reads the "device" extra, wires the buttons and loads the click sound. When the
 * application reports a connection, init sends a version request and calls initdata. initdata adds
 * the server's click totals to rightclick and leftclick, then 300 ms later adds the device's own
 * counts and posts message 101 so the handler shows the sum. A settings screen that returns
 * RESULT_OK closes this screen with that same result.
 */
package com.dormeren.mouse;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.base.BaseBlueToothActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.BindDeviceBaseBean;
import com.dormeren.mouse.bean.StatisticsBaseBean;
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.ble.BluetoothFormula;
import com.dormeren.mouse.ble.bleResult.TestResultTotalResult;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.VersionUtil;

public class Mouse_showActivity extends BaseBlueToothActivity implements View.OnClickListener {

	ImageView menu_fragment_ceshi, menu_fragment_dengguang, menu_fragment_sudu, menu_fragment_tongji;
	TextView keyboard_show_title, dianjicount;
	BindDeviceBaseBean.BindDeviceBean devicebean;
	private SoundPool sp;// 声明一个SoundPool
	private int music;

	/**
	 * Left empty, so Bluetooth becoming available or unavailable does not refresh anything on this
	 * screen.
	 */
	@Override
	public void onBlueToothStateChanged(boolean isBlueToothAvailable) {

	}

	@Override
	public void setView() {

		setContentView(R.layout.activity_mouse_shoow);
	}

	/**
	 * Running click totals that start at zero and are only ever added to: server totals first,
	 * then the device's counts on top.
	 */
	int rightclick = 0, leftclick = 0;

	private void init() {
		// The "device" extra must be present, because its type and name build the title and it is
		// passed on to the settings screen.
		devicebean = (BindDeviceBaseBean.BindDeviceBean) getIntent().getSerializableExtra("device");
		menu_fragment_ceshi = (ImageView) findViewById(R.id.menu_fragment_ceshi);
		menu_fragment_dengguang = (ImageView) findViewById(R.id.menu_fragment_dengguang);
		menu_fragment_sudu = (ImageView) findViewById(R.id.menu_fragment_sudu);
		menu_fragment_tongji = (ImageView) findViewById(R.id.menu_fragment_tongji);
		keyboard_show_title = (TextView) findViewById(R.id.keyboard_show_title);
		dianjicount = (TextView) findViewById(R.id.dianjicount);
		String type = devicebean.getDevice_type();
		// Type "1" puts the mouse prefix before the name and "2" the keyboard prefix; any other
		// value shows the bare device name.
		switch (type) {
		case "1":
			keyboard_show_title.setText("鼠标- " + devicebean.getDevice_name());

			break;
		case "2":
			keyboard_show_title.setText("键盘- " + devicebean.getDevice_name());
			break;

		default:
			keyboard_show_title.setText(devicebean.getDevice_name());
			break;
		}

		menu_fragment_ceshi.setOnClickListener(this);
		menu_fragment_dengguang.setOnClickListener(this);
		menu_fragment_sudu.setOnClickListener(this);
		menu_fragment_tongji.setOnClickListener(this);

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// The settings button goes through onClick like the menu buttons, so it also plays the
		// click sound, and it uses request code 100.
		findViewById(R.id.setting).setOnClickListener(this);

		sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);// 第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
		// The id returned by load is the one onClick later hands to sp.play.
		music = sp.load(this, R.raw.iconclick, 1);// 把你的声音素材放到res/raw里，第2个参数即为资源文件，第三个为优先级
		if (MyApplication.getInstance().isConnect) {// 如果为已连接状态，初始化数据，版本信息等
			initdata();
			getversion();
		}
	}

	private void getversion() {// 获取键盘或鼠标版本信息
		// The command goes out as its bytes followed by CR LF: "AT+VERS" is 7 bytes, so data2 is 9
		// bytes, with '\r' at index 7 and '\n' at index 8.
		String str = "AT+VERS";
		byte[] data1 = str.getBytes();
		byte[] data2 = new byte[data1.length + 2];
		for (int x = 0; x < data1.length; x++) {
			data2[x] = data1[x];
		}
		data2[data1.length] = '\r';
		data2[data1.length + 1] = '\n';
		MyApplication.getInstance().blueToothConnectService.sendData(Mouse_showActivity.this, data2,
				new BlueToothConnectService.BlueToothDataCallback() {// 回调数据

					@Override
					public void onDataReceive(byte[] data) {

						BlueToothConnectService.bytesToHexString(data);
						// Each reply is decoded with the platform default charset, printed, and
						// handed to VersionUtil.getversion.
						String txt = new String(data);
						System.out.println(txt);
						VersionUtil.getversion(txt);

					}
				});

	}

	public void initdata() {// 获取鼠标数据
		RequestParams params = new RequestParams();
		// The server statistics are requested for the application's current openId.
		params.put("openId", MyApplication.getInstance().openId);
		HttpInvoke.Upload.statisticsData(params, new HttpCallback() {// 更新数据
					@Override
					public void onResponse(int code, String result) {
						StatisticsBaseBean bean = ParseJson.fromJson(result, StatisticsBaseBean.class);
						// An unparsable body is dropped without feedback; a parsed failure goes to
						// msgError, and in both cases the device is not queried.
						if (bean != null) {
							if (bean.isSuccess()) {
								// Server totals are added before the device query is scheduled, so
								// the device counts later land on top of them.
								rightclick = rightclick + bean.getCount().getrClickNumAll();
								leftclick = leftclick + bean.getCount().getlClickNumAll();
								// After 300 ms a thread is started that only posts back to the UI
								// thread, so sendData itself is called from the main thread.
								handler.postDelayed(new Runnable() {

									@Override
									public void run() {
										// 获取蓝牙数据
										new Thread() {
											public void run() {
												runOnUiThread(new Runnable() {

													@Override
													public void run() {
														MyApplication.getInstance().blueToothConnectService
																.sendData(Mouse_showActivity.this,
																		BluetoothFormula.params2Bytes(0X40),
																		new BlueToothConnectService.BlueToothDataCallback() {

																	@Override
																	public void onDataReceive(byte[] data) {
																		TestResultTotalResult result = new TestResultTotalResult(
																				data);
																		// A reply that fails to parse adds nothing and
																		// leaves the shown count as it was; a parsed one
																		// posts 101 so the text is set through the handler.
																		if (result.isParseSuccess()) {
																			rightclick = rightclick
																					+ result.getRightClickTimes();
																			leftclick = leftclick
																					+ result.getLeftClickTimes();
																			handler.sendEmptyMessage(101);
																		}
																	}
																});
													}
												});
											};
										}.start();
									}
								}, 300);

							} else {
								msgError(bean);
							}
						}

					}
				});
	}

	/**
	 * Created with the activity, so it runs on that thread's looper; only what equals 101 does
	 * anything, and other codes pass through untouched.
	 */
	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {

			case 101:
				// The ints are added before concatenation with "", so 12 right and 30 left shows
				// "42", not "1230".
				dianjicount.setText(rightclick + leftclick + "");
				break;
			}
		}

	};

	@Override
	public void onClick(View v) {
		// The base handling runs first, then the click sound plays only while the application's
		// sound setting is on.
		super.onClick(v);
		if (MyApplication.getInstance().ismusic()) {// 点击按键音
			sp.play(music, 1, // 左声道音量
					1, // 右声道音量
					0, // 优先级，0为最低
					0, // 循环次数，0无不循环，-1无永远循环
					1);
		}
		// Test, lighting and speed each log an action type (20, 10 and 30) with an empty callback
		// before opening their screen; statistics opens without logging. All four use request code
		// 101, which onActivityResult ignores.
		switch (v.getId()) {
		case R.id.menu_fragment_ceshi:// 延时测试
			RequestParams params = new RequestParams();
			params.put("actionType", 20);
			HttpInvoke.Record.getUserAction(params, new HttpCallback() {
				@Override
				public void onResponse(int code, String result) {

				}
			}, this);
			startActivityForResult(new Intent(Mouse_showActivity.this, TestActivity.class), 101);
			break;
		case R.id.menu_fragment_dengguang:// 灯光设置
			RequestParams params1 = new RequestParams();
			params1.put("actionType", 10);
			HttpInvoke.Record.getUserAction(params1, new HttpCallback() {
				@Override
				public void onResponse(int code, String result) {

				}
			}, this);
			startActivityForResult(new Intent(Mouse_showActivity.this, LightActivity.class), 101);
			break;
		case R.id.menu_fragment_sudu:// 鼠标速度
			RequestParams params2 = new RequestParams();
			params2.put("actionType", 30);
			HttpInvoke.Record.getUserAction(params2, new HttpCallback() {
				@Override
				public void onResponse(int code, String result) {

				}
			}, this);
			startActivityForResult(new Intent(Mouse_showActivity.this, DpiActivity.class), 101);
			break;
		case R.id.menu_fragment_tongji:// 数据统计
			startActivityForResult(new Intent(Mouse_showActivity.this, DataActivity.class), 101);
			break;
		case R.id.setting:// 设置
			// Only the settings screen receives the device bean and request code 100.
			Intent intent = new Intent(Mouse_showActivity.this, Mouse_show_settingActivity.class);
			intent.putExtra("device", devicebean);
			startActivityForResult(intent, 100);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from settings acts: it broadcasts "closeBlue", passes RESULT_OK back to
		// this screen's caller and closes this screen.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			sendBroadcast(new Intent("closeBlue"));
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * The views and listeners exist only after this has run init.
	 */
	@Override
	public void startInvoke() {
		init();

	}

}
