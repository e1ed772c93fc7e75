/*
 * Shows one event, passed as the serialized "event" extra, with its title, image, date range and
 * text, and a footer chosen by the "type" extra. Type 1 shows a reminder checkbox whose check
 * sends SetActivityAlarm with openId and the "activityid" extra. Type 2 shows a join button that
 * opens the event URL in Events_Url_Activity, and type 3 shows an ended label.
 */
package com.dormeren.mouse;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.BaseBean;
import com.dormeren.mouse.bean.EventsDetailsBaseBean;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.ImageLoaderUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Events_Info_Activity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	LinearLayout back;
	ImageView img;
	TextView title, details, over, time;
	CheckBox check;
	EventsDetailsBaseBean.EventsDetails event;
	LinearLayout foot;
	int type;
	String activityid;

	@Override
	public void setView() {
		setContentView(R.layout.activity_events__info_);
	}

	@Override
	public void initWidget() {
		details = (TextView) findViewById(R.id.events_news_info_details);
		img = (ImageView) findViewById(R.id.events_news_info_img);
		time = (TextView) findViewById(R.id.events_news_info_time);
		title = (TextView) findViewById(R.id.events_news_info_title);
		back = (LinearLayout) findViewById(R.id.back);
		check = (CheckBox) findViewById(R.id.events_info_checkbox);
		over = (TextView) findViewById(R.id.events_info_over);
		foot = (LinearLayout) findViewById(R.id.foot);
		event = (EventsDetailsBaseBean.EventsDetails) getIntent().getSerializableExtra("event");
		// The type arrives as a string extra and is parsed here; values other than 1, 2 and 3
		// leave the footer as laid out.
		type = Integer.parseInt(getIntent().getStringExtra("type"));
		activityid = (String) getIntent().getStringExtra("activityid");
		switch (type) {
		case 1:
			check.setVisibility(View.VISIBLE);
			over.setVisibility(View.GONE);
			// An event that already has a reminder shows checked, grey and locked. The
			// checked-change listener is only added at the end of this method, so this setChecked
			// sends no request.
			if (event.getIs_alarm().equals("1")) {
				foot.setBackgroundColor(Color.parseColor("#898989"));
				check.setChecked(true);
				check.setClickable(false);
			} else {
				check.setChecked(false);
				foot.setBackgroundColor(Color.parseColor("#C30813"));
			}

			break;

		case 2:
			check.setVisibility(View.GONE);
			over.setVisibility(View.VISIBLE);
			over.setText("立即参与");
			over.setClickable(true);
			over.setOnClickListener(this);
			foot.setBackgroundColor(Color.parseColor("#C30813"));
			break;
		case 3:
			check.setVisibility(View.GONE);
			over.setVisibility(View.VISIBLE);
			over.setText("已结束");
			over.setClickable(false);
			foot.setBackgroundColor(Color.parseColor("#898989"));
			break;
		}

		title.setText(event.getTitle());

		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(event.getActivity_image(), img,
				ImageLoaderUtil.initImageLoaderOptions());
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		// Event times are in seconds; multiplying by 1000L gives milliseconds as a long, e.g.
		// 86400 becomes 86,400,000, one day after the epoch. Formatting uses the default time
		// zone.
		String date_start = format.format(new Date(event.getStart_time() * 1000L));
		String date_end = format.format(new Date(event.getEnd_time() * 1000L));
		time.setText(date_start + " - " + date_end);
		details.setText(event.getMessage());
		back.setOnClickListener(this);
		check.setOnCheckedChangeListener(this);
	}

	@Override
	public void startInvoke() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.events_info_over:
			Intent intent = new Intent(getApplicationContext(), Events_Url_Activity.class);
			// Only type 2 registers this click listener, so only that footer opens the URL.
			intent.putExtra("url", event.getActivity_url());
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.events_info_checkbox:
			// Acts only for type 1, where the checkbox is shown.
			if (check.getVisibility() == View.VISIBLE) {
				if (isChecked) {
					// The footer turns grey as soon as the box is checked, before any reply
					// arrives; a reply only logs on success.
					foot.setBackgroundColor(Color.parseColor("#898989"));
					RequestParams params = new RequestParams();
					params.put("openId", MyApplication.getInstance().openId);
					params.put("activityId", activityid);
					com.dormeren.mouse.net.HttpInvoke.Activity.SetActivityAlarm(params, new HttpCallback() {
						@Override
						public void onResponse(int statusCode, String json) {
							if (statusCode == 200) {
								BaseBean loginBaseBean = ParseJson.fromJson(json, BaseBean.class);
								if (loginBaseBean != null && loginBaseBean.isSuccess()) {
									System.out.println("ok");
								}
							}
						}
					});
					// The user cannot uncheck the box after this, so this screen sends the request
					// at most once.
					check.setClickable(false);
				} else {
					foot.setBackgroundColor(Color.parseColor("#C30813"));
				}
			}
			break;

		}
	}

}
