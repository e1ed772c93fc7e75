/*
 * Adapts a list of events into rows that show a title, an image loaded through ImageLoader and a
 * start–end date range taken from timestamps in seconds. Tapping a row asks the server for that
 * event's details, using the app's openId and the activity id. Only a 200 response whose parsed
 * bean reports success opens Events_Info_Activity, which receives the event, the adapter's type as
 * a string and the activity id.
 */
package com.dormeren.mouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormeren.mouse.Events_Info_Activity;
import com.dormeren.mouse.R;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.AllEventsBaseBean;
import com.dormeren.mouse.bean.EventsDetailsBaseBean;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.ImageLoaderUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Events_news_BaseAdapter extends BaseAdapter {
	private Context context;
	private List<AllEventsBaseBean.Events> list;
	/**
	 * The type is not used for display; it is only passed on to the detail screen as a string
	 * extra.
	 */
	private int type;

	public Events_news_BaseAdapter(Context context, List<AllEventsBaseBean.Events> list, int type) {
		super();
		this.context = context;
		this.list = list;
		this.type = type;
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewholder v = null;
		// A recycled row reuses the holder stored in its tag, so each layout is inflated only
		// once.
		if(convertView == null){
			v = new viewholder();
			convertView = View.inflate(context, R.layout.events_news_list_item, null);
			v.title = (TextView) convertView.findViewById(R.id.events_news_list_title);
			v.img = (ImageView) convertView.findViewById(R.id.events_news_list_img);
			v.time = (TextView) convertView.findViewById(R.id.events_news_list_time);
			convertView.setTag(v);
		}else{
			v = (viewholder) convertView.getTag();
		}
		final AllEventsBaseBean.Events events = list.get(position);
		v.title.setText(events.getTitle());
		ImageLoader.getInstance().displayImage(events.getActivity_image(), v.img, ImageLoaderUtil.initImageLoaderOptions());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		// 1000L forces long arithmetic: 1,500,000,000 seconds becomes 1,500,000,000,000 ms without
		// int overflow.
		String date_start = dateFormat.format(new Date(events.getStart_time() * 1000L));
		String date_end = dateFormat.format(new Date(events.getEnd_time() * 1000L));
		v.time.setText(date_start+" - "+date_end);
		
		// The listener is set again on each bind, so a recycled row always opens the event it
		// currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RequestParams params = new RequestParams();
				params.put("openId", MyApplication.getInstance().openId);
				params.put("activityId",events.getActivity_id());
				HttpInvoke.Activity.GetActivityDetail(params, new HttpCallback() {
					@Override
					public void onResponse(int code, String json) {
						// A non-200 code, a parse failure or an unsuccessful result leaves the tap
						// with no visible effect.
						if(code == 200){
							final EventsDetailsBaseBean baseBean = ParseJson.fromJson(json, EventsDetailsBaseBean.class);
							if(baseBean != null && baseBean.isSuccess()){
								Intent intent = new Intent(context,Events_Info_Activity.class);
								intent.putExtra("event", baseBean.getActivity());
								intent.putExtra("type", new StringBuilder(String.valueOf(type)).toString());
								intent.putExtra("activityid", events.getActivity_id());
								// This prints the detail's is_alarm value to standard output.
								System.out.println(new StringBuilder(String.valueOf(baseBean.getActivity().getIs_alarm())).toString());
								context.startActivity(intent);
							}
						}
					}
				});
			}
		});
		return convertView;
	}
	class viewholder{
		ImageView img;
		TextView title,time;
	}
}
