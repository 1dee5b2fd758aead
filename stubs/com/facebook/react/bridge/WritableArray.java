/* Stand-in for React Native's bridge WritableArray: a JS array built in Java. */
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
    void pushInt(int value);

    void pushString(String value);

    void pushMap(ReadableMap map);
}
