/*
 * Draws a heart-rate result chart: a baseline at 61% of the height rises to a plateau at 21%, with
 * a marker bitmap at each of the four corners, a centred percentage caption and a heart icon on
 * the plateau. The plateau widens as excitedHeartBeat grows. show() drives the drawing through
 * ObjectAnimator, which calls setPointX or setExcitedHeartBeat on each frame. Both setters
 * invalidate, so onDraw reruns with the new value.
 */
package com.dormeren.mouse.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.dormeren.mouse.R;

public class TestHeartBeatDetailBottomView extends View {

    /**
     * No positions are passed to LinearGradient, so these colours are spread evenly along the
     * plateau; the first and last entries are equal, so both plateau ends share a colour.
     */
    private int[] gradientColors = new int[]{
            0XFF00BEFF,
            0XFFFDA040,
            0XFFF75257,
            0XFFEBB947,
            0XFF00BEFF
    };

    private Drawable backDrawable;
    private BitmapDrawable turnDrawable;
    private int excitedHeartBeat;
    private int textSize;
    private String drawText;

    private Paint lowLinePaint;
    private Paint highLinePaint;
    private Paint textPaint;

    /**
     * Starts at -50, so the baseline segment drawn before show() lies left of the view; the full
     * chart is drawn only while this is exactly 0.
     */
    private float pointX = -50;

    private PointF secondTurnPointF;
    private PointF firstTurnPointF;
    private PointF thirdTurnPointF;
    private PointF fourthTurnPointF;

    private Bitmap turnBitmap;
    private Bitmap heartBitmap;

    public TestHeartBeatDetailBottomView(Context context) {
        this(context, null);
    }

    public TestHeartBeatDetailBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TestHeartBeatDetailBottomView(Context context, AttributeSet attrs,
                                         int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.TestHeartBeatDetailBottomView);
        // styleable indices: 0 back drawable, 1 turn drawable, 2 heart beat, 3 text size
        backDrawable = ta.getDrawable(0);
        // If this attribute is set, the cast requires it to resolve to a bitmap drawable.
        turnDrawable = (BitmapDrawable) ta.getDrawable(1);
        excitedHeartBeat = ta.getInt(2, 20);
        textSize = ta.getDimensionPixelSize(3, 20);
        drawText = getResources().getString(R.string.test_result_heart_rate) + excitedHeartBeat + "%";
        ta.recycle();

        if (turnDrawable != null) {
            turnBitmap = turnDrawable.getBitmap();
        }
        heartBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.heart_beat_detail_heart);

        lowLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lowLinePaint.setStrokeWidth(10f);
        // Copied before the colour is set, so it keeps the 10px stroke and anti-aliasing but takes
        // its colour only from the shader set in onDraw.
        highLinePaint = new Paint(lowLinePaint);

        lowLinePaint.setColor(0XFF00BFFF);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0X7fffffff);
        textPaint.setTextSize(textSize);

        secondTurnPointF = new PointF();
        firstTurnPointF = new PointF();
        thirdTurnPointF = new PointF();
        fourthTurnPointF = new PointF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // For wrap_content the back drawable's intrinsic size is used, so that mode needs a back
        // drawable; other modes take the spec size, and padding is added in both cases.
        if (widthMode == MeasureSpec.AT_MOST) {//wrap_content
            width = backDrawable.getIntrinsicWidth();
        } else {
            width = widthSize;
        }

        if (heightMode == MeasureSpec.AT_MOST) {//wrap_content
            height = backDrawable.getIntrinsicHeight();
        } else {
            height = heightSize;
        }

        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Equivalent to pointX == 0. show() sets 0 before animating the rate, and the pointX sweep
        // also starts at 0.
        if (pointX != -50 && pointX == 0) {
            // Integer maths: with width 1000, height 500 and rate 20, this point is
            // (80*1000/2/100, 105) = (400, 105) and the first is (200, 305). The third and fourth
            // mirror them at (600, 105) and (800, 305). At 100 the plateau spans the full width;
            // at 0 it collapses to the centre.
            secondTurnPointF.set((100 - excitedHeartBeat) * getWidth() / 2 / 100, getHeight() * 21 / 100);
            firstTurnPointF.set((100 - excitedHeartBeat) * getWidth() / 2 / 2 / 100, getHeight() * 61 / 100);
            thirdTurnPointF.set(getWidth() - secondTurnPointF.x, secondTurnPointF.y);
            fourthTurnPointF.set(getWidth() - firstTurnPointF.x, firstTurnPointF.y);

            // Rebuilt on each frame because the plateau ends move while the rate animates.
            highLinePaint.setShader(new LinearGradient(secondTurnPointF.x, secondTurnPointF.y, thirdTurnPointF.x, thirdTurnPointF.y, gradientColors, null, Shader.TileMode.CLAMP));

            // The path runs from the left edge to the first, second, third and fourth points, then
            // to the right edge; only the plateau uses the gradient paint.
            canvas.drawLine(0, getHeight() * 61 / 100, firstTurnPointF.x, firstTurnPointF.y, lowLinePaint);
            canvas.drawLine(firstTurnPointF.x, firstTurnPointF.y, secondTurnPointF.x, secondTurnPointF.y, lowLinePaint);
            canvas.drawLine(secondTurnPointF.x, secondTurnPointF.y, thirdTurnPointF.x, thirdTurnPointF.y, highLinePaint);
            canvas.drawLine(thirdTurnPointF.x, thirdTurnPointF.y, fourthTurnPointF.x, fourthTurnPointF.y, lowLinePaint);
            canvas.drawLine(fourthTurnPointF.x, fourthTurnPointF.y, getWidth(), getHeight() * 61 / 100, lowLinePaint);

            // Each marker is centred on its corner by offsetting it by half its size.
            canvas.drawBitmap(turnBitmap, firstTurnPointF.x - turnBitmap.getWidth() / 2, firstTurnPointF.y - turnBitmap.getHeight() / 2, lowLinePaint);
            canvas.drawBitmap(turnBitmap, secondTurnPointF.x - turnBitmap.getWidth() / 2, secondTurnPointF.y - turnBitmap.getHeight() / 2, lowLinePaint);
            canvas.drawBitmap(turnBitmap, thirdTurnPointF.x - turnBitmap.getWidth() / 2, thirdTurnPointF.y - turnBitmap.getHeight() / 2, lowLinePaint);
            canvas.drawBitmap(turnBitmap, fourthTurnPointF.x - turnBitmap.getWidth() / 2, fourthTurnPointF.y - turnBitmap.getHeight() / 2, lowLinePaint);

            // Centred horizontally, with the text baseline at 10% of the height.
            canvas.drawText(drawText, (getWidth() - textPaint.measureText(drawText)) / 2, getHeight() * 10 / 100, textPaint);

            canvas.drawBitmap(heartBitmap, (getWidth() - heartBitmap.getWidth()) / 2, getHeight() * 21 / 100 - heartBitmap.getHeight() / 2, lowLinePaint);
        } else {
            // Progress line along the baseline, up to the animated pointX.
            canvas.drawLine(0, getHeight() * 61 / 100, pointX, getHeight() * 61 / 100, lowLinePaint);
        }
    }

    /**
     * With a zero rate, pointX sweeps from 0 to getWidth() over 3 s, so the sweep needs layout to
     * have run. Otherwise the rate animates from 100 down to its set value, read here before the
     * animator overwrites the field, and pointX is pinned at 0 so the full chart shrinks each
     * frame.
     */
    public void show() {
        if (excitedHeartBeat == 0) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "pointX", 0, getWidth()).setDuration(3000);
            objectAnimator.start();
        } else {
            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "excitedHeartBeat", 100, excitedHeartBeat).setDuration(3000);
            pointX = 0;
            objectAnimator.start();
        }
    }

    public int getExcitedHeartBeat() {
        return excitedHeartBeat;
    }

    /**
     * The animator calls this by the property name "excitedHeartBeat", so renaming it breaks
     * show(); the caption is rebuilt to match the new value.
     */
    public void setExcitedHeartBeat(int excitedHeartBeat) {
        this.excitedHeartBeat = excitedHeartBeat;
        drawText = getResources().getString(R.string.test_result_heart_rate) + excitedHeartBeat + "%";
        invalidate();
    }

    public float getPointX() {
        return pointX;
    }

    /**
     * The "pointX" animation calls this setter by name.
     */
    public void setPointX(float pointX) {
        this.pointX = pointX;
        invalidate();
    }
}
