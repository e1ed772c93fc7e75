/*
 * Draws a white line across the middle of the view while idle, and a moving white sine wave after
 * start(). A Handler loop moves a shared phase value forward and redraws on every tick until
 * stop() removes the pending message; onDraw uses the animation flag to choose the line or the
 * wave.
 */
package com.dormeren.mouse.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {

	private int width;
	private int height;

	private Paint paint;

	private Paint paint2;

	private boolean animation = false;

	private int angle = 0;

	private int Message_divider = 10;

	int fudu = 20;

	/**
	 * Each tick shifts the phase by Message_divider, redraws, and queues itself again after 10 ms,
	 * so a single pending message keeps the wave moving.
	 */
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			angle += Message_divider;
			invalidate();
			handler.sendEmptyMessageDelayed(100, 10);
		};
	};
	
	public WaveView(Context context) {
		this(context, null);
	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setStyle(Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(5);

		paint2 = new Paint();
		paint2.setStyle(Style.STROKE);
		paint2.setStrokeWidth(5);
		paint2.setColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		width = getWidth();
		height = getHeight();
		if (!animation) {
			drawLine(canvas);
		} else {
			drawCurveLine(canvas);
		}
	}

	private void drawLine(Canvas canvas) {
		// 中线
		canvas.drawLine(0, height / 2, width, height / 2, paint);
	}

	/**
	 * 绘制正弦曲线。
	 */
	private void drawCurveLine(Canvas canvas) {
		// 原点Y轴坐标加上振幅。向左移动。
		Path path = new Path();
		// One period spans 440 px because sin(x·π/220) repeats every 440. With angle 0 and fudu
		// 20, x = 110 gives sin(π/2) = 1 and lands 20 px below the middle, since y grows downward.
		path.moveTo(0, fudu * (float) Math.sin(angle * Math.PI / 220) + height / 2);
		for (int i = 1; i < width; i++) {
			path.lineTo(i, fudu * (float) Math.sin((angle + i) * Math.PI / 220) + height / 2);
		}
		canvas.drawPath(path, paint2);
	}

	/**
	 * 绘制余弦曲线。
	 */
	@SuppressWarnings("unused")
	private void drawCurveLine2(Canvas canvas) {
		Path path = new Path();
		path.moveTo(width / 10, 60 * (float) Math.cos((width / 10 + angle) * Math.PI / 220) + height / 2);

		for (int i = width / 10 + 1; i < width * 9 / 10; i++) {
			path.lineTo(i, 60 * (float) Math.cos((angle + i) * Math.PI / 220) + height / 2);
		}
		canvas.drawPath(path, paint);
	}

	public void start() {
		animation = true;
		invalidate();
		// Without this check, a second start() would launch a parallel loop and double the
		// scrolling speed.
		if (!handler.hasMessages(100)) {
			handler.sendEmptyMessage(100);
		}
	}

	public void stop() {
		animation = false;
		invalidate();
		handler.removeMessages(100);
	}

	/**
	 * Both values are read on the next tick and draw, so a change takes effect while the wave is
	 * running.
	 */
	public void setSpeed(int msg_divider, int fudu) {
		Message_divider = msg_divider;
		this.fudu = fudu;
	}
}
