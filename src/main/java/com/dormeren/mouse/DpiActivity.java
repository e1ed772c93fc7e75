/*
 * Hosts three DPI pages in a ViewPager under a RadioGroup tab bar with a sliding underline, and
 * links a Bluetooth mouse to the user's account. setView does all view setup: initview finds the
 * views, and jisuan sets tabWidth before initviewpager and initgroup use it. setView then sends a
 * "connBlue" broadcast. A device returned for request 1001 is connected through the application's
 * BlueToothConnectService and then bound on the server. When Bluetooth becomes usable, the
 * activity asks the device for its totals and posts UPLOAD_DATA_2_SERVER; when Bluetooth drops, a
 * dialog offers to go back to TabActivity.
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
import android.widget.TextView;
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
import com.dormeren.mouse.fragment.Dpi_jichu_Three_fragment;
import com.dormeren.mouse.fragment.Dpi_jichu_fragment;
import com.dormeren.mouse.fragment.Dpi_mingxing_fragment;
import com.dormeren.mouse.fragment.Dpi_tuijian_fragment;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;

import java.util.ArrayList;
import java.util.List;

public class DpiActivity extends BaseBlueToothActivity{
	
	LinearLayout back;
	RadioGroup group;
	ViewPager viewpager;
	int currentPage;
	int tabWidth;
	RelativeLayout bj;
	ImageView baibu;
	TextView xian;
	RadioButton g_b;
	List<Fragment> list;
	Dialog dialog;

	/**
	 * Message code that the handler switches on; 0x64 is 100.
	 */
	private final static int UPLOAD_DATA_2_SERVER = 0x64;
	private int click;
	private int distance;
	public BluetoothDevice device;
	private Handler handler = new Handler() {
		// This counter lives in the handler, so it carries over from one upload to the next.
		int uploadCount = 0;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPLOAD_DATA_2_SERVER:
				break;
			}
		}

		private void upload2Server(int click, int distance) {
			// When both counts are zero, no request is sent.
			if (click + distance != 0) {
				RequestParams p = new RequestParams();
				p.put("openId", MyApplication.getInstance().openId);
				p.put("clickNum", click);
				p.put("distance", distance);
				HttpInvoke.Upload.uploadHeart(p, new HttpCallback() {
					@Override
					public void onResponse(int status, String responseObj) {
						if (status == 200) {
							SyncDataBaseBean baseBean = ParseJson.fromJson(responseObj,
									SyncDataBaseBean.class);
							if (baseBean != null) {
								if (baseBean.isSuccess()) {
									// Once the server accepts, command 0x41 goes to the device
									// with no reply callback.
									MyApplication.getInstance().blueToothConnectService.sendData(
											DpiActivity.this,
											BluetoothFormula.params2Bytes(0x41),
											null);
									uploadCount++;
									// The first success only brings the count to 1. Every later
									// success reaches 2, dismisses the dialog and drops back to 1.
									if (uploadCount > 1) {
										dialog.dismiss();
										uploadCount = 1;
									}
								} else {
									msgError(baseBean);
								}
							}
						} else {
							httpError(status);
						}
					}
				});
			}
		}
	};
	
	
	@Override
	public void setView() {
		setContentView(R.layout.activity_dpi);
		// All setup happens here because startInvoke is empty.
		initview();
		jisuan();
		initviewpager();
		initgroup();
		sendBroadcast(new Intent("connBlue"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 only reports a cancel. Request 1001 carries the chosen device in the "device"
		// extra, which is read only on RESULT_OK.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_CANCELED) {
				Toast.makeText(getApplicationContext(), "连接失败，请重新连接", Toast.LENGTH_LONG).show();
			}
			break;
		case 1001:
			if (resultCode == RESULT_OK) {
				device = data.getParcelableExtra("device");
				boolean isConn = MyApplication.getInstance().blueToothConnectService
						.connect(device.getAddress());
				// Only a successful connect call marks the app as connected, broadcasts
				// "update_version" and binds the device; a false result shows nothing.
				if (isConn) {
					MyApplication.getInstance().isConnect = true;
					Toast.makeText(this, "连接设备成功", Toast.LENGTH_SHORT).show();
					sendBroadcast(new Intent("update_version"));
					bindDevice(device);
				}
			} else {
				Toast.makeText(getApplicationContext(), "连接失败，请重新连接", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	private void bindDevice(BluetoothDevice device) {
		// The device's address serves as the device code for binding.
		bindDevice(MyApplication.getInstance().openId, device.getAddress(), "1");
	}

	public void bindDevice(String openId, String deviceCode, String deviceType) {
		RequestParams params = new RequestParams();
		params.put("openId", openId);
		params.put("deviceCode", deviceCode);
		params.put("deviceType", 1);
		HttpInvoke.User.bindDevice(params, new HttpCallback() {
			@Override
			public void onResponse(int status, String responseObj) {
				if (status == 200) {
					BaseBean baseBean = ParseJson.fromJson(responseObj, BaseBean.class);
					// A non-200 status or a body that does not parse shows nothing; a failed bind
					// shows the server's message.
					if (baseBean != null) {
						if (baseBean.isSuccess()) {
							Toast.makeText(getApplicationContext(), "绑定设备成功", Toast.LENGTH_SHORT).show();
							// After a successful bind, "ble_again" is broadcast.
							sendBroadcast(new Intent("ble_again"));
						} else {
							Toast.makeText(getApplicationContext(), baseBean.getRet_msg(),
									Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		});
	}


	private void jisuan() {
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);  
		//获取屏幕信息  
		tabWidth = dm.widthPixels/3;
	}

	@Override
	public void onBlueToothStateChanged(boolean isUsable) {
		if (isUsable) {
			// The read waits 2.5 seconds after Bluetooth becomes usable, posted through the
			// pager's view.
			viewpager.postDelayed(new Runnable() {
				@Override
				public void run() {
					uploadBlueToothData();
				}
			}, 2500);
		} else {
			new AlertDialog.Builder(this).setTitle("确认")
					.setMessage("蓝牙已经断开，点击重连？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// "mian_close" is broadcast before TabActivity starts and this
							// activity finishes.
							sendBroadcast(new Intent("mian_close"));
							Intent intent = new Intent(DpiActivity.this, TabActivity.class);
							startActivity(intent);
							finish();
						}
					}).show();
		}
	}
	private void uploadBlueToothData() {
		// Command 0x40 asks the device for its totals, and the callback parses the reply bytes.
		MyApplication.getInstance().blueToothConnectService.sendData(this, BluetoothFormula.params2Bytes(0x40),
				new BlueToothConnectService.BlueToothDataCallback() {
					@Override
					public void onDataReceive(byte[] data) {
						TestResultTotalResult resultTotalResult = new TestResultTotalResult(data);
						// Only a reply that parses updates the fields; the click count is left
						// plus right clicks, so 12 and 3 give 15.
						if (resultTotalResult.isParseSuccess()) {
							click =resultTotalResult.getLeftClickTimes()+resultTotalResult.getRightClickTimes();
							distance=resultTotalResult.getMoveDistance();
							// The handler, not this callback, gets the counts through the fields
							// it reads.
							handler.sendEmptyMessage(UPLOAD_DATA_2_SERVER);
						}
					}
				});
	}

	
	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void startInvoke() {
		
	}

	private void initgroup() {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabWidth,3);
		xian.setLayoutParams(layoutParams);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                    	// The underline goes to the checked tab's left edge: with tabWidth 360,
                    	// the third tab (i = 2) puts it at x = 720.
                    	xian.setX(tabWidth*i);
                    	viewpager.setCurrentItem(i);
                        break;
                    }
                }
				
			}
		});
	}

	private void initviewpager() {
		list = new ArrayList<>();
		// The first page depends on the hardware version; putting the constant first keeps a null
		// version from throwing.
		if("TSG300".equals(MyApplication.getInstance().Hardware_version))
			list.add(new Dpi_jichu_Three_fragment());
		else
			list.add(new Dpi_jichu_fragment());
		list.add(new Dpi_mingxing_fragment());
		list.add(new Dpi_tuijian_fragment());
		Menu_FragmentAdapter adapter = new Menu_FragmentAdapter(getSupportFragmentManager(), list);
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			
			@SuppressLint("NewApi")
			@Override
			public void onPageScrolled(int curent, float flot, int arg2) {
			}
			
			
			@Override
			public void onPageSelected(int position) {
				// Checking the button fires the group listener, which moves the underline to match
				// a swipe.
				RadioButton rb = (RadioButton) group.getChildAt(position);
				rb.setChecked(true);
				currentPage=position;
			}
			
		});
	}

	private void initview() {
		group=(RadioGroup) findViewById(R.id.group);
		viewpager=(ViewPager) findViewById(R.id.viewpager);
		back=(LinearLayout) findViewById(R.id.back);
		xian=(TextView) findViewById(R.id.find_group_xian);
		g_b=(RadioButton) findViewById(R.id.rss_group_b1);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
