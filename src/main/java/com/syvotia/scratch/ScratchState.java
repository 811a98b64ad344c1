/*
 * Holds one static long field, shared by all callers in the process and starting at zero.
 */
package com.syvotia.scratch;

public class ScratchState {
    public static long lastClickTime = 0;
}
