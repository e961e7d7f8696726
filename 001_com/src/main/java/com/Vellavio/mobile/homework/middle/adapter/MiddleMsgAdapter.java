/*
 * Adapter for the message list: addMessages appends a batch and redraws, and replaceMessages
 * clears the list first and then appends through addMessages. Each row is bound by a HolderBase
 * kept as the view tag, which shows the title, the content, either a top tip or the creation time,
 * an optional image and a link label.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.util.DateUtil;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.bean.MiddleMessagePageData;
import com.sybelio.library.views.AutoDownloadImgView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息适配器
 */
public class MiddleMsgAdapter extends BaseAdapter {

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_1001 = 1001;
    public static final int TYPE_1003 = 1003;
    public static final int TYPE_1004 = 1004;

    private Context context;
    private List<MiddleMessagePageData.MiddleMessage> messages = new ArrayList<MiddleMessagePageData.MiddleMessage>();
    private LayoutInflater inflater;

    public MiddleMsgAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void addMessages(List<MiddleMessagePageData.MiddleMessage> m) {
        // m must be non-null, since ArrayList.addAll throws on null; its items are added to this
        // adapter's own list.
        messages.addAll(m);
        notifyDataSetChanged();
    }

    public void replaceMessages(List<MiddleMessagePageData.MiddleMessage> m) {
        // Clearing before addMessages leaves a single redraw: with 5 old and 3 new messages,
        // getCount becomes 3.
        messages.clear();
        addMessages(m);
    }


    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself.
        return position;
    }

    public MiddleMessagePageData.MiddleMessage getMessage(int i) {
        // There is no range check: i must be within 0..getCount()-1 or List.get throws.
        return messages.get(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MiddleMessagePageData.MiddleMessage message = messages.get(position);
        HolderBase holder = null;
        if (convertView == null) {
            // Inflated without a parent; one HolderBase per inflated view caches its six lookups.
            convertView = inflater.inflate(R.layout.middle_message_item, null);
            holder = new HolderBase(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HolderBase) convertView.getTag();
        }
        // Binding runs on every call, for new and recycled rows alike, so every field is set
        // again.
        holder.bind(message, context);
        return convertView;
    }

    static class HolderBase {

        TextView titleView;
        TextView createTimeView;
        TextView contentView;
        TextView linkView;
        AutoDownloadImgView imageView;
        TextView topTipView;


        HolderBase(View convertView) {
            titleView = (TextView) convertView.findViewById(R.id.middle_msg_title_content);
            createTimeView = (TextView) convertView.findViewById(R.id.middle_msg_create_time);
            contentView = (TextView) convertView.findViewById(R.id.middle_msg_content);
            linkView = (TextView) convertView.findViewById(R.id.middle_msg_link);
            imageView = (AutoDownloadImgView) convertView.findViewById(R.id.middle_msg_image);
            topTipView = (TextView) convertView.findViewById(R.id.middle_tip_top);

        }

        void bind(MiddleMessagePageData.MiddleMessage message, Context context) {
            if (message == null) {
                return;
            }
            titleView.setText(message.getTitle());

            // Top messages show the tip in place of the time; both branches set both views because
            // recycled rows keep their earlier visibility.
            if (message.isTop()) {
                topTipView.setVisibility(View.VISIBLE);
                createTimeView.setVisibility(View.GONE);
            } else {
                createTimeView.setVisibility(View.VISIBLE);
                topTipView.setVisibility(View.GONE);
            }
            // The time text is set even when hidden, formatted from getCt() with
            // DateUtil.DATE_FORMAT.
            createTimeView.setText(DateUtil.formatDate(message.getCt(), DateUtil.DATE_FORMAT));
            // Null or empty content becomes an empty string.
            contentView.setText(TextUtils.isEmpty(message.getContent()) ? "" : message.getContent());

            if (!TextUtils.isEmpty(message.getImgUrl())) {
                imageView.setVisibility(View.VISIBLE);
                // The image view is shown only for a non-empty URL and is given middle_default_bg
                // as its default drawable.
                imageView.setUrl(message.getImgUrl(), R.drawable.middle_default_bg);
            } else {
                imageView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(message.getLinkUrl())) {
                // Only the visibility changes here; this binder does not set the link label's
                // text.
                linkView.setVisibility(View.VISIBLE);
            } else {
                linkView.setVisibility(View.GONE);
            }
        }
    }

}
