/*
 * A non-cancelable alert dialog with a background panel and a single OK button, which builds
 * itself and appears as soon as it is constructed. initView inflates the layout, wires the button
 * to onClick, applies both background bitmaps through ImageSupport, and then shows the dialog.
 * Taps on OK go to an OnButtonClickListener. Detaching from the window releases the backgrounds,
 * the click listener and the callback.
 */
package com.sybelio.library.liveroom.support.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sybelio.library.liveroom.baselibrary.R;
import com.sybelio.library.liveroom.support.image.ImageSupport;

public class CourseSwitchTipDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Stays null until setOnButtonClickListener is called, and in that case an OK tap does nothing
     * but tracking.
     */
    private OnButtonClickListener onButtonClickListener;

    public TextView tvOk;
    public RelativeLayout tv_bg;

    public CourseSwitchTipDialog(Context context) {
        super(context);
        initView();
    }

    public CourseSwitchTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public void initView() {
        View view = View.inflate(getContext(), R.layout.course_switch_tip_dialog,null);
        tv_bg = view.findViewById(R.id.tv_bg);
        tvOk = view.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
        // Back presses can't close the dialog, and the OK button doesn't dismiss it either, so the
        // listener has to.
        setCancelable(false);
        ImageSupport.setBackgroundBitmapResource(tv_bg,R.drawable.liveroom_course_switch_bg);
        ImageSupport.setBackgroundBitmapResource(tvOk,R.drawable.liveroom_course_switch_btn);
        // setContentView comes after show() because AlertDialog installs its own layout when it is
        // first created during show(), and that layout would replace a view set earlier.
        show();
        setContentView(view);
    }

    /**
     * Clears the background drawables and both listeners so the detached dialog no longer holds
     * the bitmaps or the caller's callback, then requests a garbage collection.
     */
    @Override
    public void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        if(tv_bg!=null){
            tv_bg.setBackground(null);
        }
        if(tvOk!=null){
            tvOk.setBackground(null);
            tvOk.setOnClickListener(null);
        }
        onButtonClickListener = null;
        System.gc();
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @Override
    public void onClick(View view) {
        // Only the OK button reaches the callback, while the analytics tracking call runs for
        // every click passed here.
        if(view == tvOk){
            if (onButtonClickListener != null) {
                onButtonClickListener.onOkClick();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface OnButtonClickListener {
        void onOkClick();
    }


    public static class Builder{

        String title;
        String content;

        private Context context;
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String message){
            this.title = message;
            return this;
        }

        public Builder setContent(String message){
            this.content = message;
            return this;
        }

        /**
         * Builds the dialog from the context alone, and as with the constructors, it is shown
         * immediately.
         */
        public CourseSwitchTipDialog create(){
            return new CourseSwitchTipDialog(context);
        }

    }
}
