/*
 * Draws the text itself in onDraw and does not call super.onDraw, reusing the line breaks of the
 * TextView's Layout. Each line that ends a paragraph, or has fewer than two characters, is drawn
 * as is. Every other line is drawn one character at a time with an equal extra gap after each.
 */
package com.galvevio.student.main.component;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that justifies its text: every line but the last of a paragraph is stretched to the
 * full width by spreading the extra space between its characters.
 */
public class AlignTextView extends AppCompatTextView {

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        CharSequence text = getText();
        // Without a layout or text there is nothing to justify, so the default drawing is used.
        if (layout == null || text == null || text.length() == 0) {
            super.onDraw(canvas);
            return;
        }
        // super.onDraw is skipped, so the paint's color and state are set here by hand.
        getPaint().setColor(getCurrentTextColor());
        getPaint().drawableState = getDrawableState();
        int viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        String content = text.toString();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            String line = content.substring(lineStart, lineEnd);
            float x = getPaddingLeft();
            float y = getPaddingTop() + layout.getLineBaseline(i);
            boolean paragraphEnd = line.endsWith("\n") || i == layout.getLineCount() - 1;
            // The trailing newline is removed so it is neither drawn nor counted in the spacing.
            String drawn = line.endsWith("\n") ? line.substring(0, line.length() - 1) : line;
            float lineWidth = StaticLayout.getDesiredWidth(drawn, getPaint());
            // A single character cannot be spread, and length 1 would make the gap divide by zero.
            if (paragraphEnd || drawn.length() < 2) {
                canvas.drawText(drawn, x, y, getPaint());
            } else {
                // For example a 300px width, a 270px line and 4 characters give 30 / 3 = 10px
                // after each of the first three characters.
                float gap = (viewWidth - lineWidth) / (drawn.length() - 1);
                for (int c = 0; c < drawn.length(); c++) {
                    String ch = String.valueOf(drawn.charAt(c));
                    canvas.drawText(ch, x, y, getPaint());
                    x += StaticLayout.getDesiredWidth(ch, getPaint()) + gap;
                }
            }
        }
    }
}
