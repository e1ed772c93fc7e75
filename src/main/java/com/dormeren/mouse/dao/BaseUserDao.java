/*
 * Validates form input read from EditText fields before any request is made. Each check method
 * trims the text, tests the fields in a fixed order, reports only the first failure through the
 * UserDaoViewBridge, and returns true only when every check passes; the HttpCallback arguments are
 * not used here. DefaultUserDaoViewBridge turns a failure into a toast, closes the progress
 * dialog, focuses the field and opens the soft keyboard.
 */
package com.dormeren.mouse.dao;

import android.app.Activity;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dormeren.mouse.R;
import com.dormeren.mouse.base.MyBaseActivity;
import com.dormeren.mouse.net.HttpCallback;

public abstract class BaseUserDao implements IBaseUserDao {

    /**
     * Receives every validation failure; it is used without a null check, so it must be set for
     * any failing input.
     */
    private UserDaoViewBridge viewBridge;

    public BaseUserDao(UserDaoViewBridge bridge) {
        this.viewBridge = bridge;
    }

    /**
     * Does no validation and sends nothing.
     */
    @Override
    public void register(EditText account, EditText password,
                         HttpCallback callback) {

    }

    @Override
    public boolean login(EditText account, EditText password,
                         HttpCallback callback) {
        boolean done = false;
        // Trimming means whitespace-only input such as "   " counts as empty.
        String phone = account.getEditableText().toString().trim();
        String passwordValue = password.getEditableText().toString().trim();


        if (TextUtils.isEmpty(phone)) {
            viewBridge.showEmpty(INPUT_EMPTY.ACCOUNT_INPUT_EMPTY, account);
        } else {
            if (viewBridge.isNeedMatchPhoneFormat()) {
            }
            // Reached only when the account is non-empty, so at most one message is shown per
            // call.
            if (TextUtils.isEmpty(passwordValue)) {
                viewBridge.showEmpty(INPUT_EMPTY.PASSWORD_INPUT_EMPTY, password);
            } else {
                done = true;
            }
        }
        return done;
    }

    /**
     * Does nothing; the callback is never invoked.
     */
    @Override
    public void logout(HttpCallback callback) {

    }

    /**
     * 基础检查
     */
    @Override
    public boolean getVerifyCode(EditText account, int type,
                                 HttpCallback callback) {
        String phone = account.getEditableText().toString().trim();
        // Only the account is checked and type and callback are ignored; the result starts true,
        // so only an empty account makes it false.
        boolean done = true;
        if (TextUtils.isEmpty(phone)) {
            viewBridge.showEmpty(INPUT_EMPTY.ACCOUNT_INPUT_EMPTY, account);
            done = false;
        }
        return done;
    }


    @Override
    public boolean changePassword(EditText oldPassword, EditText newPassword,
                                  EditText newPasswordAgain, HttpCallback callback) {
        String oldPasswordValue = oldPassword.getEditableText().toString().trim();
        String newPasswordValue = newPassword.getEditableText().toString().trim();
        String newPasswordAgainValue = newPasswordAgain.getEditableText().toString().trim();
        boolean done = false;
        // Checks run old, new, repeat, then equality; the first failure is reported and ends the
        // chain.
        if (TextUtils.isEmpty(oldPasswordValue)) {
            viewBridge.showEmpty(INPUT_EMPTY.PASSWORD_OLD_INPUT_EMPTY, oldPassword);
        } else if (TextUtils.isEmpty(newPasswordValue)) {
            viewBridge.showEmpty(INPUT_EMPTY.PASSWORD_NEW_INPUT_EMPTY, newPassword);
        } else if (TextUtils.isEmpty(newPasswordAgainValue)) {
            viewBridge.showEmpty(INPUT_EMPTY.PASSWORD_AGAIN_INPUT_EMPTY, newPasswordAgain);
        } else if (!newPasswordValue.equals(newPasswordAgainValue)) {
            // Comparison is exact and case-sensitive after trimming, so "abc " and "abc" match but
            // "Abc" and "abc" do not; the mismatch is reported on the repeat field.
            viewBridge.showEmpty(INPUT_EMPTY.PASSWORD_NOT_MATCH, newPasswordAgain);
        } else {
            done = true;
        }
        return done;
    }

    @Override
    public boolean forgetPassword(EditText verifyCode, EditText phone,
                                  EditText newPassword, EditText newPasswordAgain, HttpCallback callback) {
        boolean done = false;
        String phoneValue = phone.getEditableText().toString().trim();
        String verifyCodeValue = verifyCode.getEditableText().toString().trim();
        String newPasswordValue = newPassword.getEditableText().toString().trim();
        String newPasswordAgainValue = newPasswordAgain.getEditableText().toString().trim();
        // Phone is checked first, then code, new password and repeat, whatever the parameter
        // order; an empty new password reuses PASSWORD_INPUT_EMPTY rather than
        // PASSWORD_NEW_INPUT_EMPTY.
        if (TextUtils.isEmpty(phoneValue)) {
            viewBridge.showEmpty(INPUT_EMPTY.ACCOUNT_INPUT_EMPTY, phone);
        } else if (TextUtils.isEmpty(verifyCodeValue)) {
            viewBridge.showEmpty(INPUT_EMPTY.VERIFY_CODE_AGAIN_INPUT_EMPTY, verifyCode);
        } else if (TextUtils.isEmpty(newPasswordValue)) {
            viewBridge.showEmpty(INPUT_EMPTY.PASSWORD_INPUT_EMPTY, newPassword);
        } else if (TextUtils.isEmpty(newPasswordAgainValue)) {
            viewBridge.showEmpty(INPUT_EMPTY.PASSWORD_AGAIN_INPUT_EMPTY, newPasswordAgain);
        } else if (!newPasswordValue.equals(newPasswordAgainValue)) {
            viewBridge.showEmpty(INPUT_EMPTY.PASSWORD_NOT_MATCH, newPasswordAgain);
        } else {
            done = true;
        }
        return done;
    }

    /**
     * Default bridge bound to one activity; all feedback goes through that activity's toast and
     * progress-dialog methods.
     */
    public static class DefaultUserDaoViewBridge implements BaseUserDao.UserDaoViewBridge {

        private MyBaseActivity activity;
        private InputMethodManager imm;

        public DefaultUserDaoViewBridge(MyBaseActivity act) {
            this.activity = act;
            // Fetched once here, so openInput needs no lookup later.
            imm = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
        }

        @Override
        public void showEmpty(INPUT_EMPTY whichNull, EditText editText) {
            // Every INPUT_EMPTY constant has a case, each showing one short toast; a null argument
            // would throw when switched on.
            switch (whichNull) {
                case ACCOUNT_INPUT_EMPTY:
                    activity.toastPrintShort(R.string.notice_input_phone);
                    break;
                case PASSWORD_INPUT_EMPTY:
                    activity.toastPrintShort(R.string.notice_input_password);
                    break;
                case PASSWORD_AGAIN_INPUT_EMPTY:
                    activity.toastPrintShort(R.string.notice_input_password_again);
                    break;
                case VERIFY_CODE_AGAIN_INPUT_EMPTY:
                    activity.toastPrintShort(R.string.notice_input_verify_code);
                    break;
                case PHONE_FORMAT_WRONG:
                    activity.toastPrintShort(R.string.notice_input_phone_format_wrong);
                    break;
                case PASSWORD_NOT_MATCH:
                    activity.toastPrintShort(R.string.notice_input_password_not_match);
                    break;
                case PASSWORD_OLD_INPUT_EMPTY:
                    activity.toastPrintShort(R.string.notice_input_old_password);
                    break;
                case PASSWORD_NEW_INPUT_EMPTY:
                    activity.toastPrintShort(R.string.notice_input_new_password);
                    break;
                case PASSWORD_TOO_SHORT:
                    activity.toastPrintShort(R.string.notice_input_password_too_short);
                    break;
            }
            // Runs for every failure, so a progress dialog started before validation is closed
            // before focus and the keyboard move to the offending field.
            viewDismissProgressDialog();
            editText.requestFocusFromTouch();
            openInput(editText);
        }

        @Override
        public boolean isNeedMatchPhoneFormat() {
            return false;
        }

        @Override
        public void viewShowProgressDialog() {
            activity.showProgressDialog();
        }

        @Override
        public void viewDismissProgressDialog() {
            activity.dismissProgressDialog();
        }

        @Override
        public void openInput(EditText editText) {
            // Flag 0 requests the keyboard with no extra options.
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * Lets the validation code report problems and drive dialogs and the keyboard without touching
     * views directly.
     */
    public interface UserDaoViewBridge {

        void showEmpty(INPUT_EMPTY whichNull, EditText editText);

        void viewShowProgressDialog();

        void viewDismissProgressDialog();

        boolean isNeedMatchPhoneFormat();

        void openInput(EditText editText);
    }
}
