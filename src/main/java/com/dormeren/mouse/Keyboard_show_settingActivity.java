/*
 * Lets the user view and change settings of one Bluetooth device and manage its binding to the
 * user's account on a server. On start it reads the device bean from the intent, wires each row to
 * this activity's listeners and asks the device for a version byte. Taps then do one of two
 * things: send a command frame through the shared BlueToothConnectService and update the UI once
 * the parsed reply reports success, or call HttpInvoke to look up, bind or unbind the device.
 * Replies arrive in callbacks, so UI work is posted with runOnUiThread or through the handler
 * field. The wheel dialog, its confirm button and onChanged share the fields zhi_one, items and
 * wheel_one.
 */
package com.dormeren.mouse;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.base.BaseBlueToothActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.BaseBean;
import com.dormeren.mouse.bean.BindDeviceBaseBean;
import com.dormeren.mouse.bean.BindDeviceBaseBean.BindDeviceBean;
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.ble.BlueToothConnectService.BlueToothDataCallback;
import com.dormeren.mouse.ble.BluetoothFormula;
import com.dormeren.mouse.ble.bleResult.BaseBleResult.DefaultBleResult;
import com.dormeren.mouse.myview.CustomDialog;
import com.dormeren.mouse.myview.CustomDialog.Builder;
import com.dormeren.mouse.myview.SwitchButton;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.Dbutil;
import com.dormeren.mouse.util.Dialogutil;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * One instance serves as the click, switch and wheel listener, so onClick, onCheckedChanged and
 * onChanged each dispatch on the view id or wheel they receive.
 */
public class Keyboard_show_settingActivity extends BaseBlueToothActivity implements OnClickListener,
	OnCheckedChangeListener,OnWheelChangedListener {
	TextView name, pwd, banben, lunxun, sudu,jiebang;
	/**
	 * Device being edited, read from the intent in startInvoke; every command and server call
	 * below uses its device code.
	 */
	BindDeviceBaseBean.BindDeviceBean devicebean;
	LinearLayout con_dis, name_dian, pwd_dian, con_bang, lunxun_dian, sudu_dian,reset;
	SwitchButton light_switch, cap_switch;
	WheelView wheel_one;
	/**
	 * Labels of the wheel dialog opened last; onChanged indexes this array with the new wheel
	 * position.
	 */
	String[] items;
	/**
	 * Label currently chosen in the wheel dialog, set when the dialog opens and on each wheel
	 * change; the confirm button and the reply callbacks read it.
	 */
	String zhi_one;

	@Override
	public void setView() {
		setContentView(R.layout.activity_keyboard_show_setting);
	}

	@Override
	public void startInvoke() {
		// The caller must pass a BindDeviceBean under the extra key "device"; without it
		// devicebean is null and the setText call below throws.
		devicebean = (BindDeviceBean) getIntent().getSerializableExtra("device");
		name = (TextView) findViewById(R.id.keyboard_show_setname_text);
		pwd = (TextView) findViewById(R.id.keyboard_show_setpwd_text);
		name_dian = (LinearLayout) findViewById(R.id.keyboard_show_setname_text_dian);
		pwd_dian = (LinearLayout) findViewById(R.id.keyboard_show_setpwd_text_dian);
		light_switch = (SwitchButton) findViewById(R.id.keyboard_show_light_swtich);
		cap_switch = (SwitchButton) findViewById(R.id.keyboard_show_cap_swtich);
		banben = (TextView) findViewById(R.id.keyboard_show_banben);
		con_dis = (LinearLayout) findViewById(R.id.keyboard_show_disconnect);
		con_bang = (LinearLayout) findViewById(R.id.keyboard_show_disconnect_bangding);
		lunxun = (TextView) findViewById(R.id.keyboard_show_setlunxunlv);
		sudu = (TextView) findViewById(R.id.keyboard_show_setsudu);
		lunxun_dian = (LinearLayout) findViewById(R.id.keyboard_show_setlunxunlv_dian);
		sudu_dian = (LinearLayout) findViewById(R.id.keyboard_show_setsudu_dian);
		jiebang = (TextView) findViewById(R.id.jiebang);
		reset = (LinearLayout) findViewById(R.id.keyboard_show_reset);
		name.setOnClickListener(this);
		pwd.setOnClickListener(this);
		name_dian.setOnClickListener(this);
		pwd_dian.setOnClickListener(this);
		con_dis.setOnClickListener(this);
		con_bang.setOnClickListener(this);
		lunxun.setOnClickListener(this);
		sudu.setOnClickListener(this);
		lunxun_dian.setOnClickListener(this);
		sudu_dian.setOnClickListener(this);
		reset.setOnClickListener(this);
		light_switch.setOnCheckedChangeListener(this);
		cap_switch.setOnCheckedChangeListener(this);
		name.setText(devicebean.getDevice_name());
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// For each cached device that does not match, the loop sets the bind label, and it stops
		// at the first match with the unbind label. Example: cached codes A, B, C with ours B
		// gives bind, then unbind, then break. A null or empty list leaves the label's layout
		// text.
		if(MyApplication.getInstance().deviceBeans!=null){
			for (int i = 0; i < MyApplication.getInstance().deviceBeans.size(); i++) {
				if (devicebean.getDevice_code().equals(MyApplication.getInstance().deviceBeans.get(i).getDevice_code())) {
					jiebang.setText("解绑装备");
					break;
				} else {
					jiebang.setText("绑定装备");
				}
			}
		}
		// Opening the screen sends a one-parameter query frame; only the reply byte at index 4 is
		// used, and it is shown as the version.
		MyApplication.getInstance().blueToothConnectService
		.sendData_keyboard(Keyboard_show_settingActivity.this, BluetoothFormula.params2Bytes(1),
			new BlueToothConnectService.BlueToothDataCallback() {
				@Override
				public void onDataReceive(final byte[] data) {
					// Index 4 is read below, so any reply shorter than five bytes is dropped.
					if (data == null || data.length < 5) {
						return;
					}
					new Thread(){
						public void run() {
							// Integer.toHexString sign-extends the byte: 0x27 gives "27", but a
							// byte of 0x80 or above gives eight hex digits such as ffffff80.
							final String version = Integer.toHexString(data[4]);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									banben.setText("00"+ version);
									// The listeners are detached while the switches are forced on,
									// so setChecked does not reach onCheckedChanged and send
									// commands back to the device. Both switches end up shown on
									// whatever the reply holds.
									light_switch.setOnCheckedChangeListener(null);
									cap_switch.setOnCheckedChangeListener(null);
									light_switch.setChecked(true);
									cap_switch.setChecked(true);
									light_switch.setOnCheckedChangeListener(Keyboard_show_settingActivity.this);
									cap_switch.setOnCheckedChangeListener(Keyboard_show_settingActivity.this);
									// Any version string other than "27" shows the
									// firmware-too-old toast; the screen stays usable either way.
									if(!version.equals("27")){
										Toast.makeText(getApplicationContext(), "固件版本过低，请前往PC驱动更新固件版本", Toast.LENGTH_SHORT).show();
									}
								}
							});
						};
					}.start();
				};
			});
		
	
	}

	/**
	 * Copies count bytes starting at begin. Example: src {1,2,3,4}, begin 1, count 2 gives {2,3}.
	 * A begin + count past src.length throws ArrayIndexOutOfBoundsException, and a negative count
	 * throws NegativeArraySizeException.
	 */
	public static byte[] subBytes(byte[] src, int begin, int count) {
		byte[] bs = new byte[count];
		for (int i = begin; i < begin + count; i++) {
			bs[i - begin] = src[i];
		}
		return bs;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Renaming is allowed only when the server lists this device code among the account's
		// bound devices. The list is fetched fresh on each tap rather than taken from the cache
		// read in startInvoke.
		case R.id.keyboard_show_setname_text_dian:
			Dialogutil.showdialog(Keyboard_show_settingActivity.this, "数据加载中");
			RequestParams params1 = new RequestParams();
			params1.put("openId", MyApplication.getInstance().openId);
			HttpInvoke.User.getAllBindDevice(params1,new HttpCallback() {
				@SuppressLint("NewApi")
				public void onResponse(int code, String json) {
					Dialogutil.stopProgressDlg();
					if (code == 200) {
						try {
							BindDeviceBaseBean bindDeviceBaseBean = ParseJson.fromJson(json, BindDeviceBaseBean.class);
							if (null != bindDeviceBaseBean) {
								if (bindDeviceBaseBean.isSuccess()) {
									// The first matching code opens the name dialog and returns,
									// so the not-bound toast below is reached only when no entry
									// matches.
									for (int i=0;i<bindDeviceBaseBean.getUser_device_list().size();i++) {
										if (devicebean.getDevice_code().equals(bindDeviceBaseBean.getUser_device_list().get(i).getDevice_code())) {
											showtitledialog("设置蓝牙名字", 1);
											return;
										}
									}
									// The toast is posted through runOnUiThread because it is
									// raised from inside the HTTP callback.
									new Thread(){
										public void run() {
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													Toast.makeText(getApplicationContext(), "没有绑定该设备，不支持此功能",
														Toast.LENGTH_SHORT).show();
												}
											});
										};
									}.start();
								} else {
									msgError(bindDeviceBaseBean);
								}
							}
						} catch (Exception e) {
							// A failure while parsing is sent through HttpInvoke.Record.sendlog
							// with the exception's cause, which is null when the exception has
							// none; the user is shown nothing.
							e.printStackTrace();
							RequestParams params = new RequestParams();
							params.put("section", "getAllBindDevice");
							params.put("message", e.getCause());
							HttpInvoke.Record.sendlog(params,new HttpCallback() {
								@Override
								public void onResponse(int code, String json) {
									
								}
							},Keyboard_show_settingActivity.this);

						}
					} else {
						Dialogutil.stopProgressDlg();
						Toast.makeText(Keyboard_show_settingActivity.this, "失败", Toast.LENGTH_LONG).show();
						System.out.println(" 失败");
					}
				}
			});
			break;
		// Same bound-device check as the rename row, but a match opens the password dialog.
		case R.id.keyboard_show_setpwd_text_dian:
			Dialogutil.showdialog(Keyboard_show_settingActivity.this, "数据加载中");
			RequestParams params = new RequestParams();
			params.put("openId", MyApplication.getInstance().openId);
			HttpInvoke.User.getAllBindDevice(params,
					new HttpCallback() {
						@SuppressLint("NewApi")
						public void onResponse(int code, String json) {
							Dialogutil.stopProgressDlg();
							if (code == 200) {
								try {
									BindDeviceBaseBean bindDeviceBaseBean = ParseJson.fromJson(json, BindDeviceBaseBean.class);
									if (null != bindDeviceBaseBean) {
										if (bindDeviceBaseBean.isSuccess())	{
											for (int i=0;i<bindDeviceBaseBean.getUser_device_list().size();i++) {
												if (devicebean.getDevice_code().equals(bindDeviceBaseBean.getUser_device_list().get(i).getDevice_code())) {
													showtitledialog("设置蓝牙密码", 2);
													return;
												}
											}
											new Thread(){
												public void run() {
													runOnUiThread(new Runnable() {

														@Override
														public void run() {
															Toast.makeText(getApplicationContext(), "没有绑定该设备，不支持此功能",
																Toast.LENGTH_SHORT).show();
														}
													});
												};
											}.start();
										} else {
											msgError(bindDeviceBaseBean);
										}
									}

								} catch (Exception e) {
									e.printStackTrace();
									RequestParams params = new RequestParams();
									params.put("section", "getAllBindDevice");
									params.put("message", e.getCause());
									HttpInvoke.Record.sendlog(params,new HttpCallback() {
										@Override
										public void onResponse(int code, String json) {
											
										}
									},Keyboard_show_settingActivity.this);

								}
							} else {
								Dialogutil.stopProgressDlg();
								Toast.makeText(Keyboard_show_settingActivity.this, "失败", Toast.LENGTH_LONG).show();
								System.out.println(" 失败");
							}
						}
					});
			break;
		// After confirmation the activity only finishes with RESULT_OK for its caller; no
		// Bluetooth command is sent here.
		case R.id.keyboard_show_disconnect:
			bindOrUnbindOrDiconnect("是否断开连接", 1);
			break;
		// Whether to offer bind or unbind is decided by a fresh server lookup in getAllBindDevice.
		case R.id.keyboard_show_disconnect_bangding:
			getAllBindDevice(MyApplication.getInstance().openId);
			break;
		case R.id.keyboard_show_setlunxunlv_dian:
			// These labels must match the case labels in the wheel dialog's confirm handler
			// exactly. An unmatched label leaves the rate at 0 and sends the bytes 0, 0.
			final String[] item = {"125Hz","250Hz","500Hz","1000Hz"};
			showOnewheelview("轮询率",1,item);
			break;
		case R.id.keyboard_show_setsudu_dian:
			// Each label's position in this array is the mode value sent: 标准模式 0, 200ms 1, 300ms
			// 2, 400ms 3.
			final String[] item1 = {"标准模式","200ms","300ms","400ms"};
			showOnewheelview("重复速度",2,item1);
			break;
		case R.id.keyboard_show_reset:
			// Reset runs only after the user confirms; cancelling sends nothing.
			Builder builder = new CustomDialog.Builder(this);
			builder.setMessage("是否重置");
			builder.setTitle("重置设置");
			builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					reset();
				}
			});
			builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
			break;
		}
	}

	/**
	 * Restores defaults as a strict chain. Each request is sent only after the previous reply
	 * succeeds: light on (0x84 reply), then the second switch on (0xb2), then polling 1000 (0x82),
	 * then repeat mode 3 (0xba). Any failure stops the chain silently, and the success toast
	 * appears only after the last step. The switches are set with their listener held off, so
	 * they send nothing of their own in between.
	 */
	private void reset() {
		// Step one turns the first switch on with argument 0x01. Its reply must parse and report
		// success against 0x84 before step two starts.
		MyApplication.getInstance().blueToothConnectService.requestJianpanDDModel(this, new BlueToothDataCallback() {
			
			@Override
			public void onDataReceive(byte[] data) {
				DefaultBleResult result = new DefaultBleResult(data, 0x84);
				if(result.isParseSuccess() && result.isSetSuccess()){
					new Thread(){public void run() {
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// The listener is off while the switch is set, so this UI change
								// sends no second command.
								light_switch.setOnCheckedChangeListener(null);
								light_switch.setChecked(true);
								light_switch.setOnCheckedChangeListener(Keyboard_show_settingActivity.this);
							}
						});
					};}.start();
					// Step two starts from inside step one's callback, which is what keeps the
					// order strict; it does not wait for the UI update above.
					MyApplication.getInstance().blueToothConnectService.requestJianpanJMModel(Keyboard_show_settingActivity.this, new BlueToothDataCallback() {
						
						@Override
						public void onDataReceive(byte[] data) {
							DefaultBleResult result = new DefaultBleResult(data, 0xb2);
							if(result.isParseSuccess() && result.isSetSuccess()){
								new Thread(){public void run() {
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											cap_switch.setOnCheckedChangeListener(null);
											cap_switch.setChecked(true);
											cap_switch.setOnCheckedChangeListener(Keyboard_show_settingActivity.this);
										}
									});
								};}.start();
								// 1000 is 0x03E8, so toLH gives {0xE8, 0x03}, low byte first.
								int m = 1000;
								int [] lh = toLH(m);
								MyApplication.getInstance().blueToothConnectService.sendData_keyboard(Keyboard_show_settingActivity.this, BluetoothFormula.params2Bytes(0x2,lh),
										new BlueToothConnectService.BlueToothDataCallback() {
									@Override
									public void onDataReceive(final byte[] data) {
										DefaultBleResult result = new DefaultBleResult(data, 0x82);
										if(result.isParseSuccess() && result.isSetSuccess()){
											// Repeat mode 0x3 is the value the wheel dialog sends
											// for 400ms. Unlike the two switches, the polling and
											// speed labels are not updated by reset.
											MyApplication.getInstance().blueToothConnectService.sendData_keyboard(Keyboard_show_settingActivity.this,
													BluetoothFormula.params2Bytes(0x3a,0x3), new BlueToothDataCallback() {
												
												@Override
												public void onDataReceive(byte[] data) {
													DefaultBleResult result = new DefaultBleResult(data, 0xba);
													if(result.isParseSuccess() && result.isSetSuccess()){
														new Thread(){public void run() {
															runOnUiThread(new Runnable() {
																
																@Override
																public void run() {
																	// Message 0x65 makes the handler show the success
																	// toast.
																	handler.sendEmptyMessage(0x65);
																}
															});
														};}.start();
														
													}
												}
											});
										}
									}
								});
							}
						}
					}, 0x01);
				}
			}
		}, 0x01);
	}
	
	/**
	 * Built with no Looper, so it uses the looper of the thread that builds the activity, the main
	 * thread. A sendEmptyMessage from any callback therefore runs these cases on the UI thread:
	 * 0x65 shows the success toast, 0x66 binds the current device and 0x67 unbinds it.
	 */
	Handler handler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 0x65:
				Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
				break;
			case 0x66:
				bindDevice(devicebean);
				break;
			case 0x67:
				unbindDevice(MyApplication.getInstance().openId, devicebean.getDevice_code());
				break;
			}
		}
	};
	/**
	 * The locals named m in reset and in the wheel dialog shadow this field.
	 */
	int m = -1;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Both switches route here; changes made while a switch's listener is detached never
		// arrive.
		switch (buttonView.getId()) {
		case R.id.keyboard_show_light_swtich:
			lightchecked(isChecked);
			break;
		case R.id.keyboard_show_cap_swtich:
			capchecked(isChecked);
			break;
		}
	}

	/**
	 * i picks the layout: 1 for the name, 2 for the password. Both layouts need views with the ids
	 * interest_text, yes and no, else findViewById returns null and setting a listener throws. Any
	 * other i leaves the dialog without content, so the same lookups fail.
	 */
	private void showtitledialog(final String title, final int i) {
		final Dialog dialog = new Dialog(this);
		switch (i) {
		case 1:
			dialog.setContentView(R.layout.keyboard_setname_dialog);
			break;
		case 2:
			dialog.setContentView(R.layout.keyboard_setpwd_dialog);
			break;
		default:
			break;
		}
		dialog.setTitle(title);
		final TextView text = (TextView) dialog.findViewById(R.id.interest_text);
		TextView yes = (TextView) dialog.findViewById(R.id.yes);
		TextView no = (TextView) dialog.findViewById(R.id.no);

		yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (i) {
				case 1:
					setname(text.getText().toString());
					dialog.dismiss();
					break;
				case 2:
					// The password must be exactly 6 characters. The dialog closes either way, so
					// a wrong length discards the input after the toast.
					if(text.getText().toString().length()==6){
						setpwd(text.getText().toString());
					}else{
						Toast.makeText(getApplicationContext(), "长度必须为6", Toast.LENGTH_SHORT).show();
					}
					dialog.dismiss();
					break;
				default:
					break;
				}
			}
		});
		no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * The device is renamed first. The label, the server record and the local database row with id
	 * "conn" change only after the device reply reports success against 0xf0.
	 */
	public void setname(final String nametext) {
			// Frames the name as a length-prefixed list: s[0] holds the byte count, then each byte
			// follows. getBytes uses the platform default charset, UTF-8 on Android, so the count
			// is in bytes, not characters. Example: "ab" gives {2, 97, 98}, while one CJK
			// character counts as 3 and its bytes become negative ints.
			byte[] bytes = nametext.getBytes();
			int[] s = new int[bytes.length+1];
			s[0] = bytes.length;
			for (int i = 0; i < bytes.length; i++) {
				s[i + 1] = bytes[i];
			}
			MyApplication.getInstance().blueToothConnectService
				.sendData_keyboard(Keyboard_show_settingActivity.this, BluetoothFormula.params2Bytes(0x70,s),
					new BlueToothConnectService.BlueToothDataCallback() {

						@Override
						public void onDataReceive(byte[] data) {
							final DefaultBleResult result = new DefaultBleResult(data, 0xf0);
							if(result.isParseSuccess() && result.isSetSuccess()){
								// The handler posts the toast to the UI thread, so it can be sent
								// straight from this callback.
								handler.sendEmptyMessage(0x65);
								new Thread(){public void run() {
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											name.setText(nametext);
											RequestParams params = new RequestParams();
											params.put("openId", MyApplication.getInstance().openId);
											params.put("deviceCode", devicebean.getDevice_code());
											params.put("deviceName",nametext);
											// The server name update runs only after the device
											// has accepted the name; a server failure leaves the
											// device and the label renamed.
											HttpInvoke.User.updatedevicename(params, new HttpCallback() {
												@Override
												public void onResponse(int code, String json) {
													if (code == 200) {
														BaseBean baseBean = ParseJson.fromJson(json, BaseBean.class);
														if (null != baseBean) {
															if (baseBean.isSuccess()) {
																new Thread(){public void run() {
																	runOnUiThread(new Runnable() {
																		
																		@Override
																		public void run() {
																			Toast.makeText(getApplicationContext(), "装备名称修改成功",
																				Toast.LENGTH_LONG).show();
																			// The local row stored under id "conn" gets the new
																			// name too, and only after a successful server
																			// reply.
																			BindDeviceBaseBean.BindDeviceBean infoBean = Dbutil.getFinalDb(Keyboard_show_settingActivity.this)
																				.findById("conn",BindDeviceBaseBean.BindDeviceBean.class);
																		infoBean.set_id("conn");

																		infoBean.setDevice_name(nametext);
																		Dbutil.getFinalDb(Keyboard_show_settingActivity.this).update(infoBean);
																		}
																	});
																};}.start();
																
															} else {
																Toast.makeText(getApplicationContext(), baseBean.getRet_msg(),
																	Toast.LENGTH_LONG).show();
															}
														}
													}
												}
											});
										}
									});
								};}.start();
							}
						}
					});
	}

	/**
	 * Uses the same length-prefixed framing as setname, with command 0x72 and success code 0xf2.
	 * Only the label changes; nothing is sent to the server.
	 */
	public void setpwd(final String nametext) {
			byte[] bytes = nametext.getBytes();
			int[] s = new int[bytes.length+1];
			s[0] = bytes.length;
			for (int i = 0; i < bytes.length; i++) {
				s[i + 1] = bytes[i];
			}
			MyApplication.getInstance().blueToothConnectService
				.sendData_keyboard(Keyboard_show_settingActivity.this, BluetoothFormula.params2Bytes(0x72,s),
					new BlueToothConnectService.BlueToothDataCallback() {

						@Override
						public void onDataReceive(byte[] data) {
							DefaultBleResult result = new DefaultBleResult(data, 0xf2);
							if(result.isParseSuccess() && result.isSetSuccess()){
								handler.sendEmptyMessage(0x65);
								new Thread(){public void run() {
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											pwd.setText(nametext);
										}
									});
								};}.start();
							}
						}
					});
	}

	/**
	 * i 1 asks to disconnect and i 2 to bind or unbind. For i 2 the title string chooses the
	 * action, so a caller's title must equal one of the two case labels exactly; any other title
	 * just closes the dialog.
	 */
	public void bindOrUnbindOrDiconnect(final String title, final int i) {
		Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(title);
		builder.setTitle(title);
		builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				switch (i) {
				case 1:
					setResult(RESULT_OK);
					finish();
					break;
				case 2:
					// The String switch compares with equals, and the handler then runs bind
					// (0x66) or unbind (0x67) on the UI thread.
					switch (title) {
					case "是否绑定该设备":
						handler.sendEmptyMessage(0x66);
						break;
					case "是否解除绑定":
						handler.sendEmptyMessage(0x67);
						break;
					}
					break;
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Asks the server for the account's bound devices and offers unbind when this device code is
	 * listed. A successful list without a match, an unsuccessful reply or a null bean all fall
	 * back to the bind prompt. An exception during parsing shows no prompt and is only logged to
	 * the server.
	 */
	public void getAllBindDevice(String openId) {
		Dialogutil.showdialog(Keyboard_show_settingActivity.this, "数据加载中");
		RequestParams params = new RequestParams();
		params.put("openId", openId);
		HttpInvoke.User.getAllBindDevice(params,new HttpCallback() {
			@SuppressLint("NewApi")
			public void onResponse(int code, String json) {
				Dialogutil.stopProgressDlg();
				if (code == 200) {
					try {
						BindDeviceBaseBean bindDeviceBaseBean = ParseJson.fromJson(json, BindDeviceBaseBean.class);
						if (null != bindDeviceBaseBean) {
							if (bindDeviceBaseBean.isSuccess()) {
								for (int i = 0; i < bindDeviceBaseBean.getUser_device_list().size(); i++) {
									if (devicebean.getDevice_code().equals(bindDeviceBaseBean.getUser_device_list().get(i).getDevice_code())) {
										bindOrUnbindOrDiconnect("是否解除绑定", 2);
										return;
									} 
								}
								bindOrUnbindOrDiconnect("是否绑定该设备", 2);
							} else {
								bindOrUnbindOrDiconnect("是否绑定该设备", 2);
							}
						}else{
							bindOrUnbindOrDiconnect("是否绑定该设备", 2);
						}
					} catch (Exception e) {
						e.printStackTrace();
						RequestParams params = new RequestParams();
						params.put("section", "getAllBindDevice");
						params.put("message", e.getCause());
						HttpInvoke.Record.sendlog(params,new HttpCallback() {
							@Override
							public void onResponse(int code, String json) {
								
							}
						},Keyboard_show_settingActivity.this);

					}
				} else {
					Dialogutil.stopProgressDlg();
					Toast.makeText(Keyboard_show_settingActivity.this, "失败", Toast.LENGTH_LONG).show();
					System.out.println(" 失败");
				}
			}
		});
	}

	private void bindDevice(final BindDeviceBaseBean.BindDeviceBean devicebean2) {
		// Uses the current account openId with the bean's code, type and name.
		bindDevice(MyApplication.getInstance().openId, devicebean2.getDevice_code(), devicebean2.getDevice_type(), devicebean2.getDevice_name());

	}

	public void bindDevice(String openId, String deviceCode,String deviceType, final String nickname) {
		RequestParams params = new RequestParams();
		params.put("openId", openId);
		params.put("deviceCode", deviceCode);
		// deviceType is parsed with Integer.parseInt outside any try, so a null or non-numeric
		// type throws NumberFormatException before the request is sent.
		params.put("deviceType", Integer.parseInt(deviceType));
		HttpInvoke.User.bindDevice(params, new HttpCallback() {
			@Override
			public void onResponse(int code, String json) {
				if (code == 200) {
					BaseBean baseBean = ParseJson.fromJson(json, BaseBean.class);
					if (null != baseBean) {
						if (baseBean.isSuccess()) {
							Toast.makeText(getApplicationContext(), "绑定设备成功",Toast.LENGTH_LONG).show();
							new Thread(){public void run() {
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										// On success the label flips to the unbind text and a
										// broadcast with action refeshDevice is sent.
										jiebang.setText("解绑装备");
										sendBroadcast(new Intent("refeshDevice"));
									}
								});
								
							};}.start();
							
						} else {
							msgError(baseBean);
						}
					}
				} else {
					// A non-200 status is shown to the user as the bare numeric code.
					Toast.makeText(getApplicationContext(), code + "",Toast.LENGTH_LONG).show();
				}

			}
		});
	}

	/**
	 * Mirrors bindDevice: on success the label flips to the bind text and the same broadcast is
	 * sent. A non-200 status shows nothing.
	 */
	public void unbindDevice(final String openId, String deviceCode) {
		RequestParams params = new RequestParams();
		params.put("openId", openId);
		params.put("deviceCode", deviceCode);
		HttpInvoke.User.unbindDevice(params, new HttpCallback() {
			@Override
			public void onResponse(int code, String json) {
				if (code == 200) {
					BaseBean baseBean = ParseJson.fromJson(json, BaseBean.class);
					if (null != baseBean) {
						if (baseBean.isSuccess()) {
							Toast.makeText(getApplicationContext(), "解绑设备成功",Toast.LENGTH_LONG).show();
							new Thread(){public void run() {
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										jiebang.setText("绑定装备");
										sendBroadcast(new Intent("refeshDevice"));
									}
								});
								
							};}.start();
							
						} else {
							msgError(baseBean);
						}
					}

				}
			}
		});
	}

	/**
	 * Argument 0x01 is sent for checked and 0x00 for unchecked. The reply is parsed against 0x84,
	 * but neither outcome changes anything, so the switch keeps the position the user gave it.
	 */
	public void lightchecked(Boolean ischecked) {
		if (ischecked) {
			MyApplication.getInstance().blueToothConnectService.requestJianpanDDModel(this, new BlueToothDataCallback() {
				
				@Override
				public void onDataReceive(byte[] data) {
					DefaultBleResult result = new DefaultBleResult(data, 0x84);
					if(result.isParseSuccess() && result.isSetSuccess()){
						
					}
				}
			}, 0x01);
		} else {
			MyApplication.getInstance().blueToothConnectService.requestJianpanDDModel(this, new BlueToothDataCallback() {
				
				@Override
				public void onDataReceive(byte[] data) {
					DefaultBleResult result = new DefaultBleResult(data, 0x84);
					if(result.isParseSuccess() && result.isSetSuccess()){
						
					}
				}
			}, 0x00);
		}
	}

	/**
	 * Same as lightchecked, for the second switch, with reply code 0xb2.
	 */
	public void capchecked(Boolean ischecked) {
		if (ischecked) {
			MyApplication.getInstance().blueToothConnectService.requestJianpanJMModel(this, new BlueToothDataCallback() {
				
				@Override
				public void onDataReceive(byte[] data) {
					DefaultBleResult result = new DefaultBleResult(data, 0xb2);
					if(result.isParseSuccess() && result.isSetSuccess()){
						
					}
				}
			}, 0x01);
			
		} else {
			MyApplication.getInstance().blueToothConnectService.requestJianpanJMModel(this, new BlueToothDataCallback() {
				
				@Override
				public void onDataReceive(byte[] data) {
					DefaultBleResult result = new DefaultBleResult(data, 0xb2);
					if(result.isParseSuccess() && result.isSetSuccess()){
						
					}
				}
			}, 0x00);
		}
	}
	
	/**
	 * i == 1 is the polling rate and i == 2 is the repeat speed. The chosen value is in zhi_one:
	 * the starting item, then each change through onChanged.
	 */
	private void showOnewheelview(String title, final int i, final	String[] item) {
		final Dialog dialog = new Dialog(Keyboard_show_settingActivity.this);
		dialog.setContentView(R.layout.dpi_jichu_dialog);
		dialog.setTitle(title);
		wheel_one = (WheelView) dialog.findViewById(R.id.wheelview);
		TextView yes = (TextView) dialog.findViewById(R.id.yes);
		TextView no = (TextView) dialog.findViewById(R.id.no);
		// items and wheel_one are fields replaced on each open, so onChanged reads only the newest
		// dialog's wheel.
		items = item;
		wheel_one.setViewAdapter(new ArrayWheelAdapter<String>(Keyboard_show_settingActivity.this, item));
		wheel_one.addChangingListener(this);
		wheel_one.setVisibleItems(4);
		wheel_one.setWheelBackground(R.drawable.bas);
		// p starts at 3, the last item. For the polling rate an empty label picks 0 (125Hz), and a
		// non-empty label without a match keeps 3. For the speed any label without a match,
		// including an empty one, keeps 3 (400ms).
		int p = 3;
		if(i==1){
			if(!lunxun.getText().toString().equals("")){
				for(int j =0;j<item.length;j++){
					if(item[j].equals(lunxun.getText().toString())){
						p = j;
						break;
					}
				}
			}else{
				p=0;
			}
		}else if(i==2){
			if(sudu.getText().toString()!=null){
				for(int j =0;j<item.length;j++){
					if(item[j].equals(sudu.getText().toString())){
						p = j;
						break;
					}
				}
			}
		}
		wheel_one.setCurrentItem(p);
		// Set here so that confirming without turning the wheel still sends the item shown.
		zhi_one = item[p];
		no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (i) {
				case 1:
					int m = 0;
					// Each label maps to a rate, and any other label leaves m at 0. Example: 500Hz
					// is 0x01F4, so toLH sends {0xF4, 0x01}.
					switch (zhi_one) {
					case "125Hz":
						m = 125;
						break;
					case "250Hz":
						m = 250;
						break;
					case "500Hz":
						m = 500;
						break;
					case "1000Hz":
						m = 1000;
						break;
					}
					int [] lh = toLH(m);
					MyApplication.getInstance().blueToothConnectService.sendData_keyboard(Keyboard_show_settingActivity.this, BluetoothFormula.params2Bytes(0x2,lh),
							new BlueToothConnectService.BlueToothDataCallback() {
						@Override
						public void onDataReceive(final byte[] data) {
							DefaultBleResult result = new DefaultBleResult(data, 0x82);
							if(result.isParseSuccess() && result.isSetSuccess()){
								new Thread(){public void run() {
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											// The label changes only after the reply parses and
											// reports success against 0x82. zhi_one is read when
											// this runs, not when the dialog was confirmed.
											lunxun.setText(zhi_one);
										}
									});
								};}.start();
									
							}
						}
					});
					break;
				case 2:
					int s=0;
					// The speed value is the label's index in the speed array, 0 to 3; any other
					// label sends 0.
					switch (zhi_one) {
					case "标准模式":
						s = 0;
						break;
					case "200ms":
						s = 1;
						break;
					case "300ms":
						s = 2;
						break;
					case "400ms":
						s = 3;
						break;
					}
					MyApplication.getInstance().blueToothConnectService.sendData_keyboard(Keyboard_show_settingActivity.this,
							BluetoothFormula.params2Bytes(0x3a,s), new BlueToothDataCallback() {
						
						@Override
						public void onDataReceive(byte[] data) {
							DefaultBleResult result = new DefaultBleResult(data, 0xba);
							if(result.isParseSuccess() && result.isSetSuccess()){
								new Thread(){public void run() {
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											sudu.setText(zhi_one);
										}
									});
								};}.start();
								
							}
						}
					});
					// The label is set right away, before any reply, and the callback sets it
					// again on success.
					sudu.setText(zhi_one);
					break;
				}
				// Closing the dialog does not cancel a command already sent.
				dialog.dismiss();
				
			}
		});
		dialog.show();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Only the newest dialog's wheel is accepted; newValue indexes items, the same array the
		// adapter shows.
		if (wheel == wheel_one) {
			zhi_one = items[newValue];
		}
	}
	
	// splits a value into its low byte and high byte
	protected static int[] toLH(int n) {
		  // Only the low 16 bits survive: 1000 gives {232, 3}, and 70000 (0x11170) gives {0x70,
		  // 0x11}, dropping bit 16. The mask also clears the sign bits that n >> 8 copies in for a
		  // negative n.
		  int[] b = {n & 0xff, n >> 8 & 0xff};
		  return b;
		 }
	// joins bytes given low byte first back into one value
	protected int zuHe(int... src) {
		  // Walks from the last element, adding and then shifting by 8 except after the first
		  // element. Example: zuHe(232, 3) sets a = 3, shifts it to 768, then adds 232 for 1000,
		  // which undoes toLH. Elements above 255, or more than four of them, spill into other
		  // bytes or overflow.
		  int a = 0;
		  for (int i = src.length; i > 0; i--) {
		   a += src[i - 1];
		   if (i - 1 != 0) {
		    a <<= 8;
		   }
		  }
		  return a;
		 }
	/**
	 * Bluetooth state changes trigger nothing on this screen.
	 */
	@Override
	public void onBlueToothStateChanged(boolean isUsable) {
		
	}
}
