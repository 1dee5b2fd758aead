/* Stand-in for React Native's bridge Callback: a function handed from JS (or the host), called with its arguments. */
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
