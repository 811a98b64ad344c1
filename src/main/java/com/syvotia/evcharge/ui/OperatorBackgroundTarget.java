/*
 * Glide target that sets a loaded image as the background of the operator screen's top card.
 */
package com.syvotia.evcharge.ui;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class OperatorBackgroundTarget extends SimpleTarget {

    public final OperatorActivity activity;

    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
        // SimpleTarget is used raw, so the resource arrives as an Object and the cast assumes the
        // request loads a Drawable. getCurrent() takes the drawable's current state, so for a
        // state list the matching child is used.
        Drawable drawableResource = (Drawable) resource;
        OperatorActivity.getTopCard(activity).setBackground(drawableResource.getCurrent());
    }

    public OperatorBackgroundTarget(OperatorActivity activity) {
        this.activity = activity;
    }
}
