/*
 * ImageView whose source drawable is a colour ring bitmap, with a filled circle drawn at its
 * centre in the current colour. setRotationWithCoordinate reads the bitmap pixel at a given angle
 * on the outer edge and uses it as the circle colour. The setColor overloads paint a given colour
 * instead. The listener is told the RGB by the angle-based call and the RGB overload, but not by
 * the single-int overload.
 */
package com.dormeren.mouse.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PickRingImageView extends ImageView {


    private Paint paint;
    private float x;
    private float y;
    private Bitmap image;
    /**
     * Last picked channels; they stay at their previous values when a pixel read fails.
     */
    int redValue =0;
    int blueValue =0;
    int greenValue =0;
    private float pointRadians;


    public PickRingImageView(Context context) {
        this(context, null);

    }

    public PickRingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickRingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDraw();
    }


    private void initDraw() {
        paint=new Paint();
        paint.setColor(Color.WHITE);
        //不设置锯齿
        paint.setAntiAlias(true);
        // Reads the source drawable at construction, so it must already be set from XML attributes
        // and be a BitmapDrawable.
        image = ((BitmapDrawable) getDrawable()).getBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn 2 px below the centre with radius pointRadians; before any non-zero radius is
        // passed the radius is 0.
        canvas.drawCircle(getWidth()/2, getHeight()/2+2, pointRadians, paint);

    }


    public void setRotationWithCoordinate(float degree,float pointRadians){
        // A radius of 0 keeps the previous one; any other value is stored 10 px smaller.
        if (pointRadians != 0){
            this.pointRadians = pointRadians-10;
        }
        // Picks the point at radius width/2 around (width/2, width/2), with 0° at the top. This is
        // used directly as bitmap coordinates, so the bitmap is expected to match the view size.
        x = (float)(getWidth()/2+getWidth()/2* Math.cos(Math.toRadians(degree-90)));

        y = (float)(getWidth()/2+getWidth()/2* Math.sin(Math.toRadians(degree-90)));//小小改动一下，旋转角度向左边偏移90度

        int pixel = 0;
        try {
            pixel = image.getPixel((int)x, (int)y);
            redValue = Color.red(pixel);
            blueValue = Color.blue(pixel);
            greenValue = Color.green(pixel);

        } catch (Exception e) {
            e.printStackTrace();
        }
        int color = Color.argb(255, redValue,greenValue,blueValue);
        paint.setColor(color);

        if(onColorChangedListener != null){
            onColorChangedListener.onColorChanged(redValue,greenValue,blueValue);
        }
        invalidate();
    }

    public void setColor(int color , float pointRadians){
        if (pointRadians != 0){
            this.pointRadians = pointRadians-10;
        }
        paint.setColor(color);
        invalidate();
    }

    public void setColor(int redValue,int greenValue,int blueValue, float pointRadians){
        // Notifies here, whereas the int-colour overload alone does not.
        setColor(Color.argb(255, redValue, greenValue, blueValue), pointRadians);
        if(onColorChangedListener != null){
            onColorChangedListener.onColorChanged(redValue, greenValue, blueValue);
        }
    }

    public void setOnColorChangedListener(OnColorChangedListener onColorChangedListener) {
        this.onColorChangedListener = onColorChangedListener;
    }

    public interface OnColorChangedListener{
        void onColorChanged(int red ,int green, int blue);
    }

    private OnColorChangedListener onColorChangedListener;
}
