/*
 * Shows message cards from a list that can be appended to, cleared and refilled, or replaced
 * outright. Each card's content line limit, image, top tip and go-entry visibility are chosen from
 * the message. Each bound card gets a new MiddleMessageListNewAdapterItemClickListener carrying
 * its position, and that listener reads itemClickListener from this adapter only when clicked, so
 * a listener set after binding still takes effect. Because setMessages can store null, most
 * methods check the list for null first.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.bean.MiddleMessagePageData;
import com.Vellavio.mobile.homework.middle.view.RatioImageView;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.utils.DateUtil;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MiddleMessageListNewAdapter extends BaseAdapter {
    private Context context = null;
    private List<MiddleMessagePageData.MiddleMessage> messages = new ArrayList<MiddleMessagePageData.MiddleMessage>();
    /**
     * Package-private so the click listener class can read it at click time. Null means clicks do
     * nothing.
     */
    View.OnClickListener itemClickListener;

    public MiddleMessageListNewAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<MiddleMessagePageData.MiddleMessage> messageList) {
        if (this.messages == null) {
            this.messages = new ArrayList<MiddleMessagePageData.MiddleMessage>();
        }
        this.messages.addAll(messageList);
        notifyDataSetChanged();
    }

    /**
     * Same as addData but without notifyDataSetChanged, so the caller must refresh.
     */
    public void addMessages(List<MiddleMessagePageData.MiddleMessage> messages) {
        if (this.messages == null) {
            this.messages = new ArrayList<MiddleMessagePageData.MiddleMessage>();
        }
        this.messages.addAll(messages);
    }

    /**
     * A null list is left null here and then replaced by a new list inside addData.
     */
    public void clearAddData(List<MiddleMessagePageData.MiddleMessage> messageList) {
        if (this.messages != null) {
            this.messages.clear();
        }
        addData(messageList);
    }

    @Override public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override public Object getItem(int position) {
        // Expects a non-null list and a valid position.
        return messages.get(position);
    }

    /**
     * Returns the live list, so changes made through it skip notifyDataSetChanged.
     */
    public List<MiddleMessagePageData.MiddleMessage> getMessages() {
        return messages;
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        // With no messages it returns convertView unchanged, which may be null.
        if (messages == null || messages.size() == 0) {
            return convertView;
        }

        ItemHolder holder;

        if (convertView == null) {
            holder = new ItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.middle_message_item2, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.imageView = (RatioImageView) convertView.findViewById(R.id.iv_img);
            holder.goLayout = (RelativeLayout) convertView.findViewById(R.id.rl_go);
            holder.tipView = (TextView) convertView.findViewById(R.id.tv_tip);
            holder.cardView = (CardView) convertView.findViewById(R.id.card_view);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        final MiddleMessagePageData.MiddleMessage item = messages.get(position);

        // A null entry leaves the recycled card as it was and attaches no new click listener.
        if (item != null) {

            /****************************************
             * style 2000 / 2001 / 2003 / 2004 / 其他 - 20行
             * 2005 - 2行
             *
             */
            switch (item.getType()) {
                case 2000:
                    holder.contentView.setMaxLines(20);
                    holder.contentView.setEllipsize(TextUtils.TruncateAt.END);
                    break;
                case 2001:
                    holder.contentView.setMaxLines(20);
                    holder.contentView.setEllipsize(TextUtils.TruncateAt.END);
                    break;
                case 2003:
                    holder.contentView.setMaxLines(20);
                    holder.contentView.setEllipsize(TextUtils.TruncateAt.END);
                    break;
                case 2004:
                    holder.contentView.setMaxLines(20);
                    holder.contentView.setEllipsize(TextUtils.TruncateAt.END);
                    break;
                case 2005:
                    holder.contentView.setMaxLines(2);
                    holder.contentView.setEllipsize(TextUtils.TruncateAt.END);
                    break;
                default:
                    holder.contentView.setMaxLines(20);
                    holder.contentView.setEllipsize(TextUtils.TruncateAt.END);
                    break;
            }

            // 标题
            holder.titleView.setText(item.getTitle() == null ? "" : item.getTitle());
            // 消息内容
            holder.contentView.setText(item.getContent() == null ? "" : item.getContent());
            // 时间
            holder.timeView
                    .setText(DateUtil.getTimeToDateFormat("" + item.getCt(), DateUtil.DEFAULT_TIME_FORMAT));
            // 图片，可能为空
            if (!Utils.isStringEmpty(item.getImgUrl())) {
                // Reached only for a non-empty URL. The view is made visible before loading
                // because a recycled card may have hidden it.
                holder.imageView.setVisibility(View.VISIBLE);
                ImageLoader.with(context).url(item.getImgUrl()).into(holder.imageView);
            } else {
                holder.imageView.setVisibility(View.GONE);
            }

            //置顶标记
            if (item.isTop()) {
                holder.tipView.setVisibility(View.VISIBLE);
            } else {
                holder.tipView.setVisibility(View.GONE);
            }

            //跳转入口：<1005 时看链接是否为空，否则根据 type 判断
            if (item.getType() < 1005) {
                // Types below 1005 show the go entry only when there is a link URL. For example,
                // type 1003 with an empty link hides it.
                holder.goLayout
                        .setVisibility(Utils.isStringEmpty(item.getLinkUrl()) ? View.GONE : View.VISIBLE);
            } else {
                // Types 1005 and 1006 depend on a non-empty extInfo. Any other type from 1007 up,
                // including 2000 to 2005, always shows the entry.
                if (item.getType() == 1005 || item.getType() == 1006) {
                    holder.goLayout.setVisibility(item.getExtInfo() != null && !item.getExtInfo().isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    holder.goLayout.setVisibility(View.VISIBLE);
                }
            }

            // A new listener per bind captures this row's position and replaces the one from the
            // view's previous position.
            holder.cardView.setOnClickListener(new MiddleMessageListNewAdapterItemClickListener(this, position));

        }

        return convertView;
    }

    /**
     * Replaces the reference without refreshing and may store null, which the null checks above
     * allow.
     */
    public void setMessages(List<MiddleMessagePageData.MiddleMessage> messages) {
        this.messages = messages;
    }

    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private class ItemHolder {
        TextView titleView;
        TextView contentView;
        TextView timeView;
        RatioImageView imageView;
        RelativeLayout goLayout;
        TextView tipView;
        CardView cardView;
    }

}
