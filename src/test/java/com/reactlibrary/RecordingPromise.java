/*
 * Records how Java code settled a React Native promise. resolve keeps the value and sets resolved,
 * and each reject form keeps one string: "code: message", code with the throwable's text, or the
 * throwable's text alone.
 */
package com.reactlibrary;

import com.facebook.react.bridge.Promise;

/** A JS promise: what it was settled with. */
public final class RecordingPromise implements Promise {
    public boolean resolved;
    public Object value;
    public String rejected;

    public void resolve(Object value) {
        resolved = true;
        this.value = value;
    }

    public void reject(String code, String message) {
        rejected = code + ": " + message;
    }

    public void reject(String code, Throwable throwable) {
        rejected = code + ": " + throwable;
    }

    public void reject(String code, String message, Throwable throwable) {
        // The throwable is dropped, and only the code and message are kept.
        rejected = code + ": " + message;
    }

    public void reject(Throwable throwable) {
        rejected = String.valueOf(throwable);
    }
}
