/*
 * Draws one bar of a bar chart over the TextView's own text: a number with a key label to its
 * right, both sitting on top of a bar whose height is numberValue scaled against maxValue. The bar
 * is two rectangles, a main fill and a SHADOW_WIDTH-pixel strip at the right edge. showAnim
 * animates numberValue from 0 through ObjectAnimator, which calls setNumberValue on each frame,
 * and each call invalidates, so the bar and the number grow together.
 */
package com.lanvarel.library.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanvarel.library.R;
import com.lanvarel.library.util.DisplayUtil;

public class StatisticsDataTextView extends TextView {
    private Paint numberValuePaint;
    private Paint stringKeyPaint;
    private Paint zhuTuPaint;
    private Paint shadowPaint;

    private int numberValue;
    private int numberValueTextSize;
    private String stringKey;
    private int stringKeyTextSize;
    private static final int DEFAULT_MAX_VALUE = 500;
    /**
     * The value that fills the height above the number text; it defaults to 500.
     */
    private int maxValue = DEFAULT_MAX_VALUE;
    private static final int SHADOW_WIDTH = 6;

    public StatisticsDataTextView(Context context) {
        this(context, null);
    }

    public StatisticsDataTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatisticsDataTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StatisticsDataTextView);
        numberValue = a.getInt(R.styleable.StatisticsDataTextView_numberValue, 0);
        // A missing key becomes an empty string, so onDraw never draws the text null.
        stringKey = a.getString(R.styleable.StatisticsDataTextView_stringKey) == null ? "" : a.getString(R.styleable.StatisticsDataTextView_stringKey);
        numberValueTextSize = a.getDimensionPixelSize(R.styleable.StatisticsDataTextView_numberValueTextSize, DisplayUtil.sp2px(context, 24));
        stringKeyTextSize = a.getDimensionPixelSize(R.styleable.StatisticsDataTextView_stringKeyTextSize, DisplayUtil.sp2px(context, 14));
        a.recycle();
        init();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // bar height scaled to maxValue, leaving room for the number text
        int value = maxValue == 0 ? 0 : numberValue * (getHeight() - numberValueTextSize) / maxValue;
        canvas.drawText(numberValue + "", 0, getHeight() - value, numberValuePaint);
        // The key starts where the number text ends, with its baseline stringKeyTextSize below the
        // number's top, which lines up their tops; with key size 35 it sits at 180 - 60 + 35 =
        // 155.
        canvas.drawText(stringKey + "", numberValuePaint.measureText(numberValue + ""), getHeight() - value - numberValueTextSize + stringKeyTextSize, stringKeyPaint);
        // The main bar leaves the right SHADOW_WIDTH pixels for the shadow strip drawn next.
        canvas.drawRect(0, getHeight() - value, getWidth() - SHADOW_WIDTH, getBottom(), zhuTuPaint);
        canvas.drawRect(getWidth() - SHADOW_WIDTH, getHeight() - value, getWidth(), getBottom(), shadowPaint);
    }

    private void init() {
        numberValuePaint = new Paint();
        numberValuePaint.setAntiAlias(true);
        numberValuePaint.setColor(0xFFFFFFFF);
        numberValuePaint.setTextSize(numberValueTextSize);
        stringKeyPaint = new Paint();
        stringKeyPaint.setAntiAlias(true);
        stringKeyPaint.setColor(0x7fffffff);
        stringKeyPaint.setTextSize(stringKeyTextSize);
        zhuTuPaint = new Paint();
        zhuTuPaint.setAntiAlias(true);
        zhuTuPaint.setColor(0x19FFFFFF);
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(0x193B5786);

    }

    public int getNumberValue() {
        return numberValue;
    }

    /**
     * This is the setter ObjectAnimator uses for "numberValue" in showAnim, so invalidating here
     * redraws on every frame.
     */
    public void setNumberValue(int numberValue) {
        this.numberValue = numberValue;
        invalidate();
    }

    /**
     * 开始动画
     */
    public void showAnim(int numberValue) {
        // Uses the default interpolator; each frame passes the current int to setNumberValue.
        final ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "numberValue", 0, numberValue).setDuration(2000);
        objectAnimator.start();

    }

    /**
     * 开始动画
     */
    public void showAnim(String numberValue) {
        try {
            // Text that is not an int animates to 0 instead.
            showAnim(Integer.parseInt(numberValue));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            showAnim(0);
        }
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        // A value of 0 keeps the bar flat through the guard in onDraw.
        this.maxValue = maxValue;
        invalidate();
    }
}
