/*
 * Launches the camera, the image picker and the system crop activity from an Activity or a
 * Fragment, and hands back where the resulting images live. A single shared instance keeps the
 * state between a launch and its result. openCamera records the capture target in mCameraUri and
 * mCameraPath, and initCropIntent records the crop target in mCropedImageUri, so the getters and
 * getPictureClipPath are only meaningful after the matching launch. Each launch reports a
 * PictureClipStatus instead of throwing, and results arrive in the caller's onActivityResult under
 * one of three request codes. getFilePathByUri turns content and file URIs back into file-system
 * paths through DocumentsContract and the MediaStore DATA column.
 */
package com.sybelio.manager;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sybelio.download.CacheManager;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 头像操作的管理类	1.照相
 *				    2.从相册里选
 *				    3.裁剪
 */

public class PictureClipManager {
	
	private static final int MIN_CLIP_SIZE = 200;
	private static final int MIN_CLIP_SIZE_WIDTH = 400;
	private static final int MIN_CLIP_SIZE_HEIGHT = 300;

    /**
     * Outcome of each launch method. The methods here only return Open_Success, Open_Failed (the
     * output file could not be made, or starting the activity threw) and Params_Error (a null
     * activity, fragment activity or URI).
     */
    public enum PictureClipStatus {
        enPictureClipStatus_Open_Success,         //打开成功
        enPictureClipStatus_Open_Failed,          //打开失败
        enPictureClipStatus_SdCard_Not_Exist,     //没有sd卡
        enPictureClipStatus_SdCard_No_Memory,     //sd卡空间不足
        enPictureClipStatus_Params_Error,         //传入参数错误
    }

    private final YrLogger mLogger = new YrLogger("HeadPortraitManager");

    private static PictureClipManager sInstance = null;
	/**
	 * The URI passed as EXTRA_OUTPUT to the camera. It is a plain file URI below N, a FileProvider
	 * URI on N through Q, and a MediaStore row on R and above. It is overwritten by each
	 * openCamera call, so a second launch before the first result arrives replaces the first
	 * target.
	 */
	private Uri mCameraUri = null;
	private String mCameraPath = null;
	
	/**
	 * Crop output target set by initCropIntent and read by getPictureClipPath. It is set again
	 * when cropImage retries, so it always points at the target of the last intent built.
	 */
	private Uri mCropedImageUri = null;
	
	private PictureClipManager(){
		
	}
	
	/**
	 * Lazily creates the one instance; synchronized so that concurrent first calls still create
	 * only one. All callers share the camera and crop fields below.
	 */
	public static synchronized PictureClipManager getInstance(){
		if(sInstance == null){
			sInstance = new PictureClipManager();
		}
		return sInstance;
	}
	
	/***开始照相***/
	public PictureClipStatus openCamera(Activity activity){
		if(null != activity){
			// A null fragment makes the private overload use activity.startActivityForResult, so
			// the result goes to the Activity.
			return openCamera(activity,null);
		}
		return PictureClipStatus.enPictureClipStatus_Params_Error;
	}
	
	public PictureClipStatus openCameraFromFragment(Fragment fragment){
		if(null != fragment){
			// getActivity() is null for a detached fragment; the private overload then returns
			// Params_Error.
			return openCamera(fragment.getActivity(),fragment);
		}
		return PictureClipStatus.enPictureClipStatus_Params_Error;
	}
	
	/***从本地选图片***/
	public PictureClipStatus openCategory(Activity activity){
		if(null != activity){
			return openCategory(activity,null);
		}
		return PictureClipStatus.enPictureClipStatus_Params_Error;
	}
	
	public PictureClipStatus openCategoryFromFragment(Fragment fragment){
		if(null != fragment){
			return openCategory(fragment.getActivity(),fragment);
		}
		return PictureClipStatus.enPictureClipStatus_Params_Error;
	}
	
	/***裁剪头像***/
	public PictureClipStatus cropImage(Activity activity, Uri uri, int outputIsSame) {
        // Defaults grantRead to true, so the crop intent asks for read and write grants on N and
        // above.
        return cropImage(activity, uri, outputIsSame, true);
    }

    public PictureClipStatus cropImageFromFragment(Fragment fragment, Uri uri, int outputIsSame) {
        // Grants are skipped when isPictureDir finds a positive DATE_TAKEN for the URI. Any failed
        // lookup counts as false, which means grants are added.
        boolean grantRead = !isPictureDir(fragment.getContext(), uri);
        return cropImageFromFragment(fragment, uri, outputIsSame, grantRead);
    }

	public PictureClipStatus cropImage(Activity activity, Uri uri, int outputIsSame, boolean grantRead) {
		if(null != activity){
			return cropImage(activity, null, uri, outputIsSame, grantRead);
		}
		return PictureClipStatus.enPictureClipStatus_Params_Error;
	}

	public PictureClipStatus cropImageFromFragment(Fragment fragment, Uri uri, int outputIsSame, boolean grantRead) {
		if(null != fragment){
			return cropImage(fragment.getActivity(), fragment, uri, outputIsSame, grantRead);
		}
		return PictureClipStatus.enPictureClipStatus_Params_Error;
	}
	
	public Uri getCameraUri(){
		return mCameraUri;
	}
	
	public String getmCameraPath() {
		return mCameraPath;
	}
	
	public String getFilePathByUri(Context ctx, Uri uri){
		String path = null;
		if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				path = getRealPathFromUriAboveApi19(ctx, uri);
			} else {
				path = getRealPathFromUriBelowAPI19(ctx, uri);
			}
		} else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
			path = uri.getPath();
		}
		return path;
	}
	
	/**
	 * Builds Pictures/<subfolder>/IMG_yyyyMMdd_HHmmss.jpg under public external storage and
	 * creates the folder if it is missing. The file itself is not created. Null means mkdirs
	 * failed. Two calls within the same second return the same name.
	 */
	public File getOutputMediaFile() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        File mediaStoageDir = new File(path + "/17zuoye/");
        if (!mediaStoageDir.exists()) {
            // 如果不存在，则创建目录
            if (!mediaStoageDir.mkdirs()) {
            	mLogger.e("failed to create directory");
                return null;
            }
        }
        return new File(mediaStoageDir.getPath() + File.separator + createImgFileName());
    }
	
	/**
	 * Target in the app cache directory named "<millis>.jpg". The file is not created here; the
	 * crop activity writes it.
	 */
	private Uri getOutputClipPictureUri(){
		String path = CacheManager.getInstance().getCacheDirectory().getPath();
		File file = new File(path + File.separator + System.currentTimeMillis() + ".jpg");
		return Uri.fromFile(file);
	}
	
    private Uri getOutputMediaFileUri() {
        return Uri.fromFile(getOutputMediaFile());
    }

    @SuppressWarnings("unused")
    private File getOutputMediaFileAbove24(@NonNull Context context) {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        return new File(path + "/" + createImgFileName());
    }

    /**
     * The authority is the package name plus ".fileProvider". It has to match the provider
     * declared in the manifest, or getUriForFile throws IllegalArgumentException.
     */
    private Uri getOutputMediaUriAbove24(@NonNull Context context, @NonNull File file) {
        String authority = context.getApplicationContext().getPackageName() + ".fileProvider";
        return FileProvider.getUriForFile(context, authority, file);
    }


    /**
     * A nonzero outputIsSame fixes a 1:1 aspect and a 200x200 output; zero leaves the crop free.
     * return-data false makes the crop app write to EXTRA_OUTPUT instead of returning a bitmap in
     * the result intent, which is why mCropedImageUri has to be remembered.
     */
    private void initCropIntent(Intent intent, Uri uri, int outputIsSame, boolean grantRead) {
        if (intent == null) {
            return;
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        if (outputIsSame != 0) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The leading unary plus leaves the long unchanged, so the display name is
            // "<millis>.jpg" in Pictures. On R and above, each crop launch inserts a new
            // MediaStore row.
            mCropedImageUri = createImage(ContextProvider.getApplicationContext(), + System.currentTimeMillis() + ".jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropedImageUri);
        } else {
            mCropedImageUri = getOutputClipPictureUri();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropedImageUri);
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("return-data", false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (grantRead) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // ClipData carries the source URI, so the grant flags added above apply to it when the
            // crop app is started.
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uri));
        }
    }

    /**
     * Returns true only when the first row's DATE_TAKEN is positive. A null cursor, an empty
     * result or any Throwable while querying or reading gives false.
     */
    public boolean isPictureDir(@NonNull Context context, @NonNull Uri uri) {
        try {
            String[] projection = new String[]{
                    MediaStore.Images.Media.DATA
            };

            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                long dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                cursor.close();
                return dateTaken > 0;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
	
	private PictureClipStatus openCamera(Activity activity ,Fragment fragment){
		if(null != activity){
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// mCameraPath is taken from the Pictures/17zuoye file uri before mCameraUri may be
			// replaced below; on R and above it is taken from the MediaStore row instead.
			File mediaFile = getOutputMediaFile();
			if (null == mediaFile) {
				return PictureClipStatus.enPictureClipStatus_Open_Failed;
			}
			mCameraUri = Uri.fromFile(mediaFile);
			mCameraPath = mCameraUri.getPath();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                mCameraUri = createImage(ContextProvider.getApplicationContext(), System.currentTimeMillis() + ".jpg");
                if (null != mCameraUri) {
                    mCameraPath = getFilePathByUri(ContextProvider.getApplicationContext(), mCameraUri);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && cameraIntent.resolveActivity(activity.getPackageManager()) != null) {
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                mCameraUri = getOutputMediaUriAbove24(activity, new File(mCameraPath));
            }
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,mCameraUri);
			try {
                // startActivityFromFragment routes the result to the fragment's onActivityResult;
                // otherwise the Activity receives it.
                if(null != fragment && activity instanceof FragmentActivity ){
                	((FragmentActivity) activity).startActivityFromFragment(fragment, cameraIntent, OpenCameraReq);
				}else{
					activity.startActivityForResult(cameraIntent, OpenCameraReq);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return PictureClipStatus.enPictureClipStatus_Open_Failed;
			}
		    return PictureClipStatus.enPictureClipStatus_Open_Success;
		}
		return PictureClipStatus.enPictureClipStatus_Params_Error;
	}
	
	private PictureClipStatus openCategory(Activity activity,Fragment fragment){
		if(null != activity){
			// The picked image comes back as the data URI of the result intent under
			// OpenCategoryReq. It can be fed to cropImage or getFilePathByUri.
			Intent intent = new Intent(Intent.ACTION_PICK ,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			try {
                if (activity instanceof FragmentActivity && null != fragment) {
                	((FragmentActivity) activity).startActivityFromFragment(fragment, intent, OpenCategoryReq);
				}else{
					activity.startActivityForResult(intent, OpenCategoryReq);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return PictureClipStatus.enPictureClipStatus_Open_Failed;
			}
			return PictureClipStatus.enPictureClipStatus_Open_Success;
		}
		return PictureClipStatus.enPictureClipStatus_Params_Error;
	}
	
	private PictureClipStatus cropImage(Activity activity, Fragment fragment, Uri uri, int outputIsSame){
        return cropImage(activity, fragment, uri, outputIsSame, true);
    }

    /**
     * Uses the system crop action. If the first launch throws, one retry is made with grantRead
     * flipped, because some crop apps refuse the grant flags and others need them. The retry
     * builds a fresh intent, so mCropedImageUri is replaced, and on R and above a second
     * MediaStore row is inserted. Open_Failed is returned only when both attempts throw.
     */
    private PictureClipStatus cropImage(Activity activity, Fragment fragment, Uri uri, int outputIsSame, boolean grantRead) {
        if(null != activity && null != uri){
			Intent intent = new Intent("com.android.camera.action.CROP");
			initCropIntent(intent, uri, outputIsSame, grantRead);
			try {
				if(activity instanceof FragmentActivity && null != fragment){
					((FragmentActivity) activity).startActivityFromFragment(fragment, intent, CaptureReq);
				}else{
					activity.startActivityForResult(intent, CaptureReq);
				}
			} catch (Exception e) {
				e.printStackTrace();
                Intent retryIntent = new Intent("com.android.camera.action.CROP");
                initCropIntent(retryIntent, uri, outputIsSame, !grantRead);
                try {
                    if(activity instanceof FragmentActivity && null != fragment){
                        ((FragmentActivity) activity).startActivityFromFragment(fragment, retryIntent, CaptureReq);
                    }else{
                        activity.startActivityForResult(retryIntent, CaptureReq);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return PictureClipStatus.enPictureClipStatus_Open_Failed;
                }
                return PictureClipStatus.enPictureClipStatus_Open_Success;
			}
			return PictureClipStatus.enPictureClipStatus_Open_Success;
		}
		return PictureClipStatus.enPictureClipStatus_Params_Error;
	}
	
	/**
	 * Null until a crop intent has been built. Otherwise every call makes a new copy of the crop
	 * output in the cache "crop" folder and returns that copy's path.
	 */
	public String getPictureClipPath(){
		if(null == mCropedImageUri){
			return null;
		}
		return copy();
	}
	
	/**
	 * Reads mCropedImageUri.getPath() as a plain file, which works for the cache file URIs used
	 * below R. For a MediaStore content URI that path is not a readable file, so opening it throws
	 * and copyByResolver takes over. The streams are closed in finally on both the success and the
	 * fallback paths.
	 */
	private String copy(){
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		String dirPath = CacheManager.getInstance().getCacheDirectory() + File.separator + "crop";
		String destPath = null;
		try {
			String fileName = System.currentTimeMillis() + ".jpg";
			File file = new File(dirPath);
			if(!file.exists()){
				file.mkdirs();
			}
			destPath = dirPath + File.separator + fileName;
			inputStream = new FileInputStream(new File(mCropedImageUri.getPath()));
			outputStream = new FileOutputStream(destPath);
			IOUtils.copy(inputStream, outputStream);
			return destPath;
		} catch (Throwable e) {
			e.printStackTrace();
			return copyByResolver();
		} finally{
			IOUtils.closeStream(inputStream);
			IOUtils.closeStream(outputStream);
		}
	}
	
	/**
	 * ContentResolver.openInputStream accepts both content and file URIs, so this path covers the
	 * R and above MediaStore output. If it also fails, the URI's own path is returned; that is the
	 * crop file only for file URIs.
	 */
	private String copyByResolver(){
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		String dirPath = CacheManager.getInstance().getCacheDirectory() + File.separator + "crop";
		String destPath = null;
		try {
			String fileName = System.currentTimeMillis() + ".jpg";
			File file = new File(dirPath);
			if(!file.exists()){
				file.mkdirs();
			}
			destPath = dirPath + File.separator + fileName;
			inputStream = ContextProvider.getApplicationContext().getContentResolver().openInputStream(mCropedImageUri);
			outputStream = new FileOutputStream(destPath);
			IOUtils.copy(inputStream, outputStream);
			return destPath;
		} catch (Throwable e) {
			e.printStackTrace();
			return mCropedImageUri.getPath();
		} finally{
			IOUtils.closeStream(inputStream);
			IOUtils.closeStream(outputStream);
		}
	}
	
	/**
	 * Copies the stream to the file in 1 KiB chunks and flushes after each chunk. Both streams are
	 * closed by this method on success. An IOException is only printed, so the caller cannot tell
	 * that the write failed.
	 */
	public void write2Local(String file, InputStream is) {
		try {
			int len = -1;
			byte[] buffer = new byte[1024];
			OutputStream out = new FileOutputStream(file);

			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				out.flush();
			}
			is.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/***************** android api */
	
	@RequiresApi(api = 19)
    private String getRealPathFromUriAboveApi19(Context context, Uri uri) {
        String filePath = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) {
                String type = docId.split(":")[0];
                String id = docId.split(":")[1];
                String selectionArgs[] = {id};
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                filePath = getDataColumn(context, contentUri, MediaStore.Images.Media._ID + "=?", selectionArgs);
            } else if (isDownloadsDocument(uri)) {
                // The downloads document id is parsed as a numeric row id and appended to the
                // public downloads URI before the DATA lookup.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                filePath = getDataColumn(context, contentUri, null, null);
            } else if (isExternalStorageDocument(uri)) {
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                final String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            }
        } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) { // MediaStore (and general)
            // A plain content URI, such as a MediaStore row from createImage, is asked directly
            // for its DATA column.
            filePath = getDataColumn(context, uri, null, null);
        } else if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) { // File
            filePath = uri.getPath();
        }
        return filePath;
    }

	private String getRealPathFromUriBelowAPI19(Context context ,Uri uri){
		return getDataColumn(context, uri, null, null);
	}
	
	/**
	 * Returns the DATA value of the first row. A null cursor, no rows or an exception gives null.
	 */
	private String getDataColumn(Context context ,Uri uri,String selection,String[] selectionArgs){
		Cursor cursor = null;
		String column = MediaStore.Images.Media.DATA;
		String[] projection = { column };
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			if (null != cursor && cursor.moveToFirst()) {
				int column_index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(column_index);
			}
		} catch (Exception e) {
			if(null != cursor){
				cursor.close();
			}
		}
		return null;
	}
	
	private boolean isExternalStorageDocument(Uri uri){
		return "com.android.externalstorage.documents".equals(uri.getAuthority());
	}
	
	private boolean isDownloadsDocument(Uri uri){
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}
	
	private boolean isMediaDocument(Uri uri){
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}

    /**
     * Creates the Pictures folder if needed, then inserts a MediaStore image row whose DATA points
     * at Pictures/<displayName>. DATE_ADDED and DATE_MODIFIED are stored in seconds, hence the
     * division by 1000. Returns the new content URI, or null if the insert fails.
     */
    private Uri createImage(@NonNull Context context, @NonNull String displayName) {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        File file = new File(path, displayName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private String createImgFileName() {
        // Formats with the default locale at one-second resolution, giving names of the form
        // IMG_yyyyMMdd_HHmmss.jpg.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return "IMG_" + dateFormat.format(new Date()) + ".jpg";
    }

	/**
	 * Request codes for crop, camera and gallery launches. The caller's onActivityResult sees
	 * these values and uses them to tell the three results apart.
	 */
	private static final int CaptureReq = 10102;
	private static final int OpenCameraReq = 10100;
	private static final int OpenCategoryReq = 10101;
}
