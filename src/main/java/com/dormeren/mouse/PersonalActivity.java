/*
 * Shows the signed-in user's profile from the local database, looked up by openId: name, avatar, a
 * sex icon and an age-group label. It then fetches test statistics from the server and closes the
 * loading dialog opened in initWidget. Returning RESULT_OK from PersonalDataActivity (request 101)
 * reloads the name, avatar and sex icon.
 */
package com.dormeren.mouse;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.TabulateDataBaseBean;
import com.dormeren.mouse.bean.UserInfoBaseBean;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.DateUtil;
import com.dormeren.mouse.util.Dbutil;
import com.dormeren.mouse.util.Dialogutil;
import com.dormeren.mouse.util.ImageLoaderUtil;

/**
 * 个人中心
 */
public class PersonalActivity extends BaseActivity {
	TextView info;
	ImageView titleimg;
	TextView username;
	ImageView sex;
	LinearLayout back;
	TextView birthday;

	@Override
	public void setView() {
		setContentView(R.layout.activity_personal);
	}

	@Override
	public void initWidget() {
		// The dialog stays up until the statistics request replies.
		Dialogutil.showdialog(this, "正在加载中");
		username = (TextView) findViewById(R.id.personal_username);
		titleimg = (ImageView) findViewById(R.id.personal_title_img);
		sex = (ImageView) findViewById(R.id.personal_sex);
		info = (TextView) findViewById(R.id.personal_goinfo);
		birthday = (TextView) findViewById(R.id.birthday);
		// Passing this sends clicks to the onClick override below.
		info.setOnClickListener(this);
		back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	public void startInvoke() {
		MyApplication myapplication = MyApplication.getInstance();
		UserInfoBaseBean.UserInfoBean bean = Dbutil.getFinalDb(this).findById(myapplication.openId, UserInfoBaseBean.UserInfoBean.class);
		// The statistics request is only sent when a cached profile exists for openId.
		if (bean != null) {
			username.setText(bean.getUsername());
			ImageLoader.getInstance().displayImage(bean.getHeader(), titleimg, ImageLoaderUtil.initImageLoaderOptions());
			System.out.println(bean.getSex() + "");
			if (bean.getSex() == 1) {
				sex.setBackgroundResource(R.drawable.personal_man_img);
			} else {
				sex.setBackgroundResource(R.drawable.personal_woman_img);
			}
			// "0000-00-00" means no birthday is set, so the label is left empty.
			if (bean.getBirthday().equals("0000-00-00")) {
				birthday.setText("");
			} else {
				int age = DateUtil.calcDate2Age(bean.getBirthday(), "yyyy-MM-dd");
				// The age picks a bracket: 0–27, 28–36, 37–46, and anything else, including
				// negative ages, falls to "(60后)". Example: an age of 30 shows "(80后)".
				if (age >= 0 && age <= 27)
					birthday.setText("(90后)");
				else if (age > 27 && age <= 36)
					birthday.setText("(80后)");
				else if (age >= 37 && age <= 46)
					birthday.setText("(70后)");
				else
					birthday.setText("(60后)");
			}
			RequestParams params = new RequestParams();
			params.put("openId", MyApplication.getInstance().openId);
			params.put("userId", bean.getMemberid());
			HttpInvoke.Count.getTabulateData(params, new HttpCallback() {
				@Override
				public void onResponse(int statusCode, String json) {
					// The loading dialog closes on any reply, refused or failed ones included.
					Dialogutil.stopProgressDlg();
					if (statusCode == 200) {
						TabulateDataBaseBean bean = ParseJson.fromJson(json, TabulateDataBaseBean.class);
						if (bean != null) {
							if (bean.isSuccess()) {
								TextView cishu = (TextView) findViewById(R.id.ranking_info_cishu);
								TextView time = (TextView) findViewById(R.id.ranking_info_time);
								TextView S = (TextView) findViewById(R.id.ranking_info_S);
								TextView A = (TextView) findViewById(R.id.ranking_info_A);
								cishu.setText(bean.getTestCount() + "");
								// Integer division by 3600 drops the remainder, so a test time of
								// 7300 shows 2.
								time.setText((Integer.parseInt(bean.getTestTime()) / 3600) + "");
								S.setText(bean.getTestSCount() + "");
								A.setText(bean.getTestACount() + "");
							} else {
								msgError(bean);
							}
						}
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_goinfo:
			Intent i = new Intent(this, PersonalDataActivity.class);
			// Request code 101 is matched in onActivityResult.
			startActivityForResult(i, 101);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 101:
			// Only the name, avatar and sex icon are refreshed here; the birthday label and
			// statistics keep their earlier values.
			if (resultCode == RESULT_OK) {
				MyApplication myapplication = MyApplication.getInstance();
				UserInfoBaseBean.UserInfoBean bean = Dbutil.getFinalDb(this).findById(myapplication.openId, UserInfoBaseBean.UserInfoBean.class);
				if (bean != null) {
					username.setText(bean.getUsername());
					ImageLoader.getInstance().displayImage(bean.getHeader(), titleimg,
							ImageLoaderUtil.initImageLoaderOptions());
					if (bean.getSex() == 1) {
						sex.setBackgroundResource(R.drawable.personal_man_img);
					} else {
						sex.setBackgroundResource(R.drawable.personal_woman_img);
					}
				}
			}
			break;

		default:
			break;
		}
	}

}
