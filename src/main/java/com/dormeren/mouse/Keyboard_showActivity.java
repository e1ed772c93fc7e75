/*
 * Shows the total key-press count for the device passed in the "device" extra. The count is
 * fetched from the server by open id and shown with a unit label. The handler also drives a
 * Bluetooth paging loop. Each 1000 message requests history page p, get() turns each 15-value
 * reply into list entries and queues the next page, and page 8 posts a 101 message that sums the
 * list into the same count display. Clicks play a sound when music is enabled and open the
 * settings, light or data screens for a result. A result from one of those screens either closes
 * this screen or refetches the count.
 */
package com.dormeren.mouse;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.base.BaseBlueToothActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.BindDeviceBaseBean;
import com.dormeren.mouse.bean.Getkeyboardcountbasebean;
import com.dormeren.mouse.bean.Keyboard_dataListbean;
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.ble.BluetoothFormula;
import com.dormeren.mouse.ble.bleResult.Keyboard_HistoryResult;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.Dialogutil;
import com.dormeren.mouse.util.HistoryUtil;

import java.text.DecimalFormat;
import java.util.List;

public class Keyboard_showActivity  extends BaseBlueToothActivity implements View.OnClickListener {
	LinearLayout back;
	TextView title;
	BindDeviceBaseBean.BindDeviceBean devicebean;
	LinearLayout setting;
	TextView count, ci;
	ImageView light, tongji;
	int leftclick, rightclick;
	/**
	 * Index of the last history page requested; -1 means none, so the next 1000 message asks for
	 * page 0.
	 */
	int p = -1;
	private SoundPool sp;
	private int music;

	/**
	 * Collects one entry per key from the history pages; the 101 case sums their counts.
	 */
	List<Keyboard_dataListbean> list;

	@Override
	public void onBlueToothStateChanged(boolean isUsable) {

	}

	@Override
	public void setView() {
		setContentView(R.layout.activity_keyboard_show);
	}

	@Override
	public void startInvoke() {
		init();

	}

	/**
	 * Reads the device extra, binds the views and click listeners, prepares the click sound and
	 * then fetches the count. The title gets a mouse or keyboard prefix only for device types "1"
	 * and "2".
	 */
	private void init() {
		devicebean = (BindDeviceBaseBean.BindDeviceBean) getIntent()
				.getSerializableExtra("device");
		light = (ImageView) findViewById(R.id.menu_fragment_keyboard_light);
		tongji = (ImageView) findViewById(R.id.menu_fragment_keyboard_shuju);
		title = (TextView) findViewById(R.id.keyboard_show_title);
		count = (TextView) findViewById(R.id.dianjicount);
		count = (TextView) findViewById(R.id.dianjicount);
		ci = (TextView) findViewById(R.id.ci);

		setting = (LinearLayout) findViewById(R.id.setting);

		findViewById(R.id.back).setOnClickListener(this);

		String device_type = devicebean.getDevice_type();
		switch (device_type) {
		case "1":
			title.setText("鼠标- " + devicebean.getDevice_name());
			break;
		case "2":
			title.setText("键盘- " + devicebean.getDevice_name());
			break;
		default:
			title.setText(devicebean.getDevice_name());
			break;
		}

		light.setOnClickListener(this);
		tongji.setOnClickListener(this);

		setting.setOnClickListener(this);

		// The pool allows up to 10 simultaneous streams on the system audio stream; the loaded
		// sound id is kept for onClick.
		sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		music = sp.load(this, R.raw.iconclick, 1);

		getdata();

	}

	/**
	 * Requests the knock counter for the current open id. Non-200 codes, unparsable bodies and
	 * unsuccessful replies leave the display unchanged.
	 */
	private void getdata(){
		RequestParams params = new RequestParams();
		params.put("openId", MyApplication.getInstance().openId);
		HttpInvoke.Upload.getKeyboardCounters(params, new HttpCallback() {

			@Override
			public void onResponse(int code, String json) {
				if (code == 200) {
					final Getkeyboardcountbasebean baseBean = ParseJson.fromJson(
							json, Getkeyboardcountbasebean.class);
					if (baseBean != null) {
						if (baseBean.isSuccess()) {
							new Thread(){
								@Override
								public void run() {
									// The view updates are handed to runOnUiThread.
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											int knock_counters=baseBean.getKnock_counters();
											// Integer division drops the remainder: 2,500,000
											// shows "2" with "百万次", 1,500,000,000 shows "1" with
											// "十亿次", and 12345 shows "12,345" with "次".
											if (knock_counters >= 1000000
													&& knock_counters < 1000000000) {
												knock_counters = knock_counters / 1000000;
												DecimalFormat df = new DecimalFormat("#,###");
												String m = df.format(knock_counters);
												count.setText(m);
												ci.setText("百万次");
											} else if (knock_counters >= 1000000000) {
												knock_counters = knock_counters / 1000000000;
												DecimalFormat df = new DecimalFormat("#,###");
												String m = df.format(knock_counters);
												count.setText(m);
												ci.setText("十亿次");
											} else {
												DecimalFormat df = new DecimalFormat("#,###");
												String m = df.format(knock_counters);
												count.setText(m);
												ci.setText("次");
											}
										}
									});
								}
							}.start();
						}
					}

				}
			}
		});


	}

	/**
	 * Handles two messages: 101 totals the collected history and 1000 requests the next page.
	 */
	private Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 101:
				int everycount = 0;
				// Sums every entry's count, then scales it as getdata does; for example, a total
				// of 1,200,000 shows "1" with "百万次".
				for (int j = 0; j < list.size(); j++) {
					everycount += list.get(j).getPro();
				}

				if (everycount >= 1000000 && everycount < 1000000000) {
					everycount = everycount / 1000000;
					DecimalFormat df = new DecimalFormat("#,###");
					String m = df.format(everycount);
					count.setText(m);
					ci.setText("百万次");
				} else if (everycount >= 1000000000) {
					everycount = everycount / 1000000000;
					DecimalFormat df = new DecimalFormat("#,###");
					String m = df.format(everycount);
					count.setText(m);
					ci.setText("十亿次");
				} else {
					DecimalFormat df = new DecimalFormat("#,###");
					String m = df.format(everycount);
					count.setText(m);
					ci.setText("次");
				}

				// Cancels any pending page request and hides the progress dialog, ending the
				// paging cycle.
				handler.removeMessages(1000);
				Dialogutil.stopProgressDlg();
				break;

			case 1000:
				// request the next key-count history page (pages 0..8)
				p++;
				// Pages are requested with command 20 and the page index. Each reply is parsed
				// into a history result and passed to get(), which schedules the next 1000
				// message; once p passes 8 the cycle stops in the else branch.
				if (p < 9) {
					MyApplication
							.getInstance()
							.blueToothConnectService
							.sendData_keyboard(
									Keyboard_showActivity.this,
									BluetoothFormula.params2Bytes(20, p),
									new BlueToothConnectService.BlueToothDataCallback() {
										@Override
										public void onDataReceive(byte[] data) {
											Keyboard_HistoryResult result = new Keyboard_HistoryResult(
													data);
											get(result);
										}
									});
				} else {
					handler.removeMessages(1000);
					Dialogutil.stopProgressDlg();
				}

				break;
			default:
				break;
			}

		};
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The click sound plays before any action when music is enabled: full volume on both
		// channels, priority 0, no loop, normal rate.
		if (MyApplication.getInstance().ismusic()) {
			sp.play(music, 1, 1, 0, 0, 1);
		}
		switch (v.getId()) {
		case R.id.back:
			// Result 0 is RESULT_CANCELED, so the caller sees no change.
			setResult(0);
			finish();
			break;

		case R.id.setting:
			Intent intent2 = new Intent(this, Keyboard_show_settingActivity.class);
			intent2.putExtra("device", devicebean);
			// Request 100 lets onActivityResult close this screen when the settings screen returns
			// RESULT_OK.
			startActivityForResult(intent2,100);

			break;
		case R.id.menu_fragment_keyboard_light:
			Intent intent = new Intent(this, Keyboard_light_Activity.class);
			// The light and data screens share request 101, so either one returning RESULT_OK
			// refreshes the count.
			startActivityForResult(intent,101);
			break;
		case R.id.menu_fragment_keyboard_shuju:
			Intent intent1 = new Intent(this, Keyboard_DataActivity.class);
			startActivityForResult(intent1,101);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When settings return OK, "closeBlue" is broadcast, -1 (RESULT_OK) is passed on to the
		// caller and this screen closes.
		if(requestCode==100&&resultCode==RESULT_OK){
			sendBroadcast(new Intent("closeBlue"));
			setResult(-1);
			finish();
		}
		if(requestCode==101&&resultCode==RESULT_OK){
			getdata();

		}
	}

	/**
	 * Turns one history reply into 15 list entries. Titles come from HistoryUtil.key at index
	 * page*15 + i, so page 2 uses keys 30 to 44. Counts come from the matching get1 to get15
	 * value.
	 */
	private void get(Keyboard_HistoryResult result) {
		for (int i = 0; i < 15; i++) {
			Keyboard_dataListbean bean = new Keyboard_dataListbean();
			bean.setTitle(HistoryUtil.key[(result.getLiuShui() * 15) + i]);
			switch (i) {
			case 0:
				bean.setPro(result.get1());
				list.add(bean);
				break;
			case 1:
				bean.setPro(result.get2());
				list.add(bean);
				break;
			case 2:
				bean.setPro(result.get3());
				list.add(bean);
				break;
			case 3:
				bean.setPro(result.get4());
				list.add(bean);
				break;
			case 4:
				bean.setPro(result.get5());
				list.add(bean);
				break;
			case 5:
				bean.setPro(result.get6());
				list.add(bean);
				break;
			case 6:
				bean.setPro(result.get7());
				list.add(bean);
				break;
			case 7:
				bean.setPro(result.get8());
				list.add(bean);
				break;
			case 8:
				bean.setPro(result.get9());
				list.add(bean);
				break;
			case 9:
				bean.setPro(result.get10());
				list.add(bean);
				break;
			case 10:
				bean.setPro(result.get11());
				list.add(bean);
				break;
			case 11:
				bean.setPro(result.get12());
				list.add(bean);
				break;
			case 12:
				bean.setPro(result.get13());
				list.add(bean);
				break;
			case 13:
				bean.setPro(result.get14());
				list.add(bean);
				break;
			case 14:
				bean.setPro(result.get15());
				list.add(bean);
				// The last slot of page 8 resets p and posts 101. The 101 case removes pending
				// 1000 messages, so the request queued on the next line is dropped if it is still
				// waiting then.
				if (result.getLiuShui() == 8) {
					p = -1;
					handler.sendEmptyMessage(101);
				}
				// The 10 ms delay paces page requests, one per completed reply.
				handler.sendEmptyMessageDelayed(1000, 10);
				break;

			default:
				break;
			}
		}
	}
}
