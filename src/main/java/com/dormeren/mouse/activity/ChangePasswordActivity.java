/*
 * Changes the password using three input fields, with one check box that toggles visibility for
 * all of them. Pressing the modify button hands the EditTexts to UserDao.changePassword along with
 * a callback. The screen closes only when the server answers HTTP 200 and the parsed body reports
 * success. startInvoke wires the listeners and needs the widgets found in initWidget.
 */
package com.dormeren.mouse.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.dormeren.mouse.R;
import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.bean.BaseBean;
import com.dormeren.mouse.dao.UserDao;
import com.lanvarel.library.dao.BaseUserDao;
import com.lanvarel.library.net.HttpCallback;
import com.lanvarel.library.net.ParseJson;
import com.lanvarel.library.util.PasswordUtil;

public class ChangePasswordActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private CheckBox showPassword;
    private EditText inputOldPassword;
    private EditText inputNewPassword;
    private EditText inputAgainNewPassword;
    private UserDao userDao;

    @Override
    public void setView() {
        setContentView(R.layout.activity_change_password);
        setTitleText(R.string.change_password);
    }

    @Override
    public void initWidget() {
        showPassword = (CheckBox) findViewById(R.id.change_password_show_password_check);
        inputOldPassword = (EditText) findViewById(R.id.change_password_input_old_password);
        inputNewPassword = (EditText) findViewById(R.id.change_password_input_new_password);
        inputAgainNewPassword = (EditText) findViewById(R.id.change_password_input_again_new_password);
        userDao = new UserDao(new BaseUserDao.DefaultUserDaoViewBridge(this));
    }

    @Override
    public void startInvoke() {
        showPassword.setOnCheckedChangeListener(this);
        findViewById(R.id.change_password_modify).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; only the modify button is acted on here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.change_password_modify:
                changePassword();
                break;
            default:
                break;
        }
    }

    private void changePassword() {
        // The EditTexts themselves are passed rather than their text, so reading the fields is
        // left to UserDao.
        userDao.changePassword(inputOldPassword, inputNewPassword, inputAgainNewPassword,
                new HttpCallback() {
                    @Override
                    public void onResponse(int code, String json) {
                        // Three outcomes: a non-200 status goes to httpError; a 200 body that
                        // fails to parse or reports failure goes to msgError, possibly with null;
                        // success shows a toast and finishes.
                        if (code == 200){
                            BaseBean baseBean = ParseJson.fromJson(json, BaseBean.class);
                            if (baseBean != null && baseBean.isSuccess()){
                                toastPrintShort("修改密码成功");
                                finish();
                            }else {
                                msgError(baseBean);
                            }
                        }else {
                            httpError(code);
                        }
                    }
                });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The same checked state is applied to all three fields, so they show or hide together.
        PasswordUtil.changePasswordVisible(isChecked, inputOldPassword, inputNewPassword,
                inputAgainNewPassword);
    }


}
