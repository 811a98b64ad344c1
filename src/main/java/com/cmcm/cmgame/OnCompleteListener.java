/*
 * Callback with no arguments, called when some work completes.
 */
package com.cmcm.cmgame;

public interface OnCompleteListener {
    void onComplete();
}
