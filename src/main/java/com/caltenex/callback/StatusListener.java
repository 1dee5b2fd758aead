/*
 * Callback with receive, failure and completion hooks, each passed a message string.
 */
package com.caltenex.callback;

public interface StatusListener {
    void onReceive(String message);

    void onFailure(String message);

    void onComplete(String message);
}
