/*
 * Keyboard settings screen that keeps two switches and two radio groups in step with the connected
 * keyboard over Bluetooth. Each user change goes through an onCheckedChanged method to a request
 * on the shared blueToothConnectService. Each reply is parsed by DefaultBleResult against an
 * expected code, and success is posted as message 101 to the handler. On resume, when the
 * application reports a connection, message 102 starts getCurrentMode to read the switch states
 * back from the device. The reset button runs four requests in a fixed order, each sent only after
 * the previous reply reports success, and ends with message 103.
 */
package com.dormeren.mouse;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.dormeren.mouse.base.BaseBlueToothActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.ble.BlueToothConnectService.BlueToothDataCallback;
import com.dormeren.mouse.ble.BluetoothFormula;
import com.dormeren.mouse.ble.bleResult.BaseBleResult.DefaultBleResult;
import com.dormeren.mouse.myview.SwitchButton;

public class Keyboard_Setting_Activity extends BaseBlueToothActivity
							implements AdapterView.OnItemClickListener,View.OnClickListener,CompoundButton.OnCheckedChangeListener,RadioGroup.OnCheckedChangeListener{
	/**
	 * Light and cap switches; both report to this activity through
	 * onCheckedChanged(CompoundButton, boolean), except while code detaches the listener to set
	 * them.
	 */
	SwitchButton cap, light;
	/**
	 * Radio groups whose checked child index drives what is sent: for lunxun the index is mapped
	 * to a value split by toLH, while for yanchi the index itself is sent.
	 */
	RadioGroup lunxun, yanchi;
	/**
	 * Created on the main thread as an activity field, so its messages run there; 101 marks a
	 * confirmed setting and does nothing more, 102 starts getCurrentMode, and 103 shows a short
	 * toast after a completed reset.
	 */
	Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 101:
				break;
			case 102:
				getCurrentMode();
				break;
			case 103:
				Toast.makeText(Keyboard_Setting_Activity.this,"重置成功",Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}

		}
	};
	int mode = -1;

	@Override
	public void setView() {
		setContentView(R.layout.activity_keyboard__setting_);
	}

	@Override
	public void startInvoke() {
		// Views must be looked up before listeners are attached; all four controls share this
		// activity as listener and are told apart by id or by group reference.
		cap = (SwitchButton) findViewById(R.id.activity_keyboard__st_cap_swtich);
		light = (SwitchButton) findViewById(R.id.activity_keyboard__st_light_swtich);
		lunxun = (RadioGroup) findViewById(R.id.activity_keyboard__st_lunxun_group);
		yanchi = (RadioGroup) findViewById(R.id.activity_keyboard__st_yanchi_group);
		findViewById(R.id.reset).setOnClickListener(this);
		cap.setOnCheckedChangeListener(this);
		light.setOnCheckedChangeListener(this);
		lunxun.setOnCheckedChangeListener(this);
		yanchi.setOnCheckedChangeListener(this);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The read is queued through the handler rather than called directly, and only when the
		// application flag says a device is connected, so each return to this screen refreshes the
		// switches.
		if (MyApplication.getInstance().isConnect) {
			handler.sendEmptyMessage(102);
		}
	}

	/*
	 * 开关按钮监听
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Ids not listed fall through to default and send nothing.
		switch (buttonView.getId()) {
		case R.id.activity_keyboard__st_light_swtich:
			lightchecked(isChecked);
			break;
		case R.id.activity_keyboard__st_cap_swtich:
			capchecked(isChecked);
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// The base class onClick runs first; only the reset id is handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.reset:
			reset();
			break;

		default:
			break;
		}
	}

	/**
	 * Each step runs inside the previous step's callback, and only when that reply parses and
	 * reports success; any failure stops the chain with no toast, leaving later settings and their
	 * controls untouched. The order is light on, cap on, lunxun value 1000, yanchi index 3, then
	 * message 103.
	 */
	private void reset() {
		MyApplication.getInstance().blueToothConnectService
				.requestJianpanDDModel(this,
						new BlueToothDataCallback() {

							@Override
							public void onDataReceive(byte[] data) {
								// The reply must match code 0x84, the same code lightchecked
								// expects for this request.
								DefaultBleResult result = new DefaultBleResult(
										data, 0x84);
								if (result.isParseSuccess()) {
									if (result.isSetSuccess()) {
										new Thread() {
											public void run() {
												runOnUiThread(new Runnable() {
													
													@Override
													public void run() {
														// The listener is held off while the switch is set,
														// so it does not send the value a second time.
														light.setOnCheckedChangeListener(null);
														light.setChecked(true);
														light.setOnCheckedChangeListener(Keyboard_Setting_Activity.this);
													}
												});
												
											};
										}.start();
										// Second step: the cap request with argument 1, the same
										// one capchecked sends when switched on.
										MyApplication.getInstance().blueToothConnectService.requestJianpanJMModel(Keyboard_Setting_Activity.this,
												new BlueToothDataCallback() {
													@Override
													public void onDataReceive(byte[] data) {
														DefaultBleResult result = new DefaultBleResult(
																data, 0xB2);
														if (result.isParseSuccess()) {
															if (result.isSetSuccess()) {
																handler.sendEmptyMessage(101);
																new Thread() {
																	public void run() {
																		runOnUiThread(new Runnable() {
																			
																			@Override
																			public void run() {
																				cap.setOnCheckedChangeListener(null);
																				cap.setChecked(true);
																				cap.setOnCheckedChangeListener(Keyboard_Setting_Activity.this);
																			}
																		});
																		
																	};
																}.start();
																// toLH(1000) gives {232, 3}, since 1000 is 3 * 256 +
																// 232; these follow command 0x02 low byte first, the
																// same bytes the lunxun handler sends for child
																// index 3.
																int sendNum = 1000;
																final int[] send = toLH(sendNum);
																MyApplication.getInstance().blueToothConnectService
																		.sendData_keyboard(
																				Keyboard_Setting_Activity.this,
																				BluetoothFormula
																						.params2Bytes(
																								0x02,
																								send[0],
																								send[1]),
																				new BlueToothDataCallback() {
																					@Override
																					public void onDataReceive(
																							byte[] data) {
																						DefaultBleResult result = new DefaultBleResult(
																								data,
																								0x82);
																						if (result
																								.isParseSuccess()) {
																							if (result
																									.isSetSuccess()) {
																								new Thread() {
																									public void run() {
																										runOnUiThread(new Runnable() {
																											
																											@Override
																											public void run() {
																												// Child 3 is the index the lunxun handler maps to
																												// 1000, so the group shows the value just confirmed.
																												lunxun.setOnCheckedChangeListener(null);
																												((RadioButton) lunxun
																														.getChildAt(3)).setChecked(true);
																												lunxun.setOnCheckedChangeListener(Keyboard_Setting_Activity.this);
																											}
																										});
																										
																									};
																								}.start();
																								
																								// 58 equals 0x3a, the command the yanchi handler
																								// uses, and 3 is the index checked in the yanchi
																								// group below.
																								MyApplication.getInstance().blueToothConnectService
																										.sendData_keyboard(
																												Keyboard_Setting_Activity.this,
																												BluetoothFormula
																														.params2Bytes(
																																58,
																																3),
																												new BlueToothDataCallback() {
																													@Override
																													public void onDataReceive(
																															byte[] data) {
																														DefaultBleResult result = new DefaultBleResult(
																																data,
																																0xBA);
																														if (result
																																.isParseSuccess()) {
																															if (result
																																	.isSetSuccess()) {
																																new Thread() {
																																	public void run() {
																																		runOnUiThread(new Runnable() {
																																			
																																			@Override
																																			public void run() {
																																				yanchi.setOnCheckedChangeListener(null);
																																				((RadioButton) yanchi
																																						.getChildAt(3)).setChecked(true);
																																				yanchi.setOnCheckedChangeListener(Keyboard_Setting_Activity.this);
																																			}
																																		});
																																		
																																	};
																																}.start();
																																// The toast appears only after all four replies have
																																// reported success.
																																handler.sendEmptyMessage(103);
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
												}
												,1);
										
									}
								}
							}
						},1);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Queued 101 and 102 messages are cleared so a pending getCurrentMode does not start after
		// the screen is destroyed.
		handler.removeMessages(101);
		handler.removeMessages(102);
	}
	/**
	 * Sends the light request with argument 1 for on and 0 for off; both branches expect reply
	 * code 0x84 and post 101 on success. A failed reply leaves the switch showing the new state.
	 */
	public void lightchecked(Boolean ischecked) {
		if(ischecked){
			MyApplication.getInstance().blueToothConnectService
			.requestJianpanDDModel(this,
					new BlueToothDataCallback() {

						@Override
						public void onDataReceive(byte[] data) {
							DefaultBleResult result = new DefaultBleResult(
									data, 0x84);
							if (result.isParseSuccess()) {
								if (result.isSetSuccess()) {
									handler.sendEmptyMessage(101);
								}
							}
						}
					},1);
		}else{
			MyApplication.getInstance().blueToothConnectService
			.requestJianpanDDModel(this,
					new BlueToothDataCallback() {

						@Override
						public void onDataReceive(byte[] data) {
							DefaultBleResult result = new DefaultBleResult(
									data, 0x84);
							if (result.isParseSuccess()) {
								if (result.isSetSuccess()) {
									handler.sendEmptyMessage(101);
								}
							}
						}
					},0);
		}
	}
	/**
	 * Same pattern as lightchecked for the cap request: argument 1 or 0, reply code 0xB2.
	 */
	public void capchecked(Boolean ischecked) {
		if(ischecked){
			MyApplication.getInstance().blueToothConnectService
			.requestJianpanJMModel(this,
					new BlueToothDataCallback() {

						@Override
						public void onDataReceive(byte[] data) {
							DefaultBleResult result = new DefaultBleResult(
									data, 0xB2);
							if (result.isParseSuccess()) {
								if (result.isSetSuccess()) {
									handler.sendEmptyMessage(101);
								}
							}
						}
					},1);
		}else{
			MyApplication.getInstance().blueToothConnectService
			.requestJianpanJMModel(this,
					new BlueToothDataCallback() {

						@Override
						public void onDataReceive(byte[] data) {
							DefaultBleResult result = new DefaultBleResult(
									data, 0xB2);
							if (result.isParseSuccess()) {
								if (result.isSetSuccess()) {
									handler.sendEmptyMessage(101);
								}
							}
						}
					},0);
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Groups are told apart by reference; the loop finds the checked child's index, so the
			// order of children in the layout decides the value sent.
			if (group == lunxun) {
				for (int i = 0; i < group.getChildCount(); i++) {
				
					if (group.getChildAt(i).getId() == checkedId) {
						int sendNum = 0;
						// Index to value: 0 gives 125, 1 gives 250, 2 gives 500, 3 gives 1000, and
						// any later index i gives (i + 1) * 125, so index 4 gives 625.
						if (i == 2) {
							sendNum = 500;
						} else if (i == 3) {
							sendNum = 1000;
						} else {
							sendNum = (i + 1) * 125;
						}
						// Split into low and high bytes, so 500 becomes {244, 1}.
						final int[] send = toLH(sendNum);
						MyApplication.getInstance().blueToothConnectService
								.sendData_keyboard(
										this,
										BluetoothFormula.params2Bytes(0x02,
												send[0], send[1]),
										new BlueToothDataCallback() {
											@Override
											public void onDataReceive(
													byte[] data) {
												DefaultBleResult result = new DefaultBleResult(
														data, 0x82);
												if (result.isParseSuccess()) {
													if (result.isSetSuccess()) {
														handler.sendEmptyMessage(101);
													}
												}
											}
										});

					}
				}
			}else if(group == yanchi){
				for (int i = 0; i < group.getChildCount(); i++) {
					if (group.getChildAt(i).getId() == checkedId) {
						// The index itself follows command 0x3a, so child 0 sends 0 and child 3
						// sends 3; the reply is checked against 0xBA.
						MyApplication.getInstance().blueToothConnectService
								.sendData_keyboard(
										this,
										BluetoothFormula.params2Bytes(
												0x3a,i),
										new BlueToothDataCallback() {
											@Override
											public void onDataReceive(
													byte[] data) {
												DefaultBleResult result = new DefaultBleResult(
														data, 0xBA);
												if (result.isParseSuccess()) {
													if (result.isSetSuccess()) {
														handler.sendEmptyMessage(101);
													}
												}
											}
										});

					}
				}
			}
	
	

	}

	/**
	 * Reads the first state with command 5, then 100 ms after that reply reads the second with
	 * command 0x33. Byte 4 of each reply, nonzero meaning on, sets the light and cap switches. A
	 * reply shorter than five bytes is ignored, and a short first reply skips the second read.
	 */
	private void getCurrentMode() {
		MyApplication.getInstance().blueToothConnectService
				.sendData_keyboard(this, BluetoothFormula.params2Bytes(5),
						new BlueToothDataCallback() {

							@Override
							public void onDataReceive(byte[] data) {
								if (data == null || data.length < 5) {
									return;
								}
								// Masked with 0xff so a byte above 127 reads as positive; only
								// zero versus nonzero matters below.
								int position = data[4] & 0xff;
								// The switch is changed through runOnUiThread, so the view update
								// runs on the main thread whichever thread delivers the reply.
								new Thread(){
									public void run() {
										runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												if (position != 0) {
													light.setChecked(true);
												} else {
													light.setChecked(false);
												}
											}
										});
										
									};
								}.start();
								
								
								handler.postDelayed(new Runnable() {
									
									@Override
									public void run() {
										MyApplication.getInstance().blueToothConnectService.sendData_keyboard(Keyboard_Setting_Activity.this,
												BluetoothFormula.params2Bytes(0x33),new BlueToothDataCallback() {
											

											@Override
											public void onDataReceive(
													byte[] data) {

												if (data == null || data.length < 5) {
													return;
												}
												int position = data[4] & 0xff;
												new Thread(){
													public void run() {
														runOnUiThread(new Runnable() {
															
															@Override
															public void run() {
																if (position != 0) {
																	cap.setChecked(true);
																} else {
																	cap.setChecked(false);
																}
															}
														});
														
													};
												}.start();
												
												
											}
										});
									}
								},100);
								
							
							}
						});

	}

	/**
	 * 将数值转换成低字节、高字节
	 */
	protected static int[] toLH(int n) {
		// Keeps only the low 16 bits of n: b[0] holds bits 0 to 7 and b[1] bits 8 to 15, each
		// returned as 0 to 255. For example, 1000 gives {232, 3} and 65536 gives {0, 0}.
		byte[] b = new byte[2];
		b[0] = (byte) (n & 0xff);
		b[1] = (byte) (n >> 8 & 0xff);
		int[] result = new int[2];
		result[0] = b[0] & 0xff;
		result[1] = b[1] & 0xff;
		return result;
	}

	/**
	 * 将低字节在前的各字节组合成数值
	 */
	protected int zuHe(int... src) {
		// Walks from the last argument down, adding each and shifting left 8 bits after every step
		// but the last. So zuHe(232, 3) gives 3 * 256 + 232 = 1000, the inverse of toLH; with no
		// arguments it returns 0.
		int result = 0;
		for (int i = src.length; i > 0; i--) {
			result += src[i - 1];
			if (i - 1 != 0) {
				result = (result << 8);
			}
		}
		return result;
	}

	@Override
	public void onBlueToothStateChanged(boolean isUsable) {
		
	}

}
