/*
 * Fetches a URL into a file on a new background thread for each call and reports each stage to a
 * DownloadViewHolder. onWaiting runs at once on the calling thread. onStarted, every onLoading,
 * and then either onSuccess or onError are posted through one main-looper Handler, so they reach
 * the holder in order on the main thread. One shared instance, reached through getInstance, owns
 * that Handler.
 */
package com.dormeren.mouse.down;

import android.os.Handler;
import android.os.Looper;

import org.xutils.ex.DbException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file to a path on its own thread and reports to the holder on the main thread.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void startDownload(final String url, String label, final String savePath, boolean autoResume,
                              boolean autoRename, final DownloadViewHolder holder) throws DbException {
        holder.onWaiting();
        new Thread() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        holder.onStarted();
                    }
                });
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // getContentLength gives -1 when the server sends no length, so a holder must
                    // check total before dividing by it.
                    final long total = connection.getContentLength();
                    File file = new File(savePath);
                    // Creates any missing folders on the way to savePath before the file is opened
                    // for writing.
                    file.getParentFile().mkdirs();
                    InputStream in = connection.getInputStream();
                    FileOutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    // read returns -1 at the end of the stream, which stops the loop. Each chunk
                    // of up to 8192 bytes posts one progress update.
                    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Copied into a final local because the posted Runnable runs later and
                        // needs this chunk's running total, not the variable that keeps changing.
                        final long current = done;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                holder.onLoading(total, current);
                            }
                        });
                    }
                    out.close();
                    in.close();
                    final File result = file;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            holder.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            holder.onError(e, false);
                        }
                    });
                }
            }
        }.start();
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
