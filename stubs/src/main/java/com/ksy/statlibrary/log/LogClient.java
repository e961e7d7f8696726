// Stand-in for the KSYun stat library (not served by any registry): only the members this app calls.
// The player writes its statistics lines to the callback; the stand-in player writes none.
package com.ksy.statlibrary.log;

public class LogClient {
    public interface Callback {
        void putLog(String jsonString);
    }

    private static final LogClient INSTANCE = new LogClient();
    private volatile Callback callback;

    public static LogClient getInstance() {
        return INSTANCE;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void put(String jsonString) {
        Callback c = callback;
        if (c != null) {
            c.putLog(jsonString);
        }
    }
}
