/*
 * Holds pending React Native promises in one shared list, each tagged with a type key, until a
 * reply for that key settles them or a five-second timer rejects them. Every method and the timer
 * task lock the class, so only one thread at a time changes the list.
 */
package com.reactlibrary.promiseManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class TechnosQueueManager {
  private static final ArrayList<TechnosRequestQueueModel> requestQueue = new ArrayList<>();
  private static final long TIMEOUT = 5000L;

  // Add a new request to queue
  public static synchronized void addRequestToQueue(TechnosRequestQueueModel newRequest) {
    requestQueue.add(newRequest);

    // Schedule a timeout.
    Timer timer = new Timer();
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        // If the request does not exists anymore in the queue, then
        // it was answered and so it is fine.
        synchronized (TechnosQueueManager.class) {
          // The model class does not override equals, so contains matches only this exact object,
          // and a promise already settled and removed is not rejected again.
          if (requestQueue.contains(newRequest)){
            requestQueue.remove(newRequest);
            newRequest.promise.reject("-1", "Timeout error.");
          }
        }
        timer.cancel();
      }
    }, TIMEOUT);
  }

  public static synchronized void resolvePromise(Object receivedSettingType){
    ArrayList<TechnosRequestQueueModel> resolvedPromises = new ArrayList<>();

    for(TechnosRequestQueueModel rqModel : requestQueue){
      // Keys are compared with ==, so only the same object instance matches, and an equal but
      // distinct object does not.
      if(rqModel.type == receivedSettingType){
        rqModel.promise.resolve(null);
        resolvedPromises.add(rqModel);
      }
    }

    // Matches are removed after the loop because removing inside the for-each would throw
    // ConcurrentModificationException.
    requestQueue.removeAll(resolvedPromises);
  }

  public static synchronized void resolvePromiseWithData(Object receivedSettingType, WritableMap responseObj){
    ArrayList<TechnosRequestQueueModel> resolvedPromises = new ArrayList<>();

    for(TechnosRequestQueueModel rqModel : requestQueue){
      if(rqModel.type == receivedSettingType){
        // Each promise gets its own new map filled from responseObj rather than sharing that
        // object.
        WritableMap map = Arguments.createMap();
        map.merge(responseObj);
        rqModel.promise.resolve(map);
        resolvedPromises.add(rqModel);
      }
    }

    requestQueue.removeAll(resolvedPromises);
  }

  public static synchronized void rejectPromise(Object receivedSettingType){
    ArrayList<TechnosRequestQueueModel> resolvedPromises = new ArrayList<>();

    for(TechnosRequestQueueModel rqModel : requestQueue){
      if(rqModel.type == receivedSettingType){
        rqModel.promise.reject("-1", "Erro. The device support this?");
        resolvedPromises.add(rqModel);
      }
    }

    requestQueue.removeAll(resolvedPromises);
  }

  public static synchronized void rejectPromiseDirectly(Promise promise, String message){
    ArrayList<TechnosRequestQueueModel> resolvedPromises = new ArrayList<>();

    for(TechnosRequestQueueModel rqModel : requestQueue){
      if(rqModel.promise == promise){
        resolvedPromises.add(rqModel);
      }
    }

    // The promise is rejected even when no queue entry holds it.
    promise.reject("-1", "UserSettings error: " + message);
    requestQueue.removeAll(resolvedPromises);
  }
}
