// Replacement for PRDownloader (DownloadRequest): downloads url into dirPath/fileName via a .temp file, resumed with a Range header.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String url;
    private final File file;
    private final File temp;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;
    private int downloadId;
    private Status status = Status.UNKNOWN;
    private boolean working;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.file = new File(dirPath, fileName);
        this.temp = new File(dirPath, fileName + ".temp");
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public synchronized int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        downloadId = PRDownloader.add(this);
        status = Status.QUEUED;
        temp.delete();
        submit();
        return downloadId;
    }

    public synchronized Status getStatus() {
        return status;
    }

    public synchronized void pause() {
        if (status == Status.QUEUED || status == Status.RUNNING) {
            status = Status.PAUSED;
        }
    }

    public synchronized void resume() {
        if (status == Status.PAUSED) {
            status = Status.QUEUED;
            if (!working) {
                submit();
            }
        }
    }

    public synchronized void cancel() {
        Status was = status;
        status = Status.CANCELLED;
        if (!working && was == Status.PAUSED) {
            settle(Status.CANCELLED, null);
        }
    }

    private void submit() {
        working = true;
        // Each start or resume spawns a fresh daemon thread with no limit on how many run at once,
        // unlike the library, which runs downloads on its own shared executor.
        Thread thread = new Thread(this::work, "PRDownloader-" + downloadId);
        thread.setDaemon(true);
        thread.start();
    }

    // Moves a queued (or resumed) request to RUNNING and tells whether the copy may go on.
    private synchronized boolean carryOn() {
        if (status == Status.QUEUED) {
            status = Status.RUNNING;
        }
        return status == Status.RUNNING;
    }

    private void work() {
        Status end = Status.RUNNING;
        String failure = null;
        if (carryOn()) {
            handler.post(() -> {
                if (onStartOrResumeListener != null) onStartOrResumeListener.onStartOrResume();
            });
            long done = temp.length();
            Request.Builder builder = new Request.Builder();
            if (done > 0) {
                builder.header("Range", "bytes=" + done + "-");
            }
            try (Response response = CLIENT.newCall(builder.url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                if (response.code() != 206) {
                    done = 0;
                }
                long length = body.contentLength();
                final long total = length < 0 ? -1 : done + length;
                temp.getParentFile().mkdirs();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp, done > 0)) {
                    byte[] buffer = new byte[8192];
                    int read = 0;
                    while (carryOn() && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        final Progress progress = new Progress(done, total);
                        handler.post(() -> {
                            if (onProgressListener != null) onProgressListener.onProgress(progress);
                        });
                    }
                    if (read == -1) {
                        end = Status.COMPLETED;
                    }
                }
                if (end == Status.COMPLETED && !temp.renameTo(file)) {
                    throw new IOException("Cannot rename " + temp + " to " + file);
                }
            } catch (Exception e) {
                end = Status.FAILED;
                failure = e.toString();
            }
        }
        synchronized (this) {
            if (end == Status.RUNNING) {
                end = status;
            }
            if (end == Status.QUEUED) {
                submit();
            } else {
                working = false;
                settle(end, failure);
            }
        }
    }

    // Records how the request ended and reports it on the main thread.
    private void settle(Status end, String failure) {
        status = end;
        if (end != Status.PAUSED) {
            PRDownloader.remove(downloadId);
        }
        if (end == Status.CANCELLED) {
            temp.delete();
        }
        handler.post(() -> {
            if (end == Status.COMPLETED) {
                onDownloadListener.onDownloadComplete();
            } else if (end == Status.FAILED) {
                onDownloadListener.onError(new Error(failure));
            } else if (end == Status.PAUSED && onPauseListener != null) {
                onPauseListener.onPause();
            } else if (end == Status.CANCELLED && onCancelListener != null) {
                onCancelListener.onCancel();
            }
        });
    }
}
