/*
 * Adapter that shows continued medals and then achievement medals as rows of up to three
 * MedalListItemViews each, with no header row. update regroups the bean's two lists into rows,
 * sets itemCount and redraws; getItemViewType, onCreateViewHolder and onBindViewHolder then map
 * each position to a continued row (TYPE_FIRST) or an achievement row (TYPE_NORMAL). The static
 * decoration adds spacing below position 0.
 */
package com.galvevio.student.main.screen.medal;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.service.net.bean.GetStudentMedalListBean;
import com.galvevio.student.service.net.bean.MedalItemBean;

import java.util.ArrayList;
import java.util.List;

public class MedalShowingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final int TYPE_NORMAL=1;
    /**
     * Row types are chosen by position: continued rows come first and use TYPE_FIRST views; every
     * later row is an achievement row.
     */
    private static final int TYPE_FIRST=0;

    private int bottomPadding= ResourcesManager.instance().dipToPx(20);
    private IObserver observer;
    private Context context;

    private List<ContinuedMedalBean> continuedMedals=new ArrayList<>();
    private List<AchievementMedalBean> achievementMedals=new ArrayList<>();
    /**
     * Set only by update, so the list stays empty until the first non-null bean arrives.
     */
    private int itemCount=0;

    public MedalShowingAdapter(Context context, IObserver observer) {
        this.context=context;
        this.observer=observer;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // With two continued rows, positions 0 and 1 are TYPE_FIRST and positions 2 onward are
        // TYPE_NORMAL.
        return position < continuedMedals.size() ? TYPE_FIRST : TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FirstItemViewHolder) {
            FirstItemViewHolder firstItemViewHolder = (FirstItemViewHolder) holder;
            firstItemViewHolder.medalItemView.setupData(false,continuedMedals.get(position).medals);
            // Every continued row gets the 20dp bottom padding; achievement rows get it only at
            // the end of the list.
            firstItemViewHolder.medalItemView.setPadding(0,0,0,bottomPadding);
        } else if (holder instanceof NormalItemViewHolder) {
            NormalItemViewHolder normalItemViewHolder = (NormalItemViewHolder) holder;
            // Subtracting the continued row count gives the achievement row; for example, with 2
            // continued rows and 7 achievement medals (rows of 3, 3 and 1), position 3 maps to
            // achievement row 1.
            normalItemViewHolder.medalItemView.setupData(false,achievementMedals.get(position-continuedMedals.size()).medals);
            // itemCount-1 is the last position, so only the final achievement row gets the bottom
            // padding.
            if(position==itemCount-1){
                normalItemViewHolder.medalItemView.setPadding(0,0,0,bottomPadding);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_FIRST) {
            MedalListItemView medalListItemView = new MedalListItemView(context, observer,true);
            medalListItemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new FirstItemViewHolder(medalListItemView);
        } else if (viewType == TYPE_NORMAL) {
            MedalListItemView medalListItemView = new MedalListItemView(context, observer,false);
            medalListItemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new NormalItemViewHolder(medalListItemView);
        }
        return holder;
    }

    /**
     * A null bean changes nothing: the old rows and itemCount stay as they were.
     */
    public void update(GetStudentMedalListBean.DataBean dataBean) {
        if (dataBean!=null){
            continuedMedals.clear();
            List<MedalItemBean> continuedMedal = dataBean.getContinuedMedal();
            int i=0;
            while (i < continuedMedal.size()){
                ContinuedMedalBean continuedMedalBean=new ContinuedMedalBean();
                // Three medals per row, so each list must be non-null; the last row may hold
                // fewer. Nine medals make three rows.
                for(int j=0;j<3 && i<continuedMedal.size();j++){
                    continuedMedalBean.medals.add(continuedMedal.get(i));
                    i++;
                }
                continuedMedals.add(continuedMedalBean);
            }

            achievementMedals.clear();
            List<MedalItemBean> achievementMedal = dataBean.getAchievementMedal();
            int k=0;
            while (k < achievementMedal.size()){
                AchievementMedalBean achievementMedalBean=new AchievementMedalBean();
                for(int j=0;j<3 && k<achievementMedal.size();j++){
                    achievementMedalBean.medals.add(achievementMedal.get(k));
                    k++;
                }
                achievementMedals.add(achievementMedalBean);
            }

            // One item per row, for example 2 continued rows plus 3 achievement rows gives 5.
            itemCount=achievementMedals.size()+continuedMedals.size();
            notifyDataSetChanged();
        }
    }

    class FirstItemViewHolder extends RecyclerView.ViewHolder{
        MedalListItemView medalItemView;
        FirstItemViewHolder(MedalListItemView medalItemView) {
            super(medalItemView);
            this.medalItemView = medalItemView;
        }
    }

    class NormalItemViewHolder extends RecyclerView.ViewHolder {
        MedalListItemView medalItemView;

        NormalItemViewHolder(MedalListItemView medalItemView) {
            super(medalItemView);
            this.medalItemView = medalItemView;
        }
    }

    class ContinuedMedalBean{
        List<MedalItemBean> medals=new ArrayList<>();

        public ContinuedMedalBean() {}
    }

    class AchievementMedalBean{
        List<MedalItemBean> medals=new ArrayList<>();

        public AchievementMedalBean() {}
    }

    public static final class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

        public MyDividerItemDecoration() {

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // TYPE_FIRST is 0, so this adds 10dp below the first row in adapter order; every other
            // row gets no added spacing.
            if(parent.getChildAdapterPosition(view) == TYPE_FIRST){
                outRect.bottom = ResourcesManager.instance().dipToPx(10);
            }else{
                outRect.top = 0;
            }
        }
    }
}
