/*
 * Returns a new StringBuilder already holding text, ready for chained appends.
 */
package com.syvotia.scratch;

public class StringBuilderHelper {
    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder().append(text);
    }
}
