package bricks.videofeed;

/**
 * Marks that the module config holds a reward video task (type 2).
 */
public class RewardVideoConfig {
}
