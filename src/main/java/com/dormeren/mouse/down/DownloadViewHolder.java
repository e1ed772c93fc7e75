/*
 * Base for a view that follows one download. It keeps the given View for subclasses, which
 * implement one callback for each stage, from waiting through loading to success, error or
 * cancellation.
 */
package com.dormeren.mouse.down;

import android.view.View;

import org.xutils.common.Callback;

import java.io.File;

/**
 * Shows one download's progress; DownloadManager reports each step to it on the main thread.
 */
public abstract class DownloadViewHolder {
    protected View view;

    public DownloadViewHolder(View view, Object downloadInfo) {
        this.view = view;
    }

    public abstract void onWaiting();

    public abstract void onStarted();

    public abstract void onLoading(long total, long current);

    public abstract void onSuccess(File result);

    public abstract void onError(Throwable ex, boolean isOnCallback);

    public abstract void onCancelled(Callback.CancelledException cex);
}
