/*
 * Adds a refresh header to a ListView and turns two gestures into one refresh request: a tap on
 * the header, or a downward drag that starts while the top row is in view and ends far enough
 * below. Both go through startRefresh, which sets refreshing and calls the listener. The owner
 * must call onRefreshComplete when its reload finishes, because further requests are ignored until
 * then. Touch events are only watched and always passed on, so normal scrolling still works.
 */
package com.dormeren.mouse.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormeren.mouse.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A list with a refresh header (layout head): pulling down from the top, or tapping the header,
 * refreshes; the list's own rows start at position 1.
 */
public class MyListView_refesh extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener refreshListener;
    private final View header;
    private final TextView tips;
    private final TextView lastUpdated;
    private final ProgressBar progressBar;
    private boolean refreshing;
    /**
     * -1 means no press that can lead to a refresh. A real Y is stored only when a press lands
     * while the first position, the header, is visible.
     */
    private float downY = -1;

    public MyListView_refesh(Context context) {
        this(context, null);
    }

    public MyListView_refesh(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = LayoutInflater.from(context).inflate(R.layout.head, this, false);
        tips = (TextView) header.findViewById(R.id.head_tipsTextView);
        lastUpdated = (TextView) header.findViewById(R.id.head_lastUpdatedTextView);
        progressBar = (ProgressBar) header.findViewById(R.id.head_progressBar);
        progressBar.setVisibility(GONE);
        // Added with no data and as not selectable, so the header never triggers an item click.
        addHeaderView(header, null, false);
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefresh();
            }
        });
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        progressBar.setVisibility(GONE);
        tips.setText("下拉刷新");
        lastUpdated.setText("最近更新：" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
    }

    private void startRefresh() {
        // Does nothing while a refresh runs or when no listener is set, so repeated taps or drags
        // cause only one onRefresh until onRefreshComplete clears the flag.
        if (!refreshing && refreshListener != null) {
            refreshing = true;
            progressBar.setVisibility(VISIBLE);
            tips.setText("正在刷新…");
            refreshListener.onRefresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // The drag must travel further than the header's height plus 20dp. For example, a
                // 60px header at density 2 needs more than 100px of downward travel.
                if (downY >= 0 && event.getY() - downY > header.getHeight() + 20 * getResources().getDisplayMetrics().density) {
                    startRefresh();
                }
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
