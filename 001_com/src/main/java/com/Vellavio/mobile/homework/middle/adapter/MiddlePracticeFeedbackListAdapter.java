/*
 * Feeds a list view with feedback options, each row showing a title, an optional description and
 * one of six icons picked by an integer code. The list lives in one field: getCount and getItem
 * read it directly, while getView and outside callers go through getOpinionList and
 * setOpinionList. Those two accessors wrap their work in a join point handed to SafeAspectJ's
 * around advice, with a closure class that calls the static readOpinionList or writeOpinionList
 * body. The static initializer builds both join point descriptions before either accessor can run.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.bean.MiddleFeedBackItem;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddlePracticeFeedbackListAdapter extends BaseAdapter {
    /**
     * Static join point descriptions, filled once by initJoinPoints; makeJP in each accessor
     * combines them with the live instance and arguments.
     */
    private static JoinPoint.StaticPart getOpinionListJoinPoint = null;
    private static JoinPoint.StaticPart setOpinionListJoinPoint = null;
    private Context context = null;
    /**
     * Starts empty so a fresh adapter has 0 rows; writeOpinionList stores the caller's list object
     * itself, so later changes to that list show up here.
     */
    private List<MiddleFeedBackItem> opinionList = new ArrayList<MiddleFeedBackItem>();

    static {
        initJoinPoints();
    }

    public MiddlePracticeFeedbackListAdapter(Context context) {
        this.context = context;
    }

    // Join point descriptions for the getter and setter that run through SafeAspectJ.
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddlePracticeFeedbackListAdapter.java", MiddlePracticeFeedbackListAdapter.class);
        getOpinionListJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getOpinionList",
                "com.Vellavio.mobile.homework.middle.adapter.MiddlePracticeFeedbackListAdapter", "", "", "",
                "java.util.List"), 114);
        setOpinionListJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setOpinionList",
                "com.Vellavio.mobile.homework.middle.adapter.MiddlePracticeFeedbackListAdapter", "java.util.List",
                "mChildrenList", "", "void"), 118);
    }

    @Override
    public int getCount() {
        // Reads the field directly rather than through getOpinionList, so counting skips the
        // advice; a null list counts as 0 rows.
        return opinionList == null ? 0 : opinionList.size();
    }

    @Override
    public MiddleFeedBackItem getItem(int position) {
        // Out-of-range positions give null instead of throwing, e.g. position 2 in a two-item
        // list.
        if (position >= 0 && position < getCount()) {
            return opinionList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no items the recycled view comes back untouched. Each getOpinionList call builds a
        // new join point and passes through the advice, so binding one row goes through it five
        // times.
        if (getOpinionList() == null || getOpinionList().size() == 0) {
            return convertView;
        }
        OpinoinInfoHolder holder = null;
        // A new row is inflated and its three child views cached in a holder kept as its tag; a
        // recycled row gets the holder back and is rebound, so every view field below is set on
        // each call.
        if (convertView == null) {
            holder = new OpinoinInfoHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.middle_opinion_item_homework, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.middle_opinion_name);
            holder.descView = (TextView) convertView.findViewById(R.id.middle_opinion_desc);
            holder.iconView = (ImageView) convertView.findViewById(R.id.middle_feedback);
            convertView.setTag(holder);
        } else {
            holder = (OpinoinInfoHolder) convertView.getTag();
        }
        String desc = getOpinionList().get(position).getDesc();
        String title = getOpinionList().get(position).getTitle();
        int icon = getOpinionList().get(position).getIcon();
        holder.nameView.setText(Utils.isStringEmpty(title) ? "" : title);
        desc = (Utils.isStringEmpty(desc) ? "" : desc);
        holder.descView.setText(desc);
        // GONE rather than INVISIBLE, so a row without a description takes no space for it;
        // VISIBLE is set back because a recycled row may have been hidden.
        if (Utils.isStringEmpty(desc)) {
            holder.descView.setVisibility(View.GONE);
        } else {
            holder.descView.setVisibility(View.VISIBLE);
        }

        int iconRes = 0;
        // Codes 0 to 4 each have their own drawable; any other value, e.g. -1 or 5, gets the
        // default one.
        switch (icon) {
            case 0:
                iconRes = R.drawable.middle_icon_feedback_0_problem_sets_is_wrong;
                break;
            case 1:
                iconRes = R.drawable.middle_icon_feedback_1_not_tape;
                break;
            case 2:
                iconRes = R.drawable.middle_icon_feedback_2_network_error;
                break;
            case 3:
                iconRes = R.drawable.middle_icon_feedback_3_no_record_permission;
                break;
            case 4:
                iconRes = R.drawable.middle_icon_feedback_4_teasing;
                break;
            default:
                iconRes = R.drawable.middle_icon_feedback_default;
        }

        holder.iconView.setImageResource(iconRes);

        return convertView;
    }

    /**
     * Per-row cache of the child views found at inflation.
     */
    public class OpinoinInfoHolder {
        TextView nameView;
        TextView descView;
        ImageView iconView;
    }

    /**
     * Getter body that AjcClosure1 runs; point is not used.
     */
    static final List<MiddleFeedBackItem> readOpinionList(MiddlePracticeFeedbackListAdapter adapter, JoinPoint point) {
        return adapter.opinionList;
    }

    /**
     * Setter body that AjcClosure3 runs; it replaces the reference and does not call
     * notifyDataSetChanged.
     */
    static final void writeOpinionList(MiddlePracticeFeedbackListAdapter adapter, List<MiddleFeedBackItem> mChildrenList, JoinPoint point) {
        adapter.opinionList = mChildrenList;
    }

    // Runs through the SafeAspectJ around advice.
    public List<MiddleFeedBackItem> getOpinionList() {
        try {
            // Uses this as both this and target, packs this and the join point as state slots 0
            // and 1 for AjcClosure1, and returns whatever the advice returns, cast to the list
            // type.
            JoinPoint point = Factory.makeJP(getOpinionListJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, point};
            return (List<MiddleFeedBackItem>) aspect.aroundJoinPoint(new MiddlePracticeFeedbackListAdapter$AjcClosure1(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable error) {
            // Any throwable from the advice, checked ones included, leaves unchanged without a
            // throws clause.
            throw rethrow(error);
        }
    }

    // Runs through the SafeAspectJ around advice.
    public void setOpinionList(List<MiddleFeedBackItem> childrenList) {
        try {
            // Same path as the getter, with the new list as the join point's argument and as state
            // slot 1, where AjcClosure3 reads it.
            JoinPoint point = Factory.makeJP(setOpinionListJoinPoint, this, this, childrenList);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, childrenList, point};
            aspect.aroundJoinPoint(new MiddlePracticeFeedbackListAdapter$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so any throwable escapes as is; the
        // method never returns, and its return type lets callers write throw rethrow(error).
        throw (T) thrown;
    }

    /**
     * Plain id and name pair; as a non-static inner class it needs an enclosing adapter instance
     * to be created.
     */
    public class OpinionType {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
