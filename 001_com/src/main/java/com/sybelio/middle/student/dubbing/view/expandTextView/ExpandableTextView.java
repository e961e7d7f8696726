/*
 * Stacks a content TextView, limited to three lines with an end ellipsis, above a toggle label
 * that is shown only when the text is cut. Tapping the toggle switches between unlimited lines and
 * three lines. setContent resets everything to the collapsed state. It then decides, after the
 * text has been laid out, whether the toggle is needed.
 */
package com.sybelio.middle.student.dubbing.view.expandTextView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开的文字: 默认最多显示 3 行，超出时显示“展开/收起”
 */
public class ExpandableTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 3;

    private final TextView contentView;
    private final TextView toggleView;
    private boolean expanded = false;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        contentView.setTextColor(Color.parseColor("#666666"));
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        contentView.setMaxLines(COLLAPSED_LINES);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        toggleView = new TextView(context);
        toggleView.setTextColor(Color.parseColor("#3BA1FF"));
        toggleView.setGravity(Gravity.END);
        toggleView.setVisibility(GONE);
        toggleView.setText("展开");
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the line limit and the label change; once shown, the toggle stays visible
                // in both states.
                expanded = !expanded;
                contentView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
                toggleView.setText(expanded ? "收起" : "展开");
            }
        });
        addView(toggleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setContent(String content) {
        expanded = false;
        contentView.setMaxLines(COLLAPSED_LINES);
        contentView.setText(content == null ? "" : content);
        toggleView.setText("展开");
        toggleView.setVisibility(GONE);
        // The line count and the text Layout are only known after layout, so the check is posted
        // to the view's queue.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // Shows the toggle when more than three lines were laid out or the last laid-out
                // line carries an ellipsis, meaning text was cut. The null check covers a view
                // with no Layout yet.
                if (contentView.getLineCount() > COLLAPSED_LINES
                        || (contentView.getLayout() != null && contentView.getLayout().getEllipsisCount(contentView.getLineCount() - 1) > 0)) {
                    toggleView.setVisibility(VISIBLE);
                }
            }
        });
    }
}
