/*
 * Lists keyboard key remappings for one item group and applies a remapping table read from the
 * keyboard over Bluetooth. onCreateView loads the full JianpanBean list from GaijianDetailsUtil
 * and shows group 0 through getitem. That call must come before setbytess, because setbytess ends
 * by notifying the adapter that getitem creates. setbytess walks the byte records, sends each
 * non-macro mapping back to the device with sendData_keyboard, and calls estimate to rewrite the
 * matching bean's label, value text and icon. The adapter holds the same bean objects as list, so
 * these edits appear after notifyDataSetChanged. A confirmed write posts message 101, which shows
 * a toast.
 */
package com.dormeren.mouse.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormeren.mouse.Keyboard_ChangeKeyActivity;
import com.dormeren.mouse.Keyboard_GaijianActivity;
import com.dormeren.mouse.R;
import com.dormeren.mouse.base.BaseBlueToothFragment;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.JianpanBean;
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.ble.BluetoothFormula;
import com.dormeren.mouse.ble.bleResult.BaseBleResult;
import com.dormeren.mouse.util.GaijianDetailsUtil;

import java.util.ArrayList;
import java.util.List;

public class board_gaijian_fragment extends BaseBlueToothFragment {
	View view;
	ListView listview;
	List<JianpanBean> list;
	ListAdapter adapter;
	Keyboard_GaijianActivity activity;
	/**
	 * The handler is created on the fragment's thread. Bluetooth callbacks post message 101 here
	 * so the toast is shown on that thread, not on the callback's thread.
	 */
	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);

			switch (msg.what) {
			case 101:

				Toast.makeText(activity, "成功", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}

		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = View.inflate(getActivity(), R.layout.board_gaijian_fragment,
				null);

		activity = (Keyboard_GaijianActivity) getActivity();

		listview = (ListView) view.findViewById(R.id.listview);
		list = GaijianDetailsUtil.getjianpanList();

		getitem(0);

		return view;
	}

	/**
	 * Records are read as [key code, type, value, extra], starting at i. For types 0x00–0x03, the
	 * i += 3 plus the loop's i++ moves to the next record four bytes on. A type-0x04 macro record
	 * has a length in its third and fourth bytes, followed by that many text bytes. An unknown
	 * type advances only one byte. The last byte is never read as a record start, because a type
	 * byte must follow it.
	 */
	public void setbytess(byte[] bytes) {
		if (bytes != null) {
			for (int i = 0; i < bytes.length; i++) {
				// Masking with 0xff turns the signed byte into 0–255, so byte -1 becomes 255
				// before it is compared with bean positions.
				int code = 0xff & bytes[i];
				if (i < bytes.length - 1) {
					switch (bytes[i + 1]) {
					// A disabled key sends 0x00 as both the type and the value.
					case 0x00:
						// 禁用
						MyApplication
								.getInstance()
								.blueToothConnectService
								.sendData_keyboard(
										activity,
										BluetoothFormula.params2Bytes(
												0x2e,
												0x00,
												code,
												0x00,
												0x00,
												0x00),
										new BlueToothConnectService.BlueToothDataCallback() {

											@Override
											public void onDataReceive(
													byte[] data) {

												// Every write uses the same reply check: only a
												// reply that parses and reports success posts 101,
												// and other replies are ignored.
												BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(
														data, 0x82);
												if (result.isParseSuccess()
														&& result.isSetSuccess()) {
													handler.sendEmptyMessage(101);
												}
											}
										});
						estimate(code, list, 0, null);
						i = i + 3;
						break;

					case 0x01:
						// 单键
						int danjian_zhi = bytes[i + 2] & 0xff;
						MyApplication
								.getInstance()
								.blueToothConnectService
								.sendData_keyboard(
										activity,
										BluetoothFormula.params2Bytes(
												0x2e,
												0x00,
												code,
												0x01,
												danjian_zhi,
												0x00),
										new BlueToothConnectService.BlueToothDataCallback() {

											@Override
											public void onDataReceive(
													byte[] data) {

												BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(
														data, 0x82);
												if (result.isParseSuccess()
														&& result.isSetSuccess()) {
													handler.sendEmptyMessage(101);
												}
											}
										});
						String danjian = GaijianDetailsUtil
								.getString(danjian_zhi);
						estimate(code, list, 1, danjian);
						i = i + 3;
						break;
					case 0x02:
						// 鼠标
						int mouse_zhi = bytes[i + 2] & 0xff;
						MyApplication
								.getInstance()
								.blueToothConnectService
								.sendData_keyboard(
										activity,
										BluetoothFormula.params2Bytes(
												0x2e,
												0x00,
												code,
												0x02,
												mouse_zhi,
												0x00),
										new BlueToothConnectService.BlueToothDataCallback() {

											@Override
											public void onDataReceive(
													byte[] data) {

												BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(
														data, 0x82);
												if (result.isParseSuccess()
														&& result.isSetSuccess()) {
													handler.sendEmptyMessage(101);
												}
											}
										});
						String mouseChange = GaijianDetailsUtil
								.getMouseChange(mouse_zhi);
						estimate(code, list, 2, mouseChange);
						i = i + 3;
						break;
					case 0x03:
						// 多媒体
						int media_zhi = bytes[i + 2] & 0xff;
						MyApplication
								.getInstance()
								.blueToothConnectService
								.sendData_keyboard(
										activity,
										BluetoothFormula.params2Bytes(
												0x2e,
												0x00,
												code,
												0x03,
												media_zhi,
												0x00),
										new BlueToothConnectService.BlueToothDataCallback() {

											@Override
											public void onDataReceive(
													byte[] data) {

												BaseBleResult.DefaultBleResult result = new BaseBleResult.DefaultBleResult(
														data, 0x82);
												if (result.isParseSuccess()
														&& result.isSetSuccess()) {
													handler.sendEmptyMessage(101);
												}
											}
										});
						String midiaChange = GaijianDetailsUtil
								.getMidiaChange(media_zhi);
						estimate(code, list, 3, midiaChange);
						i = i + 3;
						break;
					case 0x04:
						// 组合
						int zuHe = GaijianDetailsUtil.zuHe(bytes[i + 2],
								bytes[i + 3]);
						byte[] subBytes = subBytes(bytes, i + 4, zuHe);
						// The bytes are decoded with the platform default charset.
						String danjian1 = new String(subBytes);
						estimate(code, list, 4, danjian1);
						i = i + zuHe + 3;
						break;
					}
				}
			}
			// This needs the adapter that getitem created in onCreateView.
			adapter.notifyDataSetChanged();
		}
	}

	/***
	 * 根据按键位置更新对应条目的显示内容
	 * 
	 * @param position
	 * @param list
	 * @param detail
	 * @param danjian
	 */
	@SuppressLint("NewApi")
	public void estimate(int position, List<JianpanBean> list, int detail,
			String danjian) {
		for (int i = 0; i < list.size(); i++) {
			JianpanBean jianpanBean = list.get(i);
			// Only the first bean whose position equals the key code is changed. The inner break
			// ends the search.
			if (position == jianpanBean.getPosition()) {
				switch (detail) {
				case 0:
					// An image id of 0 makes getView call setBackgroundResource(0), which clears
					// the icon.
					jianpanBean.setImg(0);
					jianpanBean.setNeirong("禁用");
					jianpanBean.setTitlepeizhi("");
					break;
				case 1:
					jianpanBean.setImg(R.drawable.keyboard_gaijian_gaijian);
					jianpanBean.setNeirong("单键");
					jianpanBean.setTitlepeizhi(danjian);
					break;
				case 2:
					jianpanBean.setImg(0);
					jianpanBean.setNeirong("鼠标");
					jianpanBean.setTitlepeizhi(danjian);
					break;
				case 3:
					jianpanBean.setImg(0);
					jianpanBean.setNeirong("多媒体");
					jianpanBean.setTitlepeizhi(danjian);
					break;
				case 4:
					jianpanBean.setImg(R.drawable.keyboard_gaijian_hong);
					jianpanBean.setNeirong("宏");
					// 含@时去掉首字符
					String zhi;
					// Any '@' in the text drops the first character, so "@abc" shows as "abc".
					// danjian must be non-null for this type.
					if (danjian.contains("@")) {
						zhi = danjian.substring(1);
					} else {
						zhi = danjian;
					}
					jianpanBean.setTitlepeizhi(zhi);
					break;
				}
				break;
			}
		}

	}

	/***
	 * 从第几个位置开始，选择需要的几位
	 * <p/>
	 * 
	 * @param src
	 * @param begin
	 * @param count
	 * @return
	 */
	public static byte[] subBytes(byte[] src, int begin, int count) {
		// Copies count bytes starting at src[begin]. begin + count must not exceed src.length, or
		// the loop throws ArrayIndexOutOfBoundsException.
		byte[] bs = new byte[count];
		for (int i = begin; i < begin + count; i++) {
			bs[i - begin] = src[i];
		}
		return bs;
	}

	/***
	 * 查询list集合，并将符合条件item显示出来
	 * 
	 * @param item
	 */
	public void getitem(int item) {
		// A new adapter is built over only the beans whose item equals the argument, and it
		// replaces the ListView's previous adapter. The beans are shared with list, not copied, so
		// later edits to them show up in the rows.
		List<JianpanBean> list_item = new ArrayList<JianpanBean>();
		for (int i = 0; i < list.size(); i++) {
			JianpanBean jianpanBean = list.get(i);
			if (jianpanBean.getItem() == item) {
				list_item.add(jianpanBean);
			}
		}
		adapter = new ListAdapter(list_item);
		listview.setAdapter(adapter);

	}

	private class ListAdapter extends BaseAdapter {
		private byte[] bytes;

		public void setbytes(byte[] bytes) {
			this.bytes = bytes;
		}

		public List<JianpanBean> list;

		public ListAdapter(List<JianpanBean> jianpanList) {
			list = jianpanList;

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

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CustomViewHolder holder = null;
			// A newly inflated row stores its views in a CustomViewHolder tag, so recycled rows
			// skip findViewById.
			if (convertView == null) {
				holder = new CustomViewHolder();
				convertView = View.inflate(getActivity(),
						R.layout.board_gaijian_fragment_item, null);
				holder.textA = (TextView) convertView.findViewById(R.id.texta);
				holder.textB = (TextView) convertView.findViewById(R.id.textb);
				holder.title = (TextView) convertView
						.findViewById(R.id.texttitle);
				holder.title_img = (ImageView) convertView
						.findViewById(R.id.title_img);
				convertView.setTag(holder);

			} else {
				holder = (CustomViewHolder) convertView.getTag();
			}

			JianpanBean jianpanBean = list.get(position);

			holder.textA.setText(jianpanBean.getTitle());
			holder.textB.setText(jianpanBean.getTitlepeizhi());
			holder.title.setText(jianpanBean.getNeirong());
			holder.title_img.setBackgroundResource(jianpanBean.getImg());

			// Every row opens Keyboard_ChangeKeyActivity without extras, so the tapped position is
			// not passed on.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 跳转到改键页面
					startActivity(new Intent(getActivity(),
							Keyboard_ChangeKeyActivity.class));

				}
			});

			return convertView;
		}

	}

	private static class CustomViewHolder {
		TextView textA, textB, title;
		ImageView title_img;
	}

	@Override
	public void onBlueToothStateChanged(boolean isUsable) {

	}

}
