/*
 * Shows one web page full-screen inside the screen framework, with no bottom bar, action bar or
 * statistics bean. The base Screen builds the content through createContentView, which creates a
 * web view that fills its parent. Command 7200 later loads the URL held under key 11 into that
 * view, and onDestroy2 resets the view.
 */
package com.galvevio.student.main.screen.singleweb;

import android.content.Context;
import android.view.ViewGroup;

import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.web.SszWebView;

public class SingleWebScreen extends Screen {

    /**
     * Set only by createContentView, yet dereferenced by receiveCommand and onDestroy2, so the
     * content must be built before either runs.
     */
    private ContentView contentView;

    public SingleWebScreen(Context context, IObserver parent) {
        super(context, parent);
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    @Override
    protected void onDestroy2() {
        super.onDestroy2();
        contentView.sszReset();
    }

    @Override
    protected MainActionBar createMainActionBar() {
        return null;
    }


    @Override
    protected ViewGroup createContentView() {
        contentView = new ContentView(getContext());
        return contentView;
    }

    @Override
    public boolean receiveCommand(int command, IContainer in, IContainer out) {
        boolean result = false;

        switch (command) {
            case 7200: {
                // The cast requires key 11 to hold a String.
                String url = (String) in.get(11);
                contentView.loadUrl(url);
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * The constructor runs the init hooks in a fixed order; only initComponent does any work,
     * sizing the view to match its parent.
     */
    class ContentView extends SszWebView implements SszViewContract, SszResetContract {

        public ContentView(Context context) {
            super(context);

            initComponent();
            initTheme();
            initListener();
            initLanguage();
        }

        @Override
        public void initComponent() {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        public void initTheme() {

        }

        @Override
        public void initListener() {

        }

        @Override
        public void initLanguage() {

        }

        @Override
        public void sszReset() {

        }
    }
}
