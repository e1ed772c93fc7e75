/*
 * Login screen that sends the phone and password fields through UserDao.login and, on success,
 * records the signed-in user before closing. The returned user's openid and bean go onto the
 * Application singleton, a "CHANGE_USER_INFO" broadcast is sent, the openid is written to
 * preferences under "open_id", the user is saved through FinalDb, and the activity finishes with
 * RESULT_OK. Login starts from the login button or the keyboard's Go action, and a checkbox
 * toggles password masking.
 */
package com.dormeren.mouse.activity;

import android.content.Intent;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dormeren.mouse.R;
import com.dormeren.mouse.base.Application;
import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.bean.UserInfoBaseBean;
import com.dormeren.mouse.dao.UserDao;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.Dbutil;
import com.dormeren.mouse.util.SpUtil;
import com.lanvarel.library.dao.BaseUserDao;
import com.lanvarel.library.net.HttpCallback;

import net.tsz.afinal.FinalDb;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener {
    private static final boolean IS_DEBUG = true;

    private EditText inputPhone;
    private EditText inputPassword;
    private CheckBox showPassword;
    private UserDao userDao;
    private FinalDb finalDb;

    @Override
    public void setView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initWidget() {
        inputPhone = (EditText) findViewById(R.id.login_phone_number);
        inputPassword = (EditText) findViewById(R.id.login_input_password);
        showPassword = (CheckBox) findViewById(R.id.login_show_password);

        // UserDao gets a default view bridge bound to this activity; finalDb must be set before a
        // successful login, because the callback saves the user with it.
        userDao = new UserDao(new BaseUserDao.DefaultUserDaoViewBridge(this));
        finalDb = Dbutil.getFinalDb(this);
    }

    @Override
    public void startInvoke() {
        setTitleText(R.string.login);

        showPassword.setOnCheckedChangeListener(this);
        // Both buttons route to onClick, which dispatches by view id.
        findViewById(R.id.login_login).setOnClickListener(this);
        findViewById(R.id.login_forget_password).setOnClickListener(this);
        // Lets the keyboard's Go key on the password field start a login without pressing the
        // button.
        inputPassword.setOnEditorActionListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_forget_password:
                forgetPassword();
                break;
            case R.id.login_login:
                httpLogin();
                break;
            default:
                break;
        }
    }

    private void forgetPassword() {
        Intent intent = new Intent(LoginActivity.this, FindPasswordActivity.class);
        startActivity(intent);
    }

    private void httpLogin() {
        // The dialog is dismissed at the start of every response, whatever the status code.
        showProgressDialog();
        userDao.login(inputPhone, inputPassword, new HttpCallback() {
            @Override
            public void onResponse(int code, String json) {
                dismissProgressDialog();
                if (code == 200) {
                    UserInfoBaseBean baseBean = ParseJson.fromJson(json, UserInfoBaseBean.class);
                    if (baseBean != null) {
                        if (baseBean.isSuccess()) {
                            // The globals are set before the broadcast so that receivers of
                            // CHANGE_USER_INFO find the new user on the Application.
                            Application.getInstance().openId = baseBean.getUser().getOpenid();
                            Application.getInstance().userInfoBean = baseBean.getUser();

                            Intent intent = new Intent();
                            intent.setAction("CHANGE_USER_INFO");
                            sendBroadcast(intent);

                            SpUtil.writeString(LoginActivity.this, "open_id", baseBean.getUser().getOpenid());
                            finalDb.save(baseBean.getUser());

                            // RESULT_OK tells a caller that started this activity for a result
                            // that the login succeeded.
                            setResult(RESULT_OK);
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

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Plain TYPE_CLASS_TEXT shows the characters; adding TYPE_TEXT_VARIATION_PASSWORD masks
        // them again.
        if (isChecked) {
            inputPassword.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            inputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            httpLogin();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after the login request starts.
        return false;
    }
}
