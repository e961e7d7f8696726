/*
 * Writes log entries to the Android log. Only the error, special, behaviour and remote levels
 * produce output, all at error priority. The timed write overload and flush do nothing, and flush
 * returns 0.
 */
package com.sybelio.logger;

import android.util.Log;

import com.sybelio.logger.internal.FlushInfo;
import com.sybelio.logger.internal.LogLevel;

public class ConsoleLogger extends LoggerBase{
    @Override
    protected void write(LogLevel level, String tag, String item) {
        switch(level){
            case error:
                Log.e(tag, item);
                break;
            case special:
                Log.e(tag, item);
                break;
            case behaviour:
                // Behaviour and remote entries use the level name as the log tag and print "tag =
                // item", dropping " = item" when item is empty.
                Log.e("behaviour", tag + (item.equals("") ? "" : " = " + item));
                break;
            case remote:
                Log.e("remote", tag + (item.equals("") ? "" : " = " + item));
                break;
            default:
                break;
        }
    }

    @Override
    protected void write(LogLevel level, String moment, String tag, String item) {

    }

    @Override
    public int flush(FlushInfo flushInfo) {
        return 0;
    }
}
