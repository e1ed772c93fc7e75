/*
 * Sets no layout and no widgets; when started, it only logs a message, returns false from
 * isRightEnable and leaves the right-hand view unchanged.
 */
package com.dormeren.mouse.activity;

import android.util.Log;
import android.widget.TextView;

import com.dormeren.mouse.base.BaseActivity;

public class UploadDataActivity extends BaseActivity {

    @Override
    public void setView() {


    }

    @Override
    public void initWidget() {

    }

    @Override
    public void startInvoke() {
        Log.e("uploadData", "开始工作");

    }

    @Override
    public boolean isRightEnable() {
        return false;
    }

    @Override
    public void setRightView(TextView tv_right) {

    }


}
