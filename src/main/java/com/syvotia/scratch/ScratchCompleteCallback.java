/*
 * Single-method callback interface whose onComplete takes no arguments and returns nothing.
 */
package com.syvotia.scratch;

public interface ScratchCompleteCallback {
    public void onComplete();
}
