/*
 * Shows a heart-rate test result from Intent extras: rank, game type, heart-rate percentage, an
 * excited-heart value, and a total time that is multiplied by 1000 before formatting. initWidget
 * reads the extras and views. startInvoke fills the rank, description and time labels and updates
 * the bottom view shortly after. The share icon opens the one-key share flow, and the ShareSDK
 * started in setView is stopped in onDestroy.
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
import com.dormeren.mouse.view.TestHeartBeatDetailBottomView;
import com.lanvarel.library.util.TimeUtil;

public class HeartBeatDetailActivity extends BaseActivity {
    private TestHeartBeatDetailBottomView bottomView;
    private TextView timeTextView;
    private TextView descTextView;
    private TextView rankTextView;
    private int heartRate;
    private ICalcScore.HEART_RANK heartRank;
    private ICalcScore.GAME_TYPE gameType;
    private int excitedHeart;
    private int time;
    private ImageView iv_share;

    @Override
    public void setView() {
        setContentView(R.layout.activity_heart_beat_detail);
        ShareSDK.initSDK(this);
    }

    @Override
    public void initWidget() {
        bottomView = (TestHeartBeatDetailBottomView) findViewById(R.id.heart_beat_detail_bottom_view);
        timeTextView = (TextView) findViewById(R.id.heart_beat_detail_total_time);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.fenXiang(new OnekeyShare(),HeartBeatDetailActivity.this);
            }
        });
        descTextView = (TextView) findViewById(R.id.heart_beat_detail_desc);
        rankTextView = (TextView) findViewById(R.id.heart_beat_detail_rank);
        gameType = (ICalcScore.GAME_TYPE) getIntent().getSerializableExtra("gameType");
        heartRank = (ICalcScore.HEART_RANK) getIntent().getSerializableExtra("heartRank");
        excitedHeart = getIntent().getIntExtra("excitedHeart", 0);
        heartRate = getIntent().getIntExtra("heartRate", 0);
        time = getIntent().getIntExtra("time", 0);
    }

    @Override
    public void startInvoke() {
        // The bottom view is updated and shown 100 ms later through its message queue, after
        // startInvoke has returned.
        bottomView.postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomView.setExcitedHeartBeat(excitedHeart);
                bottomView.show();
            }
        }, 100);
        // A missing rank is shown as E
        String s;
        // Comparing names is equivalent to comparing the enum constants; heartRank must not be
        // null here.
        if (heartRank.name().equals(ICalcScore.HEART_RANK.NULL.name())) {
            s = ICalcScore.HEART_RANK.E.name();
        } else {
            s = heartRank.name();
        }
        rankTextView.setText(s);
        // The same resolved rank text s is used for the label and the description, followed by
        // heartRate with a percent sign.
        descTextView.setText(getString(R.string.test_result_heart_detail_description, gameType.name(),
                s, heartRate + "%"));
        // Time is multiplied into milliseconds in int arithmetic, e.g. 90 becomes 90000; values
        // over 2147483 wrap.
        timeTextView.setText(TimeUtil.formatTimeMills2String(time * 1000));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(this);
    }
}
