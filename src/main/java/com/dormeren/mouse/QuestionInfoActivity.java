/*
 * Shows one question passed in through the launching Intent: its text, up to three images loaded
 * by the shared ImageLoader, and a date built from a seconds timestamp. All input arrives as
 * string extras read once in onCreate. The three image URLs are kept as final locals so that each
 * click listener can reuse its own URL. Tapping a thumbnail whose URL is not empty opens a
 * full-screen popup showing that image, and tapping the enlarged image closes it.
 */
package com.dormeren.mouse;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormeren.mouse.util.ImageLoaderUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QuestionInfoActivity extends Activity {

	TextView question;
	ImageView image1;
	ImageView image2;
	ImageView image3;
	TextView time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_info);

		question = (TextView) findViewById(R.id.question_info);
		image1 = (ImageView) findViewById(R.id.question_image1);
		image2 = (ImageView) findViewById(R.id.question_image2);
		image3 = (ImageView) findViewById(R.id.question_image3);
		time = (TextView) findViewById(R.id.question_time);
		LinearLayout back = (LinearLayout) findViewById(R.id.back);

		question.setText(getIntent().getStringExtra("question"));
		final String image1_t = getIntent().getStringExtra("image1");
		final String image2_t = getIntent().getStringExtra("image2");
		final String image3_t = getIntent().getStringExtra("image3");
		ImageLoader.getInstance().displayImage(image1_t, image1, ImageLoaderUtil.initImageLoaderOptions());
		ImageLoader.getInstance().displayImage(image2_t, image2, ImageLoaderUtil.initImageLoaderOptions());
		ImageLoader.getInstance().displayImage(image3_t, image3, ImageLoaderUtil.initImageLoaderOptions());
		
		SimpleDateFormat  dateFormat  =   new  SimpleDateFormat ( "yyyy-MM-dd" );
		// The "time" extra must be seconds since the epoch, as a decimal string within int range,
		// or parseInt throws. Multiplying by 1000L promotes the int to long before the product is
		// formed, so 1500000000 seconds becomes 1500000000000 ms without int overflow. The result
		// is shown as year-month-day in the device's default time zone.
		String date = dateFormat.format(new Date(Integer.parseInt(getIntent().getStringExtra("time"))*1000L));
		time.setText(date);
		
		
		//关闭当前页面
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				QuestionInfoActivity.this.finish();
			}
		});
		
		image1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty-string URL means this slot has no image, so no popup is opened and the
				// click does nothing.
				if(!image1_t.equals("")) {
					View v_info = View.inflate(QuestionInfoActivity.this, R.layout.questioninfopop, null);
					// Match-parent in both directions makes the popup cover the whole window, so
					// it acts as a full-screen viewer.
					final PopupWindow window = new PopupWindow(v_info,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
					window.setFocusable(true);
					window.setOutsideTouchable(true);
					// A background drawable is set so that, together with focusable and
					// outside-touchable, the popup receives back presses and outside touches and
					// can be closed by them, not only by tapping the image.
					window.setBackgroundDrawable(new BitmapDrawable());

					// The popup is anchored to the view with id main, so that view must exist in
					// activity_question_info.
					window.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
					ImageView img = (ImageView) v_info.findViewById(R.id.img);
					
					ImageLoader.getInstance().displayImage(image1_t, img, ImageLoaderUtil.initImageLoaderOptions());
					
					img.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// window is final so this inner listener can capture it; tapping the
							// enlarged image is the in-popup way to close it.
							window.dismiss();
						}
					});
				}
			}
			
		});
		
		image2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same flow as the first thumbnail, but using the second URL.
				if(!image2_t.equals("")) {
					View v_info = View.inflate(QuestionInfoActivity.this, R.layout.questioninfopop, null);
					final PopupWindow window = new PopupWindow(v_info,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
					window.setFocusable(true);
					window.setOutsideTouchable(true);
					window.setBackgroundDrawable(new BitmapDrawable());

					window.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
					ImageView img = (ImageView) v_info.findViewById(R.id.img);
					
					ImageLoader.getInstance().displayImage(image2_t, img, ImageLoaderUtil.initImageLoaderOptions());
					
					img.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							window.dismiss();
						}
					});
				}
			}
			
		});
		
		
		image3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same flow again, for the third URL.
				if(!image3_t.equals("")) {
					View v_info = View.inflate(QuestionInfoActivity.this, R.layout.questioninfopop, null);
					final PopupWindow window = new PopupWindow(v_info,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
					window.setFocusable(true);
					window.setOutsideTouchable(true);
					window.setBackgroundDrawable(new BitmapDrawable());

					window.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
					ImageView img = (ImageView) v_info.findViewById(R.id.img);
					
					ImageLoader.getInstance().displayImage(image3_t, img, ImageLoaderUtil.initImageLoaderOptions());
					
					img.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							window.dismiss();
						}
					});
				}
			}
			
		});
		
	}
}
