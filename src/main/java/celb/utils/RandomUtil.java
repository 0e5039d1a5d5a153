/*
 * Shared Random for random ints; bound must be positive, or nextInt throws.
 */
package celb.utils;

import java.util.Random;

public final class RandomUtil {
    private static final Random RANDOM = new Random();

    private RandomUtil() {
    }

    /** a number in [0, bound) */
    public static int random(int bound) {
        return RANDOM.nextInt(bound);
    }
}
