/*
 * Declares an empty class with no members.
 */
package com.Vellavio.mobile.homework.main.constant;

public class MainStaticUrlData {
}
