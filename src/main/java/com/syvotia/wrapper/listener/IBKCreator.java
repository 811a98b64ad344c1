package com.syvotia.wrapper.listener;

/**
 * Makes the entry points of one single-function module.
 */
public interface IBKCreator {
    Module create();
}
