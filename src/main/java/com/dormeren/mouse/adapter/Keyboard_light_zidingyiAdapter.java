/*
 * Shows a list of RoundView colour swatches built from int[] entries holding red, green and blue
 * at indexes 0 to 2. setItemCheck marks one row with change() while every other row gets
 * nochange(). setItemCheckColor stores a colour that replaces the listed one at a single position
 * until it is set again.
 */
package com.dormeren.mouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dormeren.mouse.R;
import com.dormeren.mouse.myview.RoundView;

import java.util.List;

public class Keyboard_light_zidingyiAdapter extends BaseAdapter {
	private List<int[]> list;
	private Context context;
	private int checkPosition = -1;
	/**
	 * Position whose colour is replaced by rgb; -1 means none.
	 */
	private int changePosition = -1;
	/**
	 * Replacement colour read only for changePosition, with the same three-index layout as the
	 * list entries.
	 */
	private int[] rgb = null;

	public Keyboard_light_zidingyiAdapter(List<int[]> list2, Context context2) {

		list = list2;
		context = context2;

	}

	public void setItemCheck(int position) {
		checkPosition = position;
	}

	public void setItemCheckColor(int position, int[] getRGB) {
		changePosition = position;
		rgb = getRGB;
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
		if (convertView == null) {
			c = new CustomViewHolder();
			convertView = View.inflate(context,
					R.layout.keyboard_light_zidingyi_item, null);
			c.xuanze = (RoundView) convertView.findViewById(R.id.roundview);
			convertView.setTag(c);
		} else {
			c = (CustomViewHolder) convertView.getTag();
		}
		int[] is = list.get(position);

		System.out.println(position + "");
		// The listed colour is applied first and the replacement after it, so the replacement
		// wins; for example, entry {255,0,0} with replacement {0,0,255} shows blue.
		c.xuanze.changeColor(is[0], is[1], is[2]);
		// Calling nochange on every unmatched row clears a state left on a recycled view.
		if (checkPosition == position) {
			c.xuanze.change();
		} else {
			c.xuanze.nochange();
		}
		if(changePosition==position){
			c.xuanze.changeColor(rgb[0], rgb[1], rgb[2]);
		}
		return convertView;
	}

	private static class CustomViewHolder {
		private RoundView xuanze;
	}
}
