/*
 * Builds one list row that shows two review entries side by side, weak points and wrong questions,
 * each with a finished/total count or a no-task message. The setters fill the counts and flags
 * before binding, and onBind turns them into text and click listeners. Tapping an entry that has a
 * task stores which entry was tapped in current and then passes this bean to the adapter through
 * receiveItemMessage. The receiver can read getCurrent to know which of the two entries was
 * chosen.
 */
package com.galvevio.student.main.screen.main.improve.bean;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.common.list.IOpenBean;
import com.galvevio.common.list.OpenAdapter;
import com.galvevio.student.R;

public class ImprovePlanBothBean implements IOpenBean
{
    private Object[] tags;
    private String masteryType;
    private int wrongQuestionTotalCount;
    private int wrongQuestionFinishCount;
    /**
     * When true, the wrong-question entry shows the no-task message instead of counts, and taps on
     * it are only logged.
     */
    private boolean wrongQuestionNoTask;
    private int weakPointTotalCount;
    private int weakPointFinishCount;
    /**
     * When true, the weak-point entry shows the no-task message instead of counts, and taps on it
     * are only logged.
     */
    private boolean weakPointNoTask;
    /**
     * Null until the first tap on an entry that has a task. Only the click handlers write it,
     * because there is no setter.
     */
    private PlanType current;

    public enum PlanType
    {
        WRONG_QUESTION,WEAK_POINT
    }

    public PlanType getCurrent()
    {
        return current;
    }

    public Object[] getTags()
    {
        return tags;
    }

    public String getMasteryType()
    {
        return masteryType;
    }

    public int getWrongQuestionTotalCount()
    {
        return wrongQuestionTotalCount;
    }

    public int getWrongQuestionFinishCount()
    {
        return wrongQuestionFinishCount;
    }

    public boolean isWrongQuestionNoTask()
    {
        return wrongQuestionNoTask;
    }

    public int getWeakPointTotalCount()
    {
        return weakPointTotalCount;
    }

    public int getWeakPointFinishCount()
    {
        return weakPointFinishCount;
    }

    public boolean isWeakPonintNoTask()
    {
        return weakPointNoTask;
    }

    public void setTags(Object[] tags)
    {
        this.tags = tags;
    }

    public void setMasteryType(String masteryType)
    {
        this.masteryType = masteryType;
    }

    public void setWrongQuestionTotalCount(int wrongQuestionTotalCount)
    {
        this.wrongQuestionTotalCount = wrongQuestionTotalCount;
    }

    public void setWrongQuestionFinishCount(int wrongQuestionFinishCount)
    {
        this.wrongQuestionFinishCount = wrongQuestionFinishCount;
    }

    public void setWrongQuestionNoTask(boolean wrongQuestionNoTask)
    {
        this.wrongQuestionNoTask = wrongQuestionNoTask;
    }

    public void setWeakPointTotalCount(int weakPointTotalCount)
    {
        this.weakPointTotalCount = weakPointTotalCount;
    }

    public void setWeakPointFinishCount(int weakPointFinishCount)
    {
        this.weakPointFinishCount = weakPointFinishCount;
    }

    public void setWeakPonintNoTask(boolean weakPointNoTask)
    {
        this.weakPointNoTask = weakPointNoTask;
    }

    public ImprovePlanBothBean()
    {
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.index_item_improve_plane_both;
    }

    @Override
    public void onBind(@NonNull OpenAdapter adapter, int index, @NonNull View convertView)
    {
        // The views are looked up again on every bind, so the bean keeps no reference to any view.
        LinearLayout layout_weak_point = (LinearLayout)convertView.findViewById(R.id.layout_weak_point);
        LinearLayout layout_wrong_question = (LinearLayout)convertView.findViewById(R.id.layout_wrong_question);
        TextView text_weak_point = (TextView)convertView.findViewById(R.id.text_weak_point);
        TextView text_wrong_question = (TextView)convertView.findViewById(R.id.text_wrong_question);
        // Counts are built as HTML so the finished number gets its own font color. For example,
        // finishCount 3 and totalCount 10 give the label, then 3, then "/10个". Weak points use 个
        // as the unit and wrong questions use 题.
        if(weakPointNoTask)
            text_weak_point.setText("本周暂无题目复习");
        else
            text_weak_point.setText(Html.fromHtml("<html><font color='#AAAAAA'>已掌握"+"<font color='#6DC898'>"+weakPointFinishCount +"<font color='#AAAAAA'>/"+weakPointTotalCount+"个</html>"));
        if(wrongQuestionNoTask)
            text_wrong_question.setText("本周暂无题目复习");
        else
            text_wrong_question.setText(Html.fromHtml("<html><font color='#AAAAAA'>已掌握"+"<font color='#6DC898'>"+ wrongQuestionFinishCount +"<font color='#AAAAAA'>/"+ wrongQuestionTotalCount +"题</html>"));

        // Each bind sets a fresh listener on both entries, replacing any earlier one. The
        // analytics call runs even when the tap is ignored.
        layout_weak_point.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view)
            {
                if(!weakPointNoTask)
                {
                    // current is set before the adapter is told, because the receiver reads
                    // getCurrent to decide which plan to open.
                    current = PlanType.WEAK_POINT;
                    adapter.receiveItemMessage(ImprovePlanBothBean.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        layout_wrong_question.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view)
            {
                if(!wrongQuestionNoTask)
                {
                    current = PlanType.WRONG_QUESTION;
                    adapter.receiveItemMessage(ImprovePlanBothBean.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }
}
