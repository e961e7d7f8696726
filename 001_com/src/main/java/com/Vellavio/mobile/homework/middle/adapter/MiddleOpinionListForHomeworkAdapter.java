/*
 * List adapter for feedback options: each row shows a title, a description that is hidden when
 * empty, and an icon chosen from the item's numeric icon code. Rows reuse an OpinoinInfoHolder
 * stored as the view tag, and setFeedbacks swaps the list reference without redrawing.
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

import java.util.ArrayList;
import java.util.List;

public class MiddleOpinionListForHomeworkAdapter extends BaseAdapter {

    private Context context = null;
    private List<MiddleFeedBackItem> feedbacks = new ArrayList<MiddleFeedBackItem>();

    public MiddleOpinionListForHomeworkAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        // A null list counts as empty, and getFeedback returns null outside 0..getCount()-1.
        return feedbacks == null ? 0 : feedbacks.size();
    }

    public Object getItem(int position) {
        return getFeedback(position);
    }

    public MiddleFeedBackItem getFeedback(int position) {
        if (position >= 0 && position < getCount()) {
            return feedbacks.get(position);
        }
        return null;
    }


    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        List<MiddleFeedBackItem> items = getFeedbacks();
        // An empty list returns the recycled view unchanged, possibly null.
        if (items == null || items.size() == 0) {
            return convertView;
        }
        OpinoinInfoHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new OpinoinInfoHolder();
            // Inflated without a parent; the holder tag lets recycled rows skip the three lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.middle_opinion_item_homework, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.middle_opinion_name);
            viewHolder.descView = (TextView) convertView.findViewById(R.id.middle_opinion_desc);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.middle_feedback);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OpinoinInfoHolder) convertView.getTag();
        }

        // All three values come from the same item at this position.
        String desc = ((MiddleFeedBackItem) getFeedbacks().get(position)).getDesc();
        String title = ((MiddleFeedBackItem) getFeedbacks().get(position)).getTitle();
        int icon = ((MiddleFeedBackItem) getFeedbacks().get(position)).getIcon();
        viewHolder.titleView.setText(Utils.isStringEmpty(title) ? "" : title);
        viewHolder.descView.setText(Utils.isStringEmpty(desc) ? "" : desc);
        // Visibility is set in both cases because a recycled row may carry the previous row's
        // state.
        if (Utils.isStringEmpty(desc)) {
            viewHolder.descView.setVisibility(View.GONE);
        } else {
            viewHolder.descView.setVisibility(View.VISIBLE);
        }

        // This is the default for codes without a case; code 5 picks the same drawable explicitly.
        int imageRes = R.drawable.middle_feedback_other;

        // Worked cases: icon 2 gives the network drawable, 1 the luyin drawable and 3 the wrong
        // drawable, while icon 0 or 9 keeps middle_feedback_other.
        switch (icon) {
            case 2:
                imageRes = R.drawable.middle_feedback_network;
                break;
            case 5:
                imageRes = R.drawable.middle_feedback_other;
                break;
            case 1:
                imageRes = R.drawable.middle_feedback_luyin;
                break;
            case 3:
                imageRes = R.drawable.middle_feedback_wrong;
                break;
            case 4:
                // Code 4 has no break, but the default it runs into only breaks, so the permission
                // drawable stays.
                imageRes = R.drawable.middle_feedback_no_record_permission;
            default:
                break;
        }
        viewHolder.iconView.setImageResource(imageRes);
        return convertView;
    }

    public class OpinoinInfoHolder {
        TextView titleView, descView;
        ImageView iconView;
    }

    public List<MiddleFeedBackItem> getFeedbacks() {
        return feedbacks;
    }

    public void setFeedbacks(List<MiddleFeedBackItem> feedbacks) {
        // Stores the caller's list; call notifyDataSetChanged afterwards to redraw.
        this.feedbacks = feedbacks;
    }

    /**
     * Plain name and description pair with getters and setters; it is a non-static inner class, so
     * creating one needs an adapter instance.
     */
    public class OpinionType {
        private String name;
        private String description;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
