/*
 * Displays an APM result passed in through Intent extras: an overall score, a win rate, a game
 * type and six per-range values. initWidget reads the extras and finds the views. startInvoke
 * needs those fields, and it feeds the six values into the ring chart and into six duration
 * labels, then builds the description string. The share icon opens the one-key share flow, and the
 * ShareSDK started in setView is stopped in onDestroy.
 */
package com.dormeren.mouse.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dormeren.mouse.R;
import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.ble.ICalcScore;
import com.dormeren.mouse.util.ShareUtil;
import com.lanvarel.library.util.TimeUtil;
import com.lanvarel.library.widget.RingStatisticsDataView;

public class ApmDetailActivity extends BaseActivity {
    private RingStatisticsDataView dataView;
    /**
     * Six bucket values, one per range named by the extra keys; a missing extra reads as 0, and
     * the same value drives both the ring segment and its duration label.
     */
    private int APMRecord0_100;
    private int APMRecord100_200;
    private int APMRecord200_300;
    private int APMRecord300_400;
    private int APMRecord400_500;
    private int APMRecord500;
    private TextView scoreTextView;
    private int apmScore;
    private ICalcScore.GAME_TYPE gameType;
    private int apmWinRate;
    private TextView apm_1_duration_text;
    private TextView apm_2_duration_text;
    private TextView apm_3_duration_text;
    private TextView apm_4_duration_text;
    private TextView apm_5_duration_text;
    private TextView apm_6_duration_text;
    private TextView apm_detail_desc;
    private ImageView iv_apm;

    @Override
    public void setView() {
        setContentView(R.layout.activity_apm_detail);
        // Initialised here so the share icon can use it; paired with stopSDK in onDestroy.
        ShareSDK.initSDK(this);
    }

    @Override
    public void initWidget() {
        dataView = (RingStatisticsDataView) findViewById(R.id.aaa_view);
        iv_apm = (ImageView) findViewById(R.id.iv_apm);
        iv_apm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.fenXiang(new OnekeyShare(),ApmDetailActivity.this);
            }
        });
        scoreTextView = (TextView) findViewById(R.id.apm_detail_score);
        apmScore = getIntent().getIntExtra("apm", 0);
        APMRecord0_100 = getIntent().getIntExtra("APMRecord0_100", 0);
        APMRecord100_200 = getIntent().getIntExtra("APMRecord100_200", 0);
        APMRecord200_300 = getIntent().getIntExtra("APMRecord200_300", 0);
        APMRecord300_400 = getIntent().getIntExtra("APMRecord300_400", 0);
        APMRecord400_500 = getIntent().getIntExtra("APMRecord400_500", 0);
        APMRecord500 = getIntent().getIntExtra("APMRecord500", 0);
        // Null when the extra is absent; startInvoke calls name() on it to build the description.
        gameType = (ICalcScore.GAME_TYPE) getIntent().getSerializableExtra("gameType");
        apmWinRate = getIntent().getIntExtra("apmWinRate", 0);
        apm_1_duration_text = (TextView) findViewById(R.id.apm_detail_1_duration_text);
        apm_2_duration_text = (TextView) findViewById(R.id.apm_detail_2_duration_text);
        apm_3_duration_text = (TextView) findViewById(R.id.apm_detail_3_duration_text);
        apm_4_duration_text = (TextView) findViewById(R.id.apm_detail_4_duration_text);
        apm_5_duration_text = (TextView) findViewById(R.id.apm_detail_5_duration_text);
        apm_6_duration_text = (TextView) findViewById(R.id.apm_detail_6_duration_text);
        apm_detail_desc = (TextView) findViewById(R.id.apm_detail_desc);
    }

    @Override
    public void startInvoke() {
        // Values go to the ring in the same order as the six duration labels below.
        dataView.setValue1(APMRecord0_100);
        dataView.setValue2(APMRecord100_200);
        dataView.setValue3(APMRecord200_300);
        dataView.setValue4(APMRecord300_400);
        dataView.setValue5(APMRecord400_500);
        dataView.setValue6(APMRecord500);
        dataView.clear();
        // Concatenating with an empty string turns the int into its decimal text, so a missing
        // extra shows 0.
        scoreTextView.setText("" + apmScore);

        // Each value is turned into a decimal string for TimeUtil.Seconds2Hours, which returns the
        // label text; for example APMRecord0_100 = 3600 is passed as "3600".
        apm_1_duration_text.setText(TimeUtil.Seconds2Hours("" + APMRecord0_100));
        apm_2_duration_text.setText(TimeUtil.Seconds2Hours("" + APMRecord100_200));
        apm_3_duration_text.setText(TimeUtil.Seconds2Hours("" + APMRecord200_300));
        apm_4_duration_text.setText(TimeUtil.Seconds2Hours("" + APMRecord300_400));
        apm_5_duration_text.setText(TimeUtil.Seconds2Hours("" + APMRecord400_500));
        apm_6_duration_text.setText(TimeUtil.Seconds2Hours("" + APMRecord500));
        // The format string takes three arguments in order: the game type name, the score, and the
        // win rate with a percent sign appended, so apmWinRate 65 becomes "65%".
        apm_detail_desc.setText(getString(R.string.test_result_apm_description, gameType.name(),
                apmScore, apmWinRate + "%"));

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(this);
    }
}
