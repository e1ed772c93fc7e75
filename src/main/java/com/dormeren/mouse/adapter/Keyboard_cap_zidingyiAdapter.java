/*
 * Binds a grid of key-cap labels and colours each one white or red from a parallel flag list. It
 * plays a scale animation on the row set by setItemCheck. Both lists are read at the same index,
 * so list_zhu_check must be at least as long as list. When the animation ends, checkPosition goes
 * back to -1, so later binds of that row don't play it again.
 */
package com.dormeren.mouse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormeren.mouse.R;

import java.util.List;

public class Keyboard_cap_zidingyiAdapter extends BaseAdapter {
	private List<String> list;
	/**
	 * One flag per label at the same index as list: "0" gives white text, and any other value
	 * gives red.
	 */
	private List<String> list_zhu_check;
	private Context context;
	/**
	 * Row to animate once; -1 means none.
	 */
	private int checkPosition = -1;

	public Keyboard_cap_zidingyiAdapter(List<String> list2,
			List<String> list_zhu_check2, Context context2) {

		list = list2;
		list_zhu_check = list_zhu_check2;
		context = context2;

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
		CustomViewHolder c = null;
		if (convertView == null) {
			c = new CustomViewHolder();
			convertView = View.inflate(context,
					R.layout.keyboard_cap_zidingyi_item, null);
			c.xuanze = (TextView) convertView.findViewById(R.id.Textview);
			convertView.setTag(c);
		} else {
			c = (CustomViewHolder) convertView.getTag();
		}
		String is = list.get(position);
		String color = list_zhu_check.get(position);
		// Loaded on every bind, though only the checked row starts it.
		Animation localAnimation = AnimationUtils.loadAnimation(context
				.getApplicationContext(), R.anim.my_scale);

		if (checkPosition == position) {
			c.xuanze.startAnimation(localAnimation);
			// Resetting checkPosition in onAnimationEnd makes the pulse happen once. When that row
			// is bound again it no longer matches and is skipped.
			localAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					checkPosition = -1;
				}
			});

		}

		c.xuanze.setText(is);
		// The colour is set on every bind, so a recycled view never keeps the previous label's
		// colour; for example, flag "1" shows red, flag "0" white.
		if (color.equals("0")) {
			c.xuanze.setTextColor(Color.rgb(255, 255, 255));
		} else {
			c.xuanze.setTextColor(Color.rgb(255, 0, 0));
		}
		return convertView;
	}

	private static class CustomViewHolder {
		private TextView xuanze;
	}
}
