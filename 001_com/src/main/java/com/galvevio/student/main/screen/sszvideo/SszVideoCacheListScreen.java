/*
 * Shows a list of cached videos in a Screen that has no action bar, header or bottom bar, with an
 * SszCacheVideoView as its whole content. Command 4702 refreshes that list. Choosing a cached
 * video sends message 216 to the observer, with the VideoInfo under key 205 and the value 2 under
 * key 204.
 */
package com.galvevio.student.main.screen.sszvideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.video.info.VideoInfo;
import com.example.video.view.SszCacheVideoView;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;

public class SszVideoCacheListScreen extends Screen implements SszCacheVideoView.ItemClick {

    /**
     * Kept alongside the one passed to super so playCachedVideo can send to it.
     */
    private IObserver            observer;
    /**
     * Assigned in createContentView, so command 4702 relies on the content view having been built
     * first.
     */
    private SszCacheVideoView    cacheVideoView;
    private LayoutInflater       layoutInflater;

    public SszVideoCacheListScreen(Context context, IObserver observer) {
        super(context, observer);
        this.observer = observer;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return new ScreenStatisticBean("mock_sign_table");
    }

    @Override
    public boolean handleCommand(int cmd, IContainer in, IContainer out) {
        // Only 4702 is claimed; every other command returns false so it is left to other handlers.
        switch (cmd) {
            case 4702:
                cacheVideoView.refresh();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected MainActionBar createActionBar() {
        return null;
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected ViewGroup createContentView() {
        // Registers this screen as the view's item-click callback, which routes cached-video
        // selections to playCachedVideo.
        cacheVideoView = new SszCacheVideoView(getContext());
        cacheVideoView.setItemClick(this);
        return cacheVideoView;
    }

    @Override
    public void onItemViewClick(int s, View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {

    }

    @Override
    public void playCachedVideo(VideoInfo videoInfo) {
        // The pooled cargo is released only after handleMessage returns.
        Cargo cargo = Cargo.obtain();
        cargo.put(204, Integer.valueOf(2));
        cargo.put(205, videoInfo);
        observer.handleMessage(216, cargo, null);
        cargo.release();
    }

}
