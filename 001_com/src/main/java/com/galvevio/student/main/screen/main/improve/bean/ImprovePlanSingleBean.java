/*
 * Builds one list row for a single review plan, either wrong questions or weak points. The row
 * shows a title, an icon, a progress count and a state that is finished, has no task, or can be
 * continued. The setters fill the fields, onBind picks the title, icon and count unit from
 * current, and then it draws one of the three states. Pressing the continue button passes this
 * bean to the adapter through receiveItemMessage.
 */
package com.galvevio.student.main.screen.main.improve.bean;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.common.component.CustomButton;
import com.galvevio.common.list.IOpenBean;
import com.galvevio.common.list.OpenAdapter;
import com.galvevio.student.R;

public class ImprovePlanSingleBean implements IOpenBean
{
    private Object tag;
    /**
     * Decides the title, icon and count unit. If it is null, onBind returns before touching the
     * row.
     */
    private PlanType current;
    private String masteryType;
    private int totalCount;
    private int finishCount;
    /**
     * Checked before noTask, so a finished plan shows the check mark even if noTask is also true.
     */
    private boolean finish;
    private boolean noTask;

    public enum PlanType
    {
        WRONG_QUESTION,
        WEAK_POINT
    }

    public String getMasteryType()
    {
        return masteryType;
    }

    public void setMasteryType(String masteryType)
    {
        this.masteryType = masteryType;
    }

    public void setNoTask(boolean noTask)
    {
        this.noTask = noTask;
    }

    public boolean isNoTask()
    {
        return noTask;
    }

    public void setFinish(boolean finish)
    {
        this.finish = finish;
    }

    public boolean isFinish()
    {
        return finish;
    }

    public PlanType getCurrent()
    {
        return current;
    }

    public int getFinishCount()
    {
        return finishCount;
    }

    public int getTotalCount()
    {
        return totalCount;
    }

    public Object getTag()
    {
        return tag;
    }

    public void setTag(Object tag)
    {
        this.tag = tag;
    }

    public void setCurrent(PlanType current)
    {
        this.current = current;
    }

    public void setFinishCount(int finishCount)
    {
        this.finishCount = finishCount;
    }

    public void setTotalCount(int totalCount)
    {
        this.totalCount = totalCount;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.index_item_improve_plane_single;
    }

    @Override
    public void onBind(@NonNull OpenAdapter adapter, int index, @NonNull View convertView)
    {
        // With no plan type, nothing is drawn, and the row keeps whatever content its view already
        // had.
        if(current == null)
            return;
        TextView text_title = (TextView)convertView.findViewById(R.id.text_title);
        TextView text_tips = (TextView)convertView.findViewById(R.id.text_tips);
        ImageView imageview_correct = (ImageView)convertView.findViewById(R.id.image_correct);
        ImageView image_icon = (ImageView)convertView.findViewById(R.id.image_icon);
        CustomButton button_continue = (CustomButton)convertView.findViewById(R.id.button_continue);
        String titleText;
        int resourceId;
        String countUnit = "";
        // Any value other than WRONG_QUESTION, which here can only be WEAK_POINT, takes the
        // weak-point title, icon and the 个 unit.
        if(current == PlanType.WRONG_QUESTION)
        {
            titleText = "错题复习";
            resourceId = R.mipmap.icon_capture;
            countUnit = "题";
        }
        else
        {
            titleText = "薄弱知识点";
            resourceId = R.mipmap.icon_challenge;
            countUnit = "个";
        }
        // Only the title and the icon are null-checked. The check mark, button and tips views are
        // used without a check.
        if(text_title!=null)
            text_title.setText(titleText);
        if(image_icon!=null)
            image_icon.setImageResource(resourceId);
        // Finished state: the check mark is shown and the button is hidden with INVISIBLE, so it
        // still holds its space in the layout.
        if(finish){
            imageview_correct.setVisibility(View.VISIBLE);
            button_continue.setVisibility(View.INVISIBLE);
            text_tips.setText(Html.fromHtml("<html><font color='#AAAAAA'>已掌握"+"<font color='#6DC898'>"+finishCount+"<font color='#AAAAAA'>/"+totalCount+countUnit+"</html>"));
        }
        else
        {
            // No-task state: the button stays visible but is disabled and drawn in flat grey
            // colors, so it cannot be pressed.
            if(noTask)
            {
                text_tips.setText("本周暂无题目复习");
                imageview_correct.setVisibility(View.INVISIBLE);
                button_continue.setVisibility(View.VISIBLE);
                button_continue.setText("暂无");
                button_continue.setTextColor(Color.parseColor("#AAAAAA"));
                button_continue.setSolidColor(Color.parseColor("#F4F4F4"));
                button_continue.setStrokeColor(Color.parseColor("#F4F4F4"));
                button_continue.setEnabled(false);
            }
            else
            {
                imageview_correct.setVisibility(View.INVISIBLE);
                button_continue.setVisibility(View.VISIBLE);
                button_continue.setText("继续");
                button_continue.setTextColor(Color.parseColor("#6DC898"));
                button_continue.setSolidColor(Color.parseColor("#ffffff"));
                button_continue.setStrokeColor(Color.parseColor("#6DC898"));
                button_continue.setEnabled(true);
                // A new listener is set on every bind of the continue state.
                button_continue.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view)
                    {
                        // noTask is read again at click time, so a flag changed after binding
                        // still blocks the message.
                        if(!noTask)
                            adapter.receiveItemMessage(ImprovePlanSingleBean.this);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // For example, WRONG_QUESTION with finishCount 2 and totalCount 5 shows the label,
                // then 2 in its own color, then "/5题".
                text_tips.setText(Html.fromHtml("<html><font color='#AAAAAA'>已掌握"+"<font color='#6DC898'>"+finishCount+"<font color='#AAAAAA'>/"+totalCount+countUnit+"</html>"));
            }
        }
    }
}
