package com.sybelio.library.liveroom.common.utils.context;

import android.view.View;

/**
 * Popup placement next to an anchor view.
 */
public class ViewLocationUtil {

    /**
     * Screen position {x, y} for a popup content view: below the anchor, or above it when there is
     * not enough room below; x is aligned to the anchor and kept on the screen.
     */
    public static int[] calculatePopWindowPos(View anchorView, View contentView) {
        int[] windowPos = new int[2];
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        int anchorHeight = anchorView.getHeight();
        int screenHeight = anchorView.getResources().getDisplayMetrics().heightPixels;
        int screenWidth = anchorView.getResources().getDisplayMetrics().widthPixels;
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int windowHeight = contentView.getMeasuredHeight();
        int windowWidth = contentView.getMeasuredWidth();
        boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        int x = anchorLoc[0];
        if (x + windowWidth > screenWidth) {
            x = Math.max(0, screenWidth - windowWidth);
        }
        windowPos[0] = x;
        windowPos[1] = isNeedShowUp ? anchorLoc[1] - windowHeight : anchorLoc[1] + anchorHeight;
        return windowPos;
    }
}
