// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this app's calls: a view that
// draws each data set's entries as a line with a dot at each point, scaled to the view, and its legend;
// animateX reveals the line from left to right.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String description = "";
    private String noDataText = "No chart data available.";
    private boolean drawGridBackground = true;
    private int gridBackgroundColor = 0xFFF0F0F0;
    private float phaseX = 1f;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataTextDescription(String text) {
        // Replaces the no-data message itself, whereas in MPAndroidChart this text is a second
        // line drawn under that message.
        noDataText = text;
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        // Only makes the view clickable, whereas MPAndroidChart's flag turns all of its touch
        // handling, highlighting and gestures, on or off.
        setClickable(enabled);
    }

    /**
     * Empty, as are setScaleEnabled and setPinchZoom: this view never drags or zooms, unlike
     * MPAndroidChart.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = 16 * getResources().getDisplayMetrics().density;
        float left = pad, top = pad, right = getWidth() - pad, bottom = getHeight() - 2 * pad;
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        if (data == null || data.getDataSets().isEmpty()) {
            paint.setColor(0xFF000000);
            canvas.drawText(noDataText, left, getHeight() / 2f, paint);
            return;
        }
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        // The x values only count positions; their text is never drawn, and neither is a y axis,
        // whereas MPAndroidChart labels both axes.
        int count = Math.max(2, data.getXVals().size());
        for (LineDataSet set : data.getDataSets()) {
            for (Entry entry : set.getYVals()) {
                min = Math.min(min, entry.getVal());
                max = Math.max(max, entry.getVal());
            }
        }
        if (max <= min) {
            max = min + 1;
        }
        float legendX = left;
        for (LineDataSet set : data.getDataSets()) {
            Path path = new Path();
            boolean first = true;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            for (Entry entry : set.getYVals()) {
                if (entry.getXIndex() > (count - 1) * phaseX) {
                    break;
                }
                float x = left + (right - left) * entry.getXIndex() / (count - 1);
                float y = bottom - (bottom - top) * (entry.getVal() - min) / (max - min);
                if (first) {
                    path.moveTo(x, y);
                    first = false;
                } else {
                    path.lineTo(x, y);
                }
                canvas.drawCircle(x, y, set.getCircleSize() * getResources().getDisplayMetrics().density, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            canvas.drawPath(path, paint);
            // legend: the form in the line's colour, then its label
            paint.setStyle(Paint.Style.FILL);
            float size = legend.getFormSize() * getResources().getDisplayMetrics().density;
            float legendY = getHeight() - pad;
            // LegendForm.LINE falls through to the square here, whereas MPAndroidChart draws a
            // short line for it.
            if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(legendX + size / 2, legendY - size / 2, size / 2, paint);
            } else {
                canvas.drawRect(legendX, legendY - size, legendX + size, legendY, paint);
            }
            paint.setColor(legend.getTextColor());
            canvas.drawText(set.getLabel(), legendX + size * 1.5f, legendY, paint);
            legendX += size * 2 + paint.measureText(set.getLabel()) + pad;
        }
        paint.setColor(legend.getTextColor());
        canvas.drawText(description, right - paint.measureText(description), getHeight() - pad, paint);
    }
}
