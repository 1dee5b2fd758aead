package com.reactlibrary.promiseManager;

import com.facebook.react.bridge.Promise;

/**
 * Pairs a pending promise with the type key the queue manager matches by reference.
 */
public class TechnosRequestQueueModel {
  public Promise promise;
  public Object type;

  public TechnosRequestQueueModel(Promise reqPromise, Object reqType){
    promise = reqPromise;
    type = reqType;
  }
}
