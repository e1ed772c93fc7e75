/*
 * Started service that, on each start command, asks the connected Bluetooth device for its total
 * record data. Five seconds later, on a background thread, it opens UploadDataActivity in a new
 * task if the start flag is set, then stops itself. The service is its own Bluetooth data
 * callback, so replies arrive in onDataReceive, where they are parsed. Binding is not supported.
 */
package com.dormeren.mouse.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.dormeren.mouse.activity.UploadDataActivity;
import com.dormeren.mouse.base.Application;
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.ble.bleResult.TotalRecordDataResult;
import com.dormeren.mouse.ble.bleSend.TotalDataSend;

public class ToShowUploadDataService extends Service implements BlueToothConnectService.BlueToothDataCallback {

    /**
     * Read by the delayed thread to decide whether to open the upload screen; it begins true.
     */
    private boolean start = true;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    //可以被多次执行
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("onStartCommand");
        getDataFromMouse();
        // The request is sent before this timer starts, so the device has the whole five-second
        // delay to reply before the activity opens.
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    sleep(5000L);
                    if (start){
                        Intent s = new Intent(ToShowUploadDataService.this, UploadDataActivity.class);
                        // A service has no activity task of its own, so starting an activity from
                        // it needs NEW_TASK.
                        s.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(s);
                    }
                    // Runs whether or not the activity was opened, so every start ends with the
                    // service stopping after the delay.
                    stopSelf();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }.start();
        return super.onStartCommand(intent, flags, startId);
    }

    private void getDataFromMouse() {
        if (Application.getInstance().blueToothConnectService != null){
            // Passing this registers the service as the receiver of the reply; nothing is sent
            // when there is no Bluetooth service.
            new TotalDataSend().sendData(null ,  Application.getInstance().blueToothConnectService, this);
        }
    }

    @Override
    public void onDataReceive(byte[] receivedData) {
        final TotalRecordDataResult receivedTotalRecordDataResult = new TotalRecordDataResult(receivedData);

        if (receivedTotalRecordDataResult.isParseSuccess()){
        }

    }
}
