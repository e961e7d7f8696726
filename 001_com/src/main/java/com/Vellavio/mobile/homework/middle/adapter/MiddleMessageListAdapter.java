/*
 * Marked deprecated, this adapter shows messages from an internal list that grows through addData
 * or is replaced wholesale through clearAddData. Each of those calls refreshes the list view.
 * getView inflates or reuses a row and delegates every field to HolderBase.bind, which sets the
 * title, time and content and toggles the top tip, image and link views from the message.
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

@Deprecated
public class MiddleMessageListAdapter extends BaseAdapter {
    public static final int MESSAGE_TYPE_DEFAULT = 0;
    public static final int MESSAGE_TYPE_1001 = 1001;
    public static final int MESSAGE_TYPE_1003 = 1003;
    public static final int MESSAGE_TYPE_1004 = 1004;

    private LayoutInflater inflater;
    private Context context;
    /**
     * Never null, since it is only cleared or appended to.
     */
    private List<MiddleMessagePageData.MiddleMessage> messages = new ArrayList<>();

    public MiddleMessageListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends in order, so repeated pages accumulate. A null list throws from addAll.
     */
    public void addData(List<MiddleMessagePageData.MiddleMessage> messageList) {
        this.messages.addAll(messageList);
        notifyDataSetChanged();
    }

    /**
     * Clears first so the single refresh from addData shows only the new page.
     */
    public void clearAddData(List<MiddleMessagePageData.MiddleMessage> messageList) {
        this.messages.clear();
        addData(messageList);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public MiddleMessagePageData.MiddleMessage getItem(int position) {
        // No bounds check, so an out-of-range position throws from the list.
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fetched before the row is set up, so an invalid position throws before anything is
        // inflated.
        MiddleMessagePageData.MiddleMessage message = messages.get(position);
        HolderBase holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.middle_message_item, null);
            holder = new HolderBase(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HolderBase) convertView.getTag();
        }
        holder.bind(message, context);
        return convertView;
    }

    /**
     * Caches a row's views once per inflated row, so recycled rows skip findViewById.
     */
    static class HolderBase {
        TextView titleView;
        TextView createTimeView;
        TextView contentView;
        TextView linkView;
        TextView tipTopView;
        AutoDownloadImgView imageView;


        HolderBase(View rootView) {
            titleView = (TextView) rootView.findViewById(R.id.middle_msg_title_content);
            createTimeView = (TextView) rootView.findViewById(R.id.middle_msg_create_time);
            contentView = (TextView) rootView.findViewById(R.id.middle_msg_content);
            linkView = (TextView) rootView.findViewById(R.id.middle_msg_link);
            imageView = (AutoDownloadImgView) rootView.findViewById(R.id.middle_msg_image);
            tipTopView = (TextView) rootView.findViewById(R.id.middle_tip_top);
        }

        void bind(MiddleMessagePageData.MiddleMessage message, Context context) {
            // A null message returns early, leaving the recycled row showing whatever it last
            // held.
            if (message == null) {
                return;
            }

            titleView.setText(message.getTitle());
            // Top messages show the tip in place of the time. The time text is still set below
            // either way, even while hidden.
            if (message.isTop()) {
                tipTopView.setVisibility(View.VISIBLE);
                createTimeView.setVisibility(View.GONE);
            } else {
                createTimeView.setVisibility(View.VISIBLE);
                tipTopView.setVisibility(View.GONE);
            }
            createTimeView.setText(DateUtil.longTimetoString(message.getCt(), DateUtil.CREATE_TIME_FORMAT));
            // Null or empty content becomes an empty string.
            contentView.setText(TextUtils.isEmpty(message.getContent()) ? "" : message.getContent());

            if (TextUtils.isEmpty(message.getImgUrl())) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                imageView.setUrl(message.getImgUrl(), R.drawable.middle_default_bg);
            }

            // Only visibility depends on the link URL; this holder sets no link text or click
            // handling.
            if (TextUtils.isEmpty(message.getLinkUrl())) {
                linkView.setVisibility(View.GONE);
            } else {
                linkView.setVisibility(View.VISIBLE);
            }
        }
    }

}
