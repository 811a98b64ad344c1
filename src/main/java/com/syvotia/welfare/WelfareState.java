/*
 * Holds one process-wide counter as a public static field that starts at 0.
 */
package com.syvotia.welfare;

public class WelfareState {
    public static int counter = 0;
}
