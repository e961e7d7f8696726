/*
 * Runs an update APK download inside a non-cancellable dialog and then installs the result.
 * downApkUrl first reuses a cached APK whose MD5 matches the one from AppBaseUpdateManager's
 * update info. Otherwise it starts a DownloadTask with this dialog as its observer. The task
 * reports back through onProgress, onResourcesCompleted and onResourcesError. These update the
 * bar, verify and install the file, or map a failure to a message and log tag before notifying the
 * callback. setNormalOrForce touches the cancel button, so onCreate must have run before it is
 * called.
 */
package com.sybelio.download.update.config;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.DownloadTask;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.framework.R;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

import java.io.File;

//升级下载进度对话框
public class UpdateProgressDialog extends BaseDialog implements
		GetResourcesObserver {

	protected View mRootView;
	protected TextView mCancelBtn;
	protected TextView mOkBtn;
	protected ProgressBar mProgressBar;

	/**
	 * In force mode the cancel button is hidden, and OK aborts the running download.
	 */
	private boolean mCurrentIsForce = false;
	/**
	 * Non-null while a download runs. downApkUrl starts a task only when this is null, so repeated
	 * calls do not launch duplicates.
	 */
	private DownloadTask mDownloadTask = null;
	private Context mContext;
	private String mDownApkUrl;
	private boolean mIsCancelable;
	/**
	 * Picks Utils.quietInstallApk instead of Utils.install for every install this dialog triggers.
	 */
	private boolean mCurrentIsQuietInstall = false;

	public static final int BTN_OK = 0;
	public static final int BTN_CANCEL = 1;
	/**
	 * Sent with the error text in the callback's third argument, where the buttons send the URL.
	 */
	public static final int REQUEST_ERROR = 2;

	public UpdateProgressDialog(Context context) {
		super(context, DialogPriority.LOW);
		mContext = context;
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		bindBtnClickListener();
	}

	protected void initView() {
		setContentView(R.layout.framework_update_progress_dialog);
		mRootView = findViewById(R.id.framework_layout_root);
		mProgressBar = (ProgressBar) findViewById(R.id.framework_listendown_progressBar);
		mCancelBtn = (TextView) findViewById(R.id.framework_custom_alert_dialog_negative_button);
		mOkBtn = (TextView) findViewById(R.id.framework_custom_alert_dialog_positive_button);
	}

	protected void bindBtnClickListener() {
		mCancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// The callback receives the force flag and the URL. Without a callback the dialog
				// stays open.
				if (mBtnDialogCallBack != null) {
					mBtnDialogCallBack.onClickBtnListener(BTN_CANCEL,
							mCurrentIsForce, mDownApkUrl);
					cancel();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		mOkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// In force mode the task is cancelled and dropped before the callback runs. In
				// normal mode the download keeps going after the dialog closes.
				if (mBtnDialogCallBack != null) {
					cancel();
					if (mCurrentIsForce) {
						if (mDownloadTask != null) {
							mDownloadTask.cancel(true);
						}
						mDownloadTask = null;
					}
					mBtnDialogCallBack.onClickBtnListener(BTN_OK,
							mCurrentIsForce, mDownApkUrl);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * 绑定回调函数
	 * 
	 * @param cb
	 */
	public void setBtnDialogCallBack(OnClickBtnDialogCallBack cb) {
		mBtnDialogCallBack = cb;
	}

	/**
	 * 设置进度条
	 * 
	 * @param progress
	 */
	public void setProgress(int progress) {
		mProgressBar.setProgress(progress);
	}

	/**
	 * Does nothing when no download is running; in that case the dialog also stays open.
	 */
	public void chanleDownLoad() {
		if (null != mDownloadTask) {
			mDownloadTask.cancel(true);
			mDownloadTask = null;
			cancel();
		}
	}

	@Override
	public void onProgress(int progress, String url) {
		mProgressBar.setProgress(progress);
	}

	@Override
	public void onResourcesCompleted(String url, CompletedResource resource) {

		// A null resource or a missing file is logged as file-not-found.
		File completeFile = resource == null ? null : resource
				.getCompleteFile();
		if (completeFile != null && completeFile.exists()) {
			// The file is installed only when its MD5 matches the expected one. A mismatch is only
			// logged.
			if (Utils.isSameMD5(completeFile.getAbsolutePath(), AppBaseUpdateManager.getInstance().getUpdateInfo().getApkMD5())) {

				// 增加升级统计
				AppBaseUpdateManager.getInstance().getUpdateLogState("update_download_success");

				if (mCurrentIsQuietInstall) {
					Utils.quietInstallApk(completeFile.getAbsolutePath());
				} else {
					Utils.install(completeFile);
				}
			}else{
				AppBaseUpdateManager.getInstance().getUpdateLogState("update_download_error_md5");
			}

		} else {
			AppBaseUpdateManager.getInstance().getUpdateLogState("update_download_error_file_not_found");
		}

        // Cleared on every outcome, so a later downApkUrl call can start a new task.
        mDownloadTask = null;
		cancel();
	}

	@Override
	public void onResourcesError(String url, StatusMessage message) {
		String errorStr = "";
		String logStateStr = "";
		cancel();
		// Each listed status code picks a user message and a log tag. 2018 also turns off
		// incremental update and sets a message but no tag. Codes not listed leave both empty.
		switch (message.getStatusCode()) {
		case 2005:
			errorStr = mContext
					.getString(R.string.framework_update_donwload_ioexception);
			logStateStr = "update_download_error_ioexception";
			break;
		case 2004:
			errorStr = mContext.getString(R.string.framework_src_file_not_found);
			logStateStr = "update_download_error_file_not_found";
			break;
		case 2002:
			errorStr = mContext
					.getString(R.string.framework_update_space_notenough);
			logStateStr = "update_download_error_space_not_enough";
			break;
		case 2011:
			errorStr = mContext
					.getString(R.string.framework_src_file_create_error);
			logStateStr = "update_download_error_file_lock";
			break;
		case 2007:
			errorStr = mContext
					.getString(R.string.framework_update_connection_timeout);
			logStateStr = "update_download_error_timeout";
			break;
		case 2018:
			AppBaseUpdateManager.getInstance().isIncUpdate = false;
			errorStr = mContext.getString(R.string.framework_update_donwload_ioexception);
			break;
		}
		// 增加升级统计
		if(!Utils.isStringEmpty(logStateStr)) {
			AppBaseUpdateManager.getInstance().getUpdateLogState(logStateStr);
		}else{
			AppBaseUpdateManager.getInstance().getUpdateLogState("update_download_error"
					,""+message.getStatusCode(),
					message.getException() != null ? message.toString() : ""
					, message.getStatusMessage());
		}
		if (mBtnDialogCallBack != null) {
			mBtnDialogCallBack.onClickBtnListener(REQUEST_ERROR, mCurrentIsForce,
					errorStr);
		}
		mDownloadTask.cancel(true);
		mDownloadTask = null;
	}

	/**
	 * 是普通升级还是强制升级
	 * 
	 * @param isForce
	 */
	public void setNormalOrForce(boolean isForce) {
		mCurrentIsForce = isForce;
		if (mCurrentIsForce) {
			mCancelBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * A null or empty URL is ignored, and nothing starts.
	 */
	public void downApkUrl(String downUrl) {
		if (!Utils.isStringEmpty(downUrl)) {
			mDownApkUrl = downUrl;

			// In incremental mode, any cached patch file for downUrl is deleted first. The full
			// APK cached under the update info's URL is reused if its MD5 matches and deleted
			// otherwise.
			if (AppBaseUpdateManager.getInstance().isIncUpdate){
				File incFile = CacheResource.getInstance().getCacheFile(mDownApkUrl);
				File apkFile = CacheResource.getInstance().getCacheFile(AppBaseUpdateManager.getInstance().getUpdateInfo().getApkUrl());
				if(incFile != null && incFile.exists()) {
					incFile.delete();
				}
				if (apkFile != null && apkFile.exists()){
					if (Utils.isSameMD5(apkFile.getAbsolutePath(), AppBaseUpdateManager.getInstance().getUpdateInfo().getApkMD5())) {
						AppBaseUpdateManager.getInstance().getUpdateLogState("update_restart_download_open_apk");
						if (mCurrentIsQuietInstall) {
							Utils.quietInstallApk(apkFile.getAbsolutePath());
						} else {
							Utils.install(apkFile);
						}
						return;
					} else {
						apkFile.delete();
					}
				}
			}else{
				// Otherwise, the file cached for downUrl is reused when its MD5 matches, closing
				// the dialog first. A mismatching file is deleted so it will be downloaded again.
				File apkFile = CacheResource.getInstance().getCacheFile(mDownApkUrl);
				if(apkFile != null && apkFile.exists()) {
					if (Utils.isSameMD5(apkFile.getAbsolutePath(), AppBaseUpdateManager.getInstance().getUpdateInfo().getApkMD5())) {
						cancel();
						AppBaseUpdateManager.getInstance().getUpdateLogState("update_restart_download_open_apk");
						if (mCurrentIsQuietInstall) {
							Utils.quietInstallApk(apkFile.getAbsolutePath());
						} else {
							Utils.install(apkFile);
						}
						return;
					} else {
						apkFile.delete();
					}
				}
			}

			if (mDownloadTask == null) {
                mDownloadTask = new DownloadTask(this);
                // From Honeycomb on, execute runs AsyncTasks one at a time, so the thread pool
                // lets this download run alongside other tasks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    mDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mDownApkUrl);
                } else {
                    mDownloadTask.execute(mDownApkUrl);
                }
            }

		}
	}

	public void setmCurrentIsQuietInstall(boolean isQuietInstall) {
		this.mCurrentIsQuietInstall = isQuietInstall;
	}

	/**
	 * Receives BTN_OK, BTN_CANCEL or REQUEST_ERROR, the force flag, and either the URL or the
	 * error text.
	 */
	private OnClickBtnDialogCallBack mBtnDialogCallBack;

	public interface OnClickBtnDialogCallBack {
		public void onClickBtnListener(int type, boolean isUpdate,
				String message);
	}

	public void setTitle(String title) {
	}

	public void setVersion(String version) {
	}

	public void setMessage(String message) {
	}

}
