/*
 * Builds a disabled version of the AddBean row for when lessons cannot be shown. It has a fixed
 * title and the given tips. onBind lets the parent draw the row, then hides the add icon, removes
 * the click listeners and greys the background, so the row cannot be tapped.
 */
package com.galvevio.student.main.screen.main.improve.bean;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.common.list.OpenAdapter;
import com.galvevio.student.R;

public class LearnLessonUnavailableBean extends AddBean
{
    public LearnLessonUnavailableBean(String tips)
    {
        this.title = "我的课程";
        this.tips = tips;
    }

    /**
     * This listener passes the bean to the adapter. The listener removals in onBind below come
     * after super.onBind, so they clear whatever it set on the row view and on layout_add.
     */
    @Override
    protected View.OnClickListener createClickListener(OpenAdapter adapter)
    {
        return new View.OnClickListener()
        {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view)
            {
                adapter.receiveItemMessage(LearnLessonUnavailableBean.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };
    }

    @Override
    public void onBind(@NonNull OpenAdapter adapter, int index, @NonNull View convertView)
    {
        // The parent must bind first, so the changes below override what it set on these views.
        super.onBind(adapter, index, convertView);
        ViewGroup layout_add = (ViewGroup) convertView.findViewById(R.id.layout_add);
        ImageView image_add = (ImageView) convertView.findViewById(R.id.image_add);
        image_add.setVisibility(View.INVISIBLE);
        convertView.setOnClickListener(null);
        layout_add.setOnClickListener(null);
        layout_add.setBackgroundResource(R.drawable.shape_radius_light_gray);
    }
}
