/*
 * Shows two pages in a ViewPager under a RadioGroup tab bar, with an image sliding under the tabs.
 * startInvoke runs initview, jisuan, initviewpager and initgroup in that order. jisuan needs the
 * views found by initview, and the scroll listener set in initviewpager reads the width that
 * jisuan stores. Checking a tab moves the pager, and selecting a page checks the matching tab, so
 * the two stay in step.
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

import com.dormeren.mouse.adapter.Menu_FragmentAdapter;
import com.dormeren.mouse.base.BaseBlueToothActivity;
import com.dormeren.mouse.fragment.ChangeKey_Zidingyi_fragment;

import java.util.ArrayList;
import java.util.List;

public class ChangeKeyActivity extends BaseBlueToothActivity{
	LinearLayout back;
	RadioGroup group;
	ViewPager viewpager;
	/**
	 * Index of the last selected page, which the indicator offset is measured from.
	 */
	int currentPage;
	/**
	 * Screen width in pixels, set by jisuan.
	 */
	int width;
	RelativeLayout bj;
	ImageView baibu;
	RadioButton g_b;
	List<Fragment> list;
	@Override
	public void setView() {
		setContentView(R.layout.activity_change_key);
	}

	@Override
	public void startInvoke() {
		initview();
		jisuan();
		initviewpager();
		initgroup();
	}

	private void initgroup() {
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < group.getChildCount(); i++) {
                    // The position of a child in the group is used as the page index, so the
                    // buttons must sit in the same order as the pages.
                    if (group.getChildAt(i).getId() == checkedId) {
                    	viewpager.setCurrentItem(i);
                        break;
                    }
                }
				
			}
		});
	}

	private void initviewpager() {
		list = new ArrayList<>();
		// Both pages are separate instances of the same fragment class.
		list.add(new ChangeKey_Zidingyi_fragment());
		list.add(new ChangeKey_Zidingyi_fragment());
		Menu_FragmentAdapter adapter = new Menu_FragmentAdapter(getSupportFragmentManager(), list);
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			
			@SuppressLint("NewApi")
			@Override
			public void onPageScrolled(int curent, float flot, int arg2) {
				// The indicator is half the screen wide. Swiping back gives x = currentPage*w -
				// (1-flot)*w: with width 1080, w = 540, currentPage 1 and flot 0.25, x = 540 - 405
				// = 135.
				int w=width/2;
				if(curent<currentPage){
					int i=currentPage*w;
					float j=1-flot;
					int l=(int)(-j*w)+i;
					baibu.setX(l);
				}else{
					// Swiping forward gives x = currentPage*w + w*flot: with currentPage 0 and
					// flot 0.5, x = 270.
					int i=currentPage*w;
					int j=(int)(w*flot);
					int l=j+i;
					baibu.setX(l);
				}
			}
			
			
			@Override
			public void onPageSelected(int position) {
				RadioButton rb = (RadioButton) group.getChildAt(position);
				// Checking the button fires the group listener, which calls setCurrentItem for the
				// page already shown.
				rb.setChecked(true);
				currentPage=position;
			}
			
		});
	}

	private void initview() {
		group=(RadioGroup) findViewById(R.id.group);
		viewpager=(ViewPager) findViewById(R.id.viewpager);
		back=(LinearLayout) findViewById(R.id.back);
		bj=(RelativeLayout) findViewById(R.id.bj);
		baibu=(ImageView) findViewById(R.id.baibu);
		g_b=(RadioButton) findViewById(R.id.rss_group_b1);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void jisuan() {
		int w = View.MeasureSpec.makeMeasureSpec(0,
                 View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
                 View.MeasureSpec.UNSPECIFIED);
		// Measuring with UNSPECIFIED specs gives bj its natural height before layout, and the tab
		// bar and indicator then use that height.
		bj.measure(w, h);
		int height =bj.getMeasuredHeight();
		
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);  
		width = dm.widthPixels;

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,height);  
		group.setLayoutParams(layoutParams);  
		
		// The indicator covers half the width, one tab's share.
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(width/2,height);  
		baibu.setLayoutParams(layoutParams2);  
		
		g_b.measure(w, h);
		int width2 =g_b.getMeasuredWidth();
		// Leftover width is split into four margins, left and right of each of two buttons. With
		// width 1080 and buttons 200 wide, c = 680 and j = 170, so 170+200+170 + 170+200+170 =
		// 1080.
		int c=width-width2*2;
		int j=c/4;
		for (int i = 0; i < group.getChildCount(); i++) {  
			LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(  
	                LinearLayout.LayoutParams.WRAP_CONTENT,  
	                LinearLayout.LayoutParams.WRAP_CONTENT);  
	        layoutParams3.setMargins(j, 10, j, 10);  
	        group.getChildAt(i).setLayoutParams(layoutParams3);
		}
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onBlueToothStateChanged(boolean isUsable) {
	}
}
