// Stand-in for the GuideView library (not served): a view placed next to the highlighted target of a guide.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;

    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    View getView(LayoutInflater inflater);

    /** Which side of the target the view sits on (ANCHOR_*). */
    int getAnchor();

    /** How the view lines up along that side (FIT_*). */
    int getFitPosition();

    /** Shift in dp. */
    int getXOffset();

    /** Shift in dp. */
    int getYOffset();
}
