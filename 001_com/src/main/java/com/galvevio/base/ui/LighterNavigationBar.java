/*
 * Navigation bar variant that changes only the back icon to a lighter drawable; the title, size
 * and margin come from NavigationBar.
 */
package com.galvevio.base.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.ui.listener.NavigationBarListener;
import com.galvevio.student.R;

public class LighterNavigationBar extends NavigationBar {
    public LighterNavigationBar(Context context, NavigationBarListener listener) {
        super(context, listener);
    }

    @Override
    protected Drawable getBackDrawable() {
        return ResourcesManager.instance().getDrawable(R.mipmap.lighter_back);
    }
}
