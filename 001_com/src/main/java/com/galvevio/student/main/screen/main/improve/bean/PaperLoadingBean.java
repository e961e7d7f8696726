/*
 * Builds a list row that shows a loading message: the text given to the constructor or setter
 * replaces the layout's text on bind, unless it is null.
 */
package com.galvevio.student.main.screen.main.improve.bean;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvevio.common.list.IOpenBean;
import com.galvevio.common.list.OpenAdapter;
import com.galvevio.student.R;

public class PaperLoadingBean implements IOpenBean
{
    private String loadingText;

    public PaperLoadingBean(String loadingText)
    {
        this.loadingText = loadingText;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.index_item_paper_loading;
    }

    public String getLoadingText()
    {
        return loadingText;
    }

    @Override
    public void onBind(@NonNull OpenAdapter adapter, int index, @NonNull View convertView)
    {
        TextView text_loading = (TextView) convertView.findViewById(R.id.text_loading);
        // A null loadingText leaves the layout's own text in place.
        if (loadingText != null)
            text_loading.setText(loadingText);
    }

    public void setLoadingText(String loadingText)
    {
        this.loadingText = loadingText;
    }
}
