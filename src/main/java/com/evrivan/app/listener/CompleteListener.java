/*
 * Callback interface whose single method takes no arguments and returns nothing.
 */
package com.evrivan.app.listener;

public interface CompleteListener {
    void onComplete();
}
