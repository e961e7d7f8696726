/*
 * Adds on-screen popups to the base video player that give feedback during touch gestures: one for
 * seek progress, one for volume and one for brightness. Each show method first lets the base class
 * run. It then builds its Dialog on first use, shows it if hidden, and writes the new value into
 * its progress bar or text views. The dialogs and their child views are kept in fields between
 * calls. Only the progress dialog is set back to null on dismiss, so its layout, which depends on
 * currentScreen, is chosen again the next time it is shown.
 */
package com.sybelio.exoplayer;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Declared abstract, so only subclasses are instantiated; this layer overrides only the dialog
 * show and dismiss hooks.
 */
public abstract class CommonVideoPlayerTouth extends JCVideoPlayer {
    /**
     * Full scale of the popup progress bars; showProgressDialog computes its percentage against
     * the literal 100, which matches this value.
     */
    public static final int maxProgress = 100;
    /**
     * Screen mode codes; showProgressDialog tests currentScreen against 2, the value of
     * screenFullscreen, to pick the fullscreen layout and top margin.
     */
    public static int screenList = 1;
    public static int screenFullscreen = 2;
    public static int screenTiny = 3;

    /**
     * Bars inside the three popups; each is assigned only while its dialog is first built, so it
     * is non-null whenever the matching dialog is.
     */
    protected ProgressBar durationProgressBar;
    protected ProgressBar volumeProgressBar;
    protected ProgressBar brightnessProgressBar;

    protected TextView currentTimeView;
    protected TextView durationView;

    /**
     * Popups built on first use; each stays null until the first show call for it.
     */
    protected Dialog progressDialog;
    protected Dialog volumeDialog;
    protected Dialog brightnessDialog;

    public CommonVideoPlayerTouth(Context context) {
        super(context);
    }

    public CommonVideoPlayerTouth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void dismissBrightnessDialog() {
        super.dismissBrightnessDialog();
        // The brightness dialog is only hidden, not cleared, so the next show reuses the same
        // window and bar.
        if (brightnessDialog != null) {
            brightnessDialog.dismiss();
        }
    }

    @Override
    public void dismissProgressDialog() {
        super.dismissProgressDialog();
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the reference forces a rebuild on the next show, so a change of
            // currentScreen between seeks picks up the matching layout and margin.
            progressDialog = null;
        }
    }

    @Override
    public void dismissVolumeDialog() {
        super.dismissVolumeDialog();
        if (volumeDialog != null) {
            volumeDialog.dismiss();
        }
    }

    @Override
    public void showBrightnessDialog(int brightness) {
        super.showBrightnessDialog(brightness);
        if (brightnessDialog == null) {
            // Reuses the volume layout and swaps in a brightness icon, so both popups share the
            // same look and progress bar id.
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.exoplayer_volume_dialog, null);
            brightnessProgressBar = (ProgressBar) localView.findViewById(R.id.exoplayer_volume_progressbar);
            ImageView mDialogBrightnessType = (ImageView) localView.findViewById(R.id.exo_touch_type_icon);
            mDialogBrightnessType.setImageResource(R.drawable.exoplayer_lightness_icon);
            brightnessDialog = new Dialog(getContext(), R.style.exoplayer_style_dialog_progress);
            brightnessDialog.setContentView(localView);
            // The window takes no input focus, so focus stays with the player window while the
            // gesture goes on.
            brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            brightnessDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = brightnessDialog.getWindow().getAttributes();
            // Anchored at the top centre and pushed down by a dimension resource, the same offset
            // the volume popup uses.
            localLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            localLayoutParams.y = getResources().getDimensionPixelOffset(R.dimen.exoplayer_progress_dialog_margin_top);
            brightnessDialog.getWindow().setAttributes(localLayoutParams);
        }
        if (!brightnessDialog.isShowing()) {
            brightnessDialog.show();
        }
        // The brightness value is written to the bar as given, with no scaling or clamping here.
        brightnessProgressBar.setProgress(brightness);
        Log.e("mChangeBrightness", brightness + "=!!====end====mDialogBrightnessProgressBar===============================---");
    }

    @Override
    public void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration);
        if (progressDialog == null) {
            View localView = null;
            // Code 2 is fullscreen, which gets its own layout; list and tiny modes share the
            // normal layout.
            if (currentScreen == 2) {
                localView = LayoutInflater.from(getContext()).inflate(R.layout.exoplayer_progress_dialog, null);
            } else {
                localView = LayoutInflater.from(getContext()).inflate(R.layout.exoplayer_progress_dialog_normal, null);

            }
            durationProgressBar = (ProgressBar) localView.findViewById(R.id.exoplayer_duration_progressbar);
            currentTimeView = (TextView) localView.findViewById(R.id.exoplayer_tv_current);
            durationView = (TextView) localView.findViewById(R.id.exoplayer_tv_duration);
            progressDialog = new Dialog(getContext(), R.style.exoplayer_style_dialog_progress);
            progressDialog.setContentView(localView);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            progressDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = progressDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            // The same screen test picks a separate top margin for fullscreen and for the other
            // modes.
            if (currentScreen == 2) {
                localLayoutParams.y = getResources().getDimensionPixelOffset(R.dimen.exoplayer_progress_dialog_margin_top);
            } else {
                localLayoutParams.y = getResources().getDimensionPixelOffset(R.dimen.exoplayer_progress_dialog_margin_top_normal);
            }
            progressDialog.getWindow().setAttributes(localLayoutParams);

        }
        // Showing only when hidden lets repeated calls during one drag simply update the contents
        // of the open popup.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        currentTimeView.setText(seekTime);
        // The leading separator makes the two views read together, for example 01:30 followed by "
        // / 05:00".
        durationView.setText(" / " + totalTime);
        // Percent of the seek position, with a zero or negative duration mapped to 0; for example,
        // 30000 of 120000 gives 30000*100/120000 = 25.
        durationProgressBar.setProgress(totalTimeDuration <= 0 ? 0 : (seekTimePosition * 100 / totalTimeDuration));

    }

    @Override
    public void showVolumeDialog(float deltaY, int volumePercent) {
        super.showVolumeDialog(deltaY, volumePercent);
        if (volumeDialog == null) {
            View tipView = LayoutInflater.from(getContext()).inflate(R.layout.exoplayer_volume_dialog, null);
            volumeProgressBar = (ProgressBar) tipView.findViewById(R.id.exoplayer_volume_progressbar);
            volumeDialog = new Dialog(getContext(), R.style.exoplayer_style_dialog_progress);
            volumeDialog.setContentView(tipView);
            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            volumeDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = volumeDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            localLayoutParams.y = getResources().getDimensionPixelOffset(R.dimen.exoplayer_progress_dialog_margin_top);
            volumeDialog.getWindow().setAttributes(localLayoutParams);
        }

        if (!volumeDialog.isShowing()) {
            volumeDialog.show();
        }

        // volumePercent goes to the bar as given, with no clamping.
        volumeProgressBar.setProgress(volumePercent);
    }
}
