/*
 * Counts down for a verification-code button. While running it disables the given TextView and
 * shows the remaining seconds. At the end it re-enables the view, restores the get-code text and
 * resets the stored REMAIN_TIME to 0 through SpUtil. Counting starts only when start() is called,
 * as for any CountDownTimer.
 */
package com.dormeren.mouse.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.dormeren.mouse.R;

public class RemainTime extends CountDownTimer {

    private Context mContext;
    private TextView textView;

    /**
     * @param millisInFuture    总共的倒计时时常
     * @param countDownInterval 间隔时间
     * @param context
     * @param textView
     */
    public RemainTime(long millisInFuture, long countDownInterval, Context context, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.mContext = context;
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Integer division drops the fraction, so 59,500 ms left shows as 59.
        textView.setText(mContext.getString(R.string.verify_code_wait, millisUntilFinished / 1000L));
    }


    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText(mContext.getResources().getString(R.string.find_get_code));
        // Written with commit, so the reset is stored before onFinish returns.
        SpUtil.saveLongSP(mContext, SpUtil.REMAIN_TIME, 0L);
    }
}
