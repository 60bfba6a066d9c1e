/*
 * Receives a download's progress against its maximum, its resulting path, or a failure message.
 */
package com.quarevex.sdk.download.listener;

public interface  DownFileCallback {
    void onProgress(long progress, long max) ;
    void onSuccess(String path) ;
    void onFail(String msg) ;
}
