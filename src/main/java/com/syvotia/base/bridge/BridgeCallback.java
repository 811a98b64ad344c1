package com.syvotia.base.bridge;

/**
 * Marker for the callbacks the host registers through CallbackRegistrar: a navigation callback,
 * a UI callback, or one object implementing both.
 */
public interface BridgeCallback {
}
