/*
 * A low-priority BaseDialog that shows text above a Lottie animation loaded from an asset JSON,
 * with an optional image assets folder. The constructor stores the values, and onCreate sets the
 * text, then the folder, then loads the animation and loops it endlessly. Dismiss stops the
 * animation if it is running.
 */
package com.sybelio.middle.student.dubbing.core.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.sybelio.middle.student.dubbing.R;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class MiddleLottieTextDialog extends BaseDialog {

    private Context mContext;

    private LottieAnimationView mLottieAnimationView;

    private String json;

    private String imageFolder;

    private TextView tvContent;

    private String content;

    public MiddleLottieTextDialog(Context context, String content, String json, String imageFolder, int themeResId, boolean cancelable) {
        super(context, themeResId, DialogPriority.LOW);
        this.mContext = context;
        this.json = json;
        this.imageFolder = imageFolder;
        // This only controls cancelling on a touch outside; the factory passes false.
        setCanceledOnTouchOutside(cancelable);
        this.content = content;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void dismiss() {
        // The animation is stopped after the window is dismissed, so an endless loop does not keep
        // running once the dialog is gone.
        super.dismiss();
        // mLottieAnimationView is only assigned in onCreate, so it is null if the dialog
        // was never created.
        if (mLottieAnimationView != null && mLottieAnimationView.isAnimating()) {
            mLottieAnimationView.cancelAnimation();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middle_dialog_lottie_text);
        tvContent = findViewById(R.id.middle_dialog_content);
        tvContent.setText(content);
        mLottieAnimationView = findViewById(R.id.middle_dialog_lottie);
        // The folder is set before the animation is loaded, and an empty or null folder leaves the
        // view's default.
        if (!TextUtils.isEmpty(imageFolder)) {
            mLottieAnimationView.setImageAssetsFolder(imageFolder);
        }
        // With a null or empty JSON name, nothing is loaded or played and only the text is shown.
        if (!TextUtils.isEmpty(json)) {
            mLottieAnimationView.setAnimation(json);
            // RESTART with INFINITE replays from the first frame until dismiss cancels the
            // animation.
            mLottieAnimationView.setRepeatMode(LottieDrawable.RESTART);
            mLottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
            mLottieAnimationView.playAnimation();
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
