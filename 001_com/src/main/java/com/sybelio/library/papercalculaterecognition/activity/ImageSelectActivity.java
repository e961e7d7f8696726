/*
 * Lists the JPEG and PNG images of one MediaStore album, newest first, in a grid where the user
 * toggles selections up to a maximum count and then confirms. A background thread queries the
 * album and keeps selected any previously selected image whose file still exists. It then posts
 * the new list to the main thread and sends 77002 with the kept count. A ContentObserver
 * registered in onStart reruns the load whenever the external image store changes, and each reload
 * first interrupts and joins the previous loader. Confirming sends the selected images as event
 * 77019 and brings a capture screen back to the top.
 */
package com.sybelio.library.papercalculaterecognition.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.library.papercalculaterecognition.MyBaseActivity;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.adapter.ImageSelectAdapter;
import com.sybelio.library.papercalculaterecognition.constant.Constants;
import com.sybelio.library.papercalculaterecognition.model.Image;
import com.sybelio.library.papercalculaterecognition.view.PaperCommonHeaderView;
import com.sybelio.library.papercalculaterecognition.view.PaperLoadingView;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 图片选择页
 */
public class ImageSelectActivity extends MyBaseActivity {

    private GridView gridView;
    private ImageSelectAdapter adapter;
    private PaperLoadingView loadingView;
    private PaperCommonHeaderView headerView;
    /**
     * The loader reads these columns as id, display name and file path, in that order.
     */
    private final String[] projection = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA};
    /**
     * Filled on the main thread by the loader's posted runnable; nulled in onDestroy.
     */
    private ArrayList<Image> images;
    private int selectedCount; // 已选照片数量
    private String albumName; // 相册名
    private Handler handler;// 更新界面Handler
    private Thread loaderThread; // 负责加载本地图片
    private ContentObserver mediaObserver;
    /**
     * Read from the intent with a default of 0, in which case every new selection is refused.
     */
    private int maxCount;
    private boolean isParentApp;

    private void initView() {
        // Decides the accent colour of the enabled confirm text: #FF7C60 on a match, #2EAAF7
        // otherwise.
        isParentApp = Utils.isStringEquals("17Parent", BaseAppInfoConfig.getAppKey());
        loadingView = findViewById(R.id.loading_view);
        gridView = findViewById(R.id.image_gride_view);
        headerView = findViewById(R.id.paper_header_view);
        // The confirm text starts grey and disabled until something is selected.
        headerView.setRightTextColor(Color.parseColor("#8B8B8B"));
        headerView.setCenterText(albumName);
        headerView.setRightText("完成");
        headerView.setRightTextEnable(false);
        headerView.setOnClickBackListener(new PaperCommonHeaderView.OnClickBackListener() {
            @Override
            public void onClickBackListener(int index) {
                if (index == 0) {
                    onBackPressed();
                } else if (index == 1) {
                    // Sends the selected subset synchronously before navigating.
                    EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77019, getSelectedImages()));
                    Intent intent;
                    // Constants.defaultCount picks the destination: 5 returns to
                    // HomeWorkTakePictureActivity and any other value returns to
                    // TakePictureActivity. FLAG_ACTIVITY_CLEAR_TOP closes the activities above it.
                    if (Constants.defaultCount == 5) {
                        intent = new Intent(ImageSelectActivity.this, HomeWorkTakePictureActivity.class);
                    } else {
                        intent = new Intent(ImageSelectActivity.this, TakePictureActivity.class);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggleSelection(position);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);
        Intent intent = getIntent();
        // The album name both titles the header and filters the media query.
        albumName = intent.getStringExtra("intent_key_album");
        maxCount = intent.getIntExtra("intent_key_number", 0);
        initView();
    }

    @Override
    protected void onDestroy() {
        images = null;
        if (adapter != null) {
            adapter.releaseResources();
        }
        gridView.setOnItemClickListener(null);
        super.onDestroy();
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void onStart() {
        super.onStart();
        // 处理相册数据返回
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 77001:
                        // 77001 comes only from a load that runs before the adapter exists.
                        loadingView.setVisibility(View.VISIBLE);
                        break;
                    case 77002:
                        loadingView.setVisibility(View.GONE);
                        // arg1 is the number of images the rescan kept selected.
                        selectedCount = msg.arg1;
                        // The first load only attaches the adapter and breaks out, skipping the
                        // limit and header updates below; later loads update the existing adapter
                        // instead.
                        if (adapter == null) {
                            adapter = new ImageSelectAdapter(ImageSelectActivity.this, images);
                            gridView.setAdapter(adapter);
                            break;
                        }
                        // With maxCount 3 and three kept selections, the adapter is told the limit
                        // is reached.
                        adapter.setArriveLimit(selectedCount >= maxCount);
                        adapter.notifyDataSetChanged();
                        headerView.setRightTextEnable(selectedCount > 0);
                        headerView.setRightTextColor(Color.parseColor(selectedCount > 0 ? (isParentApp ? "#FF7C60" : "#2EAAF7") : "#8B8B8B"));
                        break;
                    case 77003:
                        // 77003 means the query returned no cursor, and the grid is left as it
                        // was.
                        loadingView.setVisibility(View.GONE);
                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        };
        // Change notifications are delivered through the handler, so reloadImages starts on the
        // main thread.
        mediaObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                reloadImages();
            }
        };
        // false limits notifications to this exact URI, not its descendants.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, mediaObserver);
        reloadImages();
    }

    @Override
    protected void onStop() {
        // The loader is joined before the handler is cleared, because it uses the handler without
        // a null check; any messages it already queued are removed below.
        stopLoaderThread();
        getContentResolver().unregisterContentObserver(mediaObserver);
        mediaObserver = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onStop();
    }


    /**
     * 显示选择图片
     *
     * @param position select image position
     */
    private void toggleSelection(int position) {
        // Deselecting is always allowed; only selecting a new image is blocked at the limit. With
        // maxCount 3 and three selected, tapping a fourth shows the toast and changes nothing.
        if (selectedCount >= maxCount && !images.get(position).local) {
            YQZYToast.getCustomToast("不能选择更多了").show();
            return;
        }
        // id is overwritten with the current time on every toggle, before the flag flips.
        images.get(position).id = System.currentTimeMillis();
        // local serves as the selected flag, and selectedCount moves with it.
        images.get(position).local = !images.get(position).local;
        if (images.get(position).local) {
            selectedCount++;
        } else {
            selectedCount--;
        }
        // Same header rule as message 77002: enabled and coloured when the count is above zero,
        // grey otherwise.
        adapter.setArriveLimit(selectedCount >= maxCount);
        adapter.notifyDataSetChanged();
        if (selectedCount > 0) {
            headerView.setRightTextEnable(true);
            headerView.setRightTextColor(Color.parseColor(isParentApp ? "#FF7C60" : "#2EAAF7"));
        } else {
            headerView.setRightTextEnable(false);
            headerView.setRightTextColor(Color.parseColor("#8B8B8B"));
        }
    }

    /**
     * Returns the selected images in grid order, newest first.
     */
    private ArrayList<Image> getSelectedImages() {
        ArrayList<Image> selectedList = new ArrayList<>();
        int size = images.size();
        for (int i = 0; i < size; i++) {
            if (images.get(i).local) {
                selectedList.add(images.get(i));
            }
        }
        return selectedList;
    }

    private class ImageLoaderRunnable implements Runnable {
        @Override
        public void run() {
            // Lowers this thread's priority so that scanning competes less with the UI.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // Only the first load shows the loading view; reloads after the adapter exists update
            // without it.
            if (adapter == null) {
                Message msg = handler.obtainMessage();
                msg.what = 77001;
                msg.sendToTarget();
            }
            // Thread.interrupted clears the flag as it tests it, and an interrupted run ends
            // without sending any result.
            if (Thread.interrupted()) return;
            // 过滤掉不存在的图片
            Set<String> validPaths = new HashSet<>();
            // Collects the paths of images that are both selected and still on disk, so selections
            // survive a reload and deleted files drop out.
            if (images != null) {
                int size = images.size();
                for (int i = 0; i < size; i++) {
                    Image image = images.get(i);
                    File file = new File(image.fileName);
                    if (file.exists() && image.local) {
                        validPaths.add(image.fileName);
                    }
                }
            }
            ContentResolver contentResolver = getContentResolver();
            // Matches the album by bucket display name, keeps only image/jpeg and image/png, and
            // sorts by DATE_ADDED ascending.
            String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=? and ("
                    + MediaStore.Images.Media.MIME_TYPE + "=? or "
                    + MediaStore.Images.Media.MIME_TYPE + "=?" + ")";
            String[] selectionArgs = new String[]{albumName, "image/jpeg", "image/png"};
            Cursor imagesCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED);
            // A null cursor ends the run with 77003, which only hides the loading view.
            if (imagesCursor == null) {
                Message message = handler.obtainMessage();
                message.what = 77003;
                message.sendToTarget();
                return;
            }
            int selectedCount = 0;
            final List<Image> tmps = new ArrayList<>(imagesCursor.getCount());
            // Walking from the last row back to the first yields the newest image first.
            if (imagesCursor.moveToLast()) {
                do {
                    // Tested on every row, so stopLoaderThread's join does not wait for the whole
                    // album.
                    if (Thread.interrupted()) {
                        return;
                    }
                    long id = imagesCursor.getLong(imagesCursor
                            .getColumnIndex(projection[0]));
                    String name = imagesCursor.getString(imagesCursor
                            .getColumnIndex(projection[1]));
                    String path = imagesCursor.getString(imagesCursor
                            .getColumnIndex(projection[2]));

                    // Selection is carried over by path: a row is selected only if its path was
                    // selected and on disk before this reload.
                    boolean isSelected = validPaths.contains(path);
                    if (isSelected) {
                        selectedCount++;
                    }

                    // Rows whose file no longer exists are left out of the list.
                    if (new File(path).exists()) {
                        tmps.add(new Image(id, name, path, isSelected, 0));
                    }
                } while (imagesCursor.moveToPrevious());
            }
            imagesCursor.close();

            // Refilled on the main thread, ahead of the 77002 message.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The existing list object is reused when present and refilled in place rather
                    // than replaced.
                    if (images == null) {
                        images = new ArrayList<>();
                    }
                    images.clear();
                    images.addAll(tmps);
                }
            });
            Message message = handler.obtainMessage();
            message.what = 77002;
            // arg1 carries the kept count so the main thread can restore selectedCount.
            message.arg1 = selectedCount;
            message.sendToTarget();
            // Clears any interrupt that arrived after the last check; the run ends either way.
            Thread.interrupted();
        }
    }

    private void reloadImages() {
        // Only one loader runs at a time: the old one is interrupted and joined before the new
        // thread starts.
        stopLoaderThread();
        ImageLoaderRunnable imageLoaderRunnable = new ImageLoaderRunnable();
        loaderThread = new Thread(imageLoaderRunnable);
        loaderThread.start();
    }

    private void stopLoaderThread() {
        // A loader that has already finished is skipped; otherwise join blocks the calling thread
        // until the loader exits.
        if (loaderThread == null) return;
        if (loaderThread.isAlive()) {
            loaderThread.interrupt();
            try {
                loaderThread.join();
            } catch (InterruptedException e) {
                // If the wait itself is interrupted, the exception is printed and shown as a
                // toast.
                e.printStackTrace();
                YQZYToast.getCustomToast(e.toString()).show();
            }
        }
    }

}
