package app.random;

import java.util.Random;

/**
 * Adapts a java.util.Random supplied by the subclass to the kotlin.random.Random methods; each call draws
 * from random().
 */
public abstract class RandomBase extends kotlin.random.Random {
    @Override
    public int nextBits(int mask) {
        return kotlin.random.RandomKt.takeUpperBits(random().nextInt(), mask);
    }

    @Override
    public int nextInt() {
        return random().nextInt();
    }

    @Override
    public int nextInt(int n) {
        // java.util.Random.nextInt(n) throws IllegalArgumentException when n is zero or negative;
        // results fall in 0 to n-1.
        return random().nextInt(n);
    }

    @Override
    public long nextLong() {
        return random().nextLong();
    }

    public abstract Random random();
}
