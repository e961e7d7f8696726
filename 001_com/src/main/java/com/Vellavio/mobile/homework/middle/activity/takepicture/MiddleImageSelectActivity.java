/*
 * Lets the user tick up to a set number of images from one media-store album and hand them back.
 * onCreate reads the album name, limit and math-paper flag from the intent and wires the header
 * and grid; onStart creates a handler and a content observer and starts a background loader that
 * queries the album and reports back through the handler. Taps go through toggleSelection, which
 * keeps selectedCount, the adapter and the header in step. Each lifecycle and callback method
 * builds a join point and closure for the SafeAspectJ around-advice and keeps its body in a static
 * do... method; onStop stops the loader and drops the observer and handler.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.annotation.SuppressLint;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.GridView;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.library.papercalculaterecognition.MyBaseActivity;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.adapter.GenericBaseAdapter;
import com.sybelio.library.papercalculaterecognition.adapter.ImageSelectAdapter;
import com.sybelio.library.papercalculaterecognition.model.Image;
import com.sybelio.library.papercalculaterecognition.view.PaperCommonHeaderView;
import com.sybelio.library.papercalculaterecognition.view.PaperLoadingView;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MiddleImageSelectActivity extends MyBaseActivity {

    /**
     * Static descriptions of the wrapped methods, filled once by initJoinPoints when the class
     * loads and used by Factory.makeJP on every call.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    private static JoinPoint.StaticPart onStartJoinPoint = null;

    private static JoinPoint.StaticPart toggleJoinPoint = null;

    private static JoinPoint.StaticPart onStopJoinPoint = null;

    private static JoinPoint.StaticPart onDestroyJoinPoint = null;

    /**
     * Codes the loader sends to the handler built in onStart, which matches them as the literals
     * 77001, 77002 and 77003.
     */
    private static final int MSG_IMAGE_LOAD_START = 77001;

    private static final int MSG_IMAGE_LOAD_FINISH = 77002;

    private static final int MSG_RESULT_NO_DATA = 77003;

    /**
     * Read by index in the loader: 0 is the row id, 1 the display name, 2 the file path.
     */
    private final String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA };

    private Thread loaderThread;

    /**
     * Shared with the adapter and refilled in place on the main thread with the loader's result.
     * Null after onDestroy.
     */
    ArrayList<Image> images;

    /**
     * Null until the first MSG_IMAGE_LOAD_FINISH reaches the handler, which then creates it over
     * images.
     */
    ImageSelectAdapter adapter;

    /**
     * Created in onStart and cleared in onStop; the loader checks it for null before each post or
     * send.
     */
    private Handler handler;

    GridView gridView;

    PaperCommonHeaderView headerView;

    PaperLoadingView loadingView;

    private ContentObserver observer;

    /**
     * From the intent_key_number extra, 0 when missing; with 0, selectedCount >= selectionLimit
     * holds from the start, so no unticked image can be ticked.
     */
    int selectionLimit;

    /**
     * Bucket display name passed to the album query and shown as the header title.
     */
    private String albumName;

    /**
     * Number of images whose local flag is true. doToggleSelection and each finished load set it.
     */
    int selectedCount;

    boolean isParentApp;

    boolean fromMathPaper;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleImageSelectActivity.java", MiddleImageSelectActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleImageSelectActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 59);
        onStartJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onStart", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleImageSelectActivity", "", "", "", "void"), 106);
        toggleJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "toggleSelection", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleImageSelectActivity", "int", "position", "", "void"), 165);
        onStopJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onStop", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleImageSelectActivity", "", "", "", "void"), 215);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleImageSelectActivity", "", "", "", "void"), 227);
    }

    /**
     * Collects every ticked image in list order, empty when none is ticked; reads images directly,
     * so images must be non-null.
     */
    final ArrayList<Image> getSelectedImages() {
        ArrayList<Image> result = new ArrayList<Image>();
        int size = images.size();
        for (int i = 0; i < size; i++) {
            if (images.get(i).local) {
                result.add(images.get(i));
            }
        }
        return result;
    }

    /**
     * Scans the whole list and keeps the last ticked image: with ticks at positions 2 and 5 it
     * returns position 5; null when none is ticked.
     */
    final Image getLastSelectedImage() {
        int size = images.size();
        Image result = null;
        for (int i = 0; i < size; i++) {
            if (images.get(i).local) {
                result = images.get(i);
            }
        }
        return result;
    }

    /**
     * Must run after setContentView and after albumName is read, since it looks up views and shows
     * albumName as the title; the done text starts disabled and grey until something is ticked.
     */
    private void initView() {
        isParentApp = Utils.isStringEquals("17Parent", BaseAppInfoConfig.getAppKey());
        loadingView = (PaperLoadingView) findViewById(R.id.loading_view);
        gridView = (GridView) findViewById(R.id.image_gride_view);
        headerView = (PaperCommonHeaderView) findViewById(R.id.paper_header_view);
        headerView.setRightTextColor(Color.parseColor("#8B8B8B"));
        headerView.setCenterText(albumName);
        headerView.setRightText("完成");
        headerView.setRightTextEnable(false);
        headerView.setOnClickBackListener(new MiddleImageSelectActivity$1(this));

        gridView.setOnItemClickListener(new MiddleImageSelectActivity$2(this));

    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleImageSelectActivity$AjcClosure9(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    @android.annotation.SuppressLint({"HandlerLeak"})
    protected void onStart() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onStartJoinPoint, this, this);
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleImageSelectActivity$AjcClosure3(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The handler is created before the observer, which delivers its notices on it, and the first
     * loadImages runs only once both exist; each onStart makes a fresh pair, matching onStop,
     * which discards them.
     */
    static final void doOnStart(MiddleImageSelectActivity activity, JoinPoint joinPoint) {
        activity.super$onStart();
        activity.handler = new MiddleImageSelectActivity$3(activity);
        activity.observer = new MiddleImageSelectActivity$4(activity, activity.handler);
        activity.getContentResolver()
                .registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, activity.observer);
        activity.loadImages();
    }

    final void toggleSelection(int position) {
        try {
            JoinPoint joinPoint = Factory.makeJP(toggleJoinPoint, this, this, Conversions.intObject(position));
            Object[] state = new Object[]{this, Conversions.intObject(position), joinPoint};
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleImageSelectActivity$AjcClosure5(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * A new tick is refused once the limit is reached, but unticking is always allowed: with a
     * limit of 3 and 3 ticked, tapping an unticked image shows a toast and returns, while tapping
     * a ticked one drops the count to 2 and clears the adapter's limit state. The image's id is
     * set to the current time on every accepted toggle.
     */
    static final void doToggleSelection(MiddleImageSelectActivity activity, int position, JoinPoint joinPoint) {
        if (activity.selectedCount >= activity.selectionLimit && !activity.images.get(position).local) {
            YQZYToast.getCustomToast("\u4e0d\u80fd\u9009\u62e9\u66f4\u591a\u4e86").show();
            return;
        }
        activity.images.get(position).id = System.currentTimeMillis();
        activity.images.get(position).local = !activity.images.get(position).local;
        if (activity.images.get(position).local) {
            activity.selectedCount++;
        } else {
            activity.selectedCount--;
        }
        // Refreshed after each accepted toggle so the grid's limit state and the done text follow
        // selectedCount.
        activity.adapter.setArriveLimit(activity.selectedCount >= activity.selectionLimit);
        activity.adapter.notifyDataSetChanged();
        if (activity.selectedCount > 0) {
            activity.headerView.setRightTextEnable(true);
            activity.headerView.setRightTextColor(Color.parseColor(activity.isParentApp ? "#FF7C60" : "#2EAAF7"));
        } else {
            activity.headerView.setRightTextEnable(false);
            activity.headerView.setRightTextColor(Color.parseColor("#8B8B8B"));
        }
    }

    /**
     * Any running loader is interrupted and waited for before the new one starts, so only one
     * loader thread at a time runs.
     */
    final void loadImages() {
        stopLoading();
        MiddleImageSelectActivity.ImageLoaderRunnable runnable = new MiddleImageSelectActivity.ImageLoaderRunnable();
        // The field is replaced before start, so the next stopLoading targets this thread.
        loaderThread = new Thread(runnable);
        loaderThread.start();
    }

    /**
     * Returns at once when no loader has started or the last one has ended; otherwise it
     * interrupts the loader and blocks until it exits. The loader checks the flag before its first
     * pass and at each cursor row, so an interrupt during the query takes effect only after the
     * query returns.
     */
    private void stopLoading() {
        Thread thread = loaderThread;
        if (thread == null) {
            return;
        } else {
            if (thread.isAlive()) {
                loaderThread.interrupt();
                try {
                    loaderThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    YQZYToast.getCustomToast(e.toString()).show();
                }
            }

        }
    }

    @Override
    protected void onStop() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onStopJoinPoint, this, this);
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleImageSelectActivity$AjcClosure7(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The loader is stopped first, then the observer is unregistered.
     * removeCallbacksAndMessages(null) drops every pending message and posted runnable, so a
     * queued refill or finish message from a load is discarded. The base onStop runs last.
     */
    static final void doOnStop(MiddleImageSelectActivity activity, JoinPoint joinPoint) {
        activity.stopLoading();
        activity.getContentResolver().unregisterContentObserver(activity.observer);
        activity.observer = null;
        Handler handler = activity.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            activity.handler = null;
        }
        activity.super$onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleImageSelectActivity$AjcClosure1(new Object[]{this, savedInstanceState, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The base onCreate and setContentView run before initView, which needs the views, and the
     * extras are read before it because it shows albumName.
     */
    static final void doOnCreate(MiddleImageSelectActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_image_select);
        activity.albumName = activity.getIntent().getStringExtra("intent_key_album");
        activity.selectionLimit = activity.getIntent().getIntExtra("intent_key_number", 0);
        activity.fromMathPaper = activity.getIntent().getBooleanExtra("intent_from_math_paper", false);
        activity.initView();
    }

    /**
     * Drops the list reference, lets the adapter release its resources and detaches the grid
     * listener before the base onDestroy.
     */
    static final void doOnDestroy(MiddleImageSelectActivity activity, JoinPoint joinPoint) {
        activity.images = null;
        GenericBaseAdapter adapter = activity.adapter;
        if (adapter != null) {
            adapter.releaseResources();
        }
        activity.gridView.setOnItemClickListener(null);
        activity.super$onDestroy();
    }

    /**
     * Rethrows without wrapping, so a checked Throwable from the advice passes through lifecycle
     * methods that declare none.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Background body of one load. Each instance runs on its own thread started by loadImages,
     * reads the activity's fields through outer(), and hands its results back only through the
     * activity's handler.
     */
    class ImageLoaderRunnable implements Runnable {
        private static JoinPoint.StaticPart runJoinPoint = null;

        static {
            initJoinPoints();
        }

        private ImageLoaderRunnable() {}

        private static void initJoinPoints() {
            Factory factory = new Factory("MiddleImageSelectActivity.java", ImageLoaderRunnable.class);
            runJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleImageSelectActivity$ImageLoaderRunnable", "", "", "", "void"), 238);
        }

        @Override
        public void run() {
            try {
                JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);
                SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleImageSelectActivity$ImageLoaderRunnable$AjcClosure1(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        /**
         * Shows the loading view only while no adapter exists, that is on the first load. It then
         * collects the paths of ticked images whose files still exist, queries the album, and
         * builds new Image objects, ticking those whose path was collected; finally it posts the
         * refill and sends the finish message with the count. With a.jpg and b.jpg ticked and
         * b.jpg since deleted, only a.jpg carries over, and arg1 is 1 if the album still lists it.
         */
        static final void doLoadImages(ImageLoaderRunnable runnable, JoinPoint joinPoint) {
            // Ten is the platform's background thread priority, so the scan yields to the main
            // thread.
            android.os.Process.setThreadPriority(10);
            if (runnable.outer().adapter == null && runnable.outer().handler != null) {
                Message message = runnable.outer().handler.obtainMessage();
                message.what = MSG_IMAGE_LOAD_START;
                message.sendToTarget();
            }
            // Exits with no message when stopLoading interrupted the thread before the scan;
            // interrupted() also clears the flag.
            if (Thread.interrupted()) {
                return;
            }
            // paths of images that were selected before this reload
            HashSet<String> selectedPaths = new HashSet<>();
            ArrayList<Image> previousImages = runnable.outer().images;
            int selected = 0;
            if (previousImages != null) {
                int size = runnable.outer().images.size();
                for (int i = 0; i < size; i++) {
                    Image image = runnable.outer().images.get(i);
                    // A path is carried over only if its file still exists and the image is ticked.
                    if (new File(image.fileName).exists() && image.local) {
                        selectedPaths.add(image.fileName);
                    }
                }
            }
            // Keeps rows from the album whose MIME type is JPEG or PNG, sorted by date_added
            // ascending; the three ? slots take the selection arguments in order.
            Cursor cursor = runnable.outer().getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, runnable.outer().projection,
                    "bucket_display_name=? and (mime_type=? or mime_type=?)",
                    new String[]{runnable.outer().albumName, "image/jpeg", "image/png"}, "date_added");
            // A null cursor hides the loading view through MSG_RESULT_NO_DATA and ends the load.
            if (cursor == null && runnable.outer().handler != null) {
                Message message = runnable.outer().handler.obtainMessage();
                message.what = MSG_RESULT_NO_DATA;
                message.sendToTarget();
                return;
            }
            ArrayList<Image> loadedImages = new ArrayList<>(cursor.getCount());
            // Walks from the last row back to the first, so the newest image comes first: rows
            // added at times 1, 2 and 3 come out as 3, 2, 1. An empty cursor skips the loop and
            // yields an empty list.
            if (cursor.moveToLast()) {
                selected = 0;
                do {
                    // On interrupt the cursor is closed and nothing is posted or sent, so the
                    // current list and count stay as they were.
                    if (Thread.interrupted()) {
                        cursor.close();
                        return;
                    }
                    long imageId = cursor.getLong(cursor.getColumnIndex(runnable.outer().projection[0]));
                    String displayName = cursor.getString(cursor.getColumnIndex(runnable.outer().projection[1]));
                    String path = cursor.getString(cursor.getColumnIndex(runnable.outer().projection[2]));
                    boolean contains = selectedPaths.contains(path);
                    if (contains) {
                        selected++;
                    }
                    // Rows whose file no longer exists on storage are left out of the grid.
                    if (new File(path).exists()) {
                        loadedImages.add(new Image(imageId, displayName, path, contains, 0));
                    }
                } while (cursor.moveToPrevious());
            }
            cursor.close();
            // The existing list is cleared and refilled rather than replaced, because the adapter
            // was built over this same instance. The refill runs on the handler's thread, ahead of
            // the finish message.
            final MiddleImageSelectActivity activity = runnable.outer();
            final ArrayList<Image> refill = loadedImages;
            if (activity.handler != null) {
                activity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.images == null) {
                            activity.images = new ArrayList<>();
                        }
                        activity.images.clear();
                        activity.images.addAll(refill);
                    }
                });
            }
            if (runnable.outer().handler != null) {
                Message message = runnable.outer().handler.obtainMessage();
                message.what = MSG_IMAGE_LOAD_FINISH;
                // arg1 carries the number of rows whose path matched a carried-over tick.
                message.arg1 = selected;
                message.sendToTarget();
            }
            // clear the interrupted flag
            Thread.interrupted();
        }

        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Gives the static doLoadImages access to the activity this runnable belongs to.
         */
        private MiddleImageSelectActivity outer() {
            return MiddleImageSelectActivity.this;
        }
    }

    /**
     * These bridges let the static do... bodies reach the base lifecycle methods, which a static
     * method cannot call through super.
     */
    private void super$onStart() {
        super.onStart();
    }

    private void super$onStop() {
        super.onStop();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
