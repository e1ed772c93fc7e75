/*
 * TextView that counts up to a number with an animation over three seconds, showing each
 * intermediate value as text.
 */
package com.dormeren.mouse.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

public class CountView extends TextView{
    int number;
    int duration=3000;

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //提供此方法让外部调用
    public void showNumberWithAnimation(int number){
        // The animator drives the number property through setNumber. For 1000 the keyframes are 0,
        // 900, 950, 980, 990, 1000, so most of the count is covered early and the last steps slow
        // down.
        ObjectAnimator anim = ObjectAnimator.ofInt(CountView.this, "number", 0,number*90/100,number*95/100,number*98/100,number*99/100, number);
        anim.setDuration(duration);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();

    }

    public int getNumber() {
        //返回的是自身number属性，无多大意义
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
        // Converting to a string is needed because setText(int) would treat the value as a
        // resource id.
        setText(number+"");
    }
}
