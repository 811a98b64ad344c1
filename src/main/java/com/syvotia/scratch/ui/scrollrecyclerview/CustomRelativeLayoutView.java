/*
 * Overlay that inflates a layout with top and bottom background panels and a wave view, blocks
 * touches on both panels, and starts the wave animation as soon as it is built. Every constructor
 * routes through initView, so the overlay behaves the same whether it is created in code or from
 * XML.
 */
package com.syvotia.scratch.ui.scrollrecyclerview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvotia.scratch.R;
import com.syvotia.scratch.view.ScratchWaveView;

public class CustomRelativeLayoutView extends RelativeLayout {

    public View mTopView;
    public View mBottomView;
    public ScratchWaveView mWaveView;


    public CustomRelativeLayoutView(Context context) {
        super(context);
        initView(context);
    }

    public CustomRelativeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomRelativeLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomRelativeLayoutView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    private void initView(Context context) {
        // Passing this as root attaches the inflated views to this layout and returns it, so the
        // lookups below search this layout's own children.
        View rootView = View.inflate(context, R.layout.scartch_novel_mengban, this);
        mTopView = rootView.findViewById(R.id.scratch_novel_background_top);
        mBottomView = rootView.findViewById(R.id.scratch_novel_background_bottom);
        mWaveView = (ScratchWaveView) rootView.findViewById(R.id.scratch_novel_wave_view);


        mTopView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the panel, so views underneath never
                // receive it.
                return true;
            }
        });
        mBottomView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The wave starts at construction, not when the view is attached or shown.
        mWaveView.start();
    }
}
