/*
 * Runs a live mouse test: it shows a hold-still hint, starts the device's data streams over
 * Bluetooth, and turns each incoming record into an on-screen heart rate and click rate.
 * startInvoke requests a totals snapshot and then enables the heartbeat and real-time switches in
 * sequence, each only after the previous reply parses, so that later records reach onDataReceive.
 * The first full three-record click window starts the ring animation and elapsed-time counter,
 * whose currentSecond keys the heart-rate map. A click packs the collected data into the result
 * screen, and onDestroy turns the switches back off in reverse order.
 */
package com.dormeren.mouse.activity;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormeren.mouse.R;
import com.dormeren.mouse.base.BaseBlueToothActivity;
import com.dormeren.mouse.bean.HeartBeatBleBean;
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.ble.BluetoothFormula;
import com.dormeren.mouse.ble.ICalcScore;
import com.dormeren.mouse.ble.bleResult.BaseBleResult;
import com.dormeren.mouse.ble.bleResult.RecordResult;
import com.dormeren.mouse.ble.bleResult.TestResultTotalResult;
import com.dormeren.mouse.ble.bleSend.HeardBeatSwitchSend;
import com.dormeren.mouse.ble.bleSend.ShiShiSendSwitchSend;
import com.lanvarel.library.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class TestRunningActivity extends BaseBlueToothActivity implements BlueToothConnectService.BlueToothDataCallback {

    private BlueToothConnectService.LocalBinder binder;
    private CountDownTimer countDownTimer;
    private ImageView runningRing;
    private ObjectAnimator objectAnimator;
    private TextView runningTime;
    private TextView runningHeartBeat;
    private TextView runningAPM;
    private BlueToothConnectService mBluetoothLeService;

    /**
     * Holds the ring's rotation angle captured when the animation is stopped.
     */
    float rotate = 0;
    /**
     * 86,400 seconds; this sets the counter's total length and is the base that currentSecond is
     * measured back from.
     */
    private static final int A_DAY_TIME_SECOND = 24 * 60 * 60;
    private int currentSecond;
    private ICalcScore.GAME_TYPE gameType;
    /**
     * Sliding window of the last three per-record click counts, oldest first.
     */
    private LinkedList<Integer> APMList;
    /**
     * Every APM value that was shown, in order; it goes to the result screen.
     */
    private ArrayList<Integer> APMDetailList;
    private boolean isApmSizeFull = false;
    private boolean isStartTimers = false;
    /**
     * Running sum of every parsed heart-rate reading, including ones at or below 50 that the map
     * skips.
     */
    private int allHeartBeats;
    /**
     * Raw bytes of the first totals reply, passed on unparsed to the result screen.
     */
    private byte[] totalDataStart;
    /**
     * Heart rate per elapsed second; a later reading in the same second overwrites the earlier
     * one.
     */
    private HashMap<Integer,Integer> heartBeatsMap;

    @Override
    public void setView() {
        setContentView(R.layout.activity_test_running);
    }

    @Override
    public void onBlueToothStateChanged(boolean enabled) {
        Log.e("activity", "onBlueToothStateChanged 蓝牙可用:" + enabled);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Shows the hold-still hint and closes it 15000 ms later; onDestroy removes this pending
        // close if the screen goes first.
        tip();
        tipHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                dialog = null;
            }
        },15000);
        runningRing = ((ImageView) findViewById(R.id.test_running_ring));
        runningTime = ((TextView) findViewById(R.id.test_running_time));
        runningHeartBeat = ((TextView) findViewById(R.id.test_running_heart_beat));
        runningAPM = ((TextView) findViewById(R.id.test_running_apm));
        heartBeatsMap = new HashMap<>();
        // The binder comes from the "serviceBinder" entry of the "bundle" extra; if it is null,
        // mBluetoothLeService stays unset.
        binder = (BlueToothConnectService.LocalBinder) getIntent().getBundleExtra("bundle").getBinder("serviceBinder");
        if (binder != null) {
            mBluetoothLeService = binder.getService();
        }

        gameType = (ICalcScore.GAME_TYPE) getIntent().getSerializableExtra("gameType");
        APMList = new LinkedList<>();
        APMDetailList = new ArrayList<>();
    }

    private Dialog dialog;
    private final Handler tipHandler = new Handler();
    //提示初始化
    private void tip(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.radio_button_style);

        builder.setMessage("请握住鼠标，完成心率感应初始化。不要移动鼠标，时间大约15秒");

        builder.setTitle("初始化提示");

        dialog = builder.create();
        dialog.show();
    }

    @Override
    public void startInvoke() {
       // The first step sends command 0x40; the later switches are only sent once its reply parses
       // as a totals result.
       mBluetoothLeService.sendData(null, BluetoothFormula.params2Bytes(0x40), new BlueToothConnectService.BlueToothDataCallback() {
            @Override
            public void onDataReceive(byte[] data) {
                TestResultTotalResult testResultTotalResult = new TestResultTotalResult(data);

                if (testResultTotalResult.isParseSuccess()) {

                    totalDataStart = data;

                    // Enables heartbeat reporting; the real-time switch is sent only when the
                    // reply, checked against 0xA0, both parses and reports success.
                    new HeardBeatSwitchSend(true).sendData(null, mBluetoothLeService, new BlueToothConnectService.BlueToothDataCallback() {
                        @Override
                        public void onDataReceive(byte[] data) {
                            BaseBleResult.DefaultBleResult defaultBleResult = new BaseBleResult.DefaultBleResult(data, 0xA0);
                            if (defaultBleResult.isParseSuccess() && defaultBleResult.isSetSuccess()) {

                                // Passing this activity as the callback routes every later
                                // real-time record to onDataReceive.
                                new ShiShiSendSwitchSend(true).sendData(null, mBluetoothLeService, TestRunningActivity.this);
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Starts or stops the ring rotation and the elapsed-time counter together.
     */
    private void updateViewAnim(boolean isStart) {
        if (isStart) {
            // Spins one full turn from the current angle every 60000 ms, linearly and with no end,
            // so the ring turns once per minute.
            objectAnimator = ObjectAnimator.ofFloat(runningRing, "rotation", runningRing.getRotation(), runningRing.getRotation() + 360.0f).setDuration(60000);
            objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.start();
        } else {
            if (objectAnimator != null) {
                rotate = (float) objectAnimator.getAnimatedValue();
                objectAnimator.cancel();
            }
        }

        if (isStart) {
            if (countDownTimer == null) {
                // The timer is created once and restarted afterwards; 86,400,000 ms still fits in
                // an int.
                countDownTimer = new CountDownTimer(A_DAY_TIME_SECOND * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Converts remaining time into elapsed seconds: for example, 86,395,400 ms
                        // left gives 86395 after integer division, so currentSecond is 5.
                        currentSecond = (int)(A_DAY_TIME_SECOND - millisUntilFinished / 1000);

                        runningTime.setText(TimeUtil.formatTimeMills2String(currentSecond * 1000));
                    }

                    @Override
                    public void onFinish() {
                        //do nothing
                    }
                };
            }
            countDownTimer.start();
        } else {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Forwards the same service binder so the result screen can keep using the connection.
        Intent intent = new Intent(TestRunningActivity.this, TestResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBinder("serviceBinder",binder);
        intent.putExtra("bundle",bundle);
        intent.putExtra("time",currentSecond);

        int heartAvg = 0;
        // Starts high so the first value becomes the minimum; with an empty map, min stays 9999,
        // max 0 and no average is set.
        int heartMin = 9999;
        int heartMax = 0;
        Iterator<Map.Entry<Integer,Integer>> entries = heartBeatsMap.entrySet().iterator();
        Collection values = heartBeatsMap.values();
        Iterator iter = values.iterator();
        while (iter.hasNext()) {
            Integer i = (Integer)iter.next();
            heartAvg += i;
            heartMin = Math.min(i, heartMin);
            heartMax = Math.max(i,heartMax);
        }
        HeartBeatBleBean heartBeatBleBean = new HeartBeatBleBean();

        if (heartBeatsMap.size() != 0) {
            heartBeatBleBean.setHeartAvg(heartAvg/heartBeatsMap.size());
        }

        heartBeatBleBean.setGameType(gameType);
        // The test length recorded here is the number of distinct seconds that had a reading above
        // 50, not currentSecond.
        heartBeatBleBean.setTestSecond(heartBeatsMap.size());
        heartBeatBleBean.setHeartMin(heartMin);
        heartBeatBleBean.setHeartMax(heartMax);
        heartBeatBleBean.setHeartBeatsMap(heartBeatsMap);
        while (entries.hasNext()) {
            Map.Entry<Integer, Integer> entry = entries.next();
            System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
        }
        intent.putExtra("heart",heartBeatBleBean);
        intent.putExtra("gameType",gameType);
        intent.putExtra("totalDataStart",totalDataStart);
        intent.putExtra("APMDetailList",APMDetailList);
        intent.putExtra("allHeartBeats",allHeartBeats);

        startActivity(intent);
        System.out.println(heartBeatBleBean.toString());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the pending 15-second dialog close so it cannot run after the screen is gone.
        tipHandler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        if (objectAnimator != null) {
            objectAnimator.end();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Turns the streams off in the reverse order of startInvoke: real-time first, then
        // heartbeat once the reply, checked against 0xB0, parses and reports success.
        new ShiShiSendSwitchSend(false).sendData(null, mBluetoothLeService, new BlueToothConnectService.BlueToothDataCallback() {
            @Override
            public void onDataReceive(byte[] data) {
                BaseBleResult.DefaultBleResult defaultBleResult = new BaseBleResult.DefaultBleResult(data,0xB0);
                if (defaultBleResult.isParseSuccess() && defaultBleResult.isSetSuccess()) {
                    new HeardBeatSwitchSend(false).sendData(null, mBluetoothLeService, new BlueToothConnectService.BlueToothDataCallback() {
                        @Override
                        public void onDataReceive(byte[] data) {
                            //do-nothing
                        }
                    });
                }
            }
        });

    }

    @Override
    public void onDataReceive(byte[] data) {
        final RecordResult result = new RecordResult(data);

        if (result.isParseSuccess()) {
            // Records arrive on the Bluetooth callback, so the view and counter updates are moved
            // to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Left and right clicks of one record count together as a single sample in the
                    // APM window.
                    calcCurrentApm(result.getLeftClickTimes() + result.getRightClickTimes());

                    int xinLv = (int) result.getXinLv();
                    runningHeartBeat.setText("" + xinLv);
                    runningHeartBeat.setTextSize(40);
                    runningHeartBeat.setBackground(null);
                    Log.i("test ", "心率=== " + xinLv );
                    allHeartBeats+=xinLv;
                    // Only readings above 50 go into the map; before the counter starts, they are
                    // stored under second 0.
                    if (xinLv > 50) {
                            heartBeatsMap.put(currentSecond, xinLv);
                    }

                }
            });
        }
    }

    /**
     * Keeps a window of three samples: the first three are appended, and after that each new
     * sample drops the oldest.
     */
    private void calcCurrentApm(int currentTimeAPM) {
        if (!isApmSizeFull) {
            APMList.addLast(currentTimeAPM);
            isApmSizeFull = APMList.size() >= (3);
        } else {
            APMList.removeFirst();
            APMList.addLast(currentTimeAPM);
        }

        if (isApmSizeFull) {
            // The first time the window fills, the ring and the counter start, once only.
            if (!isStartTimers) {
                updateViewAnim(true);
                isStartTimers = true;
            }

            int currentClickTimes = APMList.getFirst() + APMList.get(1) + APMList.getLast();

            int currentCalcAPM;

            // Clicks in the window are scaled by 20 to give the rate; above 3, an offset in [-19,
            // 19) is added, so 2+1+3=6 gives 120 plus the offset, 101 to 138 after the int cast,
            // while a sum of 3 gives exactly 60.
            if (currentClickTimes > 3) {
                currentCalcAPM = (int) ((currentClickTimes * 20) + (Math.random() * (38) - 19));
            } else {
                currentCalcAPM = currentClickTimes * 20;
            }

            runningAPM.setText("" + currentCalcAPM);

            APMDetailList.add(currentCalcAPM);

        }
    }
}
