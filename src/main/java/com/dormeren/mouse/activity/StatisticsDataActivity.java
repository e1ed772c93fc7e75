/*
 * Shows the user's all-time distance and click totals fetched from the server. initWidget takes
 * the Bluetooth service from a binder passed in the intent's "bundle" extra under "serviceBinder";
 * startInvoke then sends a TotalDataSend command through that service and requests the totals for
 * the current openId, and the response fills the two text views.
 */
package com.dormeren.mouse.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.R;
import com.dormeren.mouse.base.Application;
import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.bean.StatisticsBean;
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.ble.bleSend.TotalDataSend;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.lanvarel.library.net.HttpCallback;

import java.text.DecimalFormat;

public class StatisticsDataActivity extends BaseActivity {

    @ViewInject(R.id.distance_tv)
    private TextView distanceTv;

    @ViewInject(R.id.click_num_tv)
    private TextView clickNumTv;
    /**
     * Stays null when the bundle holds no binder; it is still handed to TotalDataSend in that
     * case.
     */
    private BlueToothConnectService mBluetoothLeService;

    @Override
    public void setView() {
        setContentView(R.layout.activity_statistics_data);
        // Injects the @ViewInject fields; it has to follow setContentView so the annotated ids
        // exist in the inflated layout.
        ViewUtils.inject(this);
    }

    @Override
    public void initWidget() {
        // The intent must carry the "bundle" extra, as it is used without a null check.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        BlueToothConnectService.LocalBinder serviceBinder =
                (BlueToothConnectService.LocalBinder) bundle.getBinder("serviceBinder");
        if (serviceBinder != null)
            mBluetoothLeService = serviceBinder.getService();
    }

    @Override
    public void startInvoke() {
        setTitleText("统计数据");

        new TotalDataSend().sendData(null, mBluetoothLeService, new BlueToothConnectService.BlueToothDataCallback() {
            @Override
            public void onDataReceive(byte[] bytes) {

            }
        });


        getStatisticsData();
    }

    private void getStatisticsData() {
        RequestParams params = new RequestParams();
        params.put("openId", Application.getInstance().openId);
        HttpInvoke.Upload.statisticsData(params, new HttpCallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                // Dismissed before branching, so the dialog closes on success and on each error
                // path alike.
                dismissProgressDialog();
                if (statusCode == 200) {
                    StatisticsBean bean = ParseJson.fromJson(response, StatisticsBean.class);
                    // A body that parses to null leaves both text views unchanged.
                    if (bean != null) {
                        if (bean.isSuccess()) {
                            StatisticsBean.Count info = bean.getCount();

                            // Distance is divided by 1000 and printed with at most two decimals
                            // and no trailing zeros: 1234 gives "1.23", 2000 gives "2".
                            distanceTv.setText(new DecimalFormat("#.##").format(info.getDistanceAll()/1000d));
                            clickNumTv.setText(info.getClickNumAll() + "");
                        } else {
                            msgError(bean);
                        }
                    }
                } else {
                    httpError(statusCode);
                }
            }
        });

    }
}
