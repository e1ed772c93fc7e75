/*
 * Lists message summaries with sender, title, date and an unread marker, and opens a detail screen
 * when a row is tapped. The tap doesn't show the row's own data. It sends the global openId and
 * the message id to GetMessageDetail and parses the JSON reply into MessageDetailBaseBean. Only on
 * code 200 with a successful body does it start News_InfoActivity, with that detail as the
 * "Message" extra. Rows reuse a holder kept in the view's tag. The listener is set again on every
 * getView, so it captures the bean at the current position.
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
import com.dormeren.mouse.News_InfoActivity;
import com.dormeren.mouse.R;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.AllMessageBaseBean;
import com.dormeren.mouse.bean.MessageDetailBaseBean;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class News_baseAdapter extends BaseAdapter {
	private Context context;
	private List<AllMessageBaseBean.MessageBasebean> list;

	public News_baseAdapter(Context context2, List<AllMessageBaseBean.MessageBasebean> list2) {
		context = context2;
		list = list2;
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
			convertView = View.inflate(context, R.layout.news_list_view_item,
					null);
			v.title = (TextView) convertView.findViewById(R.id.news_item_title);
			v.time = (TextView) convertView.findViewById(R.id.news_item_time);
			v.info = (TextView) convertView.findViewById(R.id.news_item_info);
			v.username = (TextView) convertView
					.findViewById(R.id.news_item_username);
			v.isread = (ImageView) convertView
					.findViewById(R.id.news_item_isread);
			convertView.setTag(v);
		} else {
			v = (viewholder) convertView.getTag();
		}

		// Final so the click listener below can capture it; each bind captures the bean for this
		// position.
		final AllMessageBaseBean.MessageBasebean messageBasebean = list.get(position);
		v.username.setText(messageBasebean.getSend_username());
		v.title.setText(messageBasebean.getTitle());
		// A new formatter each bind. It uses the device's default locale and time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// getCreated_time is treated as seconds and scaled to milliseconds. The 1000L literal
		// makes the multiplication run in long, so large second counts can't overflow int.
		String da = format.format(new Date(messageBasebean.getCreated_time() * 1000L));
		v.time.setText(da);

		// Only "1" counts as read and hides the marker; any other value shows it.
		if (messageBasebean.getIs_read().equals("1")) {
			v.isread.setVisibility(View.GONE);
		} else {
			v.isread.setVisibility(View.VISIBLE);
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The request carries the current openId held by MyApplication and this row's
				// message id.
				RequestParams params = new RequestParams();
				params.put("openId", MyApplication.getInstance().openId);
				params.put("messageId", messageBasebean.getMessage_id());
				HttpInvoke.User.GetMessageDetail(params, new HttpCallback() {
					@Override
					public void onResponse(int code, String json) {

						// Other codes, and bodies that fail to parse or report no success, do
						// nothing, so the tap has no visible effect.
						switch (code) {
						case 200:
							MessageDetailBaseBean baseBean = ParseJson.fromJson(json,
									MessageDetailBaseBean.class);
							if (baseBean != null && baseBean.isSuccess()) {
								MessageDetailBaseBean.MessageDetailInfo message = baseBean.getMessage();
								Intent intent = new Intent(context,
										News_InfoActivity.class);
								intent.putExtra("Message", message);
								// NEW_TASK lets startActivity work even when context is not an
								// Activity, such as an application context.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							}
							break;
						default:
							break;
						}
					}
				});
			}
		});
		return convertView;
	}

	class viewholder {
		private TextView time;
		private TextView info;
		private TextView username;
		private TextView title;
		private ImageView isread;
	}

}
