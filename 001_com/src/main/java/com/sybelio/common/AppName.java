/*
 * Holds the application package name as one shared string constant.
 */
package com.sybelio.common;

public class AppName
{
	public static final String PACKAGE_NAME = "com.sybelio.jzt";
}
