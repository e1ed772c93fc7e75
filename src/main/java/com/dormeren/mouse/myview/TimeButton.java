/*
 * Turns a Button into a resend control by wrapping whatever click listener the screen sets. The
 * countdown therefore starts only after the screen's own click work, and only once
 * setOnClickListener has been called. Each countdown is a new CountDownTimer built from the length
 * held at the moment of the tap.
 */
package com.dormeren.mouse.myview;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * The get-code button: its texts before and during the countdown and the countdown's length. A tap
 * runs the screen's click listener, then disables the button and counts the length down each
 * second ("remaining seconds" + textAfter) until it shows textBefore and is enabled again.
 */
public class TimeButton extends Button {
    private String textBefore = "";
    private String textAfter = "";
    private long length = 60000L;

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Runs even when listener is null, so a tap always starts the countdown.
                startCountdown();
            }
        });
    }

    private void startCountdown() {
        // Disabled first, so no further tap can start a second timer while this one runs.
        setEnabled(false);
        new CountDownTimer(length, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 59999 ms left shows 59 followed by
                // textAfter.
                setText(millisUntilFinished / 1000L + textAfter);
            }

            @Override
            public void onFinish() {
                setText(textBefore);
                setEnabled(true);
            }
        }.start();
    }

    /** Called from the activity's onCreate with its saved state. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Also shows the text at once. The setters return this so they chain, and setLenght only
     * affects countdowns started later.
     */
    public TimeButton setTextBefore(String text) {
        textBefore = text;
        setText(text);
        return this;
    }

    public TimeButton setTextAfter(String text) {
        textAfter = text;
        return this;
    }

    public TimeButton setLenght(long millis) {
        length = millis;
        return this;
    }

    public String getTextAfter() {
        return textAfter;
    }

    public String getTextBefore() {
        return textBefore;
    }

    public long getLength() {
        return length;
    }
}
