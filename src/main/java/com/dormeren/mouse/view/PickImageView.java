/*
 * Ring-shaped colour picker: a bitmap colour ring with a pointer drawable that the user drags
 * around the centre. Touch moves update rotateDegree through calcDegree. Each draw, when in touch
 * mode, pickColor samples the ring bitmap under the pointer and paints the centre circle in that
 * colour. Lifting the finger reports the last sampled RGB with isFromTouch true. setColor instead
 * turns off sampling, paints a given colour and reports it with isFromTouch false. The view
 * measures itself square, and the drawing code relies on width equalling height.
 */
package com.dormeren.mouse.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dormeren.mouse.R;

public class PickImageView extends ImageView {

    /**
     * Full opacity; when disabled, drawing uses 0.5 × 255, which truncates to 127.
     */
    private static final int NO_ALPHA = 255;

    private Drawable colorRingDrawable;
    private Drawable pickPointDrawable;
    private float radiusOffset;
    private float rotateDegree;

    private int redValue;
    private int blueValue;
    private int greenValue;

    /**
     * While true, onDraw overwrites the RGB fields with the sampled pixel; setColor clears it and
     * a touch-down sets it again.
     */
    private boolean isSetChangeByTouch = true;
    private float mDisabledAlpha = 0.5f;
    private Bitmap image;
    private Paint mPaint;


    public PickImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.PickImageView);
        // Styleable index 1 is the ring and 0 is the pointer. The ring must be a BitmapDrawable,
        // because its bitmap is kept for pixel sampling.
        colorRingDrawable = ta.getDrawable(1);
        pickPointDrawable = ta.getDrawable(0);
        radiusOffset = ta.getDimension(2,0);
        ta.recycle();
        image = ((BitmapDrawable) colorRingDrawable).getBitmap();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

    }

    public PickImageView(Context context) {
        this(context, null);
    }

    public PickImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        colorRingDrawable.setAlpha(isEnabled() ? NO_ALPHA:(int) (mDisabledAlpha * NO_ALPHA));
        mPaint.setAlpha(isEnabled() ?NO_ALPHA:(int) (mDisabledAlpha * NO_ALPHA));
        colorRingDrawable.setBounds(getPaddingLeft(), getPaddingTop(), getWidth()-getPaddingRight(), getHeight()-getPaddingBottom());
        colorRingDrawable.draw(canvas);

        // Centres the pointer horizontally and places its bottom edge half its width below the
        // view centre, so its lower end sits around the centre before rotation.
        pickPointDrawable.setBounds(getWidth()/2-pickPointDrawable.getIntrinsicWidth()/2,getHeight()/2+pickPointDrawable.getIntrinsicWidth()/2-pickPointDrawable.getIntrinsicHeight(),
                getWidth()/2+pickPointDrawable.getIntrinsicWidth()/2, getHeight()/2+pickPointDrawable.getIntrinsicWidth()/2);
        canvas.save();
        // The width is used as both pivot coordinates, which is the centre only because onMeasure
        // keeps the view square.
        canvas.rotate(rotateDegree,getWidth()/2,getWidth()/2);
        pickPointDrawable.draw(canvas);
        canvas.restore();

        if(isSetChangeByTouch){
            // Sampling happens during drawing, so the RGB fields reflect the pointer angle of the
            // latest draw.
            pickColor(canvas);
        }
        // The centre disc is drawn in the picked colour with a radius 10 px smaller than half the
        // pointer width.
        canvas.drawCircle(getWidth()/2, getWidth()/2, pickPointDrawable.getIntrinsicWidth()/2-10, mPaint);

    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mWidth = 0;
        int mHeight = 0;

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // AT_MOST (wrap_content) takes the ring's intrinsic size; padding is then added unless the
        // size is EXACTLY.
        if(widthMode == MeasureSpec.AT_MOST){
            mWidth = colorRingDrawable.getIntrinsicWidth();
        }else{
            mWidth = widthSize;
        }

        if(heightMode == MeasureSpec.AT_MOST){
            mHeight = colorRingDrawable.getIntrinsicHeight();
        }else{
            mHeight = heightSize;
        }
        mWidth += widthMode == MeasureSpec.EXACTLY ? 0 : getPaddingLeft() + getPaddingRight();
        mHeight += heightMode == MeasureSpec.EXACTLY ? 0 : getPaddingTop() +getPaddingBottom();

        // Both sides are forced to the smaller one, e.g. 300 × 400 becomes 300 × 300.
        mWidth = mHeight = Math.min(mWidth,mHeight);
        setMeasuredDimension(mWidth, mHeight);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if(isEnabled()){
            switch(event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // Stops a scrolling parent from stealing the drag while the pointer is moved.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    isSetChangeByTouch = true;
                    break;
                case MotionEvent.ACTION_UP:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if(onColorChangeListener != null){
                        // Reports the colour sampled in the last draw, not a fresh sample at the
                        // lift point.
                        onColorChangeListener.onColorChanged(true, redValue,greenValue,blueValue);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    calcDegree(event);
                    break;

            }
            // All events are consumed while enabled, so DOWN is accepted and MOVE and UP keep
            // arriving.
            return true;
        }else{
            return false;
        }

    }

    /**
     * Finds the clockwise angle from 12 o'clock to the touch point around the centre (h, h) using
     * the law of cosines. Here a is centre-to-top distance, b is centre-to-touch and c is
     * top-to-touch. A touch at (2h, h) gives b = h and c = h√2, so cosA = 0 and the angle is 90°.
     */
    private void calcDegree(MotionEvent event) {
        int h = getWidth()/2;
        double c = Math.pow(event.getX()-h, 2)+Math.pow(event.getY(),2);
        c = Math.sqrt(c);
        double b = Math.pow(event.getX()-h, 2)+Math.pow(h - event.getY(),2);
        b = Math.sqrt(b);
        double a = h;

        double cosA = (b*b + a*a - c*c) / (2*b*a);

        double radiance = Math.acos(cosA);
        double degree = Math.toDegrees(radiance);

        rotateDegree = (float) degree;

        // acos only covers 0–180°, so touches on the left half are mirrored; a touch at (0, h)
        // also gives 90° and becomes 270°.
        if(event.getX()<=h){
            rotateDegree = (float) (360 - degree);
        }
        invalidate();


    }

    private void pickColor(Canvas canvas) {
        // The sampling radius is half the padded width minus half of radiusOffset, so the offset
        // pulls the sample point inward from the ring's edge.
        float r = (getWidth() - getPaddingLeft() - getPaddingRight() - radiusOffset)/2;
        // Subtracting 90° makes 0° point straight up: cos(−90°) = 0 and sin(−90°) = −1, so y =
        // centre − r.
        float x = (float) (getWidth()/2 + r *Math.cos(Math.toRadians(rotateDegree-90)));
        float y = (float) (getWidth()/2 + r* Math.sin(Math.toRadians(rotateDegree-90)));//小小改动一下，旋转角度向左边偏移90度

        int pixel = 0;
        try {
            // Scales view coordinates inside the padding to bitmap pixels, so the ring bitmap can
            // have any size.
            pixel = image.getPixel((int)((x - getPaddingLeft()) * image.getWidth() / (getWidth() - getPaddingLeft() - getPaddingRight())),
                    (int)((y - getPaddingTop()) * image.getHeight() / (getHeight() - getPaddingTop() - getPaddingBottom())));
            redValue = Color.red(pixel);
            blueValue = Color.blue(pixel);
            greenValue = Color.green(pixel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The sampled pixel's alpha is dropped; the colour is rebuilt fully opaque.
        int color = Color.argb(NO_ALPHA, redValue,greenValue,blueValue);
        mPaint.setColor(color);

    }

    public float getRotateDegree() {
        return rotateDegree;
    }

    public void setRotateDegree(float rotateDegree) {
        this.rotateDegree = rotateDegree;
        invalidate();
    }

    public void setColor(int redValue ,int greenValue,int blueValue){
        // Stops onDraw from re-sampling the ring, which would otherwise replace the given colour
        // on the next draw.
        isSetChangeByTouch = false;
        this.redValue = redValue;
        this.greenValue = greenValue;
        this.blueValue = blueValue;
        mPaint.setColor(Color.argb(NO_ALPHA, redValue, greenValue, blueValue));
        if(onColorChangeListener != null){
            onColorChangeListener.onColorChanged(false, redValue, greenValue, blueValue);
        }
        invalidate();
    }

    public interface OnColorChangeListener{
        void onColorChanged(boolean isFromTouch,int r,int g,int b);
    }

    private OnColorChangeListener onColorChangeListener;

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }
}
