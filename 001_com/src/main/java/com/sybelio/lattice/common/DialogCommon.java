/*
 * Builds a themed dialog from dialog_normal_layout with a title, a message or custom detail view,
 * an optional edit view and up to three buttons. Builder setters only store values, except
 * setTitleText, which writes to the title view once create has found it. create reads every stored
 * value, inflates a fresh layout, shows or hides each part, attaches click listeners and returns a
 * new DialogCommon. Several setters run their body through the SafeAspectJ around advice, via a
 * closure that calls a static apply method to write the fields. Button listeners are read from the
 * builder at click time.
 */
package com.sybelio.lattice.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.lattice.R;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class DialogCommon extends Dialog {

    public DialogCommon(Context context) {
        super(context);
    }

    /**
     * create uses this form with R.style.normaldialog as the theme.
     */
    public DialogCommon(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        /**
         * Static parts for each advised setter, filled once by initJoinPoints when the class loads
         * and shared by all builders; Factory.makeJP combines one with the call's arguments on
         * every call.
         */
        private static JoinPoint.StaticPart contentViewJoinPoint = null;
        private static JoinPoint.StaticPart positiveButtonIdJoinPoint = null;
        private static JoinPoint.StaticPart middleButtonJoinPoint = null;
        private static JoinPoint.StaticPart positiveButtonTextJoinPoint = null;
        private static JoinPoint.StaticPart negativeButtonIdJoinPoint = null;
        private static JoinPoint.StaticPart negativeButtonTextJoinPoint = null;
        private static JoinPoint.StaticPart titleVisionJoinPoint = null;

        /**
         * Inflates the layout, builds the message TextView and resolves string resource ids for
         * the title, message and int button setters.
         */
        private final Context context;

        /**
         * Passed to the title view by create only while titleVisible is true.
         */
        private String title;
        private String message;
        /**
         * A null text makes create hide that button. The button setters store each text together
         * with its listener.
         */
        private String positiveButtonText;
        private String negativeButtonText;

        /**
         * Set only by setmiddleButtonClickListener. When it is null, create hides the whole
         * ll_btncenter row.
         */
        private String middleButtonText;

        /**
         * Stored by setContentView and shown by create only when message is null.
         */
        private View detailView;

        /**
         * When set, create makes the dialog_content container visible and adds this view to it.
         */
        private View editView;

        /**
         * Both default to true. create calls the matching dialog setter only when a flag is false,
         * so the dialog's own defaults hold otherwise.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnKeyListener keyListener;

        /**
         * Empty by default. A non-empty value makes create show the middle row and label
         * dialogmiddle before the middleButtonText check runs.
         */
        private String middleButtonLabel = "";

        static {
            // Runs once when the class loads, so every static part exists before any builder
            // method can use it.
            initJoinPoints();
        }

        public Builder(Context context) {
            this.context = context;
        }

        // static join points used by the woven SafeAspectJ around advice
        private static void initJoinPoints() {
            Factory factory = new Factory("DialogCommon.java", Builder.class);
            contentViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setContentView", "com.sybelio.lattice.common.DialogCommon$Builder", "android.view.View", "v", "", "com.sybelio.lattice.common.DialogCommon$Builder"), 104);
            positiveButtonIdJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPositiveButton", "com.sybelio.lattice.common.DialogCommon$Builder", "int:android.content.DialogInterface$OnClickListener", "positiveButtonText:listener", "", "com.sybelio.lattice.common.DialogCommon$Builder"), 129);
            middleButtonJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setmiddleButtonClickListener", "com.sybelio.lattice.common.DialogCommon$Builder", "java.lang.String:android.content.DialogInterface$OnClickListener", "middleButtonText:listener", "", "com.sybelio.lattice.common.DialogCommon$Builder"), 137);
            positiveButtonTextJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPositiveButton", "com.sybelio.lattice.common.DialogCommon$Builder", "java.lang.String:android.content.DialogInterface$OnClickListener", "positiveButtonText:listener", "", "com.sybelio.lattice.common.DialogCommon$Builder"), 155);
            negativeButtonIdJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setNegativeButton", "com.sybelio.lattice.common.DialogCommon$Builder", "int:android.content.DialogInterface$OnClickListener", "negativeButtonText:listener", "", "com.sybelio.lattice.common.DialogCommon$Builder"), 162);
            negativeButtonTextJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setNegativeButton", "com.sybelio.lattice.common.DialogCommon$Builder", "java.lang.String:android.content.DialogInterface$OnClickListener", "negativeButtonText:listener", "", "com.sybelio.lattice.common.DialogCommon$Builder"), 170);
            titleVisionJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTitleVision", "com.sybelio.lattice.common.DialogCommon$Builder", "boolean", "istitleVisible", "", "void"), 176);
        }

        /**
         * Each call inflates a new layout and returns a new dialog. titleView is reassigned to the
         * newest dialog's title, so a later setTitleText changes only that dialog.
         */
        @SuppressLint("WrongViewCast")
        public DialogCommon create() {
            // The inflater comes from the builder's context, so the layout takes that context's
            // theme and resources.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final DialogCommon common = new DialogCommon(context, R.style.normaldialog);
            View layout = inflater.inflate(R.layout.dialog_normal_layout, null);
            common.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // add the custom edit view
            if (editView != null) {
                // The cast needs dialog_content to be a LinearLayout in the layout. The container
                // is made visible only when an edit view exists.
                LinearLayout edit = ((LinearLayout) layout.findViewById(R.id.dialog_content));
                edit.setVisibility(View.VISIBLE);
                edit.addView(editView);
            }
            titleView = (TextView) layout.findViewById(R.id.dialogtitle);
            titleView = (TextView) layout.findViewById(R.id.dialogtitle);
            LinearLayout mid_btn = (LinearLayout) layout.findViewById(R.id.ll_btncenter);
            TextView button_mid = (TextView) layout.findViewById(R.id.dialogmiddle);
            if (!middleButtonLabel.equals("")) {
                mid_btn.setVisibility(View.VISIBLE);
                button_mid.setText(middleButtonLabel);
            }
            // When titleVisible is false, the title view is set to GONE and takes no space; the
            // title string is then not applied.
            if (!titleVisible) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(title);
            }
            // set the confirm button
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.dialogsure)).setText(positiveButtonText);
                // Without a listener, the confirm button still shows its text but gets no click
                // handler here, so a click does nothing.
                if (positiveListener != null) {
                    // The listener keeps this builder and this dialog, and reads positiveListener
                    // from the builder on each click.
                    layout.findViewById(R.id.dialogsure).setOnClickListener(new DialogCommon$Builder$1(this, common));
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.dialogsure).setVisibility(View.GONE);
            }
            // set the middle button
            if (middleButtonText != null) {
                // With setmiddleButtonClickListener("Later", l), the row is shown and dialogmiddle
                // reads Later. With null text, the else branch hides the row even when a label was
                // set earlier.
                layout.findViewById(R.id.ll_btncenter).setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.dialogmiddle)).setText(middleButtonText);
                // Text without a listener shows the middle button with no click handler.
                if (middleListener != null) {
                    layout.findViewById(R.id.dialogmiddle).setOnClickListener(new DialogCommon$Builder$2(this, common));
                }
            } else {
                // if no middle button just set the visibility to GONE
                layout.findViewById(R.id.ll_btncenter).setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.dialogcancle)).setText(negativeButtonText);
                // As with the other buttons, the listener is attached only when negativeListener
                // is non-null at create time.
                if (negativeListener != null) {
                    layout.findViewById(R.id.dialogcancle).setOnClickListener(new DialogCommon$Builder$3(this, common));
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.dialogcancle).setVisibility(View.GONE);
            }
            // set the content document
            if (message != null) {
                // message takes precedence, and detailView is used only when message is null. The
                // message is shown in a TextView added to the dialogdetail container. A detail view
                // replaces every child of dialogdetail and fills it. Like the edit view, it cannot be
                // attached to two dialogs.
                layout.findViewById(R.id.dialogdetail).setVisibility(View.VISIBLE);
                // Built with the builder's context and default text styling. It is added after any
                // children dialogdetail already has.
                TextView messageView = new TextView(context);
                messageView.setText(message);
                ((LinearLayout) layout.findViewById(R.id.dialogdetail)).addView(messageView);
            } else if (detailView != null) {
                ((LinearLayout) layout.findViewById(R.id.dialogdetail)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.dialogdetail)).addView(detailView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Only a false value is applied here.
            if (!canceledOnTouchOutside) {
                common.setCanceledOnTouchOutside(false);
            }
            if (!cancelable) {
                common.setCancelable(false);
            }
            // Key and cancel listeners are installed only when non-null, so null leaves nothing
            // set on the dialog.
            if (keyListener != null) {
                common.setOnKeyListener(keyListener);
            }
            if (cancelListener != null) {
                common.setOnCancelListener(cancelListener);
            }
            // Runs last, after every child of the layout has been configured.
            common.setContentView(layout);
            return common;
        }

        /**
         * whether the dialog can be cancelled
         */
        public void setCanbecancle(boolean canbecancle) {
            // Returns void, unlike most setters, so it cannot be chained. The value takes effect
            // only at the next create.
            this.cancelable = canbecancle;
        }

        public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            // Also returns void, and is read only by create.
            this.canceledOnTouchOutside = canceledOnTouchOutside;
        }

        /**
         * set cancel listener
         */
        public Builder setCancleListener(DialogInterface.OnCancelListener cancelListener) {
            // Installed on the dialog by create only when non-null.
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setContentView(View v) {
            // Does not change the dialog's content view. applyContentView stores v as detailView,
            // which create shows inside dialogdetail only when no message was set.
            try {
                return (Builder) SafeAspectJ.aspectOf().aroundJoinPoint(new DialogCommon$Builder$AjcClosure1(new Object[]{this, v, Factory.makeJP(contentViewJoinPoint, this, this, v)}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        public Builder setEditView(View editView) {
            this.editView = editView;
            return this;
        }

        public Builder setKeyListener(DialogInterface.OnKeyListener keyListener) {
            this.keyListener = keyListener;
            return this;
        }

        /**
         * text detail(just like a paragraph)
         */
        public Builder setMessage(String message) {
            // A non-null message hides any detail view set through setContentView.
            this.message = message;
            return this;
        }

        public Builder setMessage(int resId) {
            // Resolved at once with the builder's context, so the text is fixed when this call
            // runs.
            this.message = (String) context.getText(resId);
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            try {
                // Conversions.intObject boxes the id for both the closure state and the join point
                // arguments. AjcClosure9 unboxes it before applyNegativeButtonId.
                return (Builder) SafeAspectJ.aspectOf().aroundJoinPoint(new DialogCommon$Builder$AjcClosure9(new Object[]{this, Conversions.intObject(negativeButtonText), listener, Factory.makeJP(negativeButtonIdJoinPoint, this, this, Conversions.intObject(negativeButtonText), listener)}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            try {
                // Same path as the int negative setter, through AjcClosure3 and
                // applyPositiveButtonId.
                return (Builder) SafeAspectJ.aspectOf().aroundJoinPoint(new DialogCommon$Builder$AjcClosure3(new Object[]{this, Conversions.intObject(positiveButtonText), listener, Factory.makeJP(positiveButtonIdJoinPoint, this, this, Conversions.intObject(positiveButtonText), listener)}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        /**
         * set title
         */
        public Builder setTitle(int title) {
            // Resolved now. The stored String replaces any title set earlier; the last setTitle
            // call wins.
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitleText(String title) {
            // Acts only after create has set titleView. Before that, the call does nothing and
            // does not change the title field, so create will not show this text.
            if (titleView != null) {
                titleView.setText(title);
            }
            return this;
        }

        /**
         * Public and read by create. setTitleVision writes it through the advice.
         */
        public boolean titleVisible = true;

        public void setTitleVision(boolean visible) {
            try {
                // Returns nothing, so unlike the button setters this call cannot be chained.
                SafeAspectJ.aspectOf().aroundJoinPoint(new DialogCommon$Builder$AjcClosure13(new Object[]{this, Conversions.booleanObject(visible), Factory.makeJP(titleVisionJoinPoint, this, this, Conversions.booleanObject(visible))}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        /**
         * @param text     button text
         */
        public Builder setmiddleButtonClickListener(String text, DialogInterface.OnClickListener listener) {
            try {
                // The text and listener go into the closure state and the join point.
                // applyMiddleButtonText then stores both on the builder.
                return (Builder) SafeAspectJ.aspectOf().aroundJoinPoint(new DialogCommon$Builder$AjcClosure5(new Object[]{this, text, listener, Factory.makeJP(middleButtonJoinPoint, this, this, text, listener)}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        public void setmiddle_btn_text(String middle_btn_text) {
            // Only a label. create attaches no click handler because of this value.
            this.middleButtonLabel = middle_btn_text;
        }

        /**
         * Package-private so the click listener classes can read them at click time. Each is
         * stored together with its button text and may be null.
         */
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;
        DialogInterface.OnClickListener middleListener;


        /**
         * Null until create runs; after that, it points at the latest created dialog's title view.
         */
        TextView titleView;

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            try {
                // Routed through AjcClosure11 to applyNegativeButtonText, which stores the text
                // and listener.
                return (Builder) SafeAspectJ.aspectOf().aroundJoinPoint(new DialogCommon$Builder$AjcClosure11(new Object[]{this, negativeButtonText, listener, Factory.makeJP(negativeButtonTextJoinPoint, this, this, negativeButtonText, listener)}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            try {
                // Routed through AjcClosure7 to applyPositiveButtonText. A null text makes create
                // hide the confirm button.
                return (Builder) SafeAspectJ.aspectOf().aroundJoinPoint(new DialogCommon$Builder$AjcClosure7(new Object[]{this, positiveButtonText, listener, Factory.makeJP(positiveButtonTextJoinPoint, this, this, positiveButtonText, listener)}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        public Builder setTitle(final String title) {
            this.title = title;
            return this;
        }

        static final Builder applyContentView(Builder builder, View v, JoinPoint joinPoint) {
            // Body of setContentView. The join point parameter is accepted but not read.
            builder.detailView = v;
            return builder;
        }

        static final Builder applyPositiveButtonId(Builder builder, int positiveButtonText, DialogInterface.OnClickListener listener, JoinPoint joinPoint) {
            // Resolves the id at once with the builder's context. The listener may be null, in
            // which case create leaves the button without a click handler.
            builder.positiveButtonText = (String) builder.context.getText(positiveButtonText);
            builder.positiveListener = listener;
            return builder;
        }

        static final Builder applyPositiveButtonText(Builder builder, String positiveButtonText, DialogInterface.OnClickListener listener, JoinPoint joinPoint) {
            // Overwrites any text and listener from an earlier positive setter call, including the
            // int form.
            builder.positiveButtonText = positiveButtonText;
            builder.positiveListener = listener;
            return builder;
        }

        static final Builder applyMiddleButtonText(Builder builder, String text, DialogInterface.OnClickListener listener, JoinPoint joinPoint) {
            // Stores the text and listener together; a null text makes create hide the middle row.
            builder.middleButtonText = text;
            builder.middleListener = listener;
            return builder;
        }

        static final Builder applyNegativeButtonId(Builder builder, int negativeButtonText, DialogInterface.OnClickListener listener, JoinPoint joinPoint) {
            // Resolves the id now; a later call to either negative setter replaces both the text
            // and the listener.
            builder.negativeButtonText = (String) builder.context.getText(negativeButtonText);
            builder.negativeListener = listener;
            return builder;
        }

        static final Builder applyNegativeButtonText(Builder builder, String negativeButtonText, DialogInterface.OnClickListener listener, JoinPoint joinPoint) {
            // Body of the String form; a null text here makes create hide the cancel button.
            builder.negativeButtonText = negativeButtonText;
            builder.negativeListener = listener;
            return builder;
        }

        static final void applyTitleVisible(Builder builder, boolean visible, JoinPoint joinPoint) {
            // create reads this flag only when it runs; a change after create does not affect a
            // dialog already built.
            builder.titleVisible = visible;
        }

        /**
         * Rethrows whatever the advice throws, without wrapping. T is inferred as an unchecked
         * type at each call, so checked exceptions pass through too; the declared RuntimeException
         * result is never produced.
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

}
