/*
 * A CourseBaseConstraintlayout that holds a logic object of type T. The logic is assigned before
 * init(context) runs so that init can use it, and it is set back to null in onDestroy after the
 * base class teardown. reloadData is an empty hook for subclasses.
 */
package com.sybelio.library.liveroom.support.widget;

import android.content.Context;

import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.manager.feature.logic.AbstractLogic;

public class LogicConstraintLayout<T extends AbstractLogic> extends CourseBaseConstraintlayout {

    protected T logic = null;

    public LogicConstraintLayout(Context context, MessageData messageData, T logic) {
        // Anything the base constructor does still sees logic as null, because the field is set
        // only after super() returns.
        super(context, messageData);
        this.logic = logic;
        init(context);
    }

    public LogicConstraintLayout(Context context, T logic) {
        super(context);
        this.logic = logic;
        init(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logic = null;
    }

    public void reloadData(){

    }
}
