/*
 * Callback that takes an event name, two integers and a message string.
 */
package com.cmcm.cmgame;

public interface OnEventListener {
    void onEvent2(String event, int id, int value, String message);
}
