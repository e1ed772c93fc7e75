/*
 * Shows the result screen after a mouse test. It reads the session's statistics from the launching
 * Intent, formats the duration, draws average-to-maximum bars, and shows a score that counts up
 * through a Handler. When the tool extra is "true", initscore computes the score from weighted
 * sub-scores and sendintnet uploads it; otherwise a score carried in the Intent is shown as a
 * history record. setView must fill the fields before startInvoke reads them. Clicks open detail
 * charts, close the screen, or save a screenshot and hand it to the OnekeyShare dialog, playing a
 * click sound from the shared SoundPool.
 */
package com.dormeren.mouse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.base.BaseBlueToothActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.BaseBean;
import com.dormeren.mouse.ble.ICalcScore;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.DensityUtil;
import com.dormeren.mouse.util.TestString;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

//测试结果页面
public class Test_endActivity extends BaseBlueToothActivity {

    TextView times, times1, hour, apm_avg, cishu_count, juli_count, jiasudu_avg, score, bpm_avg, title;
    Button share, again;
    LinearLayout back;
    ImageView level, apm_zhanbi, bpm_zhanbi, jiasudu_zhanbi;
    ImageView apm_details, bpm_details, jiasudu_details, cishuzhanbi, julizhanbi;
    /**
     * Full bar width in pixels, set by initkuan; each average bar is scaled against it.
     */
    int kuan;
    /**
     * time holds the session length in seconds as text and is parsed again wherever a number is
     * needed; tool equal to "true" means a fresh test rather than a history record.
     */
    String time, tool, version;
    /**
     * Sound id of the button click loaded into sp, played by the share and again buttons when
     * music is enabled.
     */
    private int music;
    //apm、xinlv、jiasudu、maxapm、maxbpm、maxjiasudu、minbpm。minjiasudu、yidongjuli、dianjicishu、score、maxcishu、maxjuli、
    int maxapm, maxbpm, maxjiasudu, avgapm, avgbpm, avgjiasudu, minbpm, minjiasudu, maxcishu, maxjuli, yidongjuli_count, dianjicishu_count;
    private SoundPool sp;//声名一个SoundPool
    int xinlv_count;
    double jiasudu_count;
    int apm_count;
    /**
     * Final score that the count-up animation stops at; the level bands are chosen from it.
     */
    int score_int;
    /**
     * Value currently shown while counting up; it starts at 0 and grows by 51 per message.
     */
    int score_now = 0;
    /**
     * Per-sample series from the Intent; they are uploaded and passed on to the detail charts, and
     * any of them can be null if the extra is absent.
     */
    List<String> list_apm, list_xinlv, list_jiasudu, list_youxiaoxinlv;
    /**
     * Selects the acceleration coefficient in initscore and the gameType code sent to the server;
     * a null value takes the else branches in both places.
     */
    ICalcScore.GAME_TYPE gameType;

    /**
     * Message 101 drives the score count-up; each message adds 51 and posts the next one 1 ms
     * later until the target is reached.
     */
    Handler handler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 101:
                    // Example with score_int 120: the screen shows 51, then 102, then 153 is not
                    // below 120, so 120 is shown and the loop ends; a target of 51 or less shows
                    // the final value on the first message.
                    score_now = score_now + 51;
                    if (score_now < score_int) {
                        score.setText(score_now + "");
                        handler.sendEmptyMessageDelayed(101, 1);
                    } else {
                        score.setText(score_int + "");
                        // Clears any 101 still queued so a second start cannot keep counting past
                        // the final value.
                        handler.removeMessages(101);
                    }

                    break;

                default:
                    break;
            }
        }

        ;
    };

    @Override
    public void onBlueToothStateChanged(boolean isUsable) {

    }

    @Override
    public void setView() {
        setContentView(R.layout.activity_test_end);
        // Unchecked casts; the sender must put String lists under these keys.
        list_apm = (List<String>) getIntent().getSerializableExtra("apmlist");
        list_xinlv = (List<String>) getIntent().getSerializableExtra("bpmlist");
        list_jiasudu = (List<String>) getIntent().getSerializableExtra("jiasudulist");
        list_youxiaoxinlv = (List<String>) getIntent().getSerializableExtra("youxiaobpmlist");
        // Missing integer extras default to 0, which the divisions below guard against for the max
        // values.
        dianjicishu_count = getIntent().getIntExtra("cishucount", 0);
        yidongjuli_count = getIntent().getIntExtra("julicount", 0);
        maxapm = getIntent().getIntExtra("maxapm", 0);
        maxbpm = getIntent().getIntExtra("maxbpm", 0);
        maxjiasudu = getIntent().getIntExtra("maxjiasudu", 0);
        avgapm = getIntent().getIntExtra("avgapm", 0);
        avgbpm = getIntent().getIntExtra("avgbpm", 0);
        avgjiasudu = getIntent().getIntExtra("avgjiasudu", 0);
        maxcishu = getIntent().getIntExtra("maxcishu", 0);
        maxjuli = getIntent().getIntExtra("maxjuli", 0);
        minbpm = getIntent().getIntExtra("minbpm", 0);
        minjiasudu = getIntent().getIntExtra("minjiasudu", 0);
        time = getIntent().getStringExtra("time");

        // The enum comes in as a Serializable and can be null if the sender left it out.
        gameType = (ICalcScore.GAME_TYPE) getIntent().getSerializableExtra("gameType");
        tool = getIntent().getStringExtra("tool");
        version = getIntent().getStringExtra("version");
        // The share SDK is initialised here, before any share click can reach showShare.
        ShareSDK.initSDK(Test_endActivity.this);
    }

    @Override
    public void startInvoke() {


        times = (TextView) findViewById(R.id.test_end_time);
        times1 = (TextView) findViewById(R.id.test_end_time1);
        hour = (TextView) findViewById(R.id.hour);
        level = (ImageView) findViewById(R.id.test_end_level);
        share = (Button) findViewById(R.id.test_end_share);
        again = (Button) findViewById(R.id.test_end_again);
        apm_avg = (TextView) findViewById(R.id.test_end_apm_avg);
        apm_zhanbi = (ImageView) findViewById(R.id.test_end_apm_zhanbi);

        bpm_avg = (TextView) findViewById(R.id.test_end_bpm_avg);
        bpm_zhanbi = (ImageView) findViewById(R.id.test_end_bpm_zhanbi);

        jiasudu_avg = (TextView) findViewById(R.id.test_end_jiasudu_avg);
        title = (TextView) findViewById(R.id.title);
        jiasudu_zhanbi = (ImageView) findViewById(R.id.test_end_jiasudu_zhanbi);
        cishu_count = (TextView) findViewById(R.id.test_end_cishu_count);
        juli_count = (TextView) findViewById(R.id.test_end_juli_count);
        back = (LinearLayout) findViewById(R.id.back);
        apm_details = (ImageView) findViewById(R.id.test_end_apm_details);
        bpm_details = (ImageView) findViewById(R.id.test_end_bpm_details);
        jiasudu_details = (ImageView) findViewById(R.id.test_end_jiasudu_details);
        cishuzhanbi = (ImageView) findViewById(R.id.test_end_cishu_zhanbi);
        julizhanbi = (ImageView) findViewById(R.id.test_end_juli_zhanbi);
        // Heart-rate row: one recognised version value hides it and the other shows it; a null or
        // unknown version leaves the layout default.
        final LinearLayout xintiao = (LinearLayout) findViewById(R.id.xintiao);
        // Container of the again button, shown only for a fresh test.
        final LinearLayout layout = (LinearLayout) findViewById(R.id.again);
        score = (TextView) findViewById(R.id.test_end_score);
        share.setOnClickListener(this);
        level.setOnClickListener(this);
        back.setOnClickListener(this);
        again.setOnClickListener(this);
        apm_details.setOnClickListener(this);
        bpm_details.setOnClickListener(this);
        jiasudu_details.setOnClickListener(this);
        // Both calls only read fields filled in setView, so they can run before the score branch.
        inittime();
        initavg();
        if (version != null) {
            if (version.equals("TSG300")) {
                xintiao.setVisibility(View.GONE);
            } else if (version.equals("TSG600")) {
                xintiao.setVisibility(View.VISIBLE);
            }
        }
        // Fresh test: the score is computed here and then uploaded; a history record shows the
        // stored score instead.
        if (tool.equals("true")
                ) {


            // initscore must run first, because sendintnet sends score_int as finalScore.
            initscore();
            sendintnet();
            layout.setVisibility(View.VISIBLE);
        } else {

            layout.setVisibility(View.GONE);
            String score_go = getIntent().getStringExtra("score");
            // The stored score arrives as a string and must parse as an integer.
            score_int = Integer.parseInt(score_go);
            handler.sendEmptyMessage(101);
            // Same bands as the 600 branch in initscore: above 0 up to 1400 is E, each later step
            // of 1400 moves up one level, and anything else, including 0 or negative, gets the
            // levels drawable.
            if (Integer.parseInt(score_go) > 0 && Integer.parseInt(score_go) <= 1400) {
                level.setBackgroundResource(R.drawable.test_end_levele);
            } else if (Integer.parseInt(score_go) > 1400 && Integer.parseInt(score_go) <= 2800) {
                level.setBackgroundResource(R.drawable.test_end_leveld);
            } else if (Integer.parseInt(score_go) > 2800 && Integer.parseInt(score_go) <= 4200) {
                level.setBackgroundResource(R.drawable.test_end_levelc);
            } else if (Integer.parseInt(score_go) > 4200 && Integer.parseInt(score_go) <= 5600) {
                level.setBackgroundResource(R.drawable.test_end_levelb);
            } else if (Integer.parseInt(score_go) > 5600 && Integer.parseInt(score_go) <= 7000) {
                level.setBackgroundResource(R.drawable.test_end_levela);
            } else {
                level.setBackgroundResource(R.drawable.test_end_levels);
            }
            title.setText("历史记录");
        }
        sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);//第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
        music = sp.load(this, R.raw.buttonclick, 1); //第2个参数为res/raw里的资源文件，第3个为音乐的优先级
        // Cheer sound, played once when the screen opens, regardless of the music setting.
        int m = sp.load(this, R.raw.cheermusic, 1);
        sp.play(m, 1, 1, 0, 0, 1.0f);
    }


    /**
     * Builds the score from six sub-scores, scales it by a duration factor, starts the count-up
     * and picks the level image.
     */
    private void initscore() {

        // apm = 200 + 4·avgapm·(1 + (avgapm−100)/1000)^1.2; with avgapm 100 the power term is 1,
        // giving 600, and with 200 it is about 1.121, giving about 1097.
        double apm, xinlv, jiasudu, mcsr, md, mental;

        //apmscore/heartStabilize/maxgscore/speed/distance/mental
        apm = 200 + avgapm * 4 * Math.pow(1 + (avgapm - 100) / 1000.0, 1.2);
        // Heart spread: (avg−min)² plus (max−avg)²·(max−min)·5/avg; with avg 80, min 70, max 100
        // that is 100 + 400·30·5/80 = 850. Zero average skips the division.
        if (avgbpm == 0) {
            xinlv = 0;
        } else {
            xinlv = Math.pow(avgbpm - minbpm, 2) + Math.pow(maxbpm - avgbpm, 2) * (maxbpm - minbpm) * 5 / avgbpm;
        }
        // Acceleration coefficient per game type: 36 for RTS, 34 for MOBA, 30 for anything else,
        // including null.
        int agicof1;
        if (gameType == ICalcScore.GAME_TYPE.RTS) {  //RTS为36
            agicof1 = 36;
        } else if (gameType == ICalcScore.GAME_TYPE.MOBA) {
            agicof1 = 34;
        } else {
            agicof1 = 30;
        }
        // With max 0 only min contributes; otherwise (1 + avg/max)·coef·(max+min)^0.6, e.g. RTS,
        // avg 4, max 8, min 0 gives 1.5·36·8^0.6 ≈ 188.
        if (maxjiasudu == 0) {
            jiasudu = (int) (agicof1 * 1 * Math.pow((double) (maxjiasudu + minjiasudu), (double) 0.6));
        } else {
            jiasudu =   (1 + (double) avgjiasudu / maxjiasudu) * agicof1 * Math.pow(maxjiasudu + minjiasudu, 0.6);
        }
        // Click rate per second, capped at 5: 600 clicks in 300 s gives rate 2, and with maxcishu
        // 10 that is 500 + 2·10·45 = 1400; a rate above 5 counts as 5, and any other result gives
        // 500.
        if (dianjicishu_count / (double) (Integer.parseInt(time)) >= 0 && dianjicishu_count / (double) (Integer.parseInt(time)) <= 5) {
            mcsr = 500 + dianjicishu_count / (double) (Integer.parseInt(time)) * maxcishu * 45;
        } else if (dianjicishu_count / (double) (Integer.parseInt(time)) > 5) {
            mcsr = 500 + 5 * maxcishu * 45;
        } else {
            mcsr = 500;
        }

        // Distance rate d = count/1000/time and peak m = maxjuli/1000, each capped (d at 50, m at
        // 300); e.g. 3,000,000 over 300 s gives d 10, and maxjuli 32000 gives m 32, 32^0.4 = 4, so
        // 200 + 10·4·5.5 = 420. If either is 0 or less, md is 200.
        if (yidongjuli_count / 1000.0 / Integer.parseInt(time) > 0 && yidongjuli_count / 1000.0 / Integer.parseInt(time) <= 50 &&
                maxjuli / (double) 1000 > 0 && maxjuli / (double) 1000 <= 300) {
            md = 200 + yidongjuli_count / 1000.0 / Integer.parseInt(time) * Math.pow(maxjuli / (double) 1000, 0.4) * 5.5;
        } else if (yidongjuli_count / 1000.0 / Integer.parseInt(time) <= 0 || maxjuli / (double) 1000 <= 0) {
            md = 200;
        } else if (yidongjuli_count / 1000.0 / Integer.parseInt(time) > 50 && maxjuli / (double) 1000 > 0 && maxjuli / (double) 1000 <= 300) {
            md = 200 + 50 * Math.pow(maxjuli / (double) 1000, 0.4) * 5.5;
        } else if (yidongjuli_count / 1000.0 / Integer.parseInt(time) > 50 && maxjuli / (double) 1000 > 300) {
            md = 200 + 50 * Math.pow(300, 0.4) * 5.5;
        } else if (yidongjuli_count / 1000.0 / Integer.parseInt(time) > 0 && yidongjuli_count / 1000.0 / Integer.parseInt(time) <= 50 &&
                maxjuli / (double) 1000 > 300) {
            md = 200 + yidongjuli_count / 1000.0 / Integer.parseInt(time) * Math.pow(300, 0.4) * 5.5;
        } else {
            md = 0;
        }
        double timeof;
        // Duration factor: sessions of 180 s or less score 0; longer bands give 0.63 to 0.72, and
        // anything else gives 0.73.
        if (Integer.parseInt(time) >= 0 && Integer.parseInt(time) <= 180) {
            timeof = 0;
        } else if (Integer.parseInt(time) >= 181 && Integer.parseInt(time) <= 600) {
            timeof = 0.63;
        } else if (Integer.parseInt(time) >= 601 && Integer.parseInt(time) <= 1200) {
            timeof = 0.70;
        } else if (Integer.parseInt(time) >= 1201 && Integer.parseInt(time) <= 2400) {
            timeof = 0.71;
        } else if (Integer.parseInt(time) >= 2401 && Integer.parseInt(time) <= 3600) {
            timeof = 0.72;
        } else {
            timeof = 0.73;
        }
        // Heart stability counts only with at least 60 valid heart samples: 1000 + 200000/(50 +
        // xinlv), so the 850 spread above gives about 1222.
        if (list_youxiaoxinlv != null) {
            if (list_youxiaoxinlv.size() >= 60) {
                mental = 1000 + 200000 / (50 + xinlv);
            } else {
                mental = 0;
            }
        } else {
            mental = 0;
        }
        // Debug line; its rates use integer division, so they are truncated, unlike the values
        // used in the formulas.
        System.out.println(apm + "," + xinlv + "," + jiasudu + "," + mcsr + "," + md + "最小加速度" + minjiasudu + "最大加速度" + maxjiasudu + "平均加速度" + avgjiasudu + "平均移动距离" + yidongjuli_count / 1000 / Integer.parseInt(time) + "平均点击次数" + dianjicishu_count / Integer.parseInt(time) + "mental" + mental);
        // An average acceleration of exactly 1 is treated as no acceleration, the same way initavg
        // and onClick treat 1.
        if (avgjiasudu == 1) {
            jiasudu = 0;
        }
        // Weighted sum times the duration factor; the branch for the 300 version leaves the mental
        // term out, while the 600 branch and the fallback use the same full formula.
        if(MyApplication.getInstance().Hardware_version == "TSG600") {
            score_int = (int) ((2.5 * apm + 0.5 * mental + 1 * jiasudu + 0.5 * mcsr + 0.6 * md) * timeof);
        }else if(MyApplication.getInstance().Hardware_version == "TSG300"){
            score_int = (int) ((2.5 * apm  + 1 * jiasudu + 0.5 * mcsr + 0.6 * md) * timeof);
        }else{
            score_int = (int) ((2.5 * apm + 0.5 * mental + 1 * jiasudu + 0.5 * mcsr + 0.6 * md) * timeof);
        }
        // Starts the count-up from score_now toward the new score_int.
        handler.sendEmptyMessage(101);

        // Level image only for the two recognised versions; any other value leaves the level
        // background unchanged.
        if(MyApplication.getInstance().Hardware_version == "TSG600") {
            if (score_int > 0 && score_int <= 1400) {
                level.setBackgroundResource(R.drawable.test_end_levele);
            } else if (score_int > 1400 && score_int <= 2800) {
                level.setBackgroundResource(R.drawable.test_end_leveld);
            } else if (score_int > 2800 && score_int <= 4200) {
                level.setBackgroundResource(R.drawable.test_end_levelc);
            } else if (score_int > 4200 && score_int <= 5600) {
                level.setBackgroundResource(R.drawable.test_end_levelb);
            } else if (score_int > 5600 && score_int <= 7000) {
                level.setBackgroundResource(R.drawable.test_end_levela);
            } else {
                level.setBackgroundResource(R.drawable.test_end_levels);
            }
        }else if(MyApplication.getInstance().Hardware_version =="TSG300"){
            // Bands for the 300 version are narrower: above 0 up to 1000 is E, then steps of 1300
            // up to 6200; anything else, including 0, gets the levels drawable.
            if (score_int > 0 && score_int <= 1000) {
                level.setBackgroundResource(R.drawable.test_end_levele);
            } else if (score_int > 1000 && score_int <= 2300) {
                level.setBackgroundResource(R.drawable.test_end_leveld);
            } else if (score_int > 2300 && score_int <= 3600) {
                level.setBackgroundResource(R.drawable.test_end_levelc);
            } else if (score_int > 3600 && score_int <= 4900) {
                level.setBackgroundResource(R.drawable.test_end_levelb);
            } else if (score_int > 4900 && score_int <= 6200) {
                level.setBackgroundResource(R.drawable.test_end_levela);
            } else {
                level.setBackgroundResource(R.drawable.test_end_levels);
            }
        }
    }

    //******************上传数据到服务器******************

    private void sendintnet() {
        // Upload payload; the averages are sent as strings and the maxima as numbers.
        RequestParams params = new RequestParams();
        params.put("openId", MyApplication.getInstance().openId);
        params.put("timeLong", Integer.parseInt(time));
        // mouseSpec is 300 only for the 300 version; every other value, including the fallback,
        // sends 600.
        if(MyApplication.getInstance().Hardware_version == "TSG600") {
            params.put("mouseSpec", 600);
        }else if(MyApplication.getInstance().Hardware_version == "TSG300"){
            params.put("mouseSpec",300);
        }else{
            params.put("mouseSpec", 600);
        }
        params.put("avgApm", avgapm + "");
        // Each series is flattened by TestString.testStringBuffer before sending; the lists come
        // straight from the Intent.
        params.put("apmDetail", TestString.testStringBuffer(list_apm));
        params.put("avgHeart", avgbpm + "");
        params.put("heartDetail", TestString.testStringBuffer(list_xinlv));
        params.put("avgG", avgjiasudu + "");
        params.put("gDetail", TestString.testStringBuffer(list_jiasudu));
        params.put("maxApm", maxapm);
        params.put("maxHeart", maxbpm);
        params.put("maxG", maxjiasudu);
        params.put("moveNum", dianjicishu_count);
        params.put("moveDistance", yidongjuli_count);
        params.put("finalScore", score_int);
        // Server game code: 1 RTS, 2 MOBA, 3 for anything else, matching the coefficient order in
        // initscore.
        int m;
        if (gameType == ICalcScore.GAME_TYPE.RTS) {
            m = 1;
        } else if (gameType == ICalcScore.GAME_TYPE.MOBA) {
            m = 2;
        } else {
            m = 3;
        }
        params.put("gameType", m);
        HttpInvoke.Upload.uploadTestData(params, new HttpCallback() {
            @Override
            public void onResponse(int code, String json) {
                // Only HTTP 200 is handled; other codes are ignored silently.
                if (code == 200) {

                    BaseBean baseBean = ParseJson.fromJson(json, BaseBean.class);
                    // A body that does not parse into BaseBean is dropped without any message.
                    if (baseBean == null) return;
                    if (baseBean.isSuccess()) {
                        Toast.makeText(getApplicationContext(), "成功上传", Toast.LENGTH_LONG).show();
                    } else {
                        // An unsuccessful result broadcasts "relogin" before msgError shows the
                        // server's error.
                        Intent intent = new Intent("relogin");
                        sendBroadcast(intent);
                        msgError(baseBean);
                    }
                }
            }
        });
    }

    //****************初始化平均值显示****************

    private void initavg() {

        // Two decimal places, used only for the distance text.
        DecimalFormat df = new DecimalFormat("0.00");//保留两位小数

        // kuan must be set before any bar width is computed.
        initkuan();
        apm_avg.setText(avgapm + "");
        int m_apm = 0;
        if (maxapm == 0) {
            m_apm = 0;
        } else {
            // Integer math, multiply before divide: kuan 1050, avg 150, max 300 gives 157500/300 =
            // 525 px; a max of 0 gives an empty bar instead of dividing by zero.
            m_apm = avgapm * kuan / maxapm;
        }
        // Each bar is kuan·avg/max pixels wide and 6 dp tall.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(m_apm, DensityUtil.dip2px(getApplicationContext(), 6));
        apm_zhanbi.setLayoutParams(params);

        // Averages of 0 or 1 display as 0, matching the rule that 1 means no acceleration.
        if (avgjiasudu <= 1) {

            jiasudu_avg.setText(0 + "");
        } else {
            jiasudu_avg.setText(avgjiasudu + "");
        }
        int m_jiasu;
        if (maxjiasudu == 0) {

            m_jiasu = 0;
        } else {
            // A maximum of 1 is treated as no acceleration, so the bar stays empty.
            if (maxjiasudu == 1) {
                m_jiasu = 0;
            } else {
                m_jiasu = avgjiasudu * kuan / maxjiasudu;
            }
        }
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(m_jiasu, DensityUtil.dip2px(getApplicationContext(), 6));
        jiasudu_zhanbi.setLayoutParams(params2);

        bpm_avg.setText(avgbpm + "");
        int m_bpm = 0;
        if (maxbpm == 0) {

            m_bpm = 0;
        } else {
            m_bpm = avgbpm * kuan / maxbpm;
        }
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(m_bpm, DensityUtil.dip2px(getApplicationContext(), 6));
        bpm_zhanbi.setLayoutParams(params1);
        // The click and distance icons show only for positive counts; otherwise the text is "0"
        // and the icon is removed.
        if (dianjicishu_count > 0) {
            cishu_count.setText(dianjicishu_count + "");
            cishuzhanbi.setVisibility(View.VISIBLE);
        } else {
            cishu_count.setText("0");
            cishuzhanbi.setVisibility(View.GONE);
        }
        if (yidongjuli_count > 0) {
            // The raw distance count is divided by 100000 and shown with two decimals: 250000
            // becomes "2.50".
            juli_count.setText(df.format(yidongjuli_count / 100000.0) + "");
            julizhanbi.setVisibility(View.VISIBLE);
        } else {
            juli_count.setText("0");
            julizhanbi.setVisibility(View.GONE);
        }
    }

    //*****初始化滚动条长度*****

    private void initkuan() {
        // Screen width in pixels minus 10 dp gives the full bar length.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int pingmuw = dm.widthPixels;
        int dip2px = DensityUtil.dip2px(getApplicationContext(), 10);
        kuan = pingmuw - dip2px;
    }

    //**************初始化时间Time******************

    private void inittime() {
        // Splits the seconds into h:mm:ss pieces; "3725" gives 1 hour, 2 minutes, 5 seconds, shown
        // as "01:", "02:", "05".
        int timeusedinsec = Integer.parseInt(time);
        int minute = ((int) timeusedinsec / 60) % 60;
        int second = (int) timeusedinsec % 60;
        int hours = ((int) timeusedinsec / 3600);

        // Each field is padded to two digits; hours of 10 or more print as they are, with no upper
        // limit.
        if (hours < 10) {
            hour.setText("0" + hours + ":");
        } else {
            hour.setText(hours + ":");
        }
        if (minute < 10) {
            times.setText("0" + minute + ":");
        } else {
            times.setText(minute + ":");
        }
        if (second < 10) {
            times1.setText("0" + second);
        } else {
            times1.setText(second + "");
        }

    }

    /**
     * Routes the clicks registered in startInvoke; the level click has no case here, so it does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Each detail button opens the chart screen with the duration, a label, the series and
            // its max and average.
            case R.id.test_end_apm_details:
                intent = new Intent(Test_endActivity.this, Test_PictureActivity.class);
                intent.putExtra("time", time);
                intent.putExtra("typename", "手速");
                intent.putExtra("list", (Serializable) list_apm);
                intent.putExtra("max", maxapm);
                intent.putExtra("avg", avgapm);
                intent.putExtra("double", "0");
                startActivity(intent);
                break;
            case R.id.test_end_bpm_details:
                intent = new Intent(Test_endActivity.this, Test_PictureActivity.class);
                intent.putExtra("time", time);
                intent.putExtra("typename", "心率");
                intent.putExtra("list", (Serializable) list_xinlv);
                intent.putExtra("max", maxbpm);
                intent.putExtra("avg", avgbpm);
                intent.putExtra("double", "0");
                startActivity(intent);
                break;
            case R.id.test_end_jiasudu_details:
                intent = new Intent(Test_endActivity.this, Test_PictureActivity.class);
                intent.putExtra("time", time);
                intent.putExtra("typename", "爆发");
                // Maps a value of 1 to 0 for the chart, as initavg does for the bar.
                if (maxjiasudu == 1) {

                    intent.putExtra("max", 0);
                } else {
                    intent.putExtra("max", maxjiasudu);
                }
                if (avgjiasudu == 1) {

                    intent.putExtra("avg", 0);
                } else {
                    intent.putExtra("avg", avgjiasudu);
                }
                intent.putExtra("list", (Serializable) list_jiasudu);
                // The "double" flag is "1" only for the acceleration chart; the others send "0".
                intent.putExtra("double", "1");
                startActivity(intent);
                break;
            case R.id.test_end_share:
                // The click sound plays only when the app's music setting is on.
                if (MyApplication.getInstance().ismusic()) {
                    sp.play(music, 1, 1, 0, 0, 1.0f);
                }
                // The screenshot must be written before showShare, because the share dialog points
                // at that file.
                GetandSaveCurrentImage();
                showShare(getApplicationContext(), null, false);
                break;
            case R.id.test_end_again:
                if (MyApplication.getInstance().ismusic()) {
                    sp.play(music, 1, 1, 0, 0, 1.0f);
                }
                // Same as back, apart from the click sound.
                finish();
                break;
        }
    }

    //***************************分享截屏*******************

    private void GetandSaveCurrentImage() {
        //1.构建Bitmap
        WindowManager windowManager = getWindowManager();
        // Screen size for the first bitmap, which the drawing cache then replaces.
        Display display = windowManager.getDefaultDisplay();
        int w = display.getWidth();
        int h = display.getHeight();
        Bitmap Bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        //2.获取屏幕
        View decorview = this.getWindow().getDecorView();
        // The decor view's drawing cache holds the whole window as currently drawn, including the
        // score.
        decorview.setDrawingCacheEnabled(true);
        Bmp = decorview.getDrawingCache();

        // Folder under external storage; the same folder names appear in the image path in
        // showShare.
        String SavePath = getSDCardPath() + "/AndyDemo/ScreenImage";

        //3.保存Bitmap
        try {
            File path = new File(SavePath);
            //文件
            String filepath = SavePath + "/Screen_1.png";
            File file = new File(filepath);
            // Creates the folder tree on first use; each later save overwrites the same
            // Screen_1.png.
            if (!path.exists()) {
                path.mkdirs();
            }

            if (!file.exists()) {
                file.createNewFile();
            }

            FileOutputStream fos = null;
            fos = new FileOutputStream(file);

            if (null != fos) {
                Bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
            }

        } catch (Exception e) {
            // Any I/O failure is only printed, so sharing continues with whatever file exists.
            e.printStackTrace();
        }
    }

    /**
     * Returns the external storage root as text when it is mounted.
     */
    private String getSDCardPath() {
        File sdcardDir = null;
        boolean sdcardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        if (sdcardExist) {
            sdcardDir = Environment.getExternalStorageDirectory();
        }
        // When storage is not mounted sdcardDir stays null and String.valueOf gives "null".
        return String.valueOf(sdcardDir);
    }

    /*
     * 截屏结束
     */

    public static void showShare(Context context, String platformToShare,
                                 boolean showContentEdit) {
        // Builds and shows a one-key share dialog, then records the share action with the server.
        OnekeyShare oks = new OnekeyShare();

        // showContentEdit false, as passed from onClick, sets silent mode to true.
        oks.setSilent(!showContentEdit);

        // A null platform, as onClick passes, leaves the platform unset.
        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }

        // 令编辑页面显示为Dialog模式
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode();

        oks.disableSSOWhenAuthorize();

        // titleUrl是标题的网络链接
        oks.setTitle("星锐电竞-为电竞而生");
        oks.setTitleUrl("http://www.share-site.example");

        // text是分享文本
        oks.setText("我的操作又变犀利了！\n小伙伴们快来围观我的大神般操作!");

        // Points at the file written by GetandSaveCurrentImage under the same folder names.
        oks.setImagePath("/sdcard/AndyDemo/ScreenImage/Screen_1.png");

        // url是分享的链接
        oks.setUrl("http://www.share-site.example");

        // comment是我对这条分享的评论
        oks.setComment("分享");
        // site是分享此内容的网站名称
        oks.setSite("分享成功");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.share-site.example");
        // venueName是签到的地名
        oks.setVenueName("星锐官方");
        // venueDescription是签到的简单介绍
        oks.setVenueDescription("");
        oks.setShareFromQQAuthSupport(false);
        // 启动分享GUI
        oks.show(context);

        // Records user action type 5 after the dialog is shown; the reply is ignored.
        RequestParams params = new RequestParams();
        params.put("actionType", 5);
        HttpInvoke.Record.getUserAction(params, new HttpCallback() {
            @Override
            public void onResponse(int code, String json) {
            }
        }, context);
    }
}
