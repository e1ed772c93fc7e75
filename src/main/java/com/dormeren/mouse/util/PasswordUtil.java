/*
 * Switches one or more EditText fields between plain and masked password input.
 */
package com.dormeren.mouse.util;

import android.text.InputType;
import android.widget.EditText;

/**
 * 密码可见不可见工具类
 *
 */
public class PasswordUtil {
    public static void changePasswordVisible(boolean visible, EditText... pwd) {
        for (EditText e : pwd) {
            if (visible) {
                e.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                // Adding the password variation masks the characters, while the plain text class
                // alone shows them. With no fields passed the loop does nothing.
                e.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
    }
}
