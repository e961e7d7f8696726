/*
 * Static shortcuts that fetch a child view through the holder's cached getView and apply one
 * setter to it, so adapters can fill a row in a single call. Each one needs viewId to exist in the
 * holder's item view, or the call throws. The casting ones also need the view to be of the
 * matching type.
 */
package com.galvevio.common.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * ViewHolder辅助类，便于在adapter中处理View
 */

public class RecyclerViewHolderHelper {

    /**
     * 设置View背景颜色
     *
     * @param holder
     * @param viewId
     * @param color
     */
    public static void setBackgroundColor(RecyclerViewHolder holder, int viewId, int color) {
        // Repeated calls on one holder hit the id cache, so only the first call for an id searches
        // the view tree.
        View view = holder.getView(viewId);
        view.setBackgroundColor(color);
    }

    public static void setBackgroundRes(RecyclerViewHolder holder, int viewId, int backgroundRes) {
        View view = holder.getView(viewId);
        view.setBackgroundResource(backgroundRes);
    }

    /**
     * 设置ImageView图片
     *
     * @param holder
     * @param viewId
     * @param bitmap
     */
    public static void setImageBitmap(RecyclerViewHolder holder, int viewId, Bitmap bitmap) {
        // Throws ClassCastException if the id names a view that is not an ImageView.
        ImageView imageView = (ImageView) holder.getView(viewId);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 设置ImageView图片
     *
     * @param holder
     * @param viewId
     * @param drawable
     */
    public static void setImageDrawable(RecyclerViewHolder holder, int viewId, Drawable drawable) {
        ImageView imageView = (ImageView) holder.getView(viewId);
        imageView.setImageDrawable(drawable);
    }

    /**
     * 设置ImageView图片
     *
     * @param holder
     * @param viewId
     * @param imageResId
     */
    public static void setImageResource(RecyclerViewHolder holder, int viewId, int imageResId) {
        ImageView imageView = (ImageView) holder.getView(viewId);
        imageView.setImageResource(imageResId);
    }

    /**
     * 设置View点击监听
     *
     * @param holder
     * @param viewId
     * @param listener
     */
    public static void setOnClickListener(RecyclerViewHolder holder, int viewId, View.OnClickListener listener) {
        // Replaces any handler already on that child, including ones the base adapters attached
        // for configured child ids.
        View view = holder.getView(viewId);
        view.setOnClickListener(listener);
    }

    /**
     * 设置View长按监听
     *
     * @param holder
     * @param viewId
     * @param listener
     */
    public static void setOnLongClickListener(RecyclerViewHolder holder, int viewId, View.OnLongClickListener listener) {
        View view = holder.getView(viewId);
        view.setOnLongClickListener(listener);
    }

    /**
     * 设置View触摸监听
     * @param holder
     * @param viewId
     * @param listener
     */
    public static void setOnTouchListener(RecyclerViewHolder holder, int viewId, View.OnTouchListener listener) {
        View view = holder.getView(viewId);
        view.setOnTouchListener(listener);
    }

    /**
     * 设置ProgressBar进度
     * @param holder
     * @param viewId
     * @param progress
     */
    public static void setProgress(RecyclerViewHolder holder, int viewId, int progress) {
        // No cast is written because getView infers ProgressBar from the assignment, so a type
        // mismatch still fails at runtime.
        ProgressBar progressBar = holder.getView(viewId);
        progressBar.setProgress(progress);
    }

    public static void setSimpleDraweeUrl(GenericDraweeHierarchy hierarchy, RecyclerViewHolder holder, int viewId, String url) {
        // The given hierarchy replaces the view's own before the URL is set.
        SimpleDraweeView imageView = holder.getView(viewId);
        imageView.setHierarchy(hierarchy);
        imageView.setImageURI(url);
    }

    public static void setTag(RecyclerViewHolder holder, int viewId, Object tag) {
        // Uses the view's single untyped tag, which is separate from the holder's own tag.
        View view = holder.getView(viewId);
        view.setTag(tag);
    }

    public static void setTag(RecyclerViewHolder holder, int viewId, int key, Object tag) {
        View view = holder.getView(viewId);
        // Android requires key to be an application resource id; otherwise setTag throws
        // IllegalArgumentException.
        view.setTag(key, tag);
    }

    /**
     * 设置View内的文本
     *
     * @param holder
     * @param viewId
     * @param text
     */
    public static void setText(RecyclerViewHolder holder, int viewId, CharSequence text) {
        // Accepts any CharSequence, so styled spans are kept.
        TextView textView = (TextView) holder.getView(viewId);
        textView.setText(text);
    }

    public static void setTextColor(RecyclerViewHolder holder, int viewId, int color) {
        TextView textView = (TextView) holder.getView(viewId);
        textView.setTextColor(color);
    }

    public static void setTextColorRes(RecyclerViewHolder holder, int viewId, int colorRes) {
        TextView textView = (TextView) holder.getView(viewId);
        // The colour resource id is resolved to a colour value through the item view's context
        // before it is applied.
        textView.setTextColor(holder.itemView.getContext().getResources().getColor(colorRes));
    }

    public static void setVisible(RecyclerViewHolder holder, int viewId, int visibility) {
        View view = holder.getView(viewId);
        // visibility takes View.VISIBLE, View.INVISIBLE or View.GONE.
        view.setVisibility(visibility);
    }

}
