// Stand-in for the Reaper ad SDK (not served): the SDK's notification feature; shows nothing.
package com.fighter.extendfunction.out;

import android.content.Context;

public class ReaperNotify {

    public ReaperNotify(Context context) {
    }

    public void notifyShowSuccess() {
    }
}
