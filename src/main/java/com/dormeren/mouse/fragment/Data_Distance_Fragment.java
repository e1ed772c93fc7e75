/*
 * Shows the accumulated distance from the server statistics for the current openId, as a number, a
 * percentage and a rating icon. The same request runs on view creation, on every broadcast with
 * action "refesh", and whenever DataActivity calls re(). Each successful reply overwrites the text
 * views. A null or unsuccessful reply leaves the views unchanged.
 */
package com.dormeren.mouse.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.DataActivity;
import com.dormeren.mouse.R;
import com.dormeren.mouse.base.BaseBlueToothFragment;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.StatisticsBaseBean;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Data_Distance_Fragment extends BaseBlueToothFragment implements DataActivity.refesh {
	ImageView pingjia;
	TextView baifenbi;
	View view;
	DataActivity activity1;
	TextView distance;
	TextView jingshi;
    /**
     * Any broadcast with action "refesh" re-runs the request. It is registered on the activity in
     * onCreateView and unregistered in onDestroy, so both calls must stay paired.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			refesh();
			
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.data_distance_fragment,
				null);
		distance = (TextView) view.findViewById(R.id.data_distance);
		pingjia = (ImageView) view
				.findViewById(R.id.data_distance_pingjia_you);
		baifenbi = (TextView) view
				.findViewById(R.id.data_distance_baifenbi_you);
		jingshi=(TextView) view.findViewById(R.id.data_distance_jingshi);
		refesh();
		IntentFilter filter = new IntentFilter("refesh");
		getActivity().registerReceiver(receiver, filter);
		return view;
	}
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    getActivity().unregisterReceiver(receiver);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a DataActivity, or this cast throws ClassCastException.
		activity1 = (DataActivity) activity;
	}

	public void refesh() {
		RequestParams params = new RequestParams();
		params.put("openId", MyApplication.getInstance().openId);
		HttpInvoke.Upload.statisticsData(params, new HttpCallback() {

			@Override
			public void onResponse(int code, String response) {
				StatisticsBaseBean baseBean = ParseJson.fromJson(response,
						StatisticsBaseBean.class);
				if (baseBean != null) {
					if (baseBean.isSuccess()) {
						DecimalFormat df = new DecimalFormat(
								"#.##", new DecimalFormatSymbols(Locale.US));
						// The distance is divided by 1000 and formatted to at most two decimals.
						// US symbols keep '.' as the separator, which the parseDouble below needs.
						// Example: 12345678 becomes "12345.68".
						String valueD = df.format(baseBean.getCount().getDistanceAll()/1000f);
						distance.setText(valueD + "米");
						double vl=Double.parseDouble(valueD);
						// The percentage is relative to 10000. Example: 12345.68 / 10000 =
						// 1.234568, times 100 and rounded gives "123.46%". Above 1 the excellent
						// icon and advice text are shown, and from 3 upward the label reads
						// "300.0%+".
						double dou=vl/10000;
						double bf= Double.parseDouble(df.format(dou*100));
						baifenbi.setText(bf+"%");
						if (dou>1) {
							pingjia.setBackgroundResource(R.drawable.data_pingjia_youxiu);
							jingshi.setText("建议您更换新的星河脚贴以便保证竞技游戏最佳体验");
							if (dou>=3) {
								baifenbi.setText("300.0%+");
							}
						}else{
							pingjia.setBackgroundResource(R.drawable.data_pingjia_zhengchang);
						}
					}

				}
			}
		});
	}

	@Override
	public void onBlueToothStateChanged(boolean isUsable) {
		
	}

	@Override
	public void re() {
		refesh();
	}
}
