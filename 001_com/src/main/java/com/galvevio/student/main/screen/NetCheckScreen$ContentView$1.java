/*
 * A clickable span that opens the system Settings screen when tapped, then calls checkFinish on
 * the owning content view with that view's current checkCode, which reveals the result views.
 */
package com.galvevio.student.main.screen;

import android.content.Intent;
import android.provider.Settings;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ContentViewSettingSpan extends ClickableSpan{

    final NetCheckScreen.ContentView contentView;

    ContentViewSettingSpan(NetCheckScreen.ContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        contentView.getContext().startActivity(intent);
        // checkFinish runs after startActivity, so the result is shown when the user returns from
        // Settings.
        contentView.checkFinish(contentView.checkCode);
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

}
