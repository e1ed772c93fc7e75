/*
 * Shows click and distance statistics on two ViewPager pages under a RadioGroup tab bar, with a
 * 3-pixel underline marking the chosen tab. startInvoke shows a loading dialog and sets up views,
 * the tab width, the pager and the tab listener in that order; initgroup sizes the underline with
 * the tabWidth that jisuan has stored. A background thread closes the dialog after half a second.
 * Message 101 sent to the handler is passed on to whatever refesh callback is stored in refesher.
 */
package com.dormeren.mouse;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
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
import com.dormeren.mouse.fragment.Data_Distance_Fragment;
import com.dormeren.mouse.fragment.Data_click_Fragment;
import com.dormeren.mouse.util.Dialogutil;

import java.util.ArrayList;
import java.util.List;

public class DataActivity extends BaseBlueToothActivity{
	LinearLayout back,qingling;
	RadioGroup group;
	ViewPager viewpager;
	int currentPage;
	int tabWidth;
	RelativeLayout bj;
	ImageView baibu;
	TextView xian;
	RadioButton g_b;
	List<Fragment> list;
	private int click;
	private int distance;
	/**
	 * Message 101 calls refesher.re(), so refesher must be set before such a message arrives, or
	 * the call fails on null.
	 */
	Handler handler=new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 101:
				refesher.re();
				break;

			default:
				break;
			}
		}
	};
	@Override
	public void setView() {
		setContentView(R.layout.activity_data);
	}

	@Override
	public void startInvoke() {
		// The dialog is shown before the view setup and closed by the thread started below.
		Dialogutil.showdialog(this, "正在加载中");
		initview();
		jisuan();
		initviewpager();
		initgroup();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// If the sleep is interrupted, stopProgressDlg is skipped and the dialog stays
					// open.
					Thread.sleep(500);
					Dialogutil.stopProgressDlg();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
		}).start();
	}

	private void initgroup() {
		// The underline is one tab wide and 3 pixels tall.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabWidth,3);
		xian.setLayoutParams(layoutParams);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@SuppressLint("NewApi")
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                    	viewpager.setCurrentItem(i);
                    	// The underline jumps to the left edge of the checked tab: with tabWidth
                    	// 540, the second tab (i = 1) puts it at x = 540.
                    	xian.setX(tabWidth*i);
                        break;
                    }
                }
				
			}
		});
	}

	private void initviewpager() {
		list = new ArrayList<>();
		list.add(new Data_click_Fragment());
		list.add(new Data_Distance_Fragment());
		Menu_FragmentAdapter adapter = new Menu_FragmentAdapter(getSupportFragmentManager(), list);
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			
			@SuppressLint("NewApi")
			@Override
			public void onPageScrolled(int curent, float flot, int arg2) {
			}
			@Override
			public void onPageSelected(int position) {
				// Checking the button fires the group listener above, so swiping also moves the
				// underline.
				RadioButton rb = (RadioButton) group.getChildAt(position);
				rb.setChecked(true);
				currentPage=position;
			}
			
		});
	}

	private void jisuan() {
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);  
		//获取屏幕信息  
		tabWidth = dm.widthPixels/2;
	}

	private void initview() {
		group=(RadioGroup) findViewById(R.id.group);
		viewpager=(ViewPager) findViewById(R.id.viewpager);
		back=(LinearLayout) findViewById(R.id.back);
		xian=(TextView) findViewById(R.id.find_group_xian);
		qingling=(LinearLayout) findViewById(R.id.qingling);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		qingling.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onBlueToothStateChanged(boolean isUsable) {
	}
	/**
	 * Callback the handler invokes on message 101.
	 */
	public interface refesh{
		public void re();
	}
	refesh refesher;
}
