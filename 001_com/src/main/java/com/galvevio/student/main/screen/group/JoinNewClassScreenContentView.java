/*
 * Holds a full-width JoinNewClassView and turns its join callback into message 29 for the
 * observer, with the typed code stored under key 8.
 */
package com.galvevio.student.main.screen.group;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;

public class JoinNewClassScreenContentView extends FrameLayout
{
    private IObserver observer;
    private JoinNewClassView joinView;

    public JoinNewClassScreenContentView(Context context, IObserver observer) {
        super(context);
        this.observer = observer;
        createViews();
        bindListeners();
    }

    private void bindListeners()
    {
        joinView.setItemClickListener(new JoinNewClassView.ItemClickListener()
        {
            @Override
            public void onJoinNewClass(String code)
            {
                // The cargo is released as soon as handleMessage returns.
                Cargo cargo = Cargo.obtain();
                cargo.put(8, code);
                observer.handleMessage(29, cargo, null);
                cargo.release();
            }
        });
    }

    public void clearInput()
    {
        joinView.clearInput();
    }

    /**
     * Resetting only clears the typed code.
     */
    public void reset()
    {
        clearInput();
    }

    private void createViews()
    {
        joinView = new JoinNewClassView(getContext());
        joinView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(joinView);
    }
}
