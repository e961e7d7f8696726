/*
 * Confirm dialog with an optional title, a scrolling message, positive and negative buttons and a
 * clickable bottom tip, built on BaseDialog. Constructors and setters store text, listeners and
 * styling in fields. onCreate runs on first show, inflates the layout and applies them, so text
 * sizes, the bottom tip and whether a negative listener exists only count if set before that
 * point. setTitleText, setMessageText and setButtonVisibility also update views that already
 * exist. A click on the positive button or the tip closes the dialog before calling its listener
 * unless keepOpen is set; the negative button closes it in either case.
 */
package com.Vellavio.mobile.homework.main.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Vellavio.mobile.homework.main.R;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class MainNormalDialog extends BaseDialog {

    private View lineView;

    private String titleText;

    private String messageText;

    private String negativeText;

    private String positiveText;

    private DialogFactory.DialogOnClickListener positiveListener;

    private DialogFactory.DialogOnClickListener negativeListener;

    /**
     * Called after a bottom-tip click; it is only reachable when bottomTipText was set before
     * onCreate.
     */
    private DialogFactory.DialogOnClickListener bottomTipListener;

    private boolean cancelable;

    private Button positiveButton;

    private TextView messageView;

    private TextView titleView;

    private TextView bottomTipView;

    private Button negativeButton;

    private Drawable positiveBackground = null;

    private Drawable negativeBackground = null;

    /**
     * Text sizes are in pixels; zero means the layout's size is kept.
     */
    private int positiveTextSize = 0;

    private int negativeTextSize = 0;

    private int titleTextSize = 0;

    private int messageTextSize = 0;

    private View separationLine;

    private boolean extraFlag = false;
    /**
     * When true, positive and tip clicks run their listeners without closing the dialog.
     */
    private boolean keepOpen = false;
    /**
     * Applied to the negative button and separator at the end of onCreate; onCreate forces GONE
     * when there is no negative listener.
     */
    private int buttonVisibility = View.VISIBLE;
    /**
     * A null value keeps the bottom tip hidden and unclickable.
     */
    private SpannableString bottomTipText = null;

    /**
     * Single-button form: with no negative listener, onCreate hides the negative button.
     */
    public MainNormalDialog(Context mActivity, String title, String message,
                            DialogFactory.DialogOnClickListener positiveListener, boolean cancelable) {
        this(mActivity, title, message, positiveListener, null, cancelable);
    }

    /**
     * No listeners, so the positive button only closes the dialog.
     */
    public MainNormalDialog(Context mActivity, String title, String message,
                            boolean cancelable) {
        this(mActivity, title, message, null, null, cancelable);
    }

    public MainNormalDialog(Context mActivity, String title, String message,
                            DialogFactory.DialogOnClickListener positiveListener,
                            DialogFactory.DialogOnClickListener negativeListener, boolean cancelable) {
        this(mActivity, title, message, positiveListener, negativeListener,
                cancelable, null, null);
    }

    public MainNormalDialog(Context mActivity, String title, String message,
                            DialogFactory.DialogOnClickListener positiveListener,
                            DialogFactory.DialogOnClickListener negativeListener, boolean cancelable,
                            String posText, String negText) {
        this(mActivity, title, message, positiveListener, negativeListener,
                cancelable, posText, negText, DialogPriority.LOW);
    }

    /**
     * Read when the positive button is clicked, so it can change after the dialog is shown.
     */
    public void setPositiveListener(DialogFactory.DialogOnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    /**
     * Read at click time, but only a listener present when onCreate runs makes the negative button
     * visible and clickable.
     */
    public void setNegativeListener(DialogFactory.DialogOnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public void setBottomTipListener(DialogFactory.DialogOnClickListener bottomTipListener) {
        this.bottomTipListener = bottomTipListener;
    }

    /**
     * Empty or null button labels fall back to the base_pos and base_neg string resources; the
     * shorter constructors pass LOW as the priority.
     */
    public MainNormalDialog(Context mActivity, String title, String message,
                            DialogFactory.DialogOnClickListener positiveListener,
                            DialogFactory.DialogOnClickListener negativeListener, boolean cancelable,
                            String posText, String negText, DialogPriority dialogPriority) {
        super(mActivity, dialogPriority);
        this.titleText = title;
        this.messageText = message;
        if (Utils.isStringEmpty(posText)) {
            posText = mActivity.getString(R.string.base_pos_button_text);
        }
        if (Utils.isStringEmpty(negText)) {
            negText = mActivity.getString(R.string.base_neg_button_text);
        }
        this.positiveText = posText;
        this.negativeText = negText;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        this.cancelable = cancelable;
    }

    public String getNegativeText() {
        return negativeText;
    }

    /**
     * The label reaches the button only in onCreate, so changes after the first show are not
     * displayed.
     */
    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    /**
     * The null check on negativeButton tells whether the views exist yet. Before that, only the
     * stored value changes, and onCreate applies it at its end.
     */
    public void setButtonVisibility(int visibility) {
        if (negativeButton != null) {
            negativeButton.setVisibility(visibility);
            separationLine.setVisibility(visibility);
        }
        buttonVisibility = visibility;
    }

    /**
     * Once the views exist this updates the title at once; before that, onCreate applies the
     * stored text and hides the title if it is empty.
     */
    public void setTitleText(String titleText) {
        this.titleText = titleText;
        if (titleView != null) {
            titleView.setText(titleText);
        }
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
        if (messageView != null) {
            messageView.setText(messageText);
        }
    }

    /**
     * Read only in onCreate, so call this before the dialog is first shown.
     */
    public void setBottomTipText(SpannableString tips) {
        bottomTipText = tips;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public DialogFactory.DialogOnClickListener getPositiveListener() {
        return positiveListener;
    }

    public DialogFactory.DialogOnClickListener getNegativeListener() {
        return negativeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        YrLogger.log("dialog factory", "on create custom alert dialog");
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.main_normal_alert_dialog);
        super.setTitle(titleText);
        // Back-key cancelling follows the constructor's cancelable flag.
        super.setCancelable(this.cancelable);

        positiveButton = (Button) findViewById(R.id.main_custom_alert_dialog_positive_button);
        negativeButton = (Button) findViewById(R.id.main_custom_alert_dialog_negative_button);
        bottomTipView = (TextView) findViewById(R.id.main_custom_alert_bottom_tip);
        separationLine = findViewById(R.id.main_dialog_separation_line);

        // Custom backgrounds are applied first, so with no negative listener the single-button
        // background set later replaces positiveBackground.
        if (positiveBackground != null) {
            positiveButton.setBackgroundDrawable(positiveBackground);
        }

        if (negativeBackground != null) {
            negativeButton.setBackgroundDrawable(negativeBackground);
        }

        messageView = (TextView) findViewById(R.id.main_custom_alert_dialog_msg_text);
        // An empty message hides its view; scrolling is still set up, so text set later through
        // setMessageText can scroll.
        if (Utils.isStringEmpty(messageText)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(messageText);
        }
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());

        titleView = (TextView) findViewById(R.id.main_alert_title_text);
        if (Utils.isStringEmpty(titleText)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(titleText);
        }

        if (bottomTipText != null) {
            bottomTipView.setText(bottomTipText);
            bottomTipView.setVisibility(View.VISIBLE);
            bottomTipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing comes before notifying, so the listener runs with the dialog
                    // already closing unless keepOpen holds it open.
                    if (!keepOpen) {
                        dismiss();
                    }

                    if (bottomTipListener != null) {
                        bottomTipListener.onClick();
                    }
                }
            });
        } else {
            bottomTipView.setVisibility(View.GONE);
            bottomTipView.setOnClickListener(null);
        }

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!keepOpen) {
                    dismiss();
                }

                // With a null positive listener the button just closes the dialog.
                if (positiveListener != null)
                    positiveListener.onClick();
            }
        });

        // No negative listener: hide the negative button and separator, record GONE so the final
        // visibility step keeps them hidden, and switch the positive button to the single-button
        // background.
        if (negativeListener == null) {
            negativeButton.setVisibility(View.GONE);
            separationLine.setVisibility(View.GONE);
            buttonVisibility = View.GONE;
            positiveButton
                    .setBackgroundResource(R.drawable.main_btn_alert_single_selector);
        } else {
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!keepOpen) {
                        dismiss();
                    }
                    // Closes the dialog whatever keepOpen holds, so the negative button always
                    // dismisses.
                    MainNormalDialog.this.dismiss();
                    if (negativeListener != null)
                        negativeListener.onClick();
                }
            });
        }
        positiveButton.setText(positiveText);
        // The label is set even when the button is hidden.
        negativeButton.setText(this.negativeText);
        lineView = findViewById(R.id.main_view_line);
        // The divider shows only when both title and message have text; the null check covers a
        // layout without this view.
        if (null != lineView && (Utils.isStringEmpty(titleText) || Utils.isStringEmpty(messageText))) {
            lineView.setVisibility(View.GONE);
        }

        // For example, setPositiveTextSize(42) gives 42px text here, while 0 leaves the layout's
        // size.
        if (positiveTextSize != 0 && positiveButton != null) {
            positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, positiveTextSize);
        }
        if (negativeTextSize != 0 && negativeButton != null) {
            negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, negativeTextSize);
        }
        if (titleTextSize != 0 && titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }
        if (messageTextSize != 0 && messageView != null) {
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize);
        }
        // Applied last, so when a negative listener exists, a setButtonVisibility call made before
        // creation decides whether the negative button shows.
        negativeButton.setVisibility(buttonVisibility);
        separationLine.setVisibility(buttonVisibility);
    }

    public void setPositiveTextSize(int positiveTextSize) {
        this.positiveTextSize = positiveTextSize;
    }

    public void setNegativeTextSize(int negativeTextSize) {
        this.negativeTextSize = negativeTextSize;
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setMessageTextSize(int messageTextSize) {
        this.messageTextSize = messageTextSize;
    }

    public void setExtraFlag(boolean extraFlag) {
        this.extraFlag = extraFlag;
    }

    /**
     * Null until onCreate has run.
     */
    public TextView getMessageView() {
        return messageView;
    }

    public boolean isKeepOpen() {
        return keepOpen;
    }

    public void setKeepOpen(boolean keepOpen) {
        this.keepOpen = keepOpen;
    }

    /**
     * Does nothing before onCreate because titleView is still null; an overlong title is cut with
     * an ellipsis at the end.
     */
    public void makeTitleSingleLine() {
        if (null != titleView) {
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
