/*
 * Shows a just-taken photo full screen and uploads it when the user confirms. initData reads the
 * local path from the "load_params" intent extra, and initView shows a decoded preview and records
 * the file size; initData must run first. Tapping complete calls uploadImage, which posts the file
 * with a JSON file-info list. A "success" reply passes its first IMAGE URL to savePicture. If
 * savePicture succeeds, the local file is moved into the cache temp directory under an MD5 name,
 * and a dialog forwards the result and finishes the screen. Back, the back icon and retake all go
 * through the exit confirmation dialog.
 */
package com.sybelio.library.papercalculaterecognition.phototools.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.download.CacheManager;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.papercalculaterecognition.IActivity;
import com.sybelio.library.papercalculaterecognition.MyBaseActivity;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.api.SavePictureApiParameter;
import com.sybelio.library.papercalculaterecognition.api.UploadImageAPiParameter;
import com.sybelio.library.papercalculaterecognition.api.UploadResultApiResponseData;
import com.sybelio.library.papercalculaterecognition.api.YQZYApiListener;
import com.sybelio.library.papercalculaterecognition.api.YQZYRequestFactory;
import com.sybelio.library.papercalculaterecognition.bean.FileInfo;
import com.sybelio.library.papercalculaterecognition.bean.UploadInfo;
import com.sybelio.library.papercalculaterecognition.bean.UploadInfoResult;
import com.sybelio.library.papercalculaterecognition.dialog.CommonDialog;
import com.sybelio.library.papercalculaterecognition.manager.PaperOpenActivityManager;
import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
import com.sybelio.library.papercalculaterecognition.util.CompressImageUtil;
import com.sybelio.library.papercalculaterecognition.view.PaperLoadingView;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WorkBookUpLoadActivity extends MyBaseActivity implements
		View.OnClickListener, IActivity {

	private SubsamplingScaleImageView pictureView;
	private TextView rephotographView;
	private TextView completeView;
	private ImageView backView;
	/**
	 * Local photo path from the intent. It is used for the preview, the size lookup, the upload
	 * request, and as the source file that moveToTmpDirectory renames.
	 */
	private String imagePath;
	private PaperLoadingView paperLoadingView;
	/**
	 * Read once in initView and reused by every upload. It stays 0 when the path is missing or the
	 * size lookup throws.
	 */
	private long fileSize = 0;
	// 上传的文件列表
	private List<FileInfo> fileList = new ArrayList<FileInfo>();
	/**
	 * Serves both as the fileType sent in file_info and as the key read back from the response's
	 * files map, so the two must match.
	 */
	private static final String UPLOAD_TYPE = "IMAGE";

	@Override
	public int getLayoutResId() {
		return R.layout.work_book_layout;
	}

	@Override
	public void initData() {
		if (getIntent() != null) {
			imagePath = getIntent().getStringExtra("load_params");
		}
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		pictureView = (SubsamplingScaleImageView) findViewById(R.id.iv_picture);
		rephotographView = (TextView) findViewById(R.id.tv_rephotograph);
		completeView = (TextView) findViewById(R.id.tv_complete);
		SampleToolsManager.getInstance().setTextViewColor(rephotographView);
		SampleToolsManager.getInstance().setBackGround(rephotographView, R.drawable.around_corner_blue_stroke,
				R.drawable.around_corner_red_stroke);
		SampleToolsManager.getInstance().setBackGround(completeView, R.drawable.around_corner_blue_transparent,
				R.drawable.around_corner_yqx_red);
		backView = (ImageView) findViewById(R.id.iv_back);
		paperLoadingView = (PaperLoadingView) findViewById(R.id.loading_view);
		backView.setOnClickListener(this);
		completeView.setOnClickListener(this);
		rephotographView.setOnClickListener(this);
		// A null result from the decoder leaves the image view empty and raises no error.
		if (!Utils.isStringEmpty(imagePath)) {
			Bitmap compressBitmap = CompressImageUtil
					.decodeBitmapAdjust(imagePath);
			if (compressBitmap != null) {
				ImageSource imageSource = ImageSource.bitmap(compressBitmap);
				pictureView.setImage(imageSource);
			}
		}

		// A missing path reaches new File(null), which throws NullPointerException. That exception
		// is caught here, so the screen still opens and reports size 0.
		try {
			fileSize = FileUtils.sizeOf(new File(imagePath));
		} catch (IllegalArgumentException | NullPointerException e) {
			fileSize = 0;
		}

	}

	@Override
	public void onBackPressed() {
		// Every back action asks for confirmation instead of closing at once.
		showExitDialog();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to come before
		// the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
		int layout = getLayoutResId();
		setContentView(layout);
		// initView reads imagePath, so the intent must be parsed first.
		initData();
		initView(savedInstanceState);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		int id = v.getId();
		// Retake and back share the exit dialog. Confirming it finishes this screen.
		if (id == R.id.iv_back || id == R.id.tv_rephotograph) {
			onBackPressed();
		} else if (id == R.id.tv_complete) {
			uploadImage();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void uploadImage() {
		// Shown here and hidden when a failure toast appears or when the savePicture request
		// returns.
		paperLoadingView.setVisibility(View.VISIBLE);
		FileInfo fileInfo = new FileInfo();
		fileInfo.fileType = UPLOAD_TYPE;
		fileInfo.fileSize = fileSize;
		// Both callbacks clear the list when a reply arrives, so an upload started after a reply
		// sends a single entry.
		fileList.add(fileInfo);
		UploadImageAPiParameter apiParameter = new UploadImageAPiParameter();
		apiParameter.setPictureUrl(imagePath);
		apiParameter.setFile_info(new Gson().toJson(fileList));
		YQZYRequestFactory.request(apiParameter,
				new GetResourcesObserver() {
					@Override
					public void onProgress(int progress, String cacheKey) {

					}

					@Override
					public void onResourcesCompleted(String cacheKey,
							CompletedResource resource) {
						// Once the activity is finishing, the callback touches no views or toasts.
						if (isFinishing()) {
							return;
						}
						fileList.clear();
						if (resource != null) {
							try {
								// The reply must have result "success". Its files map is keyed by
								// type, and only the list under UPLOAD_TYPE is read.
								UploadInfo uploadInfo = new Gson()
										.fromJson(resource.getData(),
												UploadInfo.class);
								if ("success".equals(uploadInfo.getResult())) {
									List<String> list = null;
									if (uploadInfo.getFiles() != null) {
										list = uploadInfo.getFiles()
												.get(UPLOAD_TYPE);
									}
									if (list == null && list.size() < 0) {
										return;
									}
									// Only the first returned URL is saved. Later entries are
									// ignored.
									String savePictureUrl = list.get(0);
									if(!Utils.isStringEmpty(savePictureUrl)){
										savePicture(savePictureUrl,resource.getData());
									}else {
										YQZYToast.getCustomToast("上传失败").show();
										paperLoadingView.setVisibility(View.GONE);
									}
								} else {
									YQZYToast.getCustomToast("上传失败").show();
									paperLoadingView.setVisibility(View.GONE);
								}
							}catch (Exception e){
								e.printStackTrace();
								YQZYToast.getCustomToast("上传失败").show();
								paperLoadingView.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void onResourcesError(String cacheKey,
							StatusMessage error) {
						if (isFinishing()) {
							return;
						}
						paperLoadingView.setVisibility(View.GONE);
						fileList.clear();
						YQZYToast.getCustomToast("上传失败").show();
					}
				});
	}

	/**
	 * One-button dialog. Its click forwards resultData through PaperOpenActivityManager, sends
	 * event 77036 synchronously, then finishes the activity.
	 */
	public void showCompleteDialog(final String resultData) {
		CommonDialog.getSingleDialog(
				this,
				"",
				"感谢反馈，我们会加快支持，你可以先拍照检查口算哦~",
				new DialogFactory.DialogOnClickListener() {

					@Override
					public void onClick() {
						PaperOpenActivityManager.getInstance().sendEvent(WorkBookUpLoadActivity.this,resultData);
						EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77036));
						finish();
					}
				}, false, "我知道了").show();
	}

	/**
	 * Confirm finishes the activity. Cancel has an empty handler, so the user stays on this
	 * screen.
	 */
	private void showExitDialog() {
		CommonDialog.getDialog(
				this,
				"",
				"封面图片还没有上传哦，确认要返回吗？",
				new DialogFactory.DialogOnClickListener() {

					@Override
					public void onClick() {
						finish();

					}
				},
				new DialogFactory.DialogOnClickListener() {
					@Override
					public void onClick() {

					}
				}, false, "确定", "取消").show();
	}

	/**
	 * Second request, which registers the uploaded URL. The reply's data string is parsed as
	 * UploadInfoResult, and only its first result decides the outcome.
	 */
	private void savePicture(String pictureUrl, String resultData) {
		YQZYRequestFactory.request(
				new SavePictureApiParameter(pictureUrl),
				new YQZYApiListener() {
					@Override
					public void onApiCompleted(ApiResponseData response) {
						if (isFinishing()) {
							return;
						}
						// Hidden before any parsing, so every outcome of this request ends with
						// the loading view gone.
						paperLoadingView.setVisibility(View.GONE);
						if (response != null) {
							// The listener expects the response object to be an
							// UploadResultApiResponseData. Its data string is the payload later
							// passed to the completion dialog.
							String data = ((UploadResultApiResponseData) response)
									.getData();
							if (!Utils.isStringEmpty(data)) {
								UploadInfoResult uploadInfoResult = new Gson()
										.fromJson(data, UploadInfoResult.class);
								List<UploadInfoResult.ResultsBean> results = uploadInfoResult.results;
								if (results != null && results.size() > 0) {
									UploadInfoResult.ResultsBean resultsBean = results
											.get(0);
									if (resultsBean != null) {
										// Status 1 means the picture was accepted. Any other
										// status shows the invalid-picture toast and keeps the
										// user here.
										if (resultsBean.status == 1) {
											String pictureUrl=resultsBean.url;
											// The local photo is moved into the temp cache before
											// the dialog opens, so later code can find it under
											// the URL-derived name.
											moveToTmpDirectory(pictureUrl);
											showCompleteDialog(data);
										} else {
											YQZYToast.getCustomToast("图片不合法").show();
										}
									}
								}
							} else {
								YQZYToast.getCustomToast("反馈失败").show();
							}
						}
					}

					@Override
					public void onApiError(int code, String msg) {
						if (isFinishing()) {
							return;
						}
						paperLoadingView.setVisibility(View.GONE);
						YQZYToast.getCustomToast("反馈失败").show();
					}
				});
	}

	/**
	 * Derives a cache name from the MD5 of only the URL's path part, so a URL with path /a/b.jpg
	 * and a query string hashes "/a/b.jpg". The method returns the absolute target path if the
	 * rename succeeds. If renameTo returns false, it returns the bare hash and leaves the file in
	 * place. A null URL returns null.
	 */
	private String moveToTmpDirectory(String pictureUrl) {
		String fileKey=pictureUrl;
		if(fileKey!=null){
			Uri uri = Uri.parse(fileKey);
			String path=uri.getPath();
			fileKey=Utils.md5(path);
			File cacheFolder = CacheManager.getInstance().getTmpDirectory();
			if (cacheFolder != null) {
				File file = new File(cacheFolder, fileKey);
				File tempFile = new File(imagePath);
				if (tempFile.renameTo(file)) {
					fileKey = file.getAbsolutePath();
				}
			}
		}
		return fileKey;
	}
}
