/*
 * Single-method callback: run takes no arguments and returns no value.
 */
package com.evrivan.app.listener;

public interface TaskListener {
    void run();
}
