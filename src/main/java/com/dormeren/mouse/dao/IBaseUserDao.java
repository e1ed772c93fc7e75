/*
 * Declares the form-checking and account operations a user DAO offers, plus codes for verify-code
 * types and for which input failed a check.
 */
package com.dormeren.mouse.dao;

import android.widget.EditText;

import com.dormeren.mouse.net.HttpCallback;

public interface IBaseUserDao {

    /**
     * Implicitly static and final; two distinct int codes for getVerifyCode's type parameter.
     */
    public int VERIFY_CODE_TYPE_REGISTER = 1;
    public int VERIFY_CODE_TYPE_FORGET_PASSWORD = 2;
    /**
     * Each constant carries an int from 0 to 8 equal to its declaration position, returned by
     * getValue; DefaultUserDaoViewBridge switches on the constant itself, not on the int.
     */
    public enum INPUT_EMPTY {
        ACCOUNT_INPUT_EMPTY(0),
        PASSWORD_INPUT_EMPTY(1),
        PASSWORD_AGAIN_INPUT_EMPTY(2),
        VERIFY_CODE_AGAIN_INPUT_EMPTY(3),
        PHONE_FORMAT_WRONG(4),
        PASSWORD_NOT_MATCH(5),
        PASSWORD_OLD_INPUT_EMPTY(6),
        PASSWORD_NEW_INPUT_EMPTY(7),
        PASSWORD_TOO_SHORT(8);

        private final int whichNull;

        INPUT_EMPTY(int whichNull) {
            this.whichNull = whichNull;
        }

        public int getValue() {
            return whichNull;
        }
    }

    void register(EditText account, EditText password,
                                 HttpCallback callback);

    boolean login(EditText account, EditText password,
                                 HttpCallback callback);

    void logout(HttpCallback callback);

    /**
     * 返回输入校验是否通过
     */
    boolean getVerifyCode(EditText account, int type,
                                         HttpCallback callback);

    boolean changePassword(EditText oldPassword, EditText newPassword,
                                          EditText newPasswordAgain, HttpCallback callback);

    boolean forgetPassword(EditText verifyCode, EditText phone,
                                          EditText newPassword, EditText newPasswordAgain, HttpCallback callback);
}
