/*
 * Detail screen for the "zhiye" score: it animates the score number, fills a formatted description
 * with the game type, score and win rate, and shares through ShareSDK when the image is tapped.
 * The SDK is started in setView and stopped in onDestroy, which brackets the share action. The
 * score and win rate come from intent extras and fall back to 0 when absent.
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
import com.dormeren.mouse.view.CountView;

public class ZhiYeZhiShuDetailActivity extends BaseActivity {
    private CountView zhiShuTextView;
    private ImageView zhiShuPlus;
    private int number,winRate;
    private TextView descTextView;
    private ICalcScore.GAME_TYPE gameType;
    private ImageView iv_zhiye;

    @Override
    public void setView() {
        setContentView(R.layout.activity_zhiyezhishu_detail);
        ShareSDK.initSDK(this);
    }

    @Override
    public void initWidget() {
        iv_zhiye = (ImageView) findViewById(R.id.iv_zhiye);
        // Each tap builds a new one-key share and hands it to ShareUtil with this activity.
        iv_zhiye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnekeyShare oks = new OnekeyShare();
                ShareUtil.fenXiang(oks,ZhiYeZhiShuDetailActivity.this);
            }
        });
        zhiShuTextView = (CountView) findViewById(R.id.zhi_ye_zhi_shu_number);
        descTextView = ((TextView) findViewById(R.id.test_result_zhiye_desc));
        zhiShuPlus = ((ImageView) findViewById(R.id.zhi_ye_zhi_shu_plus));
        number = getIntent().getIntExtra("number", 0);
        winRate = getIntent().getIntExtra("winRate", 0);
        // No fallback is applied here; startInvoke calls gameType.name().
        gameType = (ICalcScore.GAME_TYPE) getIntent().getSerializableExtra("gameType");
    }

    @Override
    public void startInvoke() {
        setTitleText("");


        zhiShuTextView.showNumberWithAnimation(number);
        // The win rate is turned into text with a percent sign, so 65 appears as "65%" in the
        // description template.
        descTextView.setText(getString(R.string.test_result_zhiye_description, gameType.name(), number, winRate + "%"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ShareSDK.stopSDK(this);
    }
}
