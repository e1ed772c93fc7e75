/*
 * Hosts a two-page ViewPager, a key-remapping page and a configuration page, kept in step with a
 * RadioGroup tab strip and a sliding underline half the screen wide. startInvoke must bind the
 * views, measure the width, build the pager and then size the underline, because each step reads
 * fields the step before it set. The showpop text opens a popup whose radio choice is passed by
 * index to the first page. The comment button fetches saved remap projects over HTTP and lists
 * them in a popup. Picking one hands its hex content to the first page as bytes. The reset button
 * sends one keyboard command over Bluetooth and parses the reply.
 */
package com.dormeren.mouse;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dormeren.mouse.adapter.Keyboard_Zairu_gaijianBaseAdapter;
import com.dormeren.mouse.adapter.Menu_FragmentAdapter;
import com.dormeren.mouse.base.BaseBlueToothActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.AllResconstructprojectBaseBean;
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.ble.BluetoothFormula;
import com.dormeren.mouse.ble.bleResult.BaseBleResult;
import com.dormeren.mouse.fragment.board_gaijian_fragment;
import com.dormeren.mouse.fragment.board_gaijianpeizhi_fragment;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class Keyboard_GaijianActivity extends BaseBlueToothActivity implements View.OnClickListener {
	RadioGroup group;
	RadioButton g_b;
	ViewPager viewpager;
	LinearLayout back;
	TextView xian;
	/**
	 * Half the screen width in pixels, set by jisuan; it is both the underline's width and the
	 * step of its x offset, so tab i starts at w*i.
	 */
	int w;
	Button comment;
	/**
	 * Pages in pager order; index 0 is the board_gaijian_fragment that both popups cast to, so the
	 * order set in initviewpager must not change.
	 */
	List<Fragment> list;
	TextView showpop;
	/**
	 * Id of the project last picked in the load popup; it stays -1 until a pick is made.
	 */
	int ids=-1;
	@Override
	public void onBlueToothStateChanged(boolean isUsable) {
		
	}

	@Override
	public void setView() {
		setContentView(R.layout.activity_keyboard__gaijian);
	}

	@Override
	public void startInvoke() {
		// The order matters: initgroup reads w from jisuan, and initviewpager attaches listeners
		// to views that initview binds.
		initview();
		jisuan();
		initviewpager();
		initgroup();
		
	}
	private void initviewpager() {
		list = new ArrayList<>();
		list.add(new board_gaijian_fragment());
		list.add(new board_gaijianpeizhi_fragment());
		Menu_FragmentAdapter adapter=new Menu_FragmentAdapter(getSupportFragmentManager(), list);
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
		
	@Override
	public void onPageSelected(int position) {
		// The radio is looked up at the page's index, so the group's children must match the pages
		// one to one; checking it fires the group listener, which moves the underline and sets the
		// same page again.
		RadioButton rad=(RadioButton) group.getChildAt(position);
		rad.setChecked(true);
		
	}
	@SuppressLint("NewApi")
	@Override
	public void onPageScrolled(int curent, float flot, int arg2) {
		
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
});
		
		// Each tap inflates a new full-screen popup below the main view; tapping the bj background
		// closes it, and checking a radio passes that radio's position to the first page.
		showpop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View view=View.inflate(getApplicationContext(), R.layout.rank_popwindow, null);
				RadioGroup group=(RadioGroup) view.findViewById(R.id.group);
				LinearLayout bj=(LinearLayout) view.findViewById(R.id.bj);
				final PopupWindow window=new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				window.setFocusable(true);
				window.setOutsideTouchable(true);
				// The popup is given a background drawable so that touches outside it and the back
				// key can dismiss it.
				window.setBackgroundDrawable(new BitmapDrawable());
				window.showAsDropDown(findViewById(R.id.main));
				bj.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						window.dismiss();
					}
				});
				group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The checked id is turned into the radio's child index, so checking the
						// third radio calls getitem(2).
						for(int i=0 ;i<group.getChildCount();i++){
							if(group.getChildAt(i).getId()==checkedId){
								board_gaijian_fragment fa=(board_gaijian_fragment) list.get(0);
								fa.getitem(i);
								window.dismiss();
								break;
							}
						}
					}
				});
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.reset:
			delete();
		}
	}
	private void delete() {
		// Command 0x2e goes out with the fixed parameters 0, 255, 0, 0, 0, and the reply is parsed
		// with the code 0x82; neither outcome changes the screen.
		MyApplication.getInstance().blueToothConnectService.sendData_keyboard(this, BluetoothFormula.params2Bytes(0x2e,0,255,0,0,0), new BlueToothConnectService.BlueToothDataCallback() {
			@Override
			public void onDataReceive(byte[] data) {
				BaseBleResult.DefaultBleResult result= new BaseBleResult.DefaultBleResult(data, 0x82);
				if(result.isParseSuccess()){
					result.isSetSuccess();
				}
			}
		});
		
	}
	private void initgroup() {
		// The underline is one tab wide and 3 pixels high.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, 3);
		xian.setLayoutParams(layoutParams);
		
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The child index picks both the page and the underline offset: on a 1080-pixel
				// screen w is 540, so the second tab (i = 1) moves the line to x = 540.
				for(int i=0; i<group.getChildCount()	;i++){
					if(group.getChildAt(i).getId()==checkedId){
						viewpager.setCurrentItem(i);
						xian.setX(w*i);
						
						break;
					}
				}
			}
		});
	}

	private void initview() {
		group=(RadioGroup) findViewById(R.id.group);
		viewpager=(ViewPager) findViewById(R.id.viewpager);
		back=(LinearLayout) findViewById(R.id.back);
		xian=(TextView) findViewById(R.id.find_group_xian);
		showpop=(TextView) findViewById(R.id.keygaijian_showpop);
		comment=(Button) findViewById(R.id.comment);
		findViewById(R.id.reset).setOnClickListener(this);
		comment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showpop();
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	

private void showpop() {
	// On a 200 response the popup is built and shown; any other code shows a toast with that code.
	// If the JSON does not parse or reports no success, nothing is shown at all.
	HttpInvoke.keyboard.FindAllResconstructproject(new HttpCallback() {
		
		@Override
		public void onResponse(int code, String json) {
			if (code == 200) {
				View view1 = View.inflate(Keyboard_GaijianActivity.this, R.layout.keyboard_zairu_item, null);
				LinearLayout bj=(LinearLayout) view1.findViewById(R.id.bj);
				ListView listview = (ListView) view1.findViewById(R.id.listview);
				
				AllResconstructprojectBaseBean baseBean = ParseJson.fromJson(json,
						AllResconstructprojectBaseBean.class);
				if (baseBean != null && baseBean.isSuccess()) {
					final List<AllResconstructprojectBaseBean.Resconstructproject> list_shuju = baseBean.getProject();
					final Keyboard_Zairu_gaijianBaseAdapter adapter = new Keyboard_Zairu_gaijianBaseAdapter(Keyboard_GaijianActivity.this, list_shuju);
					listview.setAdapter(adapter);
					final PopupWindow window= new PopupWindow(view1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					window.setFocusable(true);
					window.setOutsideTouchable(true);
					window.setBackgroundDrawable(new BitmapDrawable());
					// This popup is centred over the main view, unlike the tab popup, which drops
					// down below it.
					window.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
					
					bj.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							window.dismiss();
						}
					});
					listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Marks the row, keeps the chosen project's id in ids and hands its
							// bytes to the first page.
							adapter.setItemCheck(position);
							final AllResconstructprojectBaseBean.Resconstructproject KeyCapLights = list_shuju.get(position);
							// The id string must be a decimal integer, or Integer.parseInt throws
							// NumberFormatException and the rest of the handler does not run.
							ids=Integer.parseInt(KeyCapLights.getId());
							board_gaijian_fragment fragment = (board_gaijian_fragment) list.get(0);
							// The project content is a hex string, which ByteUtil turns into the
							// byte array the first page takes.
							byte[] bytes = ByteUtil.hexStringToBytes(KeyCapLights.getProject_content());
							fragment.setbytess(bytes);
							System.out.println(KeyCapLights.getProject_content() + "," + KeyCapLights.getId());
							window.dismiss();
						}
					});
				}
			} else {
				Toast.makeText(getApplicationContext(), "失败" + code, Toast.LENGTH_LONG).show();
			}
		}
	});
	
	
}
	private void jisuan(){
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Two tabs share the width, so a 1080-pixel screen gives w = 540.
		w=dm.widthPixels/2;
		
	}

}
