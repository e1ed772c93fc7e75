/*
 * Shows one finished test result, using values taken from the launching Intent: a type name, a
 * duration in seconds, a peak and an average (optionally scaled by a "double" flag) and a list of
 * numeric strings drawn as a line chart. startInvoke binds the views first, then getdata fills the
 * text views, initdata builds the chart and inittime shows the duration as hh:mm:ss, so the views
 * must exist before any of these run. The share button plays a click sound, writes a screenshot of
 * the window to a fixed PNG on external storage and then calls Share.showShare.
 */
package com.dormeren.mouse;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.dormeren.mouse.base.BaseBlueToothActivity;
import com.dormeren.mouse.util.Share;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Test_PictureActivity extends BaseBlueToothActivity {
	LineChart mLineChart;
	TextView avg;
	TextView test;
	LinearLayout back;
	TextView type;
	TextView times;
	TextView times1;
	TextView hour;

	// 分享
	Button share;
	String typename;
	String time;

	TextView title;
	TextView item;

	/**
	 * Sample values as strings from the "list" extra; getLineData turns each one into a float
	 * chart point at its index.
	 */
	List<String> list;

	/**
	 * Created in startInvoke; music holds the sample id returned by load and is played on each
	 * share click.
	 */
	private SoundPool sp;
	private int music;

	/***
	 * 截取当前屏幕并保存为PNG文件
	 */
	private void GetandSaveCurrentImage() {
		// 1.构建Bitmap
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// Width and height of the default display size the ARGB_8888 bitmap below, at 4 bytes per
		// pixel.
		int w = display.getWidth();
		int h = display.getHeight();

		Bitmap Bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

		// 2.获取屏幕
		View decorview = this.getWindow().getDecorView();
		// With the drawing cache enabled, getDrawingCache returns the decor view as drawn, which
		// covers the whole window; that bitmap replaces the one created above.
		decorview.setDrawingCacheEnabled(true);
		Bmp = decorview.getDrawingCache();

		// 3.保存Bitmap
		try {
			// Each capture writes to the same Screen_1.png, so a new share overwrites the previous
			// screenshot.
			String SavePath = getSDCardPath() + "/AndyDemo/ScreenImage";
			File path = new File(SavePath);
			// 文件
			String filepath = SavePath + "/Screen_1.png";
			File file = new File(filepath);

			// The directories are created first because createNewFile needs the parent folder to
			// exist.
			if (!path.exists()) {
				path.mkdirs();
			}

			if (!file.exists()) {
				file.createNewFile();
			}

			FileOutputStream fos = null;
			fos = new FileOutputStream(file);

			if (null != fos) {
				// The PNG format is lossless, so the quality value 90 has no effect on the output.
				Bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.flush();
				fos.close();
			}

		} catch (Exception e) {
			// Any I/O failure is only printed; onClick still goes on to the share call afterwards.
			e.printStackTrace();
		}
	}

	/**
	 * 获取SD卡根目录路径
	 * 
	 * @return
	 */
	private String getSDCardPath() {
		File sdcardDir = null;
		// 判断SDCard是否存在
		boolean sdcardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		// The external storage root is used only when its state is MEDIA_MOUNTED.
		if (sdcardExist) {
			sdcardDir = Environment.getExternalStorageDirectory();
		}

		return sdcardDir.toString();
	}

	@Override
	public void onBlueToothStateChanged(boolean isUsable) {
	}

	@Override
	public void setView() {
		// The share SDK is initialised here, before any share click can reach it.
		setContentView(R.layout.activity_test__picture);
		//初始化ShareSDK,确保第三方分享能用
		ShareSDK.initSDK(this);
	}

	@Override
	public void startInvoke() {
		mLineChart = (LineChart) this.findViewById(R.id.test_pic_Linechart);

		avg = (TextView) findViewById(R.id.test_pic_average);
		test = (TextView) findViewById(R.id.test_pic_test);

		type = (TextView) findViewById(R.id.test_pic_type);
		times = (TextView) findViewById(R.id.test_pic_time);
		times1 = (TextView) findViewById(R.id.test_pic_time1);
		hour = (TextView) findViewById(R.id.hour);
		share = (Button) findViewById(R.id.test_pic_share);
		item = (TextView) findViewById(R.id.test_pic_type_item);

		back = (LinearLayout) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);

		// Both clicks go to this activity's onClick, which tells them apart by view id.
		back.setOnClickListener(this);
		share.setOnClickListener(this);

		// getdata must run before the chart and the time are set up, because it fills list and
		// time.
		getdata();
		// The chart is built only for two or more points; with zero or one point it keeps no data.
		if (list.size() > 1) {
			initdata();
		}
		inittime();

		// The pool allows up to 10 streams at once and plays on the system audio stream.
		sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		music = sp.load(this, R.raw.buttonclick, 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:

			finish();
			break;
		// 分享
		case R.id.test_pic_share:
			// The sound plays at full volume on both channels, with priority 0, no loop and normal
			// rate.
			sp.play(music, 1, 1, 0, 0, 1);
			// 截取当前屏幕并保存
			GetandSaveCurrentImage();
			Share.showShare(getApplicationContext(), null, false);
			break;
		}

	}

	private void getdata() {
		// The extras read here are list (serializable), typename, time (seconds as a string), max,
		// avg and the "double" flag string.
		list = (List<String>) getIntent().getSerializableExtra("list");
		typename = getIntent().getStringExtra("typename");
		time = getIntent().getStringExtra("time");

		int max = getIntent().getIntExtra("max", 0);
		int avgf = getIntent().getIntExtra("avg", 0);
		String aa = getIntent().getStringExtra("double");
		type.setText(typename);
		item.setText("峰值");

		title.setText(typename + "详情");

		// When the flag is "1", both ints are thousandths: avg 1234 and max 2500 show as "1.23"
		// and "2.50". An average of zero or below shows "0" for both values, even when max is
		// positive.
		if (aa.equals("1")) {
			if (avgf > 0) {
				DecimalFormat df = new DecimalFormat("0.00");
				double avgg = avgf / 1000.00;
				double maxx = max / 1000.00;
				avg.setText(df.format(avgg));
				test.setText(df.format(maxx));
			} else {
				avg.setText("0");
				test.setText("0");
			}

		} else {
			// For any other flag value, the raw integers are shown.
			avg.setText(avgf + "");
			test.setText(max + "");
		}
	}

	private void inittime() {
		// time is whole seconds: 3725 gives hour1 = 1, min = 2 and sec = 5, shown as "01:", "02:"
		// and "05". Hours do not wrap, so 100 hours shows "100:".
		int time2 = Integer.parseInt(time);
		int min = (time2 / 60) % 60;
		int sec = time2 % 60;
		int hour1 = time2 / 3600;
		if (hour1 < 10) {
			hour.setText("0" + hour1 + ":");
		} else {
			hour.setText(hour1 + ":");
		}

		if (min < 10) {
			times.setText("0" + min + ":");
		} else {
			times.setText(min + ":");
		}

		if (sec < 10) {
			times1.setText("0" + sec);
		} else {
			times1.setText(sec + "");
		}

	}

	private void initdata() {

		List<String> list1 = list;
		LineData mLineData = getLineData(list1);
		// The light blue passed here is used, with reduced alpha, as the chart background.
		showChart(mLineChart, mLineData, Color.rgb(114, 188, 223));

	}

	private void showChart(LineChart lineChart, LineData lineData, int color) {
		lineChart.setDescription("");
		lineChart.setNoDataTextDescription("You need to provide data for the chart.");
		lineChart.setDrawGridBackground(false);
		lineChart.setGridBackgroundColor(Color.RED);
		lineChart.setTouchEnabled(true);

		// enable scaling and dragging
		lineChart.setDragEnabled(true);
		lineChart.setScaleEnabled(true);
		lineChart.setPinchZoom(false);
		// Clearing the top bit turns alpha 0xFF into 0x7F, which makes the background about half
		// transparent.
		lineChart.setBackgroundColor(color & 0x7FFFFFFF);
		lineChart.setData(lineData);

		Legend mLegend = lineChart.getLegend(); // 设置比例图标示
		mLegend.setForm(Legend.LegendForm.CIRCLE);// 样式
		mLegend.setFormSize(6f);// 大小
		mLegend.setTextColor(Color.WHITE);// 颜色

		// The X axis animates over 2500 ms.
		lineChart.animateX(2500); // 立即执行的动画,x轴
	}

	private LineData getLineData(List<String> list) {

		// The x labels are just the indices "0", "1" and so on, one per value.
		ArrayList<String> xValues = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			// x轴显示的数据，这里默认使用数字下标显示
			xValues.add("" + i);
		}

		ArrayList<Entry> yValues = new ArrayList<Entry>();
		for (int i = 0; i < list.size(); i++) {

			// y轴的数据

			float value = Float.parseFloat(list.get(i));
			// Entry takes the y value first and the x index second, which lines each point up with
			// the label at the same index.
			yValues.add(new Entry(value, i));
		}
		// create a dataset and give it a type
		LineDataSet lineDataSet = new LineDataSet(yValues, "折线图");

		lineDataSet.setLineWidth(1.75f);
		lineDataSet.setCircleSize(3f);
		lineDataSet.setColor(Color.WHITE);// 显示颜色
		lineDataSet.setCircleColor(Color.WHITE);// 圆形的颜色
		lineDataSet.setHighLightColor(Color.WHITE); // 高亮的线的颜色

		ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
		lineDataSets.add(lineDataSet); // add the datasets
		// The LineData pairs the index labels with the single white dataset.
		LineData lineData = new LineData(xValues, lineDataSets);

		return lineData;
	}

}
