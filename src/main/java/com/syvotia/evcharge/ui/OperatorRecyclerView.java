/*
 * A RecyclerView subclass with no behavior of its own. Its three constructors forward to the
 * matching RecyclerView constructors, so it can be created in code or inflated from XML with
 * attributes and a default style.
 */
package com.syvotia.evcharge.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class OperatorRecyclerView extends RecyclerView {
    public OperatorRecyclerView(@NonNull Context context) {
        super(context);
    }

    public OperatorRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OperatorRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
