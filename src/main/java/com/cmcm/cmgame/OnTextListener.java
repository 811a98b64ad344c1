/*
 * Callback that receives a single text string.
 */
package com.cmcm.cmgame;

public interface OnTextListener {
    void onText(String text);
}
