package com.syvotia.welfare;

import java.util.Random;

public class RandomUtil {

    /**
     * A number from min to max, both included, drawn from a generator seeded with seed.
     */
    public static int nextInt(int min, int max, long seed) {
        return min + new Random(seed).nextInt(max - min + 1);
    }
}
