// Stand-in for the CmGame mini-game SDK (not served): the floating view shown over a running game (kept, not drawn).
package com.cmcm.cmgame.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class CmGameTopView {
    private final View view;
    private final CmViewClickCallback clickCallback;
    private FrameLayout.LayoutParams layoutParams;
    private boolean draggable;
    private boolean needAttach;
    private a_2 screenCallback;

    public CmGameTopView(View view, CmViewClickCallback clickCallback) {
        this.view = view;
        this.clickCallback = clickCallback;
    }

    public void a(FrameLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public void a(boolean draggable) {
        this.draggable = draggable;
    }

    public void b(boolean needAttach) {
        this.needAttach = needAttach;
    }

    public void setScreenCallback(a_2 screenCallback) {
        this.screenCallback = screenCallback;
    }

    public interface CmViewClickCallback {
        void onClick(View view);
    }

    /** Visibility and touch callback of the floating view. */
    public interface a_2 {
        void a();

        void a(MotionEvent event);

        void b(MotionEvent event);
    }
}
