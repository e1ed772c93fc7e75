/*
 * Builds the second menu page, for device type 2: it wires the light, statistics, settings and
 * key-change buttons to their screens. Taps pass through the same gates as the first page: an
 * optional click sound, then login, then connection, then device type. If not logged in, a dialog
 * can broadcast a logout. If not connected, the pairing screen opens. The host activity must
 * implement f_previous, which receives taps on the back button, and it can push a version label in
 * through setversion.
 */
package com.dormeren.mouse.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormeren.mouse.Keyboard_DataActivity;
import com.dormeren.mouse.Keyboard_GaijianActivity;
import com.dormeren.mouse.Keyboard_Setting_Activity;
import com.dormeren.mouse.Keyboard_light_Activity;
import com.dormeren.mouse.MenuActivity;
import com.dormeren.mouse.PairBlueToothActivity;
import com.dormeren.mouse.R;
import com.dormeren.mouse.base.BaseBlueToothFragment;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.myview.CustomDialog;

import java.util.List;

public class Menu_fragment2 extends BaseBlueToothFragment implements
		View.OnClickListener {
	View view;
	ImageView bbs, tongji, next, light, jianpan, changekey;
	GridView gridview;
	TextView qudong;
	List<String> list;
	private SoundPool sp;
	private int music;
	MenuActivity activity;
	f_previous f;

	public interface f_previous {
		public void previous();
	}

	@Override
	public void onAttach(Activity activity) {
		// Throws ClassCastException if the host does not implement f_previous; the back button
		// relies on f.
		f = (f_previous) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.menu_fragment2, null);

		// The host is cast to MenuActivity before init, so the click handlers that start
		// activities through it have a value to use.
		activity = (MenuActivity) getActivity();
		init();
		return view;
	}

	private void init() {
		light = (ImageView) view
				.findViewById(R.id.menu_fragment_keyboard_light);
		jianpan = (ImageView) view
				.findViewById(R.id.menu_fragment_keyboard_jianpan);
		changekey = (ImageView) view
				.findViewById(R.id.menu_fragment_keyboard_changekey);
		tongji = (ImageView) view
				.findViewById(R.id.menu_fragment_keyboard_shuju);
		// The key-change button is hidden, so its case in onClick is reached only if something
		// makes it visible again.
		changekey.setVisibility(View.GONE);
		// Unlike the feature buttons, this one calls previous() directly, with no sound, login or
		// connection check.
		view.findViewById(R.id.menu_fragment_next).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						f.previous();

					}
				});
		qudong = (TextView) view.findViewById(R.id.qudong);
		jianpan.setOnClickListener(this);
		changekey.setOnClickListener(this);
		light.setOnClickListener(this);
		tongji.setOnClickListener(this);
		// Ten streams on the system stream; music holds the click sample id used in onClick.
		sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		music = sp.load(getActivity(), R.raw.iconclick, 1);

	}

	/**
	 * Writes straight to qudong, so it must be called only after onCreateView has run init; before
	 * that qudong is null.
	 */
	public void setversion(String version) {
		qudong.setText(version);
	}

	@Override
	public void onBlueToothStateChanged(boolean flag) {

	}

	/**
	 * When connected but deviceType is not 2, the tap does nothing after the sound; with no
	 * connection, pairing opens whatever the device type.
	 */
	@Override
	public void onClick(View v) {

		if (MyApplication.getInstance().ismusic()) {

			sp.play(music, 1.0F, 1.0F, 0, 0, 1.0F);
		}

		if (MyApplication.getInstance().isLogin()) {
			if (MyApplication.getInstance().isConnect) {
				if (MyApplication.getInstance().deviceType == 2) {

					switch (v.getId()) {

					case R.id.menu_fragment_keyboard_light:
						activity.startActivityForResult(new Intent(
								getActivity(), Keyboard_light_Activity.class), 101);
						break;
					case R.id.menu_fragment_keyboard_shuju:
						activity.startActivityForResult(new Intent(
								getActivity(), Keyboard_DataActivity.class), 101);
						break;
					case R.id.menu_fragment_keyboard_jianpan:
						activity.startActivityForResult(new Intent(
								getActivity(), Keyboard_Setting_Activity.class), 101);
						break;
					case R.id.menu_fragment_keyboard_changekey:
						activity.startActivityForResult(new Intent(
								getActivity(), Keyboard_GaijianActivity.class), 101);
						break;
					}
				}
			} else {
				Intent intent = new Intent(activity,
						PairBlueToothActivity.class);
				// Opens pairing with request code 1001; feature screens use 101.
				activity.startActivityForResult(intent, 1001);
				Toast.makeText(activity, "请您先绑定键盘", Toast.LENGTH_SHORT).show();
			}
		} else {

			// Confirm broadcasts "action_logout" with isActiveLogout true; cancel only dismisses.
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
