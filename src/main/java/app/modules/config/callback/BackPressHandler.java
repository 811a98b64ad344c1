package app.modules.config.callback;

/**
 * A page that may consume the back key before its host activity does.
 */
public interface BackPressHandler {
    /**
     * @return true if the page handled the press
     */
    boolean onBackPressed();
}
