/*
 * Animated seven-column bar chart drawn with a stretched bitmap, plus guide lines and axis labels.
 * start stores the values and labels, then runs a 2-second animation. Each animation step fills
 * aniProgress and invalidates, and onDraw scales each bar against 1.5 times the first value. A
 * touch on a bar marks it so its number is printed above it.
 */
package com.dormeren.mouse.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.dormeren.mouse.R;

import java.text.DecimalFormat;

public class HistogramView extends View {

	private String[] ySteps = { "", "", "", "", "" };
	private String[] xWeeks = { "", "", "", "", "", "", "" };
	/**
	 * Column markers written by onTouchEvent; after a touch at most one column holds TRUE, and
	 * only that column's value is drawn.
	 */
	private int[] text = new int[7];
	private Paint xLinePaint;
	private Paint hLinePaint;
	private Paint titlePaint;
	private HistogramAnimation ani;
	private int[] aniProgress = new int[7];
	private Bitmap bitmap;
	private Paint paint;

	private int[] progress;
	private int flag;
	private final int TRUE = 1;

	public HistogramView(Context context) {
		super(context);
		init();
	}

	public HistogramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Replaces the y-axis labels drawn beside the guide lines; x labels are set only through
	 * start.
	 */
	public void getinit(String[] ySteps, String[] xWeeks) {
		this.ySteps = ySteps;
	}

	private void init() {
		ani = new HistogramAnimation();
		ani.setDuration(2000);
		xLinePaint = new Paint();
		hLinePaint = new Paint();
		titlePaint = new Paint();
		paint = new Paint();
		xLinePaint.setColor(Color.WHITE);
		hLinePaint.setColor(Color.WHITE);
		titlePaint.setColor(Color.WHITE);
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.column);
	}

	/**
	 * pro needs at least seven entries because the animation reads indexes 0 to 6. Flag 2 grows
	 * the bars from zero; any other flag shows the final heights at once.
	 */
	public void start(int flag, int[] pro, String[] title) {
		this.flag = flag;
		progress = pro;
		xWeeks = title;
		invalidate();
		startAnimation(ani);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = this.getWidth();
		int height = this.getHeight() - dp2px(30);
		// 画X轴
		canvas.drawLine(dp2px(30), height + dp2px(3), width - dp2px(30), height
				+ dp2px(3), xLinePaint);
		// 画横向等分线
		int lineSize = 4;
		// Four gaps split the plot area; e.g. a height of 400px at density 1 gives (400-5)/4 = 98,
		// so lines fall at y = 10, 108, 206 and 304.
		int hPerHeight = (height - dp2px(5)) / lineSize;
		hLinePaint.setTextAlign(Align.CENTER);
		for (int i = 0; i < lineSize; i++) {
			canvas.drawLine(dp2px(30), dp2px(10) + i * hPerHeight, width
					- dp2px(30), dp2px(10) + i * hPerHeight, hLinePaint);
		}
		// 绘制Y轴的标题
		titlePaint.setTextAlign(Align.RIGHT);
		titlePaint.setTextSize(sp2px(10));
		titlePaint.setAntiAlias(true);
		titlePaint.setStyle(Style.FILL);
		for (int i = 0; i < ySteps.length; i++) {
			canvas.drawText(ySteps[i], dp2px(25), dp2px(13) + i * hPerHeight,
					titlePaint);
		}
		// 绘制x轴的标题
		int size = (width - dp2px(30)) / (xWeeks.length + 1);
		// Slots are size = (width-30dp)/(labels+1) wide; labels longer than three characters are
		// shifted 13dp right.
		for (int i = 0; i < xWeeks.length + 1 - 1; i++) {
			if (xWeeks[i].length() > 3) {
				canvas.drawText(xWeeks[i], (dp2px(19) + (i + 1) * size
						+ dp2px(13)), height + dp2px(20), titlePaint);
			} else {
				canvas.drawText(xWeeks[i], (dp2px(19) + (i + 1) * size),
						height + dp2px(20), titlePaint);
			}
		}
		if (aniProgress == null || aniProgress.length <= 0) {
			return;
		}
		for (int i = 0; i < aniProgress.length; i++) {

			int p = aniProgress[i];
			paint.setAntiAlias(true);
			paint.setStyle(Style.FILL);
			paint.setTextSize(sp2px(12));
			paint.setColor(Color.parseColor("#ffffff"));
			Rect rect = new Rect();
			rect.left = size * (i + 1);
			rect.right = dp2px(30) + size * (i + 1);
			// 计算柱子满高度对应的数值
			int heightMAX = 20000;
			// Full height stands for 1.5 times the first value, or 20000 when there are no values
			// or the first is zero; e.g. progress[0] = 8000 gives 12000, so a 6000 bar fills half
			// the plot.
			if (progress != null) {
				if (progress[0] == 0) {
					heightMAX = 20000;
				} else {
					heightMAX = (int) (progress[0] * 1.5);
				}
			}
			DecimalFormat df = new DecimalFormat("#.0");
			double heightMAX2 = heightMAX;
			df.format(heightMAX2);
			if (aniProgress != null && progress != null) {
				System.out.println(heightMAX + "" + aniProgress[0] + ","
						+ progress[0]);
			} else {
				System.out.println(heightMAX);
			}
			// rectTop is the empty space above the bar; with a 395px plot and p/max = 0.5 it is
			// (int)(395-197.5) = 197, offset 10dp down to line up with the first guide line.
			int rectTop = (int) ((height - dp2px(5)) - (height - dp2px(5))
					* (p / (heightMAX2)));
			rect.top = dp2px(10) + rectTop;
			rect.bottom = height;
			canvas.drawBitmap(bitmap, null, rect, paint);
			if (text[i] == TRUE) {
				// Values of five or more digits move 4dp further left.
				if (p >= 10000) {
					canvas.drawText(p + "", dp2px(15) + size * (i + 1)
							- dp2px(12) - dp2px(4), dp2px(5) + rectTop, paint);
				} else {
					canvas.drawText(p + "", dp2px(15) + size * (i + 1)
							- dp2px(12), dp2px(5) + rectTop, paint);
				}
			}
		}
	}

	/**
	 * Rounds to the nearest pixel; e.g. 30dp at density 2.0 gives (int)60.5 = 60.
	 */
	private int dp2px(int dpValue) {
		float scale = getContext().getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	private int sp2px(int spValue) {
		float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * scale + 0.5f);
	}

	private class HistogramAnimation extends Animation {
		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			// The final frame, or any flag other than 2, copies the exact values instead of
			// scaling them.
			if (interpolatedTime < 1.f && flag == 2) {
				for (int i = 0; i < aniProgress.length; i++) {
					aniProgress[i] = (int) (progress[i] * interpolatedTime);
				}
			} else {
				for (int i = 0; i < aniProgress.length; i++) {
					aniProgress[i] = progress[i];
				}
			}
			invalidate();
		}
	}

	/**
	 * 为该柱状图添加触屏事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touch assumes seven columns in eight slots; the hit range works out to size*(i+1)
		// through size*(i+1)+30dp, the bar's own span.
		int size = (getWidth() - dp2px(30)) / (8);
		int x = (int) event.getX();
		for (int i = 0; i < 7; i++) {
			if (x > dp2px(15) + size * (i + 1) - dp2px(15)
					&& x < dp2px(15) + size * (i + 1) + dp2px(15)) {
				text[i] = 1;
				for (int j = 0; j < 7; j++) {
					if (i != j) {
						text[j] = 0;
					}
				}

				// invalidate is used on the main thread; from other threads postInvalidate queues
				// the redraw.
				if (Looper.getMainLooper() == Looper.myLooper()) {
					invalidate();
				} else {
					postInvalidate();
				}
			}
		}
		return super.onTouchEvent(event);
	}
}
