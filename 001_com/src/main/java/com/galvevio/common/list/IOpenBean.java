/*
 * List item contract for OpenAdapter: its layout id serves as view type, and onBind fills the
 * inflated view.
 */
package com.galvevio.common.list;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public interface IOpenBean {
    @LayoutRes
    int getLayoutId();

    void onBind(@NonNull OpenAdapter openAdapter, int position, @NonNull View view);
}
