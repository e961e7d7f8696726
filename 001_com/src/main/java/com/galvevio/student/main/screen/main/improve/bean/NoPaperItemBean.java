/*
 * Builds an empty-state list row: it supplies a fixed layout and binds nothing, so the row shows
 * only what the layout itself holds.
 */
package com.galvevio.student.main.screen.main.improve.bean;

import android.view.View;

import androidx.annotation.NonNull;

import com.galvevio.common.list.IOpenBean;
import com.galvevio.common.list.OpenAdapter;
import com.galvevio.student.R;

public class NoPaperItemBean implements IOpenBean
{
    @Override
    public int getLayoutId()
    {
        return R.layout.index_item_no_paper;
    }

    @Override
    public void onBind(@NonNull OpenAdapter adapter, int index, @NonNull View v)
    {
    }
}
