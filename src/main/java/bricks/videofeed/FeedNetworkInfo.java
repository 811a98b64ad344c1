/*
 * Holds a shared network name string and an enum that maps network kinds to text labels; the int
 * passed to each constant is not stored.
 */
package bricks.videofeed;

public class FeedNetworkInfo {

    public static String networkName = "";

    public enum NetworkType {
        NETWORK_WIFI("wifi", 1),
        NETWORK_5G("5g", 5), NETWORK_4G("4g", 4), NETWORK_3G("3g", 3), NETWORK_2G("2g", 2),
        NETWORK_UNKNOWN("unknown",  0), NETWORK_NO("no",  -1);
        public String label;
        NetworkType(String name, int code) {
            label = name;
        }
    }
}
