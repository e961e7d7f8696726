/*
 * Lists the device's image albums so the user can pick one, then opens ImageSelectActivity for the
 * chosen album. On each start, a background thread queries MediaStore for JPEG and PNG images. It
 * groups them by bucket name, gives each group a cover image and a count, and hands the result to
 * the main thread through a Handler. A ContentObserver on the image store reruns the load whenever
 * the store changes. Only one loader thread runs at a time, and onStop stops it and drops the
 * Handler before the activity goes away.
 */
package com.sybelio.library.papercalculaterecognition.activity;

import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sybelio.library.papercalculaterecognition.MyBaseActivity;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.adapter.AlbumSelectAdapter;
import com.sybelio.library.papercalculaterecognition.model.Album;
import com.sybelio.library.papercalculaterecognition.view.PaperCommonHeaderView;
import com.sybelio.library.papercalculaterecognition.view.PaperLoadingView;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class AlbumSelectActivity extends MyBaseActivity {

    private ArrayList<Album> albums;
    private ListView listView;
    private PaperLoadingView loadingView;
    private PaperCommonHeaderView headerView;

    private AlbumSelectAdapter adapter;
    private Handler handler;
    private Thread loaderThread;
    private ContentObserver contentObserver;

    /**
     * Per-bucket image tally filled by the loader thread, copied into each Album, then cleared so
     * the next load starts from zero.
     */
    private HashMap<String, Integer> albumCounts = new HashMap<String, Integer>();

    /**
     * Column 0 is the bucket name and column 1 the file path; the loader looks up cursor columns
     * through these two entries.
     */
    private final String[] projection = new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images
            .Media.DATA};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_select);
        initViews();
    }

    private void initViews() {
        loadingView = (PaperLoadingView) findViewById(R.id.loading_view);
        listView = (ListView) findViewById(R.id.album_list_view);
        headerView = (PaperCommonHeaderView) findViewById(R.id.paper_header_view);
        headerView.setCenterText("选择相册");
        headerView.setOnClickBackListener(new PaperCommonHeaderView.OnClickBackListener() {
            @Override
            public void onClickBackListener(int leftOrRight) {
                //leftOrRight == 0代表点击返回按钮
                if (leftOrRight == 0) {
                    onBackPressed();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reuses the Intent that started this activity, so any extras the caller passed
                // travel on to ImageSelectActivity alongside the chosen album name.
                Intent data = getIntent();
                data.setClass(AlbumSelectActivity.this, ImageSelectActivity.class);
                data.putExtra("intent_key_album", albums.get(position).getName());
                startActivity(data);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Built without a Looper argument, so it binds to the main thread running onStart; message
        // 77001 shows the loading view, 77002 shows the albums, and 77003 hides the loading view
        // when the query returned nothing.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 77001:
                        loadingView.setVisibility(View.VISIBLE);
                        break;
                    case 77002:
                        loadingView.setVisibility(View.GONE);
                        // The adapter is created once, on the first finished load, and is given
                        // the albums list; later loads refill that list in place and only notify.
                        if (adapter == null) {
                            adapter = new AlbumSelectAdapter(AlbumSelectActivity.this, albums);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case 77003:
                        loadingView.setVisibility(View.GONE);
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        };

        // 由于加载相册需要耗费一定时间, 因此需要使用Thread
        // 当ListView中第一次加载相册或者某一相册中的照片被删除时使用
        contentObserver = new ContentObserver(handler) {

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                loadAlbums();
            }
        };
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false,
                contentObserver);

        loadAlbums();
    }

    private void loadAlbums() {
        // Stopping first keeps at most one loader thread writing albumCounts and posting results.
        stopLoaderThread();
        Runnable runnable = new AlbumLoaderRunnable();
        loaderThread = new Thread(runnable);
        loaderThread.start();
    }

    private void stopLoaderThread() {
        // 确保只有一个线程在加载相册
        if (loaderThread == null) {
            return;
        }
        if (loaderThread.isAlive()) {
            // The loader checks its interrupt flag before the query and on each cursor row, so
            // join returns once it reaches one of those checks or finishes.
            loaderThread.interrupt();
            try {
                loaderThread.join();
            } catch (InterruptedException e) {
                YQZYToast.getCustomToast(e.toString()).show();
            }
        }
    }

    @Override
    protected void onStop() {

        stopLoaderThread();
        // Registration happens in onStart, so each start and stop pair registers and unregisters
        // the observer once.
        getContentResolver().unregisterContentObserver(contentObserver);
        contentObserver = null;

        if (handler != null) {
            // 不再接收消息
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {

        albums = null;

        if (adapter != null) {
            // An adapter exists only if at least one load has finished with message 77002.
            adapter.releaseResources();
        }

        listView.setOnItemClickListener(null);

        super.onDestroy();
    }

    private class AlbumLoaderRunnable implements Runnable {

        @Override
        public void run() {
            // Lowers this thread's scheduling priority so the scan competes less with the UI
            // thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            // 首次加载时显示加载中
            if (adapter == null) {
                Message message = handler.obtainMessage();
                message.what = 77001;
                message.sendToTarget();
            }

            // 加载数据时被中断
            if (Thread.interrupted()) {
                return;
            }

            // Sorted by DATE_ADDED ascending, so walking the cursor from the last row visits the
            // newest images first.
            final Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_ADDED);
            if (cursor == null) {
                // 暂时还没有图片
                Message message = handler.obtainMessage();
                message.what = 77003;
                message.sendToTarget();
                return;
            }

            // Sized to the image count, the most albums possible if every image sat in its own
            // bucket.
            final ArrayList<Album> _albums = new ArrayList<Album>(cursor.getCount());

            HashSet<String> albumSet = new HashSet<String>();
            // Worked example: rows A/1.jpg, B/2.jpg, A/3.jpg in date order are read as A/3, B/2,
            // A/1, giving albums [A with cover 3.jpg and count 2, B with cover 2.jpg and count 1],
            // ordered by each album's newest image.
            if (cursor.moveToLast()) {
                do {
                    // 加载数据时被中断
                    if (Thread.interrupted()) {
                        cursor.close();
                        return;
                    }

                    String album = cursor.getString(cursor.getColumnIndex(projection[0]));
                    String image = cursor.getString(cursor.getColumnIndex(projection[1]));
                    // 跳过已不存在的文件
                    if (!new File(image).exists()) {
                        // A missing file adds neither a cover nor a count.
                        continue;
                    }
                    // The first row seen for a bucket is its newest existing image, which becomes
                    // the album cover.
                    if (!albumSet.contains(album)) {
                        _albums.add(new Album(album, image));
                        albumSet.add(album);
                    }
                    // 更新count
                    if (albumCounts.containsKey(album)) {
                        int count = albumCounts.get(album);
                        albumCounts.put(album, count + 1);
                    } else {
                        albumCounts.put(album, 1);
                    }

                } while (cursor.moveToPrevious());
            }
            cursor.close();

            // 更新Album对应照片的数量
            for (Album album : _albums) {
                if (albumCounts.containsKey(album.getName())) {
                    album.setCount(albumCounts.get(album.getName()));
                }
            }
            albumCounts.clear();

            // Refilled on the main thread, ahead of the 77002 message, so the adapter built on the
            // first 77002 message only needs a notify.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // albums stays null until the first load's refill runs here.
                    if (albums == null) {
                        albums = new ArrayList<Album>();
                    }
                    albums.clear();
                    albums.addAll(_albums);
                }
            });

            // Sent after the refill is posted to the same handler, so the queue runs the refill
            // first and the adapter sees the new list.
            Message message = handler.obtainMessage();
            message.what = 77002;
            message.sendToTarget();

            // 清除中断标志
            Thread.interrupted();
        }

    }

}
