/*
 * Mutable holder that native detection writes into: a status code, four working bitmaps and raw
 * byte arrays. The Java accessors turn those bytes into UTF-8 strings, integer mark lists and
 * boolean flag lists. The setters do the reverse, so edited marks, flags and phone numbers can be
 * passed back. reset clears status and some arrays so the object can be reused.
 */
package com.galvevio.jni;

import android.graphics.Bitmap;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class DetectResult {

    /**
     * Size of the default crop and result bitmaps made by createBlankBitmap.
     */
    public static final int IMAGE_WIDTH = 1000;
    public static final int IMAGE_HEIGHT = 1444;

    /**
     * 1000 / 1444 ≈ 0.6925, width over height.
     */
    public static final float ASPECT_RATIO_SMALL = IMAGE_WIDTH / (float) IMAGE_HEIGHT;

    /**
     * 1444 / 1000 = 1.444, the inverse ratio.
     */
    public static final double ASPECT_RATIO_LARGE = IMAGE_HEIGHT / (double) IMAGE_WIDTH;

    public static final boolean FLAG_DEFAULT = false;

    public static final int MODE_FIRST = 0;
    public static final int MODE_SECOND = 1;
    public static final int MODE_THIRD = 2;
    public static final int MODE_FOURTH = 3;
    public static final int MODE_FIFTH = 4;
    public static final int MODE_SIXTH = 5;
    //未设置
    public static final int CODE_UNSET = -2;
    //JNI错误
    public static final int CODE_ERROR = -1;
    //纸张不合法
    public static final int CODE_INVALID = -3;

    //纸张合法
    public static final int CODE_OK = 0;

    private static final String logTag = DetectResult.class.getSimpleName();

    //检测结果状态码，0表示正常，-1表示jni错误，-2表示未设置
    public int resultCode = CODE_UNSET;
    //主解析结果状态码
    private int detailCode;
    //校正切图
    public Bitmap cropBitmap;
    //检测结果切图
    public Bitmap resultBitmap;
    //灰度图
    public Bitmap grayBitmap;
    //二值化图
    public Bitmap binaryBitmap;

    public int rotationAngle;
    //页码识别结果
    public int pageNumber;

    public byte[] textBytes;
    //涂点信息
    public byte[] markBytes;

    public byte[] checkFlags;

    public byte[] numberBytes;
    //选择题答案
    public byte[] choiceBytes;
    //手机号
    public byte[] phoneBytes;

    public int sheetCount;

    /**
     * true allocates two 1000×1444 ARGB_8888 bitmaps of about 5.8 MB each (1000·1444·4 bytes); the
     * gray and binary bitmaps stay null until their init methods run.
     */
    public DetectResult(boolean bitmap) {
        if (bitmap) {
            cropBitmap = createBlankBitmap();
            resultBitmap = createBlankBitmap();
        }
    }

    public void initBinaryBitmap(int width, int height) {
        binaryBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public void initGrayBitmap(int width, int height) {
        grayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Reallocates only when the bitmap is missing or its size differs. A same-size call reuses the
     * old bitmap; 720×1040 on a 1000×1444 bitmap replaces it.
     */
    public void ensureCropBitmap(int width, int height) {
        if ((cropBitmap == null) || ((width != cropBitmap.getWidth())) || (height != cropBitmap.getHeight())) {
            cropBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
    }

    public DetectResult() {
        this(true);
    }

    private Bitmap createBlankBitmap() {
        return Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
    }

    /**
     * Leaves the bitmaps, textBytes, numberBytes, choiceBytes, pageNumber and rotationAngle
     * untouched, so those keep the previous values.
     */
    public void reset() {
        resultCode = CODE_UNSET;
        if (phoneBytes != null) {
            phoneBytes = null;
        }
        if (markBytes != null) {
            markBytes = null;
        }
        if (checkFlags != null) {
            checkFlags = null;
        }
        detailCode = 0;
    }

    /**
     * Null bytes give "" here and in the other string getters.
     */
    public String getNumber() {
        return bytesToString(numberBytes);
    }

    public String getChoice() {
        return bytesToString(choiceBytes);
    }

    public String getPhone() {
        return bytesToString(phoneBytes);
    }

    /**
     * Encodes with the platform default charset, which is UTF-8 on Android and so matches
     * bytesToString.
     */
    public void setPhone(String phoneNumber) {
        phoneBytes = phoneNumber.getBytes();
    }

    /**
     * markBytes must be non-null; after reset this throws. Bytes are signed, so setMarks with 200
     * stores -56 and this returns -56.
     */
    public List<Integer> getMarks() {
        List<Integer> marks = new ArrayList<>();
        for (int i = 0; i < markBytes.length; i++) {
            marks.add((int) markBytes[i]);
        }
        return marks;
    }

    /**
     * A null list keeps the current markBytes.
     */
    public void setMarks(List<Integer> marks) {
        if (marks != null) {
            markBytes = new byte[marks.size()];
            for (int i = 0; i < marks.size(); i++) {
                markBytes[i] = marks.get(i).byteValue();
            }
        }
    }

    private String bytesToString(final byte[] bytes) {
        if (bytes != null) {
            return new String(bytes, Charset.forName("UTF-8"));
        } else {
            return "";
        }
    }

    /**
     * checkFlags must be non-null; a byte counts as true only if positive, so -1 reads as false.
     */
    public List<Boolean> getCheckFlags() {
        List<Boolean> flags = new ArrayList<>();
        for (int i = 0; i < checkFlags.length; i++) {
            flags.add(checkFlags[i] > 0);
        }
        return flags;
    }

    /**
     * Writes 1 or 0 per entry; a null list keeps the current flags.
     */
    public void setCheckFlags(List<Boolean> flags) {
        if (flags != null) {
            checkFlags = new byte[flags.size()];
            for (int i = 0; i < flags.size(); i++) {
                if (flags.get(i)) {
                    checkFlags[i] = 1;
                } else {
                    checkFlags[i] = 0;
                }
            }
        }
    }

    @Override
    public String toString() {
        return "resultCode: " + resultCode + "errorMsg: " + getNumber();
    }

    public int getDetailCode() {
        return detailCode;
    }

    public Bitmap getResultBitmap() {
        return resultBitmap;
    }

    public String getText() {
        return bytesToString(textBytes);
    }

    public int getRotationAngle() {
        return rotationAngle;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
