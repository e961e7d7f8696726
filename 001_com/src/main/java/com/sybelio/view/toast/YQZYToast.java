/*
 * Static shortcuts over BaseToast.getCustomToast that always use the application context from
 * ContextProvider and fill in defaults. Duration defaults to LENGTH_SHORT. The string-only form
 * passes top as true, while the other forms without a top argument pass false. Only the string
 * form that takes both duration and top logs the message.
 */
package com.sybelio.view.toast;

import android.widget.Toast;

import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ContextProvider;

public final class YQZYToast {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private YQZYToast(){}

    public static synchronized Toast getCustomToast(String msg, int duration, boolean top) {
        YrLogger.d("getCustomToast", msg);
        return BaseToast.getCustomToast(ContextProvider.getApplicationContext(), msg, duration, top);
    }

    public static synchronized Toast getCustomToast(String msg, int duration) {
        return getCustomToast(msg, duration, false);
    }

    public static synchronized Toast getCustomToast(String msg, boolean top) {
        return getCustomToast(msg, Toast.LENGTH_SHORT, top);
    }

    /**
     * Unlike the int-only form, this one centers the toast by passing top as true.
     */
    public static synchronized Toast getCustomToast(String msg) {
        return getCustomToast(msg, Toast.LENGTH_SHORT, true);
    }

    public static synchronized Toast getCustomToast(int textId, int duration, boolean top) {
    	return BaseToast.getCustomToast(ContextProvider.getApplicationContext(), textId, duration, top);
    }

    public static synchronized Toast getCustomToast(int textId, int duration) {
        return getCustomToast(textId, duration, false);
    }

    public static synchronized Toast getCustomToast(int textId) {
        return getCustomToast(textId, Toast.LENGTH_SHORT);
    }

    public static synchronized Toast getCustomToast(int textId, boolean top) {
        return getCustomToast(textId, Toast.LENGTH_SHORT, top);
    }

    /**
     * The given Toast subclass needs a public Context constructor; otherwise a BaseToast is built.
     */
    public static synchronized Toast getCustomToast(String msg, Class cls) {
        return BaseToast.getCustomToast(ContextProvider.getApplicationContext(), msg, Toast.LENGTH_SHORT, false, cls);
    }

    public static synchronized Toast getCustomToast(int textId, Class cls) {
        return BaseToast.getCustomToast(ContextProvider.getApplicationContext(), textId, Toast.LENGTH_SHORT, false, cls);
    }

}
