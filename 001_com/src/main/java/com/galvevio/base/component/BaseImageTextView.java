/*
 * A clickable frame over a 48dp touch area that can hold a text view, an 18dp centred image, or
 * both. The text view is created by the subclass's createTextView the first time any text setter
 * runs. The image view is created by the first setDrawable call. setEnabled passes the state on to
 * whichever of the two children exist.
 */
package com.galvevio.base.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;

public abstract class BaseImageTextView
    extends FrameLayout
{
    protected TextView textView = null;

    protected ImageView imageView = null;

    private static final float touchAreaSize = 48f;

    private static final float imageSize = 18f;

    /**
     * Implementations must assign textView as well as return the view, because the text setters
     * add the returned view and then call textView directly.
     */
    protected abstract View createTextView ();

    protected View clickArea = null;

    public BaseImageTextView(Context context) {
        super(context);

        init();
    }

    protected void init (){

        final StateListDrawable foreground = new StateListDrawable();

        // The pressed state uses color 0, which is fully transparent, so pressing draws nothing
        // visible.
        foreground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0));

        setForeground(foreground);

        // The listener only records the click for analytics, but setting it also makes the frame
        // clickable, so it receives presses.
        setOnClickListener(new OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // An empty view sized 48dp square, added before any text or image child.
        clickArea = new View(getContext());

        final int size = ResourcesManager.instance().dipToPx(touchAreaSize);

        clickArea.setLayoutParams(new LayoutParams(size, size));

        addView(clickArea);
    }

    public void setCompoundDrawablePadding (int padding){

        if(textView == null){
            addView(createTextView());
        }

        textView.setCompoundDrawablePadding(padding);
    }

    public void setCompoundDrawablesWithIntrinsicBounds (
            @Nullable Drawable start,
            @Nullable Drawable top,
            @Nullable Drawable end,
            @Nullable Drawable bottom)
    {
        if(textView == null){
            addView(createTextView());
        }

        textView.setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom);
    }

    public void setDrawable(Drawable drawable){

        if(imageView == null){

            imageView = new ImageView(getContext());

            // This local holds the 18dp constant converted to pixels; it shadows the field, hence
            // the class-qualified reference.
            final int imageSize = ResourcesManager.instance().dipToPx(BaseImageTextView.imageSize);
            final LayoutParams params = new LayoutParams(imageSize, imageSize, Gravity.CENTER);

            imageView.setLayoutParams(params);
            addView(imageView);
        }

        imageView.setBackgroundDrawable(drawable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if(textView != null){
            textView.setEnabled(enabled);
        }

        if(imageView != null){
            imageView.setEnabled(enabled);
        }
    }

    public void setText (String text){

        if(textView == null){
            addView(createTextView());
        }

        textView.setText(text);
    }

    public void setTextColor (@ColorInt int color){

        if(textView == null){
            addView(createTextView());
        }

        textView.setTextColor(color);
    }

}
