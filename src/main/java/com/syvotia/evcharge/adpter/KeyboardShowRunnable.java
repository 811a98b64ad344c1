/*
 * Moves focus to a region number edit field, then asks the input method service, reached through
 * the host adapter's context, to show the soft keyboard for that field.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.syvotia.evcharge.ui.view.RegionNumberEditText;

public class KeyboardShowRunnable implements Runnable {

    public final ChargeTimeAdapter host;
    public final RegionNumberEditText editText;

    public KeyboardShowRunnable(ChargeTimeAdapter host, RegionNumberEditText editText) {
        this.host = host;
        this.editText = editText;
    }

    @Override
    public void run() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) host.context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null; then only the focus change happens and no keyboard is
        // requested.
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

}
