/*
 * Declares an empty interface with no methods, usable only as a marker type.
 */
package com.syvotia.scratch;

public interface ScratchCallback {
}
