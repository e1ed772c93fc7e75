/*
 * Resets a forgotten password using a phone number and a verification code. The get-code text view
 * runs a 60-second countdown whose deadline is kept in preferences under remain_time, so the
 * countdown carries over when the screen is left and reopened. Asking for a code starts the
 * countdown at once, restarts it when the server confirms, and clears it when the request is
 * refused or fails. The title-bar right button submits the code, phone and both password fields
 * through UserDao.forgetPassword and finishes on success.
 */
package com.dormeren.mouse.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dormeren.mouse.R;
import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.bean.BaseBean;
import com.dormeren.mouse.dao.UserDao;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.RemainTime;
import com.dormeren.mouse.util.SpUtil;
import com.lanvarel.library.dao.BaseUserDao;
import com.lanvarel.library.net.HttpCallback;

public class FindPasswordActivity extends BaseActivity {
    private UserDao userDao;
    private EditText phoneEditText;
    private EditText codeEditText;
    private EditText passwordEditText;
    private EditText passwordAgainEditText;
    private TextView getCodeTextView;
    /**
     * Replaced by a new instance each time startCountDownTimer or clearCountDownTimer runs.
     */
    private RemainTime remainTime;

    @Override
    public void setView() {
        setContentView(R.layout.activity_find_password);
    }

    @Override
    public void initWidget() {
        setTitleText(R.string.find_password);
        userDao = new UserDao(new BaseUserDao.DefaultUserDaoViewBridge(this));
        phoneEditText = (EditText) findViewById(R.id.forget_password_phone);
        codeEditText = (EditText) findViewById(R.id.forget_password_code);
        passwordEditText = (EditText) findViewById(R.id.forget_password_new_password);
        passwordAgainEditText = (EditText) findViewById(R.id.forget_password_password_again);
        getCodeTextView = (TextView) findViewById(R.id.forget_password_get_code);
        // Resume the countdown from the stored deadline
        remainTime = new RemainTime(SpUtil.readLongSP(this, "remain_time") - System.currentTimeMillis(),
                1000, this, getCodeTextView);
    }

    @Override
    public void startInvoke() {
        getCodeTextView.setOnClickListener(this);
        remainTime.start();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.forget_password_get_code:
                getVerifyCode();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isRightEnable() {
        return true;
    }

    @Override
    public void setRightView(TextView view) {
        // Base setup runs first, then the text and click handler are set here.
        super.setRightView(view);
        view.setText("确定");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments go in the order code, phone, new password, repeat; the fields are
                // passed as views, so UserDao reads them.
                userDao.forgetPassword(codeEditText, phoneEditText, passwordEditText, passwordAgainEditText,
                        new HttpCallback() {
                            @Override
                            public void onResponse(int code, String json) {
                                // Only a 200 response with a success flag toasts and closes; a 200
                                // body that parses to null does nothing.
                                if (code == 200) {
                                    BaseBean baseBean = ParseJson.fromJson(json, BaseBean.class);
                                    if (baseBean != null) {
                                        if (baseBean.isSuccess()) {
                                            toastPrintShort(R.string.find_password_success);
                                            finish();
                                        } else {
                                            msgError(baseBean);
                                        }
                                    }
                                } else {
                                    httpError(code);
                                }
                            }
                        });

            }
        });
    }

    private void getVerifyCode() {
        // Started before the request, so the view enters its countdown immediately; the callback
        // then restarts or clears it.
        startCountDownTimer();
        boolean isGetVerifyCode = userDao.getVerifyCode(phoneEditText, 2, new HttpCallback() {
            @Override
            public void onResponse(int code, String json) {
                if (code == 200) {
                    BaseBean baseBean = ParseJson.fromJson(json, BaseBean.class);
                    if (baseBean != null) {
                        if (baseBean.isSuccess()) {
                            toastPrintShort(R.string.find_get_code_success);
                            // Restarting on success measures the 60 seconds from when the server
                            // answered rather than from the tap.
                            startCountDownTimer();
                        } else  {
                            msgError(baseBean);
                            clearCountDownTimer();
                        }
                    }

                } else {
                    httpError(code);
                    clearCountDownTimer();
                }
            }
        });
        // A false result from getVerifyCode ends the countdown at once, without waiting for any
        // callback.
        if (!isGetVerifyCode) {
            clearCountDownTimer();
        }
    }

    // Moves the stored deadline to now so the countdown ends at once
    private void clearCountDownTimer(){
        long nextTime = System.currentTimeMillis();
        SpUtil.saveLongSP(this, "remain_time", nextTime);
        // The old timer is cancelled, then replaced with one whose remaining time is about zero
        // and started, so the countdown ends immediately.
        remainTime.cancel();
        remainTime = new RemainTime(SpUtil.readLongSP(this, "remain_time") - System.currentTimeMillis(),
                1000, this, getCodeTextView);
        remainTime.start();
    }

    private void startCountDownTimer() {
        // The deadline is now plus 60000 ms, e.g. 1,000,000 becomes 1,060,000, which gives a
        // remaining time of about 60000 ms once read back.
        long nextTime = System.currentTimeMillis() + 60 * 1000;
        SpUtil.saveLongSP(this, "remain_time", nextTime);
        remainTime = new RemainTime(SpUtil.readLongSP(this, "remain_time") - System.currentTimeMillis(),
                1000, this, getCodeTextView);
        remainTime.start();
    }
}
