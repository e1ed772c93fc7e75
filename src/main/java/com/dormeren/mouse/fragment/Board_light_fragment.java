/*
 * Drives a keyboard's lighting over Bluetooth from one screen: a list of seven light modes, an
 * on/off switch, a five-step brightness bar and a five-position radio group with a sliding
 * indicator image. Each user action sends a command through the shared blueToothConnectService and
 * updates the views only when the reply parses and reports success. Replies arrive on callbacks,
 * so UI changes are pushed back with runOnUiThread or through the fragment's Handler. The
 * Handler's message codes tie the flows together: a startup read of mode, brightness and group
 * value, a reset chain, and a bulk upload of a downloaded lighting pattern. The field one holds
 * the active mode number, and several of these paths read or write it.
 */
package com.dormeren.mouse.fragment;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.dormeren.mouse.Keyboard_Light_zidingyiActivity;
import com.dormeren.mouse.Keyboard_light_Activity;
import com.dormeren.mouse.R;
import com.dormeren.mouse.adapter.Keyboard_ZairuBaseAdapter;
import com.dormeren.mouse.base.BaseBlueToothFragment;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.AllmosphereLights;
import com.dormeren.mouse.bean.AllmosphereLights.mosphereLight;
import com.dormeren.mouse.ble.BlueToothConnectService.BlueToothDataCallback;
import com.dormeren.mouse.ble.BluetoothFormula;
import com.dormeren.mouse.ble.bleResult.BaseBleResult;
import com.dormeren.mouse.myview.SwitchButton;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.ByteUtil;
import com.dormeren.mouse.util.GaijianDetailsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every listener in the fragment itself, so the list, the bar, the reset button and the
 * switch all call back into the methods below.
 */
public class Board_light_fragment extends BaseBlueToothFragment implements
OnItemClickListener, OnSeekBarChangeListener, OnClickListener,
OnCheckedChangeListener, android.widget.CompoundButton.OnCheckedChangeListener {

	/**
	 * The five-choice group. Its check listener is set in jisuan_time_xuanze, not in initview.
	 */
	RadioGroup time_xuanze_group;
	/**
	 * time_xuanze_baibu is the indicator image that time-xuanze animations move along X.
	 * time_xuanze_bj is measured only to size the group.
	 */
	ImageView time_xuanze_bj, time_xuanze_baibu;
	/**
	 * Both buttons are measured for the layout maths. The width of time_xuanze_g_b is taken as the
	 * width of every button in the group.
	 */
	RadioButton time_xuanze_g_b,time_xuanze_g_b5;
	RelativeLayout time_xuanze_bj_re;
	/**
	 * The brightness bar. The code treats progress as 0..4, and setLedBrightness inverts it into a
	 * level.
	 */
	SeekBar Bar;

	ListView listview;
	SwitchButton switchButton;
	View view;

	/**
	 * Message code for a list refresh. It shares the Handler with the plain numeric codes 101,
	 * 102, 300, 500 and 1000.
	 */
	private static final int NOTIFY_ADAPTER = 0x01;

	/**
	 * Mode names in protocol order. Row index plus one is the mode number sent to the keyboard, so
	 * reordering the array changes which mode each row selects.
	 */
	String[] sts = { "红色常亮", "红色呼吸", "渐变", "呼吸渐变", "红色流动", "彩虹流动","灯带单键自定义" };
	int p = -1;
	ListAdapter adapter;

	Keyboard_light_Activity activity;

	/**
	 * Inflates the layout and wires the views. When a connection already exists, it queues message
	 * 1000 so the current keyboard state is read back through getCurrentMode.
	 */
	@SuppressLint("HandlerLeak")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (Keyboard_light_Activity) getActivity();
		view = View.inflate(activity, R.layout.board_light_fragment, null);
		initview();
		if (MyApplication.getInstance().isConnect) {
			handler.sendEmptyMessage(1000);
		}
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Finds the views, sizes the radio group, fills the mode list and attaches the listeners. It
	 * ends by moving the indicator to the rightmost slot, which is position 4 of 4 and matches the
	 * value 100 that reset also sends.
	 */
	private void initview() {
		time_xuanze_group = (RadioGroup) view
				.findViewById(R.id.board_light_fragment_group);
		time_xuanze_bj = (ImageView) view.findViewById(R.id.time_xuanze_bj);
		time_xuanze_baibu = (ImageView) view
				.findViewById(R.id.time_xuanze_baibu);
		time_xuanze_g_b = (RadioButton) view
				.findViewById(R.id.time_xuanze_group_b1);
		time_xuanze_g_b5 = (RadioButton) view
				.findViewById(R.id.time_xuanze_group_b5);
		
		time_xuanze_bj_re = (RelativeLayout) view
				.findViewById(R.id.time_xuanze_bj_re);

		Bar = (SeekBar) view.findViewById(R.id.board_light_fragment_seekbar);
		switchButton = (SwitchButton) view
				.findViewById(R.id.board_light_fragment_switch);

		listview = (ListView) view.findViewById(R.id.board_light_list);
		view.findViewById(
				R.id.board_light_fragment_chongzhi).setOnClickListener(this);

		// Runs before the listeners are attached, and sets ww and baibu_measuredWidth, which every
		// later indicator animation uses.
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
		// The worker thread only hops back to the UI thread, so getX is read on the UI thread when
		// the animation starts.
		new Thread(){
			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {
					@SuppressLint("NewApi")
					@Override
					public void run() {
						timexuanzebj_translate(
								time_xuanze_baibu.getX(),
								(ww - baibu_measuredWidth)
										* 4 / 4f);
						
						
						
					}
				});
			}
		}.start();
	}
	/**
	 * Only the reset button is registered with this listener, so every other id falls through.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.board_light_fragment_chongzhi:
			reset();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Resets the lighting through a chain of commands, where each step starts only from the
	 * previous step's reply. The chain selects mode 1, sends brightness level 4, then sends group
	 * value 100. A failure at the first or last step stops the chain quietly.
	 */
	private void reset(){
		
		MyApplication
				.getInstance()
				.blueToothConnectService
				.requestJianpanDDModel(
						(Keyboard_light_Activity) getActivity(),
						new BlueToothDataCallback() {
							@Override
							public void onDataReceive(byte[] data) {
								// The reply must parse with code 132 and report success before
								// anything local changes.
								BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(
										data, 132);
								if (result.isParseSuccess()) {
									if (result.isSetSuccess()) {
										
										// Mode 1 corresponds to row 0 of the list.
										one = 1;
										adapter.setItemCheck(0);

										new Thread() {
											@Override
											public void run() {
												activity.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														switchButton.setChecked(true);
													}
												});
											}

										}.start();
										// Brightness command 8 with level 4. setLedBrightness
										// produces the same level for slider progress 0.
										MyApplication
										.getInstance()
										.blueToothConnectService
										.sendData_keyboard(
												activity,
												BluetoothFormula
														.params2Bytes(8,4),
												new BlueToothDataCallback() {

													@Override
													public void onDataReceive(
															byte[] data) {
														// This reply is wrapped but never checked, so the
														// chain goes on whether or not the brightness step
														// succeeded.
														BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(
																data,
																136);
														
														
														new Thread(){
															@Override
															public void run() {
																activity.runOnUiThread(new Runnable() {
																	@SuppressLint("NewApi")
																	@Override
																	public void run() {
																		
																		// Progress 0 here matches the level 4 sent by
																		// params2Bytes(8,4) above, as the inverted mapping
																		// in setLedBrightness gives.
																		Bar.setProgress(0);
																	}
																});
															}
														}.start();
														
														// Group command 0x1F with value 100. This is the
														// value sent for the fifth radio choice, because i *
														// 25 gives 100 when i is 4.
														MyApplication
														.getInstance()
														.blueToothConnectService
														.sendData_keyboard(
																activity,
																BluetoothFormula
																		.params2Bytes(
																				0x1F,
																				100),
																new BlueToothDataCallback() {

																	@Override
																	public void onDataReceive(
																			byte[] data) {
																		BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(
																				data,
																				0x9f);
																		if (result.isParseSuccess()) {
																			if (result.isSetSuccess()) {
																				// Moves the indicator to slot 4. The radio group's
																				// checked button is not changed here, so only the
																				// image moves.
																				new Thread(){
																					@Override
																					public void run() {
																						activity.runOnUiThread(new Runnable() {
																							@SuppressLint("NewApi")
																							@Override
																							public void run() {
																								timexuanzebj_translate(
																										time_xuanze_baibu.getX(),
																										(ww - baibu_measuredWidth)
																												* 4 / 4f);
																								
																							}
																						});
																					}
																				}.start();
																				
																				
																				
																				
																				// Message 102 shows the reset toast. NOTIFY_ADAPTER
																				// redraws the list so row 0 appears checked.
																				handler.sendEmptyMessage(102);
																				handler.sendEmptyMessage(NOTIFY_ADAPTER);
																			
																			}
																		}
																	}
																});
													}
												});
									}
								}
							}
						}, 1);
		
		
	}

	/**
	 * Downloads lighting presets over HTTP and shows them in a full-screen popup. Picking a preset
	 * uploads its bytes with send. A response code other than 200, or a failed parse, shows
	 * nothing.
	 */
	private void showpop() {
		
		HttpInvoke.keyboard.FindAtmosphereLights(new HttpCallback() {
			
			
			@Override
			public void onResponse(int code, String string) {
				if (code==200) {
					// ParseJson may return null, so both the object and its success flag are
					// checked.
					AllmosphereLights allmosphereLights = ParseJson.fromJson(string, AllmosphereLights.class);
					if (allmosphereLights != null && allmosphereLights.isSuccess()) {
						
						View view = View.inflate(activity,
								R.layout.keyboard_zairu_item, null);
						
						LinearLayout bj = (LinearLayout) view
								.findViewById(R.id.bj);
						
						ListView listview = (ListView) view
										.findViewById(R.id.listview);
						
						
						
						// A null list leaves the popup's ListView without an adapter, but the
						// popup still opens empty.
						final List<mosphereLight> list = allmosphereLights.getAtmosphereLight();
						
						if (null != list) {
							
							Keyboard_ZairuBaseAdapter adapter = new Keyboard_ZairuBaseAdapter(
									activity, list);
							listview.setAdapter(adapter);
						}
						
						// Both -1 values are MATCH_PARENT, so the popup covers the whole screen
						// and centering it at offset 0,0 fills the fragment.
						final PopupWindow window = new PopupWindow(view, -1, -1);
						window.setFocusable(true);
						window.setOutsideTouchable(true);
						window.setBackgroundDrawable(new BitmapDrawable());
						window.showAtLocation(
								(View) Board_light_fragment.this.view.findViewById(R.id.main), Gravity.CENTER,
								0 , 0);

						// bj is the popup's background layout, so tapping outside the list area
						// closes the popup.
						bj.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								window.dismiss();
							}
						});

						// Item clicks index into the same list that backs the popup's adapter.
						listview.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
								if (list.size() > 0) {
									adapter.setItemCheck(position);
									mosphereLight mosphereLight = list.get(position);
									
									// The preset's custom content is a hex string. Its decoded
									// bytes must number at least 146, because bytes 2..145 are
									// copied next, and subBytes throws on a shorter array.
									byte[] cmds = ByteUtil.hexStringToBytes(mosphereLight.getCustom_content());
									
									
									// Drops the first two decoded bytes and keeps the next 144 as
									// the payload for send.
									byte[] cmd = Board_light_fragment.subBytes(cmds, 2, 144);
									send(cmd);
									
									
								}
								
								
								window.dismiss();

							}
						});
					}
				}
				
			}
		});

	
  
	}
	
	/**
	 * Frames a 144-byte pattern, splits it into BLE-sized packets, and uploads it. It first
	 * switches the keyboard to mode 7 and sends the 0x1a and 0x1c setup commands. The packets go
	 * out from the Handler as message 500.
	 */
	private void send(byte[] subBytes) {
		
		// For the usual 144-byte payload the frame is 151 bytes: index 0, then indices 1..144,
		// then the six trailer bytes. A payload of another length breaks the fixed trailer
		// indices.
		byte[] sbu = new byte[subBytes.length+7];
		
		// 0x24 header, payload bytes, then a fixed trailer at 145..150
		for (int i = 0; i < sbu.length; i++) {
			
			if (i==0) {
				sbu[i] = 0x24;
			}else if (i==145) {
				sbu[i] = -2;
			}else if (i==146) {
				sbu[i] = 0;
			}else if (i==147) {
				sbu[i] = 3;
			}else if (i==148) {
				sbu[i] = -24;
			}else if (i==149) {
				sbu[i] = -3;
			}else if (i==150) {
				sbu[i] = -1;
			}else {
				sbu[i] = subBytes[i-1];
			}
			
		}
		
		
		// Final so the nested callback can attach it to the 500 message.
		final List<byte[]> list = new ArrayList<>();
		
		// The frame is cut into parts of 62, 62 and 27 bytes for a 151-byte frame, starting at
		// indices 0, 62 and 124. Each part becomes an int array whose slot 0 holds its part
		// number, 1, 2 or 3, and whose bytes are widened unsigned with & 0xff.
		byte[] one = subBytes(sbu, 0, 62);
		int[] int_one = new int[one.length+1];
		for (int j = 0; j < one.length; j++) {
			int_one[j+1] = one[j]&0xff;
		}
		int_one[0] = 1;
		
		// The second part starts at index 62, exactly where the first part of 62 bytes ends.
		byte[] two = subBytes(sbu, 62, 62);
		int[] int_two = new int[two.length+1];
		for (int j = 0; j < two.length; j++) {
			int_two[j+1] = two[j]&0xff;
		}
		int_two[0] = 2;
		
		// The third part takes everything from index 124 to the end. A 151-byte frame gives 27
		// bytes, so int_three has 28 slots.
		byte[] three = subBytes(sbu, 124, sbu.length-124);
		int[] int_three = new int[three.length+1];
		for (int j = 0; j < three.length; j++) {
			int_three[j+1] = three[j]&0xff;
		}
		int_three[0] = 3;
		
		// Each part is wrapped as command 0x1a. The packet split below needs byte_one and byte_two
		// to be at least 69 bytes and byte_three at least 34, or subBytes throws.
		byte[] byte_one = BluetoothFormula.params2Bytes(0x1a, int_one);
		byte[] byte_two = BluetoothFormula.params2Bytes(0x1a, int_two);
		byte[] byte_three = BluetoothFormula.params2Bytes(0x1a, int_three);
		
		// Shows the three wrapped lengths as a toast, so the sizes the split depends on can be
		// seen on the device.
		Toast.makeText(activity, byte_one.length+","+byte_two.length+","+byte_three.length, Toast.LENGTH_SHORT).show();

		// The loop runs k = 0, 1, 2 once each, so the order is fixed: four packets of parts one
		// and two, then two packets of part three, for ten packets in all.
		for (int k = 0; k < 3; k++) {
			switch (k) {
			case 0:
				// Packets of 18, 17, 18 and 16 bytes cover offsets 0..68 of each of the first two
				// wrapped parts.
				list.add(Board_light_fragment.subBytes(byte_one, 0, 18));
				list.add(Board_light_fragment.subBytes(byte_one, 18, 17));
				list.add(Board_light_fragment.subBytes(byte_one, 35, 18));
				list.add(Board_light_fragment.subBytes(byte_one, 53, 16));
				break;
			case 1:
				list.add(Board_light_fragment.subBytes(byte_two, 0, 18));
				list.add(Board_light_fragment.subBytes(byte_two, 18, 17));
				list.add(Board_light_fragment.subBytes(byte_two, 35, 18));
				list.add(Board_light_fragment.subBytes(byte_two, 53, 16));
				break;
			case 2:
				// Part three is split as 18 + 16 bytes, covering offsets 0..33.
				list.add(Board_light_fragment.subBytes(byte_three, 0, 18));
				list.add(Board_light_fragment.subBytes(byte_three, 18, 16));
				break;

			default:
				break;
			}
			
		}
		
		
		
		Toast.makeText(activity, byte_one.length+","+list.size(), Toast.LENGTH_SHORT).show();
		
		
		
		// The upload begins by selecting mode 7, the seventh list row. Each later command is sent
		// only from inside the previous command's success callback.
		MyApplication
				.getInstance()
				.blueToothConnectService
				.requestJianpanDDModel(
						(Keyboard_light_Activity) getActivity(),
						new BlueToothDataCallback() {
							@Override
							public void onDataReceive(byte[] data) {
								BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(
										data, 132);
								if (result.isParseSuccess()) {
									if (result.isSetSuccess()) {
										
										// Command 0x1a with a leading 0, then the two bytes
										// GaijianDetailsUtil.toLH gives for 154. Its reply is
										// checked against code 154.
										MyApplication
										.getInstance()
										.blueToothConnectService
										.sendData_keyboard(
												activity,
												BluetoothFormula
														.params2Bytes(0x1a,0,GaijianDetailsUtil.toLH(154)[0],GaijianDetailsUtil.toLH(154)[1]),
												new BlueToothDataCallback() {

													@Override
													public void onDataReceive(
															byte[] data) {
														BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(
																data,
																154);
														if (result.isParseSuccess()) {
															if (result.isSetSuccess()) {
																
																// Command 0x1c with argument 1, checked against
																// reply code 156. Only its success releases the
																// packets.
																MyApplication
																.getInstance()
																.blueToothConnectService
																.sendData_keyboard(
																		activity,
																		BluetoothFormula
																				.params2Bytes(
																						0x1c,
																						1),
																		new BlueToothDataCallback() {

																			@Override
																			public void onDataReceive(
																					byte[] data) {
																				BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(
																						data,
																						156);
																				if (result.isParseSuccess()) {
																					if (result.isSetSuccess()) {
																						// The 100 ms delay spaces the packet burst after the
																						// last reply. The Handler then sends all ten packets
																						// in list order.
																						Message message = new Message();
																						message.what = 500;
																						message.obj = list;
																						handler.sendMessageDelayed(message, 100);
																					}
																				}
																			}
																		});
																
																
															}
														}
													}
												});
										
										

										

									}
								}
							}
						}, 7);

		
	}
	
	/**
	 * Copies count bytes starting at begin into a new array. It throws
	 * ArrayIndexOutOfBoundsException when begin + count passes the end of src. A count of 0 gives
	 * an empty array.
	 */
	public static byte[] subBytes(byte[] src, int begin, int count) { 
        byte[] bs = new byte[count]; 
        for(int i=begin; i<begin+count; i++) bs[i-begin] = src[i]; 
        return bs; 
     } 

	
	/**
	 * Slides the indicator image from x to y over 250 ms by setting its X on every animation
	 * frame. The listener is added right after start, and the update frames come later, so it
	 * still sees them.
	 */
	@SuppressLint({ "NewApi", "NewApi" })
	private void timexuanzebj_translate(float x, float y) {
		ValueAnimator anim = ValueAnimator.ofFloat(x, y);
		anim.setDuration(250);

		anim.setTarget(time_xuanze_baibu);
		anim.start();
		anim.addUpdateListener(new AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				time_xuanze_baibu.setX((Float) animation.getAnimatedValue());
			}
		});
	}

	/**
	 * Set in jisuan_time_xuanze. baibu_measuredWidth is the unconstrained width of one radio
	 * button.
	 */
	@SuppressLint("NewApi")
	int baibu_measuredWidth, time_xuanze_width;

	/**
	 * Sizes the five-choice group to a fraction of the screen, spaces its buttons evenly, and
	 * registers the listener that sends the chosen value.
	 */
	private void jisuan_time_xuanze() {

		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();

		// UNSPECIFIED specs let each view report its natural size before layout has run.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		time_xuanze_g_b.measure(w, h);
		baibu_measuredWidth = time_xuanze_g_b.getMeasuredWidth();
		int baibu_measuredHeight = time_xuanze_g_b.getMeasuredHeight();

		time_xuanze_bj.measure(w, h);
		int time_bj_measuredHeight = time_xuanze_bj.getMeasuredHeight();
		time_xuanze_width = time_xuanze_bj.getMeasuredWidth();

		// The group width is 80% of the screen times 7/9. For example, a 1080 px screen gives 864
		// * 7 / 9 = 672.
		ww = (int) ((double) (width * 0.8) * (7) / (9));

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ww, baibu_measuredHeight);
		time_xuanze_group.setLayoutParams(params);
		time_xuanze_group.measure(w, h);

		// Splits the spare width into eight gaps, since the middle buttons carry a gap on each
		// side. With ww 672 and a 100 px button, m is (672 - 500) / 8 = 21.
		int m = (ww - baibu_measuredWidth * 5) / 8;

		// The first child gets only a right margin and the fifth child only a left margin of m +
		// 5. The layout assumes five children.
		for (int i = 0; i < time_xuanze_group.getChildCount(); i++) {
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					-2, -2);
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

		// The checked child's index i, from 0 to 4, drives both the indicator position and the
		// value sent to the keyboard.
		time_xuanze_group
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@SuppressLint({ "NewApi", "NewApi", "NewApi" })
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						for (int i = 0; i < group.getChildCount(); i++) {
							if (group.getChildAt(i).getId() == checkedId) {

								// The indicator's left edge goes to i quarters of the free width.
								// With ww 672 and a 100 px button, i = 2 gives 572 * 2 / 4 = 143.
								timexuanzebj_translate(
										time_xuanze_baibu.getX(),
										(ww - baibu_measuredWidth)
												* i / 4f);
							
								
								// Command 0x1F carries i * 25, so the five choices send 0, 25, 50,
								// 75 and 100. getCurrentMode maps the same values back to slots.
								MyApplication
										.getInstance()
										.blueToothConnectService
										.sendData_keyboard(
												activity,
												BluetoothFormula
														.params2Bytes(
																0x1F,
																i * 25),
												new BlueToothDataCallback() {



													@Override
													public void onDataReceive(
															byte[] data) {
														BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(
																data, 0x9f);
														if (result
																.isParseSuccess()) {
															if (result
																	.isSetSuccess()) {
																handler.sendEmptyMessage(101);

															}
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
	 * Group width in pixels, set by jisuan_time_xuanze and used in every indicator target.
	 */
	int ww;

	@Override
	public void onBlueToothStateChanged(boolean isUsable) {

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Sends brightness only when a drag ends, not on each progress change. Each call also starts a
	 * message-300 loop that keeps rescheduling itself.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (seekBar == Bar) {
			handler.sendEmptyMessage(300);
			setLedBrightness(seekBar.getProgress());
		}
	}

	/**
	 * Inverts slider progress into a brightness level: progress p gives level 4 - p, so progress 1
	 * sends 3. Any progress outside 0..4 falls to the default branch and sends 0.
	 */
	private void setLedBrightness(int progress) {
		
		int m = 0;
		switch (progress) {
		case 0:
			m = 4;
			break;
		case 1:
			m = 3;
			break;
		case 2:
			m = 2;
			break;
		case 3:
			m = 1;
			break;
		case 4:
			m = 0;
			break;
		default:
			break;
		}
		
		MyApplication
				.getInstance()
				.blueToothConnectService
				.sendData_keyboard(
						activity,
						BluetoothFormula
								.params2Bytes(8, m),
						new BlueToothDataCallback() {

							@Override
							public void onDataReceive(byte[] data) {
								BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(
										data, 136);
								if (result.isParseSuccess()) {
									if (result.isSetSuccess()) {

										handler.sendEmptyMessage(101);
									}
								}
							}
						});
	}

	/**
	 * Active mode number. It is -1 until set, 1..7 after a mode is chosen, and whatever byte the
	 * keyboard reports in getCurrentMode.
	 */
	int one = -1;

	/**
	 * Sends mode position + 1 and, on a successful reply, records it, checks the row and turns the
	 * switch on. Both branches send the same request.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		
		// The seventh row also opens the custom lighting screen, and only after the keyboard has
		// accepted mode 7.
		if (position == 6) {
			MyApplication
					.getInstance()
					.blueToothConnectService
					.requestJianpanDDModel(
							(Keyboard_light_Activity) getActivity(),
							new BlueToothDataCallback() {
								
								@Override
								public void onDataReceive(byte[] data) {
									BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(
											data, 132);
									if (result.isParseSuccess()) {
										if (result.isSetSuccess()) {
											// One is updated only after the keyboard confirms the
											// mode, so a failed reply leaves the previous mode in
											// place.
											one = position + 1;
											adapter.setItemCheck(position);

											new Thread() {
												@Override
												public void run() {
													activity.runOnUiThread(new Runnable() {
														@Override
														public void run() {
															switchButton.setChecked(true);
														}
													});
												}

											}.start();
											handler.sendEmptyMessage(NOTIFY_ADAPTER);

											startActivity(new Intent(getActivity(), Keyboard_Light_zidingyiActivity.class));
										}
									}
								}
							}, position + 1);
			
			
		}else {
			MyApplication
			.getInstance()
			.blueToothConnectService
			.requestJianpanDDModel(
					(Keyboard_light_Activity) getActivity(),
					new BlueToothDataCallback() {
						
						@Override
						public void onDataReceive(byte[] data) {
							BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(
									data, 132);
							if (result.isParseSuccess()) {
								if (result.isSetSuccess()) {
									one = position + 1;
									adapter.setItemCheck(position);

									new Thread() {
										@Override
										public void run() {
											activity.runOnUiThread(new Runnable() {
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
						}
					}, position + 1);
			
			
		}
		
		
	}

	/**
	 * Disables each child button, which stops user selection while the light is off.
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

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	/**
	 * Enables or disables the bar and group together with the switch, then sends the resulting
	 * mode through calcParams.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.board_light_fragment_switch:
			Bar.setEnabled(isChecked);
			time_xuanze_group.setEnabled(isChecked);

			break;
		default:
			break;
		}

		// A NullPointerException from calcParams is swallowed, so a switch change can end without
		// any command being sent.
		try {
			calcParams();
		} catch (NullPointerException e) {

		}
	}

	/**
	 * Sends the mode that matches the switch: the last chosen mode when on, 0 when off. On success
	 * it marks that mode's list row.
	 */
	private void calcParams() throws NullPointerException {

		int mode = 0;

		boolean isChecked = switchButton.isChecked();

		// When the switch turns on with no mode chosen (one == 0), mode 1 is used. The initial
		// value -1 is treated the same way.
		if (isChecked) {
			if (one <= 0)
				one = 1;
			mode = one;
			enableRadioGroup(time_xuanze_group);
		} else {
			disableRadioGroup(time_xuanze_group);
			mode = 0;
		}

		// Copied to a final local so the callback uses the value sent, even if one changes before
		// the reply arrives.
		final int mode_f = mode;
		MyApplication
				.getInstance()
				.blueToothConnectService
				.requestJianpanDDModel(
						(Keyboard_light_Activity) getActivity(),
						new BlueToothDataCallback() {

							@Override
							public void onDataReceive(byte[] data) {
								BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(
										data, 132);
								if (result.isParseSuccess()) {
									if (result.isSetSuccess()) {

										new Thread() {
											public void run() {

												activity.runOnUiThread(new Runnable() {
													public void run() {
														// For mode 0 this sets the check to -1, which
														// matches no row, so every row draws as unchecked.
														adapter.setItemCheck(mode_f - 1);
														adapter.notifyDataSetChanged();
														handler.sendEmptyMessage(101);
													}
												});
											}

										}.start();

									}
								}
							}
						}, mode);

	}

	/**
	 * Reads the keyboard's state with three queries in sequence: mode with 0x05, brightness level
	 * with 0x09 after 800 ms, then group value with 0x20 after another 100 ms. Each answer is byte
	 * 4 of its reply, and a reply shorter than 5 bytes stops the chain at that step.
	 */
	private void getCurrentMode() {
		MyApplication
				.getInstance()
				.blueToothConnectService
				.sendData_keyboard(activity,
						BluetoothFormula.params2Bytes(0x05),
						new BlueToothDataCallback() {

							@Override
							public void onDataReceive(byte[] data) {
								if (data == null || data.length < 5) {
									return;
								}
								// Stored unsigned, so a byte above 127 becomes 128..255 and not a
								// negative number.
								one = data[4] & 0xff;
								new Thread() {
									public void run() {
										activity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// Only modes 1..7 count as lit. Any other reported
												// value turns the switch off.
												if (one >= 1 && one <= 7) {
													
													Board_light_fragment.this.switchButton.setChecked(true);
												}else {
													Board_light_fragment.this.switchButton.setChecked(false);
												}
											}
										});
									}
								}.start();

								// The next query is posted from the mode reply, so the queries
								// never overlap.
								handler.postDelayed(new Runnable() {

									@Override
									public void run() {
										MyApplication
										.getInstance()
										.blueToothConnectService
										.sendData_keyboard(activity,
												BluetoothFormula.params2Bytes(0x09),
												new BlueToothDataCallback() {

													@Override
													public void onDataReceive(byte[] data) {
														if (data == null || data.length < 5) {
															return;
														}
														// The level is inverted back to slider progress, as
														// setLedBrightness inverts progress to level. A value
														// outside the bar's range is clamped by SeekBar.
														final int seekpress = 4 - (data[4] & 0xff);
														new Thread() {
															public void run() {
																activity.runOnUiThread(new Runnable() {
																	@Override
																	public void run() {
																		Bar.setProgress(seekpress);
																		
																	}
																});
															}
														}.start();
														
														// Same pattern: the group query starts only after a
														// valid brightness reply.
														handler.postDelayed(new Runnable() {

															@Override
															public void run() {
																MyApplication
																.getInstance()
																.blueToothConnectService
																.sendData_keyboard(activity,
																		BluetoothFormula.params2Bytes(0x20),
																		new BlueToothDataCallback() {

																			@Override
																			public void onDataReceive(byte[] data) {
																				if (data == null || data.length < 5) {
																					return;
																				}
																				// Unsigned group value from byte 4 of the reply.
																				final int groupitem = data[4] & 0xff;
																				new Thread() {
																					public void run() {
																						activity.runOnUiThread(new Runnable() {
																							@SuppressLint("NewApi")
																							@Override
																							public void run() {
																								
																								// Maps 0, 25, 50, 75 and 100 to slots 0 to 4, the
																								// reverse of the i * 25 the group sends. Any other
																								// value leaves the indicator where it is.
																								switch (groupitem) {
																								case 0:
																									timexuanzebj_translate(
																											time_xuanze_baibu.getX(),
																											(ww - baibu_measuredWidth)
																													* 0 / 4f);
																									break;
																								case 25:
																									timexuanzebj_translate(
																											time_xuanze_baibu.getX(),
																											(ww - baibu_measuredWidth)
																													* 1 / 4f);
																									break;
																								case 50:
																									timexuanzebj_translate(
																											time_xuanze_baibu.getX(),
																											(ww - baibu_measuredWidth)
																													* 2 / 4f);
																									break;
																								case 75:
																									timexuanzebj_translate(
																											time_xuanze_baibu.getX(),
																											(ww - baibu_measuredWidth)
																													* 3 / 4f);
																									break;
																								case 100:
																									timexuanzebj_translate(
																											time_xuanze_baibu.getX(),
																											(ww - baibu_measuredWidth)
																													* 4 / 4f);
																									break;
																								default:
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

	/**
	 * Runs on the main looper it was created on, so its cases may touch views. The what codes 101
	 * and 102 are posted from reply callbacks.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		// Overrides dispatchMessage and not handleMessage. It calls super first, so any Runnable
		// posted with postDelayed also runs.
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 102:
				Toast.makeText(activity, "重置成功", Toast.LENGTH_SHORT ).show();
				break;
			case NOTIFY_ADAPTER:
				adapter.notifyDataSetChanged();
				break;
			case 300:
				// Re-enables the bar only for modes 2..6 while the switch is on. When the switch
				// is off, the bar keeps the state the switch gave it.
				if (switchButton.isChecked()) {
					if (one >= 2 && one <= 6) {
						Bar.setEnabled(true);
					} else {
						Bar.setEnabled(false);
					}
				}
				// Reposts itself every 300 ms, so the check repeats until onDestroy removes code
				// 300.
				handler.sendEmptyMessageDelayed(300, 300);
				break;
			case 1000:
				getCurrentMode();
				break;
				
			case 500:
				// Carries the ten packets that send built, in upload order.
				List<byte[]> list = (List<byte[]>) msg.obj;
				
				// All packets are handed to the service in one pass without waiting for replies,
				// and their callbacks ignore the data.
				for (int i = 0; i < list.size(); i++) {
					
					byte[] b = list.get(i);
				
					MyApplication
					.getInstance()
					.blueToothConnectService
					.sendData_keyboard(
							activity,
							b,
							new BlueToothDataCallback() {

								@Override
								public void onDataReceive(byte[] data) {
									
									
								}
							});
					
				}
				break;

			default:
				break;
			}
		};

	};

	/**
	 * Drops the pending messages of these codes, which stops the repeating 300 loop and any queued
	 * startup read.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeMessages(101);
		handler.removeMessages(1000);
		handler.removeMessages(NOTIFY_ADAPTER);
		handler.removeMessages(300);
	}

	/**
	 * Adapter for the mode names that shows a checked marker on a single row.
	 */
	private class ListAdapter extends BaseAdapter {

		private List list;
		/**
		 * Row that draws as checked. -1, and any index outside the list, leaves every row
		 * unchecked.
		 */
		private int checkPosition = -1;

		public ListAdapter(List list) {
			this.list = list;
		}
		
		public void setItemCheck(int position) {
			checkPosition =  position;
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
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CustomViewHolder c = null;
			// Reuses a recycled row's holder, so the marker drawable must be reset in both
			// branches below.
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

			String title = (String) list.get(position);
			c.title.setText(title);
			if (checkPosition == position) {
				c.xuanze.setBackgroundResource(R.drawable.keyboard_xuanze_checked);
			} else {
				c.xuanze.setBackgroundResource(R.drawable.keyboard_xuanze_normal);
			}

			return convertView;
		}
	}

	/**
	 * Caches a row's views in its tag, so findViewById runs only when a row is first inflated.
	 */
	private static class CustomViewHolder {
		TextView title;
		ImageView xuanze;

	}
}
