/* Stand-in for React Native's bridge LifecycleEventListener: hears the host activity resume, pause and end. */
package com.facebook.react.bridge;

public interface LifecycleEventListener {
    void onHostResume();

    void onHostPause();

    void onHostDestroy();
}
