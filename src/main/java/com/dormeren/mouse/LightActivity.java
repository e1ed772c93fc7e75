/*
 * Hosts a three-page light screen: a ViewPager of one LightFragment and two ChangJingFragment
 * pages. The pager is kept in sync with a RadioGroup tab strip and a sliding indicator image a
 * third of the screen wide. A device returned for request 1001 is connected over Bluetooth and
 * bound to the user's open id on the server. Bluetooth loss brings up a dialog that leads back to
 * TabActivity. A device total read with command 0x40 is stored in click and distance, posted to
 * the handler and uploaded; a successful upload sends command 0x41 to the device.
 */
package com.dormeren.mouse;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.adapter.Menu_FragmentAdapter;
import com.dormeren.mouse.base.BaseBlueToothActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.BaseBean;
import com.dormeren.mouse.bean.SyncDataBaseBean;
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.ble.BluetoothFormula;
import com.dormeren.mouse.ble.bleResult.TestResultTotalResult;
import com.dormeren.mouse.fragment.ChangJingFragment;
import com.dormeren.mouse.fragment.LightFragment;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;

import java.util.ArrayList;
import java.util.List;

public class LightActivity extends BaseBlueToothActivity {

	/** 上传数据至服务器 */
	private static final int UPLOAD_DATA_2_SERVER = 100;

	LinearLayout back;
	ViewPager viewpager;
	public BluetoothDevice device;

	RadioGroup group;
	RadioButton g_b;
	ImageView baibu;
	List<Fragment> list;
	/**
	 * Index of the selected page; onPageScrolled offsets the indicator from c * width/3.
	 */
	int c;
	Dialog dialog;
	int dip2px;
	int measuredWidth;
	RelativeLayout bj;

	/**
	 * Screen width in pixels, set by jisuan() before the pager is wired.
	 */
	int width;

	@Override
	public void setView() {
		setContentView(R.layout.activity_light);
		initview();
	}

	/**
	 * Measures bj with unspecified specs to get its natural height. The tab strip then gets the
	 * full screen width and the indicator a third of it, both at that height; for example, a 1080
	 * px screen gives a 360 px indicator.
	 */
	private void jisuan() {

		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		bj.measure(w, h);
		int height = bj.getMeasuredHeight();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels; // 获取屏幕分辨率宽度
		int heightPixels = dm.heightPixels;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(width / 3, height);
		baibu.setLayoutParams(params2);
		group.setLayoutParams(params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_CANCELED) {
				Toast.makeText(getApplicationContext(), "连接失败，请重新连接",
						Toast.LENGTH_LONG).show();
			}
			break;
		// A device returned for request 1001 is connected by address. Only a successful connect
		// marks the app connected, broadcasts "update_version" and binds the device.
		case 1001:
			if (resultCode == RESULT_OK) {
				device = data.getParcelableExtra("device");
				boolean isConn = MyApplication.getInstance().blueToothConnectService
						.connect(device.getAddress());
				if (isConn) {
					MyApplication.getInstance().isConnect = true;
					Toast.makeText(this, "连接设备成功", Toast.LENGTH_SHORT).show();
					sendBroadcast(new Intent("update_version"));
					bindDevice(device);

				}
			} else {
				Toast.makeText(getApplicationContext(), "连接失败，请重新连接",
						Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Binds with the current open id, the device's address and type "1".
	 */
	private void bindDevice(BluetoothDevice device) {
		bindDevice(MyApplication.getInstance().openId, device.getAddress(), "1");

	}

	/**
	 * Posts the bind request. A successful reply toasts and broadcasts "ble_again", and an
	 * unsuccessful one shows the server's message. Non-200 or unparsable replies produce nothing.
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
					BaseBean baseBean = ParseJson.fromJson(json, BaseBean.class);
					if (baseBean != null) {
						if (baseBean.isSuccess()) {
							Toast.makeText(getApplicationContext(), "绑定设备成功",
									Toast.LENGTH_SHORT).show();
							sendBroadcast(new Intent("ble_again"));

						} else {
							Toast.makeText(getApplicationContext(),
									baseBean.getRet_msg(), Toast.LENGTH_LONG)
									.show();
						}
					}
				}
			}
		});
	}

	/**
	 * Runs the upload on the handler, so it reads click and distance after the Bluetooth callback
	 * has stored them.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPLOAD_DATA_2_SERVER:
				// Passes the activity's click and distance fields, which the method's parameters
				// of the same names shadow.
				upload2Server(click, distance);
				break;
			default:
				break;
			}
		}

		// Counts successful uploads. The first only raises it to 1; from the second on, each
		// success dismisses the dialog and sets it back to 1.
		int i = 0;

		private void upload2Server(int click, int distance) {
			// Nothing is sent when click and distance add up to zero.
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
					if (code == 200) {
						SyncDataBaseBean baseBean = ParseJson.fromJson(json,
								SyncDataBaseBean.class);
						if (baseBean != null) {
							if (baseBean.isSuccess()) {
								// After the server accepts the totals, the device is sent command
								// 0x41 with no reply callback.
								MyApplication.getInstance().blueToothConnectService
										.sendData(LightActivity.this,
												BluetoothFormula
														.params2Bytes(0x41), null);
								i++;

								if(i>1){
									dialog.dismiss();
									i=1;
								}
							} else {
								msgError(baseBean);
							}
						}
					} else {
						// Non-200 codes go to httpError, and a parsed failure goes to msgError.
						httpError(code);
					}
				}
			});
		}

	};

	private int click, distance;

	@Override
	public void onBlueToothStateChanged(boolean isUsable) {
		if (isUsable) {
			back.postDelayed(new Runnable() {
				@Override
				public void run() {
				}
			}, 2500);
		} else {
			// On loss the app is marked disconnected and "connBlue" is broadcast before the user
			// is asked to reconnect. Confirming broadcasts "mian_close", opens TabActivity and
			// closes this screen.
			sendBroadcast(new Intent("connBlue"));
			MyApplication.getInstance().isConnect = false;
			new AlertDialog.Builder(this).setTitle("确认")
					.setMessage("蓝牙已经断开，点击重连？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							sendBroadcast(new Intent("mian_close"));
							Intent intent = new Intent(LightActivity.this,
									TabActivity.class);
							startActivity(intent);
							finish();
						}
					}).show();
		}
	}

	/**
	 * Asks the device for its totals. A reply that parses stores the click and distance totals and
	 * posts UPLOAD_DATA_2_SERVER; replies that fail to parse are dropped.
	 */
	private void uploadBlueToothData() {
		MyApplication
				.getInstance()
				.blueToothConnectService
				.sendData(this,
						BluetoothFormula.params2Bytes(0x40),
						new BlueToothConnectService.BlueToothDataCallback() {
							@Override
							public void onDataReceive(byte[] data) {
								TestResultTotalResult resultTotalResult = new TestResultTotalResult(
										data);
								if (resultTotalResult.isParseSuccess()) {
									// Left and right clicks are added, so 12 left plus 3 right
									// gives a click total of 15.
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

	private void initgroup() {
		// Finds the checked button's child index and shows the page at that index, so button order
		// must match page order.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < group.getChildCount(); i++) {
					if (group.getChildAt(i).getId() == checkedId) {

						viewpager.setCurrentItem(i);
						break;
					}

				}

			}

		});

	}

	/**
	 * Builds the three pages. Selecting a page checks the radio button at the same index and
	 * records the index in c.
	 */
	private void initviewpager() {
		list = new ArrayList<Fragment>();
		list.add(new LightFragment());
		list.add(new ChangJingFragment());
		list.add(new ChangJingFragment());

		Menu_FragmentAdapter adapter = new Menu_FragmentAdapter(
				getSupportFragmentManager(), list);
		viewpager.setAdapter(adapter);

		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				((RadioButton) group.getChildAt(position)).setChecked(true);
				c = position;
			}

			@SuppressLint("NewApi")
			@Override
			public void onPageScrolled(int curent, float flot, int offsetPixels) {
				// The indicator's x is c*w plus the fraction scrolled: with w = 360 and c = 0,
				// moving forward at offset 0.5 gives 180.
				int w = width / 3;

				// A reported page before c means a drag back: with c = 1 at offset 0.25, x = 360 -
				// 270 = 90.
				if (curent < c) {
					int x = (int) - ((1 - flot) * (w)) + (c * w);

					baibu.setX(x);
				} else {
					int x = (int) (w*flot) + (c * w);
					baibu.setX(x);
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	private void initview() {
		// The pages, their tabs and the tab strip are looked up and set up as DataActivity does.
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		group = (RadioGroup) findViewById(R.id.group);
		baibu = (ImageView) findViewById(R.id.baibu);
		bj = (RelativeLayout) findViewById(R.id.bj);
		// jisuan runs before the pager is set up, so width is known when onPageScrolled first uses
		// it.
		jisuan();
		initviewpager();
		initgroup();
		// Back only closes this screen, with no result set.
		back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void startInvoke() {

	}

	@Override
	public void onClick(View v) {

	}
}
