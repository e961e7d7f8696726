package com.altemex.edu.oraleval.sdk.sep15.utils.googlebase;

/**
 * Determines a true or false value for a given input.
 */
public interface Predicate<T> {

	/**
	 * Returns the result of applying this predicate to {@code t}.
	 */
	boolean test(T t);

	@Override
	boolean equals(Object obj);
}
