package com.syvotia.scratch.ui.scrollrecyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout manager of the scratch card list. init lays the cards out vertically, top to bottom.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void init() {
        setOrientation(RecyclerView.VERTICAL);
    }
}
