package com.galvevio.jni;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Output holder of TestBookParseBridge, the test-book (exercise book page) counterpart of
 * DetectResult. The native side writes the public fields; the getters decode them.
 */
public class TestBookParseResult {

    //未设置
    public static final int CODE_UNSET = -2;
    //JNI错误
    public static final int CODE_ERROR = -1;
    //纸张不合法
    public static final int CODE_INVALID = -3;
    //纸张合法
    public static final int CODE_OK = 0;

    //检测结果状态码：0 正常，-1 jni错误，-2 未设置，-3 纸张不合法
    public int resultCode = CODE_UNSET;
    //检测结果切图
    public Bitmap resultBitmap;
    //识别失败时的说明
    public String errorMsg;

    //练习册编号与页序号
    public int bookId;
    public int paperIndex;
    //手机号或学号
    public byte[] idBytes;
    //选择题答案，每题一个选项位掩码
    public int[] choices;
    //填空题数量与识别区域
    public int fillingsNum;
    public int detectFillingRegionX;
    public int detectFillingRegionY;
    public int detectFillingRegionWidth;
    public int detectFillingRegionHeight;
    //识别算法版本
    public int detectVersionCode;

    //识别失败上报：类型、说明与切图
    public int trainingType;
    public String trainingInfo;
    public Bitmap bitmapTraining;

    /**
     * Clears the codes and the values read from the last page. The bitmaps are kept for reuse.
     */
    public void reset() {
        resultCode = CODE_UNSET;
        errorMsg = null;
        bookId = 0;
        paperIndex = 0;
        idBytes = null;
        choices = null;
        fillingsNum = 0;
        detectFillingRegionX = 0;
        detectFillingRegionY = 0;
        detectFillingRegionWidth = 0;
        detectFillingRegionHeight = 0;
        trainingType = 0;
        trainingInfo = null;
    }

    public String getErrorMsg() {
        if (errorMsg != null) {
            return errorMsg;
        }
        switch (resultCode) {
            case CODE_ERROR:
                return "识别出错，请重新扫描";
            case CODE_INVALID:
                return "未识别到练习册页面，请对准后重新扫描";
            case CODE_UNSET:
                return "未识别";
            default:
                return "";
        }
    }

    public int getIntBookId() {
        return bookId;
    }

    public int getIntPaperIndex() {
        return paperIndex;
    }

    /**
     * The phone number or student number written on the page; "" when none was read.
     */
    public String getId() {
        return idBytes == null ? "" : new String(idBytes, java.nio.charset.Charset.forName("UTF-8"));
    }

    public List<Integer> getChoices() {
        List<Integer> list = new ArrayList<>();
        if (choices != null) {
            for (int choice : choices) {
                list.add(choice);
            }
        }
        return list;
    }

    public int getFillingsNum() {
        return fillingsNum;
    }

    public int getDetectFillingRegionX() {
        return detectFillingRegionX;
    }

    public int getDetectFillingRegionY() {
        return detectFillingRegionY;
    }

    public int getDetectFillingRegionWidth() {
        return detectFillingRegionWidth;
    }

    public int getDetectFillingRegionHeight() {
        return detectFillingRegionHeight;
    }

    public int getDetectVersionCode() {
        return detectVersionCode;
    }

    public int getTrainingType() {
        return trainingType;
    }

    public String getTrainingInfo() {
        return trainingInfo;
    }

    public Bitmap getBitmapTraining() {
        return bitmapTraining;
    }
}
