package com.galvevio.student.main.controller;

/**
 * Named keys of the math module's Cargo containers. Most keys in the module are plain numbers
 * (0 to 262 and 8003); these sit above that range. Names that the sender and the receiver of one
 * command use for the same slot share one value.
 */
public class MainCargoId {

    /** Ad slot id, or the page id 100010 that asks for the middle ad dialog on leaving. */
    public static final int AD_TYPE_ID = 10001;
    public static final int CMD_AD_ID = AD_TYPE_ID;
    public static final int AD_POSITION = AD_TYPE_ID;
    public static final int TARGET_PAGE_ID = AD_TYPE_ID;
    public static final int BACK_TARGET_ID = AD_TYPE_ID;

    /** Whether a web page shows its action bar (Boolean). */
    public static final int SHOW_NAVIGATION_BAR = 10002;
    public static final int IS_SHOW_ACTION_BAR = SHOW_NAVIGATION_BAR;

    /** Ask the previous web page to reload (Boolean), and the URL it should load. */
    public static final int REFRESH_PREVIOUS_WEB = 10003;
    public static final int REFRESH_URL = 10004;

    /** Customer-service page: the service type and the parameters handed to it. */
    public static final int SERVICE_TYPE = 10005;
    public static final int CUSTOMER_PARAMS = 10006;

    /** MVP (best answer video) info of a paper report, and the MVP production type clicked. */
    public static final int MVP_INFO = 10007;
    public static final int MIDDLE_MVP_INFO = MVP_INFO;
    public static final int MVP_PRODUCTION_TYPE = 10008;
    public static final int MVP_STATUS = MVP_PRODUCTION_TYPE;

    /** Screenshot of a web page (Bitmap). */
    public static final int SCREENSHOT_BITMAP = 10009;

    /** How an answer detail page is opened (String). */
    public static final int ANSWER_MODE = 10010;
}
