package com.dormeren.mouse.myview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The get-code button: its texts before and during the countdown and the countdown's length.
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

    /** Called from the activity's onCreate with its saved state. */
    public void onCreate(Bundle savedInstanceState) {
    }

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
