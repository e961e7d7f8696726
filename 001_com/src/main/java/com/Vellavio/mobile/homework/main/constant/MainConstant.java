/*
 * Declares MainConstant, a public class with no fields or methods.
 */
package com.Vellavio.mobile.homework.main.constant;

public class MainConstant {
}
