/*
 * Relative-layout base that stores a logic object of type T, which either constructor sets before
 * the inherited init runs. It clears that object in onDestroy and leaves reloadData empty for
 * subclasses.
 */
package com.sybelio.library.liveroom.support.widget;

import android.content.Context;

import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.manager.feature.logic.AbstractLogic;

import org.jetbrains.annotations.Nullable;

public class LogicRelativeLayout<T extends AbstractLogic> extends CourseBaseRelativeLayout {

    @Nullable
    protected T logic = null;

    public LogicRelativeLayout(Context context, MessageData data, T logic) {
        super(context, data);
        this.logic = logic;
        init(context);
    }
    public LogicRelativeLayout(Context context, T logic) {
        super(context);
        this.logic = logic;
        init(context);
    }

    /**
     * 重新加载数据
     */
    public void reloadData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // logic is null after destruction, so code that may run late must check it first.
        this.logic = null;
    }
}
