/*
 * Defines four consecutive integer codes, 5000 through 5003, as public constants.
 */
package com.sybelio.library.takephoto.constant;

public class StudentEventMessageData {
	public final static int firstMessageCode = 5000;

	public final static int secondMessageCode = 5001;
	
	public final static int thirdMessageCode = 5002;
	
	public final static int fourthMessageCode = 5003;
}
