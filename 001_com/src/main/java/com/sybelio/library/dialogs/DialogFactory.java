/*
 * Builds alert dialogs and toasts through static helpers. The alert helpers forward to
 * CustomAlertDialog constructors and pass null for listeners they omit. All toast helpers share
 * one cached CustomToast under the class lock. The resource-id overloads first resolve the string
 * and fall back to the application context. The String overloads then rebuild the cached toast
 * only when its layout or centering no longer matches, and set text and duration on every call.
 * The same Toast object is returned to every caller, so a later request changes the text and
 * duration of a toast handed out earlier.
 */
package com.sybelio.library.dialogs;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sybelio.library.R;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.DialogPriority;

public final class DialogFactory {
    /**
     * Zero selects the default toast layout, and it is also the value compared against
     * cachedLayoutResId.
     */
    public static final int NO_RES_ID = 0;

    private DialogFactory() {
    }

    public static CustomAlertDialog getAlertDialog(Context context, String title, String message, boolean cancelable) {
        return new CustomAlertDialog(context, title, message, cancelable);
    }

    public static CustomAlertDialog getAlertDialog(Context context, String title, String message,
                                                   DialogOnClickListener posActionListener,
                                                   DialogOnClickListener negActionListener,
                                                   boolean cancelable, String positiveBtn, String negativeBtn) {
        return new CustomAlertDialog(context, title, message, posActionListener, negActionListener, cancelable,
                positiveBtn, negativeBtn);
    }

    public static CustomAlertDialog getAlertDialog(Context context, String title, String message,
                                                   DialogOnClickListener posActionListener,
                                                   DialogOnClickListener negActionListener,
                                                   boolean cancelable) {
        return new CustomAlertDialog(context, title, message, posActionListener, negActionListener, cancelable);
    }

    public static CustomAlertDialog getAlertDialog(Context context, String title, String message, boolean cancelable,
                                                   String positiveBtn, String negativeBtn,
                                                   DialogPriority dialogPriority) {
        return new CustomAlertDialog(context, title, message, null, null, cancelable,
                positiveBtn, negativeBtn, dialogPriority);
    }

    public static CustomAlertDialog getAlertDialog(Context context, String title, String message,
                                                   DialogOnClickListener posActionListener,
                                                   boolean cancelable, String positiveBtn, String negativeBtn) {
        return new CustomAlertDialog(context, title, message, posActionListener, null, cancelable,
                positiveBtn, negativeBtn);
    }

  public static CustomAlertDialog getAlertDialog(Context context, String title, String message,
                                                   DialogOnClickListener posActionListener,
                                                   boolean cancelable) {
        return new CustomAlertDialog(context, title, message, posActionListener, cancelable);
    }

    /**
     * Single-message form with no title and a cancelable dialog.
     */
    public static CustomAlertDialog getAlertDialog(Context context, String message) {
        return new CustomAlertDialog(context, null, message, true);
    }

    /**
     * Callback with no arguments, so a handler cannot tell from the call which dialog or button
     * fired it.
     */
    public interface DialogOnClickListener {
        public void onClick();
    }

    /**
     * The one toast shared by all getCustomToast callers; it is null until the first request.
     */
    private static Toast cachedToast = null;
    /**
     * Layout id the cached toast was built from. It starts at 0, equal to NO_RES_ID, but the null
     * check on cachedToast still forces the first build.
     */
    private static int cachedLayoutResId;

    /**
     * Uses the default layout and centers the toast.
     */
    public static synchronized Toast getCustomToast(Context context, String textString, int duration) {
        return getCustomToast(context, NO_RES_ID, NO_RES_ID, textString, duration, true);
    }

    public static synchronized Toast getCustomToast(Context context, String textString, int duration, boolean isCenter) {
        return getCustomToast(context, NO_RES_ID, NO_RES_ID, textString, duration, isCenter);
    }

    public static synchronized Toast getCustomToast(Context context, int textStringResId, int duration) {
        return getCustomToast(context, NO_RES_ID, NO_RES_ID, textStringResId, duration, true);
    }

    public static synchronized Toast getCustomToast(Context context, int textStringResId, int duration, boolean isCenter) {
        return getCustomToast(context, NO_RES_ID, NO_RES_ID, textStringResId, duration, isCenter);
    }

    public static synchronized Toast getCustomToast(Context context, int layoutResId, int textViewId,
                                                    String textString, int duration) {
        return getCustomToast(context, layoutResId, textViewId, textString, duration, true);
    }

    public static synchronized Toast getCustomToast(Context context, int layoutResId, int textViewId,
                                                    int textStringResId, int duration) {
        return getCustomToast(context, layoutResId, textViewId, textStringResId, duration, true);
    }

    /**
     * Resolves the string id before delegating. If context is null or getString throws, for
     * example on an unknown id, the text stays empty and CustomToast.show() will then display
     * nothing.
     */
    public static synchronized Toast getCustomToast(Context context, int layoutResId, int textViewId,
                                                    int textStringResId, int duration, boolean isCenter) {
        String textString = "";

        if (context != null) {
            try {
                textString = context.getString(textStringResId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A null context is replaced here so the String overload can call getApplicationContext on
        // it.
        return getCustomToast(context != null ? context : ContextProvider.getApplicationContext(), layoutResId,
                textViewId, textString, duration, isCenter);
    }

    public static synchronized Toast getCustomToast(Context context, int layoutResId, int textViewId,
                                                    String textString, int duration, boolean isCenter) {

        // The cache key is only the layout id and whether gravity is CENTER. Example: the cached
        // toast is centered and isCenter is false, so true != false and a new uncentered toast is
        // built. textViewId is not part of the key, so a cached toast with the same layout keeps
        // the text view it found first.
        if (cachedToast == null ||
                cachedLayoutResId != layoutResId ||
                isCenter != (cachedToast.getGravity() == Gravity.CENTER)) {

            if (layoutResId != NO_RES_ID) {
                // The application context is used, so the toast does not hold on to an activity.
                cachedToast =
                        new CustomToast(context.getApplicationContext(), layoutResId,
                                textViewId);
            } else {
                cachedToast = new CustomToast(context.getApplicationContext());
            }

            cachedLayoutResId = layoutResId;

            // Only centered toasts set gravity; uncentered ones keep the platform default, which
            // the check above compares against CENTER.
            if (isCenter) {
                cachedToast.setGravity(Gravity.CENTER, 0, 0);
            }
        }

        // Text and duration are applied on every call, whether the toast is new or reused.
        cachedToast.setText(textString);
        cachedToast.setDuration(duration);

        return cachedToast;
    }

    /**
     * Same caching as the String overload, with an icon. The key still ignores iconViewId,
     * iconResId and textViewId, so a cached toast with the same layout keeps the icon it was built
     * with.
     */
    public static synchronized Toast getCustomToast(Context context, int layoutResId, int iconViewId, int iconResId, int textViewId,
                                                    String textString, int duration, boolean isCenter) {
        if (cachedToast == null ||
                cachedLayoutResId != layoutResId ||
                isCenter != (cachedToast.getGravity() == Gravity.CENTER)) {

            if (layoutResId != NO_RES_ID) {
                cachedToast =
                        new CustomToast(context.getApplicationContext(), layoutResId, iconViewId, iconResId,
                                textViewId);
            } else {
                cachedToast = new CustomToast(context.getApplicationContext());
            }

            cachedLayoutResId = layoutResId;

            if (isCenter) {
                cachedToast.setGravity(Gravity.CENTER, 0, 0);
            }
        }

        cachedToast.setText(textString);
        cachedToast.setDuration(duration);

        return cachedToast;
    }

    /**
     * Returns the last toast built, or null if none has been built yet.
     */
    public static Toast getCustomToast() {
        return cachedToast;
    }

    /**
     * Toast whose view is inflated from a given layout, and which routes text into a TextView
     * found in that layout.
     */
    public static class CustomToast extends Toast {
        LayoutInflater inflater;
        View toastView;
        TextView messageText;
        ImageView iconView;

        /**
         * Default form uses the library's toast layout and message text id.
         */
        public CustomToast(Context context) {
            this(context, R.layout.base_custom_toast, R.id.base_custom_toast_message_text);
        }

        public CustomToast(Context context, int layoutResId, int textViewId) {
            super(context);

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the root's layout params from XML are not applied.
            toastView = inflater.inflate(layoutResId, null);
            messageText = (TextView) toastView.findViewById(textViewId);
            this.setView(toastView);
        }

        public CustomToast(Context context, int layoutResId, int iconViewId, int iconResId, int textViewId) {
            super(context);

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            toastView = inflater.inflate(layoutResId, null);
            messageText = (TextView) toastView.findViewById(textViewId);
            iconView = (ImageView) toastView.findViewById(iconViewId);
            // Skips the icon when the id is missing from the layout or the resource id is zero.
            if (iconView != null && iconResId != 0) {
                iconView.setImageResource(iconResId);
            }
            this.setView(toastView);
        }

        /**
         * Overridden because the view is a custom one: text goes to the located TextView, and is
         * dropped if that id was not found.
         */
        @Override
        public void setText(CharSequence charSequence) {
            if (messageText != null) {
                messageText.setText(charSequence);
            }
        }

        /**
         * Empty text is not shown, so an unresolved string resource gives no toast. This needs a
         * text view that was found, since messageText is read without a null check.
         */
        @Override
        public void show() {
            if (!Utils.isStringEmpty(messageText.getText().toString())) {
                super.show();
            }
        }

    }
}
