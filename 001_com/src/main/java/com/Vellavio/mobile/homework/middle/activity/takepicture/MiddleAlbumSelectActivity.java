/*
 * Lists the device's JPEG and PNG images grouped into albums. While started, it watches the
 * external image store, and each change starts a new background scan after interrupting and
 * joining the previous one. The scan reads rows newest first and counts existing files per album.
 * It then hands the result to the main thread, posting the list swap ahead of the finished message
 * so the handler sees the new list.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.annotation.SuppressLint;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.ListView;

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

/**
 * 中学选择相册页面
 */
public class MiddleAlbumSelectActivity extends MyBaseActivity {

	// 相册加载线程发给 handler 的消息
	static final int LOAD_ALBUMS_START = 77001;
	static final int LOAD_ALBUMS_FINISHED = 77002;
	static final int LOAD_ALBUMS_FAILED = 77003;

	/**
	 * Extra key under which the chosen album's name is passed to the image picker.
	 */
	static final String INTENT_KEY_ALBUM = "intent_key_album";

	/**
	 * Column order matters: index 0 is read as the album name and index 1 as the file path.
	 */
	private final String[] projection = new String[] { MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
			MediaStore.Images.Media.DATA };

	private ContentObserver observer;
	private Handler handler;
	private Thread loaderThread;

	PaperLoadingView loadingView;
	ListView albumListView;

	private PaperCommonHeaderView headerView;

	/**
	 * Created on the main thread by the first finished scan and afterwards only changed in place,
	 * so the object given to the adapter stays the same.
	 */
	ArrayList<Album> albums;
	/**
	 * Per-album image tally built during a scan, and cleared at the scan's end or when it is
	 * interrupted.
	 */
	private HashMap<String, Integer> albumCounts = new HashMap<String, Integer>();
	AlbumSelectAdapter adapter;

	private void initView() {
		loadingView = (PaperLoadingView) findViewById(R.id.loading_view);

		albumListView = (ListView) findViewById(R.id.album_list_view);

		headerView = (PaperCommonHeaderView) findViewById(R.id.paper_header_view);
		headerView.setCenterText("\u9009\u62e9\u76f8\u518c");
		headerView.setOnClickBackListener(new BackClickListener(this));
		albumListView.setOnItemClickListener(new AlbumItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_select);
		initView();
	}

	@Override
	protected void onDestroy() {
		albums = null;
		if (adapter != null) {
			adapter.releaseResources();
		}
		albumListView.setOnItemClickListener(null);
		super.onDestroy();
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void onStart() {
		super.onStart();
		// A new handler and observer are made on every start and dropped on stop, so scans report
		// back only while the screen is started.
		handler = new AlbumLoadHandler(this);
		observer = new MediaChangeObserver(this, handler);
		getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, observer);
		reloadAlbums();
	}

	@Override
	protected void onStop() {
		cancelLoader();
		getContentResolver().unregisterContentObserver(observer);
		observer = null;
		if (handler != null) {
			// Discards any pending list swap or status message so nothing touches the views after
			// stop.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onStop();
	}

	private void cancelLoader() {
		if (null == loaderThread) {
			return;
		}
		// join blocks until the interrupted loader returns, so the next scan does not start while
		// the old one may still be filling albumCounts.
		if (loaderThread.isAlive()) {
			loaderThread.interrupt();
			try {
				loaderThread.join();
			} catch (InterruptedException e) {
				YQZYToast.getCustomToast(e.toString()).show();
			}
		}
	}

	final void reloadAlbums() {
		cancelLoader();
		loaderThread = new Thread(new AlbumLoaderRunnable());
		loaderThread.start();
	}

	class AlbumLoaderRunnable implements Runnable {

		private AlbumLoaderRunnable() {
		}

		@Override
		public void run() {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			// The spinner is shown only while no adapter exists, so later rescans refresh the list
			// without it.
			if (adapter == null && handler != null) {
				Message message = handler.obtainMessage();
				message.what = LOAD_ALBUMS_START;
				message.sendToTarget();
			}
			if (Thread.interrupted()) {
				return;
			}
			Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
					"mime_type=? or mime_type=?", new String[] { "image/jpeg", "image/png" }, "date_added");
			if (cursor == null) {
				if (handler != null) {
					Message message = handler.obtainMessage();
					message.what = LOAD_ALBUMS_FAILED;
					message.sendToTarget();
				}
				return;
			}
			final ArrayList<Album> albumList = new ArrayList<Album>(cursor.getCount());
			HashSet<String> bucketNames = new HashSet<String>();
			// 从最新添加的图片开始遍历，相册封面取其最新的图片
			if (cursor.moveToLast()) {
				do {
					if (Thread.interrupted()) {
						cursor.close();
						albumCounts.clear();
						return;
					}
					String bucketName = cursor.getString(cursor.getColumnIndex(projection[0]));
					String imagePath = cursor.getString(cursor.getColumnIndex(projection[1]));
					// Rows whose file no longer exists on disk are skipped, so they are neither
					// used as covers nor counted.
					if (new File(imagePath).exists()) {
						// Rows arrive newest first, so the first row seen for a bucket becomes its
						// cover; a bucket with images added at times 1 and 5 gets the time-5
						// image.
						if (!bucketNames.contains(bucketName)) {
							albumList.add(new Album(bucketName, imagePath));
							bucketNames.add(bucketName);
						}
						if (albumCounts.containsKey(bucketName)) {
							int count = albumCounts.get(bucketName);
							albumCounts.put(bucketName, count + 1);
						} else {
							albumCounts.put(bucketName, 1);
						}
					}
				} while (cursor.moveToPrevious());
			}
			cursor.close();
			for (Album album : albumList) {
				if (albumCounts.containsKey(album.getName())) {
					album.setCount(albumCounts.get(album.getName()));
				}
			}
			albumCounts.clear();
			// The handler field is read once into a local so that an onStop clearing it cannot
			// null it between the post and the message.
			final Handler target = handler;
			if (target != null) {
				// Applied on the main thread before the finished message is handled.
				target.post(new Runnable() {
					@Override
					public void run() {
						if (albums == null) {
							albums = new ArrayList<Album>();
						}
						albums.clear();
						albums.addAll(albumList);
					}
				});
				Message message = target.obtainMessage();
				message.what = LOAD_ALBUMS_FINISHED;
				message.sendToTarget();
			}
			// Clears any interrupt raised after the last check, since the scan has already
			// completed.
			Thread.interrupted();
		}
	}

}
