/*
 * Runs the first step of sign-up: it collects phone, password, repeated password and verification
 * code, checks them locally and, when all pass and the agreement box is ticked, hands them to
 * FillDataActivity and closes. The get-code button asks UserDao to send a code and drives a
 * RemainTime countdown on that button; the countdown's deadline is stored in shared preferences
 * under "remain_time", so a reopened screen resumes the remaining wait. The activity passes itself
 * to UserDao as its view bridge, receiving input notices, progress-dialog and keyboard calls back.
 * Both back paths return to LoginAndRegisterActivity.
 */
package com.dormeren.mouse.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormeren.mouse.R;
import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.bean.BaseBean;
import com.dormeren.mouse.dao.UserDao;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.RemainTime;
import com.dormeren.mouse.util.SpUtil;
import com.lanvarel.library.dao.BaseUserDao;
import com.lanvarel.library.dao.IDao.IBaseUserDao;
import com.lanvarel.library.net.HttpCallback;
import com.lanvarel.library.util.PasswordUtil;

public class RegisterActivity extends BaseActivity implements BaseUserDao.UserDaoViewBridge
        , CompoundButton.OnCheckedChangeListener {
    /**
     * Request code for which a RESULT_OK result closes this screen in onActivityResult.
     */
    public static final int REQUEST_CODE_REGISTER = 0x383;

    private TextView getCode;
    private EditText inputPhone;

    private EditText inputPassword;
    private EditText inputPasswordAgain;
    private EditText inputCode;

    private TextView registerAgreementTextView;
    private CheckBox agreementCheck;
    private CheckBox showPassword;

    private UserDao userDao;
    private InputMethodManager imm;

    /**
     * Countdown on the get-code button; a new instance replaces it each time the stored deadline
     * changes.
     */
    private RemainTime remainTime;

    @Override
    public void setView() {
        setContentView(R.layout.activity_register);
    }

    @Override
    public void initWidget() {
        setTitleText(R.string.register);
        getCode = (TextView)findViewById(R.id.register_get_code);
        inputPhone = (EditText)findViewById(R.id.register_input_phone);
        inputPassword = (EditText)findViewById(R.id.register_input_password);
        inputPasswordAgain = (EditText)findViewById(R.id.register_input_password_again);
        inputCode = (EditText)findViewById(R.id.register_input_code);
        registerAgreementTextView = (TextView)findViewById(R.id.register_agreement_text_view);
        agreementCheck = (CheckBox)findViewById(R.id.register_agreement_check);
        showPassword = (CheckBox)findViewById(R.id.login_show_password);
        // The activity is passed as the UserDaoViewBridge, so UserDao reaches showEmpty and the
        // dialog and keyboard methods below.
        userDao = new UserDao(this);
        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Resumes from the stored deadline minus the current time with a 1000 ms step; a deadline
        // 25 s ahead starts at 25000 ms, a past deadline gives a negative amount.
        remainTime = new RemainTime(SpUtil.
                readLongSP(RegisterActivity.this, "remain_time")  - System.currentTimeMillis(),
                1000, this, getCode);
        ImageView backIv = (ImageView) findViewById(R.id.common_title_layout_back);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title back button opens LoginAndRegisterActivity and finishes, the same as
                // the hardware back key in onKeyDown.
                Intent intent = new Intent(RegisterActivity.this,LoginAndRegisterActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void startInvoke() {
        getCode.setOnClickListener(this);
        registerAgreementTextView.setOnClickListener(this);
        showPassword.setOnCheckedChangeListener(this);
        // Starts the countdown built in initWidget, so a wait saved by an earlier visit carries
        // on.
        remainTime.start();
    }

    @Override
    public boolean isRightEnable() {
        return true;
    }

    @Override
    public void setRightView(TextView right) {
        super.setRightView(right);
        right.setText("下一步");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = inputPhone.getEditableText().toString().trim();
                String password = inputPassword.getEditableText().toString().trim();
                String passwordAgain = inputPasswordAgain.getEditableText().toString().trim();
                String code = inputCode.getEditableText().toString().trim();

                // Checks run in this order and stop at the first failure: phone, password,
                // repeated password and code must be non-empty after trimming, the two passwords
                // must match, the password must have at least 6 characters, and the agreement must
                // be ticked.
                if (TextUtils.isEmpty(account)) {
                    showEmpty(IBaseUserDao.INPUT_EMPTY.ACCOUNT_INPUT_EMPTY, inputPhone);
                } else if (TextUtils.isEmpty(password)) {
                    showEmpty(IBaseUserDao.INPUT_EMPTY.PASSWORD_INPUT_EMPTY, inputPassword);
                }else if (TextUtils.isEmpty(passwordAgain)) {
                    showEmpty(IBaseUserDao.INPUT_EMPTY.PASSWORD_AGAIN_INPUT_EMPTY, inputPasswordAgain);
                }else if (TextUtils.isEmpty(code)) {
                    showEmpty(IBaseUserDao.INPUT_EMPTY.VERIFY_CODE_AGAIN_INPUT_EMPTY, inputCode);
                }else if(!password.equals(passwordAgain)){
                    showEmpty(IBaseUserDao.INPUT_EMPTY.PASSWORD_NOT_MATCH, inputPasswordAgain);
                }else if(password.length() < 6){
                    showEmpty(IBaseUserDao.INPUT_EMPTY.PASSWORD_TOO_SHORT, inputPassword);
                }else if(!agreementCheck.isChecked()){
                    toastPrintShort(R.string.register_agreement_notice);
                }else{
                    // The trimmed values travel as extras "account", "password", "passwordAgain"
                    // and "code"; finishing removes this screen from the back stack.
                    Intent intent = new Intent(RegisterActivity.this, FillDataActivity.class);
                    intent.putExtra("account", account);
                    intent.putExtra("password", password);
                    intent.putExtra("passwordAgain", passwordAgain);
                    intent.putExtra("code", code);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.register_get_code:
                getVerifyCode();
                break;
            case R.id.register_agreement_text_view:
                Intent intent = new Intent(this, AgreementActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showEmpty(IBaseUserDao.INPUT_EMPTY whichNull, EditText requestFocus) {
        switch (whichNull) {
            default:
                break;
            case ACCOUNT_INPUT_EMPTY:
                toastPrintShort(R.string.notice_input_phone);
                break;
            // Never produced by the local checks in setRightView; only other callers of this
            // bridge method can pass it.
            case PHONE_FORMAT_WRONG:
                toastPrintShort(R.string.notice_input_phone_format_wrong);
                break;
            case PASSWORD_INPUT_EMPTY:
                toastPrintShort(R.string.notice_input_password);
                break;
            case PASSWORD_AGAIN_INPUT_EMPTY:
                toastPrintShort(R.string.notice_input_password_again);
                break;
            case VERIFY_CODE_AGAIN_INPUT_EMPTY:
                toastPrintShort(R.string.notice_input_verify_code);
                break;
            case PASSWORD_NOT_MATCH:
                toastPrintShort(R.string.notice_input_password_not_match);
                break;
            case PASSWORD_TOO_SHORT:
                toastPrintShort(R.string.register_input_password);
                break;
        }
        viewDismissProgressDialog();
        requestFocus.requestFocusFromTouch();
        openInput(requestFocus);
    }

    @Override
    public boolean isNeedMatchPhoneFormat() {
        return true;
    }

    @Override
    public void viewShowProgressDialog() {
        showProgressDialog();
    }

    @Override
    public void viewDismissProgressDialog() {
        dismissProgressDialog();
    }

    @Override
    public void openInput(EditText editText) {
        imm.showSoftInput(editText, 0);
    }

    /**
     * Starts the 60-second countdown before the request, so the wait begins at once; a success
     * restarts it from the response time, while a server refusal, a non-200 status or a false
     * return from userDao.getVerifyCode clears it.
     */
    private void getVerifyCode() {
        startCountDownTimer();
        if(!userDao.getVerifyCode(inputPhone, 1, new HttpCallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                if (statusCode == 200) {
                    BaseBean baseBean = ParseJson.fromJson(response, BaseBean.class);
                    // A body that parses to null leaves the running countdown as it is.
                    if (baseBean != null) {
                        if (baseBean.isSuccess()) {
                            toastPrintShort(R.string.register_get_code_success);
                            startCountDownTimer();
                        } else {
                            msgError(baseBean);
                            clearCountDownTimer();
                        }
                    }
                } else {
                    httpError(statusCode);
                    clearCountDownTimer();
                }

            }
        })){
            clearCountDownTimer();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        PasswordUtil.changePasswordVisible(b, inputPassword, inputPasswordAgain);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key navigates; every key, back included, returns false.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent(RegisterActivity.this,LoginAndRegisterActivity.class);
            startActivity(intent);
            finish();
        }
        return false;
    }

    /** 清除getCode倒计时 */
    private void clearCountDownTimer() {
        long until = System.currentTimeMillis();
        SpUtil.saveLongSP(RegisterActivity.this, "remain_time", until);
        remainTime.cancel();
        remainTime = new RemainTime(SpUtil.
                readLongSP(RegisterActivity.this, "remain_time")  - System.currentTimeMillis(),
                1000, this, getCode);
        remainTime.start();
    }

    /** 开始getCode倒计时 */
    private void startCountDownTimer() {
        // The deadline is now plus 60000 ms and is saved before the countdown is built from it, so
        // a restarted screen resumes from the same point.
        long until = System.currentTimeMillis() + (1000*60);
        SpUtil.saveLongSP(RegisterActivity.this, "remain_time", until);
        // Reads back the value just saved, giving about 60000 ms minus the time between the two
        // clock reads.
        remainTime = new RemainTime(SpUtil.
                readLongSP(RegisterActivity.this, "remain_time")  - System.currentTimeMillis(),
                1000, this, getCode);
        remainTime.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results other than RESULT_OK, are ignored.
        switch (requestCode) {
            case REQUEST_CODE_REGISTER:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }
}
