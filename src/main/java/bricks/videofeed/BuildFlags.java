package bricks.videofeed;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide state of the video feed set up by VideoFeed's init.
 */
public class BuildFlags {
    public static Context appContext;
    /** true after internalInit (module of the app), false after init (external use). */
    public static boolean internalBuild;
    /** A CM config is cached or was fetched and parsed. */
    public static boolean configReady;
    /** Reports carry the app id of AppSpec. */
    public static boolean appIdEnabled = true;
    public static boolean isReleaseBuild = true;
    public static String externalName = "";
    /** Runs reward and usage tasks one after another. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
