/*
 * Shows one cell per daily check-in reward in a RecyclerView, lighting the days already checked in
 * and showing each day's title and prize. Creating and binding a cell each build a join point and
 * pass a closure to the SafeAspectJ advice, which runs the static createHolder and bindHolder
 * bodies. Each holder keeps the text colours its layout started with, so unlit days can be put
 * back to them.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.bean.MiddleCheckInRewardData;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 签到奖励的adapter
 */
public class MiddleCheckInRewardAdapter extends RecyclerView.Adapter<MiddleCheckInRewardAdapter.ViewHoler> {
    /**
     * Supplies both the item count and each day's data; when it is null the list is empty.
     */
    private MiddleCheckInRewardData rewardData;
    private int checkedInCount = 0;//已经签到的点亮个数

    public MiddleCheckInRewardAdapter(MiddleCheckInRewardData rewardData) {
        this.rewardData = rewardData;
        this.checkedInCount = 0;
    }
    @Override
    public int getItemCount() {
        int size = 0;
        if (rewardData != null) {
            // One cell per entry in the every-day reward list; a null rewardData gives 0 cells.
            size = rewardData.getEvery_day_reward().size();
        }
        return size;
    }

    static final ViewHoler createHolder(final MiddleCheckInRewardAdapter middleCheckInRewardAdapter, ViewGroup parent, int viewType, final JoinPoint jp) {
        // Inflated against the parent but not attached to it, because RecyclerView adds the view
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.middle_day_view, parent, false);
        ViewHoler holer = new ViewHoler(view);
        return holer;
    }

    @Override
    public MiddleCheckInRewardAdapter.ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        // the body runs through the SafeAspectJ around advice, see createHolder
        try {
            // viewType is boxed with Conversions.intObject because the join point and the state
            // array hold only objects; AjcClosure1 unboxes it again.
            JoinPoint joinPoint = Factory.makeJP(createViewHolderPart, this, this, parent, Conversions.intObject(viewType));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, parent, Conversions.intObject(viewType), joinPoint};
            return (ViewHoler) aspect.aroundJoinPoint(new MiddleCheckInRewardAdapter$AjcClosure1(args)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    /**
     * Styles one day. Each position below getContinuous_check_in_days() gets the lit style and
     * raises the count, so 3 days lights the first three positions; the others get the unlit
     * style, so a recycled holder never keeps a lit day's look.
     */
    static final void bindHolder(final MiddleCheckInRewardAdapter middleCheckInRewardAdapter, ViewHoler holder, int position, final JoinPoint jp) {

        if (position < middleCheckInRewardAdapter.rewardData.getContinuous_check_in_days()) {
            holder.dayView.setBackgroundResource(R.drawable.middle_orange_yellow_bg);
            holder.prizeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.middle_learn_ormosia_icon, 0, 0, 0);
            holder.dayText.setTextColor(android.graphics.Color.parseColor("#fffb7f00"));
            holder.prizeText.setTextColor(android.graphics.Color.parseColor("#fffb7f00"));
            holder.rewardView.setVisibility(View.VISIBLE);
            middleCheckInRewardAdapter.checkedInCount = middleCheckInRewardAdapter.checkedInCount + 1;
        } else {
            // Resource 0 clears the background and the prize drawable, which undoes the lit style
            // on a reused holder.
            holder.dayView.setBackgroundResource(0);
            holder.prizeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.dayText.setTextColor(holder.dayTextColors);
            holder.prizeText.setTextColor(holder.prizeTextColors);
            holder.rewardView.setVisibility(View.GONE);
        }
        // This runs after both branches, so positions 4 and 6, the fifth and seventh days, always
        // get the highlight prize colour, lit or not.
        if (position == 4 || position == 6) {
            holder.prizeText.setTextColor(android.graphics.Color.parseColor("#fffb7f00"));
        }
        // Both lookups index the reward list by position; getItemCount keeps positions within that
        // list's size.
        holder.dayText.setText(((MiddleCheckInRewardData.EveryDayRewardBean) middleCheckInRewardAdapter.rewardData.getEvery_day_reward().get(position)).getTitle());
        holder.prizeText.setText(String.valueOf(((MiddleCheckInRewardData.EveryDayRewardBean) middleCheckInRewardAdapter.rewardData.getEvery_day_reward().get(position)).getPrize()));
        // 这里是为了修改第5天和第7天左右对齐的问题
        if (position == 4) {
            holder.rootLayout.setGravity(Gravity.RIGHT);
        } else if (position == 6) {
            holder.rootLayout.setGravity(Gravity.LEFT);
        } else {
            // Resetting the gravity for every other position stops a reused holder from keeping
            // the fifth or seventh day's alignment.
            holder.rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    @Override
    public void onBindViewHolder(ViewHoler holder, int position) {
        try {
            JoinPoint joinPoint = Factory.makeJP(bindViewHolderPart, this, this, holder, Conversions.intObject(position));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, holder, Conversions.intObject(position), joinPoint};
            // Slot order must match the casts in MiddleCheckInRewardAdapter$AjcClosure3.run:
            // adapter, holder, position, join point.
            aspect.aroundJoinPoint(new MiddleCheckInRewardAdapter$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // rethrows the advice's throwable unchanged, checked or not
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Looks up the cell's views once per holder, so binding does not search the view tree again.
     */
    public static class ViewHoler extends RecyclerView.ViewHolder {
        private TextView dayText;
        private TextView prizeText;
        private RelativeLayout rootLayout;
        private LinearLayout dayView;
        private View rewardView; //已经签到的点亮状态布局
        private ColorStateList dayTextColors;
        private ColorStateList prizeTextColors;

        private ViewHoler(View view) {
            super(view);
            dayText = (TextView) view.findViewById(R.id.tv_day_text);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rl);
            prizeText = (TextView) view.findViewById(R.id.tv_soybean);
            dayView = (LinearLayout) view.findViewById(R.id.day_view);
            rewardView = view.findViewById(R.id.checked_in_reward_view);
            // Captured before any binding changes them, so these are the layout's own colours that
            // unlit days go back to.
            dayTextColors = dayText.getTextColors();
            prizeTextColors = prizeText.getTextColors();
        }
    }
    /**
     * These null assignments run before the static block, so the block must stay below them or its
     * parts would be overwritten.
     */
    private static JoinPoint.StaticPart createViewHolderPart = null;

    private static JoinPoint.StaticPart bindViewHolderPart = null;

    static {
        MiddleCheckInRewardAdapter.initPointcuts();
    }
    private static void initPointcuts() {
        // Each signature must name the real method, its parameter types and names and its return
        // type.
        Factory factory = new Factory("MiddleCheckInRewardAdapter.java", MiddleCheckInRewardAdapter.class);
        createViewHolderPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateViewHolder", "com.Vellavio.mobile.homework.middle.adapter.MiddleCheckInRewardAdapter", "android.view.ViewGroup:int", "parent:viewType", "", "com.Vellavio.mobile.homework.middle.adapter.MiddleCheckInRewardAdapter$ViewHoler"), 38);
        bindViewHolderPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBindViewHolder", "com.Vellavio.mobile.homework.middle.adapter.MiddleCheckInRewardAdapter", "com.Vellavio.mobile.homework.middle.adapter.MiddleCheckInRewardAdapter$ViewHoler:int", "holder:position", "", "void"), 44);
    }

}
