/*
 * Builds LoadSir's empty page from the layout shared by this package's state pages, then adds a
 * centred message to it.
 */
package com.syvotia.base.loadsir;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kingja.loadsir.callback.Callback;
import com.syvotia.base.R;

/**
 * Page shown when there is nothing to show. A tap reloads.
 */
public class EmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.main_loading_layout;
    }

    @Override
    protected void onViewCreate(Context context, View view) {
        // The cast needs the root of main_loading_layout to be a LinearLayout; all four pages in
        // this package rely on this.
        LinearLayout page = (LinearLayout) view;
        page.setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setText("暂无内容");
        page.addView(message);
    }
}
