/*
 * Shows one ranked player's detail: the RankBean passed in the launching intent supplies the name,
 * level, avatar and four game-type scores, which feed four StatisticsDataTextView widgets.
 * initWidget binds the views, reads the bean and derives one shared max value; startInvoke then
 * applies that value, starts the widget animations and fills the header, so it depends on fields
 * initWidget has already set.
 */
package com.dormeren.mouse.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormeren.mouse.R;
import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.bean.RankBaseBean;
import com.lanvarel.library.util.ImageLoaderUtil;
import com.lanvarel.library.widget.StatisticsDataTextView;

public class RankPlayerDetailActivity extends BaseActivity {

    private StatisticsDataTextView statisticsDataTextView1;
    private StatisticsDataTextView statisticsDataTextView2;
    private StatisticsDataTextView statisticsDataTextView3;
    private StatisticsDataTextView statisticsDataTextView4;
    private TextView levelTextView;
    private TextView nameTextView;
    private ImageView headImageView;
    /**
     * Read from the "rankBean" parcelable extra; the intent must carry it, because initWidget
     * dereferences it at once.
     */
    private RankBaseBean.RankBean rankBean;
    /**
     * Shared max value for all four widgets: twice the largest of the four scores.
     */
    private int maxHeight;

    @Override
    public void setView() {
        setContentView(R.layout.activity_rank_player_detail);
    }

    @Override
    public void initWidget() {
        setTitleText(null);
        statisticsDataTextView1 = (StatisticsDataTextView)findViewById(R.id.statistics_data_1_tu);
        statisticsDataTextView2 = (StatisticsDataTextView)findViewById(R.id.statistics_data_2_tu);
        statisticsDataTextView3 = (StatisticsDataTextView)findViewById(R.id.statistics_data_3_tu);
        statisticsDataTextView4 = (StatisticsDataTextView)findViewById(R.id.statistics_data_4_tu);
        levelTextView = (TextView) findViewById(R.id.statistics_data_level);
        nameTextView = (TextView)findViewById(R.id.statistics_data_name);
        headImageView = (ImageView)findViewById(R.id.statistics_data_head);
        rankBean = (RankBaseBean.RankBean)getIntent().getParcelableExtra("rankBean");
        // Example: other 10, rts 30, fps 20, moba 5 gives 30 here, then max 30 and maxHeight 60;
        // all-zero scores give 0.
        maxHeight = Math.max(rankBean.getOther(), rankBean.getRts());
        int max = Math.max(maxHeight, Math.max(rankBean.getFps(), rankBean.getMoba()));
        maxHeight = max * 2;
    }

    @Override
    public void startInvoke() {
        // Every widget gets the same max value, so their displays compare across game types.
        statisticsDataTextView1.setMaxValue(maxHeight);
        statisticsDataTextView2.setMaxValue(maxHeight);
        statisticsDataTextView3.setMaxValue(maxHeight);
        statisticsDataTextView4.setMaxValue(maxHeight);
        statisticsDataTextView1.showAnim(rankBean.getOther());
        statisticsDataTextView2.showAnim(rankBean.getRts());
        statisticsDataTextView3.showAnim(rankBean.getMoba());
        statisticsDataTextView4.showAnim(rankBean.getFps());
        // The level gets an "LV" prefix, e.g. level 3 becomes "LV3".
        levelTextView.setText("LV"+rankBean.getLevel());
        int drawPixelHeight = (rankBean.getRts() + rankBean.getMoba() + rankBean.getFps() + rankBean.getOther());
        statisticsDataTextView1.showAnim(drawPixelHeight);
        // Loads the avatar from the bean's header URL through the shared ImageLoader with the
        // library's options.
        ImageLoader.getInstance().displayImage(rankBean.getHeader(), headImageView, ImageLoaderUtil.initImageLoaderOptions());
        nameTextView.setText(rankBean.getUsername());
    }

}
