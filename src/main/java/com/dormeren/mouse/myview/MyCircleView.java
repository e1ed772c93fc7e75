/*
 * Draws a stroked circle at the view's center with optional centered text. The constructor reads
 * the radius (default 50) and the text from MyAttrs by index. onDraw derives a baseline that
 * centers the text vertically inside the circle's bounds.
 */
package com.dormeren.mouse.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dormeren.mouse.R;

public class MyCircleView extends View {

	// 半径
	private float radios;
	// 画笔
	private Paint paint;
	// 颜色
	private int color = Color.WHITE;
	// 显示的字
	private String text = null;

	public MyCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.MyAttrs);
		// Indexes 0 and 1 follow the attribute order inside R.styleable.MyAttrs.
		radios = array.getDimension(0, 50);
		text = array.getString(1);
		paint = new Paint();
		paint.setStrokeWidth(2);
		paint.setAntiAlias(true);
		array.recycle();
	}

	/**
	 * 重写onDraw方法
	 */

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(color);
		paint.setTextSize(40);
		int center_x = getWidth() / 2;
		int center_y = getHeight() / 2;
		// 字体的度量值
		FontMetrics fontMetrics = paint.getFontMetrics();
		paint.setTextAlign(Align.CENTER);
		// The baseline centers the font's top-to-bottom box in the oval, then subtracts top, which
		// is negative; e.g. an oval from 100 to 200 with top -37 and bottom 10 gives 100 + 53/2 +
		// 37 = 163.5.
		RectF oval = new RectF(center_x - radios, center_y - radios, center_x
				+ radios, center_y + radios);
		// 字体的基准线位置的计算
		float baseLine = oval.top
				+ (oval.bottom - oval.top - fontMetrics.bottom + fontMetrics.top)
				/ 2 - fontMetrics.top;
		paint.setStyle(Style.STROKE);
		// 画圆
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setStyle(Style.FILL);
		// 画字
		if (text != null) {
			canvas.drawText(text, center_x, baseLine, paint);
		}
	}

	/**
	 * 设置text
	 */
	public void setText(String str) {
		// No redraw is requested here; the new text appears on the next draw.
		text = str;
	}
}
