/*
 * Lets the user pick an evaluation type (RTS, MOBA or FPS) and a duration through three radio
 * groups, each with an image that slides under the checked button, and then starts
 * Test_ingActivity with that choice. When Bluetooth becomes usable it asks the device for its
 * click and distance totals, and the Bluetooth callback stores them in the click and distance
 * fields. It then hands them to the handler, which posts them to the server, sends a follow-up
 * device command and shows a sync dialog. startInvoke binds the views, sizes the groups and then
 * attaches the listeners. jisuan_time_xuanze must run before wenzi because wenzi reads
 * time_xuanze_width.
 */
package com.dormeren.mouse;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.base.BaseBlueToothActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.BaseBean;
import com.dormeren.mouse.bean.SyncDataBaseBean;
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.ble.BluetoothFormula;
import com.dormeren.mouse.ble.ICalcScore;
import com.dormeren.mouse.ble.bleResult.TestResultTotalResult;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The class-level onCheckedChanged is left empty; each radio group gets its own anonymous listener
 * in startInvoke instead.
 */
@SuppressLint("NewApi")
public class TestActivity extends BaseBlueToothActivity implements
		RadioGroup.OnCheckedChangeListener {
	ImageView start;
	LinearLayout back;
	private SoundPool sp;
	private int music;
	/**
	 * Set from the "device" extra returned by the pairing screen under request code 1001, then
	 * used for connecting and binding.
	 */
	public BluetoothDevice device;
	// 测评类型
	RadioGroup type_group;
	RadioButton type_g_b;
	RelativeLayout type_bj;
	ImageView type_baibu;

	// 时间
	RadioGroup time_group;
	RadioButton time_g_b;
	RelativeLayout time_bj;
	ImageView time_baibu;

	// 时间选择
	LinearLayout math;
	RadioGroup time_xuanze_group;
	RadioButton time_xuanze_g_b;
	RadioButton time_xuanze_g_b5;
	ImageView time_xuanze_bj;
	ImageView time_xuanze_baibu;
	/**
	 * Holds only the custom-duration label built in wenzi, so list.get(0) is always that label.
	 */
	List<TextView> list;

	private ICalcScore.GAME_TYPE gameType;
	/**
	 * Duration strings indexed by button position in time_xuanze_group; index 4 holds the custom
	 * value and starts as "" until a valid one is entered.
	 */
	String[] texts;

	/**
	 * Widths measured in the jisuan_* methods; the slide listeners use them to compute where each
	 * highlight image moves.
	 */
	int type_width;
	int time_width;
	int time_xuanze_width;

	Dialog dialog_five;

	private static final int UPLOAD_DATA_2_SERVER = 100;
	/**
	 * click and distance are written by the Bluetooth data callback and read when the handler
	 * processes UPLOAD_DATA_2_SERVER.
	 */
	private int distance;
	private int click;

	int zidingyi = 101;

	// 上传步骤
	// 1)通过蓝牙发送命令去读取按键数,距离
	// 2)通过http请求,把第一步的返回数据发送给服务器
	// 3)上传成功后通过蓝牙再发送一条命令
	// 4)处理步骤2返回的结果,显示对话框
	private Handler handler = new Handler() {
		// The handler is created with the activity, so each upload starts on the thread that built
		// the activity rather than on the thread that delivered the Bluetooth data.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPLOAD_DATA_2_SERVER:
				upload2Server(click, distance);
				break;
			}
		}

		// Counts successful uploads so that each one after the first closes the dialog left by the
		// previous one.
		int i = 0;
		private void upload2Server(final int click, final int distance) {
			// An all-zero reading (0 clicks, 0 distance) sends nothing, and no dialog appears.
			if (click + distance == 0) {
				return;
			}
			RequestParams p = new RequestParams();
			p.put("openId", MyApplication.getInstance().openId);
			p.put("clickNum", click);
			p.put("distance", distance);

			HttpInvoke.Upload.uploadHeart(p, new HttpCallback() {
				@Override
				public void onResponse(int code, String json) {
					// A non-200 code goes to httpError; a 200 reply whose body fails to parse or
					// reports failure is dropped without any message.
					if (code == 200) {
						SyncDataBaseBean baseBean = ParseJson.fromJson(json,
								SyncDataBaseBean.class);
						if (baseBean != null && baseBean.isSuccess()) {
							// 上传数据成功
							MyApplication
									.getInstance()
									.blueToothConnectService
									.sendData(
											TestActivity.this,
											BluetoothFormula
													.params2Bytes(65),
											null);

							// Trace: the first success makes i 1 and nothing is dismissed. The
							// second makes i 2, which dismisses the first dialog and resets i to
							// 1. Every later success repeats that, so at most one sync dialog
							// stays open.
							i++;
							if (i > 1) {
								dialog.dismiss();
								i = 1;
							}

							// Uses the click and distance values captured when the upload began,
							// not the fields, which a newer Bluetooth reading may already have
							// changed.
							buildDialog(baseBean.getSync(), click, distance);
						}
					} else {
						httpError(code);
					}
				}
			});
		}
	};

	Dialog dialog;

	@Override
	public void setView() {
		setContentView(R.layout.activity_test);
	}

	@Override
	public void onBlueToothStateChanged(boolean isUsable) {
		if (isUsable) {
			// Waits 500 ms on the view's message queue before reading the device; a change to
			// unusable does nothing.
			type_group.postDelayed(new Runnable() {
				@Override
				public void run() {
					uploadBlueToothData();
				}
			}, 500);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 1 only reports a cancelled connection; any other result is ignored.
		case 1:
			if (resultCode == Activity.RESULT_CANCELED) {
				Toast.makeText(getApplicationContext(), "连接失败，请重新连接",
						Toast.LENGTH_LONG).show();
			}
			break;
		// 蓝牙设备返回
		case 1001:
			if (resultCode == Activity.RESULT_OK) {

				// On an OK result it connects by the device's address. Only if that succeeds does
				// it set the global connected flag, broadcast "update_version" and register the
				// device with the server.
				device = data.getParcelableExtra("device");
				boolean isConn = MyApplication.getInstance()
						.blueToothConnectService
						.connect(device.getAddress());
				if (isConn) {
					MyApplication.getInstance().isConnect = true;
					Toast.makeText(this, "连接设备成功", Toast.LENGTH_SHORT).show();
					sendBroadcast(new Intent("update_version"));// 连接成功后更新版本
					bindDevice(device);
				}

			} else {
				Toast.makeText(getApplicationContext(), "连接失败，请重新连接",
						Toast.LENGTH_LONG).show();
			}
			break;
		// 121 is the request code used by start(). An OK result from the test screen broadcasts
		// "mian_close", opens TabActivity and closes this screen.
		case 121:
			if (resultCode == Activity.RESULT_OK) {

				sendBroadcast(new Intent("mian_close"));
				Intent intent = new Intent(this, TabActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		}

	}

	private void bindDevice(BluetoothDevice device) {
		bindDevice(MyApplication.getInstance().openId, device.getAddress(), "1");
	}

	/**
	 * Posts the binding to the server. On success it shows a toast and broadcasts "ble_again"; a
	 * failure shows the server's ret_msg. A non-200 code or an unparsable body produces no
	 * feedback.
	 */
	public void bindDevice(String openId, String deviceCode, String deviceType) {
		RequestParams params = new RequestParams();
		params.put("openId", openId);
		params.put("deviceCode", deviceCode);
		params.put("deviceType", 1);

		HttpInvoke.User.bindDevice(params, new HttpCallback() {

			@Override
			public void onResponse(int code, String json) {
				if (code == 200) {
					BaseBean baseBean = ParseJson.fromJson(json,
							BaseBean.class);
					if (baseBean != null) {
						if (baseBean.isSuccess()) {
							Toast.makeText(getApplicationContext(), "绑定设备成功",
									Toast.LENGTH_SHORT).show();
							sendBroadcast(new Intent(
									"ble_again"));
						} else {
							Toast.makeText(getApplicationContext(),
									baseBean.getRet_msg(), Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		});
	}

	/**
	 * Sends the read command and parses the reply as TestResultTotalResult. Left and right clicks
	 * are summed, for example 120 + 30 = 150, and stored with the move distance before the upload
	 * message is queued. A reply that fails to parse is ignored.
	 */
	private void uploadBlueToothData() {
		MyApplication
				.getInstance()
				.blueToothConnectService
				.sendData(
						this,
						BluetoothFormula
								.params2Bytes(64),
						new BlueToothConnectService.BlueToothDataCallback() {
							@Override
							public void onDataReceive(byte[] data) {
								TestResultTotalResult resultTotalResult = new TestResultTotalResult(
										data);
								if (resultTotalResult.isParseSuccess()) {
									click = resultTotalResult
											.getLeftClickTimes()
											+ resultTotalResult
													.getRightClickTimes();
									distance = resultTotalResult
											.getMoveDistance();
									handler.sendEmptyMessage(UPLOAD_DATA_2_SERVER);
								}
							}
						});
	}

	/**
	 * 弹出与服务器同步后返回的对话框
	 * 
	 * @param click
	 * @param distance
	 */
	private void buildDialog(SyncDataBaseBean.SyncData sync, int click, int distance) {
		// A new dialog is built on every call and kept in the field, so the next successful upload
		// can dismiss it.
		dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_data_synchronized);
		TextView currentClick = (TextView) dialog.findViewById(R.id.data_click);
		TextView currentDistance = (TextView) dialog
				.findViewById(R.id.data_move_distance);
		TextView view = (TextView) dialog.findViewById(R.id.total_click);
		TextView totalDistance = (TextView) dialog
				.findViewById(R.id.total_distance);

		currentClick.setText(click + "");
		view.setText(sync.getClickNumAll() + "");
		// Distance is divided by 1000 and formatted with at most two decimals and no trailing
		// zeros, so 12340 shows as "12.34" and 5000 as "5"; the total distance uses the same rule.
		currentDistance.setText(new DecimalFormat("#.##").format(distance
				/ (float) 1000) + "");

		totalDistance.setText(new DecimalFormat("#.##").format(sync
				.getDistanceAll() / 1000f) + "");

		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.start:
			// When connected, it plays the click sound if music is enabled and runs the scale
			// animation, and start() runs only when the animation ends. Otherwise it opens pairing
			// under request code 1001.
			if (MyApplication.getInstance().isConnect) {
				if (MyApplication.getInstance().ismusic()) {
					sp.play(music, 1, 1, 0, 0, 1);
				}

				Animation localAnimation = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.my_scale);
				start.startAnimation(localAnimation);
				localAnimation
						.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation arg0) {
							}

							@Override
							public void onAnimationRepeat(Animation arg0) {
							}

							@Override
							public void onAnimationEnd(Animation arg0) {
								start();
							}
						});

			} else {
				Intent intent = new Intent(this,
						PairBlueToothActivity.class);
				startActivityForResult(intent, 1001);
				Toast.makeText(this, "请您先绑定鼠标", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	private void start() {

		// 单选测评类型
		int type_id = type_group.getCheckedRadioButtonId();
		// The index is shifted by one: position 1 maps to RTS, 2 to MOBA and anything else to FPS.
		// With nothing checked, the id is -1, findViewById returns null, indexOfChild gives -1,
		// the result is 0 and the type is FPS.
		int type_position = type_group.indexOfChild(type_group
				.findViewById(type_id)) + 1;
		if (type_position == 1) {
			gameType = ICalcScore.GAME_TYPE.RTS;
		} else if (type_position == 2) {
			gameType = ICalcScore.GAME_TYPE.MOBA;
		} else {
			gameType = ICalcScore.GAME_TYPE.FPS;
		}

		// 单选时间选择

		String time = null;
		// The duration is read from the segmented group only when the second child of time_group
		// is checked; otherwise "0" is sent.
		RadioButton checked = (RadioButton) time_group.getChildAt(1);
		if (checked.isChecked()) {
			int time_id = time_xuanze_group.getCheckedRadioButtonId();
			int time_position = time_xuanze_group.indexOfChild(time_xuanze_group.findViewById(time_id));
			// The checked button's position indexes texts; for example the third button gives
			// texts[2] = "25".
			time = texts[time_position];
		} else {
			time = "0";
		}
		// Only an empty custom value is rejected; "0" and the preset values go through.
		if (!time.equals("")) {
			Intent intent = new Intent(this, Test_ingActivity.class);
			intent.putExtra("gameType", gameType);
			intent.putExtra("time", time);
			startActivityForResult(intent, 121);
		} else {
			Toast.makeText(getApplicationContext(), "自定义时间不能为空", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Left empty; see the anonymous listeners registered in startInvoke.
	 */
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkId) {

	}

	@Override
	public void startInvoke() {
		this.back = (LinearLayout) findViewById(R.id.back);
		this.start = (ImageView) findViewById(R.id.start);

		// 测评类型
		this.type_group = (RadioGroup) this.findViewById(R.id.type_group);
		this.type_bj = (RelativeLayout) this.findViewById(R.id.type_bj);
		this.type_baibu = (ImageView) this.findViewById(R.id.type_baibu);
		this.type_g_b = (RadioButton) this.findViewById(R.id.type_group_b1);

		// 时间选择
		this.time_group = (RadioGroup) this.findViewById(R.id.time_group);
		this.time_bj = (RelativeLayout) this.findViewById(R.id.time_bj);
		this.time_baibu = (ImageView) this.findViewById(R.id.time_baibu);
		this.time_g_b = (RadioButton) this.findViewById(R.id.time_group_b1);

		// 时间多段选择
		this.time_xuanze_group = (RadioGroup) this
				.findViewById(R.id.time_xuanze_group);
		this.time_xuanze_bj = (ImageView) this
				.findViewById(R.id.time_xuanze_bj);
		this.time_xuanze_baibu = (ImageView) this
				.findViewById(R.id.time_xuanze_baibu);
		this.time_xuanze_g_b = (RadioButton) this
				.findViewById(R.id.time_xuanze_group_b1);
		this.time_xuanze_g_b5 = (RadioButton) this
				.findViewById(R.id.time_xuanze_group_b5);
		this.math = (LinearLayout) this.findViewById(R.id.time_xuanze_math);

		// 单击事件
		back.setOnClickListener(this);
		start.setOnClickListener(this);

		// 隐藏时间选择的背景图片
		time_xuanze_baibu.setVisibility(View.GONE);
		// 隐藏时间选择
		for (int i = 0; i < time_xuanze_group.getChildCount(); i++) {
			RadioButton button = (RadioButton) time_xuanze_group.getChildAt(i);
			button.setClickable(false);
		}

		sendBroadcast(new Intent("connBlue"));

		/**
		 * 动态计算各选择栏的背景和按钮的大小
		 */
		jisuan_type();
		jisuan_time();
		// Must run before wenzi, which uses time_xuanze_width to place the labels.
		jisuan_time_xuanze();
		wenzi();

		// 测评类型
		this.type_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						for (int i = 0; i < group.getChildCount(); i++) {
							View view = group.getChildAt(i);
							if (view.getId() == checkedId) {
								// The target x is type_width * i / 3, starting from the image's
								// current x. For example, with a width of 900 and the third button
								// (i = 2), the target is 600.
								typebj_translate(type_baibu.getX(),
										(type_width * i) / (float) 3);
								break;
							}
						}
					}
				});

		// 时间选择
		this.time_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < group.getChildCount(); i++) {
					View view = group.getChildAt(i);
					if (view.getId() == checkedId) {
						// The target x is time_width * i / 2; for example, with a width of 600 and
						// i = 1, the target is 300.
						timebj_translate(time_baibu.getX(),
								(time_width * i) / (float) 2);
						// Choosing the second option shows the segment highlight and makes the
						// segment buttons clickable; any other option hides and disables them. The
						// segment's checked state is left as it was.
						if (i == 1) {
							time_xuanze_baibu.setVisibility(View.VISIBLE);
							for (int j = 0; j < time_xuanze_group
									.getChildCount(); j++) {
								RadioButton button = (RadioButton) time_xuanze_group
										.getChildAt(j);
								button.setClickable(true);
							}
						} else {
							time_xuanze_baibu.setVisibility(View.GONE);
							// 隐藏时间选择
							for (int j = 0; j < time_xuanze_group
									.getChildCount(); j++) {
								RadioButton button = (RadioButton) time_xuanze_group
										.getChildAt(j);
								button.setClickable(false);
							}
						}
						break;
					}
				}
			}
		});

		// 时间多段选择
		this.time_xuanze_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						for (int i = 0; i < group.getChildCount(); i++) {
							View view = group.getChildAt(i);
							if (view.getId() == checkedId) {
								// Steps run over width minus one button width, so the last
								// position lines up with the right edge. For example, with a width
								// of 1000 and a button width of 120, each step is 220 and i = 4
								// gives 880.
								timexuanzebj_translate(
										time_xuanze_baibu.getX(),
										((time_xuanze_width - baibu_measuredWidth) * i)
												/ (float) 4);
								break;
							}
						}

						// This assumes at least five children. Once the fifth button has been
						// checked, it carries a click listener that opens the custom-duration
						// dialog.
						if (checkedId == group.getChildAt(4).getId()) {
							time_xuanze_g_b5
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											zidingyi();
										}
									});
						}
					}

					// A new dialog is built on each call and stored in dialog_five, replacing the
					// previous reference.
					private void zidingyi() {
						dialog_five = new Dialog(TestActivity.this);
						dialog_five.setContentView(R.layout.test_pinggu_zidingyi_dialog);
						dialog_five.setTitle("请输入测试时间");

						final EditText text = (EditText) dialog_five.findViewById(R.id.test_s_text);
						TextView no = (TextView) dialog_five.findViewById(R.id.test_s_cancel);
						TextView yes = (TextView) dialog_five.findViewById(R.id.test_s_go);

						no.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								dialog_five.dismiss();
							}
						});
						yes.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								String string = text.getText().toString();
								if (!string.equals("")) {
									// The range is 5 to 60 inclusive. For example, "45" sets the
									// label to "45分钟" and texts[4] to "45". "3" resets the label
									// and texts[4], shows a toast and opens the dialog again.
									if (Integer.parseInt(string) >= 5
											&& Integer.parseInt(string) <= 60) {
										list.get(0).setText(
												text.getText().toString()
														+ "分钟");
										texts[4] = (text.getText().toString());
									} else {

										list.get(0).setText("自定义");
										texts[4] = ("");
										Toast.makeText(
												getApplicationContext(),
												"自定义时间必须大于或等于5分钟且小于等于60分钟",
												Toast.LENGTH_LONG).show();
										zidingyi();
									}

								} else {
									// Empty input restores the "自定义" label and clears texts[4], so
									// start() will refuse to begin until a value is entered.
									list.get(0).setText("自定义");
									texts[4] = ("");
								}
								dialog_five.dismiss();
							}
						});
						dialog_five.show();
					}
				});

		// The SoundPool allows up to 10 simultaneous streams on the system stream; the loaded
		// sound id is kept in music for onClick.
		sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);

		music = sp.load(this, R.raw.buttonclick, 1); // 把你的声音素材放到res/raw里，第2个参数即为资源文件，第3个为音乐的优先级

		// Registered here and unregistered in onDestroy; the registration has to happen first,
		// because unregistering a receiver that was never registered throws
		// IllegalArgumentException.
		registerReceiver(relogin, new IntentFilter(
				"relogin"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call at the end of startInvoke.
		unregisterReceiver(relogin);
	}

	private BroadcastReceiver relogin = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// 收到重新登录广播时关闭本页面
			TestActivity.this.finish();
		}
	};

	/**
	 * Measured in jisuan_time_xuanze and used as the button width when computing segment slide
	 * targets.
	 */
	int baibu_measuredWidth;//时间选择中白色的宽

	/**
	 * Builds five duration labels into the math layout, with margins approximating the segment
	 * button spacing. For example, with time_xuanze_width 1000 and a label width of 100, m = (1000
	 * - 500) / 8 + 100 / 14 = 62 + 7 = 69. Only the custom label is added to list.
	 */
	private void wenzi() {
		// 文字显示page
		list = new ArrayList<TextView>();
		// Resets texts, so any earlier custom value is discarded whenever the labels are rebuilt.
		texts = new String[] { "15", "20", "25", "30", "" };

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int widthPixels = dm.widthPixels;

		for (int i = 0; i < texts.length; i++) {
			TextView textView = new TextView(getApplicationContext());
			textView.setTextColor(getResources().getColor(R.color.black));
			textView.setTextSize(12);

			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			if (i == 4) {
				textView.setText("自定义");
				int w = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				textView.measure(w, h);

				int measuredWidth = textView.getMeasuredWidth();

				int left = (widthPixels - time_xuanze_width) / 2
						- (measuredWidth / 5);
				int m = (time_xuanze_width - (measuredWidth * 5)) / 8
						+ (measuredWidth / 14);
				params1.setMargins(m, 0, 0, 0);
				textView.setLayoutParams(params1);
				list.add(textView);

			} else if (i == 0) {
				textView.setText(texts[i] + "分钟");

				int w = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				textView.measure(w, h);

				int measuredWidth = textView.getMeasuredWidth();
				// The first label's left margin centres the segment area on screen and pulls it
				// left by a quarter of the label. For example, with widthPixels 1080 and a label
				// width of 100, (1080 - 1000) / 2 - 25 = 15.
				int www = (widthPixels - time_xuanze_width) / 2
						- (measuredWidth / 4);

				int m = (time_xuanze_width - (measuredWidth * 5)) / 8
						+ (measuredWidth / 14);
				params1.setMargins(www, 0, m, 0);
				textView.setLayoutParams(params1);
			} else {
				textView.setText(texts[i] + "分钟");

				int w = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				textView.measure(w, h);

				int measuredWidth = textView.getMeasuredWidth();

				int m = (time_xuanze_width - (measuredWidth * 5)) / 8
						+ (measuredWidth / 14);
				params1.setMargins(m, 0, m, 0);
				textView.setLayoutParams(params1);
			}

			math.addView(textView);

		}
	}

	/**
	 * Moves the segment highlight from startX to endX over 250 ms; the update listener writes each
	 * animated value into setX. It is attached right after start(), before the first frame is
	 * delivered.
	 */
	private void timexuanzebj_translate(float startX, float endX) {
		ValueAnimator anim = ValueAnimator.ofFloat(startX, endX);
		anim.setDuration(250);
		// 给哪个控件执行动画
		anim.setTarget(time_xuanze_baibu);
		// 执行动画
		anim.start();
		// 增加动画监听者,只要移动的值发生改变就会回调这个方法
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// 设置背景的x值
				time_xuanze_baibu.setX((Float) animation.getAnimatedValue());
			}
		});

	}

	/**
	 * Same 250 ms slide as timexuanzebj_translate, applied to the time highlight image.
	 */
	private void timebj_translate(float startX, float endX) {
		ValueAnimator anim = ValueAnimator.ofFloat(startX, endX);
		anim.setDuration(250);
		// 给哪个控件执行动画
		anim.setTarget(time_baibu);
		// 执行动画
		anim.start();
		// 增加动画监听者,只要移动的值发生改变就会回调这个方法
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// 设置背景的x值
				time_baibu.setX((Float) animation.getAnimatedValue());
			}
		});

	}

	/**
	 * Same 250 ms slide, applied to the evaluation-type highlight image.
	 */
	private void typebj_translate(float startX, float endX) {
		ValueAnimator anim = ValueAnimator.ofFloat(startX, endX);
		anim.setDuration(250);
		// 给哪个控件执行动画
		anim.setTarget(type_baibu);
		// 执行动画
		anim.start();
		// 增加动画监听者,只要移动的值发生改变就会回调这个方法
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// 设置背景的x值
				type_baibu.setX((Float) animation.getAnimatedValue());
			}
		});

	}

	/**
	 * 计算分段时间
	 */
	private void jisuan_time_xuanze() {

		// UNSPECIFIED specs make measure() report each view's natural size before any layout pass
		// has happened.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		time_xuanze_g_b.measure(w, h);
		baibu_measuredWidth = time_xuanze_g_b.getMeasuredWidth();
		int baibu_measuredHeight = time_xuanze_g_b.getMeasuredHeight();

		time_xuanze_bj.measure(w, h);
		int measuredHeight = time_xuanze_bj.getMeasuredHeight();
		time_xuanze_width = time_xuanze_bj.getMeasuredWidth();

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(time_xuanze_width,
				baibu_measuredHeight);
		time_xuanze_group.setLayoutParams(params);

		// The five buttons have eight margins of m between them: the first has only a right
		// margin, the last only a left margin (plus 5) and the three middle ones have both. For
		// example, a width of 1000 and buttons of 120 give m = (1000 - 600) / 8 = 50.
		int m = (time_xuanze_width - (baibu_measuredWidth * 5)) / 8;
		// Writes the computed spacing to standard output.
		System.out.println(m + "," + baibu_measuredWidth + ","
				+ time_xuanze_width);

		for (int i = 0; i < time_xuanze_group.getChildCount(); i++) {
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if (i == 0) {
				params1.setMargins(0, 0, m, 0);
				time_xuanze_group.getChildAt(i).setLayoutParams(params1);
			} else if (i == 4) {
				params1.setMargins(m + 5, 0, 0, 0);
				time_xuanze_group.getChildAt(i).setLayoutParams(params1);
			} else {
				params1.setMargins(m, 0, m, 0);
				time_xuanze_group.getChildAt(i).setLayoutParams(params1);
			}
		}
	}

	/**
	 * 计算时间RG的大小比例
	 */
	private void jisuan_time() {

		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		this.time_bj.measure(w, h);
		int measuredHeight_time = this.time_bj.getMeasuredHeight();
		time_width = this.time_bj.getMeasuredWidth();
		// The group takes the full background size and the highlight image half its width, one
		// slot for each of the two options.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(time_width, measuredHeight_time);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(time_width / 2,
				measuredHeight_time);
		this.time_baibu.setLayoutParams(params2);
		this.time_group.setLayoutParams(params);

		// 获得rb宽
		this.time_g_b.measure(w, h);
		int measuredWidth = this.time_g_b.getMeasuredWidth();
		// The two buttons have four margins: with a width of 600 and buttons of 150, m = (600 -
		// 300) / 4 = 75, and 2 * 150 + 4 * 75 fills the 600.
		int m = (time_width - (measuredWidth * 2)) / 4;
		for (int i = 0; i < time_group.getChildCount(); i++) {
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params1.setMargins(m, 0, m, 0);
			time_group.getChildAt(i).setLayoutParams(params1);
		}
	}

	/**
	 * 计算测评类型的大小比例
	 */
	private void jisuan_type() {

		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		this.type_bj.measure(w, h);
		int measuredHeight_time = this.type_bj.getMeasuredHeight();
		type_width = this.type_bj.getMeasuredWidth();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(type_width,
				measuredHeight_time);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(type_width / 3,
				measuredHeight_time);
		// The highlight image is one third of the background width, one slot for each of the three
		// types.
		this.type_baibu.setLayoutParams(params2);
		this.type_group.setLayoutParams(params);

		// 获得rb宽
		this.type_g_b.measure(w, h);
		int measuredWidth = this.type_g_b.getMeasuredWidth();
		// The three buttons have six margins: with a width of 900 and buttons of 200, m = (900 -
		// 600) / 6 = 50, and the row totals 900.
		int m = (type_width - (measuredWidth * 3)) / 6;
		for (int i = 0; i < type_group.getChildCount(); i++) {
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params1.setMargins(m, 0, m, 0);
			type_group.getChildAt(i).setLayoutParams(params1);
		}
	}

}
