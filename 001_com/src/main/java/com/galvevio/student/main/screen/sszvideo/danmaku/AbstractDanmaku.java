/*
 * Base for danmaku banners; it inflates the given layout once, with no parent, into the view that
 * subclasses show.
 */
package com.galvevio.student.main.screen.sszvideo.danmaku;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;

public abstract class AbstractDanmaku implements IDanmaku {

    protected View view;

    public AbstractDanmaku(Context context, @LayoutRes int layoutId){
        view = LayoutInflater.from(context).inflate(layoutId,null);
    }

}
