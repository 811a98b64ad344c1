package bricks.videofeed;

import androidx.annotation.Keep;

/**
 * Task of type 5 (shake red envelope) of the module config, mapped with Gson.
 */
@Keep
public class TypeFiveConfig {
}
