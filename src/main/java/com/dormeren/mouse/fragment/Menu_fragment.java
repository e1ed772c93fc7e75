/*
 * Builds the main menu page for device type 1: it wires the feature buttons, plays a click sound
 * and opens feature screens or the pairing screen based on login and connection state. When an
 * "update_version" broadcast arrives and device type is 1, getversion sends a version query over
 * the Bluetooth service. Whether or not a reply comes, the flow ends in handler message 101. That
 * message maps MyApplication's hardware version onto the driver label and version_name, so the
 * label is restored when the view is rebuilt. The host activity must implement f_next, which
 * receives taps on the next button.
 */
package com.dormeren.mouse.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.DataActivity;
import com.dormeren.mouse.DpiActivity;
import com.dormeren.mouse.LightActivity;
import com.dormeren.mouse.MenuActivity;
import com.dormeren.mouse.PairBlueToothActivity;
import com.dormeren.mouse.R;
import com.dormeren.mouse.TestActivity;
import com.dormeren.mouse.adapter.HomeBaseAapter;
import com.dormeren.mouse.base.BaseBlueToothFragment;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.myview.CustomDialog;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.util.VersionUtil;

import java.util.ArrayList;
import java.util.List;

public class Menu_fragment extends BaseBlueToothFragment implements
		View.OnClickListener {
	View view;
	ImageView ceshi, dengguang, sudu, tongji;
	GridView gridview;
	TextView qudong;
	List<String> list;
	String[] titles = { "智能改键", "战力评估", "灯光系统", "移动速度", "数据统计", "名人堂" };
	private SoundPool sp;
	private int music;
	MenuActivity activity;
	f_next f;
	LinearLayout next;
	/**
	 * Not read anywhere in this class.
	 */
	int i=5;

	public interface f_next {
		public void next();
	}

	@Override
	public void onAttach(Activity activity) {
		// The cast throws ClassCastException if the host activity does not implement f_next;
		// onClick relies on f being set.
		f = (f_next) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the layout's root layout params are not applied against a
		// container.
		view = View.inflate(getActivity(), R.layout.menu_fragment, null);
		init();
		activity = (MenuActivity) getActivity();
		// Registered with the activity and unregistered in onDestroyView.
		activity.registerReceiver(receiver, new IntentFilter("update_version"));
		view.findViewById(R.id.menu_fragment_next).setOnClickListener(this);
		// Starts from the name stored in MyApplication, which handler message 101 keeps up to
		// date.
		qudong.setText(MyApplication.getInstance().version_name);

		return view;
	}

	/**
	 * 获取版本信息
	 */
	private void getversion() {
		// 添加版本检测
		String data = "AT+VERS";
		// Builds the query frame as the ASCII command followed by CR LF: the 7 command bytes go
		// into a 9-byte array whose last two slots are '\r' and '\n'.
		byte[] bytes = data.getBytes();
		byte[] result = new byte[bytes.length + 2];

		for (int i = 0; i < bytes.length; i++) {
			result[i] = bytes[i];
		}
		result[bytes.length] = '\r';
		result[bytes.length + 1] = '\n';
		// When not connected, message 101 is posted straight away so the label still falls back to
		// a value from the current hardware version.
		if (MyApplication.getInstance().isConnect) {
			MyApplication.getInstance().blueToothConnectService.sendData(
					activity, result,
					new BlueToothConnectService.BlueToothDataCallback() {
						@Override
						public void onDataReceive(byte[] datas) {

							BlueToothConnectService.bytesToHexString(datas);
							// The reply bytes are decoded as text with the platform default
							// charset before being passed to VersionUtil.
							String version = new String(datas);
							System.out.println("1");
							System.out.println(version + "3");
							VersionUtil.getversion(version);

							// Posting to the handler moves the label update off the data callback
							// onto the handler's looper thread.
							handler.sendEmptyMessage(101);
						}
					});
		} else {
			handler.sendEmptyMessage(101);
		}

	}

	/**
	 * A Handler built with no arguments binds to the looper of the thread that constructs the
	 * fragment, so UI changes in dispatchMessage run there.
	 */
	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 101:
				System.out.println("4");
				// For example, a hardware version of "TSG600" shows "TSG600" and stores it as
				// version_name; any value other than the two known models shows and stores the
				// generic driver text.
				if (MyApplication.getInstance().Hardware_version == "TSG600") {
					qudong.setText("TSG600");
					MyApplication.getInstance().version_name = "TSG600";
					handler.sendEmptyMessage(102);
				} else if (MyApplication.getInstance().Hardware_version == "TSG300") {
					qudong.setText("TSG300");
					MyApplication.getInstance().version_name = "TSG300";
					handler.sendEmptyMessage(102);
				} else {
					qudong.setText("鼠标驱动");
					MyApplication.getInstance().version_name = "鼠标驱动";
					System.out.println("6");
				}
				break;
			}
		}
	};

	/**
	 * Only the four feature images get this fragment as click listener here; the next button is
	 * wired in onCreateView.
	 */
	private void init() {
		ceshi = (ImageView) view.findViewById(R.id.menu_fragment_ceshi);
		dengguang = (ImageView) view.findViewById(R.id.menu_fragment_dengguang);
		sudu = (ImageView) view.findViewById(R.id.menu_fragment_sudu);
		tongji = (ImageView) view.findViewById(R.id.menu_fragment_tongji);
		next = (LinearLayout) view.findViewById(R.id.menu_fragment_next);
		qudong = (TextView) view.findViewById(R.id.qudong);

		ceshi.setOnClickListener(this);
		dengguang.setOnClickListener(this);
		sudu.setOnClickListener(this);
		tongji.setOnClickListener(this);
		// A SoundPool of up to 10 streams on the system stream; music keeps the sample id that
		// onClick plays.
		sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		music = sp.load(getActivity(), R.raw.iconclick, 1);

	}

	private void initgridview() {
		list = new ArrayList<String>();
		for (int i = 0; i < titles.length; i++) {
			list.add(titles[i]);
		}
		HomeBaseAapter adapter = new HomeBaseAapter(list, getActivity());
		gridview.setAdapter(adapter);
	}

	/**
	 * Ignores the broadcast unless deviceType is 1, the same value that gates the feature screens
	 * in onClick.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (MyApplication.getInstance().deviceType == 1) {
				getversion();
			}
		}
	};

	@Override
	public void onDestroyView() {
		activity.unregisterReceiver(receiver);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops any pending 101 so the handler does not write to the label after the fragment is
		// destroyed.
		handler.removeMessages(101);
	}

	@Override
	public void onBlueToothStateChanged(boolean flag) {

	}

	/**
	 * Request code 101 is the one used for the feature screens in onClick; a RESULT_OK result for
	 * it finishes the host activity.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 101:
			if (resultCode == getActivity().RESULT_OK) {
				getActivity().finish();
			}
			break;
		}
	}

	/**
	 * Checks run in order: optional click sound, then the login check, then for feature buttons
	 * the connection check, then deviceType 1. Even the next button only reaches f.next() when
	 * logged in.
	 */
	@Override
	public void onClick(View v) {

		if (MyApplication.getInstance().ismusic()) {

			sp.play(music, 1.0F, 1.0F, 0, 0, 1.0F);
		}
		if (MyApplication.getInstance().isLogin()) {

			switch (v.getId()) {
			case R.id.menu_fragment_ceshi:
				if (MyApplication.getInstance().isConnect) {
					RequestParams params = new RequestParams();
					// Reports action type 20 for this screen; light uses 10 and speed 30, while
					// statistics reports nothing. The empty callback ignores the response.
					params.put("actionType", 20);
					HttpInvoke.Record.getUserAction(params,
							new HttpCallback() {
								@Override
								public void onResponse(int code, String response) {
								}
							}, getActivity());
					// When connected but deviceType is not 1, the action is still reported but no
					// screen opens.
					if (MyApplication.getInstance().deviceType == 1) {
						activity.startActivityForResult(new Intent(
								getActivity(), TestActivity.class), 101);
					}
				} else {
					Intent intent = new Intent(activity,
							PairBlueToothActivity.class);
					// Request code 1001 opens pairing, distinct from the 101 used for feature
					// screens.
					activity.startActivityForResult(intent, 1001);
					Toast.makeText(activity, "请您先绑定鼠标", Toast.LENGTH_SHORT)
							.show();
				}

				break;
			case R.id.menu_fragment_dengguang:
				if (MyApplication.getInstance().isConnect) {
					RequestParams params2 = new RequestParams();
					params2.put("actionType", 10);
					HttpInvoke.Record.getUserAction(params2,
							new HttpCallback() {
								@Override
								public void onResponse(int code, String response) {
								}
							}, getActivity());
					if (MyApplication.getInstance().deviceType == 1) {
						activity.startActivityForResult(new Intent(activity,
								LightActivity.class), 101);
					}
				} else {
					Intent intent = new Intent(activity,
							PairBlueToothActivity.class);
					activity.startActivityForResult(intent, 1001);
					Toast.makeText(activity, "请您先绑定鼠标", Toast.LENGTH_SHORT)
							.show();
				}

				break;
			case R.id.menu_fragment_sudu:
				if (MyApplication.getInstance().isConnect) {
					RequestParams params3 = new RequestParams();
					params3.put("actionType", 30);
					HttpInvoke.Record.getUserAction(params3,
							new HttpCallback() {
								@Override
								public void onResponse(int code, String response) {
								}
							}, getActivity());
					if (MyApplication.getInstance().deviceType == 1) {
						activity.startActivityForResult(new Intent(
								getActivity(), DpiActivity.class), 101);
					}
				} else {
					Intent intent = new Intent(activity,
							PairBlueToothActivity.class);
					activity.startActivityForResult(intent, 1001);
					Toast.makeText(activity, "请您先绑定鼠标", Toast.LENGTH_SHORT)
							.show();
				}

				break;
			case R.id.menu_fragment_tongji:
				if (MyApplication.getInstance().isConnect) {
					if (MyApplication.getInstance().deviceType == 1) {
						activity.startActivityForResult(new Intent(activity,
								DataActivity.class), 101);
					}
				} else {
					Intent intent = new Intent(activity,
							PairBlueToothActivity.class);
					activity.startActivityForResult(intent, 1001);
					Toast.makeText(activity, "请您先绑定鼠标", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.menu_fragment_next:
				f.next();
				break;
			}
		} else {
			// Shown instead of any action when not logged in: confirm sends an "action_logout"
			// broadcast with isActiveLogout true, and cancel only closes the dialog.
			CustomDialog.Builder builder = new CustomDialog.Builder(
					getActivity());
			builder.setMessage("您的账号还未登陆");
			builder.setTitle("提示");

			builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							Intent intent = new Intent();
							intent.setAction("action_logout");
							intent.putExtra("isActiveLogout", true);
							activity.sendBroadcast(intent);

						}
					});

			builder.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();

		}

	}

}
