/*
 * RecyclerView holder that finds child views by ID and keeps them in a SparseArray, so binding the
 * same holder again skips the search. Every setter goes through getView and returns the holder, so
 * calls can be chained, as in setText(...).setVisible(...).
 */
package com.sybelio.library.papercalculaterecognition.adapter;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 基础ViewHolder
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps each view ID to the view found for it, for the life of this holder and its single item
     * view.
     */
    private SparseArray<View> viewCache;

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        viewCache = new SparseArray<>();
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * 按ID获取控件，并缓存查找结果
     *
     * @param viewId view ID
     * @param <T>    view类型
     * @return 获取组件view
     */
    public <T extends View> T getView(int viewId) {
        // A null result is stored too, but because get then returns null again, the search is
        // repeated on the next call for that ID.
        View view = viewCache.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with a ClassCastException
        // where the result is assigned, not here.
        return (T) view;
    }

    // 基本事件
    public BaseRecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        // The click and visibility setters skip IDs missing from the layout; the text, color and
        // image setters below do not check and fail on a missing ID.
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    public BaseRecyclerViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        if (view != null) {
            // GONE frees the view's space in the layout; setInVisible uses INVISIBLE, which keeps
            // that space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public BaseRecyclerViewHolder setInVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        return this;
    }

    // 常用View扩展
    public BaseRecyclerViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseRecyclerViewHolder setTextColor(int viewId, @ColorRes int textColorRes) {
        TextView view = getView(viewId);
        // The argument is a color resource ID, resolved through the view's resources, not a color
        // value.
        view.setTextColor(view.getContext().getResources().getColor(textColorRes));
        return this;
    }

    //设置文本颜色
    public BaseRecyclerViewHolder setColor(int viewId, int color) {
        TextView view = getView(viewId);
        // As in setTextColor, color is looked up as a resource ID, so a raw ARGB value passed here
        // is treated as an ID.
        view.setTextColor(view.getContext().getResources().getColor(color));
        return this;
    }

    public BaseRecyclerViewHolder setImageResource(int viewId, int imgResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imgResId);
        return this;
    }

    public BaseRecyclerViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public BaseRecyclerViewHolder setImageByUrl(int viewId, Object imgUrlObj) {
        ImageView view = getView(viewId);

        return this;
    }

    public BaseRecyclerViewHolder setImageByUrl(int viewId, Object imgUrlObj, int defaultImgRes) {
        ImageView view = getView(viewId);

        return this;
    }

}
