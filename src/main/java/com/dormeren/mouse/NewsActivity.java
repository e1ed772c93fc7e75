/*
 * Lists the user's messages fetched from the server, or shows an empty-state view when none come
 * back. setView supplies the layout, and initWidget wires the back button and starts the single
 * request; startInvoke does nothing.
 */
package com.dormeren.mouse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dormeren.mouse.adapter.News_baseAdapter;
import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.bean.AllMessageBaseBean;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;

public class NewsActivity extends BaseActivity {

	LinearLayout back, no_list;
	ListView listview;
	News_baseAdapter adapter;

	@Override
	public void setView() {
		setContentView(R.layout.activity_news);
	}

	@Override
	public void initWidget() {
		back = (LinearLayout) findViewById(R.id.back);
		listview = (ListView) findViewById(R.id.listview);
		no_list = (LinearLayout) findViewById(R.id.no_listview);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		initlist();

	}

	/**
	 * The request takes no parameters; a successful reply builds a new adapter over the returned
	 * list and sets it on the list view.
	 */
	private void initlist() {
		HttpInvoke.User.GetMessageList(new HttpCallback() {
			@Override
			public void onResponse(int code, String result) {
				// Any non-200 response leaves both views unchanged; a body that fails to parse shows
				// the empty view.
				if (code == 200) {
					AllMessageBaseBean bean = ParseJson.fromJson(result, AllMessageBaseBean.class);
					// A parsed reply with a null message list is treated like an unparsable one,
					// while an empty but non-null list still shows the list view.
					if (bean != null && bean.getMessages() != null) {
						listview.setVisibility(View.VISIBLE);
						no_list.setVisibility(View.GONE);
						adapter = new News_baseAdapter(getApplicationContext(), bean.getMessages());
						listview.setAdapter(adapter);
					} else {
						listview.setVisibility(View.GONE);
						no_list.setVisibility(View.VISIBLE);
					}

				}
			}
		});
	}

	@Override
	public void startInvoke() {
	}
}
