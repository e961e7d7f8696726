/*
 * A LinearSnapHelper whose settling correction after a scroll can be switched off through the
 * public flag mNoNeedToScroll; choosing the target position is left to the parent class.
 */
package com.sybelio.middle.student.dubbing.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CardLinearSnapHelper extends LinearSnapHelper {
    // 为true时不计算吸附距离，不会自动回滚到默认位置
    public boolean mNoNeedToScroll = false;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (mNoNeedToScroll) {
            // A zero offset on both axes leaves the target view where the scroll stopped.
            return new int[]{0, 0};
        } else {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {

        int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);

        return position;
    }

}
