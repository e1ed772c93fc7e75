/*
 * ImageView meant to show a colour point. At construction it prepares a white paint, and it can be
 * turned by a given number of degrees through setRotationWithCoordinate.
 */
package com.dormeren.mouse.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**显示颜色点的控件
 */
public class PickColorPointImageView extends ImageView {


    private Paint paint;
    private float x;
    private float y;


    public PickColorPointImageView(Context context) {
        this(context, null);

    }

    public PickColorPointImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickColorPointImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDraw();
    }


    private void initDraw() {
        paint=new Paint();
        paint.setColor(Color.WHITE);
    }


    /**
     * Delegates to View.setRotation, which turns the whole view about its pivot, by default the
     * view's centre.
     */
    public void setRotationWithCoordinate(float degree,float radius){
        setRotation(degree);


    }


}
