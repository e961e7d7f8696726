/*
 * Sizes and positions cards in a horizontal RecyclerView so that the centred card leaves room for
 * its neighbours at both edges. onCreateViewHolder derives the card width and height from the
 * screen size and stores the vertical offset in mTopMargin. onBindViewHolder then applies that
 * offset as the top margin, together with per-position side margins. The setters must therefore
 * run before holders are created, and creation must come before binding.
 */
package com.sybelio.middle.student.dubbing.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sybelio.middle.student.dubbing.core.utils.ScreenUtil;

public class CardAdapterHelper {
    //在最中间的卡片 顶部所处的位置
    private int mTopMargin;
    private int mPagePadding = 0;
    /**
     * Extra dp reserved beside the card; it is added to the first item's left margin and the last
     * item's right margin.
     */
    private int mShowLeftCardWidth = 20;

    public CardAdapterHelper() {
        super();
    }

    /**
     * 描述：设置 item 的内边距和外边距，首尾两项留出额外的边距
     */
    public void onBindViewHolder(View itemView, int pos, int itemCount) {

        int padding = ScreenUtil.dp2px(itemView.getContext(), mPagePadding);
        itemView.setPadding(padding, 0, padding, 0);
        // With the defaults (padding 0, side width 20), the first item gets dp2px(34) on the left
        // and the last gets dp2px(20) on the right; a single item gets both.
        int leftMarin = pos == 0 ? ScreenUtil.dp2px(itemView.getContext(), mShowLeftCardWidth + padding + 14) : padding;
        int rightMarin = pos == itemCount - 1 ? padding + ScreenUtil.dp2px(itemView.getContext(), mShowLeftCardWidth) : padding;
        setViewMargin(itemView, leftMarin, mTopMargin, rightMarin, 0);
    }

    private void setViewMargin(View itemView, int left, int top, int rightMarin, int bottom) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // Reassigns only when a margin changed, because setLayoutParams asks every bound view for
        // a new layout.
        if (lp.leftMargin != left || lp.topMargin != top || lp.rightMargin != rightMarin || lp.bottomMargin != bottom) {
            lp.setMargins(left, top, rightMarin, bottom);
            itemView.setLayoutParams(lp);
        }
    }

    /**
     * 描述：创建ViewHolder 此处是算出来 item 的宽度 和 topMargin 再params中设置

     */
    public void onCreateViewHolder(Context context, ViewGroup parent, View itemView) {
        // The cast needs itemView to be inflated against the RecyclerView parent so that it
        // already carries RecyclerView.LayoutParams.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();

        // With the defaults, 2 × (0 + 20 + 14) = 68dp is taken off the screen width.
        int w_px = ScreenUtil.getScreenW(context) - ScreenUtil.dp2px(itemView.getContext(), ((mPagePadding + mShowLeftCardWidth + 14) * 2));
        layoutParams.width = w_px;
        layoutParams.height = w_px + ScreenUtil.dp2px(context, 223) - ScreenUtil.dp2px(context, 20);
        int mRecyclerH = ScreenUtil.getScreenH(context) - ScreenUtil.dp2px(context, 125);

        // Centres the card vertically in the screen height minus 125dp, and clamps to 0 when the
        // card is taller than that space.
        mTopMargin = (mRecyclerH - layoutParams.height) / 2;
        mTopMargin = mTopMargin <= 0 ? 0 : mTopMargin;
        itemView.setLayoutParams(layoutParams);
    }


    public void setPagePadding(int mPagePadding) {
        this.mPagePadding = mPagePadding;
    }

    public void setShowLeftCardWidth(int mShowLeftCardWidth) {
        this.mShowLeftCardWidth = mShowLeftCardWidth;
    }
}
