/*
 * Stand-in for Firebase Performance's FirebasePerfUrlConnection (not served): instrument() hands
 * the connection back as it is, unmeasured.
 */
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
