/*
 * Draws a pie chart of up to six values, each as a wedge whose angle is its share of totalValue,
 * starting at twelve o'clock and going clockwise. Two parallel arrays hold the data: copyValues
 * holds the target values and values holds what is drawn now, which starts at zero. showAnim grows
 * the wedges one at a time from index 0; each animation writes values[index] and invalidates, and
 * when it ends it starts the next index. The animator field marks the current chain, so clear can
 * cancel it without its end callback continuing the sequence. The setValueN methods update a
 * field, both arrays and the total together.
 */
package com.lanvarel.library.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lanvarel.library.R;

public class RingStatisticsDataView extends View {

    /**
     * Number of wedges, from the itemCount attribute with a default of 1; it sizes colors and
     * values, and only the first six slots get attribute data.
     */
    private int itemCount;
    private int strokeWidth;
    private int colors[];
    private float values[];
    /**
     * Denominator for every wedge angle and animation duration; it starts from the attribute and
     * is replaced by the sum of value1 to value6 in any setter.
     */
    private float totalValue;
    private float value1;
    private float value2;
    private float value3;
    private float value4;
    private float value5;
    private float value6;
    private Paint paint;
    private RectF rectF;
    /**
     * Target value per wedge, while values holds the animated value being drawn.
     */
    private float[] copyValues;
    /**
     * The animation of the current chain, compared by identity in the end callback.
     */
    private ObjectAnimator animator;

    public RingStatisticsDataView(Context context) {
        this(context, null);
    }

    public RingStatisticsDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingStatisticsDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RingStatisticsDataView);
        strokeWidth = a.getDimensionPixelSize(R.styleable.RingStatisticsDataView_strokeWidth, 20);
        itemCount = a.getInt(R.styleable.RingStatisticsDataView_itemCount, 1);
        totalValue = a.getFloat(R.styleable.RingStatisticsDataView_totalValue, 0);
        colors = new int[itemCount];
        values = new float[itemCount];
        value1 = a.getFloat(R.styleable.RingStatisticsDataView_value1, 0);
        value2 = a.getFloat(R.styleable.RingStatisticsDataView_value2, 0);
        value3 = a.getFloat(R.styleable.RingStatisticsDataView_value3, 0);
        value4 = a.getFloat(R.styleable.RingStatisticsDataView_value4, 0);
        value5 = a.getFloat(R.styleable.RingStatisticsDataView_value5, 0);
        value6 = a.getFloat(R.styleable.RingStatisticsDataView_value6, 0);
        int color1 = a.getColor(R.styleable.RingStatisticsDataView_color1, 0);
        int color2 = a.getColor(R.styleable.RingStatisticsDataView_color2, 0);
        int color3 = a.getColor(R.styleable.RingStatisticsDataView_color3, 0);
        int color4 = a.getColor(R.styleable.RingStatisticsDataView_color4, 0);
        int color5 = a.getColor(R.styleable.RingStatisticsDataView_color5, 0);
        int color6 = a.getColor(R.styleable.RingStatisticsDataView_color6, 0);
        // Copies the i-th attribute pair into slot i; when itemCount is above six, the slots from
        // index 6 on stay 0.
        for (int i = 0; i < itemCount; i++) {
            switch (i) {
                case 0:
                    colors[0] = color1;
                    values[0] = value1;
                    break;
                case 1:
                    colors[1] = color2;
                    values[1] = value2;
                    break;
                case 2:
                    colors[2] = color3;
                    values[2] = value3;
                    break;
                case 3:
                    colors[3] = color4;
                    values[3] = value4;
                    break;
                case 4:
                    colors[4] = color5;
                    values[4] = value5;
                    break;
                case 5:
                    colors[5] = color6;
                    values[5] = value6;
                    break;
            }
        }
        a.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(colors[0]);
        // Together with drawArc's useCenter of true, each wedge is drawn as a filled pie slice,
        // and the stroke widens its edges by strokeWidth / 2.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        rectF = new RectF();
        //拷贝原来的数据
        copyValues = values.clone();
        // Zeroing means nothing shows until showAnim grows each wedge.
        for (int i = 0; i < values.length; i++) {
            values[i] = 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //获得圆的最小半径
        int radiu = Math.min(getWidth(), getHeight());
        // The square has side radiu - strokeWidth and is centred, so the outer half of the stroke
        // stays inside the view. Example: width 200, height 100 and stroke 20 give radiu 100, left
        // (200 + 20 - 100) / 2 = 60, top 10, right 140 and bottom 90; the halving is integer
        // division.
        rectF.left = (getWidth() + strokeWidth - radiu) / 2;
        rectF.top = (getHeight() + strokeWidth - radiu) / 2;
        rectF.right = rectF.left + radiu - strokeWidth;
        rectF.bottom = rectF.top + radiu - strokeWidth;
        // -90 degrees is twelve o'clock, and angles grow clockwise.
        float startAngle = -90;
        for (int i = 0; i < itemCount; i++) {
            paint.setColor(colors[i]);
            // Example: value 25 of a total of 100 sweeps 90 degrees, and each wedge starts where
            // the previous one ended.
            float sweepAngle = values[i] / totalValue * 360f;
            canvas.drawArc(rectF, startAngle, sweepAngle, true, paint);
            startAngle += sweepAngle;
        }
    }

    public float getValue1() {
        return value1;
    }

    /**
     * Sets wedge 0's drawn and target values together, so the next draw shows it without
     * animation; the index needs itemCount of at least 1, and setValue2 to setValue6 likewise need
     * 2 to 6.
     */
    public void setValue1(float value1) {
        this.value1 = value1;
        values[0] = value1;
        copyValues[0] = value1;
        // The total becomes the sum of all six fields, replacing the attribute value, so fields
        // beyond itemCount still count toward it.
        setTotalValue(value1 + value2 + value3 + value4 + value5 + value6);
    }

    public float getValue2() {
        return value2;
    }

    public void setValue2(float value2) {
        this.value2 = value2;
        values[1] = value2;
        copyValues[1] = value2;
        setTotalValue(value1 + value2 + value3 + value4 + value5 + value6);
    }

    public float getValue3() {
        return value3;
    }

    public void setValue3(float value3) {
        this.value3 = value3;
        values[2] = value3;
        copyValues[2] = value3;
        setTotalValue(value1 + value2 + value3 + value4 + value5 + value6);
    }

    public float getValue4() {
        return value4;
    }

    public void setValue4(float value4) {
        this.value4 = value4;
        values[3] = value4;
        copyValues[3] = value4;
        setTotalValue(value1 + value2 + value3 + value4 + value5 + value6);
    }

    public float getValue5() {
        return value5;
    }

    public void setValue5(float value5) {
        this.value5 = value5;
        values[4] = value5;
        copyValues[4] = value5;
        setTotalValue(value1 + value2 + value3 + value4 + value5 + value6);
    }

    public float getValue6() {
        return value6;
    }

    public void setValue6(float value6) {
        this.value6 = value6;
        values[5] = value6;
        copyValues[5] = value6;
        setTotalValue(value1 + value2 + value3 + value4 + value5 + value6);
    }

    public float getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(float totalValue) {
        this.totalValue = totalValue;
    }

    public void clear() {
        // The values shown right now become the new targets. Called mid-animation, the running
        // chain is cancelled and its targets are kept.
        if (animator != null && animator.isStarted()) {
            ObjectAnimator running = animator;
            animator = null;
            running.cancel();
        } else {
            copyValues = values.clone();
        }
        // All wedges restart from zero and grow again in order.
        for (int i = 0; i < values.length; i++) {
            values[i] = 0;
        }
        showAnim(0);
    }

    /**
     * 展示动画
     *
     * @param index 从零开始
     */
    public void showAnim(final int index) {
        // The chain ends once index reaches values.length.
        if (index < values.length) {
            // The duration is the wedge's share of 3000 ms: 25 of 100 lasts 750 ms, so the whole
            // chain lasts 3000 ms when the targets sum to the total.
            final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "", 0, copyValues[index]).setDuration((long) (3000f * copyValues[index] / totalValue));
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated value runs linearly from 0 to copyValues[index].
                    values[index] = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // cancel() also ends the animation; clear sets animator to null first, so a
                    // cancelled chain fails this check and stops.
                    if (animation == animator) {
                        showAnim(index + 1);
                    }
                }
            });
            // Assigned before start so that the identity check in the end callback matches.
            animator = objectAnimator;
            objectAnimator.start();
        }
    }


}
