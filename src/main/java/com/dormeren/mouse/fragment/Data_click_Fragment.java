/*
 * Shows left- and right-click totals as percentages, rating icons and a histogram. Each refresh
 * (view creation, a "refesh" broadcast, or re()) first loads the server totals for the current
 * openId. About 100 ms later it asks the Bluetooth device for its own counts and adds them on.
 * Message 101 then redraws the histogram and labels through the handler.
 */
package com.dormeren.mouse.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.ble.BluetoothFormula;
import com.dormeren.mouse.ble.bleResult.TestResultTotalResult;
import com.dormeren.mouse.myview.MyhistogramView;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Data_click_Fragment extends BaseBlueToothFragment implements
		DataActivity.refesh {

	ImageView pingjia_you;
	ImageView pingjia_zuo;
	TextView baifenbi_you;
	TextView baifenbi_zuo;
	MyhistogramView myhistogramView;
	TextView text;
	View view;
	int rightclick;
	int leftclick;
	DataActivity activity;
	/**
	 * Re-runs initdata on each "refesh" broadcast. It is registered in onCreateView and
	 * unregistered in onDestroy against the same activity.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			initdata();
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.data_click_fragment, null);
		pingjia_you = (ImageView) view.findViewById(R.id.pingjia_you);
		pingjia_zuo = (ImageView) view.findViewById(R.id.pingjia_zuo);
		baifenbi_zuo = (TextView) view.findViewById(R.id.baifenbi_zuo);
		baifenbi_you = (TextView) view.findViewById(R.id.baifenbi_you);
		text = (TextView) view.findViewById(R.id.text);
		myhistogramView = (MyhistogramView) view
				.findViewById(R.id.MyhistogramView);
		// The host must be a DataActivity; the Bluetooth request in initdata uses this reference,
		// so the view must be created before a reply arrives.
		activity = (DataActivity) getActivity();
		initdata();
		
		 IntentFilter filter = new IntentFilter("refesh");
		 getActivity().registerReceiver(receiver, filter);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
	}

	/**
	 * Each count is shown as a percentage of 20,000,000 clicks, rounded to two decimals. Example:
	 * 300000 right clicks give 1.5, shown as "1.5%". Values above 1 get the excellent icon and
	 * others the normal icon. The advice text is set when the two percentages sum to more than 1.
	 */
	private void initview() {
		double r = rightclick * 100.0 / 20000000;
		DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		double right = Double.parseDouble(df.format(r));
		baifenbi_you.setText(right + "%");
		double l = leftclick * 100.0 / 20000000;
		double left = Double.parseDouble(df.format(l));
		baifenbi_zuo.setText(left + "%");
		if (right > 1) {
			pingjia_you.setBackgroundResource(R.drawable.data_pingjia_youxiu);
		} else if (right >= 3) {
			baifenbi_you.setText("300.0%+");
		} else {
			pingjia_you.setBackgroundResource(R.drawable.data_pingjia_zhengchang);
		}
		if (left > 1) {
			pingjia_zuo.setBackgroundResource(R.drawable.data_pingjia_youxiu);
		} else if (left >= 3) {
			baifenbi_zuo.setText("300.0%+");
		} else {
			pingjia_zuo.setBackgroundResource(R.drawable.data_pingjia_zhengchang);
		}
		if ((left + right) > 1) {
			text.setText("建议更换新的星河鼠标保证竞技游戏最佳体验");
		}
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public void re() {
		initdata();
	}

	public void refesh() {

	}
	public void initdata() {
		RequestParams params = new RequestParams();
		params.put("openId", MyApplication.getInstance().openId);
		HttpInvoke.Upload.statisticsData(params, new HttpCallback() {

			@Override
			public void onResponse(int code, String response) {
				StatisticsBaseBean baseBean = ParseJson.fromJson(response,
						StatisticsBaseBean.class);
				if (baseBean != null) {
					if (baseBean.isSuccess()) {
						// The counts are replaced by the server totals on each refresh (broadcast
						// or re()).
						rightclick = baseBean.getCount().getrClickNumAll();
						leftclick = baseBean.getCount().getlClickNumAll();
						// After a 100 ms delay the started thread only posts back to the UI
						// thread, so the Bluetooth request itself is issued on the UI thread.
						handler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								new Thread() {
									public void run() {
										activity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// The device's counts are added to the server
												// totals, so the display shows server plus device.
												// Example: 1000 right clicks from the server and 50
												// from the device gives 1050.
												MyApplication.getInstance().blueToothConnectService.sendData(
														activity, BluetoothFormula.params2Bytes(64), new BlueToothConnectService.BlueToothDataCallback() {
													@Override
													public void onDataReceive(byte[] data) {
														TestResultTotalResult resultTotalResult = new TestResultTotalResult(data);
														if (resultTotalResult.isParseSuccess()) {
															rightclick += resultTotalResult.getRightClickTimes();
															leftclick += resultTotalResult.getLeftClickTimes();
															// The redraw happens only through message 101. If
															// the device reply fails to parse, the views keep
															// their previous values even though the fields
															// already hold the new server totals.
															handler.sendEmptyMessage(101);
														}
														
													}
												});

											}
										});
									};
								}.start();
							}
						}, 100);
					} else {
						// An unsuccessful server reply is handed to msgError and no Bluetooth
						// request is made.
						msgError(baseBean);
					}
				}
			}
		});
	}
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     * dispatchMessage is overridden so that message 101 updates the histogram and then the
     * percentage labels, and other codes are ignored.
     */
    Handler handler = new Handler(){
    	public void dispatchMessage(Message msg) {
    		super.dispatchMessage(msg);
    		switch (msg.what) {
			case 101:
	            myhistogramView.setdata(rightclick,leftclick);
    			initview();
				break;

			default:
				break;
			}
    		
    	};
    };
	@Override
	public void onBlueToothStateChanged(boolean isUsable) {
		
	}
}
