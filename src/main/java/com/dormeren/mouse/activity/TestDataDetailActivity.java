/*
 * Shows the signed-in user's scores per game type in the layout shared with the rank detail
 * screen. The header comes from Application's userInfoBean, while the four scores are fetched from
 * the server by openId; only a successful response sets the widgets' max value and animates them.
 * No data comes in through the intent, so Application must already hold the user info and openId
 * when this screen starts.
 */
package com.dormeren.mouse.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormeren.mouse.R;
import com.dormeren.mouse.base.Application;
import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.bean.TestDataBaseBean;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.lanvarel.library.net.HttpCallback;
import com.lanvarel.library.util.ImageLoaderUtil;
import com.lanvarel.library.widget.StatisticsDataTextView;

/**
 * 显示测试过的游戏成绩
 */
public class TestDataDetailActivity extends BaseActivity {

    private StatisticsDataTextView statisticsDataTextView1;
    private StatisticsDataTextView statisticsDataTextView2;
    private StatisticsDataTextView statisticsDataTextView3;
    private StatisticsDataTextView statisticsDataTextView4;
    private TextView levelTextView;
    private TextView nameTextView;
    private ImageView headImageView;

    /**
     * Written only in the response callback: twice the largest of the four scores, shared by all
     * four widgets.
     */
    private int maxHeight;

    @Override
    public void setView() {
        // Reuses the rank detail layout, so the view ids bound in initWidget match that screen's.
        setContentView(R.layout.activity_rank_player_detail);
    }

    @Override
    public void initWidget() {
        statisticsDataTextView1 = (StatisticsDataTextView)findViewById(R.id.statistics_data_1_tu);
        statisticsDataTextView2 = (StatisticsDataTextView)findViewById(R.id.statistics_data_2_tu);
        statisticsDataTextView3 = (StatisticsDataTextView)findViewById(R.id.statistics_data_3_tu);
        statisticsDataTextView4 = (StatisticsDataTextView)findViewById(R.id.statistics_data_4_tu);
        levelTextView = (TextView) findViewById(R.id.statistics_data_level);
        nameTextView = (TextView)findViewById(R.id.statistics_data_name);
        headImageView = (ImageView)findViewById(R.id.statistics_data_head);
    }

    @Override
    public void startInvoke() {
        setTitleText("游戏类型");
        // userInfoBean must be non-null here, as its level, name and header URL are read without
        // checks.
        levelTextView.setText("LV"+ Application.getInstance().userInfoBean.getLevel());
        nameTextView.setText(Application.getInstance().userInfoBean.getUsername());
        ImageLoader.getInstance().displayImage(Application.getInstance().userInfoBean.getHeader(), headImageView, ImageLoaderUtil.initImageLoaderOptions());

        RequestParams params = new RequestParams();
        params.put("openId", Application.getInstance().openId);
        HttpInvoke.Count.testDataCount(params, new HttpCallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                // A null parse result or an unsuccessful bean leaves the widgets untouched; only a
                // non-200 status reports an error.
                if (statusCode == 200) {
                    TestDataBaseBean baseBean = ParseJson.fromJson(response, TestDataBaseBean.class);
                    if (baseBean != null) {
                        if (baseBean.isSuccess()) {
                            // Example: other 4, rts 12, fps 9, moba 7 gives 12 here, then max 12
                            // and maxHeight 24; all zeros give 0.
                            maxHeight = Math.max(baseBean.getOther(), baseBean.getRts());
                            int max = Math.max(maxHeight, Math.max(baseBean.getFps(), baseBean.getMoba()));
                            maxHeight = max * 2;
                            statisticsDataTextView1.setMaxValue(maxHeight);
                            statisticsDataTextView2.setMaxValue(maxHeight);
                            statisticsDataTextView3.setMaxValue(maxHeight);
                            statisticsDataTextView4.setMaxValue(maxHeight);
                            // Widgets 2 to 4 show the RTS, MOBA and FPS scores; widget 1 receives
                            // the sum of all four, computed below.
                            statisticsDataTextView2.showAnim(baseBean.getRts());
                            statisticsDataTextView3.showAnim(baseBean.getMoba());
                            statisticsDataTextView4.showAnim(baseBean.getFps());
                            int drawPixelHeight = (baseBean.getRts() + baseBean.getMoba() + baseBean.getFps() + baseBean.getOther());
                            statisticsDataTextView1.showAnim(drawPixelHeight);
                        }
                    }
                } else {
                    httpError(statusCode);
                }
            }
        });
    }

}
