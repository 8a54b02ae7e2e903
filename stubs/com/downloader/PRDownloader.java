// Replacement for PRDownloader: downloads with OkHttp on background threads, callbacks on the main thread.
package com.downloader;

import android.content.Context;

import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public final class PRDownloader {

    private static final Map<Integer, DownloadRequest> REQUESTS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private PRDownloader() {
    }

    public static void initialize(Context context) {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /**
     * Ids come from a process-wide counter here, so starting the same url and file twice gives two
     * different ids, whereas the library derives the id from url, dirPath and fileName.
     */
    public static int add(DownloadRequest request) {
        int id = NEXT_ID.getAndIncrement();
        REQUESTS.put(id, request);
        return id;
    }

    public static void remove(int downloadId) {
        REQUESTS.remove(downloadId);
    }

    public static Status getStatus(int downloadId) {
        DownloadRequest request = REQUESTS.get(downloadId);
        return request == null ? Status.UNKNOWN : request.getStatus();
    }

    public static void pause(int downloadId) {
        with(downloadId, DownloadRequest::pause);
    }

    public static void resume(int downloadId) {
        with(downloadId, DownloadRequest::resume);
    }

    public static void cancel(int downloadId) {
        with(downloadId, DownloadRequest::cancel);
    }

    private static void with(int downloadId, Consumer<DownloadRequest> action) {
        DownloadRequest request = REQUESTS.get(downloadId);
        if (request != null) {
            action.accept(request);
        }
    }
}
