package bricks.videofeed;

/**
 * The OAID of the device, cached in memory (and in FeedUtils under "vdofd_oaid").
 */
public class OaidStore {
    public static final String TAG = "OAID";
    public static String oaid;
}
