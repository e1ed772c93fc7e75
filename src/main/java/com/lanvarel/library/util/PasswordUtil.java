/*
 * Turns password masking on or off for any number of EditTexts by switching each one between plain
 * text and the text-password input type.
 */
package com.lanvarel.library.util;

import android.text.InputType;
import android.widget.EditText;

/**
 * 密码输入框工具类<br/>
 */
public class PasswordUtil {
   public static void changePasswordVisible(boolean isVisible, EditText... passwords) {
        for (EditText password : passwords) {
            if (isVisible) {
                password.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
    }
}
