/*
 * Keys shared between the intent that starts FetchAddressIntentService and the service itself:
 * extra names for the receiver and the location, the result bundle key, and two result codes.
 */
package com.galvevio.student.service.location;

/**
 * Constants shared by the location address lookup.
 */
public final class Constants {
    public static final String PACKAGE_NAME = "com.galvevio.teacher";

    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";

    public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";

    public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";

    public static final int RESULT_SUCCESS = 0;

    public static final int RESULT_FAILURE = 1;
}
