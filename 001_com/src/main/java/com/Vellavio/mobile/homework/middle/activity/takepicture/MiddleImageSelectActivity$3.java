/*
 * Main-thread handler that applies the loader's reports to the screen. Code 77001 (load start)
 * shows the loading view, 77003 (no data) hides it, and 77002 (load finished) hides it, stores the
 * ticked count from arg1, and then either builds the grid adapter on the first load or refreshes
 * the adapter's limit state and the header's done button.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sybelio.library.papercalculaterecognition.adapter.ImageSelectAdapter;

class MiddleImageSelectActivity$3 extends Handler {
    final MiddleImageSelectActivity activity;

    MiddleImageSelectActivity$3(MiddleImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 77001:
                activity.loadingView.setVisibility(View.VISIBLE);
                break;
            case 77002:
                activity.loadingView.setVisibility(View.GONE);
                // arg1 is the number of images the load kept ticked.
                activity.selectedCount = msg.arg1;
                // On the first finish the adapter is created over the shared images list and the
                // method stops here, so the limit flag and header keep their initView state until
                // a later load or toggle.
                if (activity.adapter == null) {
                    activity.adapter = new ImageSelectAdapter(activity, activity.images);
                    activity.gridView.setAdapter(activity.adapter);
                    break;
                }
                // True once the count reaches the limit, e.g. 3 ticked with a limit of 3; the done
                // text is enabled and coloured only when at least one image is ticked.
                activity.adapter.setArriveLimit(activity.selectedCount >= activity.selectionLimit);
                activity.adapter.notifyDataSetChanged();
                activity.headerView.setRightTextEnable(activity.selectedCount > 0);
                activity.headerView.setRightTextColor(Color.parseColor(activity.selectedCount > 0 ? (activity.isParentApp ? "#FF7C60" : "#2EAAF7") : "#8B8B8B"));
                break;
            case 77003:
                activity.loadingView.setVisibility(View.GONE);
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
