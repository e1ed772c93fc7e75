/*
 * Shows the three category lists of star DPI presets (RTS, MOBA, FPS) and writes a tapped preset's
 * DPI to the mouse over Bluetooth. init() fetches the presets over HTTP, and message 101 on the
 * handler splits them into three adapters. A tap runs sendSetSwitchDpi: it first switches the
 * mouse to mode 1 if the cached mode differs, then sends the value, and on success checks that row
 * and clears the other two lists. The cached mode starts at -1. It is refreshed from the device
 * after connecting, and the "star_close" broadcast resets it to -1. Callbacks post message codes
 * to the handler to update the UI.
 */
package com.dormeren.mouse.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dormeren.mouse.DpiActivity;
import com.dormeren.mouse.R;
import com.dormeren.mouse.base.BaseBlueToothFragment;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.AllStarDpiBaseBean;
import com.dormeren.mouse.bean.SelectedDpiBaseBean.StarDPIBean;
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.ble.bleResult.BaseBleResult.DefaultBleResult;
import com.dormeren.mouse.ble.bleResult.DPISetBleResult;
import com.dormeren.mouse.ble.bleSend.DPISetBleSend;
import com.dormeren.mouse.myview.Mylistview;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.Listshaixuan;

import java.util.List;

public class Dpi_mingxing_fragment extends BaseBlueToothFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	View view;
	LinearLayout open_rts;
	LinearLayout open_moba;
	LinearLayout open_fps;
	Mylistview listview_rts;
	Mylistview listview_moba;
	Mylistview listview_fps;
	ImageView rts_img;
	ImageView moba_img;
	ImageView fps_img;
	/**
	 * Expanded state of each category header; false hides that list, and message 104 applies all
	 * three flags to the list visibility.
	 */
	Boolean rts_bool = false;
	Boolean moba_bool = false;
	Boolean fps_bool = false;
	DpiActivity activity;


	// 明星dpi分组的list
	StarListAdapter adapter;
	/**
	 * adapter, adapter1 and adapter2 back the RTS, MOBA and FPS lists and match listType 1, 2 and
	 * 3 in sendSetSwitchDpi; all stay null until message 101 runs.
	 */
	StarListAdapter adapter1;
	StarListAdapter adapter2;

	/**
	 * Filled by the HTTP callback in init() and read only when message 101 builds the adapters.
	 */
	List<StarDPIBean> dpisList;
	TextView username;
	TextView profession;
	ImageView xuanze;
	TextView achievement;

	int po;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.dpi_mingxing_fragment, null);
		activity = (DpiActivity) getActivity();
		// init() only starts the request, so the lists stay empty until the response posts message
		// 101; initview() must run before any message touches the list views.
		init();
		initview();
		// Every flag starts false, so this collapses all three lists at first.
		handler.sendEmptyMessage(104);
		if (MyApplication.getInstance().isConnect) {
			// The mode query is delayed by one second, and only runs here if the device is already
			// connected; onBlueToothStateChanged covers a later connection.
			handler.sendEmptyMessageDelayed(105, 1000);
		}
		// The receiver is registered on the activity, not the fragment, so onDestroy has to
		// unregister it from the same activity.
		activity.registerReceiver(receiver, new IntentFilter("star_close"));
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(receiver);
		// Pending messages are dropped so that a late HTTP or Bluetooth reply cannot update views
		// after the fragment is destroyed.
		handler.removeMessages(101);
		handler.removeMessages(102);
		handler.removeMessages(104);
		handler.removeMessages(105);
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Another screen switched away from star mode, so all checks are cleared and mode is
			// reset to -1, which forces the next item click to send the mode switch again.
			// -1 never equals a real mode, so it acts as "unknown".
			mode = -1;
			// The adapters exist only after the HTTP list has arrived; before that there are no
			// checks to clear, although mode has already been reset.
			if (adapter == null) {
				return;
			}
			adapter.setItemCheck(-1);
			adapter1.setItemCheck(-1);
			adapter2.setItemCheck(-1);
			handler.sendEmptyMessage(102);
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		activity.sendBroadcast(new Intent("custom_close"));
		// This toast appears before the device has answered, so it shows even if the later write
		// fails.
		Toast.makeText(activity, "设置明星模式成功", Toast.LENGTH_LONG).show();
		switch (parent.getId()) {
			case R.id.dpi_star_rts_list:
				// Each list maps to a listType (RTS 1, MOBA 2, FPS 3) that picks the adapter to
				// read from; mode 1 and key 0 are the same for all three.
				sendSetSwitchDpi(1, 0, position, 1);
				break;
			case R.id.dpi_star_moba_list:
				sendSetSwitchDpi(1, 0, position, 2);
				break;
			case R.id.dpi_star_fps_list:
				sendSetSwitchDpi(1, 0, position, 3);
				break;
			default:
				break;
		}
	}

	/**
	 * Last DPI mode the mouse reported or accepted; -1 means unknown and forces the next tap to
	 * write the mode first.
	 */
	int mode = -1;

	private void sendSetSwitchDpi(final int mode, final int key, final int position,
								  final int listType) {
		// This is a two-step write. Example: mode is -1 and the user taps MOBA row 2.
		// setDPIMode(1) is sent; on success mode becomes 1 and the recursive call takes the else
		// branch. That branch sends adapter1's row-2 DPI. Later taps skip the mode write.
		if (this.mode != mode) {
			new DPISetBleSend()
					.setDPIMode(mode)
					.sendData(
							activity,
							MyApplication.getInstance().blueToothConnectService,
							new BlueToothConnectService.BlueToothDataCallback() {
								@Override
								public void onDataReceive(byte[] data) {
									DefaultBleResult result = new DefaultBleResult(
											data,
											150);
									// If the reply cannot be parsed or the set fails, nothing
									// happens: mode stays unchanged, and no value is sent.
									if (result.isParseSuccess()) {
										if (result.isSetSuccess()) {
											// The mode must be cached before recursing, otherwise
											// the recursive call would send the mode again in an
											// endless loop.
											Dpi_mingxing_fragment.this.mode = mode;
											sendSetSwitchDpi(mode, key, position,
													listType);
										}
									}
								}
							});
		} else {
			// Only key 0 sends a value; any other key ends the call without a write.
			if (key == 0) {
				int value;
				if (listType == 1) {
					value = ((StarDPIBean) adapter.getItem(position))
							.getDpi();
				} else if (listType == 2) {
					value = ((StarDPIBean) adapter1
							.getItem(position)).getDpi();
				} else {
					value = ((StarDPIBean) adapter2
							.getItem(position)).getDpi();
				}
				new DPISetBleSend()
						.setStarDPIValue(value)
						.sendData(
								activity,
								MyApplication.getInstance().blueToothConnectService,
								new BlueToothConnectService.BlueToothDataCallback() {
									@Override
									public void onDataReceive(byte[] data) {
										DefaultBleResult result = new DefaultBleResult(
												data,
												152);
										if (result.isParseSuccess()) {
											if (result.isSetSuccess()) {
												// Only one row across all three lists stays checked:
												// the tapped list gets the position and the other
												// two get -1.
												if (listType == 1) {
													adapter.setItemCheck(position);
													adapter1.setItemCheck(-1);
													adapter2.setItemCheck(-1);
												} else if (listType == 2) {
													adapter.setItemCheck(-1);
													adapter1.setItemCheck(position);
													adapter2.setItemCheck(-1);
												} else {
													adapter.setItemCheck(-1);
													adapter1.setItemCheck(-1);
													adapter2.setItemCheck(position);
												}
												// Setting the check only changes the stored
												// position; message 102 redraws all three lists so
												// the check marks move.
												handler.sendEmptyMessage(102);
											} else {
												Toast.makeText(
														activity,
														"DPI设置失败",
														0).show();
											}
										}
									}
								});
			}
		}
	}

	/**
	 * Written only by sendGetStarDPIValue, where it is shown in a toast.
	 */
	int starDPIValue;

	// 获取dpi模式
	private void sendGetCurrentDpiMode() {
		// Without a service there is no query, and mode keeps its current value.
		if (MyApplication.getInstance().blueToothConnectService != null) {
			new DPISetBleSend()
					.getDPIMode()
					.sendData(
							activity,
							MyApplication.getInstance().blueToothConnectService,
							new BlueToothConnectService.BlueToothDataCallback() {
								@Override
								public void onDataReceive(byte[] data) {
									// The device's answer overwrites the cached mode, so a
									// following tap only sends the mode if it differs; the star
									// value is read only when the answer is 1.
									mode = new DPISetBleResult(data)
											.resultGetDPIMode();
									System.out.println("dpi模式2" + mode);
									if (mode == 1) {
										sendGetStarDPIValue();
									}
								}
							});
		}
	}

	// 获得明星单独Dpi值
	private void sendGetStarDPIValue() {
		new DPISetBleSend()
				.getStarDPIValue()
				.sendData(
						activity,
						MyApplication.getInstance().blueToothConnectService,
						new BlueToothConnectService.BlueToothDataCallback() {
							@Override
							public void onDataReceive(byte[] data) {
								starDPIValue = new DPISetBleResult(data)
										.resultGetStarDPIValue();
								Toast.makeText(activity, starDPIValue + "", Toast.LENGTH_LONG)
										.show();
							}
						});
	}

	// 获取明星Dpi数据
	private void init() {
		// The request is sent with the app's openId; a non-200 code shows a network-failure toast,
		// and a failed body is passed to msgError.
		HttpInvoke.Count.starDpi(MyApplication.getInstance().openId,
				new HttpCallback() {
					@Override
					public void onResponse(int code, String json) {
						if (code == 200) {
							AllStarDpiBaseBean starDpiBaseBean = ParseJson
									.fromJson(json, AllStarDpiBaseBean.class);
							if (starDpiBaseBean.isSuccess()) {
								dpisList = starDpiBaseBean.getDpis();
								// The list is handed to the handler, so the adapters are built
								// inside dispatchMessage, not in the HTTP callback.
								handler.sendEmptyMessage(101);
							} else {
								msgError(starDpiBaseBean);
							}
						} else {
							Toast.makeText(activity, "网络连接失败", Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	/**
	 * The callbacks never touch views directly; they post message codes that this handler's looper
	 * then runs. 101 builds the lists, 102 refreshes them, 104 applies expand state and 105
	 * queries the mode.
	 */
	Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			// handleMessage is not overridden, so the super call does nothing extra, and the
			// switch below does all the work.
			super.dispatchMessage(msg);
			switch (msg.what) {
				case 104: {
					if (rts_bool) {
						listview_rts.setVisibility(View.VISIBLE);
					} else {
						listview_rts.setVisibility(View.GONE);
					}
					if (moba_bool) {
						listview_moba.setVisibility(View.VISIBLE);
					} else {
						listview_moba.setVisibility(View.GONE);
					}
					if (fps_bool) {
						listview_fps.setVisibility(View.VISIBLE);
					} else {
						listview_fps.setVisibility(View.GONE);
					}
				}
				break;
				case 105:
					sendGetCurrentDpiMode();
					break;
				case 101:
					// 筛选出所有rts dpi集合和所有moba dpi集合以及fps dpi集合
					List<StarDPIBean> list1 = Listshaixuan.getlistxuan(
							dpisList, "RTS");
					adapter = new StarListAdapter(list1);
					listview_rts.setAdapter(adapter);
					List<StarDPIBean> list2 = Listshaixuan.getlistxuan(
							dpisList, "MOBA");
					adapter1 = new StarListAdapter(list2);
					listview_moba.setAdapter(adapter1);
					List<StarDPIBean> list3 = Listshaixuan.getlistxuan(
							dpisList, "FPS");
					adapter2 = new StarListAdapter(list3);
					listview_fps.setAdapter(adapter2);
					// Each list is scrolled to its first row after its new adapter is attached.
					listview_rts.setSelection(0);
					listview_moba.setSelection(0);
					listview_fps.setSelection(0);
					break;
				case 102:

					// This assumes message 101 has already run; both senders of 102 first check or
					// use the adapters.
					adapter.notifyDataSetChanged();
					adapter1.notifyDataSetChanged();
					adapter2.notifyDataSetChanged();
					break;

				default:
					break;
			}
		}

	};

	// 初始化listview
	private void initview() {
		open_rts = (LinearLayout) view.findViewById(R.id.dpi_star_rts_open);
		listview_rts = (Mylistview) view.findViewById(R.id.dpi_star_rts_list);
		open_moba = (LinearLayout) view.findViewById(R.id.dpi_star_moba_open);
		listview_moba = (Mylistview) view.findViewById(R.id.dpi_star_moba_list);
		open_fps = (LinearLayout) view.findViewById(R.id.dpi_star_fps_open);
		listview_fps = (Mylistview) view.findViewById(R.id.dpi_star_fps_list);
		rts_img = (ImageView) view.findViewById(R.id.dpi_star_rts_open_image);
		moba_img = (ImageView) view.findViewById(R.id.dpi_star_moba_open_image);
		fps_img = (ImageView) view.findViewById(R.id.dpi_star_fps_open_image);
		// The headers toggle expansion through onClick; the lists themselves report taps to
		// onItemClick.
		open_rts.setOnClickListener(this);
		open_moba.setOnClickListener(this);
		open_fps.setOnClickListener(this);
		listview_rts.setOnItemClickListener(this);
		listview_moba.setOnItemClickListener(this);
		listview_fps.setOnItemClickListener(this);
	}

	@Override
	public void onBlueToothStateChanged(boolean isUsable) {
		if (isUsable) {
			// Each time Bluetooth becomes usable again, the cached mode is re-read from the device
			// after a one-second delay.
			handler.sendEmptyMessageDelayed(105, 1000);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dpi_star_rts_open:
				// The arrow image and the flag flip together; message 104 then reapplies the
				// visibility of all three lists.
				if (rts_bool) {
					rts_img.setBackgroundResource(R.drawable.dpi_mingxing_right);
					rts_bool = false;
				} else {
					rts_img.setBackgroundResource(R.drawable.dpi_mingxing_down);
					rts_bool = true;
				}
				handler.sendEmptyMessage(104);
				break;
			case R.id.dpi_star_moba_open:
				if (moba_bool) {
					moba_img.setBackgroundResource(R.drawable.dpi_mingxing_right);
					moba_bool = false;
				} else {
					moba_img.setBackgroundResource(R.drawable.dpi_mingxing_down);
					moba_bool = true;
				}
				handler.sendEmptyMessage(104);
				break;
			case R.id.dpi_star_fps_open:
				if (fps_bool) {
					fps_img.setBackgroundResource(R.drawable.dpi_mingxing_right);
					fps_bool = false;
				} else {
					fps_img.setBackgroundResource(R.drawable.dpi_mingxing_down);
					fps_bool = true;
				}
				handler.sendEmptyMessage(104);
				break;
			default:
				break;
		}
	}

	// 明星dpi列表的适配器
	private class StarListAdapter extends BaseAdapter {

		/**
		 * Position of the checked row; -1 checks no row, and only sendSetSwitchDpi or the receiver
		 * change it.
		 */
		private int checkPosition = -1;
		private List list;

		public StarListAdapter(List list) {
			this.list = list;
		}

		public void setItemCheck(int position) {
			this.checkPosition = position;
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
			// Every row reports id 0; the click handlers use the position, not the id.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			StartViewHolder holder = null;
			// Each row view is inflated once and keeps its child views in a StartViewHolder tag;
			// recycled rows reuse those cached views.
			if (convertView == null) {
				holder = new StartViewHolder();
				convertView = View.inflate(getActivity(),
						R.layout.item_list_dpi_star, null);
				holder.username = (TextView) convertView
						.findViewById(R.id.dpi_star_username);
				holder.desc = (TextView) convertView
						.findViewById(R.id.dpi_star_desc);
				holder.desc1 = (TextView) convertView
						.findViewById(R.id.dpi_star_desc1);
				holder.xuanze = (ImageView) convertView
						.findViewById(R.id.dpi_star_xuanze);
				holder.details = (TextView) convertView
						.findViewById(R.id.dpi_star_details);
				convertView.setTag(holder);
			} else {
				holder = (StartViewHolder) convertView.getTag();
			}
			final StarDPIBean current = (StarDPIBean) list.get(position);
			holder.username.setText(current.getNick());
			String str = current.getDesc();
			// The description is split on ";". For example, "a;b" fills desc with "a" and desc1
			// with "b"; "a" alone hides desc1; any parts after the second are not shown.
			String[] ts = str.split(";");
			if (ts.length > 1) {
				holder.desc.setText(ts[0]);
				holder.desc1.setText(ts[1]);
			} else {
				holder.desc.setText(ts[0]);
				holder.desc1.setVisibility(View.GONE);
			}
			// A new listener is set on each bind, so a recycled row opens the details of the item
			// it now shows.
			holder.details.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 点击显示详细信息
					showdetals();
				}

				private void showdetals() {
					Dialog dialog = new Dialog(activity);
					dialog.setContentView(R.layout.dialog_dpimingxing_details);
					dialog.setTitle(current.getNick() + "档案");
					TextView cn = (TextView) dialog
							.findViewById(R.id.dialog_dpi_mingxing_namecn);
					TextView en = (TextView) dialog
							.findViewById(R.id.dialog_dpi_mingxing_nameen);
					TextView achievement = (TextView) dialog
							.findViewById(R.id.dialog_dpi_mingxing_achievement);
					TextView profession = (TextView) dialog
							.findViewById(R.id.dialog_dpi_mingxing_profession);
					TextView zhuanb = (TextView) dialog
							.findViewById(R.id.zhuangbei);
					cn.setText(current.getUsernameCn());
					en.setText(current.getUsernameEn());
					achievement.setText(current.getAchievement());
					profession.setText(current.getProfession());
					// Only one specific nick gets a fixed equipment text; for any other nick the
					// field keeps the layout's text.
					if (current.getNick().equals("sky")) {
						zhuanb.setText("    钛度鼠标+普通脚贴+布垫");
					}
					dialog.show();
				}
			});

			// The check mark is drawn again on every bind, so a change to checkPosition shows only
			// after notifyDataSetChanged.
			if (checkPosition == position) {
				holder.xuanze
						.setBackgroundResource(R.drawable.dpi_xuanze_checked);
				po = position;
			} else {
				holder.xuanze
						.setBackgroundResource(R.drawable.dpi_xuanze_normal);
			}
			return convertView;
		}
	}

	/**
	 * Static, so it holds no reference to the fragment; it holds the child views of one row for
	 * reuse.
	 */
	private static class StartViewHolder {
		TextView username;
		TextView desc;
		TextView desc1;
		TextView details;
		TextView profession;
		ImageView xuanze;
	}

}
