// Stand-in for the app's back end: the server log (stdout). Phone codes "sent" by the server appear here.
package com.galvevio.student.stubserver;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

final class Log {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    private Log() {
    }

    static synchronized void i(String msg) {
        System.out.println("[stub-server " + LocalTime.now().format(TIME) + "] " + msg);
        System.out.flush();
    }
}
