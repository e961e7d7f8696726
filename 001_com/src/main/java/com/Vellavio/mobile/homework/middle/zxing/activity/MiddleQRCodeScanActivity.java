/*
 * Camera screen that decodes barcodes with ZXing and routes the decoded text. Each lifecycle
 * callback and the back press hands a closure to SafeAspectJ's around advice. The closure calls a
 * static body, which reaches the superclass through the callSuper helpers. The camera opens only
 * once a preview surface exists, which hasSurface tracks, and the decode handler is created after
 * a successful open. handleDecode beeps and vibrates. It then opens matching URLs in the in-app
 * web view, or closes the camera and asks before sending other text to a browser.
 */
package com.Vellavio.mobile.homework.middle.zxing.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.zxing.CameraManager;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleNormalDialog;
import com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity;
import com.Vellavio.mobile.homework.middle.zxing.decoding.MiddleCaptureActivityHandler;
import com.Vellavio.mobile.homework.middle.zxing.decoding.MiddleInactivityTimer;
import com.Vellavio.mobile.homework.middle.zxing.view.MiddleViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.sybelio.library.checknetwork.MyBaseActivity;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import java.io.IOException;
import java.util.Vector;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddleQRCodeScanActivity extends MyBaseActivity implements SurfaceHolder.Callback {

    /**
     * Join-point descriptors built once in the static initializer and reused on every call of the
     * matching callback.
     */
    private static JoinPoint.StaticPart onCreateStaticPart;
    private static JoinPoint.StaticPart onResumeStaticPart;
    private static JoinPoint.StaticPart onPauseStaticPart;
    private static JoinPoint.StaticPart onDestroyStaticPart;
    private static JoinPoint.StaticPart onBackPressedStaticPart;

    /**
     * Decode handler. It is null while the camera is closed, created in openCameraDriver, and
     * cleared by closeCamera and pauseScanner; getHandler returns it as is, so callers must allow
     * for null.
     */
    private MiddleCaptureActivityHandler captureHandler;
    /**
     * True from surfaceCreated until surfaceDestroyed; it decides whether resumeScanner can open
     * the camera at once or must wait for the surface callback.
     */
    private boolean hasSurface;
    private MiddleInactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Cleared in resumeScanner when the ringer is silent or vibrate-only, which also stops
     * initBeepSound from creating a player.
     */
    private boolean playBeep;
    /**
     * Gain for both channels given to MediaPlayer.setVolume, on its 0.0 to 1.0 scale.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrateOnScan;
    /**
     * Vibration length in milliseconds.
     */
    private static final long VIBRATE_DURATION = 200L;
    private String characterSet;
    /**
     * Open-link dialog; package-private so the dialog listeners can dismiss it.
     */
    MiddleNormalDialog dialog;
    private MiddleCommonHeaderView headerView;
    private MiddleViewfinderView viewfinderView;

    /**
     * decodeFormats and characterSet are only assigned null in resumeScanner, so the decode
     * handler always receives nulls for them.
     */
    private Vector<BarcodeFormat> decodeFormats;

    static {
        initStaticParts();
    }

    /**
     * Runs once at class load; each descriptor records a callback's signature for the advice.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("MiddleQRCodeScanActivity.java", MiddleQRCodeScanActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate",
                "com.Vellavio.mobile.homework.middle.zxing.activity.MiddleQRCodeScanActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 67);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume",
                "com.Vellavio.mobile.homework.middle.zxing.activity.MiddleQRCodeScanActivity", "", "", "", "void"), 103);
        onPauseStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onPause",
                "com.Vellavio.mobile.homework.middle.zxing.activity.MiddleQRCodeScanActivity", "", "", "", "void"), 130);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                "com.Vellavio.mobile.homework.middle.zxing.activity.MiddleQRCodeScanActivity", "", "", "", "void"), 141);
        onBackPressedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBackPressed",
                "com.Vellavio.mobile.homework.middle.zxing.activity.MiddleQRCodeScanActivity", "", "", "", "void"), 161);
    }

    // Lifecycle callbacks run their bodies through the SafeAspectJ around advice.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // State order (activity, bundle, join point) must match the casts in
            // MiddleQRCodeScanActivity$AjcClosure1.run.
            Object[] state = {this, savedInstanceState, point};
            aspect.aroundJoinPoint(new MiddleQRCodeScanActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Order matters: the superclass onCreate runs before setContentView, and initHeader's view
     * lookups need the inflated layout.
     */
    static final void initScanner(MiddleQRCodeScanActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.callSuperOnCreate(savedInstanceState);
        activity.setContentView(R.layout.middle_qr_code_scan_capture);
        activity.initHeader();
        activity.initCamera();
    }

    private void initCamera() {
        // Starting without a surface makes resumeScanner register the surface callback instead of
        // opening the camera at once.
        hasSurface = false;
        // CameraManager.init must run before any CameraManager.get call in the resume, pause or
        // decode paths.
        CameraManager.init(this);
        inactivityTimer = new MiddleInactivityTimer(this);
    }

    private void initHeader() {
        headerView = (MiddleCommonHeaderView) findViewById(R.id.middle_scan_qrcode_titlebar);
        headerView.setLeftImageResource(R.drawable.middle_class_back_selector);
        headerView.setCenterText("扫描二维码");
        headerView.setOnClickBackListener(new MiddleQRCodeScanActivity$1(this));
        viewfinderView = (MiddleViewfinderView) findViewById(R.id.middle_viewfinder_view);
    }

    @Override
    protected void onResume() {
        try {
            JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, point};
            aspect.aroundJoinPoint(new MiddleQRCodeScanActivity$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Redoes scanning setup on every resume. If the surface survived (hasSurface true), the camera
     * opens now. Otherwise this activity is added as surface callback, and surfaceCreated opens
     * it. Beeping is turned on only in normal ringer mode; vibration is turned back on every time.
     */
    static final void resumeScanner(MiddleQRCodeScanActivity activity, JoinPoint point) {
        activity.callSuperOnResume();
        SurfaceView surfaceView = (SurfaceView) activity.findViewById(R.id.middle_preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (activity.hasSurface) {
            activity.openCameraDriver(surfaceHolder);
        } else {
            surfaceHolder.addCallback(activity);
            // The push-buffer type is what camera preview surfaces needed on old platform
            // versions; newer ones set it themselves.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        activity.decodeFormats = null;
        activity.characterSet = null;

        activity.playBeep = true;
        AudioManager audioService = (AudioManager) activity.getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            activity.playBeep = false;
        }
        // Runs after playBeep is settled, since initBeepSound builds the player only when beeping
        // is on and no player exists yet.
        activity.initBeepSound();

        activity.vibrateOnScan = true;
        activity.inactivityTimer.onResume();
    }

    /**
     * Same teardown as pauseScanner without the superclass call. It stops the decode handler, then
     * the inactivity timer, then releases the camera. showOpenUrlDialog calls it, and
     * restartPreview reverses it.
     */
    public void closeCamera() {
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        CameraManager.get().closeDriver();
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * Null while the camera is closed or after a failed open.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    public MiddleViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * The beep and vibration run before the text is checked, so even an empty result gives
     * feedback. Empty text, or no network, shows a toast and finishes the screen. Text that
     * isTrustedHost accepts opens StudentCommonWebViewActivity with it as load_url and finishes.
     * Any other text, URL or not, goes to showOpenUrlDialog, and the screen stays open.
     */
    public void handleDecode(Result obj, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String text = obj.getText();
        if (Utils.isStringEmpty(text)) {
            Toast.makeText(this, "扫描失败!", Toast.LENGTH_SHORT).show();
            finish();
        } else if (!NetworkUtils.isNetworkAvailable()) {
            Toast.makeText(this, "网络异常，请检查设置后重试！", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            if (isTrustedHost(text)) {
                Intent intent = new Intent(MiddleQRCodeScanActivity.this, StudentCommonWebViewActivity.class);
                intent.putExtra("load_url", text);
                intent.putExtra("key_is_o2o", true);
                startActivity(intent);
                finish();
            } else {
                showOpenUrlDialog(text);
            }
        }
    }

    /**
     * Accepts only http or https text with a host. It matches four fixed hosts, the host of
     * StudentCoreConfig.shortDomain, or text starting with StudentCoreConfig.wxHost in its http or
     * https form. Otherwise a host passes only if its last '.schoolhub.' is followed by a single
     * label. For 'a.schoolhub.com', index is 1 and the dot search starts at 12, finds none, and
     * returns true. For 'a.schoolhub.com.x', a dot is found at 15, so it returns false. For
     * 'schoolhub.com', index is -1 and it returns false.
     */
    private static boolean isTrustedHost(String text) {
        Uri uri = Uri.parse(text);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // Relative or non-web text is rejected here, so host is non-null in the lowercase step.
        if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        host = host.toLowerCase();
        if (host.equals("dwz.cn") || host.equals("url.cn") || host.equals("t.cn") || host.equals("163.am")
                || host.equalsIgnoreCase(Uri.parse(StudentCoreConfig.shortDomain).getHost())
                || text.toLowerCase().startsWith(StudentCoreConfig.wxHost) || text.toLowerCase().startsWith(StudentCoreConfig.wxHost.replace("http", "https"))) {
            return true;
        }
        int index = host.lastIndexOf(".schoolhub.");
        return index >= 0 && host.indexOf('.', index + ".schoolhub.".length()) < 0;
    }

    /**
     * Closes the camera first so no further decode arrives while the dialog is up. The confirm
     * listener ($2) opens the URL in a browser, and the cancel listener ($3) restarts the preview.
     */
    private void showOpenUrlDialog(final String url) {
        closeCamera();
        dialog = MiddleDialog.getMiddleAlertDialog(MiddleQRCodeScanActivity.this,
                getString(R.string.middle_sacnn_url_no_relate) + "\n" + url, "",
                new MiddleQRCodeScanActivity$2(this, url), new MiddleQRCodeScanActivity$3(this),
                false, "打开链接", "取消");
        dialog.show();
    }

    @Override
    protected void onPause() {
        try {
            JoinPoint point = Factory.makeJP(onPauseStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, point};
            aspect.aroundJoinPoint(new MiddleQRCodeScanActivity$AjcClosure5(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The handler must quit before closeDriver so decoding stops before the camera is released;
     * nulling it lets openCameraDriver create a fresh one on the next resume.
     */
    static final void pauseScanner(MiddleQRCodeScanActivity activity, JoinPoint point) {
        activity.callSuperOnPause();
        if (activity.captureHandler != null) {
            activity.captureHandler.quitSynchronously();
            activity.captureHandler = null;
        }
        activity.inactivityTimer.onPause();
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, point};
            aspect.aroundJoinPoint(new MiddleQRCodeScanActivity$AjcClosure7(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Shuts the timer down before the superclass teardown; the camera was already released in
     * pauseScanner.
     */
    static final void destroyScanner(MiddleQRCodeScanActivity activity, JoinPoint point) {
        activity.inactivityTimer.shutdown();
        activity.callSuperOnDestroy();
    }

    /**
     * Reverses closeCamera after the open-link dialog. The surface still exists, so the camera
     * opens directly, and a new decode handler is created because closeCamera nulled the old one.
     */
    void restartPreview() {
        viewfinderView.setVisibility(View.VISIBLE);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.middle_preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        openCameraDriver(surfaceHolder);
        inactivityTimer.onResume();
    }

    @Override
    public void onBackPressed() {
        try {
            JoinPoint point = Factory.makeJP(onBackPressedStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, point};
            aspect.aroundJoinPoint(new MiddleQRCodeScanActivity$AjcClosure9(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void finishActivity(MiddleQRCodeScanActivity activity, JoinPoint point) {
        activity.finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated create callback from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            openCameraDriver(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only clears the flag; the camera is released in pauseScanner, not here.
        hasSurface = false;
    }

    /**
     * On IOException, or on RuntimeException (which shows a camera-permission toast), it returns
     * without creating a handler, so getHandler stays null and nothing decodes. The handler is
     * created at most once per open cycle; an existing one is kept.
     */
    private void openCameraDriver(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return;
        } catch (RuntimeException e) {
            e.printStackTrace();
            YQZYToast.getCustomToast(R.string.middle_please_open_camera_permission, 1000, true).show();
            return;
        }

        if (captureHandler == null) {
            captureHandler = new MiddleCaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    /**
     * Builds and prepares the beep player once. It plays on the music stream, and the volume keys
     * are bound to that stream here. On IOException the reference is dropped, so
     * playBeepAndVibrate skips the sound.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer = null;
            }
        }
    }

    /**
     * Plays only when beeping is on and a prepared player exists; the completion listener rewinds
     * it for the next decode.
     */
    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrateOnScan) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Built when the instance is created, before onCreate, so it exists when initBeepSound
     * attaches it.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MiddleQRCodeScanActivity$4(this);

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These helpers let the static bodies reach the superclass callbacks, which a static method
     * cannot call through super.
     */
    private void callSuperOnDestroy() {
        super.onDestroy();
    }

    private void callSuperOnResume() {
        super.onResume();
    }

    private void callSuperOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void callSuperOnPause() {
        super.onPause();
    }

}
