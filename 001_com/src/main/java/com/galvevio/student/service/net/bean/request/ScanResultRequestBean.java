/*
 * Builds and reads the JSON body for a submitted answer-sheet scan. getJson copies its arguments
 * into a nested tree: an InfoBean holds a PicInfoBean, which holds a DetectFillingRegionBean. It
 * also turns each chosen-option int into a one-element answer list, then serializes the whole
 * object with the shared CustomGson instance. obtainFromJson goes the other way, and
 * getChoiceAnswersArray flattens the parsed answers back to ints through ScanUtil. The
 * SerializedName keys fix the JSON field names, so renaming a Java field does not change the wire
 * format.
 */
package com.galvevio.student.service.net.bean.request;

import com.google.gson.annotations.SerializedName;
import com.galvevio.student.manager.CustomGson;
import com.galvevio.student.util.business.ScanUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题卡提交信息数据
 */
public class ScanResultRequestBean {

    /**
     * Scan metadata, null until getJson runs or parsed JSON supplies an info object.
     */
    @SerializedName("info")
    private InfoBean info;

    /**
     * One inner list per question, in question order; getJson puts exactly one AnswersTypeBean in
     * each, and getChoiceAnswersArray reads only the first.
     */
    @SerializedName("answers_type_1")
    private List<List<AnswersTypeBean>> choiceAnswers;

    /**
     * Parses with the shared CustomGson instance; a JSON without answers_type_1 leaves
     * choiceAnswers null, which getChoiceAnswersArray handles.
     */
    public static ScanResultRequestBean obtainFromJson(String json) {
        return CustomGson.getsInstance().fromJson(json, ScanResultRequestBean.class);
    }

    /**
     * A fresh instance keeps state from any earlier getJson call out of the result; the parameter
     * spelled stuentId is sent as student_id.
     */
    public static String obtainJson(String paperId, long stuentId, int scannerType,
                                    String scannerName, List<Integer> choicesArray,
                                    String appVersion, int detectFillingCount,
                                    int x, int y, int width, int height,
                                    int answersheetType, int detectVersionCode) {
        return new ScanResultRequestBean().getJson(paperId, stuentId,
                scannerType, scannerName, choicesArray, appVersion,
                detectFillingCount, x, y, width, height, answersheetType,
                detectVersionCode);
    }

    /**
     * Returns one int per question, each decoded by ScanUtil.getChoiceInt from the first answer
     * string of that question, so it reverses the getChoiceStr encoding that getJson applies. Each
     * inner list must hold at least one element, because get(0) is called without a check.
     */
    public int[] getChoiceAnswersArray() {
        // A bean with no answers_type_1, such as one parsed from JSON lacking that key, yields an
        // empty array rather than null.
        if (choiceAnswers == null)
            return new int[0];

        int length = choiceAnswers.size();
        int[] choiceArray = new int[length];
        for (int i = 0; i < length; i++) {
            List<AnswersTypeBean> choiceBean = choiceAnswers.get(i);
            choiceArray[i] = ScanUtil.getChoiceInt(choiceBean.get(0).getAnswer());
        }
        return choiceArray;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Overwrites both info and choiceAnswers on every call, so the result reflects only the latest
     * arguments, then serializes itself. choicesArray must be non-null because its size is read
     * directly; an empty list produces an empty answers_type_1 array.
     */
    public String getJson(String paperId, long stuentId, int scannerType,
                                String scannerName, List<Integer> choicesArray,
                                String appVersion, int detectFillingCount,
                                int x, int y, int width, int height,
                                int answersheetType, int detectVersionCode) {
        info = new InfoBean();
        info.setPaperId(paperId);
        info.setStudentId(stuentId);
        info.setScannerType(scannerType);
        info.setScannerName(scannerName);

        // The PicInfoBean is attached before its setters run; because the reference is shared, the
        // values set afterwards still appear in the serialized info.
        InfoBean.PicInfoBean picInfoBean = new InfoBean.PicInfoBean();
        info.setPicInfo(picInfoBean);
        picInfoBean.setAppVersion(appVersion);
        // Platform is not a parameter: every body built here carries the ANDROID_PLATFORM value.
        picInfoBean.setAppPlatform(InfoBean.PicInfoBean.ANDROID_PLATFORM);
        picInfoBean.setDetectFillingCount(detectFillingCount);
        picInfoBean.setAnswersheetType(answersheetType);
        picInfoBean.setDetectVersionCode(detectVersionCode);

        // The x, y, width and height arguments are copied unchanged into the detected filling
        // region.
        InfoBean.PicInfoBean.DetectFillingRegionBean regionBean = new InfoBean.PicInfoBean.DetectFillingRegionBean();
        picInfoBean.setDetectFillingRegion(regionBean);
        regionBean.setX(x);
        regionBean.setY(y);
        regionBean.setWidth(width);
        regionBean.setHeight(height);

        // Example: a choicesArray of three ints becomes an answers_type_1 of three one-element
        // arrays, each holding the string ScanUtil.getChoiceStr returns for that int, in the same
        // order.
        int length = choicesArray.size();
        choiceAnswers = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            String choiceStr = ScanUtil.getChoiceStr(choicesArray.get(i));
            // Capacity 1 because each question carries a single answer entry here.
            List<AnswersTypeBean> choiceList = new ArrayList<>(1);
            AnswersTypeBean answersTypeBean = new AnswersTypeBean();
            answersTypeBean.setAnswer(choiceStr);
            choiceList.add(answersTypeBean);
            choiceAnswers.add(choiceList);
        }

        // Serializes this object, so the info and choiceAnswers just built are exactly what the
        // body contains.
        return CustomGson.getsInstance().toJson(this);
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * One answer entry; getJson sets only answer, so is_correct stays at its float default of 0.
     */
    public static class AnswersTypeBean {
        @SerializedName("answer")
        private String answer;
        @SerializedName("is_correct")
        private float isCorrect;

        public String getAnswer() {
            return answer;
        }

        public float getIsCorrect() {
            return isCorrect;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setIsCorrect(float isCorrect) {
            this.isCorrect = isCorrect;
        }
    }

    /**
     * Identity and scanner details of the submission, plus the nested picture information under
     * pic_info.
     */
    public static class InfoBean {
        public static final int DEFAULT_VERSION_FLAG = 1;
        @SerializedName("paper_id")
        private String paperId;
        @SerializedName("student_id")
        private long studentId;
        @SerializedName("scanner_type")
        private int scannerType;
        @SerializedName("scanner_name")
        private String scannerName;
        @SerializedName("pic_info")
        private PicInfoBean picInfo;

        public String getPaperId() {
            return paperId;
        }

        public PicInfoBean getPicInfo() {
            return picInfo;
        }

        public String getScannerName() {
            return scannerName;
        }

        public int getScannerType() {
            return scannerType;
        }

        public long getStudentId() {
            return studentId;
        }

        public void setPaperId(String paperId) {
            this.paperId = paperId;
        }

        public void setPicInfo(PicInfoBean picInfo) {
            this.picInfo = picInfo;
        }

        public void setScannerName(String scannerName) {
            this.scannerName = scannerName;
        }

        public void setScannerType(int scannerType) {
            this.scannerType = scannerType;
        }

        public void setStudentId(long studentId) {
            this.studentId = studentId;
        }

        /**
         * Client and detection details: app version, platform, filling count, sheet type,
         * detection version code and the detected region.
         */
        public static class PicInfoBean {
            public static final String ANDROID_PLATFORM = "Android";

            public static final int TYPE_ONE = 1;

            public static final int TYPE_TWO = 2;

            @SerializedName("app_version")
            private String appVersion;

            @SerializedName("detect_filling_count")
            private int detectFillingCount;

            @SerializedName("detect_filling_region")
            private DetectFillingRegionBean detectFillingRegion;

            @SerializedName("answersheet_type")
            private int answersheetType;

            @SerializedName("app_platform")
            private String appPlatform;

            @SerializedName("detect_version_code")
            private int detectVersionCode;

            public int getAnswersheetType() {
                return answersheetType;
            }

            public String getAppPlatform() {
                return appPlatform;
            }

            public String getAppVersion() {
                return appVersion;
            }

            public int getDetectFillingCount() {
                return detectFillingCount;
            }

            public DetectFillingRegionBean getDetectFillingRegion() {
                return detectFillingRegion;
            }

            public int getDetectVersionCode() {
                return detectVersionCode;
            }

            public void setAnswersheetType(int answersheetType) {
                this.answersheetType = answersheetType;
            }

            public void setAppPlatform(String appPlatform) {
                this.appPlatform = appPlatform;
            }

            public void setAppVersion(String appVersion) {
                this.appVersion = appVersion;
            }

            public void setDetectFillingCount(int detectFillingCount) {
                this.detectFillingCount = detectFillingCount;
            }

            public void setDetectFillingRegion(DetectFillingRegionBean detectFillingRegion) {
                this.detectFillingRegion = detectFillingRegion;
            }

            public void setDetectVersionCode(int detectVersionCode) {
                this.detectVersionCode = detectVersionCode;
            }

            /**
             * Rectangle of the detected filling area, in the same integer units the caller passed
             * to getJson.
             */
            public static class DetectFillingRegionBean {
                @SerializedName("y")
                private int y;
                @SerializedName("x")
                private int x;
                @SerializedName("width")
                private int width;
                @SerializedName("height")
                private int height;

                public int getHeight() {
                    return height;
                }

                public int getWidth() {
                    return width;
                }

                public int getX() {
                    return x;
                }

                public int getY() {
                    return y;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                public void setX(int x) {
                    this.x = x;
                }

                public void setY(int y) {
                    this.y = y;
                }
            }
        }
    }
}
