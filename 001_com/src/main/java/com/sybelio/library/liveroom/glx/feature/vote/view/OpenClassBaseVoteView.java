/*
 * Abstract base for vote views; it makes releasing a view run the same onDestroy teardown.
 */
package com.sybelio.library.liveroom.glx.feature.vote.view;

import android.content.Context;

import com.sybelio.library.liveroom.manager.feature.base.BaseObserverView;

/**
 * 投票基础view
 */

public abstract class OpenClassBaseVoteView extends BaseObserverView {

    public OpenClassBaseVoteView(Context context) {
        super(context);
    }

    @Override
    public void releaseView() {
        // Subclasses that override releaseView call super so this teardown still runs.
        onDestroy();
    }


}
