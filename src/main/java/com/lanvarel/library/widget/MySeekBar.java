/*
 * Draws a seek bar from styleable drawables: a track and a progress fill that meet at a pixel
 * position derived from progress, optional left and right icons, and a thumb image centred on that
 * position. onDraw computes the position once and hands it to the track, fill, icon and thumb
 * helpers in that order, so each later one paints over the earlier ones. Touch input is handled
 * here rather than by SeekBar: a move sets progress from the finger's x, and the listener captured
 * in setOnSeekBarChangeListener is called directly. The thumb's intrinsic height also fixes the
 * view's measured height, and the thumb receives the view's pressed state.
 */
package com.lanvarel.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.lanvarel.library.R;

public class MySeekBar extends SeekBar {


    /**
     * Thumb image; its intrinsic height sets the view height and its intrinsic width is used to
     * centre it on the progress position.
     */
    private Drawable img;
    private OnSeekBarChangeListener listener;

    /**
     * Full opacity for Drawable.setAlpha, which takes 0 to 255.
     */
    private static final int NO_ALPHA = 0xFF;
    /**
     * Fraction of NO_ALPHA used while disabled: 255 * 0.5 = 127.5, which the cast truncates to
     * 127.
     */
    private float mDisabledAlpha = .5f;

    private Drawable progressBack;
    private Drawable trackBack;
    private Drawable leftIcon;
    private Drawable rightIcon;

    /**
     * Insets in pixels between the view edges and the left and right icons.
     */
    private static final int paddingLeft = 20;
    private static final int paddingRight = 20;


    public MySeekBar(Context context) {
        this(context, null);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MySeekBar);
        img = a.getDrawable(R.styleable.MySeekBar_img);
        trackBack = a.getDrawable(R.styleable.MySeekBar_track_background);
        progressBack = a.getDrawable(R.styleable.MySeekBar_progress_background);
        leftIcon = a.getDrawable(R.styleable.MySeekBar_left_icon);
        rightIcon = a.getDrawable(R.styleable.MySeekBar_right_icon);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        // Only an exact width from the parent is used; AT_MOST and UNSPECIFIED both fall back to
        // 300 px, and heightMeasureSpec is ignored.
        width = mode == MeasureSpec.EXACTLY ? width : 300;
        int height = img.getIntrinsicHeight();
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        // Consuming every trackball event keeps SeekBar's own trackball handling from changing
        // progress.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingWidth = img.getIntrinsicWidth() / 2;
        int currentProgress = getProgress();
        // Maps progress onto a pixel x. Example: progress 50, max 100, width 300 and a thumb 40
        // wide give paddingWidth 20 and 50 * 320 / 100 = 160.
        int currentProgressWidth = currentProgress * (getWidth() + paddingWidth) / getMax();
        drawTrackBackGround(canvas, currentProgressWidth);
        drawProgressBackGround(canvas, currentProgressWidth);
        drawIcons(canvas);
        drawThumb(canvas, currentProgressWidth);
    }

    private void drawIcons(Canvas canvas) {
        if (leftIcon != null) {
            // The icon sits paddingLeft in from the left edge, vertically centred at its intrinsic
            // size.
            leftIcon.setBounds(paddingLeft, getHeight() / 2 - leftIcon.getIntrinsicHeight() / 2, leftIcon.getIntrinsicWidth() + paddingLeft, getHeight() / 2 + leftIcon.getIntrinsicHeight() / 2);
            leftIcon.draw(canvas);
        }
        if (rightIcon != null) {
            int right = getWidth() - paddingRight;
            rightIcon.setBounds(right - rightIcon.getIntrinsicWidth(), getHeight() / 2 - rightIcon.getIntrinsicHeight() / 2, right, getHeight() / 2 + rightIcon.getIntrinsicHeight() / 2);
            rightIcon.draw(canvas);
        }
    }

    private void drawProgressBackGround(Canvas canvas, int currentProgressWidth) {
        progressBack.setAlpha(isEnabled() ? NO_ALPHA : (int) (NO_ALPHA * mDisabledAlpha));
        // The fill covers from the left edge to the progress x and the track covers the rest, so
        // together they span the width once.
        progressBack.setBounds(0, 0, currentProgressWidth, getHeight());
        progressBack.draw(canvas);
    }

    private void drawTrackBackGround(Canvas canvas, int currentProgressWidth) {
        trackBack.setAlpha(isEnabled() ? NO_ALPHA : (int) (NO_ALPHA * mDisabledAlpha));
        trackBack.setBounds(currentProgressWidth, 0, getWidth(), getHeight());
        trackBack.draw(canvas);
    }

    private void drawThumb(Canvas canvas, int currentProgressWidth) {
        // The thumb is centred on the progress x, so at progress 0 its left half lies outside the
        // view.
        int slideLeft = currentProgressWidth - img.getIntrinsicWidth() / 2;
        int slideRight = currentProgressWidth + img.getIntrinsicWidth() / 2;
        img.setBounds(slideLeft, 0, slideRight, img.getIntrinsicHeight());
        img.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Enabled, it returns true for every action so MOVE and UP keep arriving; disabled, it
        // returns false and gets nothing more of the gesture.
        if (isEnabled()) {
            switch (event.getAction()) {
                // ACTION_DOWN only marks the view pressed and starts tracking; progress changes
                // only on ACTION_MOVE.
                case MotionEvent.ACTION_DOWN:
                    setPressed(true);
                    // Stops scrolling parents from taking over the drag; this is released again on
                    // ACTION_UP.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (listener != null)
                        listener.onStartTrackingTouch(this);
                    break;
                case MotionEvent.ACTION_UP:
                    setPressed(false);
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (listener != null)
                        listener.onStopTrackingTouch(this);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // x maps linearly onto the progress range. Values past either end are clamped
                    // by setProgress to zero or max.
                    // Example: width 300, max 100, x 150 gives 150 * 100 / 300 = 50.
                    int progress = (int) (event.getX() * getMax() / getWidth());
                    setProgress(progress);
                    if (listener != null)
                        listener.onProgressChanged(this, getProgress(), true);
                    break;
            }
            invalidate();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        super.setOnSeekBarChangeListener(l);
        // Kept because onTouchEvent never calls super, so SeekBar's own tracking callbacks do not
        // run and this copy is used to report start, change and stop.
        this.listener = l;
    }

    @Override
    protected void drawableStateChanged() {
        // Pushes the view's state, such as pressed from setPressed in onTouchEvent, into the thumb
        // so that a stateful drawable can show it.
        Drawable d = img;
        if (d != null && d.isStateful()) {
            d.setState(getDrawableState());
        }
        super.drawableStateChanged();
    }
}
