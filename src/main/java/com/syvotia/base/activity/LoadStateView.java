package com.syvotia.base.activity;

/**
 * A screen that switches between loading, content, empty and error states.
 */
public interface LoadStateView {
    void showLoading();

    void showContent();

    void showEmpty();

    void showError(String msg);
}
