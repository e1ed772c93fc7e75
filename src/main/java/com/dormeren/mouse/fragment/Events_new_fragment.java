package com.dormeren.mouse.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.R;
import com.dormeren.mouse.adapter.Events_news_BaseAdapter;
import com.dormeren.mouse.base.BaseBlueToothFragment;
import com.dormeren.mouse.bean.AllEventsBaseBean;
import com.dormeren.mouse.myview.MyListView_refesh;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists activities of type 1, fetched when the view is created and again on a pull to refresh.
 */
public class Events_new_fragment extends BaseBlueToothFragment {
	View view;
	/** 最新事件的type */
	int type = 1;
	/** 最新活动列表 */
	MyListView_refesh listview;
	/** 适配器 */
	Events_news_BaseAdapter adapter;
	/** 最新活动数据 */
	List<AllEventsBaseBean.Events> list;
	/** 没有更多活动 **/
	private LinearLayout no_list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.events_new_fragment, null);
		initview();
		initadapter();
		return view;
	}

	private void initadapter() {
		// 下拉刷新监听
		listview.setonRefreshListener(new MyListView_refesh.OnRefreshListener() {
			@Override
			public void onRefresh() {
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						try {
							// 1.5 s delay, then the list is loaded again from the main thread.
							Thread.sleep(1500);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						handleList();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						// Called even with no adapter, so the refresh header is released when no
						// load has succeeded yet.
						listview.onRefreshComplete();
					}
				}.execute();
			}
		});
	}

	private void initview() {
		listview = (MyListView_refesh) view.findViewById(R.id.listview);
		no_list = ((LinearLayout) view.findViewById(R.id.no_list));
		// 查询最新事件
		list = new ArrayList<AllEventsBaseBean.Events>();
		handleList();
	}

	/** Loads the tab's list from activity/GetActivityList; a pull to refresh loads it again. */
	private void handleList() {
		RequestParams params = new RequestParams();
		params.put("type", type);
		HttpInvoke.Activity.GetActivityList(params, new HttpCallback() {
			@Override
			public void onResponse(int code, String json) {
				if (code == 200) {
					AllEventsBaseBean baseBean = ParseJson.fromJson(json, AllEventsBaseBean.class);
					if (baseBean != null && baseBean.isSuccess()) {
						// A null activity list shows the empty view. Otherwise the list is
						// replaced and the adapter is recreated on the same list.
						if (baseBean.getActivitys() != null) {
							list.clear();
							List<AllEventsBaseBean.Events> list2 = baseBean.getActivitys();
							list.addAll(list2);
							adapter = new Events_news_BaseAdapter(getActivity(), list, type);
							listview.setAdapter(adapter);
							no_list.setVisibility(View.GONE);
						} else {
							no_list.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
	}

	@Override
	public void onBlueToothStateChanged(boolean isUsable) {
	}
}
