/*
 * Builds plain divider views with margins and a color, checks whether an activity is gone or a
 * view is fully visible, and measures a view before it is attached. Dividers carry
 * MarginLayoutParams, or LinearLayout.LayoutParams for a LinearLayout parent, and all sizes are in
 * pixels.
 */
package com.galvevio.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Px;

import com.galvevio.base.util.ScreenUtil;

public class ViewUtil {

    public static View getLandscapeDivideSpace(Context context, @Px int leftMargin, @Px int rightMargin, @Px int height, @ColorInt int color) {
        View divideSpace = new View(context);
        // Horizontal line: full parent width, the given height, side margins.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
            ViewGroup.MarginLayoutParams.MATCH_PARENT, height);
        params.leftMargin = leftMargin;
        params.rightMargin = rightMargin;
        divideSpace.setLayoutParams(params);
        divideSpace.setBackgroundColor(color);
        return divideSpace;
    }

    public static View getPortraitDivideSpace(Context context, @Px int topMargin, @Px int bottomMargin, @Px int width, @ColorInt int color) {
        View divideSpace = new View(context);
        // Vertical line: the given width, full parent height, top and bottom margins.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                width, ViewGroup.MarginLayoutParams.MATCH_PARENT);
        params.topMargin = topMargin;
        params.bottomMargin = bottomMargin;
        divideSpace.setLayoutParams(params);
        divideSpace.setBackgroundColor(color);
        return divideSpace;
    }

    public static View getPortraitDivideSpaceInLL(Context context, @Px int topMargin, @Px int bottomMargin, @Px int width, @ColorInt int color) {
        View divideSpace = new View(context);
        // Same as the vertical line, but with LinearLayout.LayoutParams for a LinearLayout parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            width, ViewGroup.MarginLayoutParams.MATCH_PARENT);
        params.topMargin = topMargin;
        params.bottomMargin = bottomMargin;
        divideSpace.setLayoutParams(params);
        divideSpace.setBackgroundColor(color);
        return divideSpace;
    }

    public static boolean isActivityFinishing(Activity activity) {
        // A null activity counts as finishing.
        return null == activity || activity.isFinishing();
    }

    //判定View 是否被遮挡 不是100%准确
    public static boolean isViewCovered(final View view) {
        Rect currentViewRect = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible on screen.
        boolean currentViewVisible = view.getGlobalVisibleRect(currentViewRect);
        boolean totalViewVisible = currentViewVisible && currentViewRect.width() >= view.getMeasuredWidth()
                && currentViewRect.height() >= view.getMeasuredHeight();
        // Only a visible rect at least as large as the measured size in both directions gives
        // false; a 100x50 view with a 100x30 visible rect counts as covered.
        if (totalViewVisible) {
            return !currentViewVisible;
        } else{
            return true;
        }
    }

    /** 返回[0]为高度，[1]为宽度*/
    public static int[] measureViewBeforeAttached(Context context, View view,boolean isMesureH) {


        // The width is always the screen width; with isMesureH true the height is the screen
        // height, and no measuring happens.
        int screenWidth = ScreenUtil.getScreenW(context);
        int screenHeight = ScreenUtil.getScreenH(context);

        int bodyViewWidth = screenWidth;
        int bodyViewHeight = screenHeight;

        if (!isMesureH){
            // UNSPECIFIED in both directions lets the view pick its own size from its content.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            bodyViewHeight = view.getMeasuredHeight();

            // A height of 0 falls back to the screen height.
            if (bodyViewHeight == 0 || bodyViewHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
                bodyViewHeight = screenHeight;
            }
        }



        return new int[]{bodyViewHeight, bodyViewWidth};
    }

}
