/*
 * Holds the base value for error codes, set to 300.
 */
package com.Vellavio.mobile.homework.library.util;

public final class ErrorCodes {
	/** 错误码基数 */
	public static final int ERROR_CODE_BASE = 300;

}
