package com.syvotia.base.viewmodel;

/**
 * A view model that holds its view only while attached.
 *
 * @param <V> the view type
 */
public interface IMvvmBaseViewModel<V> {

    void setView(V view);

    /**
     * Null when no view is attached.
     */
    V getView();

    boolean isViewAttached();

    /**
     * Drops the view and releases the model.
     */
    void release();
}
