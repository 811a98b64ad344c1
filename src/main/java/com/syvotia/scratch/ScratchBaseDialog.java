package com.syvotia.scratch;

import android.app.Dialog;

/**
 * 弹窗
 */
public class ScratchBaseDialog extends Dialog {


    /**
     * Only subclasses can create this dialog.
     */
    protected ScratchBaseDialog() {
        super(null);
    }
}
