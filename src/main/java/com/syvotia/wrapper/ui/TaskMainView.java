package com.syvotia.wrapper.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The task page of a module: a header above the list of tasks.
 */
public class TaskMainView extends FrameLayout {

    public TaskMainView(Context context) {
        super(context);
    }

    /**
     * What the header of the task page shows.
     */
    public static class HeaderInfo {
    }
}
