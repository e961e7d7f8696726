/*
 * Shared base for the per-platform share objects. It keeps the app id and key, and builds
 * thumbnails from the icon set on YQShareManager: a cached web image, a base64 string, or the
 * default drawable resource. It also shrinks images by sample size or by matrix scaling, encodes
 * them to PNG or lower-quality JPEG bytes, and exposes files to other apps through FileProvider.
 * The icon helpers read YQShareManager's singleton, so YQShareManager.init must have run first.
 * When an icon URL is not cached yet, the call starts a download and uses the default resource for
 * that call.
 */
package com.sybelio.library.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.util.Patterns;
import android.webkit.URLUtil;

import androidx.core.content.FileProvider;

import com.sybelio.download.CacheManager;
import com.sybelio.download.CacheResource;
import com.sybelio.utils.Base64;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

public abstract class AbsShareObject implements IShareObject {

    /**
     * Edge length in pixels of the square thumbnails made by getThumbBitmap and getShareIconPath.
     */
    protected static final int THUMB_SIZE = 150;
    /**
     * Bounds that computeSampleScale checks when decoding or scaling large images; these are
     * static and non-final, so a change applies to every share object.
     */
    protected static int maxWidth = 1024;
    protected static int maxHeight = 1024;
    /**
     * Byte-count threshold for scaleBitmap: 15 * 1024 * 1024 = 15,728,640 bytes; smaller bitmaps
     * are returned unchanged.
     */
    protected static int maxBitmapBytes = 1024 * 1024 * 15;

    protected String appId = "";
    protected String appKey = "";

    public AbsShareObject(String appId , String appKey){
        this.appId = appId;
        this.appKey = appKey;
    }

    /**
     * Returns a 150x150 bitmap built from the cached file for the share icon URL. It uses the
     * default icon resource instead when no URL is set, the file is not cached yet, or decoding
     * gives null.
     */
    protected Bitmap getThumbBitmap(){
        Bitmap bitmap = null;
        String shareIconUrl = YQShareManager.getInstance().getShareIconUrl();
        if(!Utils.isStringEmpty(shareIconUrl)) {
            File iconFile = CacheManager.getInstance().getCacheFile(shareIconUrl);
            if (iconFile != null && iconFile.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.outHeight = THUMB_SIZE;
                options.outWidth = THUMB_SIZE;
                bitmap = BitmapFactory.decodeFile(iconFile.getAbsolutePath(), options);
            }else{
                // The file is not cached yet, so this starts fetching it for a later call; this
                // call goes on with the default icon.
                CacheResource.getInstance().getCacheResource(null,shareIconUrl);
            }
        }
        if(bitmap == null) {
            bitmap = BitmapFactory.decodeResource(ContextProvider.getApplicationContext().getResources(), YQShareManager.getInstance().getShareIconId());
        }

        // Scaling forces THUMB_SIZE on both sides, so non-square icons are stretched; the source
        // is recycled only when a new bitmap was created.
        Bitmap ret = Bitmap.createScaledBitmap(bitmap,THUMB_SIZE,THUMB_SIZE,true);
        if(bitmap != null && ret != bitmap){
            bitmap.recycle();
        }
        return ret;
    }

    /**
     * 加载并压缩缩略图字节数据
     */
    protected byte[] loadIconBytes(int maxLength) {
        // Resolves the icon in order: a web URL reads its cached file, any other non-empty string
        // is decoded as base64, and the default resource is the fallback. The bitmap then goes
        // through compressBitmap with maxLength.
        Bitmap[] bitmapHolder = new Bitmap[1];
        String shareIconUrl = YQShareManager.getInstance().getShareIconUrl();
        if(!Utils.isStringEmpty(shareIconUrl)) {
            if (Patterns.WEB_URL.matcher(shareIconUrl).matches() || URLUtil.isValidUrl(shareIconUrl)){
                File iconFile = CacheManager.getInstance().getCacheFile(shareIconUrl);
                if (iconFile != null && iconFile.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.outHeight = THUMB_SIZE;
                    options.outWidth = THUMB_SIZE;
                    bitmapHolder[0] = BitmapFactory.decodeFile(iconFile.getAbsolutePath(), options);
                }else {
                    CacheResource.getInstance().getCacheResource(null,shareIconUrl);
                }
            } else {
                try {
                    // Accepts a data URI as well as bare base64. For "data:image/png;base64,AAAA"
                    // the split gives two parts and only the text after the comma is decoded; a
                    // string with no comma is decoded whole.
                    String[] array = shareIconUrl.split(",");
                    String base64 = array.length > 1 ? array[1] : array[0];
                    byte[] bytes = Base64.decode(base64, 0);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    bitmapHolder[0] = bitmap;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        if(bitmapHolder[0] == null) {
            bitmapHolder[0] = BitmapFactory.decodeResource(ContextProvider.getApplicationContext().getResources(), YQShareManager.getInstance().getShareIconId());
        }

        return compressBitmap(bitmapHolder[0],maxLength);
    }

    /**
     * 获取缩略图字节数据，如果没有自定义，则使用默认图标
     */
    protected byte[] getThumbBytes() {
        // Caps the encoded thumbnail at MAX_SHARE_BYTES, which is 32000 bytes.
        return loadIconBytes(MAX_SHARE_BYTES);
    }

    /**
     * True on API level 24 (Android 7.0) and above.
     */
    public boolean checkAndroidNotBelowN(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Does nothing by default; subclasses that need activity results override it, and
     * YQShareManager forwards results here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Returns a content URI string under the authority "<this app's package>.fileprovider" and
     * grants read access to packageName. It returns the absolute path if the URI string is empty,
     * and null when the file is null or missing. getUriForFile throws unless the authority matches
     * a provider that the app declares.
     */
    public String getFileUri(Context context, File file, String packageName) {
        if (file != null && file.exists()) {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String fileUri = uri.toString();
            if (!Utils.isStringEmpty(fileUri)) {
                return fileUri;
            } else {
                return file.getAbsolutePath();
            }
        } else {
            return null;
        }
    }

    /**
     * Decodes in two passes: the first reads only the bounds, and the second decodes with an
     * inSampleSize from computeSampleScale. Returns null if anything throws.
     */
    protected Bitmap decodeSampledFile(String path) {
        try {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        float scale = computeSampleScale(options.outWidth, options.outHeight, maxWidth, maxHeight);
        if (scale > 0) {
            // The float ratio is truncated. A 3000x2000 image against 1024x1024 gives max(2.93,
            // 1.95) = 2.93, so inSampleSize is 2; with no side over its bound the scale is -1 and
            // the default of 1 stays.
            options.inSampleSize = (int) scale;
        }
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    protected Bitmap decodeSampledBytes(byte[] bytes) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            float scale = computeSampleScale(options.outWidth, options.outHeight, maxWidth, maxHeight);
            if (scale > 0) {
                options.inSampleSize = (int) scale;
            }
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,options);
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Shrinks a bitmap only when it holds at least maxBitmapBytes and a side exceeds its bound;
     * otherwise the same object is returned.
     */
    protected Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap.getByteCount() < maxBitmapBytes) {
            return bitmap;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float scale = computeSampleScale(bitmapWidth, bitmapHeight, maxWidth, maxHeight);
        if (scale < 0) {
            return bitmap;
        }

        // Inverting the ratio fits the larger side to its bound. A 4000x3000 ARGB_8888 bitmap
        // holds 48,000,000 bytes and has ratio max(3.906, 2.93) = 3.906, so the factor 0.256 gives
        // about 1024x768.
        float scaleFactor = 1.0f / scale;

        Matrix m = new Matrix();
        m.postScale(scaleFactor, scaleFactor);

        // The input bitmap is not recycled here, so the caller still owns it as well as the new
        // one.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, m, false);
        return bitmap;
    }


    /**
     * Returns the path of a cached 150x150 copy of the default icon. The cache key joins the icon
     * resource id with the QQ app key and id, and the file is written again only when it is
     * missing or empty.
     */
    protected String getShareIconPath(){
        File iconFile = CacheManager.getInstance().getCacheFile(YQShareManager.getInstance().getShareIconId() + YQShareConstant.QQ_APP_KEY + YQShareConstant.QQ_APP_ID);
        if(!iconFile.exists() || iconFile.length() == 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(ContextProvider.getApplicationContext().getResources(), YQShareManager.getInstance().getShareIconId());
            Bitmap ret = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            FileUtils.saveFile(ret,iconFile.getAbsolutePath());
        }
        return iconFile.getAbsolutePath();
    }

    protected byte[] bitmapToBytes(Bitmap bitmap,boolean recycle){
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect. When recycle is true, the caller
        // must not use the bitmap afterwards.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        if (recycle) {
            bitmap.recycle();
        }

        byte[] bytes = stream.toByteArray();
        try {
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bytes;
    }


    private void closeStream(InputStream is) {
        try {
            if (is != null) {
                is.close();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Appends System.currentTimeMillis() to body, so "share" becomes "share" followed by the
     * millisecond count; a null body yields the count alone.
     */
    protected String appendTimestamp(String body) {
        if (body == null) {
            return String.valueOf(System.currentTimeMillis());
        }

        return body + System.currentTimeMillis();
    }

    /**
     * Builds <external files dir for folderName>/share/<fileName>. The share folder is created
     * when absent and emptied when present, so files from an earlier share are removed, and the
     * file itself is not created. Any throwable, such as one from a null external directory,
     * yields an empty string.
     */
    protected String createShareFilePath(Context context, String folderName, String fileName) {
        try {
            final File file = context.getExternalFilesDir(folderName);
            final String shareFolderPath = file.getAbsolutePath() + File.separator + "share" + File.separator;
            File shareFolder = new File(shareFolderPath);
            if (!shareFolder.exists()) {
                shareFolder.mkdirs();
            } else {
                FileUtils.cleanDirectory(shareFolder);
            }

            String shareFilePath = shareFolderPath + fileName;

            return shareFilePath;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return "";
        }
     }

    /**
     * Returns the larger of the width and height ratios to their bounds when either side is over
     * its bound, else -1; callers treat a result of zero or less as no scaling.
     */
    private static float computeSampleScale(float w, float h, float maxW, float maxH) {
        if (w > maxW || h > maxH) {
            float ratioW = w / maxW;
            float ratioH = h / maxH;
            return ratioW > ratioH ? ratioW : ratioH;
        }

        return -1;
    }

    /**
     * Encodes the bitmap to fit within maxLength bytes where it can, then recycles the bitmap it
     * encoded. Null input gives null.
     */
    private static byte[] compressBitmap(Bitmap bitmap,int maxLength){
        if(bitmap == null){
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Caps the width at MAX_COMPRESS_SIZE and keeps the aspect ratio: 1000x800 gives ratio 2
        // and becomes 500x400. Height is not checked on its own.
        float ratio = width * 1.0f / MAX_COMPRESS_SIZE;
        if (ratio > 1.0f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) Math.floor(width / ratio), (int) Math.floor(height / ratio), true);
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

        // A limit of zero or less falls back to MAX_SHARE_BYTES.
        if (maxLength <= 0) {
            maxLength = MAX_SHARE_BYTES;
        }

        int quality = 100;
        boolean compress = true;
        // The PNG encoding is tried first. While it is too large, the stream is cleared and the
        // image re-encoded as JPEG at quality 98, 96 and so on, for at most 50 tries. The loop
        // stops when the data fits, quality reaches 0, or compress fails, and the last encoding is
        // returned even if still over the limit.
        while (stream.toByteArray().length > maxLength && quality > 0 && compress) {
            stream.reset();
            quality -= 2;
            compress = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }

        byte[] bytes = stream.toByteArray();
        try {
            stream.close();
            // If the bitmap was scaled above, this recycles the scaled copy; the caller's bitmap
            // is recycled only when no scaling happened.
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bytes;
    }

    /**
     * Widest image in pixels that compressBitmap encodes without scaling down first.
     */
    private static final int MAX_COMPRESS_SIZE = 500;
    private static final int MAX_SHARE_BYTES = 32000;
}
