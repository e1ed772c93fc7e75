/*
 * Runs one timed mouse test screen over Bluetooth, from start-up handshake to the handoff of a
 * results summary. On start it asks the device, by hardware model, to begin streaming, shows a
 * 3-2-1-GO popup, and then drives a once-a-second clock through the handler. Each streamed record
 * arrives in onDataReceive, which updates the live readouts and appends to the per-metric lists
 * while the test is running. When time runs out, or the user ends a test of five minutes or more,
 * startendactivity turns streaming off and packs aggregates of those lists into the intent for
 * Test_endActivity.
 */
package com.dormeren.mouse;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dormeren.mouse.base.BaseBlueToothActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.ble.BlueToothConnectService.BlueToothDataCallback;
import com.dormeren.mouse.ble.BluetoothFormula;
import com.dormeren.mouse.ble.ICalcScore;
import com.dormeren.mouse.ble.bleResult.BaseBleResult;
import com.dormeren.mouse.ble.bleResult.RecordResult;
import com.dormeren.mouse.ble.bleResult.TestResultTotalResult;
import com.dormeren.mouse.ble.bleSend.HeardBeatSwitchSend;
import com.dormeren.mouse.ble.bleSend.ShiShiSendSwitchSend;
import com.dormeren.mouse.myview.CustomDialog;
import com.dormeren.mouse.myview.WaveView;
import com.dormeren.mouse.util.ResultGetOther;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Registers itself as the streaming callback, so every real-time record the device sends after
 * startTest lands in onDataReceive.
 */
public class Test_ingActivity extends BaseBlueToothActivity implements
		BlueToothConnectService.BlueToothDataCallback {
	private LinearLayout back;
	private TextView maxapm, nowapm;// 最大手速，当前手速
	private CheckBox start;
	private Button close;

	List<String> list_apm;// 手速记录
	List<String> list_xinlv_every;// 每秒心率
	List<String> list_xinlv;// 有效心率
	List<String> list_jiasudu;// 加速度
	List<String> list_jiasudu_int;// 加速度
	int apmCount; // 统计数据
	/**
	 * Rolling three-sample click window used by onDataReceive: the oldest sample, the middle
	 * sample, the running three-sample sum, and the jittered value last shown.
	 */
	int firstApmNum, secondApmNum, threeApmNum, apmNumber;

	TextView xinlv11;
	RelativeLayout xintiao;
	private TextView maxxinlv, nowxinlv;// 最大心率，当前心率
	private TextView maxjiasudu, nowjiasudu;// 最大加速度，当前加速度
	private TextView nowyidongcishu;// 当前移动次数
	private TextView nowjuli;// 当前移动距离

	/**
	 * Seconds counted only while the test is running; pausing stops it because updateView is gated
	 * on time_bool.
	 */
	private long timeusedinsec;
	private TextView hour;
	private TextView mint, sec;
	TextView time_text;
	/**
	 * Running flag: false during the countdown and while paused, and it gates both the clock and
	 * the recording of incoming records.
	 */
	private Boolean time_bool = false;

	private WaveView waveview;

	/**
	 * Popup countdown value, set to 3 in startInvoke and decremented once a second by the handler.
	 */
	int countdown;// 倒计时
	PopupWindow window;

	private String time;
	/**
	 * Planned test length in minutes, parsed from the "time" extra; adding time raises it by 5.
	 */
	int timea;
	private SoundPool sp;
	private int music;
	/**
	 * Screen-dim wake lock taken in startInvoke and released in onDestroy, so the screen stays on
	 * through a test.
	 */
	PowerManager.WakeLock m_wklk;
	int pos;

	private ICalcScore.GAME_TYPE gameType;

	/**
	 * Handler message codes; onDestroy removes the first four so no timer keeps firing after the
	 * screen closes.
	 */
	private static final int test_ing_countdown = 101;
	private static final int test_ing_start = 102;
	private static final int start_test_time = 103;
	private static final int test_ing_dialogcountdown = 104;
	private static final int bluetooth = 105;

	/**
	 * Main-thread handler that holds every timed loop; each case re-posts itself with a delay, so
	 * each loop keeps running until its messages are removed.
	 */
	@SuppressWarnings("deprecation")
	Handler handler = new Handler() {
		com.dormeren.mouse.myview.CustomDialog.Builder dialog_timedalay;
		// Seconds left before the add-time dialog is dismissed on its own, set to 10 when it is
		// shown.
		int dialogCountdown;
		CustomDialog dialog_timedalay_create;

		@SuppressWarnings("deprecation")
		@SuppressLint("NewApi")
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			// Shows 3, 2, 1, then "GO" at 0; at -1 it sets the running flag, checks the start box,
			// closes the popup and starts the clock 1800 ms later.
			case test_ing_countdown:
				time_text.setText(countdown + "");
				if (countdown == 0) {
					time_text.setText("GO");
				}
				if (countdown == -1) {
					handler.removeMessages(test_ing_countdown);
					time_bool = true;
					start.setChecked(time_bool);
					window.dismiss();
					handler.sendEmptyMessageDelayed(start_test_time, 1800);
				}
				countdown--;
				handler.sendEmptyMessageDelayed(test_ing_countdown, 1000);
				break;
			case test_ing_start:
				initpopwindow();
				break;
			case start_test_time:// 开始记时
				if (time_bool) {
					updateView();
				}
				// Only a nonzero planned length is checked. For timea = 10 the prompt appears at
				// 570 s and the test ends at 600 s; a 60-minute test gets no add-time prompt
				// because 3600 is excluded.
				if (timea != 0) {
					if (timea * 60 - timeusedinsec == 30&&timea * 60 !=3600) {
						// 倒数三十秒时，震动加时提示
						timedalayDialog();
					} else if (timea * 60 == timeusedinsec) {
						// 时间到
						startendactivity();
					}
				}
				// Re-arms the one-second clock tick, which keeps ticking while paused but does not
				// advance the time.
				handler.sendEmptyMessageDelayed(start_test_time, 1000);
				break;
			case test_ing_dialogcountdown:// 倒计时

				// Closes the add-time dialog once its ten seconds run out.
				if (dialogCountdown == 0) {
					dialog_timedalay_create.dismiss();
					handler.removeMessages(test_ing_dialogcountdown);
				}
				dialogCountdown--;
				handler.sendEmptyMessageDelayed(test_ing_dialogcountdown, 1000);

				break;
			// Checks the Bluetooth adapter once a second: with no adapter it shows a toast and
			// finishes; if the adapter is off it asks the user to enable it and finishes with
			// result -1.
			case bluetooth:
				BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
				mBluetoothAdapter = bluetoothManager.getAdapter();
				if (mBluetoothAdapter == null) {
					Toast.makeText(getApplicationContext(),
							"该设备没有蓝牙模块", Toast.LENGTH_LONG).show();
					finish();
					break;
				}
				if (!mBluetoothAdapter.isEnabled()) {
					Intent enableBtIntent = new Intent(
							BluetoothAdapter.ACTION_REQUEST_ENABLE);
					startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
					setResult(-1);
					finish();
				}
				handler.sendEmptyMessageDelayed(bluetooth, 1000);
				break;
			}
		}

		private BluetoothAdapter mBluetoothAdapter;

		// Vibrates for one second and shows the add-time dialog, then starts its ten-second
		// auto-dismiss countdown.
		private void timedalayDialog() {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(1000);
			dialog_timedalay = new CustomDialog.Builder(Test_ingActivity.this);
			dialog_timedalay.setMessage("测试即将结束，是否加时");
			dialog_timedalay.setTitle("提示");
			dialog_timedalay.setPositiveButton("加时五分钟",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Five more minutes also moves the end check in the clock case; for
							// timea = 10 the end moves from 600 s to 900 s.
							timea = timea + 5;
						}
					});
			dialog_timedalay.setNegativeButton("不加时",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			
			dialog_timedalay_create = dialog_timedalay.create();
			dialog_timedalay_create.show();
			dialogCountdown = 10;
			handler.sendEmptyMessage(test_ing_dialogcountdown);

		}

		// Advances the elapsed time by one second and redraws it as zero-padded hour, minute and
		// second fields.
		private void updateView() {
			timeusedinsec++;
			// Example: 3725 s gives hour 1, minute 2 and second 5, shown as 01:02:05.
			int mint2 = (int) (timeusedinsec / 60) % 60;
			int sec2 = (int) (timeusedinsec % 60);
			int hour2 = (int) (timeusedinsec / 3600);
			if (hour2 < 10) {
				hour.setText("0" + hour2 + ":");
			} else {
				hour.setText("" + hour2 + ":");
			}
			if (mint2 < 10) {
				mint.setText("0" + mint2 + ":");
			} else {
				mint.setText("" + mint2 + ":");
			}
			if (sec2 < 10) {
				sec.setText("0" + sec2);
			} else {
				sec.setText("" + sec2);
			}
		}
	};

	private static final int UPLOAD_DATA_2_SERVER = 100;
	private int click;
	private int distance;
	
	@Override
	public void setView() {
		setContentView(R.layout.activity_test_ing);
		// The game type is passed through unchanged to the results screen.
		gameType = (ICalcScore.GAME_TYPE) getIntent().getSerializableExtra("gameType");
	}

	@Override
	public void startInvoke() {
		waveview = (WaveView) findViewById(R.id.test_running_animation);

		close = (Button) findViewById(R.id.test_running_close);
		start = (CheckBox) findViewById(R.id.test_running_start_or_pause);
		back = (LinearLayout) findViewById(R.id.back);

		maxapm = (TextView) findViewById(R.id.test_running_maxapm);
		nowapm = (TextView) findViewById(R.id.test_running_nowapm);

		nowxinlv = (TextView) findViewById(R.id.test_running_nowxinlv);
		maxxinlv = (TextView) findViewById(R.id.test_running_maxxinlv);

		nowjiasudu = (TextView) findViewById(R.id.test_running_nowjiasudu);
		maxjiasudu = (TextView) findViewById(R.id.test_running_maxjiasudu);

		nowyidongcishu = (TextView) findViewById(R.id.test_running_nowyidongcishu);
		nowjuli = (TextView) findViewById(R.id.test_running_nowyidongjuli);

		xintiao = (RelativeLayout) findViewById(R.id.xintiao);
		xinlv11 = (TextView) findViewById(R.id.xinlv);

		mint = (TextView) findViewById(R.id.mint);
		sec = (TextView) findViewById(R.id.sec);
		hour = (TextView) findViewById(R.id.hour);

		time = getIntent().getStringExtra("time");
		// The extra must be a decimal integer, or parseInt throws NumberFormatException; the value
		// is treated as minutes because the clock compares timea * 60 with seconds.
		timea = Integer.parseInt(time);
		gameType = (ICalcScore.GAME_TYPE) getIntent().getSerializableExtra("gameType");
		close.setOnClickListener(this);
		start.setOnClickListener(this);
		back.setOnClickListener(this);
		// 开始测试，发送指令到蓝牙
		startTest();
		initlist();
		// The countdown starts at 3, and the popup that displays it appears 500 ms later through
		// the test_ing_start message.
		countdown = 3;
		handler.sendEmptyMessageDelayed(test_ing_start, 500);
		// Click sound for the close button, played only when the app's music setting is on.
		sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		music = sp.load(this, R.raw.buttonclick, 1);
		PowerManager pManager = (PowerManager) getSystemService(POWER_SERVICE);
		m_wklk = pManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "cn");
		m_wklk.acquire();
		pos = 0;
		// On TSG300 hardware the heart-rate panel is hidden and its label is relabeled for
		// acceleration.
		if (MyApplication.getInstance().Hardware_version != "TSG600") {
			if (MyApplication.getInstance().Hardware_version.equals("TSG300")) {
				xintiao.setVisibility(View.GONE);
				xinlv11.setText("加速");

			}
		}
	}

	/**
	 * Shows the full-screen countdown popup over the main layout and then starts the countdown
	 * loop that fills its text.
	 */
	private void initpopwindow() {
		View view = View.inflate(this, R.layout.popupwindow_test_time, null);
		window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
		time_text = (TextView) view.findViewById(R.id.time);
		handler.sendEmptyMessage(test_ing_countdown);
	}

	/**
	 * Stops device streaming, then builds the results intent from the collected lists and
	 * counters, opens Test_endActivity and finishes.
	 */
	public void startendactivity() {

		// Turns real-time sending off first; once the reply parses as a successful 0xB0
		// acknowledgement, heartbeat is turned off 200 ms later.
		new ShiShiSendSwitchSend(false).sendData(null, 
				MyApplication.getInstance().blueToothConnectService,
				new BlueToothDataCallback() {
					public void onDataReceive(byte[] data) {
						BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(data, 0xB0);
						if(result.isParseSuccess() == true && result.isSetSuccess() == true){
							handler.postDelayed(new Runnable() {
								public void run() {
									new HeardBeatSwitchSend(false).sendData(null, 
											MyApplication.getInstance().blueToothConnectService,
											new BlueToothDataCallback() {
										@Override
										public void onDataReceive(byte[] data) {
										}
									});
								}
							}, 200);
						}
					}
				});

		Intent intent = new Intent(Test_ingActivity.this,
				Test_endActivity.class);
		

		// Raw per-record lists are passed through ResultGetOther to group them into per-minute
		// series for the result charts.
		intent.putExtra("apmlist",
				(Serializable) ResultGetOther.GetIntminutelist(list_apm));
		intent.putExtra("bpmlist",
				(Serializable) ResultGetOther.GetIntminutelist_every(list_xinlv_every));
		intent.putExtra(
				"jiasudulist",
				(Serializable) ResultGetOther
						.GetIntminutelist(list_jiasudu_int));

		// Only heart-rate readings of 50 or more go in, so the max, min and average heart rate
		// below skip low readings.
		intent.putExtra("youxiaobpmlist", (Serializable) list_xinlv);

		intent.putExtra("maxapm", ResultGetOther.getmax(list_apm));
		// Max and min acceleration are clamped to the range 1..10000; if every reading was under
		// 100 the list holds only zeros, so the max is sent as 1.
		intent.putExtra("maxbpm", ResultGetOther.getmax(list_xinlv));
		//最大加速度为10000
		if (ResultGetOther.getmax(list_jiasudu_int) >= 1
				&& ResultGetOther.getmax(list_jiasudu_int) <= 10000) {
			intent.putExtra("maxjiasudu", ResultGetOther.getmax(list_jiasudu_int));
		} else if (ResultGetOther.getmax(list_jiasudu_int) < 1) {
			intent.putExtra("maxjiasudu", 1);
		} else {
			intent.putExtra("maxjiasudu", 10000);
		}
		// The minimum heart rate is only sent when at least one valid reading exists.
		if (list_xinlv.size() > 0)
			intent.putExtra("minbpm", ResultGetOther.getmin(list_xinlv));
		
		
		//最低加速度为1
		if (ResultGetOther.getmin(list_jiasudu_int) >= 1
				&& ResultGetOther.getmin(list_jiasudu_int) <= 10000) {
			intent.putExtra("minjiasudu", ResultGetOther.getmin(list_jiasudu_int));
		} else if (ResultGetOther.getmin(list_jiasudu_int) < 1) {
			intent.putExtra("minjiasudu", 1);
		} else {
			intent.putExtra("minjiasudu", 10000);
		}

		// Each average is the ResultGetOther total divided by the list size, and is skipped for an
		// empty list.
		if (list_apm.size() > 0) {
			intent.putExtra("avgapm", ResultGetOther.getcount(list_apm)
					/ list_apm.size());
		}
		if (list_xinlv.size() > 0) {
			intent.putExtra("avgbpm", ResultGetOther.getcount(list_xinlv)
					/ list_xinlv.size());
		}
		
		// The average acceleration uses the same 1..10000 clamp as its max and min.
		if (list_jiasudu_int.size() > 0) {
			if (ResultGetOther.getcount(list_jiasudu_int)
					/ list_jiasudu_int.size() >= 1
					&& ResultGetOther.getcount(list_jiasudu_int)
							/ list_jiasudu_int.size() <= 10000) {
				intent.putExtra("avgjiasudu",
						ResultGetOther.getcount(list_jiasudu_int)
								/ list_jiasudu_int.size());
			} else if (ResultGetOther.getcount(list_jiasudu_int)
					/ list_jiasudu_int.size() < 1) {
				intent.putExtra("avgjiasudu", 1);
			} else {
				intent.putExtra("avgjiasudu", 10000);
			}
		}
		
		// Totals of movement count and distance summed over every recorded sample.
		intent.putExtra("cishucount", cishu_count);
		intent.putExtra("julicount", juli_count);
		
		//最大移动次数为14
		if (maxyidong >= 0 && maxyidong <= 14) {
			intent.putExtra("maxcishu", maxyidong);
		} else if (maxyidong > 14) {
			intent.putExtra("maxcishu", 14);
		} else {
			intent.putExtra("maxcishu", 0);
		}

		// Maximum distance is sent as the raw device unit, not the scaled value shown on screen.
		intent.putExtra("maxjuli", maxjuli_int);
		// Elapsed running seconds are sent as a string.
		intent.putExtra("time", timeusedinsec + "");

		intent.putExtra("gameType", gameType);
		intent.putExtra("tool", "true");
		
		
		// The version extra is "TSG600", "TSG300", or empty for any other hardware value.
		String version = "";
		if (!MyApplication.getInstance().Hardware_version.equals("")) {
			if (MyApplication.getInstance().Hardware_version.equals("TSG600")) {
				version = "TSG600";

			} else if (MyApplication.getInstance().Hardware_version.equals("TSG300")) {
				version = "TSG300";
			}
		}
		intent.putExtra("version", version);
		startActivity(intent);

		finish();
	}

	/**
	 * Handles the three controls; leaving by the back control finishes without opening the results
	 * screen.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Asks before leaving; confirming finishes without sending results.
		case R.id.back:
			com.dormeren.mouse.myview.CustomDialog.Builder builder = null;
			com.dormeren.mouse.myview.CustomDialog alertDialog2;
			builder = new com.dormeren.mouse.myview.CustomDialog.Builder(Test_ingActivity.this);
			builder.setMessage("正在测试中");
			builder.setTitle("提示");
			builder.setPositiveButton("退出测试",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			alertDialog2 = builder.create();
			alertDialog2.show();
			break;
		// Flips the running flag, so the clock and record collection pause and resume together.
		case R.id.test_running_start_or_pause:
			if (time_bool == true) {
				time_bool = false;
			} else {
				time_bool = true;
			}
			break;
		// Plays the click sound if enabled, then applies the five-minute rule in close().
		case R.id.test_running_close:
			if (MyApplication.getInstance().ismusic()) {
				sp.play(music, 1, 1, 0, 0, 1);
			}
			close();

			break;
		}
	}

	/**
	 * A test shorter than 300 s cannot produce results: the user may only quit without them or
	 * cancel. From 300 s on it goes straight to the results screen.
	 */
	private void close() {
		if (timeusedinsec < 60 * 5) {
			com.dormeren.mouse.myview.CustomDialog.Builder builder = new com.dormeren.mouse.myview.CustomDialog.Builder(
					Test_ingActivity.this);
			builder.setMessage("为记录您的数据，测试时间为5分钟以上");
			builder.setTitle("提示");
			builder.setPositiveButton("立即结束",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

			builder.create().show();

		} else {
			startendactivity();
		}
	}

	/**
	 * Starts streaming with a step-by-step handshake: each command is sent only after the previous
	 * reply parses, with 300 ms between steps. Finally, real-time sending is enabled with this
	 * activity as the callback.
	 */
	private void startTest() {

		switch (MyApplication.getInstance().Hardware_version){
		// TSG600: enables heartbeat, waits for a successful 0xA0 acknowledgement, then enables
		// real-time sending.
		case "TSG600":
			MyApplication.getInstance().blueToothConnectService.sendData(null,
					BluetoothFormula.params2Bytes(0x40), new BlueToothDataCallback() {
						@Override
						public void onDataReceive(byte[] data) {
							TestResultTotalResult totalResult = new TestResultTotalResult(data);
							if(totalResult.isParseSuccess()){
								handler.postDelayed(new Runnable() {
									
									@Override
									public void run() {
										new HeardBeatSwitchSend(true).sendData(null, 
												MyApplication.getInstance().blueToothConnectService,
												new BlueToothDataCallback() {
													@Override
													public void onDataReceive(byte[] data) {
														BaseBleResult.DefaultBleResult bleResult = new BaseBleResult.DefaultBleResult(data, 0xA0);
														if(bleResult.isParseSuccess() == true && bleResult.isSetSuccess() == true){
															handler.postDelayed(new Runnable() {
																public void run() {
																	new ShiShiSendSwitchSend(true).sendData(null, MyApplication.getInstance().blueToothConnectService,
																			Test_ingActivity.this );
																}
															}, 300);
														}
													}
												});
									}
								}, 300);
								
							}
						}
					});
			break;
		// TSG300 skips the heartbeat step and enables real-time sending straight after the first
		// reply.
		case "TSG300":
			MyApplication.getInstance().blueToothConnectService.sendData(null,
					BluetoothFormula.params2Bytes(0x40), new BlueToothDataCallback() {
						@Override
						public void onDataReceive(byte[] data) {
							TestResultTotalResult totalResult = new TestResultTotalResult(data);
							if(totalResult.isParseSuccess()){
								handler.postDelayed(new Runnable() {
									public void run() {
										new ShiShiSendSwitchSend(true).sendData(null, 
												MyApplication.getInstance().blueToothConnectService,
												Test_ingActivity.this);
									}
								}, 300);
							
							}
						}
					});
			break;
		// Any other hardware value follows the same sequence as TSG600.
		default:
			MyApplication.getInstance().blueToothConnectService.sendData(null,
					BluetoothFormula.params2Bytes(0x40), new BlueToothDataCallback() {
						@Override
						public void onDataReceive(byte[] data) {
							TestResultTotalResult totalResult = new TestResultTotalResult(data);
							if(totalResult.isParseSuccess()){
								handler.postDelayed(new Runnable() {
									
									@Override
									public void run() {
										new HeardBeatSwitchSend(true).sendData(null,
												MyApplication.getInstance().blueToothConnectService,
												new BlueToothDataCallback() {
													@Override
													public void onDataReceive(byte[] data) {
														BaseBleResult.DefaultBleResult bleResult = new BaseBleResult.DefaultBleResult(data, 0xA0);
														if(bleResult.isParseSuccess() == true && bleResult.isSetSuccess() == true){
															handler.postDelayed(new Runnable() {
																public void run() {
																	new ShiShiSendSwitchSend(true).sendData(null, MyApplication.getInstance().blueToothConnectService,
																			Test_ingActivity.this );
																}
															}, 300);
														}
													}
												});
										
									}
								}, 300);
								
							}
						}
					});
			break;
		}
		
	}

	/**
	 * Fresh lists and zeroed totals must exist before the first record arrives, since
	 * onDataReceive appends to them.
	 */
	private void initlist() {
		list_apm = new ArrayList<String>();

		list_xinlv = new ArrayList<String>();

		list_jiasudu = new ArrayList<String>();
		list_jiasudu_int = new ArrayList<String>();

		list_xinlv_every = new ArrayList<String>();
		

		cishu_count = 0;
		juli_count = 0;

	}

	/**
	 * Handles one real-time record: it parses the record on the callback thread, then updates
	 * views and lists on the UI thread.
	 */
	@Override
	public void onDataReceive(final byte[] data) {
		// Parsed before the thread switch, so the Runnable sees only the final result object.
		final RecordResult result = new RecordResult(data);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Records arriving during the countdown or while paused are dropped entirely, not
				// queued.
				if (time_bool) {
					apmCount++;
					// The first three records only fill the click window; the APM readout first
					// changes on the fourth record.
					if (apmCount == 1) {
						firstApmNum = result.getLeftClickTimes() + result.getRightClickTimes();
						threeApmNum += result.getLeftClickTimes() + result.getRightClickTimes();
					} else if (apmCount >= 2 && apmCount <= 3) {
						threeApmNum += result.getLeftClickTimes() + result.getRightClickTimes();
						if (apmCount == 2) {
							secondApmNum = result.getLeftClickTimes() + result.getRightClickTimes();
						}
					} else if (apmCount > 3) {
						// Slides the window by one record: the new sum drops the oldest sample and
						// adds the newest. With samples 2, 1, 3 then 4, the sum goes from 6 to 8,
						// and the oldest and middle samples become 1 and 3.
						int tempvar = 0;
						tempvar = threeApmNum - firstApmNum - secondApmNum;
						threeApmNum += result.getLeftClickTimes() + result.getRightClickTimes();
						threeApmNum -= firstApmNum;
						
						firstApmNum = secondApmNum;
						secondApmNum = tempvar;
						// A three-sample sum of 0..3 is shown and recorded exactly as sum × 20,
						// for example 3 × 20 = 60. The wave animation runs only when the value is
						// above zero.
						if(threeApmNum <= 3){
							nowapm.setText(threeApmNum * 20 + "");
							list_apm.add(threeApmNum * 20 + "");// APM添加到List 绘画走势图
							if(threeApmNum * 20 > 0){
								waveview.start();
								if(threeApmNum * 20 > 0 && threeApmNum * 20 <150){
									waveview.setSpeed(10, 20);
								}else if(threeApmNum * 20 >= 150 && threeApmNum * 20 <= 300){
									waveview.setSpeed(15, 30);
								}else{
									waveview.setSpeed(20, 40);
								}
							}else{
								waveview.stop();
							}
							
							maxapm.setText(ResultGetOther.getmax(list_apm) + "");
						}else{
							// For larger sums, a random offset of 0..18 is added or subtracted
							// with equal chance. With a sum of 10 the shown and recorded value
							// lies between 182 and 218.
							Random random = new Random();
							int tmp = random.nextInt(19);
							int pos = random.nextInt(2);
							if(pos == 0){
								apmNumber = threeApmNum * 20 + tmp;
							}else{
								apmNumber = threeApmNum * 20 - tmp;
							}
							
							nowapm.setText(apmNumber + "");
							list_apm.add(apmNumber + "");// APM添加到List 绘画走势图
							if(apmNumber > 0){
								waveview.start();
								// Wave speed is chosen by the unjittered sum × 20 bands: under
								// 150, 150 to 300, and above 300.
								if(threeApmNum * 20 > 0 && threeApmNum * 20 <150){
									waveview.setSpeed(15, 20);
								}else if(threeApmNum * 20 >= 150 && threeApmNum * 20 <= 300){
									waveview.setSpeed(20, 30);
								}else{
									waveview.setSpeed(25, 40);
								}
							}else{
								waveview.stop();
							}
							
							maxapm.setText(ResultGetOther.getmax(list_apm) + "");
						}
						
					}

					int jiasudu_int;
						jiasudu_int = result.getJiaSuDu();
				        // Acceleration readings under 100 are stored and shown as 0, which affects
				        // the later min and average.
				        if (jiasudu_int >= 100) {
				            list_jiasudu_int.add(jiasudu_int + "");
				            nowjiasudu.setText(jiasudu_int + "");
				        } else {
				            list_jiasudu_int.add(0 + "");
				            nowjiasudu.setText(0 + "");
				        }

					int max_jiasudu = ResultGetOther.getmax(list_jiasudu_int);

					/**
					 * 心率
					 */
					int xinlv = result.getXinLv();
					// Each heart-rate reading goes into the per-second list, and only readings of
					// 50 or more go into the valid list.
					list_xinlv_every.add(xinlv + "");
					if (xinlv >= 50) {
						list_xinlv.add(xinlv + "");
					}

					// The max is taken over all readings, but it is displayed only once it reaches
					// 50.
					int max_xinlv = ResultGetOther.getmax(list_xinlv_every);
					/**
					 * 移动次数
					 */
					int cishu = result.getYidongCishu();

					// Keeps the largest single-record movement count, later clamped to 0..14 for
					// the results.
					if (maxyidong < cishu) {
						maxyidong = cishu;
					}

					cishu_count = cishu_count + cishu;
					/**
					 * 移动距离
					 */
					DecimalFormat df = new DecimalFormat("#.##");
					
					// Distance is read once as a double for display and once as an int for the max
					// and the total.
					double juliDouble = result.getMoveDistance();
					int juli = result.getMoveDistance();
					if (maxjuli_int < juli) {
						maxjuli_int = juli;
					}
					if (maxjuli < juli) {
						maxjuli = juli;
					}

					juli_count += juli;
					// 赋值最大值 与当前
					nowxinlv.setText(xinlv + "");
					// Shown value is the raw distance divided by 100000 with up to two decimals;
					// 123456 displays as 1.23.
					nowjuli.setText(df.format(juliDouble / 100000.0) + "");
					nowyidongcishu.setText(cishu + "");
					// Until a reading reaches 50, the max heart-rate field keeps its previous
					// text.
					if (max_xinlv >= 50) {
						maxxinlv.setText(max_xinlv + "");
					}
					maxjiasudu.setText(max_jiasudu + "");
				}

			}
		});
	}

	@Override
	public void onBlueToothStateChanged(boolean isUsable) {

		if (isUsable == true) {
			close.postDelayed(new Runnable() {
				
				@Override
				public void run() {
				}
			}, 2500);
			
		} else {
			// When Bluetooth becomes unusable, a dialog offers only one button, which finishes
			// with result -1.
			AlertDialog alertDialog = new AlertDialog.Builder(Test_ingActivity.this)
					.setTitle("确认")
					.setMessage("蓝牙已经断开，点击重连？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							setResult(-1);
							finish();
						}
					}).show();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("ing_onStop");
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("ing_ondestroy");
		// Sends the same stop sequence as startendactivity, so streaming is turned off on every
		// exit path, including back and early close.
		new ShiShiSendSwitchSend(false).sendData(null, 
				MyApplication.getInstance().blueToothConnectService,
				new BlueToothDataCallback() {
					public void onDataReceive(byte[] data) {
						BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(data, 0xB0);
						if(result.isParseSuccess() == true && result.isSetSuccess() == true){
							handler.postDelayed(new Runnable() {
								public void run() {
									new HeardBeatSwitchSend(false).sendData(null, 
											MyApplication.getInstance().blueToothConnectService,
											new BlueToothDataCallback() {
										@Override
										public void onDataReceive(byte[] data) {
										}
									});
								}
							}, 200);
						}
					}
				});

		// Cancels the timer loops so no delayed message touches views after destruction.
		handler.removeMessages(test_ing_countdown);
		handler.removeMessages(test_ing_start);
		handler.removeMessages(start_test_time);
		handler.removeMessages(test_ing_dialogcountdown);
		// Pairs with the acquire in startInvoke; the lock is held until the activity is destroyed.
		m_wklk.release();
	}

	/**
	 * Requests the device totals with the same command as startTest. On a parsed reply it stores
	 * total clicks and distance, then posts UPLOAD_DATA_2_SERVER.
	 */
	private void uploadBlueToothData() {
		MyApplication.getInstance().blueToothConnectService.sendData(this,
				BluetoothFormula.params2Bytes(0x40), new BlueToothDataCallback() {
					@Override
					public void onDataReceive(byte[] data) {
						TestResultTotalResult resultTotalResult = new TestResultTotalResult(data);
						if (resultTotalResult.isParseSuccess()) {
							click = resultTotalResult.getLeftClickTimes() + resultTotalResult.getRightClickTimes();
							distance = resultTotalResult.getMoveDistance();
							handler.sendEmptyMessage(UPLOAD_DATA_2_SERVER);
						}
					}
				});
	}
	
	/**
	 * Largest movement count seen in any single record.
	 */
	int maxyidong = 0;

	/**
	 * The double and int track the same maximum distance; only the int is sent to the results
	 * screen.
	 */
	double maxjuli = 0.0;
	int maxjuli_int = 0;

	private static final int REQUEST_ENABLE_BT = 1;

	/**
	 * Running totals reset in initlist and sent as "cishucount" and "julicount".
	 */
	int cishu_count;
	int juli_count;
}
