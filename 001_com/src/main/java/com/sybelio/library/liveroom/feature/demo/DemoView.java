/*
 * Thin LogicRelativeLayout for DemoLogic, built either with the MessageData that triggered it or,
 * after a layout refresh, with only the logic; DemoLogic calls reloadData after each add.
 */
package com.sybelio.library.liveroom.feature.demo;

import android.content.Context;

import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.support.widget.LogicRelativeLayout;

public class DemoView extends LogicRelativeLayout<DemoLogic> {

    public DemoView(Context context, MessageData data, DemoLogic logic) {
        super(context, data, logic);
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    public DemoView(Context context, DemoLogic logic) {
        super(context, logic);
    }

    @Override
    public void reloadData() {

    }
}
