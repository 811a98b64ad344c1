// Stand-in for the dalrira push SDK (not served): receives the intent of a clicked push message.
package com.dalrira.pushnotification.callback;

import android.content.Intent;

public interface PushCallBack {
    void receiver(Intent data);
}
