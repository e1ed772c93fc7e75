/*
 * Wraps a ListView with a header label and a footer label. Both start hidden until
 * enablePullRefresh or enablePullLoad shows them. Tapping a label, or, for loading, stopping a
 * scroll with the footer in view, runs startRefresh or startLoadMore. Each sets a busy flag and
 * busy text, then calls the listener. The caller must end each request with stopRefresh or
 * stopLoadMore, or every later request is ignored.
 */
package com.dormeren.mouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes from its header and loads its next page when scrolled to its end.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewLoadMoreListener {
        void onLoadMore();
    }

    public interface IXListViewRefreshListener {
        void onRefresh();
    }

    private IXListViewLoadMoreListener loadMoreListener;
    private IXListViewRefreshListener refreshListener;
    private TextView headerView;
    private TextView footerView;
    /**
     * Gates only the load path. Refresh has no such flag: only the header being GONE keeps it from
     * being tapped.
     */
    private boolean pullLoadEnabled;
    /**
     * Each flag is true from the start of its request until the matching stop call. While it is
     * set, further taps and scrolls do nothing.
     */
    private boolean loading;
    private boolean refreshing;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = makeLabel(context, "点击刷新");
        footerView = makeLabel(context, "加载更多");
        // Both labels are added as list rows in the constructor, so they count in getCount and in
        // the header and footer counts used by onScrollStateChanged.
        addHeaderView(headerView);
        addFooterView(footerView);
        headerView.setVisibility(GONE);
        footerView.setVisibility(GONE);
        headerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefresh();
            }
        });
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        setOnScrollListener(this);
    }

    /**
     * Builds a centred label with 24 pixels of vertical padding. The padding is raw pixels, not
     * dp.
     */
    private static TextView makeLabel(Context context, String text) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, 24, 0, 24);
        label.setText(text);
        return label;
    }

    public void enablePullRefresh() {
        headerView.setVisibility(VISIBLE);
    }

    public void enablePullLoad() {
        pullLoadEnabled = true;
        footerView.setVisibility(VISIBLE);
    }

    public void setPullLoadListener(IXListViewLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setPullRefreshListener(IXListViewRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Resets both the flag and the label text. Calling it when no refresh is running only restores
     * the text.
     */
    public void stopRefresh() {
        refreshing = false;
        headerView.setText("点击刷新");
    }

    public void stopLoadMore() {
        loading = false;
        footerView.setText("加载更多");
    }

    private void startRefresh() {
        // The busy flag is set before the listener runs, so a listener that finishes at once and
        // calls stopRefresh still leaves a consistent state.
        if (!refreshing && refreshListener != null) {
            refreshing = true;
            headerView.setText("正在刷新…");
            refreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // A missing listener makes the tap or scroll do nothing and leaves the flag unset.
        if (pullLoadEnabled && !loading && loadMoreListener != null) {
            loading = true;
            footerView.setText("正在加载…");
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Runs only when the scroll comes to rest. The footer is the last position. With one
        // header, one footer and 10 rows, getCount is 12, and loading starts when position 11 is
        // visible. The count check stops an empty list from loading, since header plus footer give
        // a count of 2.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
