/* Stand-in for React Native's bridge ReadableType: the kind of a value held in a map or array. */
package com.facebook.react.bridge;

public enum ReadableType {
    Null,
    Boolean,
    Number,
    String,
    Map,
    Array
}
