package bricks.videofeed;

/**
 * Device id read once from the TelephonyManager; the class is also the lock of the MAC lookup.
 */
public class DeviceUtils {
    public static String cachedDeviceId;
}
