// Replacement for PRDownloader (OnDownloadListener), called on the main thread.
package com.downloader;

public interface OnDownloadListener {

    void onDownloadComplete();

    void onError(Error error);
}
