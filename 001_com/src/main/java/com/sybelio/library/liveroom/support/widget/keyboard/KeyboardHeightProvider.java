/*
 * Measures the soft keyboard by showing an invisible popup that resizes for the input method, then
 * comparing the bottom edge of its visible frame with a reference edge. Each global layout of the
 * popup runs handleOnGlobalLayout. That method calls prepare to seed or raise the reference, which
 * happens only while the screen is at least as wide as it is tall, and takes the reference minus
 * the visible bottom as the keyboard height. Exact repeats are dropped, heights above 100 count as
 * shown, and the result goes to the observer. start shows the popup once the content view has a
 * window, and close drops the observer and activity and dismisses the popup.
 */
package com.sybelio.library.liveroom.support.widget.keyboard;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.common.utils.system.RomUtil;
import com.sybelio.library.liveroom.common.utils.system.SystemUtil;
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;

public class KeyboardHeightProvider extends PopupWindow {

    private Activity activity;
    // content view of the activity
    private View parentView;
    private View popupView;
    private KeyboardHeightObserver observer;

    /**
     * Reference bottom edge. It is -1 until prepare first runs in landscape, then the larger of
     * the real screen height and any visible-frame bottom seen.
     */
    private int positionY = -1;
    /**
     * Last height forwarded. Starting at 0 means an initial reading of 0 produces no callback.
     */
    private int keyboardHeight = 0;

    /**
     * Construct a new KeyboardHeightProvider
     *
     * @param activity The parent activity
     */
    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;

        // Create fake view
        LinearLayout layout = new LinearLayout(activity);
        this.popupView = layout;
        this.popupView.setBackgroundColor(Color.TRANSPARENT);
        setContentView(this.popupView);
        // Adjust-resize shrinks the popup's window when the keyboard opens, so its visible display
        // frame ends where the keyboard begins.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(INPUT_METHOD_NEEDED);


        this.parentView = activity.findViewById(android.R.id.content);
        // Without a content view the constructor stops before sizing the popup and attaching the
        // layout listener, so this instance never reports.
        if (isViewInviladate(this.parentView)) {
            return;
        }
        // Zero width gives the popup no area on screen, while full height lets its frame reach the
        // bottom of the display.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Listen for global layout changes
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (isViewInviladate(KeyboardHeightProvider.this.parentView)) {
                    return;
                }
                handleOnGlobalLayout();
            }
        });
    }


    /**
     * 获取当前屏幕方向
     */
    private int getScreenOrientation() {
        if (KeyboardHeightProvider.isActivityInviladate(activity)) {
            return 0;
        }
        return activity.getResources().getConfiguration().orientation;
    }

    private void handleOnGlobalLayout() {

        if (KeyboardHeightProvider.isActivityInviladate(activity)) {
            return;
        }

        if (KeyboardHeightProvider.isViewInviladate(popupView)) {
            return;
        }

        if(LiveRoomLibraryConfig.SESSION_CONFIG.isDisableKeyBoard()){
            return;
        }

        if (!prepare()) {
            return;
        }

        // Portrait layouts are skipped above, and nothing is reported until landscape has been
        // seen once.
        if (positionY <= 0) {
            return;
        }

        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);

        int visibleWindowHeight = rect.bottom;

        if (visibleWindowHeight <= 0) {
            return;
        }
        // Empty or inverted frames are ignored.
        if(rect.top >= rect.bottom){
            return;
        }

        LiveLog.d("handleOnGlobalLayout y:" + positionY + " in rect: "+rect.left+" "+rect.top+" "+rect.right+" "+rect.bottom);
        // Example: positionY 1080 and a visible bottom of 680 give 400, reported as shown. With
        // the keyboard closed the bottom returns to 1080 and gives 0.
        onKeyboardHeightChanged(positionY - rect.bottom);
    }

    /**
     * Only null counts as invalid here.
     */
    public static boolean isViewInviladate(View view) {
        if (view == null) {
            return true;
        }
        return false;
    }

    public static boolean isActivityInviladate(Activity activity) {
        // isDestroyed is consulted only from API 17, where it exists.
        if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return true;
        }
        return false;
    }

    private void onKeyboardHeightChanged(int keyboardHeight) {
        // Heights up to 100 count as hidden. Only an exact repeat of the last value is dropped, so
        // 0 after 40 yields a second hide, and the observer receives the stored raw value (for
        // example 40), not 0.
        if (keyboardHeight <= 100) {
            if (this.keyboardHeight != keyboardHeight) {
                this.keyboardHeight = keyboardHeight;
                LiveLog.d("onKeyboardHeightChanged hide");
                onKeyboardHeightChanged(false, this.keyboardHeight);
            } else {
                LiveLog.d("onKeyboardHeightChanged igron hide");
            }
        } else {
            if (this.keyboardHeight != keyboardHeight) {
                this.keyboardHeight = keyboardHeight;
                LiveLog.d("onKeyboardHeightChanged show");
                onKeyboardHeightChanged(true, this.keyboardHeight);
            } else {
                LiveLog.d("onKeyboardHeightChanged igron show");
            }
        }
    }

    /**
     * With activity null, later layout callbacks stop at the activity check.
     */
    public void close() {
        this.observer = null;
        this.activity = null;
        this.dismiss();
    }

    /**
     * Returns false when the window width is below the real screen height, so nothing is measured
     * in portrait. Otherwise positionY can only rise, never fall.
     */
    public boolean prepare() {
        int queryWidth = SystemUtil.getWidth(activity);
        int queryHeight = SystemUtil.getRealHeight(activity);

        // 在宽度比高度小的时候不处理
        if (queryWidth < queryHeight) {
            return false;
        }
        LiveLog.d("handleOnGlobalLayout: "+positionY+" = "+queryHeight);

        if (positionY == -1) {
            positionY = queryHeight;
        }

        Rect r = new Rect();
        popupView.getWindowVisibleDisplayFrame(r);
        LiveLog.d("handleOnGlobalLayout: " + queryHeight+"  ===? "+r.bottom);

        // keep the largest visible bottom as the reference position
        if (r.bottom > positionY) {
            positionY = r.bottom;
        }
        LiveLog.d("handleOnGlobalLayout: " + positionY);
        return true;
    }

    /**
     * Set the keyboard height observer to this provider. The
     * observer will be notified when the keyboard height has changed.
     * For example when the keyboard is opened or closed.
     *
     * @param observer The observer to be added to this provider.
     */
    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    /**
     * Call this after the content view is attached. The popup is shown only when a window token
     * exists and it is not already showing, so repeated calls add nothing.
     */
    public void start() {
        this.parentView = activity.findViewById(android.R.id.content);

        if (isViewInviladate(this.parentView)) {
            return;
        }
        if (isViewInviladate(this.parentView)) {
            return;
        }
        if (isActivityInviladate(activity)) {
            return;
        }

        if (!isShowing() && this.parentView.getWindowToken() != null) {
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(this.parentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Example: a height of 400 with a 48 navigation bar reaches the observer as 352. With no
     * observer set, nothing is sent.
     */
    private void onKeyboardHeightChanged(boolean isShowKeybord ,int height) {
        if (observer != null) {
            // on EMUI tablets with a navigation bar, exclude the navigation bar height
            if(SystemUtil.isPad(activity) && RomUtil.isEmui() && SystemUtil.hasNavigationBar(activity)){
                height -= SystemUtil.getNavigationBarHeight(activity);
            }
            observer.onKeyboardHeightChanged(isShowKeybord,height);
        }
    }
}
