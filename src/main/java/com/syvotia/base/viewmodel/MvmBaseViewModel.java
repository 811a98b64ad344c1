/*
 * Base ViewModel that keeps its view only through a weak reference and owns a BaseModel that
 * subclasses create in initModel. release drops the view reference and releases the model; after
 * that, getView returns null and isViewAttached returns false.
 */
package com.syvotia.base.viewmodel;

import androidx.lifecycle.ViewModel;

import com.syvotia.base.model.BaseModel;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class MvmBaseViewModel<V, M extends BaseModel> extends ViewModel implements IMvvmBaseViewModel<V> {
    /**
     * 当前自定义的Model
     */
    protected M model;

    /**
     * View的弱引用
     */
    private Reference<V> viewRef;

    protected abstract void initModel();

    @Override
    public void setView(V view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * 释放View引用并释放Model
     */
    @Override
    public void release() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }

        // model is not set to null here, so a second release call releases it again.
        if (model != null) {
            model.release();
        }
    }

    protected void onPreDestroy() {

    }

    @Override
    public V getView() {
        if (viewRef == null) {
            return null;
        }

        return viewRef.get() != null ? viewRef.get() : null;

    }

    @Override
    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }
}
