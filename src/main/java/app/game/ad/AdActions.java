/*
 * Declares the callback through which ad managers report success, close and failure.
 */
package app.game.ad;

public interface AdActions {
    interface AdCallback {
        void onSuccess();
        void onClose();
        void onFail(String msg);
    }
}
