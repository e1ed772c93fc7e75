/*
 * Shows a paged list of the user's history records, filtered by one of three game types picked in
 * a radio group. Switching the type or pulling down goes back to page 0 and reloads. Pulling up
 * requests the next page and appends its rows. getHistoryRecord sends openId, page and gameType
 * through HttpInvoke.Count.countHistory and adds the parsed rows to historyList, which
 * RecordAdapter renders. mPageIndex and gameType are shared by the refresh, load-more and radio
 * callbacks.
 */
package com.dormeren.mouse.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.R;
import com.dormeren.mouse.base.Application;
import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.bean.CountHistoryBean;
import com.dormeren.mouse.ble.ICalcScore;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.DateUtil;
import com.dormeren.mouse.view.XListView;
import com.lanvarel.library.net.HttpCallback;

import java.util.ArrayList;
import java.util.List;

public class HistoryRecordActivity extends BaseActivity implements XListView.IXListViewLoadMoreListener, XListView.IXListViewRefreshListener {
    /**
     * Game-type codes sent as the gameType request parameter; the radio group selects one of these
     * three.
     */
    private final int RTS_TYPE = 1;
    private final int MOBA_TYPE = 2;
    private final int FPS_TYPE = 3;
    /**
     * Page number that marks a fresh load: getHistoryRecord empties the list only when mPageIndex
     * equals this value.
     */
    private static final int FIRST_PAGE = 0;

    private XListView recordListView;

    @ViewInject(R.id.history_record_radio_group)
    private RadioGroup radioGroup;
    private RecordAdapter adapter;

    /**
     * Page to request next; onRefresh resets it to 0 and onLoadMore increments it, so after a
     * refresh and two load-mores it is 2.
     */
    private int mPageIndex = 0;
    /**
     * Current filter, read by onRefresh and onLoadMore; it starts as RTS to match the first
     * request made in initWidget.
     */
    private int gameType = RTS_TYPE;

    /**
     * Rows shown by RecordAdapter; each response appends to it, and only a first-page request
     * empties it.
     */
    private List<CountHistoryBean.History> historyList = new ArrayList<>();

    @Override
    public void setView() {
        setContentView(R.layout.activity_history_record);
        ViewUtils.inject(this);
        // Each branch stores the new type before calling onRefresh, because onRefresh reads
        // gameType to build the request; an unknown id changes nothing.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.history_record_radio_rts:
                        gameType = RTS_TYPE;
                        onRefresh();
                        break;
                    case R.id.history_record_radio_moba:
                        gameType = MOBA_TYPE;
                        onRefresh();
                        break;
                    case R.id.history_record_radio_fps:
                        gameType = FPS_TYPE;
                        onRefresh();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initWidget() {
        setTitleText(R.string.history_record);
        recordListView = (XListView) findViewById(R.id.history_record_list_view);
        adapter = new RecordAdapter();
        // Loads the first RTS page with a progress dialog; mPageIndex is still 0 here, so the list
        // is emptied first.
        getHistoryRecord(RTS_TYPE, false);
    }

    @Override
    public void startInvoke() {
        recordListView.setAdapter(adapter);
        recordListView.enablePullRefresh();
        recordListView.enablePullLoad();
        recordListView.setPullLoadListener(this);
        recordListView.setPullRefreshListener(this);
    }

    /**
     * The gameType parameter shadows the field, so the request uses whatever value the caller
     * passes.
     */
    private void getHistoryRecord(int gameType, boolean isLoadMore) {
        // A first-page request empties the list and ends the pull-to-refresh indicator, while any
        // later page only ends the load-more indicator; both happen before the request is sent.
        if (mPageIndex == FIRST_PAGE) {
            historyList.clear();
            adapter.notifyDataSetChanged();
            recordListView.stopRefresh();
        } else {
            recordListView.stopLoadMore();
        }
        RequestParams params = new RequestParams();
        params.put("openId", Application.getInstance().openId);
        params.put("page", mPageIndex);
        params.put("gameType", gameType);
        // Pull-to-load requests skip the blocking progress dialog; first loads and refreshes show
        // it.
        if (!isLoadMore) {
            showProgressDialog();
        }
        HttpInvoke.Count.countHistory(params, new HttpCallback() {
            @Override
            public void onResponse(int code, String json) {
                dismissProgressDialog();
                if (code == 200) {
                    CountHistoryBean bean = ParseJson.fromJson(json, CountHistoryBean.class);
                    // A null result from the parser is ignored with no message and no change to
                    // the list.
                    if (bean != null) {
                        if (bean.isSuccess()) {
                            // Rows are appended in arrival order, so page 1 rows follow the page 0
                            // rows already shown.
                            historyList.addAll(bean.getHistory());
                            adapter.notifyDataSetChanged();
                        } else {
                            msgError(bean);
                        }
                    }
                } else {
                    httpError(code);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        mPageIndex = 0;
        getHistoryRecord(gameType, false);
    }

    @Override
    public void onLoadMore() {
        mPageIndex++;
        getHistoryRecord(gameType, true);
    }

    class ViewHolder {

        private TextView zhiyeRecord;
        private TextView xinliRecord;
        private TextView testTime;
        private TextView apmRecord;
    }

    private class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return historyList.size();
        }

        @Override
        public Object getItem(int position) {
            return historyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Only a new view is inflated, with its four text views cached in a ViewHolder tag; a
            // recycled view reuses its cached holder.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(HistoryRecordActivity.this).inflate(R.layout.item_list_view_history_record, parent, false);
                vh.zhiyeRecord = (TextView) convertView.findViewById(R.id.zhiye_record);
                vh.xinliRecord = (TextView) convertView.findViewById(R.id.xinli_record);
                vh.testTime = (TextView) convertView.findViewById(R.id.test_time);
                vh.apmRecord = (TextView) convertView.findViewById(R.id.apm_record);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            CountHistoryBean.History history = historyList.get(position);
            // createdTime is treated as seconds: multiplying by 1000L gives milliseconds as a
            // long, so 1500 becomes "1500000", which is passed to DateUtil as a string.
            String testTime = DateUtil.millisecondToDate(history.getCreatedTime()*1000L + "");
            vh.zhiyeRecord.setText(history.getProfessionNum());
            // A heart quality equal to the NULL rank name is shown as the E rank name; any other
            // value is shown unchanged.
            String s = history.getHeartQuality().equals(ICalcScore.HEART_RANK.NULL.name())?
                            ICalcScore.HEART_RANK.E.name(): history.getHeartQuality();
            vh.xinliRecord.setText(s);
            vh.testTime.setText(testTime);
            vh.apmRecord.setText(history.getApm());
            return convertView;
        }
    }
}
