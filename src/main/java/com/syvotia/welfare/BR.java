/*
 * Exposes a single static constant, _all, fixed at 0.
 */
package com.syvotia.welfare;

public class BR {
  public static final int _all = 0;
}
