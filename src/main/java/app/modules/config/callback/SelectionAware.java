package app.modules.config.callback;

/**
 * A page that is told when its tab gains or loses the selection.
 */
public interface SelectionAware {
    void onSelectedChanged(boolean selected);
}
