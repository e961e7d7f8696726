/*
 * Starts the system camera, gallery picker or crop screen for a host Activity or Fragment, and
 * records where camera and crop output files will go. Each public open or crop method checks its
 * host for null and hands off to a private start method. That method builds the Intent and starts
 * it for a result with request code 100 (camera), 101 (gallery) or 102 (crop). When a Fragment is
 * given, the start goes through the FragmentActivity so the Fragment gets the result. The returned
 * status says only whether the screen was started, not what the user did there. photoUri and
 * cropUri are shared state that each camera or crop launch overwrites, so read them after the
 * matching launch and before the next one.
 */
package com.Vellavio.mobile.homework.library.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.sybelio.download.CacheManager;
import com.sybelio.logger.YrLogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 头像管理器，主要负责调用相册、相机，和头像的裁剪
 */
public class PictureClipManager {

    /**
     * Outcome of trying to start a system screen; it says nothing about whether the user finished
     * taking, picking or cropping a picture.
     */
    public enum PictureClipStatus {
        enPictureClipStatus_Open_Success, // 打开成功
        enPictureClipStatus_Open_Failed, // 打开失败
        enPictureClipStatus_SdCard_Not_Exist, // sd卡不存在
        enPictureClipStatus_SdCard_No_Memory, // sd卡没空间
        enPictureClipStatus_Params_Error, // 参数错误
    }

    /**
     * Created lazily by the synchronized getInstance, so every caller shares the same photoUri and
     * cropUri.
     */
    private static PictureClipManager instance = null;

    // 大 中 小， 三种尺寸的头像
    private static final int CROP_SIZE_LARGE = 400;
    private static final int CROP_SIZE_MEDIUM = 300;
    /**
     * Used as both outputX and outputY when a crop is sized, giving a 200x200 image.
     */
    private static final int CROP_SIZE_SMALL = 200;

    private YrLogger logger = new YrLogger("HeadPortraitManager");

    /** 系统相机拍照后照片的Uri */
    private Uri photoUri = null;
    /**
     * Replaced by putCropExtras on each crop launch with a new file in the cache directory; it
     * stays null until the first crop, and getCropPath then returns null.
     */
    private Uri cropUri = null;

    private PictureClipManager() {

    }

    /**
     * Synchronized so that two threads calling at the same moment cannot each build a manager with
     * its own Uri state.
     */
    public static synchronized PictureClipManager getInstance() {
        if (instance == null) {
            instance = new PictureClipManager();
        }
        return instance;
    }

    /**
     * Output Uri of the last camera launch; null before any launch or when the Pictures directory
     * could not be created.
     */
    public Uri getPhotoUri() {
        return photoUri;
    }

    public String getCropPath() {
        if (cropUri == null) {
            return null;
        }

        return cropUri.getPath();
    }

    /**
     * 打开拍照，在fragment中使用
     * 
     * @param fragment
     */
    public PictureClipStatus openCamera(Fragment fragment) {

        if (fragment != null) {
            // getActivity() is null for a detached fragment, and startCamera then returns
            // Params_Error without starting anything.
            return startCamera(fragment.getActivity(), fragment);
        }

        return PictureClipStatus.enPictureClipStatus_Params_Error;
    }

    /**
     * 打开拍照，在activity中使用
     * 
     * @param activity
     */
    public PictureClipStatus openCamera(Activity activity) {

        if (activity != null) {
            // A null fragment makes startCamera use the activity's own startActivityForResult, so
            // the result goes to the activity.
            return startCamera(activity, null);
        }

        return PictureClipStatus.enPictureClipStatus_Params_Error;
    }

    /**
     * 启动系统相机
     * 
     * @param activity
     * @param fragment
     */
    private PictureClipStatus startCamera(Activity activity, Fragment fragment) {

        PictureClipStatus status = PictureClipStatus.enPictureClipStatus_Params_Error;

        if (activity != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Assigned before the launch so that getPhotoUri can find the picture when request 100
            // comes back.
            photoUri = createPhotoUri();
            // 创建照片的存储路径
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

            try {
                // The fragment route needs a FragmentActivity; a plain Activity given together
                // with a fragment falls back to the activity's own start, so the activity gets the
                // result instead of the fragment.
                if (fragment != null && activity instanceof FragmentActivity) {

                    ((FragmentActivity) activity).startActivityFromFragment(fragment, intent,
                            100);
                } else {
                    activity.startActivityForResult(intent, 100);
                }
            } catch (Exception e) {
                // A failed start, such as no app handling the intent, is reported as Open_Failed
                // rather than thrown to the caller.
                e.printStackTrace();
                return PictureClipStatus.enPictureClipStatus_Open_Failed;
            }
            status = PictureClipStatus.enPictureClipStatus_Open_Success;
        }

        return status;
    }

    /**
     * 裁剪图片，在fragment中调用
     * 
     * @param fragment
     * @param imgUri
     * @param srcId ：为0时不限定裁剪比例和输出尺寸
     */
    public PictureClipStatus cropImage(Fragment fragment, Uri imgUri, int srcId) {

        // Only zero versus non-zero matters for srcId: zero leaves ratio and size to the crop app,
        // and any other value asks for a square 200x200 crop.
        if (fragment != null) {
            return startCrop(fragment.getActivity(), fragment, imgUri, srcId);
        }

        return PictureClipStatus.enPictureClipStatus_Params_Error;
    }

    /**
     * 裁剪图片，在activity中调用
     * 
     * @param fragmentActivity
     * @param imgUri
     * @param srcId ：为0时不限定裁剪比例和输出尺寸
     */
    public PictureClipStatus cropImage(Activity fragmentActivity, Uri imgUri, int srcId) {

        if (fragmentActivity != null) {
            return startCrop(fragmentActivity, null, imgUri, srcId);
        }

        return PictureClipStatus.enPictureClipStatus_Params_Error;
    }

    /**
     * 裁剪图片
     * 
     * @param fragmentActivity
     * @param fragment
     * @param imgUri
     * @param srcId
     */
    private PictureClipStatus startCrop(Activity fragmentActivity, Fragment fragment, Uri imgUri, int srcId) {

        PictureClipStatus status = PictureClipStatus.enPictureClipStatus_Params_Error;

        // Both the host and the source image are required; a null imgUri gives Params_Error and
        // leaves cropUri untouched.
        if (fragmentActivity != null && imgUri != null) {
            // If no activity on the device handles this action, the start call throws, and the
            // catch below reports Open_Failed.
            Intent intent = new Intent("com.android.camera.action.CROP");
            // putCropExtras replaces cropUri before the start is attempted, so even a crop that
            // fails to open changes what getCropPath returns.
            putCropExtras(intent, imgUri, srcId);
            try {
                if (fragmentActivity instanceof FragmentActivity && fragment != null) {

                    ((FragmentActivity) fragmentActivity).startActivityFromFragment(fragment, intent,
                            102);
                } else {
                    fragmentActivity.startActivityForResult(intent, 102);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return PictureClipStatus.enPictureClipStatus_Open_Failed;
            }
            status = PictureClipStatus.enPictureClipStatus_Open_Success;
        }
        return status;
    }

    /**
     * 选取相册，fragment中调用
     * 
     * @param fragment
     */
    public PictureClipStatus openGallery(Fragment fragment) {

        if (fragment != null) {
            return startGallery(fragment.getActivity(), fragment);
        }

        return PictureClipStatus.enPictureClipStatus_Params_Error;
    }

    /**
     * 选取相册，activity中调用
     * 
     * @param fragmentActivity
     */
    public PictureClipStatus openGallery(Activity fragmentActivity) {

        if (fragmentActivity != null) {
            return startGallery(fragmentActivity, null);
        }

        return PictureClipStatus.enPictureClipStatus_Params_Error;
    }

    /**
     * Works like startCamera but starts a pick-image intent with request code 101 and sets no
     * output Uri, so the chosen image comes back only in the result Intent.
     */
    private PictureClipStatus startGallery(Activity fragmentActivity, Fragment fragment) {

        PictureClipStatus status = PictureClipStatus.enPictureClipStatus_Params_Error;

        if (fragmentActivity != null) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            try {
                if (fragmentActivity instanceof FragmentActivity && fragment != null) {

                    ((FragmentActivity) fragmentActivity).startActivityFromFragment(fragment, intent,
                            101);
                } else {
                    fragmentActivity.startActivityForResult(intent, 101);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return PictureClipStatus.enPictureClipStatus_Open_Failed;
            }
            status = PictureClipStatus.enPictureClipStatus_Open_Success;
        }

        return status;
    }

    /**
     * Fills the crop intent with the source image and type, the crop flag, an optional square
     * size, a new output file, JPEG format and return-data false, so the result is read from
     * cropUri rather than carried in the Intent.
     */
    private void putCropExtras(Intent intent, Uri uri, int srcId) {
        if (intent != null) {
            intent.setDataAndType(uri, "image/*");

            // 开启裁剪功能
            intent.putExtra("crop", "true");

            // Example: srcId 5 sets aspect 1:1 and output 200x200, while srcId 0 skips all four
            // extras.
            if (srcId != 0) {
                // 设置裁剪出来的图片大小
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);

                intent.putExtra("outputX", CROP_SIZE_SMALL);
                intent.putExtra("outputY", CROP_SIZE_SMALL);
            }

            // 设置裁剪图片保存的路径
            cropUri = createCropUri();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);

            //设置裁剪图片的格式
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("return-data", false);

        }
    }

    private Uri createPhotoUri() {
        Uri photoUri = null;
        // Uses the public Pictures directory on external storage; if mkdirs fails, null is
        // returned so no Uri points into a folder that does not exist.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                logger.error("failed to create directory");
                return null;
            }
        }

        // 指定路径和名称
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The name has one-second resolution, as in IMG_yyyyMMdd_HHmmss.jpg, so two captures
        // within the same second get the same file name.
        String dateStr = formatter.format(new Date());
        photoUri = Uri.fromFile(new File(dir.getPath() + File.separator + "IMG_" + dateStr + ".jpg"));

        return photoUri;
    }

    /**
     * 创建截取后的图片地址的Uri
     */
    private Uri createCropUri() {
        Uri cropUri = null;
        // The file name is the current epoch time in milliseconds plus .jpg, placed in
        // CacheManager's cache directory, which keeps crops apart from camera photos.
        cropUri = Uri.fromFile(new File(CacheManager.getInstance().getCacheDirectory() + File.separator + new Date().getTime() + ".jpg"));
        return cropUri;
    }
}
