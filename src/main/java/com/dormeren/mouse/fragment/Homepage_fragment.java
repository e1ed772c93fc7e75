/*
 * Android fragment for the home page. It shows a shortcut for the last connected device, stored in
 * FinalDb under id "conn", above a pull-to-refresh list of at most five bound devices held in
 * MyApplication.deviceBeans_Six. Device lists come from HttpInvoke.User.getAllBindDevice. The full
 * list goes into deviceBeans, its first five entries go into deviceBeans_Six, and a new
 * Homepagelist_baseAdapter is built over the short list. Tapping the shortcut or a list row opens
 * the mouse or keyboard screen when that device is connected; otherwise a timed BLE scan runs
 * through the host MenuActivity and isConnect is checked afterwards. The MyApplication singleton,
 * the "conn" record and the host's handler are state shared with other screens, and the
 * "refeshDevice" receiver is registered in onCreateView and unregistered in onDestroyView.
 */
package com.dormeren.mouse.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.EquipmentActivity;
import com.dormeren.mouse.Keyboard_showActivity;
import com.dormeren.mouse.MenuActivity;
import com.dormeren.mouse.Mouse_showActivity;
import com.dormeren.mouse.R;
import com.dormeren.mouse.ShoppingActivity;
import com.dormeren.mouse.adapter.Homepagelist_baseAdapter;
import com.dormeren.mouse.base.BaseBlueToothFragment;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.BindDeviceBaseBean;
import com.dormeren.mouse.myview.CustomDialog;
import com.dormeren.mouse.myview.MyListView_refesh;
import com.dormeren.mouse.myview.MyListView_refesh.OnRefreshListener;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.Dbutil;
import com.dormeren.mouse.util.Dialogutil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 主页面fragment
 * 
 */
public class Homepage_fragment extends BaseBlueToothFragment implements
		OnClickListener, OnItemClickListener {
	View view;
	List<String> list;
	TextView name, state;
	LinearLayout device_ing, more_l;
	/**
	 * Host activity cast to MenuActivity; handler, mBluetoothAdapter and mLeScanCallback are all
	 * read from it, so the fragment only works inside that activity.
	 */
	MenuActivity activity;
	MyListView_refesh listview;
	/**
	 * Null until the first successful list load; each server fetch replaces it with a new adapter
	 * over the new short list.
	 */
	Homepagelist_baseAdapter adapter;
	Button more_go, buy;
	ImageView img;
	/**
	 * Local database whose single record with id "conn" backs the shortcut area and is read by
	 * Refreshdevice, onClick, conn() and reset.
	 */
	FinalDb finalDb;
	LinearLayout qukan;
	ImageView wen1;
	ImageView wen2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.homepage_fragment, null);
		activity = ((MenuActivity) getActivity());
		// finalDb must be set before init(), because init() calls Refreshdevice, which reads the
		// "conn" record.
		finalDb = Dbutil.getFinalDb(activity);
		//注册广播
		activity.registerReceiver(receiver, new IntentFilter("refeshDevice"));
		// Binds every view field; all the visibility calls below rely on it having run first.
		init();
		// 判断如果登陆了,展示首页的列表
		if (MyApplication.getInstance().isLogin()) {
			// 判断列表里面有没有数据
			if (MyApplication.getInstance().deviceBeans_Six == null) {
				// 展示查看所有快捷入口的按钮
				qukan.setVisibility(View.VISIBLE);
				more_l.setVisibility(View.GONE);
			} else {
				adapter = new Homepagelist_baseAdapter(activity,
						MyApplication.getInstance().deviceBeans_Six);
				listview.setAdapter(adapter);
				// 集合有数据的话
				if (MyApplication.getInstance().deviceBeans_Six.size() > 0) {
					qukan.setVisibility(View.GONE);
					// 判断，如果集合中大于或者等于５的数据的话，就显示查看更多
					if (MyApplication.getInstance().deviceBeans_Six.size() >= 5) {
						more_l.setVisibility(View.VISIBLE);
					} else {
						more_l.setVisibility(View.GONE);
					}
				} else {
					qukan.setVisibility(View.VISIBLE);
					more_l.setVisibility(View.GONE);
				}
			}
		} else {
			// 如果没有登陆的话，就展示登陆的按钮
			login();
			qukan.setVisibility(View.VISIBLE);
			more_l.setVisibility(View.GONE);
		}
		// 查看更多按钮的监听
		more_go.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyApplication.getInstance().isLogin()) {
					// Opens the full equipment list through the host activity with request code
					// 20, so the result reaches MenuActivity rather than this fragment.
					activity.startActivityForResult(new Intent(activity,
							EquipmentActivity.class), 20);
				} else {
					login();
				}
			}
		});
		// Only attaches the pull-to-refresh listener; the adapter itself is created in
		// onCreateView or in the fetch callbacks.
		initadapter();
		return view;
	}

	/**
	 * 初始化adapter
	 */
	private void initadapter() {
		// 刷新
		listview.setonRefreshListener(new OnRefreshListener() {

			public void onRefresh() {

				// The background step waits 1.5 s and then only queues the request, so
				// onPostExecute can end the refresh animation before the response arrives. The
				// response callback in getAllBindDevice_refesh later swaps in a new adapter on its
				// own.
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						try {
							Thread.sleep(1500);// 等待1.5s
						} catch (Exception e) {
							e.printStackTrace();
						}
						handleList();
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// notify data changed
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						listview.onRefreshComplete();
					}

				}.execute();
			}
		});

	}

	/**
	 * 列表刷新
	 */
	private void handleList() {
		// Silent refetch with no progress dialog; safe to call from the AsyncTask background
		// thread because the request is posted to the UI thread.
		getAllBindDevice_refesh(MyApplication.getInstance().openId);
	}

	/**
	 * Dialog提示登陆
	 */
	public void login() {
		// The confirm button sends an "action_logout" broadcast with isActiveLogout set to true,
		// and cancel only closes the dialog; the fragment does not handle that broadcast itself.
		String msg = null;
		String title = "提示";
		msg = "您的账号还未登陆";
		CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
		builder.setMessage(msg);
		builder.setTitle(title);
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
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
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
		builder.create().show();
	}

	/**
	 * 初始化
	 */
	private void init() {
		listview = (MyListView_refesh) view.findViewById(R.id.listview);
		name = (TextView) view.findViewById(R.id.devicenickname);
		state = (TextView) view.findViewById(R.id.devicestate);
		device_ing = (LinearLayout) view.findViewById(R.id.device_ing);
		more_go = (Button) view.findViewById(R.id.more_go);
		more_l = (LinearLayout) view.findViewById(R.id.more_l);
		qukan = (LinearLayout) view.findViewById(R.id.qukan);
		wen1 = (ImageView) view.findViewById(R.id.wen1);
		wen2 = (ImageView) view.findViewById(R.id.wen2);
		buy = (Button) view.findViewById(R.id.buy);
		img = (ImageView) view.findViewById(R.id.img);

		buy.setOnClickListener(this);
		listview.setOnItemClickListener(this);
		device_ing.setOnClickListener(this);
		// 初始刷新一下快速入口
		Refreshdevice();
		wen1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(activity, "显示目前已连接装备的快捷入口",
						Toast.LENGTH_SHORT).show();
			}
		});
		wen2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(activity, "您购买并绑定过的钛度装备",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 刷新快捷入口的状态 如果当前有连接的快捷入口,就更新显示
	 */
	public void Refreshdevice() {
		// Type "1" shows the mouse label and image, "2" the keyboard ones, and any other type only
		// the name. State "0" reads as not connected and any other value as connected. With no
		// record, the views keep their layout defaults.
		BindDeviceBaseBean.BindDeviceBean infoBean = finalDb.findById("conn",
				BindDeviceBaseBean.BindDeviceBean.class);
		if (infoBean != null) {
			switch (infoBean.getDevice_type()) {
			case "1":
				name.setText("鼠标- " + infoBean.getDevice_name());
				img.setBackgroundResource(R.drawable.equip_mouse);

				break;
			case "2":
				name.setText("键盘- " + infoBean.getDevice_name());
				img.setBackgroundResource(R.drawable.equip_keyboard);
				break;
			default:
				name.setText(infoBean.getDevice_name());
				break;
			}
			if (infoBean.getDevice_state().equals("0")) {
				state.setText("未连接");
			} else {
				state.setText("已连接");
			}
		}
	}

	/**
	 * 更新列表中设备的状态
	 * @param position　adapter中设备的位置
	 */
	public void refreshListDevice(int position) {
		BindDeviceBaseBean.BindDeviceBean infoBean = finalDb.findById("conn",
				BindDeviceBaseBean.BindDeviceBean.class);
		// Marks the chosen row connected and gives it id "conn", so storing it below makes this
		// device the shortcut record.
		BindDeviceBaseBean.BindDeviceBean bindDeviceBean = MyApplication.getInstance().deviceBeans_Six.get(position);
		bindDeviceBean.setDevice_state("1");
		bindDeviceBean.set_id("conn");
		// Remove followed by add at the same index puts the same object back, so the list order
		// and size stay unchanged.
		MyApplication.getInstance().deviceBeans_Six.remove(position);
		MyApplication.getInstance().deviceBeans_Six.add(position, bindDeviceBean);
		// Every other row is set to "0", leaving at most one row marked connected.
		for (int i = 0; i < MyApplication.getInstance().deviceBeans_Six.size(); i++) {
			if(position!=i){
				BindDeviceBaseBean.BindDeviceBean bindDeviceBean2 = MyApplication.getInstance().deviceBeans_Six.get(i);
				bindDeviceBean2.setDevice_state("0");
				MyApplication.getInstance().deviceBeans_Six.remove(i);
				MyApplication.getInstance().deviceBeans_Six.add(i, bindDeviceBean2);
			}
		}
		// 判断快捷入口，有值就更新，没有就保存
		if (infoBean != null) {
			finalDb.update(bindDeviceBean);
		} else {
			finalDb.save(bindDeviceBean);
		}
		// Redraws the shortcut from the record just written.
		Refreshdevice();
	}

	/**
	 * 接收刷新广播,当其他页面刷新了连接状态之后,此页面也需要相应的刷新
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Refreshdevice();
			getAllBindDevice_refesh(MyApplication.getInstance().openId);
		}
	};

	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int positionnn,
			long id) {
		switch (parent.getId()) {
		case R.id.listview:
			// The list's click position is one higher than the index in deviceBeans_Six; for
			// example, a click at position 1 maps to index 0.
			int position = positionnn - 1;
			if (MyApplication.getInstance().isLogin()) {// 登陆
				System.out.println(position
						+ "        ----------acb---------   "+MyApplication.getInstance().deviceBeans_Six.size());
				// MyApplication.deviceBean holds the device code of the current device. A match
				// means the tapped row is that device, so the screen opens directly if it is
				// connected and a scan starts otherwise.
				if (MyApplication.getInstance().deviceBeans_Six.get(position)
						.getDevice_code()
						.equals(MyApplication.getInstance().deviceBean)) {// 连接的设备和选择的设备相同
					if (MyApplication.getInstance().isConnect) {
						//有MAC相同的才跳转
						BindDeviceBaseBean.BindDeviceBean bindDeviceBeanImpl = MyApplication.getInstance().deviceBeans_Six
								.get(position);
						switch (bindDeviceBeanImpl.getDevice_type()) {
						case "1":
							Intent intent = new Intent(getActivity(),
									Mouse_showActivity.class);
							intent.putExtra("device", bindDeviceBeanImpl);
							activity.startActivityForResult(intent, 100);
							break;
						case "2":
							Intent intent1 = new Intent(getActivity(),
									Keyboard_showActivity.class);
							intent1.putExtra("device", bindDeviceBeanImpl);
							activity.startActivityForResult(intent1, 100);
							break;
						default:
							break;
						}
					} else {
						// 没有连接的话，连接
						conn(position);
					}
				} else {
					// The new code is recorded before scanning, so that yanzheng after a
					// successful connect marks this row and no other.
					MyApplication.getInstance().deviceBean = MyApplication
							.getInstance().deviceBeans_Six.get(position)
							.getDevice_code();
					// 选择的设备不同
					if (MyApplication.getInstance().isConnect) {
						// The current link is asked to close through the "closeBlue" broadcast
						// before the scan for the new device starts.
						activity.sendBroadcast(new Intent("closeBlue"));
						// 有连接的就断开连接，然后再重新连接当前点击的设备
						conn(position);
					} else {
						conn(position);
					}
				}
			} else { // 没有登陆
				login();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 循环 遍历所有的信号源,如果有对应的mac地址就展示已连接
	 * 
	 * @param address
	 */
	public void yanzheng(String address) {
		// For each row, the state becomes "1" when its device code equals address and "0"
		// otherwise, so after the loop only matching rows read as connected.
		if (MyApplication.getInstance().deviceBeans_Six != null) {
			for (int i = 0; i < MyApplication.getInstance().deviceBeans_Six
					.size(); i++) {
				String mac_Address = MyApplication.getInstance().deviceBeans_Six
						.get(i).getDevice_code();
				if (address.equals(mac_Address)) {
					BindDeviceBaseBean.BindDeviceBean bindDeviceBean = MyApplication
							.getInstance().deviceBeans_Six.get(i);
					bindDeviceBean.setDevice_state("1");
					MyApplication.getInstance().deviceBeans_Six.remove(i);
					MyApplication.getInstance().deviceBeans_Six.add(i, bindDeviceBean);
				} else {
					BindDeviceBaseBean.BindDeviceBean bindDeviceBean = MyApplication
							.getInstance().deviceBeans_Six.get(i);
					bindDeviceBean.setDevice_state("0");
					MyApplication.getInstance().deviceBeans_Six.remove(i);
					MyApplication.getInstance().deviceBeans_Six.add(i, bindDeviceBean);
				}
			}
			// Redraws the rows with the new states; this assumes an adapter already exists
			// whenever the short list does.
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 连接设备的方法
	 * @param position adapter中设备的位置
	 */
	public void conn(final int position) {
		// Timeline: the progress dialog shows, message 102 goes to the host handler after 1 s, and
		// the LE scan starts after 100 ms. Scanning then stops 2000 ms later, about 2.1 s in, when
		// isConnect is checked. This method never sets isConnect itself.
		Dialogutil.showdialog(activity, "蓝牙连接中");
		activity.handler.sendEmptyMessageDelayed(102, 1000);
		activity.handler.postDelayed(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				activity.handler.postDelayed(new Runnable() {
					@SuppressLint("NewApi")
					@Override
					public void run() {
						System.out.println(" 蓝牙连接_关闭");
						activity.mBluetoothAdapter
								.stopLeScan(activity.mLeScanCallback);
						// On failure only a toast is shown.
						if (!MyApplication.getInstance().isConnect) {
							Toast.makeText(activity, "当前没有找到此设备",
									Toast.LENGTH_SHORT).show();
						} else {
							// 连接成功
							Dialogutil.stopProgressDlg();
							// On success the tapped row becomes the "conn" record and the only
							// connected row before the mouse or keyboard screen opens with request
							// code 100.
							refreshListDevice(position);
							adapter.notifyDataSetChanged();
							BindDeviceBaseBean.BindDeviceBean bindDeviceBeanImpl = MyApplication.getInstance().deviceBeans_Six
									.get(position);
							switch (bindDeviceBeanImpl.getDevice_type()) {
							case "1":
								Intent intent = new Intent(getActivity(),
										Mouse_showActivity.class);
								intent.putExtra("device", bindDeviceBeanImpl);
								activity.startActivityForResult(intent, 100);
								break;
							case "2":
								Intent intent1 = new Intent(getActivity(),
										Keyboard_showActivity.class);
								intent1.putExtra("device", bindDeviceBeanImpl);
								activity.startActivityForResult(intent1, 100);
								Dialogutil.stopProgressDlg();
								break;
							default:
								break;
							}
							// Re-marks the rows against deviceBean, which onItemClick set to this
							// device's code before calling conn.
							yanzheng(MyApplication.getInstance().deviceBean);
						}
					}
				}, 2000);
				System.out.println(" 蓝牙连接_开启");
				activity.mBluetoothAdapter
						.startLeScan(activity.mLeScanCallback);

			}
		}, 100);

	}

	/**
	 * 1蓝牙适配器连接设备 2判断是否连接成功，如果成功改变状态，否则提示
	 */
	@SuppressLint("NewApi")
	public void conn() {
		// Reconnects the shortcut device rather than a list row. The stop-and-check runnable is
		// queued before scanning starts, so the scan always ends after 2000 ms, with no 100 ms
		// start delay as in conn(int).
		Dialogutil.showdialog(activity, "蓝牙连接中");
		activity.handler.sendEmptyMessageDelayed(102, 1000);
		activity.handler.postDelayed(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				System.out.println(" 蓝牙连接_关闭");
				activity.mBluetoothAdapter.stopLeScan(activity.mLeScanCallback);
				if (!MyApplication.getInstance().isConnect) {
					Toast.makeText(activity, "当前没有找到此设备",
							Toast.LENGTH_SHORT).show();
				} else {
					// 连接成功，更新快捷入口的状态
					BindDeviceBaseBean.BindDeviceBean infoBean = finalDb.findById("conn",
							BindDeviceBaseBean.BindDeviceBean.class);
					infoBean.setDevice_state("1");
					infoBean.set_id("conn");
					finalDb.update(infoBean);
					MyApplication.getInstance().deviceBean = infoBean
							.getDevice_code();
					switch (infoBean.getDevice_type()) {
					case "1":
						Intent intent = new Intent(getActivity(),
								Mouse_showActivity.class);
						intent.putExtra("device", infoBean);
						activity.startActivityForResult(intent, 100);
						Dialogutil.stopProgressDlg();
						break;
					case "2":
						Intent intent1 = new Intent(getActivity(),
								Keyboard_showActivity.class);
						intent1.putExtra("device", infoBean);
						activity.startActivityForResult(intent1, 100);
						Dialogutil.stopProgressDlg();
						break;

					default:
						break;
					}
					Refreshdevice();
					// The adapter is null-checked because this path can run before any list has
					// loaded.
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					yanzheng(MyApplication.getInstance().deviceBean);
				}
			}
		}, 2000);
		System.out.println(" 蓝牙连接_开启");
		activity.mBluetoothAdapter.startLeScan(activity.mLeScanCallback);
	}

	/**
	 * 获取所有装备
	 */
	public void getAllBindDevice(String openId) {
		// Loads the list with a visible progress dialog; reset uses this version, while
		// pull-to-refresh and the receiver use the silent getAllBindDevice_refesh.
		Dialogutil.showdialog(activity, "数据加载中");
		activity.handler.sendEmptyMessageDelayed(102, 1000);
		RequestParams params = new RequestParams();
		params.put("openId", openId);
		HttpInvoke.User.getAllBindDevice(params, new HttpCallback() {
			@SuppressLint("NewApi")
			@Override
			public void onResponse(int statusCode, String result) {
				Dialogutil.stopProgressDlg();
				if (statusCode == 200) {
					Dialogutil.stopProgressDlg();
					try {
						BindDeviceBaseBean baseBean = ParseJson.fromJson(
								result, BindDeviceBaseBean.class);
						if (baseBean != null) {
							if (baseBean.isSuccess()) {
								MyApplication.getInstance().deviceBeans = baseBean
										.getUser_device_list();
								// Keeps the full list in deviceBeans and copies at most the first
								// five into a new deviceBeans_Six. For example, 8 devices give 8
								// and 5 entries, and 3 devices give 3 and 3.
								if (MyApplication.getInstance().deviceBeans
										.size() > 5) {
									MyApplication.getInstance().deviceBeans_Six = new ArrayList<BindDeviceBaseBean.BindDeviceBean>();
									for (int i = 0; i < 5; i++) {
										MyApplication
												.getInstance().deviceBeans_Six
												.add(MyApplication
														.getInstance().deviceBeans
														.get(i));
									}
								} else {
									MyApplication.getInstance().deviceBeans_Six = new ArrayList<BindDeviceBaseBean.BindDeviceBean>();
									for (int i = 0; i < MyApplication
											.getInstance().deviceBeans.size(); i++) {
										MyApplication
												.getInstance().deviceBeans_Six
												.add(MyApplication
														.getInstance().deviceBeans
														.get(i));
									}
								}
								//展示数据
								adapter = new Homepagelist_baseAdapter(activity,
										MyApplication.getInstance().deviceBeans_Six);
								listview.setAdapter(adapter);
								if (MyApplication.getInstance().deviceBeans_Six.size() > 0) {
									qukan.setVisibility(View.GONE);
									if (MyApplication.getInstance().deviceBeans_Six.size() >= 5) {
										more_l.setVisibility(View.VISIBLE);// 展示更多按钮
									} else {
										more_l.setVisibility(View.GONE);
									}
								} else {
									qukan.setVisibility(View.VISIBLE);
									more_l.setVisibility(View.GONE);
								}

							} else {
								// A response the server marks unsuccessful goes to msgError, and
								// the current list and panels are left as they were.
								msgError(baseBean);
							}
						} else {
							qukan.setVisibility(View.VISIBLE);
							more_l.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						// Any failure while parsing or updating the views is reported to the
						// server through Record.sendlog with the section name and the exception's
						// cause; the log response is ignored.
						Exception ee = e;
						ee.printStackTrace();
						RequestParams params = new RequestParams();
						params.put("section", "getAllBindDevice");
						params.put("message", ee.getCause());
						HttpInvoke.Record.sendlog(params, new HttpCallback() {

							@Override
							public void onResponse(int statusCode,
									String result) {

							}
						}, activity);
					}
				} else {
					// A non-200 status hides the "more" button and leaves the current rows in
					// place.
					more_l.setVisibility(View.GONE);
					Dialogutil.stopProgressDlg();
					System.out.println(" 失败");
				}
			}
		});
	}

	/**
	 * 不显示加载框，重新获取并刷新装备列表
	 */
	public void getAllBindDevice_refesh(final String openId) {
		activity.handler.sendEmptyMessageDelayed(102, 1000);

		// The thread only posts to the UI thread, so the request and its view updates are started
		// from the UI thread whichever thread called this method.
		new Thread() {
			public void run() {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						RequestParams params = new RequestParams();
						params.put("openId", openId);
						HttpInvoke.User.getAllBindDevice(params,
								new HttpCallback() {
									@SuppressLint("NewApi")
									@Override
									public void onResponse(int statusCode,
											String result) {
										if (statusCode == 200) {
											try {
												BindDeviceBaseBean baseBean = ParseJson
														.fromJson(
																result,
																BindDeviceBaseBean.class);
												if (baseBean != null) {
													if (baseBean.isSuccess()) {
														MyApplication
																.getInstance().deviceBeans = null;
														if (MyApplication
																.getInstance().deviceBeans != null) {
															MyApplication
																	.getInstance().deviceBeans
																	.removeAll(MyApplication
																			.getInstance().deviceBeans);
														}
														// The previous short list is emptied in place before
														// a new one is assigned from the response.
														if (MyApplication
																.getInstance().deviceBeans_Six != null) {
															MyApplication
																	.getInstance().deviceBeans_Six
																	.removeAll(MyApplication
																			.getInstance().deviceBeans_Six);
														}
														MyApplication
																.getInstance().deviceBeans = baseBean
																.getUser_device_list();
														// Same five-entry cap as getAllBindDevice: the full
														// list stays in deviceBeans, and deviceBeans_Six is
														// rebuilt from its first entries.
														if (MyApplication
																.getInstance().deviceBeans
																.size() > 5) {
															MyApplication
																	.getInstance().deviceBeans_Six = new ArrayList<BindDeviceBaseBean.BindDeviceBean>();
															for (int i = 0; i < 5; i++) {
																MyApplication
																		.getInstance().deviceBeans_Six
																		.add(MyApplication
																				.getInstance().deviceBeans
																				.get(i));
															}
														} else {
															MyApplication
																	.getInstance().deviceBeans_Six = new ArrayList<BindDeviceBaseBean.BindDeviceBean>();
															for (int i = 0; i < MyApplication
																	.getInstance().deviceBeans
																	.size(); i++) {
																MyApplication
																		.getInstance().deviceBeans_Six
																		.add(MyApplication
																				.getInstance().deviceBeans
																				.get(i));
																System.out.println("jinjinjin");
															}
														}
														listview.setVisibility(View.VISIBLE);
														// Both branches create a new adapter over the new
														// short list, so a fresh adapter is installed
														// whether or not one existed.
														if (adapter != null) {
															adapter = new Homepagelist_baseAdapter(
																	activity,
																	MyApplication
																			.getInstance().deviceBeans_Six);
															listview.setAdapter(adapter);
														} else {
															adapter = new Homepagelist_baseAdapter(
																	activity,
																	MyApplication
																			.getInstance().deviceBeans_Six);
															listview.setAdapter(adapter);
														}
														if (MyApplication
																.getInstance().deviceBeans_Six
																.size() > 0) {
															qukan.setVisibility(View.GONE);
															if (MyApplication
																	.getInstance().deviceBeans_Six
																	.size() >= 5) {
																more_l.setVisibility(View.VISIBLE);
															} else {
																more_l.setVisibility(View.GONE);
															}
														} else {
															// An empty device list hides the list view entirely
															// and shows the quick-entry panel.
															listview.setVisibility(View.GONE);
															qukan.setVisibility(View.VISIBLE);
															more_l.setVisibility(View.GONE);
														}
													} else {
														// A server-side failure clears both lists to null.
														// As a result, a later onCreateView treats the user
														// as having no devices and shows the quick-entry
														// panel.
														MyApplication
																.getInstance().deviceBeans = null;
														MyApplication
																.getInstance().deviceBeans_Six = null;
														if (adapter != null) {
															adapter.notifyDataSetChanged();
														}
														listview.setVisibility(View.GONE);
														qukan.setVisibility(View.VISIBLE);
													}
												} else {
													System.out.println("123");
												}
											} catch (Exception e) {
												Exception ee = e;
												ee.printStackTrace();
												RequestParams params = new RequestParams();
												params.put("section",
														"getAllBindDevice");
												params.put("message",
														ee.getCause());
												HttpInvoke.Record.sendlog(
														params,
														new HttpCallback() {

															@Override
															public void onResponse(
																	int statusCode,
																	String result) {

															}
														}, activity);
											}
										} else {
											// Unlike the success path, a non-200 status also
											// closes any open progress dialog and shows a "失败"
											// toast.
											Dialogutil.stopProgressDlg();
											Toast.makeText(activity, "失败",
													Toast.LENGTH_LONG).show();
											System.out.println(" 失败");
										}
									}
								});
					}
				});
			}

		}.start();
	}

	@Override
	public void onDestroyView() {
		// Unregisters the receiver registered in onCreateView, so a recreated view can register it
		// again without a duplicate.
		activity.unregisterReceiver(receiver);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Expects a "conn" record to exist; marks it not connected, redraws the shortcut, and reloads
	 * the list with a progress dialog.
	 */
	public void reset() {
		BindDeviceBaseBean.BindDeviceBean infoBean = finalDb.findById("conn",
				BindDeviceBaseBean.BindDeviceBean.class);
		infoBean.set_id("conn");
		infoBean.setDevice_state("0");
		finalDb.update(infoBean);
		Refreshdevice();
		getAllBindDevice(MyApplication.getInstance().openId);
	}

	@Override
	public void onBlueToothStateChanged(boolean isUsable) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Shortcut tap: after the login check, the stored record supplies the device code that
		// becomes deviceBean before anything else happens.
		case R.id.device_ing:
			if (MyApplication.getInstance().isLogin()) {// 判断是否有登陆
				// 查找最近连接的设备
				BindDeviceBaseBean.BindDeviceBean infoBean = finalDb.findById("conn",
						BindDeviceBaseBean.BindDeviceBean.class);
				if (infoBean != null) {// 判断数据库查到的是否正确
					System.out.println("2");
					MyApplication.getInstance().deviceBean = infoBean
							.getDevice_code();
					// When a link is up, the screen for the stored record's type opens with
					// request code 100 (an empty type opens nothing), and the list rows are then
					// re-marked. With no link, conn() scans for the device again.
					if (MyApplication.getInstance().isConnect) { // 判断有无连接
						if (!infoBean.getDevice_type().equals("")) {
							switch (infoBean.getDevice_type()) {
							case "1":// 判断是什么装备，是什么装备，就去什么Activity，并且将值传过去。
								Intent intent = new Intent(getActivity(),
										Mouse_showActivity.class);
								intent.putExtra("device", infoBean);
								activity.startActivityForResult(intent, 100);
								break;
							case "2":
								Intent intent1 = new Intent(getActivity(),
										Keyboard_showActivity.class);
								intent1.putExtra("device", infoBean);
								activity.startActivityForResult(intent1, 100);
								break;

							default:
								break;
							}
						}
						yanzheng(MyApplication.getInstance().deviceBean);
					} else {
						System.out.println("4");
						// 已经连接过 没有连接状态 重新连接
						conn();
					}
				} else {
					// 没有记录
					Toast.makeText(activity, "当前没有最近连接设备",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// 如果还未登陆，就提示登陆
				login();
			}
			break;
		case R.id.buy:
			// Started from the fragment without a request code, so no result is expected, unlike
			// the device screens above.
			startActivity(new Intent(activity, ShoppingActivity.class));
			break;
		default:
			break;
		}
	}
}
