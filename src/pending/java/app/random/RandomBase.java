package app.random;

import java.util.Random;

/**
 * Adapts a java.util.Random supplied by the subclass to the RandomSource methods; each call draws
 * from random().
 */
public abstract class RandomBase extends RandomSource {
    @Override
    public int nextIntMasked(int mask) {
        return RandomInts.mask(random().nextInt(), mask);
    }

    @Override
    public int nextInt2() {
        return random().nextInt();
    }

    @Override
    public int nextIntBelow(int n) {
        // java.util.Random.nextInt(n) throws IllegalArgumentException when n is zero or negative;
        // results fall in 0 to n-1.
        return random().nextInt(n);
    }

    @Override
    public long nextLong2() {
        return random().nextLong();
    }

    public abstract Random random();
}
