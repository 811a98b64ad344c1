/*
 * Generic contract through which a view is handed its presenter of type T.
 */
package com.syvotia.scratch;

public interface PresenterView<T> {
    void setPresenter(T presenter);
}
