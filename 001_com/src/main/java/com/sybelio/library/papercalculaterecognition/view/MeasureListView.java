/*
 * A ListView that measures itself tall enough to show every row, so it can sit inside a scrolling
 * parent and be scrolled by that parent instead of by itself.
 */
package com.sybelio.library.papercalculaterecognition.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MeasureListView extends ListView {

    public MeasureListView(Context context) {
        super(context);
    }

    public MeasureListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasureListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 展开全部条目，以便嵌套在滚动容器中使用
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The height spec is AT_MOST with Integer.MAX_VALUE >> 2, which fits in the 30 size bits a
        // MeasureSpec leaves beside its 2 mode bits. The list then reports the full height of its
        // rows instead of being clipped to the parent's height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
