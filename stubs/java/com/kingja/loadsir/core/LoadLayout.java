// Stand-in for the LoadSir library (not served): the FrameLayout that holds the original content and the state pages, showing one at a time.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.Map;

public class LoadLayout extends FrameLayout {

    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private final Callback.OnReloadListener onReloadListener;
    private View successView;
    private Class<? extends Callback> currentCallback;

    LoadLayout(Context context, Callback.OnReloadListener onReloadListener) {
        super(context);
        this.onReloadListener = onReloadListener;
    }

    void setupSuccessLayout(View target) {
        successView = target;
        addView(target, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        currentCallback = SuccessCallback.class;
    }

    void addCallback(Callback callback) {
        Callback copy = callback.copy();
        copy.setCallback(null, getContext(), onReloadListener);
        callbacks.put(callback.getClass(), copy);
    }

    /**
     * Showing the state already shown runs onDetach and onAttach again in this stub, while LoadSir
     * returns early; a call from another thread is not posted to the main thread as LoadSir does.
     */
    void showCallback(Class<? extends Callback> type) {
        if (type == SuccessCallback.class) {
            showSuccess();
            return;
        }
        Callback callback = callbacks.get(type);
        if (callback == null) {
            throw new IllegalArgumentException(type.getSimpleName() + " must be registered with LoadSir.Builder.addCallback()");
        }
        View shown = callback.getRootView();
        if (shown.getParent() == null) {
            addView(shown, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        detachCurrent();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == shown ? VISIBLE : GONE);
        }
        currentCallback = type;
        callback.onAttach(getContext(), shown);
    }

    void showSuccess() {
        detachCurrent();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == successView ? VISIBLE : GONE);
        }
        currentCallback = SuccessCallback.class;
    }

    private void detachCurrent() {
        Callback current = callbacks.get(currentCallback);
        if (current != null) {
            current.onDetach();
        }
    }

    Class<? extends Callback> getCurrentCallback() {
        return currentCallback;
    }
}
