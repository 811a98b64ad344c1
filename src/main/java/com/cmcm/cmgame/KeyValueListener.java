/*
 * Callback that receives one key and its value, both as strings.
 */
package com.cmcm.cmgame;

public interface KeyValueListener {
    void apply(String key, String value);
}
