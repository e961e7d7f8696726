/*
 * A clickable span that shows a long toast when tapped and then finishes the owning content view's
 * check with its current checkCode.
 */
package com.galvevio.student.main.screen;

import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ContentViewFeedbackSpan extends ClickableSpan {
    final NetCheckScreen.ContentView contentView;

    ContentViewFeedbackSpan(NetCheckScreen.ContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        Toast.makeText(contentView.getContext(), "成功反馈，谢谢", Toast.LENGTH_LONG).show();
        contentView.checkFinish(contentView.checkCode);
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }
}
