/*
 * Builds divider Views in code and measures a view before it is attached to a parent. Each divider
 * is a plain View with the given background color. Its layout params fill the parent along one
 * axis, use the given thickness on the other, and apply optional margins along the filling axis.
 * Landscape dividers are horizontal lines with full width and the given height, and portrait ones
 * are vertical lines with full height and the given width. The InLL variants differ only in
 * carrying LinearLayout.LayoutParams.
 */
package com.galvevio.student.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Px;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.student.R;

public class ViewUtil {

    public static View getLandscapeDivideSpace(Context context, @Px int marginLeft, @Px int marginRight, @Px int height, @ColorInt int color) {
        View divide = new View(context);
        // Full width with left and right margins insets the line from both sides; height is the
        // line's thickness.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        marginLayoutParams.leftMargin = marginLeft;
        marginLayoutParams.rightMargin = marginRight;
        divide.setLayoutParams(marginLayoutParams);
        divide.setBackgroundColor(color);
        return divide;
    }

    public static View getLandscapeDivideSpaceInLL(Context context, @Px int marginLeft, @Px int marginRight, @Px int height, @ColorInt int color) {
        View divide = new View(context);
        // LinearLayout.LayoutParams also extends MarginLayoutParams, so the same margins are set,
        // but the object is the params type a LinearLayout parent uses.
        LinearLayout.LayoutParams marginLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        marginLayoutParams.leftMargin = marginLeft;
        marginLayoutParams.rightMargin = marginRight;
        divide.setLayoutParams(marginLayoutParams);
        divide.setBackgroundColor(color);
        return divide;
    }

    public static View getPortraitDivideSpace(Context context, @Px int marginTop, @Px int marginBottom, @Px int width, @ColorInt int color) {
        View divide = new View(context);
        // Width is the thickness here; top and bottom margins shorten the line inside a
        // full-height parent.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        marginLayoutParams.topMargin = marginTop;
        marginLayoutParams.bottomMargin = marginBottom;
        divide.setLayoutParams(marginLayoutParams);
        divide.setBackgroundColor(color);
        return divide;
    }

    public static View getPortraitDivideSpaceInLL(Context context, @Px int marginTop, @Px int marginBottom, @Px int width, @ColorInt int color) {
        View divide = new View(context);
        LinearLayout.LayoutParams marginLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        marginLayoutParams.topMargin = marginTop;
        marginLayoutParams.bottomMargin = marginBottom;
        divide.setLayoutParams(marginLayoutParams);
        divide.setBackgroundColor(color);
        return divide;
    }

    /**
     * 该方法适用于该view的parent在attach前获取他的测量size
     * 横屏高度为-1或0时默认为屏幕高度
     *
     * @param context
     * @param view
     * @param isPortrait 是否竖屏
     * @return 高度和宽度
     */
    public static int[] measureViewBeforeAttached(Context context, View view, boolean isPortrait) {
        // Width is always the screen width; only the height depends on orientation and
        // measurement.
        int container_width = ScreenUtil.getScreenW(context);
        int container_screen_h = ScreenUtil.getScreenH(context);
        // Portrait starts at MATCH_PARENT, which is -1, so the fallback below turns it into the
        // screen height.
        int container_height = isPortrait ? ViewGroup.LayoutParams.MATCH_PARENT : container_screen_h;
        if (!isPortrait) {
            // UNSPECIFIED in both directions lets the view report its natural height with no
            // parent limit.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            container_height = view.getMeasuredHeight();
        }
        // Both 0 and -1 fall back to the screen height, so any portrait call and any landscape
        // view measured at 0 return the screen height.
        container_height = ((container_height == 0) || (container_height == -1)) ? container_screen_h : container_height;
        // Height comes first, then width.
        return new int[]{container_height, container_width};
    }

    public static boolean isActivityFinishing(Activity activity) {
        // A null activity counts as finishing, so callers can skip UI work with one check.
        return (activity == null || activity.isFinishing());
    }

    @Deprecated
    public static View getHDivideSpace(Context context, int height) {
        // The color comes from divide_line_color via the shared ResourcesManager instance.
        return getHDivideSpace(context, height, ResourcesManager.instance().getColor(R.color.divide_line_color));
    }

    @Deprecated
    public static View getHDivideSpace(Context context, int height, int color) {
        View divide = new View(context);
        // Plain ViewGroup.LayoutParams carry no margins, unlike the margin-based divider builders
        // above.
        divide.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        divide.setBackgroundColor(color);
        return divide;
    }

    @Deprecated
    public static View getVDivideSpace(Context context, int width) {
        return getVDivideSpace(context, width, ResourcesManager.instance().getColor(R.color.divide_line_color));
    }

    @Deprecated
    public static View getVDivideSpace(Context context, int width, int color) {
        View divide = new View(context);
        divide.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        divide.setBackgroundColor(color);
        return divide;
    }
}
