/*
 * Shows a list of named light entries with a selection mark, drawing only the row whose index
 * equals checkPosition as checked. The caller picks that index with setItemCheck. Because the
 * field is read only inside getView, the change appears only after the list binds its rows again,
 * for example through notifyDataSetChanged.
 */
package com.dormeren.mouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormeren.mouse.R;
import com.dormeren.mouse.bean.AllmosphereLights;

import java.util.List;

public class Keyboard_ZairuBaseAdapter extends BaseAdapter {
	private int i;
	private Context context;
	private List<AllmosphereLights.mosphereLight> list;
	/**
	 * -1 matches no position, so no row is checked until setItemCheck is called.
	 */
	private int checkPosition = -1;

	public Keyboard_ZairuBaseAdapter(Context context,
			List<AllmosphereLights.mosphereLight> list2) {
		this.context = context;
		list = list2;
	}

	public void setItemCheck(int position) {
		checkPosition = position;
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
			// Inflated only when no recycled view is offered; the holder in the tag saves the two
			// lookups on reuse.
			convertView = View.inflate(context,
					R.layout.keyboard_zairu_item_list, null);
			v.title = (TextView) convertView.findViewById(R.id.text);
			v.titlecheck = (ImageView) convertView.findViewById(R.id.xuanze);
			convertView.setTag(v);
		} else {
			v = (viewholder) convertView.getTag();
		}

		AllmosphereLights.mosphereLight light = list.get(position);
		v.title.setText(light.getCustom_name());
		// Both branches set a background, so a recycled row never keeps the checked mark of the
		// item it showed before.
		if (checkPosition == position) {
			v.titlecheck
					.setBackgroundResource(R.drawable.keyboard_xuanze_checked);
		} else {
			v.titlecheck
					.setBackgroundResource(R.drawable.keyboard_xuanze_normal);
		}

		return convertView;
	}

	class viewholder {
		private ImageView titlecheck;
		private TextView title;

	}

}
