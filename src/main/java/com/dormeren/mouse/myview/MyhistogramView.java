/*
 * Draws two bars, left at a quarter of the width and right at three quarters. Each bar is a fifth
 * of the width wide and scaled against the larger value, with its count above it and its label
 * below. setdata stores the values and invalidates, so the next draw shows them.
 */
package com.dormeren.mouse.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two bars side by side, left and right clicks, each scaled to the larger of the two.
 */
public class MyhistogramView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int right;
    private int left;

    public MyhistogramView(Context context) {
        super(context);
    }

    public MyhistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes right first, then left, so swapping the arguments swaps the bars.
     */
    public void setdata(int right, int left) {
        this.right = right;
        this.left = left;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = 14 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // At least 1, so two zeros draw flat bars instead of dividing by zero. With left 30 and
        // right 60, max is 60: the right bar fills the room and the left bar reaches half of it.
        int max = Math.max(1, Math.max(left, right));
        float barWidth = getWidth() / 5f;
        // base leaves one and a half text heights below the bars for the labels, and room leaves
        // the same above them for the counts.
        float base = getHeight() - textSize * 1.5f;
        float room = base - textSize * 1.5f;
        int[] values = {left, right};
        String[] labels = {"左键", "右键"};
        int[] colors = {Color.rgb(63, 169, 245), Color.rgb(245, 124, 63)};
        for (int i = 0; i < 2; i++) {
            float centre = getWidth() * (i == 0 ? 1 : 3) / 4f;
            float top = base - room * values[i] / max;
            paint.setColor(colors[i]);
            canvas.drawRect(centre - barWidth / 2, top, centre + barWidth / 2, base, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(String.valueOf(values[i]), centre, top - textSize / 3, paint);
            canvas.drawText(labels[i], centre, getHeight() - textSize / 3, paint);
        }
    }
}
