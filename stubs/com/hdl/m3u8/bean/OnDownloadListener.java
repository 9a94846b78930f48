// Replacement of the m3u8 downloader (com.hdl.m3u8) for this app: a download's start, segment progress, byte count, success and failure.
package com.hdl.m3u8.bean;

public interface OnDownloadListener {
    void onStart();

    /** fileSize: bytes so far; total: segments; progress: segments done. */
    void onDownloading(int videoId, long fileSize, int total, int progress);

    /** Bytes downloaded so far, about once a second. */
    void onProgress(long currentLength);

    void onSuccess();

    void onError(Throwable error);
}
