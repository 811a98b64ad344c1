package com.syvotia.main.product;

import androidx.annotation.Keep;

/**
 * One module of the app with the bottom tab that shows it. Several tabs may share a module id.
 */
@Keep
public class ModuleData {

    private final int id;

    private FragmentData fragment;

    /**
     * Whether the tab is shown; set from config and from the module init result.
     */
    private boolean visible;

    public ModuleData(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public FragmentData getFragment() {
        return fragment;
    }

    public void setFragment(FragmentData fragment) {
        this.fragment = fragment;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
