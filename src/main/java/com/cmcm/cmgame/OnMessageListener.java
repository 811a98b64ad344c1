/*
 * Callback that receives a single message string.
 */
package com.cmcm.cmgame;

public interface OnMessageListener {
    void onMessage(String message);
}
