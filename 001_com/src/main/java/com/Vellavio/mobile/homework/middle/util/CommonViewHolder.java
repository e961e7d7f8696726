/*
 * Caches the child views of a row view in a SparseArray that is stored as that view's tag, so
 * findViewById runs at most once per id for each view. Later calls with the same view and id
 * return the cached child, cast to the caller's type.
 */
package com.Vellavio.mobile.homework.middle.util;

import android.util.SparseArray;
import android.view.View;

/**
 * @Description 提供指向当前项的对象(ViewHolder)引用
 */
@SuppressWarnings("unchecked")
public class CommonViewHolder {
    public static <T extends View> T get(View view, int id) {
        // Precondition: the view's tag must be unset or already hold this SparseArray; any other
        // tag object causes a ClassCastException here.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View visitView = viewHolder.get(id);
        // If findViewById returns null, that null is stored but is treated as a miss next time, so
        // the lookup is repeated on every call.
        if (visitView == null) {
            visitView = view.findViewById(id);
            viewHolder.put(id, visitView);
        }
        return (T) visitView;
    }
}
