/*
 * Forwards warnings, info and errors to Android's Log under the given tag, but only while
 * Statistics.getInstance().isEnabled() is true; otherwise the message is dropped.
 */
package com.galvevio.statistics;

import android.util.Log;

public class LogUtil
{
    public static void logWarn(String tag, String msg, Throwable e)
    {
        if (Statistics.getInstance().isEnabled())
            Log.w(tag, msg, e);
    }

    public static void logInfo(String tag, String msg)
    {
        if (Statistics.getInstance().isEnabled())
            Log.i(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable e)
    {
        if (Statistics.getInstance().isEnabled())
            Log.e(tag, msg, e);
    }

}
