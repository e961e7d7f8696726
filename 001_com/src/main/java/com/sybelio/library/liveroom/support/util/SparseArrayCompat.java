package com.sybelio.library.liveroom.support.util;

/**
 * The androidx SparseArrayCompat under this package's name, adding no members.
 */
public class SparseArrayCompat<E> extends androidx.collection.SparseArrayCompat<E> {
}
