/*
 * Stand-in for the UTE SDK's FileService: holds the callback of a file upload to the watch.
 */
package com.yc.nadalsdk.listener;

public interface FileService {
    interface Callback {
        void onProgress(int sent, int total);

        void onCompleted();

        void onFail(int code, Throwable throwable);
    }
}
