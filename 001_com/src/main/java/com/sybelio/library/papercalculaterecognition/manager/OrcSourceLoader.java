/*
 * Holds one parsed OCR result plus a width and height from setScreen. When a page asks for one
 * question by keyPoint, it serves that question as a UTF-8 JSON stream. The result is set either
 * as a bean or as a JSON string. getInputStreamForLocal finds the question with findForm and
 * builds the reply from the cached bean and the stored size, so both setters run before a page
 * request. Any missing piece or failure yields null rather than an exception.
 */
package com.sybelio.library.papercalculaterecognition.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sybelio.library.papercalculaterecognition.bean.OcrMentalImageDetailBean;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;

/**
 * 描述: 缓存当前图片的 ocr 识别结果，拍照识别 H5 页面按 keyPoint 取某一题的识别数据时从这里读，
 * 不必再走网络；不是本模块的请求返回 null，交给 SourceLoader
 */
public class OrcSourceLoader {

    private static OrcSourceLoader sInstance;

    private OcrMentalImageDetailBean orcResultBean;
    private int screenWidth;
    private int screenHeight;

    private OrcSourceLoader() {
    }

    public static OrcSourceLoader getInstance() {
        if (sInstance == null) {
            sInstance = new OrcSourceLoader();
        }
        return sInstance;
    }

    /**
     * 原图的宽高，页面按它换算题目坐标
     */
    public void setScreen(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
    }

    public void setOrcResultBean(OcrMentalImageDetailBean bean) {
        this.orcResultBean = bean;
    }

    /**
     * 识别结果的 json 字符串，空串清空缓存
     */
    public void setOrcResult(String orcResult) {
        if (TextUtils.isEmpty(orcResult)) {
            this.orcResultBean = null;
            return;
        }
        try {
            // Malformed JSON leaves no cache, so later lookups return null.
            this.orcResultBean = new Gson().fromJson(orcResult, OcrMentalImageDetailBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            this.orcResultBean = null;
        }
    }

    /**
     * keyPoint 为空、没有缓存或找不到对应的题时返回 null
     */
    public InputStream getInputStreamForLocal(String path, String keyPoint) {
        if (TextUtils.isEmpty(keyPoint) || orcResultBean == null || orcResultBean.forms == null) {
            return null;
        }
        OcrMentalImageDetailBean.FormsBean form = findForm(orcResultBean.forms, keyPoint);
        if (form == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("keyPoint", keyPoint);
            object.put("srvType", orcResultBean.srvType);
            object.put("imgWidth", orcResultBean.imgWidth);
            object.put("imgHeight", orcResultBean.imgHeight);
            object.put("screenWidth", screenWidth);
            object.put("screenHeight", screenHeight);
            // Gson turns the form into JSON, which is then reparsed so it nests as an object, not
            // a string, in the reply.
            object.put("form", new JSONObject(new Gson().toJson(form)));
            return new ByteArrayInputStream(object.toString().getBytes(Charset.forName("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 题目没有 keypoint 时按下标 + "ocr_f" 命名，和答案页的规则一致
     */
    private OcrMentalImageDetailBean.FormsBean findForm(List<OcrMentalImageDetailBean.FormsBean> forms, String keyPoint) {
        for (int i = 0; i < forms.size(); i++) {
            OcrMentalImageDetailBean.FormsBean form = forms.get(i);
            if (form == null) {
                continue;
            }
            // A form without a keypoint is named by its list index, so the third form becomes
            // "2ocr_f". Null forms are skipped but still count toward the index, and the first
            // match wins.
            String point = TextUtils.isEmpty(form.keypoint) ? i + "ocr_f" : form.keypoint;
            if (keyPoint.equals(point)) {
                return form;
            }
        }
        return null;
    }
}
