/*
 * Key listener for the station number dialog that accepts only the characters listed in a string
 * resource.
 */
package com.syvotia.evcharge.ui;

import android.text.method.DigitsKeyListener;

import com.syvotia.evcharge.R;

public class EvchargeDigitsKeyListener extends DigitsKeyListener {

    public final MySampleDialog.StationNumberDialog host;

    public EvchargeDigitsKeyListener(MySampleDialog.StationNumberDialog dialog) {
        this.host = dialog;
    }

    @Override
    public char[] getAcceptedChars() {
        // The resource is read through the dialog's context on each call, so the accepted set
        // follows the current resources.
        String characters = this.host.context.getResources().getString(R.string.evcharge_input_characters);
        return characters.toCharArray();
    }

    @Override
    public int getInputType() {
        // Returns a fixed input type whatever the accepted characters are.
        return 128;
    }
}
