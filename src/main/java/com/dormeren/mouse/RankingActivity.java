/*
 * Shows a leaderboard for one of three game types, loading ranked entries from the server and
 * moving the current user's own row into a footer. startInvoke wires views and listeners, sizes
 * the tab indicator in jisuan, then requests the initial ranking. Each tab change moves the
 * indicator and requests again through init, which rebuilds the shared list and creates a new
 * RankBaseAdapter. Tapping a row calls showinfo, which fetches that user's test statistics and
 * shows them in a full-screen popup with a button to open their history. startInvoke depends on
 * the layout set by setView, since all its view lookups resolve against it.
 */
package com.dormeren.mouse;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormeren.mouse.adapter.RankBaseAdapter;
import com.dormeren.mouse.base.BaseBlueToothActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.AllRankBaseBean;
import com.dormeren.mouse.bean.AllRankBaseBean.RankBaseBean;
import com.dormeren.mouse.bean.TabulateDataBaseBean;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.Dialogutil;
import com.dormeren.mouse.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends BaseBlueToothActivity implements OnClickListener, OnCheckedChangeListener, OnItemClickListener {

	LinearLayout back;		//返回
	LinearLayout why;	//为何没有数据
	RadioGroup group;	//	排行分类
	TextView xian;	//	滑动线
	ListView listview;	//	排行
	ImageView mine_img;		//我的头像
	TextView mine_name;		//我的名字
	TextView mine_rank;		//我的排名
	TextView mine_score;		//我的得分
	
	LinearLayout mine;		//底部我的排行
	LinearLayout foot_info_yes;
	TextView foot_info_no;	//无排行
	
	/**
	 * Width in pixels of one tab, a third of the screen width; the indicator's width and its x
	 * offset are both multiples of it.
	 */
	int w;
	/**
	 * Created once in startInvoke, then cleared and refilled on every load and handed to each new
	 * adapter, so row positions in onItemClick index straight into it.
	 */
	List<RankBaseBean> list;		//List
	AllRankBaseBean fromJson;		//数据
	RankBaseAdapter adapter;		//适配器
	
	/**
	 * Sent as orderType on every ranking request; with 1, the empty-footer messages switch to the
	 * no-data text.
	 */
	int orderType = 2;	//orderType=1最新登榜 orderType=2是排行 
	/**
	 * Sent as gameType; onCheckedChanged sets it to the checked tab's index plus one, so the tab
	 * order in the RadioGroup must match 1, 2, 3.
	 */
	int gameType = 2;	//gameType= 1是点击 2是滑动 3是拖动
	private SoundPool sp;
	/**
	 * Sound id returned by SoundPool.load, played when the history button in the detail popup is
	 * pressed.
	 */
	private int music;
	
	@Override
	public void onClick(View v) {
		// super.onClick runs first so the base activity's click handling still happens before this
		// class's cases.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.why:		//为什么排名是空的？
			why();
			break;

		default:
			break;
		}
	}
	
	private void why() {
		// Full-screen popup explaining why the ranking can be empty; tapping its root layout bj
		// closes it, and the background drawable lets back presses and outside touches close it
		// too.
		View v_info = View.inflate(this, R.layout.ranking_info_why, null);
		final PopupWindow window = new PopupWindow(v_info,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new BitmapDrawable());

		window.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
		LinearLayout l = (LinearLayout) v_info.findViewById(R.id.bj);
		l.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
	}
	
	@Override
	public void startInvoke() {
		
		back = (LinearLayout) findViewById(R.id.back);
		why = (LinearLayout) findViewById(R.id.why);
		group = (RadioGroup) findViewById(R.id.group);
		xian = (TextView) findViewById(R.id.find_group_xian);
		listview = (ListView) findViewById(R.id.ranking_list);
		mine_rank = (TextView) findViewById(R.id.ranking_mine_rank);
		mine_img = (ImageView) findViewById(R.id.ranking_mine_Image);
		mine_name = (TextView) findViewById(R.id.ranking_mine_username);
		mine_score = (TextView) findViewById(R.id.ranking_mine_score);
		mine = (LinearLayout) findViewById(R.id.foot);
		foot_info_yes = (LinearLayout) findViewById(R.id.foot_info_yes);
		foot_info_no = (TextView) findViewById(R.id.foot_info_no);
		
		why.setOnClickListener(this);
		
		// list must exist before init runs, because the response handler adds into it without
		// creating it.
		list = new ArrayList<RankBaseBean>();
		listview.setOnItemClickListener(this);
		
		back.setOnClickListener(this);
		
		// Allows up to ten simultaneous streams on the system stream; the click sound is loaded
		// once here and reused for every play.
		sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		music = sp.load(this, R.raw.buttonclick, 1); //获取声音信号  
		
		//数据请求
		jisuan();
		// The first load uses orderType 2 and gameType 2, which matches the indicator placed under
		// the second tab in jisuan.
		init(orderType, gameType);						
	}

	private void jisuan() {
		
		//获取屏幕信息
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// For example, a 1080-pixel-wide screen gives w = 360; integer division drops any
		// remainder.
		w = dm.widthPixels / 3; 
		
		LayoutParams layoutParams = new LayoutParams(w,3);
		xian.setLayoutParams(layoutParams);
		// Starts under the second tab (x = w, e.g. 360) because gameType starts at 2.
		xian.setX(w * 1);
		// The listener is attached after the initial placement, so only later tab changes trigger
		// reloads.
		group.setOnCheckedChangeListener(this);
	}	
	
	RadioButton b1,b2;
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Finds the checked button's position among the group's children; e.g. the third child (i
		// = 2) moves the line to 720 on a 1080-pixel screen and requests gameType 3. This relies
		// on every child being a tab button, in order.
		for(int i = 0; i < group.getChildCount(); i++) {
			if(group.getChildAt(i).getId() == checkedId) {
				xian.setX(w * i);
				gameType = i + 1;
				init(orderType, gameType);
				break;
			}
		}
	}
	
	//点击排行中某个人，查看名字，得分
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position comes from the adapter built on list, which already lacks the user's own entry
		// when it was moved to the footer, so the indices line up.
		final RankBaseBean baseBean = list.get(position);		//某个人的得分数据
		
		showinfo(baseBean);
	}

	private void showinfo(final RankBaseBean baseBean) {
		// A progress dialog covers the request and is stopped as soon as any response arrives,
		// whatever its code.
		Dialogutil.showdialog(this,"正在加载中");		//圆形过渡
		RequestParams params = new RequestParams();
		params.put("openId", MyApplication.getInstance().openId);
		params.put("userId", baseBean.getUserId());
		HttpInvoke.Count.getTabulateData(params,new HttpCallback() {
			@Override
			public void onResponse(int code, String json) {
				Dialogutil.stopProgressDlg();
				// Only a 200 response with a parsable body shows the popup; other codes just end
				// the progress dialog.
				if(code==200){
					final TabulateDataBaseBean bean = ParseJson.fromJson(json, TabulateDataBaseBean.class);
					if (bean!=null) {
						View v_info = View.inflate(RankingActivity.this, R.layout.ranking_info_pop, null);
						final PopupWindow window = new PopupWindow(v_info,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
						window.setFocusable(true);
						window.setOutsideTouchable(true);
						window.setBackgroundDrawable(new BitmapDrawable());

						window.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
						LinearLayout l = (LinearLayout) v_info.findViewById(R.id.bj);
						ImageView img = (ImageView) v_info.findViewById(R.id.ranking_info_Image);
						TextView name = (TextView) v_info.findViewById(R.id.ranking_info_name);
						ImageView sex = (ImageView)v_info.findViewById(R.id.ranking_info_sex);
						TextView cishu = (TextView) v_info.findViewById(R.id.ranking_info_cishu);
						TextView time = (TextView) v_info.findViewById(R.id.ranking_info_time);
						TextView S = (TextView) v_info.findViewById(R.id.ranking_info_S);
						TextView A = (TextView) v_info.findViewById(R.id.ranking_info_A);
						TextView view = (TextView) v_info.findViewById(R.id.birthday);
						Button comment = (Button) v_info.findViewById(R.id.ranking_info_comment);
						
						l.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								window.dismiss();
							}
						});
						
						ImageLoader.getInstance().displayImage(bean.getHeader(), img, ImageLoaderUtil.initImageLoaderOptions());
						name.setText(bean.getUser_name());
						// Sex "0" selects the female image; any other value selects the male
						// image.
						if(bean.getSex().equals("0")) {
							sex.setBackgroundResource(R.drawable.personal_woman_img);
						}else {
							sex.setBackgroundResource(R.drawable.personal_man_img);
						}
						cishu.setText(bean.getTestCount() + "");
						// testTime is a seconds string shown as whole hours by integer division:
						// 7200 gives 2, and 5399 gives 1.
						time.setText((Integer.parseInt(bean.getTestTime()) / 3600) + "");
						S.setText(bean.getTestSCount() + "");
						A.setText(bean.getTestACount() + "");
						
						comment.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Plays the loaded click sound once at full volume on both
								// channels, with no loop and at normal rate.
								sp.play(music, 1, 1, 0, 0, 1);
								// The target user id comes from the captured ranking row, not from
								// the fetched statistics bean.
								Intent intent = new Intent(RankingActivity.this, HistoryActivity.class);
								intent.putExtra("userId", baseBean.getUserId());
								intent.putExtra("user", "nome");
								startActivity(intent);
							}
						});
					}
				}
			}
		});
		
	}

	/**
	 * i is the orderType and j the gameType sent to the ranking endpoint; i also picks the footer
	 * message when the current user has no leading row.
	 */
	private void init(final int i,int j) {
		try {
			Dialogutil.showdialog(this,"正在努力加载中");
			RequestParams params = new RequestParams();
			params.put("openId", MyApplication.getInstance().openId);
			params.put("orderType", i);
			params.put("gameType", j);
			HttpInvoke.Count.Rank(params,new HttpCallback() {
				// setBackground needs API 16, so the NewApi lint check is suppressed for this
				// handler.
				@SuppressLint("NewApi")
				@Override
				public void onResponse(int code, String json) {
					Dialogutil.stopProgressDlg();
					if(code==200){
						fromJson = ParseJson.fromJson(json, AllRankBaseBean.class);
						// An unparsable body just returns, with the dialog already stopped, so the
						// list and footer keep their previous contents.
						if(fromJson == null) {
							return;
						}
						if(fromJson.isSuccess()) {
							// m becomes 1 when the server put the current user's own entry first,
							// marked by is_myself "1"; it makes the step below drop that entry,
							// and it is passed to the adapter.
							int m = 0;		//是否是第一名（我）
							if(fromJson.getData()!=null && !fromJson.getData().isEmpty()) {
								RankBaseBean rankBaseBean = fromJson.getData().get(0);
								if(rankBaseBean.getIs_myself().equals("1")) {
									foot_info_yes.setVisibility(View.VISIBLE);
									foot_info_no.setVisibility(View.GONE);
									m = 1;											//第一个数据就是我。
									int rank = Integer.parseInt(rankBaseBean.getRank());
									// Ranks 1 to 3 use medal images with the text cleared. Any
									// other rank shows the number with the background removed, so
									// a medal from an earlier load does not linger.
									if(rank == 1) {
										mine_rank.setBackgroundResource(R.drawable.ranking_one);
										mine_rank.setText("");
									}else if(rank == 2) {
										mine_rank.setBackgroundResource(R.drawable.ranking_two);
										mine_rank.setText("");
									}else if(rank == 3) {
										mine_rank.setBackgroundResource(R.drawable.ranking_three);
										mine_rank.setText("");
									}else {
										mine_rank.setText(rank + "");
										mine_rank.setBackground(null);
									}
									ImageLoader.getInstance().displayImage(rankBaseBean.getHeader(), mine_img, ImageLoaderUtil.initImageLoaderOptions());
									mine_name.setText(rankBaseBean.getUserName());
									mine_score.setText(rankBaseBean.getTarget_num());
								}else {
									foot_info_yes.setVisibility(View.GONE);
									foot_info_no.setVisibility(View.VISIBLE);
									// The wording depends on orderType: 1 gets the no-data text,
									// and any other value gets the prompt to play a game.
									if(i == 1) {
										foot_info_no.setText("暂无数据入榜");
									}else {
										foot_info_no.setText("实战一场，立即登榜!");
									}
									m = 0;
								}
							}else {
								// With no entries at all, the footer shows an explanation instead;
								// for any orderType other than 1, it says fewer than ten tests
								// have been played.
								foot_info_yes.setVisibility(View.GONE);
								foot_info_no.setVisibility(View.VISIBLE);
								if(i == 1) {
									foot_info_no.setText("暂无数据入榜");
								}else {
									foot_info_no.setText("测试未满10场，暂无数据得分");
								}
								m = 0;
							}
							
							//listView适配
							if(list != null) {
								// removeAll with the list itself empties it while keeping the same
								// instance that earlier adapters and onItemClick use.
								list.removeAll(list);
							}
							List<RankBaseBean> data = fromJson.getData();
							if(data!=null){
								list.addAll(data);
							}
							if(m==1){
								if(list != null) {
									// The user's own row is already shown in the footer, so it is
									// removed from the list before the adapter sees it.
									list.remove(0);				//适配器，第一位还是我，这里不需要。
								}
								// A new adapter is created on each load and receives m along with
								// the trimmed list.
								adapter = new RankBaseAdapter(RankingActivity.this, list, m);
							}else {
								adapter = new RankBaseAdapter(RankingActivity.this, list, m);
							}
							if(list != null) {
								listview.setAdapter(adapter);
							}
						}else{
							msgError(fromJson);
						}
					}
				}});
		} catch (Exception e) {
			// Exceptions raised inside the try body are printed and reported to the server log
			// under the section ranking_data, with the exception's cause as the message.
			e.printStackTrace();
			RequestParams params = new RequestParams();
			params.put("section", "ranking_data");    //得分表数据
			params.put("message", e.getCause());
			HttpInvoke.Record.sendlog(params,new HttpCallback(){
				@Override
				public void onResponse(int code, String json) {
				}
	 		},this);
		}
		
	}

	@Override
	public void onBlueToothStateChanged(boolean isUsable) {
		
	}
	
	@Override
	public void setView() {
		// Supplies the content layout; every findViewById in startInvoke resolves against it, so
		// it must be set before startInvoke runs.
		setContentView(R.layout.activity_ranking);
	}

}
