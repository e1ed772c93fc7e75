/*
 * Adapts a user's past test results into rows showing average APM, average heart rate, average g,
 * final score and the date. A heart-rate section is shown or hidden depending on the device model
 * string. Tapping a row fetches that test's details by testId and starts Test_endActivity with
 * every list, count, maximum, average, the score, the game type and the model. Several numeric
 * fields arrive as strings and are passed on either as the string "0" or as a parsed int, so the
 * receiving screen gets both types.
 */
package com.dormeren.mouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.R;
import com.dormeren.mouse.Test_endActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.HistoryBaseBean;
import com.dormeren.mouse.bean.HistoryDetailBaseBean;
import com.dormeren.mouse.ble.ICalcScore;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class History_BaseAdapter extends BaseAdapter {
	private Context context;
	private List<HistoryBaseBean> list;
	/**
	 * The model string decides whether the heart-rate section is visible.
	 */
	private String version;
	/**
	 * The list is taken as a raw List, so any element that is not a HistoryBaseBean fails at the
	 * cast in getView.
	 */
	public History_BaseAdapter(Context context, List list,String version) {
		super();
		this.context = context;
		this.list = list;
		this.version = version;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewholder v = null;
		if(convertView == null){
			v = new viewholder();
			convertView = View.inflate(context, R.layout.item_list_history_score, null);
			v.apm = (TextView) convertView.findViewById(R.id.history_listview_apm);
			v.bpm = (TextView) convertView.findViewById(R.id.history_listview_bpm);
			v.jiasudu = (TextView) convertView.findViewById(R.id.history_listview_jiasudu);
			v.score = (TextView) convertView.findViewById(R.id.history_listview_score);
			v.date = (TextView) convertView.findViewById(R.id.history_listview_date);
			v.xintiao = (LinearLayout) convertView.findViewById(R.id.xintiao);
			convertView.setTag(v);
		}else{
			v = (viewholder) convertView.getTag();
		}
		final HistoryBaseBean bean = list.get(position);
		// A model other than these two leaves the section's visibility as it already was, either
		// from the layout or from the last use of a recycled row.
		if(version.equals("TSG600")){
			v.xintiao.setVisibility(View.VISIBLE);
		}else if(version.equals("TSG300")){
			v.xintiao.setVisibility(View.GONE);
		}
		v.apm.setText(new StringBuilder(String.valueOf(bean.getAvg_apm())).toString());
		v.bpm.setText(new StringBuilder(String.valueOf(bean.getAvg_heart())).toString());
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		// created_time is in seconds; multiplying by 1000L converts it to milliseconds in long
		// arithmetic.
		String date = dateFormat.format(new Date(bean.getCreated_time() * 1000L));
		v.date.setText(date);
		DecimalFormat df = new DecimalFormat("0.00");
		v.jiasudu.setText(new StringBuilder(String.valueOf(bean.getAvg_g())).toString());
		v.score.setText(new StringBuilder(String.valueOf(bean.getFinal_score())).toString());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int test_id = bean.getId();
				RequestParams params = new RequestParams();
				params.put("openId", MyApplication.getInstance().openId);
				params.put("testId", test_id);
				HttpInvoke.Count.countHistoryDetails(params, new HttpCallback() {
					@Override
					public void onResponse(int code, String json) {
						if(code==200){
							final HistoryDetailBaseBean bean2 = ParseJson.fromJson(json, HistoryDetailBaseBean.class);
							// When the detail JSON cannot be parsed, the tap does nothing.
							if (bean2 == null) return;
							Intent intent = new Intent(context,Test_endActivity.class);
							// NEW_TASK lets startActivity work even when context is not an
							// Activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("apmlist", (Serializable)bean2.getApm_list());
							intent.putExtra("bpmlist", (Serializable)bean2.getBpm_list());
							intent.putExtra("jiasudulist", (Serializable)bean2.getjiasudu_list());
							// Each of these pairs stores "0" as a String extra and any other value
							// as an Integer: "37" becomes 37. A value that is not an integer, such
							// as "3.5", throws in parseInt.
							if(bean2.getMove_num().equals("0")){
								intent.putExtra("cishucount", bean2.getMove_num());
							}else{
								intent.putExtra("cishucount", Integer.parseInt(bean2.getMove_num()));
							}
							if(bean2.getMove_distance().equals("0")){
								intent.putExtra("julicount", bean2.getMove_distance());
							}else{
								// The distance is parsed as a double and truncated toward zero, so
								// "12.8" is sent as 12.
								intent.putExtra("julicount", ((int) Double.parseDouble(bean2.getMove_distance())));
							}
							// The duration is sent as a string.
							intent.putExtra("time", new StringBuilder(String.valueOf(bean2.getTime_long())).toString());
							if(bean2.getMax_apm().equals("0")){
								intent.putExtra("maxapm", bean2.getMax_apm());
							}else{
								intent.putExtra("maxapm", Integer.parseInt(bean2.getMax_apm()));
							}
							if(bean2.getMax_heart().equals("0")){
								intent.putExtra("maxbpm", bean2.getMax_heart());
							}else{
								intent.putExtra("maxbpm", Integer.parseInt(bean2.getMax_heart()));
							}
							if(bean2.getMax_g().equals("0")){
								intent.putExtra("maxjiasudu", bean2.getMax_g());
							}else{
								intent.putExtra("maxjiasudu", Integer.parseInt(bean2.getMax_g()));
							}
							if(bean2.getAvg_apm().equals("0")){
								intent.putExtra("avgapm", bean2.getAvg_apm());
							}else{
								intent.putExtra("avgapm", Integer.parseInt(bean2.getAvg_apm()));
							}
							if(bean2.getAvg_heart().equals("0")){
								intent.putExtra("avgbpm", bean2.getAvg_heart());
							}else{
								intent.putExtra("avgbpm", Integer.parseInt(bean2.getAvg_heart()));
							}
							if(bean2.getAvg_g().equals("0")){
								intent.putExtra("avgjiasudu", bean2.getAvg_g());
							}else{
								intent.putExtra("avgjiasudu", Integer.parseInt(bean2.getAvg_g()));
							}
							
							ICalcScore.GAME_TYPE gameType;
							// game_type 1 maps to RTS, 2 to MOBA and any other number to FPS; a
							// non-numeric value throws.
							if(Integer.parseInt(bean2.getGame_type()) == 1){
								gameType = ICalcScore.GAME_TYPE.RTS;
							}else if(Integer.parseInt(bean2.getGame_type()) == 2){
								gameType = ICalcScore.GAME_TYPE.MOBA;
							}else{
								gameType = ICalcScore.GAME_TYPE.FPS;
							}
							intent.putExtra("score", bean2.getFinal_score());
							intent.putExtra("gameType", gameType);
							// The string "false" is sent, not a boolean.
							intent.putExtra("tool", "false");		
							intent.putExtra("version", version);
							context.startActivity(intent);
						}
					}
				});
			}
		});
		return convertView;
	}
	class viewholder{
		TextView apm,bpm,jiasudu,score,date;
		LinearLayout xintiao;
	}
}
