/*
 * Draws an ImageView's picture clipped to a centered circle. onDraw first fills a white circle in
 * an offscreen layer. It then opens a second layer whose paint uses SRC_IN, so the image drawn by
 * super.onDraw keeps only the pixels inside that circle.
 */
package com.dormeren.mouse.manager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyCircleImageView extends ImageView
{
	private int mWidth;
	private int mHeight;
	private Context context;

	public MyCircleImageView(Context context,
			AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
	}

	public MyCircleImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	public MyCircleImageView(Context context)
	{
		super(context);
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		mWidth = getMeasuredWidth();
		mHeight = getMeasuredHeight();
		RectF rect = new RectF(0, 0, mWidth, mHeight);
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		canvas.saveLayer(rect, paint,Canvas.MATRIX_SAVE_FLAG 
				| Canvas.CLIP_SAVE_FLAG  
				| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG  
				| Canvas.FULL_COLOR_LAYER_SAVE_FLAG  
				| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		// The radius is half the shorter side so the circle fits; e.g. a 200x120 view gives radius
		// 60, centered at (100, 60).
		int radius=0;
		if (mWidth>mHeight) {
			radius=mHeight/2;
		}else {
			radius=mWidth/2;
		}
		canvas.drawCircle(mWidth/2, mHeight/2, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.SRC_IN));
		canvas.saveLayer(rect, paint, Canvas.MATRIX_SAVE_FLAG 
				| Canvas.CLIP_SAVE_FLAG  
				| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG  
				| Canvas.FULL_COLOR_LAYER_SAVE_FLAG  
				| Canvas.CLIP_TO_LAYER_SAVE_FLAG); 
		super.onDraw(canvas);
		// restore composites the image layer through its SRC_IN paint onto the circle beneath it.
		canvas.restore();
	}
}
