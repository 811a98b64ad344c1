package com.syvotia.scratch;

/**
 * Marker interface that declares no members to implement.
 */
public interface ScratchTag {
}
