package com.syvotia.wrapper;

/**
 * How the SDK runs: NULL_STATE before init, OUTER_STATE once a host app has initialised it.
 */
public enum IBKState {
    NULL_STATE,
    OUTER_STATE
}
