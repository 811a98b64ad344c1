/*
 * Hosts a horizontal RecyclerView whose SignAdapter is created in the constructor and kept for the
 * view's whole life. New sign data goes to that adapter, and the whole row is then redrawn.
 */
package com.syvotia.welfare.sign;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.welfare.SignAdapter;
import com.syvotia.welfare.sign.bean.SignRootBean;

/**
 * Row of sign days on the welfare page; tapping a day signs or opens the sign video
 * (see {@link SignAdapter}).
 */
public class SignPannel extends LinearLayout {

    public RecyclerView mRecyclerView;
    public SignAdapter mAdapter;

    /**
     * This two-argument constructor is the one used when the panel is inflated from XML.
     */
    public SignPannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new SignAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void updateSignData(SignRootBean bean) {
        mAdapter.updateTasks(bean);
        // A full refresh is used because the adapter receives a whole new bean rather than changes
        // to single items.
        mAdapter.notifyDataSetChanged();
    }
}
