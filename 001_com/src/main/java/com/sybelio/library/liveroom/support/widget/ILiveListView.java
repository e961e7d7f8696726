package com.sybelio.library.liveroom.support.widget;

import java.util.List;

/**
 * A view that shows a list loaded by its presenter.
 */
public interface ILiveListView {

    /**
     * The presenter hands over newly loaded rows.
     */
    void updateListView(List mList);

    void setPullToRefreshEnable(boolean enable);
}
