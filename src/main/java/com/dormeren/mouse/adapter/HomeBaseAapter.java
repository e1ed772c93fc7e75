/*
 * Fills a grid of circle views with titles from a list of strings, and makes each cell open a
 * screen chosen by its title. getView reuses recycled cells through a holder kept in the view's
 * tag, so inflating and looking up views happen once per cell view. On every call it then binds
 * the text and a new click listener again.
 */
package com.dormeren.mouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dormeren.mouse.DpiActivity;
import com.dormeren.mouse.LightActivity;
import com.dormeren.mouse.R;
import com.dormeren.mouse.TestActivity;
import com.dormeren.mouse.myview.MyCircleView;

import java.util.List;

//主页gridview分页
public class HomeBaseAapter extends BaseAdapter {

	/**
	 * Titles in display order; getCount, getItem and getView read this list directly, so it must
	 * be non-null when the grid first asks for its size.
	 */
	List<String> list;
	Context context;

	public HomeBaseAapter(List<String> list, Context context2) {
		this.list = list;
		context = context2;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewholder v = null;
		// A null convertView means there is no recycled cell, so one is inflated and its holder is
		// stored as the tag; otherwise the holder saved at that earlier inflate is reused.
		if (convertView == null) {
			v = new viewholder();
			convertView = View.inflate(context, R.layout.gridview_item, null);
			v.text = (MyCircleView) convertView.findViewById(R.id.myTextView);
			convertView.setTag(v);
		} else {
			v = (viewholder) convertView.getTag();
		}

		final String title = list.get(position);
		v.text.setText(title);

		// The listener is replaced on every bind because a recycled cell may now show a different
		// title; it captures this call's title, not the cell.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only these three exact titles start an activity; any other title makes the click
				// do nothing.
				switch (title) {
				case "战斗评估":
					context.startActivity(new Intent(context,
							TestActivity.class));
					break;
				case "灯光系统":
					context.startActivity(new Intent(
							context, LightActivity.class));
					break;
				case "移动速度":
					context.startActivity(new Intent(context,
							DpiActivity.class));
					break;
				default:
					break;
				}

			}
		});

		return convertView;
	}

	class viewholder {
		private MyCircleView text;
	}

}
