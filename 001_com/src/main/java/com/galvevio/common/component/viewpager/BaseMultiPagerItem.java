/*
 * One pager page: it supplies its view and receives instantiate, select, leave and destroy
 * callbacks.
 */
package com.galvevio.common.component.viewpager;

import android.view.View;

public interface BaseMultiPagerItem {

    View getView();

    void onLeave();

    void onSelected();

    void onInstantiate();

    void onDestroy();

}
