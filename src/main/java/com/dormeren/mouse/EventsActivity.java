/*
 * Shows three event fragments (new, ongoing, over) in a ViewPager kept in step with a RadioGroup
 * and an underline view one third of the screen wide. Checking a button moves the pager and the
 * underline. Selecting a page checks the matching button, which runs the same listener.
 */
package com.dormeren.mouse;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dormeren.mouse.adapter.Menu_FragmentAdapter;
import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.fragment.Events_ing_fragment;
import com.dormeren.mouse.fragment.Events_new_fragment;
import com.dormeren.mouse.fragment.Events_over_fragment;

import java.util.ArrayList;
import java.util.List;

public class EventsActivity extends BaseActivity implements View.OnClickListener {
	LinearLayout back;
	ViewPager viewpager;
	RadioGroup group;
	List list;
	FragmentManager manager;
	TextView xian;
	int w;
	int c;

	@Override
	public void setView() {
		setContentView(R.layout.activity_events);
	}

	@Override
	public void initWidget() {
		back = (LinearLayout) findViewById(R.id.back);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		DisplayMetrics metric = new DisplayMetrics();
		manager = getSupportFragmentManager();
		
		getWindowManager().getDefaultDisplay().getRealMetrics(metric);
		// Tab width comes from the real screen width, e.g. 1080 px gives 360 px.
		w = metric.widthPixels / 3;
		group = (RadioGroup) findViewById(R.id.find_group);
		xian = (TextView) findViewById(R.id.find_group_xian);
		
	}

	@Override
	public void startInvoke() {
		initgroup();
		initviewpager();
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initgroup() {

		// The underline is one tab wide and 3 px high.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, 3);
		xian.setLayoutParams(params);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Button order must match page order, since the child index is used as the page
				// index.
				for (int i = 0; i < EventsActivity.this.group.getChildCount(); i++) {
					if (EventsActivity.this.group.getChildAt(i).getId() == checkedId) {

						viewpager.setCurrentItem(i);
						// Tab i = 2 with w = 360 places the underline at x = 720.
						xian.setX(w * i);
						break;

					}
				}
			}
		});
	}

	private void initviewpager() {
		list = new ArrayList();
		list.add(new Events_new_fragment());
		list.add(new Events_ing_fragment());
		list.add(new Events_over_fragment());
		Menu_FragmentAdapter adapter = new Menu_FragmentAdapter(getSupportFragmentManager(), list);
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@SuppressLint("NewApi")
			@Override
			public void onPageScrolled(int arg0, float X, int arg2) {
			}

			// Checking the button calls onCheckedChanged, which moves the underline; the pager is
			// already on that page.
			@Override
			public void onPageSelected(int arg0) {
				((RadioButton) group.getChildAt(arg0)).setChecked(true);
				// Index of the last selected page.
				c = arg0;
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
}
