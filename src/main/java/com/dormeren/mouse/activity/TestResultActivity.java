/*
 * Shows the end-of-game result screen for a mouse-based game test. It reads the game length,
 * heart-beat data, the device totals captured at game start and a per-second APM list from the
 * launching Intent, then uses the Bluetooth service to switch off real-time and heartbeat
 * streaming and to ask for the final totals. When the device replies, onDataReceive subtracts the
 * start totals from the end totals to get the click count and computes APM, heart, mental and
 * professional scores through the ICalcScore methods. It then fills the views, groups the APM
 * samples into ranges and uploads everything; the server reply supplies the win rates that the
 * detail screens receive. The three detail layouts stay unclickable until the reply from the
 * device has been processed.
 */
package com.dormeren.mouse.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.R;
import com.dormeren.mouse.base.Application;
import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.bean.HeartBeatBleBean;
import com.dormeren.mouse.bean.UploadTestDataBaseBean;
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.ble.BluetoothFormula;
import com.dormeren.mouse.ble.ICalcScore;
import com.dormeren.mouse.ble.bleResult.TestResultTotalResult;
import com.dormeren.mouse.ble.bleSend.HeardBeatSwitchSend;
import com.dormeren.mouse.ble.bleSend.ShiShiSendSwitchSend;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.ShareUtil;
import com.dormeren.mouse.view.CountView;
import com.lanvarel.library.net.HttpCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * 测试结果Activity
 *
 */
public class TestResultActivity extends BaseActivity implements View.OnClickListener, ICalcScore, BlueToothConnectService.BlueToothDataCallback {

    private TextView back, share, again;

    private CountView zhiYeZhiShuTextView;

    private TextView apmTextView, heartTextView, descTextView;

    private LinearLayout zhiYeZhiShuLayout, apmLayout, heartLayout;

    private ImageView zhiYePlus;
    /**
     * Kept so that "again" can pass the same binder to TestRunningActivity, letting the next game
     * reuse this connection.
     */
    private BlueToothConnectService.LocalBinder binder;
    private BlueToothConnectService connectService;
    //左右键点击次数
    private int clickNum;
    //APM
    private int apm;
    //APM得分
    private int apmScore;
    //APM超过比例
    private int apmWinRate;
    //心率评级
    private HEART_RANK heartRank;
    //心率超过比例
    private int heartRate;
    //职业指数
    private int zhiye;
    //游戏时长
    private int time;
    //超过比例
    private int winRate;

    /**
     * Raw totals packet recorded when the game began; onDataReceive parses it and subtracts its
     * counters from the end packet.
     */
    private byte[] totalDataStart;
    private HeartBeatBleBean heartBeatBleBean;
    private ArrayList<Integer> APMDetailList;
    /**
     * Per-range counts of the per-second APM samples, filled in onDataReceive and sent both to
     * ApmDetailActivity and to the upload.
     */
    private int APMRecord0_100, APMRecord100_200, APMRecord200_300, APMRecord300_400, APMRecord400_500, APMRecord500;

    /**
     * Selects the scoring coefficients and maps to the numeric game code in the upload (RTS 1,
     * MOBA 2, FPS 3).
     */
    private GAME_TYPE gameType;
    //心跳总次数
    private int allHeartBeats;

    /**
     * Loads the layout and initialises ShareSDK; onResume initialises it again and onDestroy stops
     * it.
     */
    @Override
    public void setView() {
        setContentView(R.layout.activity_test_result);
        //初始化ShareSDK
        ShareSDK.initSDK(this);
    }

    @Override
    public void initWidget() {
        zhiYeZhiShuTextView = (CountView) findViewById(R.id.zhi_ye_zhi_shu);
        back = (TextView) findViewById(R.id.test_result_back);
        share = (TextView) findViewById(R.id.test_result_share);
        again = (TextView) findViewById(R.id.test_result_again);
        apmTextView = (TextView) findViewById(R.id.test_result_apm);
        heartTextView = (TextView) findViewById(R.id.test_result_heart);
        descTextView = (TextView) findViewById(R.id.test_result_desc);
        zhiYeZhiShuLayout = (LinearLayout) findViewById(R.id.zhi_ye_zhi_shu_layout);
        apmLayout = (LinearLayout) findViewById(R.id.test_result_apm_layout);
        heartLayout = (LinearLayout) findViewById(R.id.test_result_heart_layout);
        zhiYePlus = (ImageView) findViewById(R.id.zhi_ye_plus);
        // Extras are read only when a bundle carrying the service binder is present; otherwise
        // time stays 0 and connectService stays null.
        Bundle bundle = getIntent() != null ? getIntent().getBundleExtra("bundle") : null;
        if (bundle != null && bundle.getBinder("serviceBinder") != null) {
            //获得和设备之间的连接
            binder = (BlueToothConnectService.LocalBinder) bundle.getBinder("serviceBinder");
            if (binder != null) {
                connectService = binder.getService();
            }
            time = getIntent().getIntExtra("time", 0);//游戏时间
            heartBeatBleBean = getIntent().getParcelableExtra("heart");//心跳
            gameType = (GAME_TYPE) getIntent().getSerializableExtra("gameType");
            // The "heart" extra is used immediately, so a caller that passes the binder must also
            // pass a heart-beat bean.
            heartBeatBleBean.setGameType(gameType);
            totalDataStart = getIntent().getByteArrayExtra("totalDataStart");//游戏开始数据
            APMDetailList = getIntent().getIntegerArrayListExtra("APMDetailList");//APM 每秒统计
            allHeartBeats = getIntent().getIntExtra("allHeartBeats", 0); //心跳总次数
        }

    }

    @Override
    public void startInvoke() {
        //初始化点击事件
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        again.setOnClickListener(this);
        //apm详情点击事件
        apmLayout.setOnClickListener(this);
        //职业指数详情点击事件
        zhiYeZhiShuLayout.setOnClickListener(this);
        //心率详情点击事件
        heartLayout.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so these calls must come after it; they keep
        // the detail screens closed until onDataReceive has filled the fields those screens read.
        zhiYeZhiShuLayout.setClickable(false);
        apmLayout.setClickable(false);
        heartLayout.setClickable(false);
        //关闭实时数据上传
        new ShiShiSendSwitchSend(false).sendData(null, connectService, this);
        zhiYeZhiShuTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                new HeardBeatSwitchSend(false).sendData(null, connectService, TestResultActivity.this);
            }
        }, 1000);
        //获取结束时的统计数据
        zhiYeZhiShuTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This activity is passed as the callback, so the device's reply arrives in
                // onDataReceive.
                connectService.sendData(null, BluetoothFormula.params2Bytes(0x40), TestResultActivity.this);
            }
        }, 2000);

        //游戏时间过短
        if (time < 180) {
            new AlertDialog.Builder(this, R.style.radio_button_style)
                    .setTitle("提示")
                    .setMessage(R.string.test_result_time_too_short)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Each detail screen receives values computed in onDataReceive or the upload reply; fields
        // not yet filled are sent as 0.
        switch (v.getId()) {
            case R.id.zhi_ye_zhi_shu_layout: //职业指数详情
                Intent zhiYeZhiShuDetailIntent = new Intent(this, ZhiYeZhiShuDetailActivity.class);
                //职业指数
                zhiYeZhiShuDetailIntent.putExtra("number", zhiye);
                //超过比例
                zhiYeZhiShuDetailIntent.putExtra("winRate", winRate);
                //游戏类型
                zhiYeZhiShuDetailIntent.putExtra("gameType", gameType);
                startActivity(zhiYeZhiShuDetailIntent);
                break;
            case R.id.test_result_apm_layout: //APM详情
                Intent apmIntent = new Intent(this, ApmDetailActivity.class);
                //平均APM
                apmIntent.putExtra("apm", apm);
                //APM次数分布
                apmIntent.putExtra("APMRecord0_100", APMRecord0_100);
                apmIntent.putExtra("APMRecord100_200", APMRecord100_200);
                apmIntent.putExtra("APMRecord200_300", APMRecord200_300);
                apmIntent.putExtra("APMRecord300_400", APMRecord300_400);
                apmIntent.putExtra("APMRecord400_500", APMRecord400_500);
                apmIntent.putExtra("APMRecord500", APMRecord500);
                //游戏类型
                apmIntent.putExtra("gameType", gameType);
                apmIntent.putExtra("apmWinRate", apmWinRate);
                startActivity(apmIntent);

                break;
            case R.id.test_result_heart_layout: //心率详情
                Intent heartIntent = new Intent(this, HeartBeatDetailActivity.class);
                //游戏类型
                heartIntent.putExtra("gameType", gameType);
                //激动心率百分比
                heartIntent.putExtra("excitedHeart", calcExcitedTime());
                //心率评级
                heartIntent.putExtra("heartRank", heartRank);
                //超过比例
                heartIntent.putExtra("winRate", winRate);
                //用户游戏类型
                heartIntent.putExtra("gameType", gameType);
                //心率结果 超过xx比例
                heartIntent.putExtra("heartRate", heartRate);
                //游戏时间长
                heartIntent.putExtra("time", time);
                startActivity(heartIntent);
                break;
            case R.id.test_result_back: //返回
                finish();
                break;
            case R.id.test_result_share: { //分享
                ShareSDK.initSDK(this);
                ShareUtil.fenXiang(new OnekeyShare(), this);
            }
            break;
            // Starts a new game with the same binder and game type, then closes this screen so
            // results do not stack up.
            case R.id.test_result_again: { //再测一局
                Intent intent = new Intent(this, TestRunningActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBinder("serviceBinder", binder);
                intent.putExtra("bundle", bundle);
                intent.putExtra("gameType", gameType);
                startActivity(intent);
                finish();
            }
            break;
        }

    }

    /**
     * Score = cof4 + cof5·apm·(1 + (apm − cof1)/cof2)^cof3; the three listed game types use
     * identical coefficients.
     */
    @Override
    public int calcApmScore(GAME_TYPE gameType, int apmAvg) {

        int apmcof1 = 0, apmcof4 = 0, apmcof5 = 0;
        float apmcof2 = 0, apmcof3 = 0;
        switch (gameType) {
            case RTS:
                apmcof1 = 100;
                apmcof2 = 1000;
                apmcof3 = (float) 1.2;
                apmcof4 = 200;
                apmcof5 = 4;
                break;
            case MOBA:
                apmcof1 = 100;
                apmcof2 = 1000;
                apmcof3 = (float) 1.2;
                apmcof4 = 200;
                apmcof5 = 4;
                break;
            case FPS:
                apmcof1 = 100;
                apmcof2 = 1000;
                apmcof3 = (float) 1.2;
                apmcof4 = 200;
                apmcof5 = 4;
                break;
        }
        // The int difference is divided by a float, so the division is fractional. Example apm
        // 150: 1 + 50/1000 = 1.05, 1.05^1.2 ≈ 1.0603, 4·150·1.0603 ≈ 636.2, plus 200 gives 836. An
        // apm of 0 gives exactly 200.
        double apmScore = apmcof4 + (apmcof5 * apmAvg) * Math.pow((1 + (apmAvg - apmcof1) / apmcof2), apmcof3);

        return (int) apmScore;
    }

    /**
     * Measures heart-rate spread as the sum of the squared distances from the average to the min
     * and max, times the range, times cof1, divided by the average; lower means steadier.
     */
    @Override
    public int calcHeartScore(GAME_TYPE gameType, int heartMin, int heartMax, int heartAvg) {
        int heartcof1 = 0;
        // With no average, min and max are set to 0 too; the double expression then is 0/0 = NaN,
        // which the int cast turns into 0.
        if (heartAvg == 0) {
            heartMin = heartMax = heartAvg;
        }
        switch (gameType) {
            case RTS:
                heartcof1 = 20;
                break;
            case MOBA:
                heartcof1 = 20;
                break;
            case FPS:
                heartcof1 = 20;
                break;
        }
        // Example min 70, max 90, avg 80: (100 + 100)·20·20/80 = 1000.
        double heartscore = (Math.pow((heartAvg - heartMin), 2) + (Math.pow((heartMax - heartAvg), 2))) * (heartMax - heartMin) * (heartcof1) / (heartAvg);

        return (int) heartscore;
    }

    /**
     * Smaller spread scores rank better; 0 (no data) and anything above 30000 both give E. Example
     * 1000 falls in the ≤3000 band, so B.
     */
    @Override
    public HEART_RANK getHeartRank(int heartScore) {

        if (heartScore == 0) {
            return HEART_RANK.E;
        } else if (heartScore <= 100) {
            return HEART_RANK.S;
        } else if (heartScore <= 800) {
            return HEART_RANK.A;
        } else if (heartScore <= 3000) {
            return HEART_RANK.B;
        } else if (heartScore <= 8000) {
            return HEART_RANK.C;
        } else if (heartScore <= 30000) {
            return HEART_RANK.D;
        } else
            return HEART_RANK.E;
    }

    /**
     * Maps the heart score to 1000 + 200000/(score + 50) with integer division, so steadier hearts
     * score higher; 0 is treated as no data and returns 0.
     */
    @Override
    public int calcMentalScore(int heartScore) {
        int heartcof2 = 0, heartcof3 = 0, heartcof4 = 0;

        if (heartScore == 0) {
            return 0;
        } else {
            heartcof2 = 1000;
            heartcof3 = 200000;
            heartcof4 = 50;
        }

        // Example score 1000: 200000/1050 = 190, giving 1190; score 1 gives 1000 + 3921 = 4921.
        return heartcof2 + heartcof3 / (heartScore + heartcof4);
    }

    /**
     * 激动心率记录数占游戏时长的百分比
     * 激动心率 = heartAvg+0.5*(heartMax-heartAvg)
     */
    @Override
    public int calcExcitedTime() {
        /**
         * 激动心率计算，平均值 + 0.5 * （最大值 - 平均值）
         */
        int excitedHeart = (int) (heartBeatBleBean.getHeartAvg() + (0.5 * (heartBeatBleBean.getHeartMax() - heartBeatBleBean.getHeartAvg())));
        HashMap<Integer, Integer> heartBeatsMap = heartBeatBleBean.getHeartBeatsMap();
        Collection<Integer> values = heartBeatsMap.values();
        // Counts heart-beat map entries at or above the threshold and divides by the game length
        // in seconds, not by the number of entries. Example avg 80, max 100: threshold 90; 120
        // such entries in a 600 s game gives 20.
        int excitedTime = 0;
        for (Integer value : values) {
            if (value >= excitedHeart) {
                excitedTime++;
            }
        }
        if (heartBeatsMap.size() != 0) {
            heartBeatsMap.size();
        }
        //激动心率百分比
        return time == 0 ? 0 : excitedTime * 100 / time;
    }

    /**
     * The time factor is 0 up to 180 s, then rises from 0.90 to 1.05 in steps for longer games, so
     * short games always score 0.
     */
    @Override
    public int calcProScore(int apmScore, int mentalScore) {
        float timecof;
        if (time <= 180) {
            timecof = 0;
        } else if (time <= 600) {
            timecof = (float) 0.90;
        } else if (time <= 1200) {
            timecof = (float) 1;
        } else if (time <= 2400) {
            timecof = (float) 1.02;
        } else if (time <= 3600) {
            timecof = (float) 1.04;
        } else {
            timecof = (float) 1.05;
        }
        // Each product is halved with integer division before the factor is applied. Example apm
        // score 836, mental 1190, 900 s: 2090 + 1785 = 3875 × 1 = 3875.
        int proScore = (int) (((apmScore * 5) / 2 + (mentalScore * 3) / 2) * timecof);
        return proScore;
    }

    @Override
    public void onDataReceive(byte[] data) {
        // Both packets must parse; if either fails nothing is computed and the detail layouts stay
        // unclickable.
        final TestResultTotalResult endResult = new TestResultTotalResult(data);
        final TestResultTotalResult startResult = new TestResultTotalResult(totalDataStart);
        if (endResult.isParseSuccess() && startResult.isParseSuccess()) {
            // The results update views, so the work runs on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    System.out.println("endResult：" + endResult.getLeftClickTimes());
                    System.out.println("endResult：" + endResult.getRightClickTimes());
                    System.out.println("startResult：" + startResult.getLeftClickTimes());
                    System.out.println("startResult：" + startResult.getRightClickTimes());

                    // Device counters are cumulative, so clicks during the game are end minus
                    // start, left and right together.
                    clickNum = (endResult.getLeftClickTimes() + endResult.getRightClickTimes())
                            - (startResult.getLeftClickTimes() + startResult.getRightClickTimes());
                    //平均APM
                    apm = time == 0 ? 0 : (clickNum * 60) / time;
                    System.out.println("平均APM：" + apm);
                    apmScore = calcApmScore(gameType, apm);
                    System.out.println("最终APM结果：" + apmScore);
                    //心态得分
                    int xinTaiScore = calcMentalScore(calcHeartScore(gameType, heartBeatBleBean.getHeartMin(), heartBeatBleBean.getHeartMax(), heartBeatBleBean.getHeartAvg()));
                    System.out.println("心态得分:" + xinTaiScore);
                    //计算职业指数
                    zhiye = calcProScore(apmScore, xinTaiScore);
                    System.out.println("职业指数：" + zhiye);
                    //计算激动心率百分比
                    System.out.println("激动心率百分比：" + calcExcitedTime());

                    //设置UI
                    zhiYeZhiShuTextView.showNumberWithAnimation(zhiye);
                    apmTextView.setText("" + apm);
                    heartRank = getHeartRank(calcHeartScore(gameType, heartBeatBleBean.getHeartMin(), heartBeatBleBean.getHeartMax(), heartBeatBleBean.getHeartAvg()));
                    // A NULL rank is shown as E.
                    heartTextView.setText(heartRank.name().equals(HEART_RANK.NULL.name()) ? HEART_RANK.E.name() : heartRank.name());


                    //根据记录的APM把次数分类
                    for (Integer i : APMDetailList) {
                        if (i <= 100) {
                            APMRecord0_100++;
                        } else if (i <= 200) {
                            APMRecord100_200++;
                        } else if (i <= 300) {
                            APMRecord200_300++;
                        } else if (i <= 400) {
                            APMRecord300_400++;
                        } else if (i <= 500) {
                            APMRecord400_500++;
                        } else {
                            APMRecord500++;
                        }
                    }
                    //数据更新UI更新完成后，成为可点击
                    zhiYeZhiShuLayout.setClickable(true);
                    apmLayout.setClickable(true);
                    heartLayout.setClickable(true);

                    //将 次数分布 拼接上传
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder
                            .append(1).append(",").append(APMRecord0_100).append(";")
                            .append(2).append(",").append(APMRecord100_200).append(";")
                            .append(3).append(",").append(APMRecord200_300).append(";")
                            .append(4).append(",").append(APMRecord300_400).append(";")
                            .append(5).append(",").append(APMRecord400_500).append(";")
                            .append(6).append(",").append(APMRecord500).append(";");
                    // Stays 0 if the game type is none of the three listed.
                    int intGameType = 0;
                    switch (gameType) {
                        case MOBA:
                            intGameType = 2;
                            break;
                        case RTS:
                            intGameType = 1;
                            break;
                        case FPS:
                            intGameType = 3;
                            break;
                    }
                    // Move distance is also end minus start; the heart rank name and the mental
                    // score are sent as strings.
                    uploadTestResult(clickNum, endResult.getMoveDistance() - startResult.getMoveDistance(),
                            time, apm,
                            stringBuilder.toString(), allHeartBeats, heartRank.name(), xinTaiScore + "", calcExcitedTime(), zhiye, intGameType);
                }
            });
        }
    }

    /**
     * 上传测试结果
     *
     * @param clickNum      点击次数
     * @param moveDistance  移动距离
     * @param timeLong      游戏时长(秒)
     * @param apm           apm
     * @param apmDetail     apm次数详情(如 1,3;2,5;...;6,0;)
     * @param heartNum      心跳次数
     * @param heartQuality  心率质量
     * @param heartScore    心态得分
     * @param heartRatio    激动心率占比
     * @param professionNum 职业指数
     * @param gameType      游戏类别1: RTS 2: MOBA 3: FPS
     */
    private void uploadTestResult(int clickNum, int moveDistance, int timeLong, int apm, String apmDetail, int heartNum, String heartQuality, String heartScore,
                                  int heartRatio, int professionNum, int gameType) {
        // Checks the field time rather than timeLong; the caller passes the same value, so games
        // under 180 s are never uploaded and the win-rate fields stay 0.
        if (time < 180) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("openId", Application.getInstance().openId);
        params.put("clickNum", clickNum);
        params.put("moveDistance", moveDistance);
        params.put("timeLong", timeLong);
        params.put("apm", apm);
        params.put("apmDetail", apmDetail);
        params.put("heartNum", heartNum);
        params.put("heartQuality", heartQuality);
        params.put("heartScore", heartScore);
        params.put("heartRatio", heartRatio);
        params.put("professionNum", professionNum);
        params.put("gameType",gameType);

        // The progress dialog cannot be closed by touching outside it; the callback dismisses it
        // first on every path.
        showProgressDialog().setCanceledOnTouchOutside(false);
        HttpInvoke.Upload.uploadTestData(params, new HttpCallback() {
            @Override
            public void onResponse(int code, String json) {
                dismissProgressDialog();
                // Only a 200 response is parsed; other codes go to httpError, and an unparseable
                // body changes nothing.
                if (code == 200) {
                    UploadTestDataBaseBean baseBean = ParseJson.fromJson(json, UploadTestDataBaseBean.class);
                    if (baseBean != null) {
                        if (baseBean.isSuccess()) {
                            // Each rate is multiplied by 100 and truncated, so 0.734 becomes 73;
                            // these feed the detail screens and the description text.
                            winRate = (int) (baseBean.getWinRate() * 100);
                            apmWinRate = (int) (baseBean.getApmWinRate() * 100);
                            heartRate = (int) (baseBean.getHeartRate() * 100);
                            descTextView.setText(getString(R.string.test_result_description, winRate + "%"));
                        } else {
                            // When the server reports failure, its message is shown and the rates
                            // keep their previous values.
                            toastPrintShort(baseBean.getRet_msg());
                        }
                    }
                } else {
                    httpError(code);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Initialises ShareSDK each time the screen returns to the foreground, paired with stopSDK
        // in onDestroy.
        ShareSDK.initSDK(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(this);
    }
}
