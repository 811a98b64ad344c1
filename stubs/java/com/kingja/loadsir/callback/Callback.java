// Stand-in for the LoadSir library (not served): a load state page (loading, empty, error, ...) whose view is inflated from onCreateView().
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class Callback implements Serializable {

    private View rootView;
    private Context context;
    private OnReloadListener onReloadListener;

    /**
     * @return the layout id of this state's page
     */
    protected abstract int onCreateView();

    /**
     * Called when the page is tapped; returning true keeps the tap from reaching the
     * OnReloadListener.
     */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Called once after the page view has been inflated. */
    protected void onViewCreate(Context context, View view) {
    }

    /** Called each time the page is shown. */
    public void onAttach(Context context, View view) {
    }

    /** Called each time the page is hidden. */
    public void onDetach() {
    }

    public Callback setCallback(View view, Context context, OnReloadListener onReloadListener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = onReloadListener;
        return this;
    }

    /**
     * Inflates the page on first use; a tap on it goes to onReloadEvent, then to the
     * OnReloadListener.
     */
    public View getRootView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(onCreateView(), null);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReloadEvent(context, rootView)) {
                        return;
                    }
                    if (onReloadListener != null) {
                        onReloadListener.onReload(v);
                    }
                }
            });
            onViewCreate(context, rootView);
        }
        return rootView;
    }

    /**
     * A fresh copy of a registered callback, so each wrapped view gets pages of its own.
     */
    public Callback copy() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(this);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            Callback copy = (Callback) in.readObject();
            in.close();
            return copy;
        } catch (Exception e) {
            throw new IllegalStateException("cannot copy " + getClass().getName(), e);
        }
    }

    public interface OnReloadListener extends Serializable {
        void onReload(View v);
    }
}
