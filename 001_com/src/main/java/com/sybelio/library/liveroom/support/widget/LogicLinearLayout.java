/*
 * Linear-layout base that keeps a logic object of type T for subclasses. Either constructor sets
 * it before running the inherited init. onDestroy drops it, and reloadData is an empty hook.
 */
package com.sybelio.library.liveroom.support.widget;

import android.content.Context;

import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.manager.feature.logic.AbstractLogic;

import org.jetbrains.annotations.Nullable;

public class LogicLinearLayout<T extends AbstractLogic> extends CourseBaseLinearLayout {

    @Nullable
    protected T logic = null;

    public LogicLinearLayout(Context context, T logic) {
        super(context);
        this.logic = logic;
        init(context);
    }

    public LogicLinearLayout(Context context, MessageData data, T logic) {
        super(context, data);
        this.logic = logic;
        init(context);
    }

    /**
     * 展示界面数据
     */
    public void reloadData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // From here on logic is null, so any late callback in a subclass has to check it before
        // use.
        this.logic = null;
    }
}
