/*
 * Adapts the AlertDialog.Builder API so callers can produce a MiddleUpdateAlertDialog. The
 * overridden setters only record the title, message, button texts and listeners, and create turns
 * them into a non-cancelable, highest-priority update dialog. Values set through Builder methods
 * that are not overridden here do not reach the dialog.
 */
package com.Vellavio.mobile.homework.library.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.sybelio.view.dialogs.DialogPriority;

public class MiddleUpdateDialogBuilder extends AlertDialog.Builder {

    private CharSequence title, message, positiveText, negativeText;
    private DialogInterface.OnClickListener positiveListener, negativeListener;
    private Context context;

    public MiddleUpdateDialogBuilder(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 创建Dialog
     */
    @Override 
    public AlertDialog create() {
        // Null values become empty strings, and an empty positive text then falls back to the
        // default label in the dialog's constructor. The negative label is always the fixed string
        // here, whatever setNegativeButton stored, while the negative listener still decides
        // whether that option is shown.
        MiddleUpdateAlertDialog dialog = new MiddleUpdateAlertDialog(context, title == null ? "" : String.valueOf(title), message == null ? "" : String.valueOf(message), positiveListener, negativeListener, false, positiveText == null ? "" : String.valueOf(positiveText), "下次再说", DialogPriority.HIGHEST);
        return dialog;
    }

    /**
     * 设置Dialog显示内容
     */
    @Override
    public AlertDialog.Builder setMessage(CharSequence message) {
        // Stored only; nothing is passed to the parent builder.
        this.message = message;
        return this;
    }

    /**
     * 设置否定按钮显示的内容和监听器
     */
    @Override
    public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    /**
     * 设置肯定按钮显示的内容和监听器
     */
    @Override
    public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    /**
     * 设置标题显示的内容
     */
    @Override
    public AlertDialog.Builder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * 设置Dialog显示内容
     */
    @Override
    public AlertDialog.Builder setMessage(int resId) {
        // Resolved at once through the builder's context, and the resulting string is stored.
        message = getContext().getResources().getString(resId);
        return this;
    }

    /**
     * 设置标题显示的内容
     */
    @Override
    public AlertDialog.Builder setTitle(int titleId) {
        title = getContext().getResources().getString(titleId);
        return this;
    }

    /**
     * 设置否定按钮显示的内容和监听器
     */
    @Override
    public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        // The resolved text is stored, but create uses its own fixed negative label; only the
        // listener takes effect.
        negativeText = getContext().getResources().getString(textId);
        negativeListener = listener;
        return this;
    }
    /**
     * 设置肯定按钮显示的内容和监听器
     */
    @Override
    public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        positiveText = getContext().getResources().getString(textId);
        positiveListener = listener;
        return this;
    }

}
