/*
 * Lets a screen enable the title bar's right-hand text view and set it up.
 */
package com.lanvarel.library.base;

import android.widget.TextView;

public interface CommonTitleLayoutRight{
	public boolean isRightEnable();
	public void setRightView(TextView rightTextView);
}
