/*
 * Fetches the key-remapping projects over HTTP when the view is created and lists them.
 * onCreateView inflates the layout, keeps the host activity and ListView, then calls getlist.
 * getlist's callback parses the JSON and, on success, installs a ListAdapter. Each row shows the
 * project name with a fixed description and image. Tapping a row opens
 * Keyboard_change_keypeizhiActivity with that project's name and content as extras.
 */
package com.dormeren.mouse.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormeren.mouse.Keyboard_GaijianActivity;
import com.dormeren.mouse.Keyboard_change_keypeizhiActivity;
import com.dormeren.mouse.R;
import com.dormeren.mouse.base.BaseBlueToothFragment;
import com.dormeren.mouse.bean.AllResconstructprojectBaseBean;
import com.dormeren.mouse.bean.AllResconstructprojectBaseBean.Resconstructproject;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;

import java.util.List;

/**
 * 自定义键盘改键配置
 */
public class board_gaijianpeizhi_fragment extends BaseBlueToothFragment {

	View view;
	ListView listview;
	Keyboard_GaijianActivity activity;

	@Override
	public void onBlueToothStateChanged(boolean state) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.board_gaijian_fragment,
				null);
		// The cast requires the host to be a Keyboard_GaijianActivity; the reference is kept as
		// the context for the failure toast in getlist.
		activity = (Keyboard_GaijianActivity) getActivity();
		listview = (ListView) view.findViewById(R.id.listview);
		// The request runs on every view creation, so a recreated view fetches again and replaces
		// the adapter.
		getlist();
		return view;
	}

	public void getlist() {
		HttpInvoke.keyboard
				.FindAllResconstructproject(new HttpCallback() {
					@Override
					public void onResponse(int status, String data) {
						// Only status 200 is parsed; any other status shows a long toast with the
						// code appended, e.g. "失败500". A 200 reply whose bean is not successful
						// leaves the list as it was and shows no message.
						if (status == 200) {
							AllResconstructprojectBaseBean baseBean = ParseJson
									.fromJson(
											data,
											AllResconstructprojectBaseBean.class);
							if (baseBean.isSuccess()) {
								List<Resconstructproject> list = baseBean
										.getProject();
								ListAdapter adapter = new ListAdapter(list);
								listview.setAdapter(adapter);
							}
						} else {
							Toast.makeText(activity, "失败" + status, Toast.LENGTH_LONG).show();
						}
					}
				});

	}

	private static class CustomViewHolder {
		TextView title, title_info;
		ImageView title_img;
	}

	private class ListAdapter extends BaseAdapter {
		private List<Resconstructproject> list;

		public ListAdapter(List<Resconstructproject> list) {
			this.list = list;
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
			// Every row reports id 0; the click handler uses the captured project rather than an
			// id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CustomViewHolder holder;
			// A row is inflated only when no recycled view is offered; the holder kept in the tag
			// spares findViewById on reuse.
			if (convertView == null) {
				holder = new CustomViewHolder();
				convertView = View.inflate(getActivity(),
						R.layout.board_gaijianpeizhi_fragment_item, null);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.title_img = (ImageView) convertView
						.findViewById(R.id.title_img);
				holder.title_info = (TextView) convertView
						.findViewById(R.id.title_info);
				convertView.setTag(holder);
			} else {
				holder = (CustomViewHolder) convertView.getTag();
			}
			final Resconstructproject project = list.get(position);
			holder.title.setText(project.getProject_name());
			holder.title_info.setText("宏文本设备描述");
			holder.title_img
					.setBackgroundResource(R.drawable.keyboard_gaijian_yang);
			// A fresh listener is set on every bind, so a recycled row opens the project at its
			// current position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							Keyboard_change_keypeizhiActivity.class);
					intent.putExtra("name", project.getProject_name());
					intent.putExtra("content", project.getProject_content());
					startActivity(intent);
				}
			});
			return convertView;
		}
	}
}
