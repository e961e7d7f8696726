package com.sybelio.utils;

/**
 * Immutable pair, built only through of; either element may be null.
 */
final class Pair<A, B> {

    private final A mFirst;
    private final B mSecond;

    /**
     * 私有的构造方法
     *
     * @param mFirst  An object
     * @param mSecond Another object
     */
    private Pair(A mFirst, B mSecond) {
        this.mFirst = mFirst;
        this.mSecond = mSecond;
    }

    /**
     * 创建Pair实例
     *
     * @param mFirst  An object
     * @param mSecond Another object
     * @param <A>     The first element type
     * @param <B>     The second element type
     * @return      A Pair instance
     */
    public static <A, B> Pair<A, B> of(A mFirst, B mSecond) {

        return new Pair<A, B>(mFirst, mSecond);
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (null == obj) {
            return false;
        }

        // Compares exact classes, so a Pair can equal only another Pair.
        if (getClass() != obj.getClass()) {
            return false;
        }

        Pair other = (Pair) obj;

        // Elements are compared with equals, and two nulls count as equal.
        if (mFirst == null) {

            if (other.mFirst != null) {
                return false;
            }

        } else if (!mFirst.equals(other.mFirst)) {
            return false;
        }

        if (mSecond == null) {

            if (other.mSecond != null) {
                return false;
            }

        } else if (!mSecond.equals(other.mSecond)) {
            return false;
        }

        return true;
    }

    public A getFirst() {
        return mFirst;
    }

    public B getSecond() {
        return mSecond;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, so equal pairs always hash alike. When both elements are null
        // the result is 31 * (31 * 1 + 0) + 0 = 961.
        final int prime = 31;
        int hashCode = 1;

        hashCode = prime * hashCode + ((mFirst == null) ? 0 : mFirst.hashCode());
        hashCode = prime * hashCode + ((mSecond == null) ? 0 : mSecond.hashCode());

        return hashCode;
    }
}
