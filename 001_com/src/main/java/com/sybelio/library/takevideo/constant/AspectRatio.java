/*
 * Interned aspect ratios: of reduces x:y by their greatest common divisor and returns the cached
 * instance for the reduced pair, so of(1920, 1080) and of(16, 9) return the same object. Equality
 * and hashCode use the reduced integers, ordering compares the float quotient x / y, and matches
 * reduces a Size the same way to test it against this ratio.
 */
package com.sybelio.library.takevideo.constant;

/**
 * 宽高比，按最简分数保存，同一比例只有一个实例
 */
public class AspectRatio implements Comparable<AspectRatio> {

    /**
     * Key is x in the high 32 bits and y in the low 32 bits; its only reader and writer is the
     * synchronized of method.
     */
    private static final java.util.Map<Long, AspectRatio> CACHE = new java.util.HashMap<>();

    private final int x;
    private final int y;

    public static synchronized AspectRatio of(int x, int y) {
        int gcd = gcd(x, y);
        // gcd is 0 only when both inputs are 0, and then 0:0 is cached unreduced; x:0 with x > 0
        // reduces to 1:0.
        if (gcd != 0) {
            x /= gcd;
            y /= gcd;
        }
        // y is masked so that a negative y does not sign-extend into the bits that hold x.
        long key = ((long) x << 32) | (y & 0xffffffffL);
        AspectRatio ratio = CACHE.get(key);
        if (ratio == null) {
            ratio = new AspectRatio(x, y);
            CACHE.put(key, ratio);
        }
        return ratio;
    }

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * 尺寸是否为这个比例
     */
    public boolean matches(Size size) {
        int gcd = gcd(size.getWidth(), size.getHeight());
        if (gcd == 0) {
            return false;
        }
        // Example: for 1280x720 the gcd is 80, which gives 16 and 9, so this matches of(16, 9).
        return x == size.getWidth() / gcd && y == size.getHeight() / gcd;
    }

    public float toFloat() {
        // Float division: a 1:0 ratio gives Infinity and 0:0 gives NaN.
        return (float) x / y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AspectRatio)) {
            return false;
        }
        AspectRatio ratio = (AspectRatio) o;
        return x == ratio.x && y == ratio.y;
    }

    @Override
    public int hashCode() {
        return y ^ ((x << (Integer.SIZE / 2)) | (x >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        return x + ":" + y;
    }

    @Override
    public int compareTo(AspectRatio another) {
        if (equals(another)) {
            return 0;
        }
        // Unequal ratios never return 0, so ratios with close float values still stay separate
        // keys in a TreeMap.
        return toFloat() - another.toFloat() > 0 ? 1 : -1;
    }

    private static int gcd(int a, int b) {
        while (b != 0) {
            int c = b;
            b = a % b;
            a = c;
        }
        return a;
    }
}
