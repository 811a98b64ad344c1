/*
 * OnResultListener whose onResult ignores both the status and the message.
 */
package com.cmcm.cmgame;

final class NoopResultCallback implements OnResultListener {
    @Override
    public void onResult(Boolean result, String info) {
        // no-op
    }
}
