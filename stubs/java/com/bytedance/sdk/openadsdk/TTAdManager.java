// Stand-in for the Pangle (CSJ) ad SDK (not served): the SDK's ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    void requestPermissionIfNecessary(Context context);
}
