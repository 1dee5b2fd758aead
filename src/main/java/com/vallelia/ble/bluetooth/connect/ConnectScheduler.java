/*
 * Declares a scheduler with three methods that take a Runnable and a delay, plus three no-argument
 * methods.
 */
package com.vallelia.ble.bluetooth.connect;

public interface ConnectScheduler {
    void acorn(Runnable runnable, long delayTime);

    void basilisk(Runnable runnable, long delayTime);

    void cobalt(Runnable runnable, long delayTime);

    void acorn();

    void basilisk();

    void cobalt();
}
