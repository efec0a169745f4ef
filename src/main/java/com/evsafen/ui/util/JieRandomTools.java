package com.evsafen.ui.util;

import java.util.Random;

/** Random values. */
public class JieRandomTools {
    private static final Random RANDOM = new Random();

    public static int getRandomInt(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static boolean getHalFProbability() {
        return RANDOM.nextBoolean();
    }
}
