package app.platform.device.base.tags;

import android.content.Context;
import android.os.Build;

/**
 * The statistics tags of this device: brand, model and Android version.
 */
public class DeviceTags {

    public static String getTags(Context context) {
        return Build.BRAND + "|" + Build.MODEL + "|" + Build.VERSION.SDK_INT;
    }
}
