/*
 * Builds the whole dialog view tree in code, with no layout file, inside one vertical white
 * LinearLayout. Which views it holds depends on which bean reaches the constructor. Each
 * constructor creates the root first, then the build step adds views to it, and init runs last
 * because setContentView needs the filled root. Every button and list-item handler calls the
 * listener first and then dismiss(), so doDismiss arrives after the doConfirm or doCancel for that
 * click.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.adapter.DialogBaseAdapter;
import com.Vellavio.mobile.homework.middle.bean.CommonDialogBean;
import com.Vellavio.mobile.homework.middle.bean.DialogBean;
import com.Vellavio.mobile.homework.middle.bean.OperateDialogBean;
import com.sybelio.utils.Utils;

/**
 * 通用弹窗（H5 和原生共用）。
 * <p>
 * With a {@link CommonDialogBean} it shows a title, a content text (or an input box) and up to
 * two buttons: the left button reports {@link DialogListener#doCancel}, the right one
 * {@link DialogListener#doConfirm} with the button text, or with the typed text when the input
 * box is shown. With an {@link OperateDialogBean} it shows a title, a list of options and a bottom
 * text: tapping an option reports doConfirm with the option's name and data, the bottom text
 * reports doCancel. Every way of closing reports {@link DialogListener#doDismiss}.
 */
public class CommonDialogView extends Dialog {

    /**
     * 弹窗按钮回调
     */
    public interface DialogListener {
        /**
         * @param confirm 确认按钮文字、输入框内容或选中项文字
         * @param data    选中项携带的数据，没有时为 null
         */
        void doConfirm(String confirm, Object data);

        void doCancel(String cancel);

        void doDismiss(String dismiss);
    }

    /**
     * Fallback ARGB colours used when a bean colour is 0. Because 0 means "not set", a fully
     * transparent colour cannot be requested through a bean.
     */
    private static final int DEFAULT_TITLE_COLOR = 0xFF262626;
    private static final int DEFAULT_CONTENT_COLOR = 0xFF595959;
    private static final int DEFAULT_BUTTON_COLOR = 0xFF007AFF;

    private final Activity activity;
    private final DialogListener listener;
    /**
     * Parent of every view the build methods add; it must exist before buildCommonDialog or
     * buildOperateDialog runs.
     */
    private final LinearLayout rootLayout;

    /**
     * A null bean leaves the root empty, because buildCommonDialog returns early, and leaves the
     * dialog cancelable because notCancel is then false.
     */
    public CommonDialogView(Activity activity, CommonDialogBean bean, DialogListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        rootLayout = createRootLayout();
        buildCommonDialog(bean);
        init(bean != null && bean.isNotCancel());
    }

    /**
     * Same order as the other constructor: root, then build, then init.
     */
    public CommonDialogView(Activity activity, OperateDialogBean bean, DialogListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        rootLayout = createRootLayout();
        buildOperateDialog(bean);
        init(bean != null && bean.isNotCancel());
    }

    private LinearLayout createRootLayout() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        int padding = dp(16);
        // Padding is 16dp on the top and sides and 8dp at the bottom.
        layout.setPadding(padding, padding, padding, dp(8));
        return layout;
    }

    private void init(boolean notCancel) {
        // The width is four fifths of the screen width in pixels. For example, a 1080 px screen
        // gives 864 px. The height wraps the content.
        setContentView(rootLayout, new ViewGroup.LayoutParams(
                activity.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getWindow() != null) {
            // The transparent window background leaves only the white root visible instead of the
            // default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // When notCancel is true, both the back key and outside taps are blocked; the buttons
        // still close the dialog because they call dismiss() directly.
        setCancelable(!notCancel);
        setCanceledOnTouchOutside(!notCancel);
        // This listener fires on every close, including dismiss() from the buttons, so it runs
        // once per dialog after any doConfirm or doCancel.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.doDismiss("dismiss");
                }
            }
        });
    }

    /**
     * Adds views in a fixed top-to-bottom order: title, then either an input box or the content
     * text, then a button row.
     */
    private void buildCommonDialog(CommonDialogBean bean) {
        if (bean == null) {
            return;
        }
        addTitle(bean.getTitle(), bean.getTitleColor());

        // Declared final so the right button's handler can read it. A null value means there is no
        // input box, and confirm then reports the button text.
        final EditText editText;
        if (bean.isShowEditText()) {
            editText = new EditText(activity);
            editText.setHint(bean.getEditHintText());
            // With an input box, the content prefills its text, while the edit hint text only
            // serves as the placeholder.
            if (!TextUtils.isEmpty(bean.getContent())) {
                editText.setText(bean.getContent());
            }
            rootLayout.addView(editText, matchWrap(dp(8)));
        } else {
            editText = null;
            // Without an input box, empty content adds no view at all, so no 8dp gap appears
            // either.
            if (!TextUtils.isEmpty(bean.getContent())) {
                TextView contentView = new TextView(activity);
                contentView.setText(bean.getContent());
                contentView.setTextSize(15);
                contentView.setTextColor(bean.getContentColor() != 0 ? bean.getContentColor() : DEFAULT_CONTENT_COLOR);
                contentView.setGravity(Gravity.CENTER_HORIZONTAL);
                if (bean.getIsShowMoreContent()) {
                    // Long content scrolls inside a box of at most maxContentHeight dp.
                    ScrollView scrollView = new ScrollView(activity);
                    scrollView.addView(contentView);
                    // maxContentHeight is in dp, and 0 or less means wrap content. For example,
                    // 200 gives a 200dp scroll box and 0 lets the box grow with the text.
                    int height = bean.getMaxContentHeight() > 0 ? dp(bean.getMaxContentHeight()) : ViewGroup.LayoutParams.WRAP_CONTENT;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    params.topMargin = dp(8);
                    rootLayout.addView(scrollView, params);
                } else {
                    rootLayout.addView(contentView, matchWrap(dp(8)));
                }
            }
        }

        LinearLayout buttonLayout = new LinearLayout(activity);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        final String leftText = bean.getLeftButText();
        final String rightText = bean.getRightButText();
        if (!TextUtils.isEmpty(leftText)) {
            // When its colour is 0, the left button falls back to the grey content colour, not the
            // blue used for the right button.
            TextView leftButton = createButton(leftText, bean.getLeftButColor() != 0 ? bean.getLeftButColor() : DEFAULT_CONTENT_COLOR);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.doCancel(leftText);
                    }
                    dismiss();
                }
            });
            // Zero width with weight 1 splits the row evenly: two buttons take half each, and a
            // single button takes the whole row.
            buttonLayout.addView(leftButton, new LinearLayout.LayoutParams(0, dp(44), 1));
        }
        if (!TextUtils.isEmpty(rightText)) {
            TextView rightButton = createButton(rightText, bean.getRightButColor() != 0 ? bean.getRightButColor() : DEFAULT_BUTTON_COLOR);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // With an input box, doConfirm receives the typed text, which may be
                        // empty, instead of the button label. The data argument is always null
                        // here.
                        listener.doConfirm(editText != null ? editText.getText().toString() : rightText, null);
                    }
                    dismiss();
                }
            });
            buttonLayout.addView(rightButton, new LinearLayout.LayoutParams(0, dp(44), 1));
        }
        // The row is added only if at least one button text is non-empty, so a dialog without
        // buttons gets no empty row.
        if (buttonLayout.getChildCount() > 0) {
            rootLayout.addView(buttonLayout, matchWrap(dp(12)));
        }
    }

    /**
     * Shows the title, a divider-less option list fed with bean.getListStr() through
     * DialogBaseAdapter, and an optional bottom text acting as a cancel button.
     */
    private void buildOperateDialog(OperateDialogBean bean) {
        if (bean == null) {
            return;
        }
        addTitle(bean.getTitle(), bean.getTitleColor());

        final DialogBaseAdapter adapter = new DialogBaseAdapter(activity, bean.getListStr());
        ListView listView = new ListView(activity);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If the adapter returns null for the position, no doConfirm is sent, but the
                // dialog is still dismissed.
                DialogBean item = adapter.getItem(position);
                if (listener != null && item != null) {
                    listener.doConfirm(item.getName(), item.getData());
                }
                dismiss();
            }
        });
        // The list is added at wrap-content height with an 8dp top margin.
        rootLayout.addView(listView, matchWrap(dp(8)));

        final String bottomText = bean.getBottomStr();
        if (!TextUtils.isEmpty(bottomText)) {
            // A bottom-text colour of 0 falls back to the grey content colour.
            TextView bottomView = createButton(bottomText, bean.getBottomStrColor() != 0 ? bean.getBottomStrColor() : DEFAULT_CONTENT_COLOR);
            bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.doCancel(bottomText);
                    }
                    dismiss();
                }
            });
            // The bottom text spans the full width at a fixed 44dp height, the same height as the
            // two buttons in the common form.
            rootLayout.addView(bottomView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        }
    }

    /**
     * A null or empty title adds nothing, so the first view below it starts at the root's top
     * padding plus its own margin.
     */
    private void addTitle(String title, int color) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(color != 0 ? color : DEFAULT_TITLE_COLOR);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        rootLayout.addView(titleView, matchWrap(0));
    }

    /**
     * Only styles the text; callers attach the click handler and the layout params.
     */
    private TextView createButton(String text, int color) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    /**
     * Full-width, wrap-height params with the given top margin in pixels; callers pass values
     * already converted by dp().
     */
    private LinearLayout.LayoutParams matchWrap(int topMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        return params;
    }

    /**
     * Converts dp to pixels through Utils.dip2px with the activity as context.
     */
    private int dp(int value) {
        return Utils.dip2px(activity, value);
    }
}
