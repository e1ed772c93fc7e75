/*
 * Shows and changes the settings of one connected mouse, passed in through the "device" intent
 * extra. On start it fills the bind label from the app's device list. It then asks the mouse over
 * Bluetooth for its version and, once that reply arrives, for its LED mode. Renaming and password
 * changes first check the server's bound-device list, then send an AT command to the mouse and,
 * for a new name, update the server and the local database. Bind and unbind go through a confirm
 * dialog that posts message 102 or 103 to the handler, which makes the HTTP call. Bluetooth and
 * HTTP replies reach the UI through runOnUiThread, often via a short-lived thread.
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
import com.dormeren.mouse.ble.BlueToothConnectService.BlueToothDataCallback;
import com.dormeren.mouse.ble.BluetoothFormula;
import com.dormeren.mouse.ble.bleResult.BaseBleResult;
import com.dormeren.mouse.ble.bleResult.LEDModeResult;
import com.dormeren.mouse.ble.bleResult.VersionResult;
import com.dormeren.mouse.ble.bleSend.DPISetBleSend;
import com.dormeren.mouse.myview.CustomDialog;
import com.dormeren.mouse.myview.SwitchButton;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.Dbutil;
import com.dormeren.mouse.util.Dialogutil;
import com.dormeren.mouse.util.MessageUtil;

/**
 * 鼠标设置
 */
public class Mouse_show_settingActivity extends BaseBlueToothActivity implements OnClickListener,OnCheckedChangeListener{
	/**
	 * Labels for the current name and password; each is rewritten only after the mouse answers
	 * "OK" to the matching AT command.
	 */
	TextView name,pwd;
	LinearLayout name_dian,pwd_dian,con_dis,con_bang;
	LinearLayout reset;
	SwitchButton light_switch;
	TextView banben;
	/**
	 * Set in startInvoke from the "device" extra; the click paths, the handler cases and the
	 * network callbacks all read its device code.
	 */
	BindDeviceBean devicebean;
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the activity; bindOrUnbindOrDiconnect posts 102 or 103 here once the user confirms.
	 */
	Handler handler=new Handler(){
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 101:
				Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
				break;
			case 102:
				//绑定设备
				bindDevice(devicebean);
				break;
			case 103:
				//解绑定设备
				unbindDevice(MyApplication.getInstance().openId, devicebean.getDevice_code());
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void setView() {
		setContentView(R.layout.activity_mouse_show_setting);
	}
	
	@Override
	public void startInvoke() {
		
		// Every later step calls methods on this bean, so the starting intent must carry a
		// BindDeviceBean under "device".
		devicebean = (BindDeviceBean) getIntent().getSerializableExtra("device");
		name=(TextView) findViewById(R.id.mouse_show_setname_text);//设备名称
		pwd=(TextView) findViewById(R.id.mouse_show_setpwd_text);//蓝牙密码
		name_dian=(LinearLayout) findViewById(R.id.mouse_show_setname_text_dian);//设备名称设置
		pwd_dian=(LinearLayout) findViewById(R.id.mouse_show_setpwd_text_dian);//蓝牙密码设置
		light_switch = (SwitchButton) findViewById(R.id.mouse_show_light_swtich);
		banben=(TextView) findViewById(R.id.mouse_show_banben);//版本
		con_dis=(LinearLayout) findViewById(R.id.mouse_show_disconnect);//断开连接
		con_bang=(LinearLayout) findViewById(R.id.mouse_show_disconnect_bangding);//绑定或解绑定
		reset=(LinearLayout) findViewById(R.id.mouse_show_reset);//重置所有设置
		jiebang = (TextView) findViewById(R.id.jiebang);

		name.setOnClickListener(this);
		pwd.setOnClickListener(this);
		name_dian.setOnClickListener(this);
		pwd_dian.setOnClickListener(this);
		con_dis.setOnClickListener(this);
		con_bang.setOnClickListener(this);
		reset.setOnClickListener(this);
		light_switch.setOnCheckedChangeListener(this);
		// Only the name comes from the bean; the password label keeps its layout text until a
		// change succeeds.
		name.setText(devicebean.getDevice_name());
		
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Mouse_show_settingActivity.this.finish();
			}
		});
		//设置解绑定或绑定设备
		if (MyApplication.getInstance().deviceBeans != null) {
			for (int i = 0; i < MyApplication.getInstance().deviceBeans.size(); i++) {
				if (devicebean.getDevice_code().equals(MyApplication.getInstance().deviceBeans.get(i).getDevice_code())) {
					jiebang.setText("解绑装备");
					break;
				}else{
					jiebang.setText("绑定装备");
				}
			}				
		}
		/*******************开启设置********************/
		//发送查询 版本和灯光命令
		MyApplication.getInstance().blueToothConnectService.sendData(this,BluetoothFormula.params2Bytes(0x01), new BlueToothDataCallback() {
			@Override
			public void onDataReceive(byte[] bytes) {
				// Byte 1 is read as an unsigned length (0 to 255), and the version text is
				// length-1 bytes long. Example: bytes[1]=0x06 gives length 6 and a 5-byte version
				// array.
				int length=bytes[1]&0xff;
				byte[] sversion=new byte[length-1];
				int[] ss=new VersionResult(bytes).resultVersionMode(length-1);
				for (int i = 0; i < ss.length; i++) {
					// Each int from VersionResult is cut to its low byte; the String uses the
					// platform default charset.
					sversion[i]=(byte)(ss[i]&0xff);
				}
				final String version=new String(sversion);
				// The thread exists only to post to runOnUiThread, since the TextView must be
				// changed on the main thread.
				new Thread(){public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							banben.setText(version);
							// The light switch then shows the mouse's LED mode (0 is off), set with
							// its listener held off so that reading it sends nothing back.
							MyApplication.getInstance().blueToothConnectService.getCurrentLEDMode(Mouse_show_settingActivity.this, new BlueToothDataCallback() {
								@Override
								public void onDataReceive(byte[] bytes) {
									final LEDModeResult result = new LEDModeResult(bytes);
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											light_switch.setOnCheckedChangeListener(null);
											light_switch.setChecked(result.getLEDMode() != 0);
											light_switch.setOnCheckedChangeListener(Mouse_show_settingActivity.this);
										}
									});
								}
							});
						}
					});
				};}.start();
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Only the "TSG300" value goes on to the server check; any other value only shows a toast.
		case R.id.mouse_show_setname_text_dian://设置设备名称
			switch (MyApplication.getInstance().Hardware_version) {
			case "TSG300":
				Dialogutil.showdialog(this, "数据加载中");// 显示进度条
				RequestParams params = new RequestParams();
				params.put("openId", MyApplication.getInstance().openId);
				HttpInvoke.User.getAllBindDevice(params, new HttpCallback() {

					@SuppressLint("NewApi")
					@Override
					public void onResponse(int code, String json) {
						// The progress dialog is closed first, so it goes away whatever the
						// response code is.
						Dialogutil.stopProgressDlg();
						if (code == 200) {
							try {
								BindDeviceBaseBean bindDeviceBaseBean = ParseJson.fromJson(
										json, BindDeviceBaseBean.class);
								if (bindDeviceBaseBean != null) {
									if (bindDeviceBaseBean.isSuccess()) {
										// The first entry whose device code matches opens the name
										// dialog, and the return skips the not-bound toast below.
										for (int i = 0; i < bindDeviceBaseBean.getUser_device_list().size(); i++) {
											if (devicebean.getDevice_code().equals(bindDeviceBaseBean.getUser_device_list().get(i).getDevice_code())) {
												showtitledialog("设置蓝牙名字", 1);//1代表名字
												return;
											}
										}
										// Reached only when the list has no matching device code.
										new Thread() {
											public void run() {
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														Toast.makeText(getApplicationContext(), "没有绑定该设备，不能更改蓝牙名字", Toast.LENGTH_SHORT).show();
													}
												});};
										}.start();
									} else {
										Mouse_show_settingActivity.this.msgError(bindDeviceBaseBean);
									}

								}
							} catch (Exception e) {
								e.printStackTrace();
								RequestParams params = new RequestParams();
								params.put("section", "getAllBindDevice");
								params.put("message", e.getCause());
								HttpInvoke.Record.sendlog(params, new HttpCallback() {

									@Override
									public void onResponse(int code, String json) {

									}
								}, Mouse_show_settingActivity.this);
							}

						} else {
							Dialogutil.stopProgressDlg();
							Toast.makeText(Mouse_show_settingActivity.this, "失败",Toast.LENGTH_LONG).show();
							System.out.println(" 失败");
						}
					}
				});
				break;
			case "TSG600":
				Toast.makeText(getApplicationContext(), "该设备暂不支持此功能", Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(getApplicationContext(), "该设备暂不支持此功能", Toast.LENGTH_SHORT).show();
				break;
			}
			break;
		// Same check as the rename path, but a match opens the password dialog (type 2); with no
		// default branch, values other than the two listed do nothing.
		case R.id.mouse_show_setpwd_text_dian://设置蓝牙密码
			switch (MyApplication.getInstance().Hardware_version) {
			case "TSG300":
				Dialogutil.showdialog(this, "数据加载中");// 显示进度条
				RequestParams params = new RequestParams();
				params.put("openId", MyApplication.getInstance().openId);
				HttpInvoke.User.getAllBindDevice(params, new HttpCallback() {

					@SuppressLint("NewApi")
					@Override
					public void onResponse(int code, String json) {
						Dialogutil.stopProgressDlg();
						if (code == 200) {
							try {
								BindDeviceBaseBean bindDeviceBaseBean = ParseJson.fromJson(
										json, BindDeviceBaseBean.class);
								if (bindDeviceBaseBean != null) {
									if (bindDeviceBaseBean.isSuccess()) {
										for (int i = 0; i < bindDeviceBaseBean.getUser_device_list().size(); i++) {
											if (devicebean.getDevice_code().equals(bindDeviceBaseBean.getUser_device_list().get(i).getDevice_code())) {
												showtitledialog("设置蓝牙密码", 2);//2代表密码
												return;
											}
										}
										new Thread() {
											public void run() {
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														Toast.makeText(getApplicationContext(), "没有绑定该设备，不能更改蓝牙名字", Toast.LENGTH_SHORT).show();
													}
												});};
										}.start();
									} else {
										Mouse_show_settingActivity.this.msgError(bindDeviceBaseBean);
									}

								}
							} catch (Exception e) {
								e.printStackTrace();
								RequestParams params = new RequestParams();
								params.put("section", "getAllBindDevice");
								params.put("message", e.getCause());
								HttpInvoke.Record.sendlog(params, new HttpCallback() {

									@Override
									public void onResponse(int code, String json) {

									}
								}, Mouse_show_settingActivity.this);
							}

						} else {
							Dialogutil.stopProgressDlg();
							Toast.makeText(Mouse_show_settingActivity.this, "失败", Toast.LENGTH_LONG).show();
							System.out.println(" 失败");
						}
					}
				});
				break;
			case "TSG600":
				Toast.makeText(getApplicationContext(), "该设备暂不支持此功能", Toast.LENGTH_SHORT).show();
				break;
			}
			break;
		case R.id.mouse_show_disconnect://断开连接
			// Type 1: confirming only sets RESULT_OK and finishes; this class sends nothing to the
			// mouse here.
			bindOrUnbindOrDiconnect("是否断开连接", 1);
			break;
		case R.id.mouse_show_disconnect_bangding://绑定或解绑定设备
			//到后台获取该用户所有绑定的设备
			getAllBindDevice(MyApplication.getInstance().openId);
			
			break;
		case R.id.mouse_show_reset://重置所有设置
			CustomDialog.Builder builder=new CustomDialog.Builder(this);
			
			builder.setMessage("是否重置");
			builder.setTitle("重置所有设置");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					//需要判断硬件版本重置 恢复出厂设置
					switch (MyApplication.getInstance().Hardware_version) {
					case "TSG300":
						reset();
						break;
					case "TSG600":
						// Positions 1 to 4 get 500, 800, 1200 and 2000; each is its own Bluetooth
						// write with its own reply and toast.
						int[] s={500, 800, 1200, 2000};
						for (int i = 0; i < s.length; i++) {
							sendSetCustomNewValue(i + 1, s[i]);
						}
						break;
					}
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
			break;
		}
	}
	
	/**
	 * Writes one value to one position through DPISetBleSend and parses the reply with
	 * DefaultBleResult. A reply that fails to parse is dropped with no message. A set that
	 * succeeds also asks for LED mode 2, so a full reset of four values can show four toasts and
	 * send four LED requests.
	 */
	private void sendSetCustomNewValue(final int position, final int value){
		new DPISetBleSend().setCustomDPIValue(position, value)
				.sendData(this, MyApplication.getInstance().blueToothConnectService, new BlueToothDataCallback() {
			@Override
			public void onDataReceive(byte[] bytes) {
				// The second argument, 144, is given to the result parser along with the raw
				// reply.
				BaseBleResult.DefaultBleResult defaultBleResult = new BaseBleResult.DefaultBleResult(bytes, 144);
				if (defaultBleResult.isParseSuccess()) {
					if (defaultBleResult.isSetSuccess()) {
						// This callback runs off the main thread; toastPrint shows the Toast on the
						// main thread.
						MessageUtil.toastPrint(Mouse_show_settingActivity.this, "重置成功", Toast.LENGTH_SHORT);
						MyApplication.getInstance().blueToothConnectService.requestLEDMode(Mouse_show_settingActivity.this, 2,null);
					} else {
						MessageUtil.toastPrint(Mouse_show_settingActivity.this, "重置失败", Toast.LENGTH_SHORT);
					}
				}
			}
		});
	}

	/*******
	 * 重置
	 */
	public void reset(){
		// The reply must equal "OK" exactly; any other text, even "OK" with a trailing line break,
		// takes the failure branch.
		String nametext="AT+RSET";
		byte[] nameb = nametext.getBytes();
		// 命令后追加回车换行
		byte[] name = new byte[nameb.length + 2];
		// Example: "AT+RSET" is 7 bytes, so the array holds 9, with 0x0D at index 7 and 0x0A at
		// index 8.
		for (int i = 0; i < nameb.length; i++) {
			name[i] = nameb[i];
		}
		name[nameb.length] = 0x0D;
		name[nameb.length + 1] = 0x0A;
		MyApplication.getInstance().blueToothConnectService.sendData(this,name, new BlueToothDataCallback() {
			
			@Override
			public void onDataReceive(byte[] bytes) {
				String str=new String(bytes);
				System.out.println(str+"");
				if (str.equals("OK")) {
					new Thread(){public void run() {
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {

								// The four writes start here, and the success toast shows right
								// away without waiting for their replies.
								int[] s = {500, 800, 1200, 2000};
								for (int i = 0; i < s.length; i++) {
									sendSetCustomNewValue(i + 1, s[i]);
								}
								Toast.makeText(getApplicationContext(), "重置成功", Toast.LENGTH_SHORT).show();
							}
							
						});};
					}.start();
				}else{
					new Thread(){public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(), "重置失败", Toast.LENGTH_SHORT).show();
							}
						});};
					}.start();
				}
				
			}
		});
	} 
	/*********
	 * 设置名字提示框 type==1 就是设置名字  type==2就是设置密码
	 */
	private void showtitledialog(String title,int type){
		// Both layouts must contain interest_text, yes and no, because they are looked up without
		// a null check; a type other than 1 or 2 sets no content view.
		Dialog dialog=new Dialog(this);
		switch (type) {
		case 1:
			dialog.setContentView(R.layout.keyboard_setname_dialog);
			break;
		case 2:
			dialog.setContentView(R.layout.keyboard_setpwd_dialog);
			break;
		}

		dialog.setTitle(title);
		final TextView text=(TextView) dialog.findViewById(R.id.interest_text);
		TextView yes=(TextView) dialog.findViewById(R.id.yes);
		TextView no=(TextView) dialog.findViewById(R.id.no);
		yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A name may be 0 to 6 characters, empty included, while a password must be
				// exactly 6. The dialog closes in every case, so after bad input the user must
				// open it again. Example: "abcdefg" has 7 characters, so it only shows a toast.
				switch (type) {
				case 1:
					if (text.getText().toString().length()<=6) {
						setnameorpwd(text.getText().toString(),1);
					}else {
						Toast.makeText(getApplicationContext(), "长度必须小于或等于6", Toast.LENGTH_SHORT).show();
					}
					dialog.dismiss();
					break;
				case 2:
					if (text.getText().toString().length()==6) {
						setnameorpwd(text.getText().toString(),2);
					}else {
						Toast.makeText(getApplicationContext(), "长度必须为6", Toast.LENGTH_SHORT).show();
					}
					dialog.dismiss();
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
	/*********
	 * 设置名字或密码
	 * type - 1 就是名字
	 * type - 2 就是密码
	 */
	public void setnameorpwd(String nametext,int type){
		// Callers must pass type 1 or 2, since str is built only in those cases. Example: name
		// "mouse1" becomes "AT+SNAM+mouse1" followed by CR LF.
		String str=null;
		switch (type) {
		case 1:
			str="AT+SNAM+"+nametext;
			break;
		case 2:
			str="AT+SPWD+"+nametext;
			break;
		}
		// Final copy of the new text for the nested callbacks, which set it on the label and send
		// it to the server.
		final String str1=nametext;//命名字符串
		
		byte[] nameb = str.getBytes();
		// 命令后追加回车换行
		byte[] edata = new byte[nameb.length + 2];
		for (int i = 0; i < nameb.length; i++) {
			edata[i] = nameb[i];
		}
		edata[nameb.length] = 0x0D;
		edata[nameb.length + 1] = 0x0A;
		MyApplication.getInstance().blueToothConnectService.sendData(this,edata, new BlueToothDataCallback() {
			
			@Override
			public void onDataReceive(byte[] bytes) {
				// As in reset, only an exact "OK" counts as success.
				String str=new String(bytes);
				System.out.println(str+"");
				if (str.equals("OK")) {
					new Thread(){public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								switch (type) {
								case 1:
									// The label changes as soon as the mouse accepts; the server
									// is told afterwards, and the local database is changed only
									// if the server reports success.
									name.setText(str1);
									//上传数据库
									RequestParams params = new RequestParams();
									params.put("openId", MyApplication.getInstance().openId);
									params.put("deviceCode", devicebean.getDevice_code());
									params.put("deviceName", str1);
									HttpInvoke.User.updatedevicename(params, new HttpCallback() {
										
										@Override
										public void onResponse(int code, String json) {
											if (code == 200) {
												BaseBean baseBean = ParseJson.fromJson(json, BaseBean.class);
												if (baseBean != null) {
													if (baseBean.isSuccess()) {
														Toast.makeText(getApplicationContext(), "装备名称修改成功", Toast.LENGTH_LONG).show();
														new Thread(){public void run() {
															runOnUiThread(new Runnable() {
																@Override
																public void run() {
																	//修改本地数据
																	BindDeviceBean devicebean2 = Dbutil.getFinalDb(Mouse_show_settingActivity.this).findById("conn", BindDeviceBean.class);
																	devicebean2.set_id("conn");
																	devicebean2.setDevice_name(str1);
																	Dbutil.getFinalDb(Mouse_show_settingActivity.this).update(devicebean2);
																}
															});};
														}.start();
													}else {
														Toast.makeText(getApplicationContext(), baseBean.getRet_msg(), Toast.LENGTH_LONG).show();
													}
												}
											}
										}
									});
									break;
								case 2:
									// A password change only updates the label; nothing goes to
									// the server or the database.
									pwd.setText(str1);
									break;
								}
								// Shown for both types right after the mouse's "OK", before any
								// server reply.
								Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
							}
							
						});};
					}.start();
				}else{
					new Thread(){public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
							}
						});};
					}.start();
				}
				
			}
		});
	} 
	/**
	 * 到后台获取该用户所有绑定的设备
	 * @param openId
	 */
	public void getAllBindDevice(String openId) {
		// Chooses the dialog: a matching device code offers unbind, while no match, an
		// unsuccessful response or a null parse offers bind. A non-200 code only shows a failure
		// toast.
		Dialogutil.showdialog(this, "数据加载中");// 显示进度条
		RequestParams params = new RequestParams();
		params.put("openId", openId);
		HttpInvoke.User.getAllBindDevice(params, new HttpCallback() {

			@SuppressLint("NewApi")
			@Override
			public void onResponse(int code, String json) {
				Dialogutil.stopProgressDlg();
				if (code == 200) {
					try {
						BindDeviceBaseBean bindDeviceBaseBean = ParseJson.fromJson(
								json, BindDeviceBaseBean.class);
						if (bindDeviceBaseBean != null) {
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

						} else {
							bindOrUnbindOrDiconnect("是否绑定该设备", 2);
						}
					} catch (Exception e) {
						e.printStackTrace();
						RequestParams params = new RequestParams();
						params.put("section", "getAllBindDevice");
						params.put("message", e.getCause());
						HttpInvoke.Record.sendlog(params, new HttpCallback() {
							
							@Override
							public void onResponse(int code, String json) {
								
							}
						}, Mouse_show_settingActivity.this);
					}

				} else {
					Dialogutil.stopProgressDlg();
					Toast.makeText(Mouse_show_settingActivity.this, "失败",
							Toast.LENGTH_LONG).show();
					System.out.println(" 失败");
				}
			}

		});
	}
	/**
	 * Bind or unbind label; set in startInvoke and toggled after each successful bind or unbind.
	 */
	TextView jiebang;
	/**
	 * 绑定 或 解绑定  或 断开连接 提示框
	 */
	public void bindOrUnbindOrDiconnect(final String title, final int type){
		CustomDialog.Builder builder=new CustomDialog.Builder(this);
		builder.setMessage(title);
		builder.setTitle(title);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				switch (type) {
				case 1:
					//断开连接
					setResult(RESULT_OK);
					finish();
					break;
				case 2:
					//绑定解绑定
					switch (title) {
					case "是否绑定该设备":
						handler.sendEmptyMessage(102);
						break;
					case "是否解除绑定":
						handler.sendEmptyMessage(103);
						break;
					}
					break;
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
		
	}
	/**
	 * 绑定设备
	 * @param devicebean 
	 */
	private void bindDevice(BindDeviceBean devicebean) {
		// Uses the app's openId with the bean's code, type and name; the name is passed on but not
		// put into the request.
		bindDevice(MyApplication.getInstance().openId,devicebean.getDevice_code(),devicebean.getDevice_type(),devicebean.getDevice_name());
	}
	/**
	 * 绑定设备
	 * @param openId
	 * @param deviceCode
	 * @param deviceType
	 * @param string  设备名称
	 */
	public void bindDevice(String openId, String deviceCode,
			String deviceType, String string) {
		RequestParams params=new RequestParams();
		params.put("openId", openId);
		params.put("deviceCode", deviceCode);
		// deviceType must be a decimal integer string; otherwise parseInt throws before the
		// request is sent.
		params.put("deviceType", Integer.parseInt(deviceType));
		HttpInvoke.User.bindDevice(params, new HttpCallback() {
			
			@Override
			public void onResponse(int code, String json) {
				if (code == 200) {
					BaseBean baseBean = ParseJson.fromJson(json, BaseBean.class);
					if (baseBean != null) {
						if (baseBean.isSuccess()) {
							// On success the label flips to unbind and an intent with action
							// "refeshDevice" is broadcast.
							Toast.makeText(getApplicationContext(), "绑定设备成功", Toast.LENGTH_LONG).show();
							new Thread(){public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										//绑定设备置ui
										jiebang.setText("解绑装备");
										sendBroadcast(new Intent("refeshDevice"));
									}
								});};
							}.start();
							
						}else {
							Toast.makeText(getApplicationContext(), baseBean.getRet_msg(), Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		});
	}

	/**
	 * 解绑定设备
	 * @param openId
	 * @param deviceCode
	 */
	public void unbindDevice(String openId, String deviceCode) {
		// Mirror of bindDevice without a device type; success flips the label to bind and sends
		// the same broadcast.
		RequestParams params=new RequestParams();
		params.put("openId", openId);
		params.put("deviceCode", deviceCode);
		HttpInvoke.User.unbindDevice(params, new HttpCallback() {
			
			@Override
			public void onResponse(int code, String json) {
				if (code == 200) {
					BaseBean baseBean = ParseJson.fromJson(json, BaseBean.class);
					if (baseBean != null) {
						if (baseBean.isSuccess()) {
							Toast.makeText(getApplicationContext(), "解绑设备成功", Toast.LENGTH_LONG).show();
							new Thread(){public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										//解绑设备置ui
										jiebang.setText("绑定装备");
										sendBroadcast(new Intent("refeshDevice"));
									}
								});};
							}.start();
						}else {
							Toast.makeText(getApplicationContext(), baseBean.getRet_msg(), Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the light switch is handled; other buttons are ignored.
		switch (buttonView.getId()) {
		case R.id.mouse_show_light_swtich:
			showlight(isChecked);
			break;
		}
	}
	/**
	 * 显示灯
	 * @param isChecked
	 */
	private void showlight(boolean isChecked) {
		// Checked asks for LED mode 2 and unchecked for mode 0, with a null callback so the reply
		// is not read. The code in startInvoke detaches this listener while setting the switch, so
		// loading the state does not come back here.
		if (isChecked) {
			MyApplication.getInstance().blueToothConnectService.requestLEDMode(
                    Mouse_show_settingActivity.this, 2, null);
		}else {
			MyApplication.getInstance().blueToothConnectService.requestLEDMode(
                    Mouse_show_settingActivity.this, 0, null);
		}
	}

	/**
	 * Left empty: turning Bluetooth on or off changes nothing on this screen.
	 */
	@Override
	public void onBlueToothStateChanged(boolean enable) {
		
	}

}
