/*
 * Shows a user's training history, fetched page by page from the server, for a game type picked on
 * a three-button radio group and a device spec switched by tapping the version label. data fetches
 * the first page and posts message 101, and the handler then calls initlist to build the adapter
 * or show the empty view. addlist fetches the next page when scrolling stops at the bottom and
 * appends it to the same list. list, page, index and the version label's text are shared by both
 * loaders: the label decides mouseSpec. Changing the tab or the spec empties the list, resets page
 * to 0 and reloads.
 */
package com.dormeren.mouse;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.adapter.History_BaseAdapter;
import com.dormeren.mouse.base.BaseBlueToothActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.AllHistoryBaseBean;
import com.dormeren.mouse.bean.HistoryBaseBean;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseBlueToothActivity implements RadioGroup.OnCheckedChangeListener{
    /**
     * userId is sent only when present; a non-null user lets the app's Hardware_version choose the
     * starting label, otherwise it is TSG600.
     */
    String user,userId;
    LinearLayout no_list;
	List< HistoryBaseBean> list;
	RadioGroup group;
	RadioButton g_b;
	/**
	 * Page number sent with every request: 0 for the first load, raised by one for each load-more.
	 */
	int page=0;
	RelativeLayout bj;
	LinearLayout back,xintiao;
	ImageView baibu;
	ListView listview;
	History_BaseAdapter adapter;
	// the tab shown, whose game type is index + 1: the screen opens on game type 2
	int index = 1;
	AllHistoryBaseBean fromJson;
	TextView xian,version;
	/**
	 * One third of the screen width, used both as the underline's width and as the step for its x
	 * position per tab.
	 */
	int tabWidth;
	@Override
	public void onClick(View v) {
		
	}

	
	@Override
	public void onBlueToothStateChanged(boolean isUsable) {
	}
	
	@Override
	public void setView() {
		setContentView(R.layout.activity_history);
		userId=getIntent().getStringExtra("userId");
		user=getIntent().getStringExtra("user");
	}
	@Override
	public void startInvoke() {
		back = (LinearLayout) findViewById(R.id.back);
		group = (RadioGroup) findViewById(R.id.group);
		g_b = (RadioButton) findViewById(R.id.rss_group_b1);
		listview = (ListView) findViewById(R.id.history_list);
		xintiao=(LinearLayout) findViewById(R.id.xintiao);
		xian=(TextView) findViewById(R.id.find_group_xian);
		version=(TextView) findViewById(R.id.version);
		no_list = (LinearLayout) findViewById(R.id.no_list);
		list=new ArrayList<HistoryBaseBean>();
		if (user!=null) {
			// An empty or TSG600 hardware version shows TSG600; TSG300 shows TSG300 and hides
			// xintiao; any other value leaves the label's text as the layout sets it.
			if (MyApplication.getInstance().Hardware_version.equals("")) {
				version.setText("TSG600");
			}else if (MyApplication.getInstance().Hardware_version.equals("TSG600")) {
					version.setText("TSG600");
			} else if (MyApplication.getInstance().Hardware_version.equals("TSG300")) {
				version.setText("TSG300");
				xintiao.setVisibility(View.GONE);
			}
		}else {
			version.setText("TSG600");
		}
		jisuan();
		data(2);
		version.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// The two branches differ only in the new label and xintiao's visibility; both
				// empty the list, move the underline to the second tab, and reload page 0 of game
				// type 2.
				if (version.getText().toString().equals("TSG300")) {
					version.setText("TSG600");
					xintiao.setVisibility(View.VISIBLE);
					xian.setX(tabWidth*1);
					// removeAll with the list itself empties it; the adapter is told at once so
					// old rows do not stay on screen while the reload runs.
					list.removeAll(list);
					if (adapter!=null) {
						adapter.notifyDataSetChanged();					
					}
					g_b.setChecked(true);
					page=0;
					
					index=1;
					
					data(2);
				}else {
					version.setText("TSG300");
					xintiao.setVisibility(View.GONE);
					xian.setX(tabWidth*1);
					list.removeAll(list);
					if (adapter!=null) {
						adapter.notifyDataSetChanged();					
					}
					g_b.setChecked(true);
					page=0;
					index=1;
					data(2);
				}
				}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});	
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
				switch (state) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// Load-more fires only when scrolling stops with the last row visible; page is
					// raised before the request, and the game type is index + 1 to match the
					// current tab.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						// 展示加载更多
						page++;
						addlist(index+1);
						adapter.notifyDataSetChanged();
						listview.setSelection(130);
					}
					break;
				}
				
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
	}
	/**
	 * A new adapter is made on each call, with the current version label, so it sees the spec of
	 * the data just loaded; an empty list shows no_list instead of the list.
	 */
	private void initlist() {
		if (list.size()>0) {
		adapter=new History_BaseAdapter(getApplicationContext(), list,version.getText().toString());
		listview.setAdapter(adapter);
		no_list.setVisibility(View.GONE);
		listview.setVisibility(View.VISIBLE);
		} else {
		no_list.setVisibility(View.VISIBLE);
		listview.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Builds the same request as data, but appends to the list and notifies the existing adapter
	 * directly instead of rebuilding it through the handler.
	 */
	public void addlist(int b) {
		RequestParams params = new RequestParams();
		params.put("openId",MyApplication.getInstance().openId);
		if (userId!=null) {
		params.put("userId",userId);	
		}
		// mouseSpec is 300 or 600 from the label; any other label text sends no mouseSpec.
		if(version.getText().toString().equals("TSG300")){
			params.put("mouseSpec",300);
		}else if(version.getText().toString().equals("TSG600")){
			params.put("mouseSpec",600);
		}
		params.put("gameType",b);
		params.put("page",page);
		HttpInvoke.Count.countHistory(params, new HttpCallback() {
			@Override
			public void onResponse(int statusCode, String content) {
				if (statusCode == 200) {
					// Non-200 responses and bodies that do not parse are dropped without a
					// message.
					fromJson = ParseJson.fromJson(content, AllHistoryBaseBean.class);
					if (fromJson == null) {
						return;
					}
					if (fromJson.isSuccess()) {
						if (fromJson.getTraining_list() != null) {
							list.addAll(fromJson.getTraining_list());
						}
						adapter.notifyDataSetChanged();
					}else{
						msgError(fromJson);
					}
				}
			}
		});
	}
	
	@SuppressLint("NewApi")
	private void jisuan() {
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: a 1080 px wide screen gives tabWidth 360, a 360×3 underline, and x = 360, under
		// the second tab, matching index 1.
		tabWidth=dm.widthPixels/3;
		LinearLayout.LayoutParams	layoutParams=new LinearLayout.LayoutParams(tabWidth, 3);
		xian.setLayoutParams(layoutParams);
		xian.setX(tabWidth*1);
		group.setOnCheckedChangeListener(this);
	}
	@SuppressLint("NewApi")
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		System.out.println("jinlaiel");
		// Finds the position of the checked button; the third child (i = 2) moves the underline to
		// 720 on a 1080 px screen, sets index 2 and loads game type 3.
		for (int i=0;i<group.getChildCount();i++) {
			if (group.getChildAt(i).getId()==checkedId) {
				xian.setX(tabWidth*i);
				list.removeAll(list);
				if (adapter!=null) {
					adapter.notifyDataSetChanged();
				}
				page=0;
				index=i;
				data(i+1);
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending 101 message so initlist does not run after the activity is destroyed.
		handler.removeMessages(101);
		
	}
	/**
	 * Message 101, posted by data's callback, builds the list view here, so it runs on the thread
	 * that created this activity.
	 */
	Handler handler=new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 101:
				initlist();
				break;
			}
		}
	};
	private void data(int b) {
		RequestParams params = new RequestParams();
		params.put("openId",MyApplication.getInstance().openId);
		if (userId!=null) {
		params.put("userId",userId);	
		}
		if(version.getText().toString().equals("TSG300")){
			params.put("mouseSpec",300);
		}else if(version.getText().toString().equals("TSG600")){
			params.put("mouseSpec",600);
		}
		params.put("gameType",b);
		params.put("page",page);
		HttpInvoke.Count.countHistory(params, new HttpCallback() {
			@Override
			public void onResponse(int statusCode, String content) {
				if (statusCode == 200) {
						 fromJson = ParseJson.fromJson(content, AllHistoryBaseBean.class);
						if (fromJson == null) {
							return;
						}
						if (fromJson.isSuccess()) {
							if (fromJson.getTraining_list() != null) {
								list.addAll(fromJson.getTraining_list());
							}
							// The view is built through the handler only on success; when the
							// server reports failure, msgError shows the message and the previous
							// view stays.
							handler.sendEmptyMessage(101);
						}else{
							msgError(fromJson);
						}
				} 
			}
		});
	}
	@SuppressLint("NewApi")
	private void typebj_translate(float x,float b) {
		ValueAnimator	anim=ValueAnimator.ofFloat(x, b);
		anim.setDuration(250);
		anim.setTarget(baibu);
		anim.start();
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				baibu.setX(((Float)animation.getAnimatedValue()).floatValue());
			}
		});
	}
}
