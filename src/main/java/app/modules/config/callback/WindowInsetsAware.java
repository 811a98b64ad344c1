package app.modules.config.callback;

/**
 * A page that receives the top inset (status bar plus any floating bar) from its host.
 */
public interface WindowInsetsAware {
    void fitSystemWindowTop(int paddingTop);
}
