/*
 * Draws an image span centred vertically in its line. getSize reports the drawable's width and,
 * when font metrics are passed, reshapes the line's ascent and descent around the drawable's
 * height. draw then shifts the canvas so the drawable sits midway between the line's top and
 * bottom.
 */
package com.sybelio.library.liveroom.support.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class MyImageSpan extends ImageSpan {

	public MyImageSpan(Context context, int resourceId) {
		super(context, resourceId);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
		canvas.save();
		// The bounds' bottom serves as the drawable's height. For example, top 0, bottom 60 and
		// bounds bottom 40 give a shift of (60 - 0 - 40) / 2 + 0 = 10.
		int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();

	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Drawable d = getDrawable();
		Rect rect = d.getBounds();
		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;
			// For example, a drawable 40 high and a font 20 high give top 15 and bottom 25, so
			// ascent becomes -25 and descent 15.
			int top = drHeight / 2 - fontHeight / 4;
			int bottom = drHeight / 2 + fontHeight / 4;
			fm.ascent = -bottom;
			fm.top = -bottom;
			fm.bottom = top;
			fm.descent = top;

		}
		return rect.right;
	}
}
