/*
 * Defines two integer request codes, 100 and 1000, as public constants.
 */
package com.sybelio.library.takephoto.constant;

public class TakePhotoActivityData {
	public final static int requestCodeSmall = 100;
	
	public final static int requestCodeLarge = 1000;
}
