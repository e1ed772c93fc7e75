/*
 * Lists game modes from the server for one of four tabs, with an underline a quarter of the screen
 * wide that slides under the checked tab. Each tab change empties the shown rows and requests the
 * modes for that tab's index as game_type. currentType records the newest request, so a slower
 * response for an earlier tab is dropped. Tapping a row fetches that mode's details and opens
 * Keyboard_GameDetailActivity with them under the extra "Gamemode".
 */
package com.dormeren.mouse;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.adapter.Keyboard_GameStyleAdapter;
import com.dormeren.mouse.base.BaseBlueToothActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.AllGetGameModeByTypeBasebean;
import com.dormeren.mouse.bean.GamemodeDetailBasebean;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;

import java.util.List;

public class Keyboard_GameStyleActivity extends BaseBlueToothActivity implements RadioGroup.OnCheckedChangeListener {
	RadioGroup group;
	RadioButton g_b;
	LinearLayout back;
	TextView xian;
	int w;
	ListView listview;
	/**
	 * The rows of the current tab; the adapter is built on this same list object, so emptying it
	 * in place also empties what is shown.
	 */
	List<AllGetGameModeByTypeBasebean.GameModeByType> findModeType;
	Keyboard_GameStyleAdapter adapter;
	/**
	 * game_type of the newest request; responses for any other type are ignored.
	 */
	int currentType;
	@Override
	public void onBlueToothStateChanged(boolean isUsable) {
	}

	@Override
	public void setView() {
		setContentView(R.layout.activity_keyboard__game_style);
	}
	@Override
	public void startInvoke() {
		back=(LinearLayout) findViewById(R.id.back);
		group=(RadioGroup) findViewById(R.id.group);
		g_b=(RadioButton) findViewById(R.id.rss_group_b1);
		xian=(TextView) findViewById(R.id.find_group_xian);
		listview=(ListView) findViewById(R.id.listview);
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		jisuan();
		// The first tab is loaded as type 0 without any check event.
		getlist(0);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AllGetGameModeByTypeBasebean.GameModeByType mode = findModeType.get(position);
				RequestParams params = new  RequestParams();
				params.put("openId", MyApplication.getInstance().openId);
				// The row's custom and recommend ids are sent together; the detail screen opens
				// only on a 200 response that parses and reports success, and otherwise the tap
				// does nothing.
				params.put("customer_game_id", mode.getCustom_id());
				params.put("recommended_game_id", mode.getRecommend_id());
				HttpInvoke.keyboard.GetGameModeDetail(params, new HttpCallback() {
					@Override
					public void onResponse(int code, String json) {
						if(code == 200){
							GamemodeDetailBasebean basebean = ParseJson.fromJson(json, GamemodeDetailBasebean.class);
							if(basebean != null && basebean.isSuccess()){
								Intent intent = new Intent(Keyboard_GameStyleActivity.this,Keyboard_GameDetailActivity.class);
								intent.putExtra("Gamemode", basebean);
								startActivity(intent);
							}
						}
					}
				});
			}
		});
	}
	private void getlist(final int i) {
		// currentType is set before the request is sent, so the response can be checked against
		// it.
		currentType = i;
		RequestParams params = new RequestParams();
		params.put("openId",MyApplication.getInstance().openId);
		// The tab index is the type, so the third tab asks for game_type 2.
		params.put("game_type", i);
		params.put("device_code", "TKM600");
		HttpInvoke.keyboard.GetGameModeByType(params, new HttpCallback() {
			@Override
			public void onResponse(int code, String json) {
				// If tab 1 and then tab 2 are tapped quickly, currentType is 2, so the later
				// response for tab 1 (i = 1) is dropped.
				if(code == 200 && i == currentType){
					AllGetGameModeByTypeBasebean basebean	= ParseJson.fromJson(json, AllGetGameModeByTypeBasebean.class);
					if(basebean != null && basebean.isSuccess()){
						findModeType = basebean.getFindModeType();
						// Each accepted response builds a new adapter around the new list.
						adapter = new Keyboard_GameStyleAdapter(findModeType, getApplicationContext());
						listview.setAdapter(adapter);
					}
				}
			}
		});
	}

	@SuppressLint("NewApi")
	private void jisuan(){
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Four tabs share the width, so a 1080-pixel screen gives w = 270 and the fourth tab
		// starts at 810.
		w=dm.widthPixels/4;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, 3);
		xian.setLayoutParams(layoutParams);
		xian.setX(w*0);
		
		// The listener is set only after the underline has its size, so a check event never moves
		// an unsized line.
		group.setOnCheckedChangeListener(this);
	}
	@SuppressLint("NewApi")
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for(int i=0; i<group.getChildCount()	;i++){
			if(group.getChildAt(i).getId()==checkedId){
				// The underline moves first, then stale rows are cleared, then the new type is
				// requested; e.g. checking the second tab on a 1080-pixel screen puts the line at
				// x = 270 and requests game_type 1.
				xian.setX(w*i);
				// The list is still null until the first response has arrived
				if(findModeType != null){
					// Emptying the list in place clears the shared adapter's data at once, so
					// stale rows disappear while the next request is pending. Responses for
					// earlier tabs that arrive later are ignored.
					findModeType.removeAll(findModeType);
				}
				if(adapter !=null){
					adapter.notifyDataSetChanged();
				}
				getlist(i);
				break;
				
			}
		}
	}
}
