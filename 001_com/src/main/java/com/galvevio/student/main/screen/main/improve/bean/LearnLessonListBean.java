/*
 * Builds a list row that holds a horizontal pager of lesson pictures taken from list. On its first
 * bind, or when a different row view arrives, the row sets up the pager with an inner RecyclerView
 * adapter that reads list directly. Tapping a picture stores that item in current and passes this
 * bean to the outer adapter. When the pager settles on a page, the item's id is put into the outer
 * adapter under "SubItemId". Two beans count as equal when their lists are equal, so current and
 * the view fields play no part in equality.
 */
package com.galvevio.student.main.screen.main.improve.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.common.list.IOpenBean;
import com.galvevio.common.list.OpenAdapter;
import com.galvevio.student.R;
import com.galvevio.student.main.component.RecyclerViewPager.NoScaleRecyclerViewPager;
import com.galvevio.student.main.component.RecyclerViewPager.RecyclerViewPager;

import java.util.ArrayList;
import java.util.List;

public class LearnLessonListBean implements IOpenBean, RecyclerViewPager.OnPositionListener
{
    /**
     * The last picture tapped, or whatever setCurrent stored. It is null until then.
     */
    private LearnLessonListSubItemBean current;
    private List<LearnLessonListSubItemBean> list = new ArrayList<>();
    /**
     * Sets the pager's border width and the sizes of the pictures, in dp.
     */
    private final static float borderWidthDp = 15;
    /**
     * Stored at setup. The click handler checks it for null, and onPosition uses it as it is.
     */
    OpenAdapter adapter;
    NoScaleRecyclerViewPager recyclerViewPager;
    SubItemBeanAdapter subItemAdapter;

    public LearnLessonListBean(List<LearnLessonListSubItemBean> list)
    {
        this.list = list;
    }

    public LearnLessonListSubItemBean getCurrent()
    {
        return current;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.index_item_learn_lesson_list;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        // The check requires the exact class, so a subclass instance never equals a
        // LearnLessonListBean.
        if (obj == null || obj.getClass() != LearnLessonListBean.class)
            return false;
        LearnLessonListBean comparedBean = (LearnLessonListBean) obj;
        return list.equals(comparedBean.list);
    }

    /**
     * Hashes only list, which keeps it consistent with equals.
     */
    @Override
    public int hashCode()
    {
        return list.hashCode();
    }

    @Override
    public void onBind(@NonNull OpenAdapter adapter, int index, @NonNull View rootView)
    {
        // The pager, position listener and inner adapter are set up on the first bind and whenever
        // a different row view is bound. Other binds just refresh the pictures from list, which
        // setList may have replaced.
        if(this.adapter == null || recyclerViewPager != rootView.findViewById(R.id.recycler_view_pager))
        {
            this.adapter = adapter;
            recyclerViewPager = (NoScaleRecyclerViewPager) rootView.findViewById(R.id.recycler_view_pager);
            recyclerViewPager.setBorderWidth(ResourcesManager.instance().dipToPx(borderWidthDp));
            recyclerViewPager.setOnPositionListener(this);
            subItemAdapter = new SubItemBeanAdapter(adapter.getContext());
            recyclerViewPager.setAdapter(subItemAdapter);
        }
        // Called on every bind so the pager re-reads list, including a list replaced by setList.
        subItemAdapter.notifyDataSetChanged();
    }

    public void setCurrent(LearnLessonListSubItemBean current)
    {
        this.current = current;
    }

    /**
     * The new list is shown on the next bind, when notifyDataSetChanged runs.
     */
    public void setList(@NonNull List<LearnLessonListSubItemBean> list)
    {
        this.list = list;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder
    {
        public MyViewHolder(View itemView)
        {
            super(itemView);
        }

        public void setUri(String picUrl)
        {
            ((SimpleDraweeView) itemView).setImageURI(picUrl);
        }
    }

    private class SubItemBeanAdapter extends RecyclerView.Adapter<MyViewHolder>
    {
        Context context;

        public SubItemBeanAdapter(Context context)
        {
            this.context = context;
        }

        @Override
        public int getItemCount()
        {
            // A null list counts as zero pictures.
            if (list == null)
                return 0;
            return list.size();
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int index)
        {
            LearnLessonListSubItemBean itemBean = list.get(index);
            holder.setUri(itemBean.getPicUrl());
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view)
                {
                    if(adapter!=null)
                    {
                        // The item is read from list at click time, using the position the holder
                        // was bound with.
                        current = list.get(index);
                        adapter.receiveItemMessage(LearnLessonListBean.this);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // The width is the screen width minus four border widths, with 3dp margins on each
            // side. For example, a screen 360dp wide gives pictures 300dp wide. With exactly one
            // item, only two border widths are taken off and there are no margins, so the same
            // screen gives 330dp. The height is always 100dp.
            int dis = ResourcesManager.instance().dipToPx(borderWidthDp) * 4;
            int marginWidth = ResourcesManager.instance().dipToPx(3);
            // The item count is read when the holder is created, so holders made earlier keep
            // their old width.
            if (getItemCount() == 1)
            {
                dis = ResourcesManager.instance().dipToPx(borderWidthDp) * 2;
                marginWidth = 0;
            }
            SimpleDraweeView view = new SimpleDraweeView(parent.getContext());
            ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(ScreenUtil.getScreenW(context) - dis, ResourcesManager.instance().dipToPx(100));
            params.setMargins(marginWidth, 0, marginWidth, 0);
            view.setLayoutParams(params);
            // The same placeholder image is used while loading and on failure, and pictures are
            // fitted inside the view without cropping.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(parent.getResources())
                    .setPlaceholderImage(ResourcesManager.instance().getDrawable(R.mipmap.ic_learn_placeholder))
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setFailureImage(ResourcesManager.instance().getDrawable(R.mipmap.ic_learn_placeholder)).build();
            view.setHierarchy(hierarchy);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }
    }

    @Override
    public void onPosition(int index){
        // Positions past the end of list are ignored and nothing is put.
        if (index < list.size())
        {
            String id = list.get(index).getId();
            adapter.putValue("SubItemId", id);
        }
    }

}
