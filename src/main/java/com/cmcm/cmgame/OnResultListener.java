/*
 * Callback that receives a Boolean status together with a text message.
 */
package com.cmcm.cmgame;

public interface OnResultListener {
    void onResult(Boolean status, String msg);
}
