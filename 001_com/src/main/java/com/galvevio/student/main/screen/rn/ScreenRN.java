/*
 * Hosts one React Native page without an action bar or bottom bar. handleEvent takes numbered
 * requests to load a module, show a reload tip or toggle the status bar. The inner ContentView
 * owns the ReactRootView and the tip, and loads through StudentRNManager.startRNPage with this
 * screen's observer, so page events flow back to the same controller. Appear and disappear
 * callbacks broadcast will_ and did_ events to React Native.
 */
package com.galvevio.student.main.screen.rn;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReadableMap;
import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.student.main.rn.StudentRNManager;
import com.galvevio.student.main.screen.DefaultScreen;

import java.lang.ref.WeakReference;

public class ScreenRN extends DefaultScreen{

    /**
     * Status bar changes are posted through this handler, which holds the screen only weakly.
     */
    private MyHandler handler = new MyHandler(this);
    private ContentView contentView;

    private static class MyHandler extends Handler {
        private WeakReference<ScreenRN> screenRef;

        public MyHandler(ScreenRN screenRN) {
            screenRef = new WeakReference<>(screenRN);
        }

        @Override
        public void handleMessage(Message msg) {
            // what 1 shows the status bar and any other value hides it.
            screenRef.get().statusBarView.setVisibility(msg.what == 1 ? VISIBLE:GONE);
        }
    }

    public ScreenRN(Context context, IObserver controller) {
        super(context, controller);
    }

    @Override
    protected Screen.ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    @Override
    protected MainActionBar createActionBar() {
        return null;
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected ViewGroup createContentView() {
        contentView = new ContentView(getContext());
        return contentView;
    }

    /**
     * Returns true for each listed code, including 5101 which does nothing, and false for any
     * other code.
     */
    @Override
    public boolean handleEvent(int i, IContainer iContainer, IContainer iContainer1) {
        switch (i){
            case 5101:{
                break;
            }
            case 236:{//显示重新加载提示
                contentView.showReloadTip();
                break;
            }
            case -2000:{
                // Acts only when the container carries key -20 and the status bar exists;
                // otherwise the event is still reported as handled.
                if(iContainer != null && iContainer.contains(-20) && statusBarView!=null) {
                    boolean visible = (boolean) iContainer.get(-20);
                    handler.sendEmptyMessage(visible ? 1 : 0);
                }
                break;
            }
            case 5100:{//加载RN页面
                // Key 222 is cast to the raw data map, 223 and 224 to the start and end Bundles,
                // and 226 to the module name; loadRN accepts null for each.
                ReadableMap rawData = (ReadableMap) iContainer.get(222);
                Bundle startOpts = (Bundle) iContainer.get(223);
                Bundle endOpts = (Bundle) iContainer.get(224);
                String moduleName = (String) iContainer.get(226);
                contentView.loadRN(startOpts,endOpts,rawData,moduleName);
                break;
            }

            default:{
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onAppear() {
        // Both events fire back to back, so React Native gets will_appear and did_appear with no
        // gap between them.
        super.onAppear();
        StudentRNManager.getInstance().emitEvent("will_appear",null);
        StudentRNManager.getInstance().emitEvent("did_appear",null);
    }

    @Override
    protected void onDisappear() {
        super.onDisappear();
        StudentRNManager.getInstance().emitEvent("will_disappear",null);
        StudentRNManager.getInstance().emitEvent("did_disappear",null);
    }

    @Override
    protected void releaseContent() {
        // Base cleanup runs first, then the React view is unregistered and removed.
        super.releaseContent();
        contentView.releaseRN();
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Each show makes the status bar visible again, overriding an earlier hide requested
        // through -2000.
        if(statusBarView != null){
            statusBarView.setVisibility(VISIBLE);
        }
    }

    class ContentView extends FrameLayout implements SszResetContract, SszViewContract {

        private ReactRootView rootView;

        private RNReloadTipView reloadTip;

        public ContentView(Context context) {
            super(context);
            initView();
            initBackground();
            initListener();
            initData();
        }

        @Override
        public void initView() {

        }

        @Override
        public void initBackground() {

        }

        @Override
        public void initListener() {

        }

        @Override
        public void initData() {

        }

        public void releaseRN(){
            // The view is unregistered from RNManager and removed from the layout before
            // rootView.a() runs; the field is nulled in any case, so a repeated call finds nothing
            // to do.
            if(rootView != null) {
                StudentRNManager.getInstance().attachRootView(rootView);
                removeView(rootView);
                rootView.a();
            }
            rootView = null;

            if(reloadTip != null) {
                removeView(reloadTip);
                reloadTip = null;
            }
        }

        public void loadRN( @Nullable Bundle startOpts, @Nullable Bundle endOpts, @Nullable ReadableMap rawData,
                            @Nullable String moduleName){

            // The view is attached before rendering starts, and this screen's observer is passed
            // on so that page events reach its controller.
            rootView = new ReactRootView(getContext());
            addView(rootView);

            //开始渲染RN页面
            StudentRNManager.getInstance().startRNPage(rootView, startOpts, endOpts, rawData, moduleName, ScreenRN.this.observer);
        }

        public void showReloadTip(){
            // The tip is created once and reused; later calls only make it visible again.
            if(reloadTip == null) {
                reloadTip = new RNReloadTipView(getContext());
                reloadTip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry hides the tip and then clears the running module through onClose.
                        reloadTip.setVisibility(View.GONE);
                        StudentRNManager.getInstance().onClose();
                    }
                });
                addView(reloadTip);
            }
            reloadTip.setVisibility(VISIBLE);
        }
    }

}
