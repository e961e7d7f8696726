/*
 * Binds ranking rows into recycled list row views. Each row's child views are cached in a
 * ViewHolder. Each bind picks a medal image or a rank number, loads the avatar and decoration
 * images, fills in the name and count, and sets the row margins by position.
 */
package com.sybelio.library.liveroom.glx.feature.rank.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.glx.entity.interaction.LiveRankItemInfo;
import com.sybelio.library.liveroom.support.image.ImageSupport;
import com.sybelio.library.liveroom.support.widget.common.LiveImageView;
import com.sybelio.library.liveroom.support.widget.recycleview.LiveBaseAdapter;

public class OpenClassRankListAdapter extends LiveBaseAdapter {
    /**
     * Rank values 1 to 3 are matched against LiveRankItemInfo.mRank and get medal images instead
     * of a number.
     */
    private final int RANK_GOLD = 1;
    private final int RANK_SILVER = 2;
    private final int RANK_COPPER = 3;
    private int mRankType = 0;
    /**
     * Used for inflation and resource lookups; onDestroy sets it to null, after which viewHolder
     * skips its margin step.
     */
    private Context mContext;
    public OpenClassRankListAdapter(Context context, int rankType) {
        this.mContext = context;
        this.mRankType = rankType;
    }

    public void onDestroy() {
        this.mContext = null;
    }

    /**
     * Caches a row's child views so a recycled row needs no new findViewById lookups; one instance
     * is attached to each inflated row through setTag.
     */
    private class ViewHolder {
        public RelativeLayout root;
        public TextView tvRankNum;
        public LiveImageView headView;
        public LiveImageView decorateView;
        public ImageView ivRankView;
        public TextView mNameView;
        public RelativeLayout rlAnswer;
        public TextView tvAnswerNum;
    }

    @Override
    protected View viewHolder(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means no row is free for reuse, so one is inflated and its children looked
        // up once; otherwise the holder stored on the recycled view is read back.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.liveroom_glx_rank_item_layout, null, false);
            holder.root = (RelativeLayout) view.findViewById(R.id.live_rank_layout);
            holder.ivRankView = (ImageView) view.findViewById(R.id.iv_rank_view);
            holder.tvRankNum = (TextView) view.findViewById(R.id.live_rank_num);
            holder.headView = (LiveImageView) view.findViewById(R.id.head_view);
            holder.decorateView = (LiveImageView) view.findViewById(R.id.decorate_view);
            holder.mNameView = (TextView) view.findViewById(R.id.live_rank_name);
            holder.rlAnswer = (RelativeLayout) view.findViewById(R.id.rl_answer_num);
            holder.tvAnswerNum = (TextView) view.findViewById(R.id.tv_answer_num);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        LiveRankItemInfo item = (LiveRankItemInfo) getItem(position);
        // Every rank branch sets the visibility of both the number and the medal, because a
        // recycled row may still show the state of the item it held before.
        if (null != item) {
            switch (item.mRank) {
                case RANK_GOLD:
                    holder.tvRankNum.setVisibility(View.GONE);
                    holder.ivRankView.setVisibility(View.VISIBLE);
                    ImageSupport.setImageResource(holder.ivRankView, R.drawable.liveroom_glx_top_one);
                    break;
                case RANK_SILVER:
                    holder.tvRankNum.setVisibility(View.GONE);
                    holder.ivRankView.setVisibility(View.VISIBLE);
                    ImageSupport.setImageResource(holder.ivRankView, R.drawable.liveroom_glx_top_two);
                    break;
                case RANK_COPPER:
                    holder.tvRankNum.setVisibility(View.GONE);
                    holder.ivRankView.setVisibility(View.VISIBLE);
                    ImageSupport.setImageResource(holder.ivRankView, R.drawable.liveroom_glx_top_three);
                    break;
                // A rank of -99 shows the number slot with empty text and no medal.
                case -99:
                    holder.tvRankNum.setVisibility(View.VISIBLE);
                    holder.ivRankView.setVisibility(View.GONE);
                    holder.tvRankNum.setText("");
                    break;
                // Any other rank, including 0 or values above 3, is shown as plain text; for
                // example, mRank 7 gives "7".
                default:
                    holder.tvRankNum.setVisibility(View.VISIBLE);
                    holder.ivRankView.setVisibility(View.GONE);
                    holder.tvRankNum.setText(item.mRank+"");
                    break;
            }
            // An empty or null avatar URL shows the default student icon directly; otherwise the
            // URL is loaded with that icon as the fallback resource.
            if (TextUtils.isEmpty(item.mAvatarUrl)) {
                holder.headView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.live_student_def_icon));
            } else {
                holder.headView.setUrl(item.mAvatarUrl,R.drawable.live_student_def_icon);
            }
            // INVISIBLE, unlike GONE, keeps the decoration's space in the layout.
            if (TextUtils.isEmpty(item.mDecorateUrl)) {
                holder.decorateView.setVisibility(View.INVISIBLE);
            } else {
                holder.decorateView.setVisibility(View.VISIBLE);
                holder.decorateView.setUrl(item.mDecorateUrl);
            }
            holder.mNameView.setText(item.mNickName);
            holder.rlAnswer.setVisibility(View.VISIBLE);
            holder.tvAnswerNum.setText(item.mCount+"");
            // This cast requires the parent of the row root in the inflated layout to be a
            // RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.root.getLayoutParams();
            if (mContext != null) {
                int margin = (int) mContext.getResources().getDimension(R.dimen.liveroom_glx_live_rank_layout_margin);
                // The first row gets a top margin only, the last row no margin, and every other
                // row a bottom margin. Each branch sets all four sides, so a recycled row loses
                // its old margins. With a single item, position 0 is also the last row, and the
                // first branch wins.
                if (position == 0) {
                    params.setMargins(0, margin, 0, 0);
                } else if (position == getCount() - 1) {
                    params.setMargins(0, 0, 0, 0);
                } else {
                    params.setMargins(0, 0, 0, margin);
                }
                holder.root.setLayoutParams(params);
            }
        }
        return view;
    }
}
