package bricks.videofeed;

/**
 * Log tag of the watching-time report.
 */
public class UsageReporter {
    public static final String TAG = "UsageReporter";
}
