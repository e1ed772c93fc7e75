/*
 * Base activity that fixes the start-up order: onCreate sets the layout, looks up the shared title
 * views, then calls initWidget and startInvoke. It also provides toasts, a single lazily created
 * progress dialog, and a click handler that treats the shared back button as the back key.
 */
package com.dormeren.mouse.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dormeren.mouse.R;
import com.dormeren.mouse.util.MessageUtil;

public abstract class MyBaseActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setView must run first because the title views are looked up in the layout it sets; they
        // stay null when that layout lacks them, which setTitleText tolerates.
        setView();
        titleTextView = (TextView) findViewById(R.id.common_title_layout_title);
        rightTextView = (TextView) findViewById(R.id.common_title_layout_right);
        initWidget();
        startInvoke();
    }

    protected TextView titleTextView;
    protected void setTitleText(String title) {
        if (titleTextView != null) {
            // A null title hides the view instead of showing empty text, and a later non-null
            // title does not make it visible again.
            if (title != null) {
                titleTextView.setText(title);
            } else {
                titleTextView.setVisibility(View.GONE);
            }
        }
    }



    private TextView rightTextView;

    protected void setTitleText(int titleId) {
        setTitleText(getString(titleId));
    }

    /**
     * 显示一个short的toast提示
     */
    public void toastPrintShort(String msg) {
        MessageUtil.toastPrint(this, msg, Toast.LENGTH_SHORT);
    }

    public void toastPrintShort(int res) {
        MessageUtil.toastPrint(this, getString(res), Toast.LENGTH_SHORT);
    }


    /**
     * 显示提示对话框 进度条
     */
    private ProgressDialog progressDialog;

    public ProgressDialog showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }

        // The dialog is shown only when MessageUtil reports this activity as the top of its task;
        // otherwise it is returned unshown.
        if (MessageUtil.isTaskTopActivity(this)) {
            progressDialog.setTitle(null);
            // An empty or null message, as passed by the no-argument overload, falls back to the
            // default text.
            progressDialog.setMessage(TextUtils.isEmpty(msg) ? "请稍候" : msg);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        return progressDialog;
    }

    public ProgressDialog showProgressDialog(int msgId) {
        return showProgressDialog(getString(msgId));
    }

    public ProgressDialog showProgressDialog() {
        return showProgressDialog("");
    }

    /**
     * 消除进度条
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 初始化Widget
     */
    public abstract void initWidget();

    /**
     * 启动一些初始化链接
     */
    public abstract void startInvoke();

    /**
     * 引入布局
     */
    public abstract void setView();

    /**
     * 设置点击事件
     */
    @Override
    public void onClick(View v) {
        // Only the shared back button is handled here, so a subclass that overrides this loses
        // back handling unless it calls super.
        switch (v.getId()) {
            case R.id.common_title_layout_back:
                onBackPressed();
                break;

        }
    }
}
