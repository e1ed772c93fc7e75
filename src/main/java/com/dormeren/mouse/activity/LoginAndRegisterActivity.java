/*
 * Offers login and register from one screen. Login runs for a result and moves on to the main
 * screen only on success, while register replaces this screen outright.
 */
package com.dormeren.mouse.activity;

import android.content.Intent;
import android.view.View;

import com.dormeren.mouse.R;
import com.dormeren.mouse.base.BaseActivity;

/**
 * Shown while nobody is logged in: log in (then the main screen) or register.
 */
public class LoginAndRegisterActivity extends BaseActivity {
    /**
     * Tags the login request so onActivityResult can tell its reply apart from others.
     */
    private static final int REQUEST_CODE_LOGIN = 1;

    @Override
    public void setView() {
        setContentView(R.layout.activity_login_and_register);
    }

    @Override
    public void initWidget() {
        findViewById(R.id.login_and_register_login).setOnClickListener(this);
        findViewById(R.id.login_and_register_register).setOnClickListener(this);
    }

    @Override
    public void startInvoke() {
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first for every click, including ids not handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_and_register_login:
                startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_CODE_LOGIN);
                break;
            case R.id.login_and_register_register:
                // RegisterActivity comes back here through a new instance of this screen
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as the user backing out of login with RESULT_CANCELED, leaves
        // this screen open to try again.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_OK) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
