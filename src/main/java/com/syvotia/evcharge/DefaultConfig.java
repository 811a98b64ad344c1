/*
 * Holds a single compile-time integer, MODE, fixed at 0.
 */
package com.syvotia.evcharge;

public class DefaultConfig {

  public static final int MODE = 0;
}
