/*
 * Builds a list row with no data of its own: tapping anywhere on it passes this bean to the
 * adapter through receiveItemMessage and logs the click for analytics.
 */
package com.galvevio.student.main.screen.main.improve.bean;

import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.common.list.IOpenBean;
import com.galvevio.common.list.OpenAdapter;
import com.galvevio.student.R;

public class JoinGroupItemBean implements IOpenBean
{
    @Override
    public int getLayoutId()
    {
        return R.layout.index_item_join_group;
    }

    @Override
    public void onBind(@NonNull OpenAdapter adapter, int index, @NonNull View convertView)
    {
        // The whole row view is the click target, and each bind replaces the listener.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view)
            {
                adapter.receiveItemMessage(JoinGroupItemBean.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
