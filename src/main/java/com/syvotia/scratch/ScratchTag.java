package com.syvotia.scratch;

/**
 * Marker interface that declares no members to implement. GiftGridAdapter calls onStart and onEnd
 * around the big-award animation; both do nothing unless overridden.
 */
public interface ScratchTag {
    default void onStart() {
    }

    default void onEnd() {
    }
}
