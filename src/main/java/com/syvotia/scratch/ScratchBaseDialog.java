/*
 * Plain Dialog base; its protected constructor limits creation to subclasses and this package.
 */
package com.syvotia.scratch;

import android.app.Dialog;
import android.content.Context;

/**
 * 弹窗
 */
public class ScratchBaseDialog extends Dialog {


    protected ScratchBaseDialog(Context context) {
        super(context);
    }
}
