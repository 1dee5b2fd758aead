/*
 * Stand-in for React Native's bridge BaseJavaModule: a module with its context and the event
 * emitter callback that codegen specs' emit methods call as invoke(eventName, payload); the host
 * sets it.
 */
package com.facebook.react.bridge;

public abstract class BaseJavaModule implements NativeModule {
    protected Callback mEventEmitterCallback;
    private final ReactApplicationContext mReactApplicationContext;

    public BaseJavaModule() {
        this(null);
    }

    public BaseJavaModule(ReactApplicationContext reactContext) {
        mReactApplicationContext = reactContext;
    }

    public void setEventEmitterCallback(Callback eventEmitterCallback) {
        mEventEmitterCallback = eventEmitterCallback;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return mReactApplicationContext;
    }
}
