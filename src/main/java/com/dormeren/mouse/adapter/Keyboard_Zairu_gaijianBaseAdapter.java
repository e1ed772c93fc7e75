/*
 * Lists reconstruction projects by project name, each with a selection mark. The mark shows only
 * on the row whose index equals checkPosition, set through setItemCheck. It uses the same item
 * layout and holder pattern as the other keyboard choice lists here, and the only difference is
 * that the text comes from getProject_name.
 */
package com.dormeren.mouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormeren.mouse.R;
import com.dormeren.mouse.bean.AllResconstructprojectBaseBean;

import java.util.List;

public class Keyboard_Zairu_gaijianBaseAdapter extends BaseAdapter {
	private int i;
	private Context context;
	private List<AllResconstructprojectBaseBean.Resconstructproject> list;
	/**
	 * -1 leaves every row unchecked; any index outside 0 to getCount()-1 has the same effect.
	 */
	private int checkPosition = -1;

	public Keyboard_Zairu_gaijianBaseAdapter(Context context,
			List<AllResconstructprojectBaseBean.Resconstructproject> list2) {
		this.context = context;
		list = list2;
	}

	/**
	 * The new index takes effect at the next getView, so the caller needs to get the rows bound
	 * again.
	 */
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
			convertView = View.inflate(context,
					R.layout.keyboard_zairu_item_list, null);
			v.title = (TextView) convertView.findViewById(R.id.text);
			v.titlecheck = (ImageView) convertView.findViewById(R.id.xuanze);
			convertView.setTag(v);
		} else {
			v = (viewholder) convertView.getTag();
		}

		AllResconstructprojectBaseBean.Resconstructproject light = list.get(position);
		// The local name light is kept, but the item here is a project and its project name is
		// shown.
		v.title.setText(light.getProject_name());
		// Both branches run on each bind because recycled views may carry the other background;
		// for example, moving the check from 0 to 3 clears row 0 when it is next bound.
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
