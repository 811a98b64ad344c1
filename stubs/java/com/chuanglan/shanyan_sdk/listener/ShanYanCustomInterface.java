// Stand-in for the ShanYan one-key login SDK (not served, names as the app calls them): click listener of a custom view on the authorisation page.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
