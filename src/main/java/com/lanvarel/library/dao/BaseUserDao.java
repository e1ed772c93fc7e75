/*
 * Checks the text typed into user forms (login, verification-code request, change password, forgot
 * password) and sends each failed check to a UserDaoViewBridge, which decides how the page reacts.
 * Each validator reads and trims its EditText values, tests them in a fixed order, reports only
 * the first failure through showEmpty together with the field that failed, and returns true only
 * when nothing failed. The HttpCallback arguments are not used here, and register and logout have
 * empty bodies. DefaultUserDaoViewBridge shows a toast for each INPUT_EMPTY value, then dismisses
 * the progress dialog, focuses the failed field and opens the soft keyboard.
 */
package com.lanvarel.library.dao;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lanvarel.library.R;
import com.lanvarel.library.base.MyBaseActivity;
import com.lanvarel.library.dao.IDao.IBaseUserDao;
import com.lanvarel.library.net.HttpCallback;

/**
 * 这个类把页面访问接口接口化，以便用该接口的实现类能灵活配置页面响应效果
 */
public abstract class BaseUserDao implements IBaseUserDao {

    /**
     * Every validator calls the stored bridge without a null check, so a null bridge throws a
     * NullPointerException at the first check that reports through it.
     */
    public BaseUserDao(UserDaoViewBridge viewBridge) {
        this.viewBridge = viewBridge;
    }

    /**
     * 页面访问接口通知页面要做什么事情的回调接口，有需要使用这个接口的引用者必须实现:<br/>
     * <p>
     * 1.表明输入框为空的时候，页面的表现<br/>
     * 2.页面显示对话框的动作<br/>
     * </p>
     */
    public interface UserDaoViewBridge {
        /**
         * 判断是否要匹配手机格式，因为不是所有引用者都实现这个功能
         */
        boolean isNeedMatchPhoneFormat();

        /**
         * This is the single reporting path for all validators: the flag says what went wrong and
         * the EditText is the field the page should send the user back to.
         */
        void showEmpty(INPUT_EMPTY input_empty, EditText editText);

        /**
         * 页面显示进度对话框的动作
         */
        void viewShowProgressDialog();

        /**
         * 页面取消进度对话框的动作
         */
        void viewDismissProgressDialog();

        //弹出软键盘
        void openInput(EditText editText);
    }

    /**
     * 默认的UserDaoViewBridge实现，这个实现类只拥有基本的显示效果
     */
    public static class DefaultUserDaoViewBridge implements UserDaoViewBridge {

        /**
         * The activity supplies both the toast output and the progress dialog that this bridge
         * shows and dismisses.
         */
        private MyBaseActivity activity;
        /**
         * The input method service is looked up once in the constructor and reused by each
         * openInput call.
         */
        private InputMethodManager imm;

        public DefaultUserDaoViewBridge(MyBaseActivity activity) {
            this.activity = activity;
            imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        /**
         * 判断是否要匹配手机格式，因为不是所有引用者都实现这个功能
         */
        @Override
        public boolean isNeedMatchPhoneFormat() {
            // Returning false sends login down its branch without phone-format matching.
            return false;
        }

        /**
         * Every INPUT_EMPTY value has a case, so each flag produces exactly one toast before the
         * shared steps that follow the switch.
         */
        @Override
        public void showEmpty(INPUT_EMPTY input_empty, EditText editText) {
            switch (input_empty) {
                case ACCOUNT_INPUT_EMPTY:
                    activity.toastPrintShort(R.string.notice_input_phone);
                    break;
                case PASSWORD_INPUT_EMPTY:
                    activity.toastPrintShort(R.string.notice_input_password);
                    break;
                case PASSWORD_AGAIN_INPUT_EMPTY:
                    activity.toastPrintShort(R.string.notice_input_password_again);
                    break;
                // forgetPassword uses this flag when the verification code field is empty.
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
            // The dialog is dismissed here so that a dialog shown before validation does not
            // remain over the error. The field is focused before the keyboard is requested,
            // because the soft keyboard is shown for a focused view.
            viewDismissProgressDialog();
            editText.requestFocusFromTouch();
            openInput(editText);
        }

        /**
         * 页面显示进度对话框的动作
         */
        @Override
        public void viewShowProgressDialog() {
            activity.showProgressDialog();
        }

        /**
         * 页面取消进度对话框的动作
         */
        @Override
        public void viewDismissProgressDialog() {
            activity.dismissProgressDialog();
        }

        @Override
        public void openInput(EditText editText) {
            // A flags value of 0 requests the keyboard without SHOW_IMPLICIT or SHOW_FORCED.
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * UserDaoViewBridge的实现用于代理多种组合效果
     */
    private UserDaoViewBridge viewBridge;

    /**
     * The body is empty; a subclass has to override this for register to do anything.
     */
    @Override
    public void register(EditText inputAccount, EditText inputPassword, HttpCallback httpCallback) {
    }

    /**
     * The account is checked first, and when it is empty the password is not examined at all. For
     * example, an account of "  " trims to "" and produces ACCOUNT_INPUT_EMPTY on the account
     * field, and the method returns false.
     */
    @Override
    public boolean login(EditText inputAccount, EditText inputPassword, HttpCallback httpCallback) {
        boolean hasEmpty = false;
        // Because of trim, whitespace-only input counts as empty. The trimmed strings stay local
        // and are not passed on.
        String account = inputAccount.getEditableText().toString().trim();
        String password = inputPassword.getEditableText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            hasEmpty = true;
            viewBridge.showEmpty(INPUT_EMPTY.ACCOUNT_INPUT_EMPTY, inputAccount);
        } else if (viewBridge.isNeedMatchPhoneFormat()) {
            if (TextUtils.isEmpty(password)) {
                hasEmpty = true;
                viewBridge.showEmpty(INPUT_EMPTY.PASSWORD_INPUT_EMPTY, inputPassword);
            }
        } else {
            if (TextUtils.isEmpty(password)) {
                hasEmpty = true;
                viewBridge.showEmpty(INPUT_EMPTY.PASSWORD_INPUT_EMPTY, inputPassword);
            }
        }
        // The result is true only when no showEmpty call was made above.
        return !hasEmpty;
    }

    @Override
    public void logout(HttpCallback httpCallback) {
    }

    /**
     * Only emptiness is tested here; verifyCodeType and the callback are not read. An empty phone
     * number is reported with ACCOUNT_INPUT_EMPTY on the phone field.
     */
    @Override
    public boolean getVerifyCode(EditText inputPhone, int verifyCodeType, HttpCallback httpCallback) {
        String phone = inputPhone.getEditableText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            viewBridge.showEmpty(INPUT_EMPTY.ACCOUNT_INPUT_EMPTY, inputPhone);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks run in this order: old password, new password, repeated new password, then whether
     * the two new values match. A mismatch such as "abc" against "abd" is reported as
     * PASSWORD_NOT_MATCH on the repeat field.
     */
    @Override
    public boolean changePassword(EditText inputOldPassword, EditText inputNewPassword, EditText inputNewPasswordAgain, HttpCallback httpCallback) {
        boolean hasEmpty = false;
        String password = inputOldPassword.getEditableText().toString().trim();
        String newPassword = inputNewPassword.getEditableText().toString().trim();
        String newPasswordAgain = inputNewPasswordAgain.getEditableText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            hasEmpty = true;
            viewBridge.showEmpty(INPUT_EMPTY.PASSWORD_OLD_INPUT_EMPTY, inputOldPassword);
        } else if (TextUtils.isEmpty(newPassword)) {
            hasEmpty = true;
            viewBridge.showEmpty(INPUT_EMPTY.PASSWORD_NEW_INPUT_EMPTY, inputNewPassword);
        } else if (TextUtils.isEmpty(newPasswordAgain)) {
            hasEmpty = true;
            viewBridge.showEmpty(INPUT_EMPTY.PASSWORD_AGAIN_INPUT_EMPTY, inputNewPasswordAgain);
        } else if (!newPassword.equals(newPasswordAgain)) {
            hasEmpty = true;
            viewBridge.showEmpty(INPUT_EMPTY.PASSWORD_NOT_MATCH, inputNewPasswordAgain);
        }
        return !hasEmpty;
    }

    /**
     * The verification code is the first parameter, but the phone number is checked first. The
     * order is phone, code, password, repeated password, then match, and only the first failure is
     * reported.
     */
    @Override
    public boolean forgetPassword(EditText verifyCodeEditText, EditText inputPhoneEditText, EditText inputPasswordEditText, EditText inputPasswordAgainEditText, HttpCallback httpCallback) {
        boolean hasEmpty = false;
        String phone = inputPhoneEditText.getEditableText().toString().trim();
        String verifyCode = verifyCodeEditText.getEditableText().toString().trim();
        String password = inputPasswordEditText.getEditableText().toString().trim();
        String passwordAgain = inputPasswordAgainEditText.getEditableText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            hasEmpty = true;
            viewBridge.showEmpty(INPUT_EMPTY.ACCOUNT_INPUT_EMPTY, inputPhoneEditText);
        } else if (TextUtils.isEmpty(verifyCode)) {
            hasEmpty = true;
            viewBridge.showEmpty(INPUT_EMPTY.VERIFY_CODE_AGAIN_INPUT_EMPTY, verifyCodeEditText);
        } else if (TextUtils.isEmpty(password)) {
            hasEmpty = true;
            viewBridge.showEmpty(INPUT_EMPTY.PASSWORD_INPUT_EMPTY, inputPasswordEditText);
        } else if (TextUtils.isEmpty(passwordAgain)) {
            hasEmpty = true;
            viewBridge.showEmpty(INPUT_EMPTY.PASSWORD_AGAIN_INPUT_EMPTY, inputPasswordAgainEditText);
        } else if (!password.equals(passwordAgain)) {
            hasEmpty = true;
            viewBridge.showEmpty(INPUT_EMPTY.PASSWORD_NOT_MATCH, inputPasswordAgainEditText);
        }
        return !hasEmpty;
    }
}
