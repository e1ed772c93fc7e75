/*
 * Shows one message passed in the "Message" extra: its body, title, sender and creation date. If
 * the extra is absent, the text views keep their layout contents.
 */
package com.dormeren.mouse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.bean.MessageDetailBaseBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class News_InfoActivity extends BaseActivity {

	TextView message1, username, time, title;
	LinearLayout back;

	@Override
	public void setView() {
		setContentView(R.layout.activity_news__info);
	}

	@Override
	public void initWidget() {
		message1 = (TextView) findViewById(R.id.news_info_message);
		time = (TextView) findViewById(R.id.news_info_time);
		title = (TextView) findViewById(R.id.news_info_title);
		username = (TextView) findViewById(R.id.news_info_username);
		back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		MessageDetailBaseBean.MessageDetailInfo bean = (MessageDetailBaseBean.MessageDetailInfo) getIntent().getSerializableExtra("Message");
		if (bean != null) {
			message1.setText(bean.getMessage());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// created_time is in seconds, and multiplying by 1000L gives milliseconds in long
			// arithmetic; 86400 becomes 86400000 ms, one day after the epoch, formatted as
			// yyyy-MM-dd in the device's default time zone.
			String times = sdf.format(new Date(bean.getCreated_time() * 1000L));
			time.setText(times);
			title.setText(bean.getTitle());
			username.setText(bean.getSend_username());
		}
	}

	@Override
	public void startInvoke() {

	}

}
