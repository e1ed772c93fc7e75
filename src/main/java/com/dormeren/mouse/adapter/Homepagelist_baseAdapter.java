/*
 * Lists bound devices with a label, an icon and a connection state for each type. getView fills
 * each row from the bean at its position, then reads a stored record with id "conn" from the
 * FinalDb handle got in the constructor. When that record exists, its state and device code decide
 * the row's text instead of the bean's own state. Rows keep their child views in a holder stored
 * in the view's tag, so lookups run only when a view is first inflated.
 */
package com.dormeren.mouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormeren.mouse.R;
import com.dormeren.mouse.bean.BindDeviceBaseBean;
import com.dormeren.mouse.util.Dbutil;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class Homepagelist_baseAdapter extends BaseAdapter {
	private Context context;
	private List<BindDeviceBaseBean.BindDeviceBean> list;
	FinalDb finalDb;

	public Homepagelist_baseAdapter(Context context,
			List<BindDeviceBaseBean.BindDeviceBean> list2) {
		// Fetched once here and reused by every row bind below.
		finalDb = Dbutil.getFinalDb(context);
		this.context = context;
		list = list2;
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
		viewholder v = null;
		if (convertView == null) {
			v = new viewholder();
			convertView = View.inflate(context, R.layout.homepage_list_item,
					null);
			v.title = (TextView) convertView.findViewById(R.id.devicename);
			v.state = (TextView) convertView.findViewById(R.id.devicestate);
			v.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(v);
		} else {
			v = (viewholder) convertView.getTag();
		}

		BindDeviceBaseBean.BindDeviceBean deviceBean = list.get(position);
		String device_type = deviceBean.getDevice_type();
		// Type "1" and "2" get a prefixed name and a matching icon. Any other type shows the bare
		// name and leaves the icon background as it was on this view.
		switch (device_type) {
		case "1":
			v.title.setText("鼠标- " + deviceBean.getDevice_name());
			v.img.setBackgroundResource(R.drawable.equip_mouse);
			break;
		case "2":
			v.title.setText("键盘- " + deviceBean.getDevice_name());
			v.img.setBackgroundResource(R.drawable.equip_keyboard);
			break;
		default:
			v.title.setText(deviceBean.getDevice_name());
			break;
		}

		// The "conn" record is read again on every bind, so each visible row costs one database
		// lookup.
		BindDeviceBaseBean.BindDeviceBean infoBean = finalDb.findById("conn", BindDeviceBaseBean.BindDeviceBean.class);
		if (deviceBean != null) {
			// The bean's own state: "0" shows not connected, any other value shows connected.
			if (deviceBean.getDevice_state().equals("0")) {
				v.state.setText("未连接");
			} else {
				v.state.setText("已连接");
			}
		}
		// When a "conn" record exists it decides the text. A row shows connected only if the
		// record's state is "1" and its device code equals this row's. Every other row shows not
		// connected, whatever its own state.
		if (infoBean != null) {
			if (infoBean.getDevice_state().equals("1")
					&& infoBean.getDevice_code().equals(deviceBean.getDevice_code())) {
				v.state.setText("已连接");
			} else {
				v.state.setText("未连接");
			}
		}
		
		
		

		return convertView;
	}

	class viewholder {
		private TextView title;
		private TextView state;
		private ImageView img;
	}

}
