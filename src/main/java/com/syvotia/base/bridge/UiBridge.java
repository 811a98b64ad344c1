/*
 * Singleton relay that holds at most one UiCallback and forwards UI event requests to it, silently
 * dropping them while none is registered.
 */
package com.syvotia.base.bridge;

public class UiBridge {
    /**
     * Replaced wholesale by registerCallback; passing null unregisters.
     */
    private UiCallback callback;

    public static final int modeNormal = 0;
    public static final int modeAlternate = 1;
    public static final int positionFirst = 0;
    public static final int positionSecond = 1;

    public interface UiCallback extends BridgeCallback {
        void onUiEvent(int mode, String desc, Runnable clickAction, int position, String bgColor);
    }

    private static final class Holder {
        private static final UiBridge INSTANCE = new UiBridge();
    }

    public static UiBridge getInstance() {
        return Holder.INSTANCE;
    }

    public void registerCallback(UiCallback cb) {
        callback = cb;
    }

    /**
     * The first argument is passed through as the callback's mode; with no callback set the call
     * does nothing.
     */
    public void setUiCallback(int num, String desc, Runnable clickAction, int position, String bgColor) {
        if (callback != null) {
            callback.onUiEvent(num, desc, clickAction, position, bgColor);
        }
    }
}
