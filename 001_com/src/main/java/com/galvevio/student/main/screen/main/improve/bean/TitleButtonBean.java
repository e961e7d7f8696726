/*
 * Builds a section header row with a title and, optionally, a tips text and an arrow on the right.
 * titleType is carried only so the receiver can tell which section was tapped. When rightTips is
 * not empty, tapping either the tips or the arrow passes this bean to the adapter through
 * receiveItemMessage. When it is empty, both are hidden.
 */
package com.galvevio.student.main.screen.main.improve.bean;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.common.list.IOpenBean;
import com.galvevio.common.list.OpenAdapter;
import com.galvevio.student.R;

public class TitleButtonBean implements IOpenBean
{
    private TitleType titleType;
    private String title;
    private String rightTips;

    public enum TitleType
    {
        IMPROVE_PLAN, LEARN_LESSON, TO_DO_HOMEWORK
    }

    public TitleButtonBean(TitleType titleType, String title, String rightTips)
    {
        this.titleType = titleType;
        this.title = title;
        this.rightTips = rightTips;
    }

    public TitleType getTitleType()
    {
        return titleType;
    }

    public String getTitle()
    {
        return title;
    }

    public String getRightTips()
    {
        return rightTips;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.index_item_title_button;
    }

    public void setTitleType(TitleType titleType)
    {
        this.titleType = titleType;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setRightTips(String rightTips)
    {
        this.rightTips = rightTips;
    }

    @Override
    public void onBind(@NonNull OpenAdapter adapter, int index, @NonNull View convertView)
    {
        TextView text_title = (TextView) convertView.findViewById(R.id.text_title);
        TextView text_tips = (TextView) convertView.findViewById(R.id.text_tips);
        ImageView image_arrow = (ImageView) convertView.findViewById(R.id.image_arrow);
        // A null or empty title leaves the view's current text in place.
        if (!TextUtils.isEmpty(title))
            text_title.setText(title);
        // The tips text and the arrow are visible and clickable only when rightTips is not empty.
        if (!TextUtils.isEmpty(rightTips))
        {
            text_tips.setVisibility(View.VISIBLE);
            image_arrow.setVisibility(View.VISIBLE);
            text_tips.setText(rightTips);
            // One listener is shared by the tips text and the arrow, so both send the same
            // message.
            View.OnClickListener onClickListener = new View.OnClickListener()
            {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view)
                {
                    adapter.receiveItemMessage(TitleButtonBean.this);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            };
            text_tips.setOnClickListener(onClickListener);
            image_arrow.setOnClickListener(onClickListener);
        }
        else
        {
            // Hidden with INVISIBLE, so the header keeps its height and layout.
            text_tips.setVisibility(View.INVISIBLE);
            image_arrow.setVisibility(View.INVISIBLE);
        }
    }
}
