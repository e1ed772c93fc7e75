/*
 * Paints a filled circle in the current colour, which is white until changeColor is called, and
 * rings it in dark grey while chosen is set. change and nochange only flip chosen and redraw.
 * Nothing here clears other swatches, so keeping a single swatch chosen is up to the caller.
 */
package com.dormeren.mouse.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A colour swatch, a filled circle; the chosen one is ringed.
 */
public class RoundView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.WHITE;
    private boolean chosen;

    public RoundView(Context context) {
        super(context);
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void changeColor(int red, int green, int blue) {
        color = Color.rgb(red, green, blue);
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public boolean isChosen() {
        return chosen;
    }

    public void change() {
        chosen = true;
        invalidate();
    }

    public void nochange() {
        chosen = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 60px view, radius is 30 and ring is 5. The fill has radius 20. The ring is 5 wide
        // and centred at 27.5, so it spans 25 to 30, leaving a 5px gap and ending at the view's
        // edge.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float ring = radius / 6;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - 2 * ring, paint);
        if (chosen) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ring);
            paint.setColor(Color.DKGRAY);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - ring / 2, paint);
        }
    }
}
