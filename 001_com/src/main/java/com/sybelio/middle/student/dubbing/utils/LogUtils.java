/*
 * A logging stub whose i method discards its tag and message.
 */
package com.sybelio.middle.student.dubbing.utils;

public class LogUtils {

    public static void i(String tag, String msg) {
    }

}
