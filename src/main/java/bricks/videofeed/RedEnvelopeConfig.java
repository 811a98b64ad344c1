package bricks.videofeed;

/**
 * Marks that the module config holds a normal (time-trial) red envelope task (type 1).
 */
public class RedEnvelopeConfig {
}
