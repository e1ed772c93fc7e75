/*
 * Shows a two-page feedback screen: a ViewPager holding a common-feedback page and a question
 * page, a two-button RadioGroup above it, and an indicator image that slides under the buttons
 * while the pager scrolls. jisuan sizes the button bar and the indicator from the screen width,
 * and that width later drives the indicator position in the pager listener. Pager and radio group
 * are kept in step both ways: selecting a page checks the matching button, and checking a button
 * moves the pager to that index. A separate button opens SendFeedbackActivity for a result.
 */
package com.dormeren.mouse;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.dormeren.mouse.adapter.Menu_FragmentAdapter;
import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.fragment.Feedback_common_fragment;
import com.dormeren.mouse.fragment.Feedback_question_fragment;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity {
	LinearLayout back;
	RelativeLayout bj;
	RadioGroup group;
	ViewPager viewpager;
	List<Fragment> list;
	ImageView baibu;
	/**
	 * Index of the last selected page; the scroll listener offsets the indicator from this page.
	 */
	int c;
	Feedback_question_fragment fragment;
	/**
	 * Screen width in pixels, set by jisuan; half of it is the width of one tab.
	 */
	int width;
	int measuredWidth;
	LinearLayout send_feedback;
	RadioButton g_b;
	@Override
	public void setView() {
		setContentView(R.layout.activity_feedback);
	}

	@Override
	public void initWidget() {

		initview();
		// Runs after initview because it sizes the views that initview looks up.
		jisuan();
	}

	@Override
	public void startInvoke() {
		initviewpager();
		initgroup();

	}

	/**
	 * 初始化控件，设置点击事件
	 */
	private void initview() {
		group = (RadioGroup) findViewById(R.id.group);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		back = (LinearLayout) findViewById(R.id.back);
		bj = (RelativeLayout) findViewById(R.id.bj);
		baibu = (ImageView) findViewById(R.id.baibu);
		g_b = (RadioButton) findViewById(R.id.rss_group_b1);
		send_feedback=(LinearLayout)findViewById(R.id.send_feedback);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		send_feedback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(FeedbackActivity.this, SendFeedbackActivity.class),101);
				
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		default:
			break;
		}
	}

	/**
	 * 计算 底部部分的高度与宽度等
	 */
	private void jisuan() {
		// An UNSPECIFIED spec lets bj report its natural height before it has been laid out, so
		// that height can be copied to the button bar and the indicator.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		bj.measure(w, h);
		int height = bj.getMeasuredHeight();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		width = screenWidth;
		int screenHeight = dm.heightPixels;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				screenWidth, height);// 底部尺寸宽高设置
		// The indicator covers one of the two tabs, so it takes half the screen width.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				screenWidth / 2, height);// 点动尺寸宽高设置
		baibu.setLayoutParams(params2);
		group.setLayoutParams(params);
	}

	/**
	 * 将fragment加入viewpager
	 */
	private void initviewpager() {
		fragment = new Feedback_question_fragment();

		list = new ArrayList<Fragment>();
		list.add(new Feedback_common_fragment());
		list.add(new Feedback_question_fragment());
		// Page order here must match the order of the RadioGroup children, since both listeners
		// map page index and child index one to one.
		Menu_FragmentAdapter adapter = new Menu_FragmentAdapter(
				getSupportFragmentManager(), list);
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				((RadioButton) group.getChildAt(arg0)).setChecked(true);
				c = arg0;
			}

			@Override
			@SuppressLint("NewApi")
			public void onPageScrolled(int curent, float flot, int arg2) {
				// Moves the indicator by the scrolled fraction of a tab. Example with width 1080,
				// so w is 540: dragging from page 0 toward page 1, curent 0 is not below c 0, and
				// flot 0.5 gives x = 270. Dragging back from page 1, curent 0 is below c 1, and
				// flot 0.5 gives -(0.5*540)+540 = 270.
				int w = width / 2;
				if (curent < c) {// viewpager滑动时右边子项
					int z = (int) -((1 - flot) * w) + c * w;
					baibu.setX(z);

				} else {// viewpager滑动时左边子项
					int x = (int) ((flot) * w) + c * w;
					baibu.setX(x);
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});
	}

	/**
	 * group增加点击时间 点击事设置viewpager子项
	 */
	private void initgroup() {
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group2, int checkedId) {

				// Finds the index of the checked button among the group's children and shows the
				// page at that index, so the buttons must be the group's direct children in page
				// order.
				for (int i = 0; i < group2.getChildCount(); i++) {
					if (group2.getChildAt(i).getId() == checkedId) {
						viewpager.setCurrentItem(i);
						break;
					}
				}

			}
		});
	}

}
