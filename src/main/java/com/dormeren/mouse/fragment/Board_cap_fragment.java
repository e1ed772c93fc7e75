/*
 * Drives a keyboard backlight screen with a list of lighting effects, an on/off switch, a
 * five-step slider and a five-slot radio group that slides an indicator image. User actions send
 * Bluetooth commands through the application's shared BlueToothConnectService, and the UI changes
 * only when the reply parses as a successful set. The field one holds the current device mode and
 * is read and written by the list clicks, the switch handler, message 300 and the startup read.
 * When the fragment is created while connected, message 1000 fires after 2200 ms and
 * getCurrentMode reads commands 51, 53 and 55 in turn to restore the switch, slider and indicator.
 * Bluetooth callbacks reach the views through runOnUiThread or the handler.
 */
package com.dormeren.mouse.fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dormeren.mouse.Keyboard_Cap_zidingyiActivity;
import com.dormeren.mouse.Keyboard_light_Activity;
import com.dormeren.mouse.R;
import com.dormeren.mouse.adapter.Keyboard_Zairu_capBaseAdapter;
import com.dormeren.mouse.base.BaseBlueToothFragment;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.AllKeyCapLights;
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.ble.BluetoothFormula;
import com.dormeren.mouse.ble.bleResult.BaseBleResult;
import com.dormeren.mouse.myview.SwitchButton;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;

import java.util.ArrayList;
import java.util.List;

/** 键盘背光
 */
public class Board_cap_fragment extends BaseBlueToothFragment implements AdapterView.OnItemClickListener,SeekBar.OnSeekBarChangeListener,View.OnClickListener,CompoundButton.OnCheckedChangeListener {

	/**
	 * Set from getActivity() in onCreateView. Used as the context for every Bluetooth send and for
	 * runOnUiThread.
	 */
	Keyboard_light_Activity activity;
	View view;
	ListView listview;
	/**
	 * Caches a row's two views in the row's tag, so recycled rows skip findViewById.
	 */
	private static class CustomViewHolder {
		public TextView title;
		private ImageView xuanze;
	}
	/**
	 * One row per effect name. checkPosition marks at most one row, and -1 marks none.
	 */
	private class ListAdapter extends BaseAdapter {
		private List list;
		private int checkPosition = -1;

		public ListAdapter(List list) {
			this.list = list;
		}

		/**
		 * Only stores the index. The caller must still call notifyDataSetChanged, directly or
		 * through NOTIFY_ADAPTER, before the change shows.
		 */
		public void setItemCheck(int checkPosition) {
			this.checkPosition = checkPosition;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every id is 0. The click listener works from the position alone.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CustomViewHolder c = null;
			if (convertView == null) {
				c = new CustomViewHolder();
				convertView = View.inflate(getActivity(),
						R.layout.board_list_list_item, null);
				c.title = (TextView) convertView.findViewById(R.id.title);
				c.xuanze = (ImageView) convertView.findViewById(R.id.xuanze);
				convertView.setTag(c);
			} else {
				c = (CustomViewHolder) convertView.getTag();
			}
			// Assumes the list holds Strings, as initview builds it.
			String title = (String) list.get(position);
			c.title.setText(title);
			// The marker is set on every bind, so a recycled row that was marked before goes back
			// to the normal image.
			if (checkPosition == position) {
				c.xuanze.setBackgroundResource(R.drawable.keyboard_xuanze_checked);
			} else {
				c.xuanze.setBackgroundResource(R.drawable.keyboard_xuanze_normal);
			}
			return convertView;
		}
	}

	ListAdapter adapter;
	//数据项
	String[] sts = {"单色常亮","单色呼吸","点亮效果","涟漪扩散","十字效果","扩散效果","贪吃蛇效果","波浪效果","键帽单键自定义",};
	int p=-1;
	int po;
	SeekBar Bar;
	SwitchButton switchButton;
	RadioButton time_xuanze_g_b,time_xuanze_g_b5;
	RadioGroup time_xuanze_group;
	ImageView time_xuanze_bj,time_xuanze_baibu;
	/**
	 * Both widths are measured once in jisuan_time_xuanze. baibu_measuredWidth is the first radio
	 * button's natural width and is subtracted from ww to get the indicator's travel.
	 */
	int time_xuanze_width,baibu_measuredWidth;

	RelativeLayout time_xuanze_bj_re;

	private static final int NOTIFY_ADAPTER = 0x01;
	/**
	 * A Handler built without a Looper binds to the thread that constructs the fragment. Messages
	 * sent from Bluetooth callbacks are therefore handled on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case NOTIFY_ADAPTER:
				adapter.notifyDataSetChanged();
				break;
			// Sent only after the last step of reset succeeds.
			case 102:
				Toast.makeText(activity, "重置成功", Toast.LENGTH_SHORT).show();
				break;
				// Message 300 runs every 300 ms and keeps rescheduling itself, so the slider is
				// enabled only in modes 2 to 8. Once started, it runs until onDestroy
				// removes what 300.
				case 300:
					// When the switch is off, this case leaves the slider as it is, and the
					// enabled state set by onCheckedChanged stays.
					if (switchButton.isChecked()){
						if (one>=2&&one<=6){
							Bar.setEnabled(true);
						}else if (one>=7&&one<=8) {
							Bar.setEnabled(true);
						}else {
							Bar.setEnabled(false);
						}
					}
					// onStopTrackingTouch removes any pending 300 before it sends a new one, so
					// only one chain runs.
					handler.sendEmptyMessageDelayed(300, 300);
					break;
				case 1000:
					getCurrentMode();
					break;
			}
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Assumes the host is Keyboard_light_Activity. Any other host makes this cast throw.
		activity = (Keyboard_light_Activity) getActivity();
		view = View.inflate(activity, R.layout.board_cap_fragment, null);
		initview();
		// The connection is checked only at creation. If it connects later, this path does not
		// start the state read.
		if (MyApplication.getInstance().isConnect)
			handler.sendEmptyMessageDelayed(1000,2200);
		return view;
	}
	@Override
	public void onResume(){
		super.onResume();

	}
	/**
	 * Must run after view is inflated. jisuan_time_xuanze uses the radio buttons found above it,
	 * so it has to come after those lookups.
	 */
	private void initview() {
		time_xuanze_group = (RadioGroup) view.findViewById(R.id.time_xuanze_group);
		time_xuanze_bj = (ImageView) view.findViewById(R.id.time_xuanze_bj);
		time_xuanze_baibu = (ImageView) view.findViewById(R.id.time_xuanze_baibu);

		time_xuanze_g_b = (RadioButton) view.findViewById(R.id.time_xuanze_group_b1);
		time_xuanze_g_b5 = (RadioButton) view.findViewById(R.id.time_xuanze_group_b5);

		time_xuanze_bj_re = (RelativeLayout) view.findViewById(R.id.time_xuanze_bj_re);

		listview = (ListView) view.findViewById(R.id.board_light_list);
		Bar = (SeekBar) view.findViewById(R.id.board_cap_fragment_seekbar);
		view.findViewById(R.id.board_cap_fragment_chongzhi).setOnClickListener(this);

		switchButton = (SwitchButton) view.findViewById(R.id.board_cap_fragment_switch);
		jisuan_time_xuanze();
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < sts.length; i++) {
			list.add(sts[i]);
		}
		adapter = new ListAdapter(list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		Bar.setOnSeekBarChangeListener(this);
		switchButton.setOnCheckedChangeListener(this);
	}

	/**
	 * Moves the indicator from f1 to f2 over 250 ms by setting its x on each animation frame. For
	 * example, with ww 672 and a button width of 60, slot 2 targets (672-60)*2/4 = 306.
	 */
	@SuppressLint("NewApi")
	private void timexuanzebj_translate(final float f1,final float f2) {
		ValueAnimator anim =ValueAnimator.ofFloat(f1, f2);
		anim.setDuration(250);
		anim.setTarget(time_xuanze_baibu);
		anim.start();
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				time_xuanze_baibu.setX((float)animation.getAnimatedValue());
			}
		});
	}
	@Override
	public void onClick(View v) {
	switch (v.getId()) {
	// The reset button is the only view registered with this listener.
	case R.id.board_cap_fragment_chongzhi:
		reset();
		break;

	default:
		break;
	}
	}
	/**
	 * Runs a chain of steps, each started only when the previous reply parses as a successful set.
	 * First mode 1 is requested, then command 52 gets 4, then command 54 gets 100. If any step
	 * fails, the chain stops with no message.
	 */
	private void reset() {
		MyApplication.getInstance().blueToothConnectService.requestJianpanJMModel((Keyboard_light_Activity) getActivity(),new BlueToothConnectService.BlueToothDataCallback() {
			@Override
			public void onDataReceive(byte[] b) {
				BaseBleResult.DefaultBleResult bleResult = new BaseBleResult.DefaultBleResult(b, 178);
				if (bleResult.isParseSuccess() && bleResult.isSetSuccess()) {
					// one and the checked row change on the callback thread. The repaint comes
					// later, from NOTIFY_ADAPTER at the end of the chain.
					one = 1;
					adapter.setItemCheck(0);
					// The thread only passes work to runOnUiThread, so the switch is changed on
					// the UI thread.
					new Thread(){
						public void run() {
							activity.runOnUiThread(new Runnable(){
								@Override
								public void run() {
									switchButton.setChecked(true);
								}
							});
						}
					}.start();
					MyApplication.getInstance().blueToothConnectService.sendData_keyboard(activity, BluetoothFormula.params2Bytes(52, 4),new BlueToothConnectService.BlueToothDataCallback() {
						@Override
						public void onDataReceive(byte[] b) {
							BaseBleResult.DefaultBleResult bleResult = new BaseBleResult.DefaultBleResult(b, 180);
							if (bleResult.isParseSuccess() && bleResult.isSetSuccess()){
								new Thread(){
									public void run() {
										activity.runOnUiThread(new Runnable(){
											@SuppressLint("NewApi")
											@Override
											public void run() {
												// Reset sends 4 to command 52 and then sets progress
												// to 0 here, the slider position for device value 4.
												Bar.setProgress(0);
											}
										});
									}
								}.start();
								// 100 is the value the radio group sends for its last slot, since
								// slot i sends i*25.
								MyApplication.getInstance().blueToothConnectService.sendData_keyboard(activity, BluetoothFormula.params2Bytes(54, 100),new BlueToothConnectService.BlueToothDataCallback() {
									@Override
									public void onDataReceive(byte[] bs) {
										BaseBleResult.DefaultBleResult bleResult = new BaseBleResult.DefaultBleResult(bs, 182);
										if (bleResult.isParseSuccess() && bleResult.isSetSuccess()){
											new Thread(){
												public void run() {
													activity.runOnUiThread(new Runnable(){
														@SuppressLint("NewApi")
														@Override
														public void run() {
															// Multiplying by 4/4 puts the indicator at the far
															// right, the same target as radio slot 4.
															timexuanzebj_translate(time_xuanze_baibu.getX(), (ww-baibu_measuredWidth)*4/4f);
														}
													});
												}
											}.start();
											// Both messages are sent only when all three steps
											// have succeeded.
											handler.sendEmptyMessage(102);
											handler.sendEmptyMessage(NOTIFY_ADAPTER);
										}
									}
								});
							}
						}
					});
				}
			};
		},1);

	}
	
	//显示POP界面
	private void showpop() {
		// Fetches key-cap light sets over HTTP. On code 200 and a successful parse it shows a
		// full-screen popup listing them. If the list is null, the popup's list has no adapter and
		// shows empty.
		HttpInvoke.keyboard.FindKeyCapLights(new HttpCallback() {
			@Override
			public void onResponse(int errorCode, String data) {
				if (errorCode == 200) {
					AllKeyCapLights lights = ParseJson.<AllKeyCapLights>fromJson(data, AllKeyCapLights.class);
					if (lights.isSuccess()) {
				View pop_view = View.inflate(activity, R.layout.keyboard_zairu_item, null);
				LinearLayout bj = (LinearLayout) pop_view.findViewById(R.id.bj);
				ListView listview = (ListView) pop_view.findViewById(R.id.listview);
				final List<AllKeyCapLights.KeyCapLights> list = lights.getKeycapLight();
				if (list != null) {
					Keyboard_Zairu_capBaseAdapter adapter = new Keyboard_Zairu_capBaseAdapter(activity,list);
					listview.setAdapter(adapter);
				}
				final PopupWindow window = new PopupWindow(pop_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				window.setFocusable(true);
				window.setOutsideTouchable(true);
				// PopupWindow needs a background drawable for outside touches to dismiss it on
				// older Android versions.
				window.setBackgroundDrawable(new BitmapDrawable());
				window.showAtLocation((View) view.findViewById(R.id.main), Gravity.CENTER, 0, 0);
				// bj fills the popup behind the list, so a tap outside the list closes the popup.
				bj.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						window.dismiss();
					}
				});

				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (list != null) {
							adapter.setItemCheck(position);
							AllKeyCapLights.KeyCapLights KeyCapLights = list.get(position);
							Toast.makeText(activity, KeyCapLights.getCustom_name(), Toast.LENGTH_SHORT).show();
						}
						window.dismiss();
					}
				});
					}
				}
			}
		});
	}
	
	//计算位置
	private void jisuan_time_xuanze() {
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		// Screen width in pixels, from the deprecated Display.getWidth.
		int width = wm.getDefaultDisplay().getWidth();
		//键盘背光
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// An UNSPECIFIED spec in both directions gives each view its natural size before layout.
		time_xuanze_g_b.measure(w, h);
		baibu_measuredWidth = time_xuanze_g_b.getMeasuredWidth();
		int baibu_measuredHeight = time_xuanze_g_b.getMeasuredHeight();
		time_xuanze_bj.measure(w, h);
		time_xuanze_bj.getMeasuredHeight();
		time_xuanze_width = time_xuanze_bj.getMeasuredWidth();
		// The group gets 0.8 * 7/9 of the screen width. For example, 1080 gives 1080*0.8 = 864,
		// then 864*7/9 = 672.
		ww = (int) (width*0.8*7f/9f);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ww, baibu_measuredHeight);
		time_xuanze_group.setLayoutParams(params);

		time_xuanze_group.measure(w, h);
		// Five buttons with eight gaps of m between and around them fill ww. For example, (672 -
		// 5*60)/8 = 372/8 = 46 after integer division.
		int m = (ww-baibu_measuredWidth*5)/8;

		// Index 0 gets only a right margin and index 4 only a left one (plus 5). Any other child
		// gets m on both sides, so the layout assumes exactly five children.
		for (int i = 0; i < time_xuanze_group.getChildCount(); i++) {
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			if (i==0) {
				params2.setMargins(0, 0, m, 0);
				time_xuanze_group.getChildAt(i).setLayoutParams(params2);
			}else if (i==4) {
				params2.setMargins(m+5, 0, 0, 0);
				time_xuanze_group.getChildAt(i).setLayoutParams(params2);
			}else {
				params2.setMargins(m, 0, m, 0);
				time_xuanze_group.getChildAt(i).setLayoutParams(params2);
			}
		}

		// Finds the index i of the checked child, slides the indicator to slot i and sends command
		// 54 with i*25, giving 0, 25, 50, 75 or 100. getCurrentMode maps those same five values
		// back to slots.
		time_xuanze_group.setOnCheckedChangeListener(new  RadioGroup.OnCheckedChangeListener() {
			@SuppressLint("NewApi")
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < group.getChildCount(); i++) {
					if(group.getChildAt(i).getId()==checkedId){
						timexuanzebj_translate(time_xuanze_baibu.getX(), (ww-baibu_measuredWidth)*i/4f);
						MyApplication.getInstance().blueToothConnectService.sendData_keyboard(activity, BluetoothFormula.params2Bytes(54, (i*25)),new BlueToothConnectService.BlueToothDataCallback() {
							@Override
							public void onDataReceive(byte[] b) {
								BaseBleResult.DefaultBleResult bleResult = new BaseBleResult.DefaultBleResult(b, 182);
								if (bleResult.isParseSuccess() && bleResult.isSetSuccess()){
									handler.sendEmptyMessage(101);
								}

							}
						});
						break;
					}
				}
			}
		});
	}
	/**
	 * Bluetooth state changes have no effect on this screen.
	 */
	@Override
	public void onBlueToothStateChanged(boolean isUsable) {

	}
	/**
	 * Nothing is sent while dragging. The value goes out only on release, in onStopTrackingTouch.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int index,boolean isManual) {

	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (seekBar==Bar) {
			// Clears any pending 300 before sending a new one, so the loop does not run twice.
			handler.removeMessages(300);
			handler.sendEmptyMessage(300);
			setLedBrightness(seekBar.getProgress());
		}

	}
	/**
	 * Maps slider progress 0..4 to device value 4..0, which equals 4 - progress. For example,
	 * progress 1 sends 3. Progress outside 0..4 leaves m at 0.
	 */
	private void setLedBrightness(int seekpress) {
		int m = 0;
		switch (seekpress) {
			case 0:
				m=4;
				break;
			case 1:
				m=3;
				break;
			case 2:
				m=2;
				break;
			case 3:
				m=1;
				break;
			case 4:
				m=0;
				break;
		}
		MyApplication.getInstance().blueToothConnectService.sendData_keyboard(activity, BluetoothFormula.params2Bytes(52, m),new BlueToothConnectService.BlueToothDataCallback() {
			@Override
			public void onDataReceive(byte[] b) {
				BaseBleResult.DefaultBleResult bleResult = new BaseBleResult.DefaultBleResult(b, 180);
				if (bleResult.isParseSuccess() && bleResult.isSetSuccess()){
					handler.sendEmptyMessage(101);
				}

			}
		});

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,long id) {
		// Prints the tapped row index to standard output.
		System.out.println(position+"");
		// Positions 8, 6 and 7 ask for modes 7, 8 and 9 rather than position+1, and one is set
		// to the mode sent. The list order and the device mode numbers do not match for these
		// three.
		if (position==8) {
			// Row 8 requests mode 7. On success it may first send command 56, then marks the row,
			// turns the switch on and opens Keyboard_Cap_zidingyiActivity.
			MyApplication.getInstance().blueToothConnectService.requestJianpanJMModel((Keyboard_light_Activity) getActivity(),new BlueToothConnectService.BlueToothDataCallback() {
				@Override
				public void onDataReceive(byte[] b) {
					BaseBleResult.DefaultBleResult bleResult = new BaseBleResult.DefaultBleResult(b, 178);
					if (bleResult.isParseSuccess() && bleResult.isSetSuccess()){
						// Before entering per-key custom mode, command 56 is sent with the
						// parameters shown, unless one is already 7. The result of that send is
						// ignored.
						if (one!=7){
							reset1();
						}
						// Set after the test above, so command 56 is sent only when the previous
						// mode was something else.
						one = 7;
						adapter.setItemCheck(position);
						new Thread(){
							public void run() {
								activity.runOnUiThread(new Runnable(){
									@Override
									public void run() {
										switchButton.setChecked(true);
									}
								});
							}
						}.start();
						// Started only when the mode reply succeeds. A failed reply leaves this
						// screen unchanged.
						startActivity(new Intent(getActivity(),Keyboard_Cap_zidingyiActivity.class));
						handler.sendEmptyMessage(101);
						handler.sendEmptyMessage(NOTIFY_ADAPTER);
					}
				}
				// Declared inside the callback so it can be called from onDataReceive. It sends
				// command 56 with seven fixed parameters.
				private void reset1() {
					MyApplication.getInstance().blueToothConnectService.sendData_keyboard(activity, BluetoothFormula.params2Bytes(56, 0x00,0x01,0x00,0xff,0x00,0,0),new BlueToothConnectService.BlueToothDataCallback() {
						@Override
						public void onDataReceive(byte[] b) {
							BaseBleResult.DefaultBleResult bleResult = new BaseBleResult.DefaultBleResult(b, 184);
							if (bleResult.isParseSuccess() && bleResult.isSetSuccess()){}
						}
					});
				}
			},7);
		}else if (position==6) {
			MyApplication.getInstance().blueToothConnectService.requestJianpanJMModel((Keyboard_light_Activity) getActivity(),new BlueToothConnectService.BlueToothDataCallback() {
				@Override
				public void onDataReceive(byte[] b) {
					BaseBleResult.DefaultBleResult bleResult = new BaseBleResult.DefaultBleResult(b, 178);
					if (bleResult.isParseSuccess() && bleResult.isSetSuccess()){
						one = 8;
						adapter.setItemCheck(position);
						new Thread(){
							public void run() {
								activity.runOnUiThread(new Runnable(){
									@Override
									public void run() {
										switchButton.setChecked(true);
									}
								});
							}
						}.start();
						handler.sendEmptyMessage(101);
						handler.sendEmptyMessage(NOTIFY_ADAPTER);
					}
				}
			},8);
		}else if (position==7) {
			MyApplication.getInstance().blueToothConnectService.requestJianpanJMModel((Keyboard_light_Activity) getActivity(),new BlueToothConnectService.BlueToothDataCallback() {
				@Override
				public void onDataReceive(byte[] b) {
					BaseBleResult.DefaultBleResult bleResult = new BaseBleResult.DefaultBleResult(b, 178);
					if (bleResult.isParseSuccess() && bleResult.isSetSuccess()){
						one = 9;
						adapter.setItemCheck(position);
						new Thread(){
							public void run() {
								activity.runOnUiThread(new Runnable(){
									@Override
									public void run() {
										switchButton.setChecked(true);
									}
								});
							}
						}.start();
						handler.sendEmptyMessage(101);
						handler.sendEmptyMessage(NOTIFY_ADAPTER);
					}
				}
			},9);
		}else {
			MyApplication.getInstance().blueToothConnectService.requestJianpanJMModel((Keyboard_light_Activity) getActivity(),new BlueToothConnectService.BlueToothDataCallback() {
				@Override
				public void onDataReceive(byte[] b) {
					BaseBleResult.DefaultBleResult bleResult = new BaseBleResult.DefaultBleResult(b, 178);
					if (bleResult.isParseSuccess() && bleResult.isSetSuccess()){
						// Rows 0 to 5 map to modes 1 to 6, matching the default case of rowOfMode.
						one = position+1;
						adapter.setItemCheck(position);
						new Thread(){
							public void run() {
								activity.runOnUiThread(new Runnable(){
									@Override
									public void run() {
										switchButton.setChecked(true);
									}
								});
							}
						}.start();
						handler.sendEmptyMessage(101);
						handler.sendEmptyMessage(NOTIFY_ADAPTER);
					}
				}
			},position+1);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeMessages(101);
		handler.removeMessages(1000);
		handler.removeMessages(300);
		handler.removeMessages(NOTIFY_ADAPTER);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.board_cap_fragment_switch:
				Bar.setEnabled(isChecked);
				// ViewGroup.setEnabled does not reach child views. The radio buttons themselves
				// are switched by enableRadioGroup and disableRadioGroup in calcParams.
				time_xuanze_group.setEnabled(isChecked);
				break;
			default:
				break;
		}
		try {
			calcParams();
		} catch (NullPointerException e) {}
	}
	/**
	 * Disables each child directly, because disabling the group alone leaves its buttons
	 * clickable.
	 */
	public void disableRadioGroup(RadioGroup testRadioGroup) {
		for (int i = 0; i < testRadioGroup.getChildCount(); i++) {
			testRadioGroup.getChildAt(i).setEnabled(false);
		}
	}
	public void enableRadioGroup(RadioGroup testRadioGroup) {
		for (int i = 0; i < testRadioGroup.getChildCount(); i++) {
			testRadioGroup.getChildAt(i).setEnabled(true);
		}
	}
	/**
	 * one holds the device mode: 1 to 9 for effects, whatever byte getCurrentMode reads, or -1
	 * before any read. ww is the radio group's width in pixels, set in jisuan_time_xuanze.
	 */
	int one = -1,ww;

	/**
	 * With the switch off, mode 0 is sent, so setItemCheck gets -1 and no list row is marked. With
	 * it on, one = 0, or -1 if not read yet, becomes 1.
	 */
	private void calcParams() throws NullPointerException {
		// Stays 0 when the switch is off.
		int mode=0;
		if (switchButton.isChecked()) {
			if (one <= 0)
				one = 1;
			enableRadioGroup(time_xuanze_group);
			mode = one;
		} else {
			disableRadioGroup(time_xuanze_group);
		}
		final int mode1 = mode;
		// Sends the chosen mode. On success it marks the row for that mode on the UI thread, using
		// rowOfMode.
		MyApplication.getInstance().blueToothConnectService.requestJianpanJMModel((Keyboard_light_Activity) getActivity(),new BlueToothConnectService.BlueToothDataCallback() {
			@Override
			public void onDataReceive(byte[] b) {
				BaseBleResult.DefaultBleResult bleResult = new BaseBleResult.DefaultBleResult(b, 178);
				if (bleResult.isParseSuccess() && bleResult.isSetSuccess()){
					new Thread(){
						public void run() {
							activity.runOnUiThread(new Runnable(){
								@Override
								public void run() {

									adapter.setItemCheck(rowOfMode(mode1));
									adapter.notifyDataSetChanged();
									handler.sendEmptyMessage(101);
								}
							});
						}
					}.start();
				}
			}
		},mode);

	}
	/**
	 * Reverses the row-to-mode mapping in onItemClick. For example, mode 8 gives row 6, mode 3
	 * gives row 2, and mode 0 gives -1, which marks no row.
	 */
	private static int rowOfMode(int mode) {
		switch (mode) {
			case 7:
				return 8;
			case 8:
				return 6;
			case 9:
				return 7;
			default:
				return mode-1;
		}
	}
	/**
	 * Reads command 51 for the mode, then after 800 ms command 53 for brightness, then after a
	 * further 100 ms command 55 for the radio slot. Each read is scheduled only from the previous
	 * reply, so one short or null reply stops the rest.
	 */
	private void getCurrentMode(){
		MyApplication.getInstance().blueToothConnectService.sendData_keyboard(activity, BluetoothFormula.params2Bytes(51),new BlueToothConnectService.BlueToothDataCallback() {
			@Override
			public void onDataReceive(byte[] b) {
				if (b == null || b.length < 5) {
					return;
				}
				// The mask reads the byte as unsigned, giving 0 to 255 instead of a negative
				// value.
				one = b[4]&0xFF;
				new Thread(){
					public void run() {
						activity.runOnUiThread(new Runnable(){
							@Override
							public void run() {
								// Modes 1 to 9 turn the switch on. Any other value read, including
								// 0, turns it off.
								if (one>=1&&one<=9){
									switchButton.setChecked(true);
								}else {
									switchButton.setChecked(false);
								}
							}
						});
					}
				}.start();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						MyApplication.getInstance().blueToothConnectService.sendData_keyboard(activity, BluetoothFormula.params2Bytes(53),new BlueToothConnectService.BlueToothDataCallback() {
							@Override
							public void onDataReceive(byte[] b) {
								if (b == null || b.length < 5) {
									return;
								}
								// The same index-4 byte, read as unsigned. Bar.setProgress below
								// clamps values outside the slider's range.
								final int seekpress = b[4]&0xFF;
								new Thread(){
									public void run() {
										activity.runOnUiThread(new Runnable(){
											@Override
											public void run() {
												// The value read back from command 53 is inverted
												// onto the slider, as setLedBrightness inverts it
												// when sending.
												Bar.setProgress(4-seekpress);
											}
										});
									}
								}.start();
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										MyApplication.getInstance().blueToothConnectService.sendData_keyboard(activity, BluetoothFormula.params2Bytes(55),new BlueToothConnectService.BlueToothDataCallback() {
											@Override
											public void onDataReceive(byte[] b) {
												if (b == null || b.length < 5) {
													return;
												}
												final int groupitem = b[4]&0xFF;
												new Thread(){
													public void run() {
														activity.runOnUiThread(new Runnable(){
															@SuppressLint("NewApi")
															@Override
															public void run() {
																// Only the five values the radio group sends move
																// the indicator. Any other value leaves it where it
																// is.
																switch (groupitem) {
																	case 0:
																		timexuanzebj_translate(time_xuanze_baibu.getX(), (ww-baibu_measuredWidth)*0/4f);
																		break;
																	case 25:
																		timexuanzebj_translate(time_xuanze_baibu.getX(), (ww-baibu_measuredWidth)*1/4f);
																		break;
																	case 50:
																		timexuanzebj_translate(time_xuanze_baibu.getX(), (ww-baibu_measuredWidth)*2/4f);
																		break;
																	case 75:
																		timexuanzebj_translate(time_xuanze_baibu.getX(), (ww-baibu_measuredWidth)*3/4f);
																		break;
																	case 100:
																		timexuanzebj_translate(time_xuanze_baibu.getX(), (ww-baibu_measuredWidth)*4/4f);
																		break;
																}
															}
														});
													}
												}.start();
											}
										});
									}
								}, 100);
							}
						});
					}
				}, 800);
			}
		});
	}
}
