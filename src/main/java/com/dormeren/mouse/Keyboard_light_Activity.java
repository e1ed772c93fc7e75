/*
 * Two-tab screen pairing a RadioGroup with a ViewPager of two fragments, with a line under the
 * checked tab. startInvoke must run its steps in order: views are found first, and the half-screen
 * width is computed before initgroup sizes and moves the line. Swiping selects a page, whose
 * listener checks the matching radio button. The group listener then sets the page and moves the
 * line, so tapping and swiping share one path.
 */
package com.dormeren.mouse;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormeren.mouse.adapter.Menu_FragmentAdapter;
import com.dormeren.mouse.base.BaseBlueToothActivity;
import com.dormeren.mouse.fragment.Board_cap_fragment;
import com.dormeren.mouse.fragment.Board_light_fragment;

import java.util.ArrayList;
import java.util.List;

public class Keyboard_light_Activity extends BaseBlueToothActivity {
	RadioGroup group;
	ViewPager viewpager;
	TextView xian;
	List<Fragment> list;
	LinearLayout back;
	RelativeLayout bj;
	int width;
	RadioButton g_b;
	ImageView baibu;

	/**
	 * 继承
	 */
	@Override
	public void setView() {
		setContentView(R.layout.activity_keyboard_light_);
	}

	/**
	 * 继承
	 */
	@Override
	public void startInvoke() {
		initview();// 初始化控件
		jisuan();// 计算线的长度
		initviewpager();// 初始化fragment
		initgroup();// 初始化单选按钮

	}

	// 当前页
	int currentPage;

	// 初始化fragment
	private void initviewpager() {
		list = new ArrayList<Fragment>();
		list.add(new Board_light_fragment());
		list.add(new Board_cap_fragment());
		Menu_FragmentAdapter fragmentAdapter = new Menu_FragmentAdapter(
				getSupportFragmentManager(), list);
		viewpager.setAdapter(fragmentAdapter);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// Checking the button by page index relies on the group's children being in the same
			// order as the fragments in list.
			@Override
			public void onPageSelected(int arg0) {
				((RadioButton) group.getChildAt(arg0)).setChecked(true);
				currentPage = arg0;
			}

			@Override
			@SuppressLint("NewApi")
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * 初始化单选按钮
	 */
	private void initgroup() {
		// The line is width pixels wide and 3 pixels tall, one tab's share of the screen.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				width, 3);
		xian.setLayoutParams(layoutParams);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			@SuppressLint("NewApi")
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < group.getChildCount(); i++) {
					if (group.getChildAt(i).getId() == checkedId) {
						viewpager.setCurrentItem(i);
						// The line's x offset is the index times the tab width, so on a 1080 pixel
						// wide screen tab 1 puts it at 540.
						xian.setX(i * width);
						break;
					}
				}
			}
		});

	}

	private void initview() {
		group = (RadioGroup) findViewById(R.id.group);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		back = (LinearLayout) findViewById(R.id.back);
		xian = (TextView) findViewById(R.id.find_group_xian);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 计算线的长度
	 */
	private void jisuan() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Half the screen in pixels gives one share per tab for the two fragments; on a 1080 pixel
		// screen this is 540.
		width = dm.widthPixels / 2;

	}

	/**
	 * 继承
	 */
	@Override
	public void onBlueToothStateChanged(boolean isUsable) {

	}
}
