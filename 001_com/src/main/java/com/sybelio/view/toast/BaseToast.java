/*
 * Toast with a custom layout, kept as one shared instance, with a guard against exceptions raised
 * inside the platform toast handler. A static block looks up Toast's private mTN field and its
 * mHandler field by reflection. Each constructor then swaps that handler for a
 * SafelyHandlerWrapper that catches exceptions. The static getCustomToast overloads resolve the
 * text, build or reuse the single sCustomToast, set its text and duration, and return it for the
 * caller to show.
 */
package com.sybelio.view.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sybelio.framework.R;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class BaseToast extends Toast {
    /**
     * Shared by all getCustomToast calls; it is only reached through the synchronized static
     * methods.
     */
    private static Toast sCustomToast;
    private static Field sField_TN;
    private static Field sField_TN_Handler;

    /* ================= handle Badtoken ================ */
    static {
        // If either lookup fails, the fields stay null, hook fails inside its own try, and the
        // toast keeps the platform handler.
        try {
            sField_TN = Toast.class.getDeclaredField("mTN");
            sField_TN.setAccessible(true);
            sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
            sField_TN_Handler.setAccessible(true);
        } catch (Throwable t) {
        }
    }

    protected Context mContext;
    public View toastLayout;
    public TextView message;

    public BaseToast(Context context) {
        /* ================= handle Badtoken ================ */
        super(context);
        // Runs after super, which creates the handler that hook wraps.
        hook(this);
        /* ================= handle Badtoken ================ */

        mContext = context;
        // initView must run before setView, because it creates toastLayout.
        initView();
        setView(toastLayout);
    }

    public void initView() {
        toastLayout = LayoutInflater.from(mContext).inflate(
                R.layout.franework_custom_toast, null, false);
        message = (TextView) toastLayout
                .findViewById(R.id.framework_custom_toast_message_text);
    }

    @Override
    public void setText(CharSequence s) {
        // Text is dropped when the layout has no message view.
        if (message != null)
            message.setText(s);
    }

    public static synchronized Toast getCustomToast(Context context, int textId,
            int duration, boolean top) {
        // Stays empty if the context is null or the resource lookup throws.
        String text = "";
        try {
            if (context != null) {
                text = context.getString(textId);
            }
        } catch (Exception e) {
            YrLogger.e("DialogFactory", "getCustomToast by resId error !");
            e.printStackTrace();
        }
        return getCustomToast(context, text, duration, top);
    }

    public static synchronized Toast getCustomToast(Context context, String text,
            int duration, boolean top) {
        return getCustomToast(context, text, duration, top, BaseToast.class);
    }

    public static synchronized Toast getCustomToast(Context context, int textId,
            int duration, boolean top, Class cls) {
        String text = "";
        try {
            if (context != null) {
                text = context.getString(textId);
            }
        } catch (Exception e) {
            YrLogger.e("DialogFactory", "getCustomToast by resId error !");
            e.printStackTrace();
        }
        return getCustomToast(context, text, duration, top, cls);
    }

    public static synchronized Toast getCustomToast(Context context, String text,
            int duration, boolean top, Class cls) {
        // Rebuilds when there is no toast yet or the requested placement differs: top true with
        // non-centered gravity, or top false with centered gravity. For example, a centered toast
        // requested again with top false is replaced.
        if (sCustomToast == null || top == (sCustomToast.getGravity() != Gravity.CENTER)) {
            try {
                // Builds cls through its public Context constructor with the application context;
                // any failure falls back to a plain BaseToast.
                Constructor c = cls.getConstructor(Context.class);
                c.setAccessible(true);
                sCustomToast = (Toast) c.newInstance(context.getApplicationContext());
            } catch (Exception e) {
                sCustomToast = new BaseToast(context.getApplicationContext());
            }
            if (top) {
                sCustomToast.setGravity(Gravity.CENTER, 0, 0);
            }
        }

        sCustomToast.setText(text);
        sCustomToast.setDuration(duration);
        return sCustomToast;
    }

    @Override
    public void show() {
        // A toast whose message view holds empty text is not shown; without a message view it is
        // always shown.
        if (message != null) {
            if (!Utils.isStringEmpty(message.getText().toString())) {
                super.show();
            }
        } else {
            super.show();
        }
    }

    /* ================= handle Badtoken ================ */
    private void hook(Toast toast) {
        try {
            Object tn = sField_TN.get(toast);
            Handler preHandler = (Handler) sField_TN_Handler.get(tn);
            sField_TN_Handler.set(tn, new SafelyHandlerWrapper(preHandler));
        } catch (Throwable e) {
        }
    }

    /**
     * Replaces the toast's own handler. Messages without a Runnable reach handleMessage, which
     * forwards them to the original handler, and exceptions on either path are caught.
     */
    static class SafelyHandlerWrapper extends Handler {
        private Handler impl;

        SafelyHandlerWrapper(Handler impl) {
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // 需要委托给原Handler执行
            try {
                impl.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
