/*
 * Parses ad data with Gson. arrayMiddleAdInfoFromData turns a JSON array into MiddleAdInfo
 * objects, each holding a list of _AdBean read from the single key in its annotation, and
 * arrayAdBeanFromData parses a bare array of _AdBean. In _AdBean, the content and button-content
 * accessors wrap each read or write in an AspectJ join point passed to SafeAspectJ's around
 * advice. The advice reaches the private fields through four closure classes and the static read
 * and write helpers; every other accessor touches its field directly. Gson fills fields by
 * reflection, so parsing sets ad_content and ad_btn_content without going through the advice.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import hugo.weaving.internal.SafeAspectJ;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 广告信息
 */
public class MiddleAdInfo implements Serializable {

    /**
     * Null when the key is absent from the JSON, so callers of get_AdBean must expect null as well
     * as an empty list.
     */
    @SerializedName("350208")
    private List<_AdBean> AdBean;

    /**
     * The anonymous TypeToken subclass keeps the generic element type that erasure would drop, so
     * Gson builds MiddleAdInfo elements rather than maps. A null string yields null, and malformed
     * JSON throws Gson's JsonSyntaxException. A new Gson is created on each call.
     */
    public static List<MiddleAdInfo> arrayMiddleAdInfoFromData(String str) {

        Type listType = new TypeToken<ArrayList<MiddleAdInfo>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public List<_AdBean> get_AdBean() {
        return AdBean;
    }

    public void set_AdBean(List<_AdBean> list) {
        this.AdBean = list;
    }

    /**
     * The fields carry no SerializedName, so Gson matches JSON keys to the field names exactly as
     * written, such as ad_btn_content.
     */
    public static class _AdBean implements Serializable {

        // Join points for the content accessors, which run through the SafeAspectJ around advice
        private static JoinPoint.StaticPart getAdContentPart = null;
        private static JoinPoint.StaticPart setAdContentPart = null;
        private static JoinPoint.StaticPart getAdBtnContentPart = null;
        private static JoinPoint.StaticPart setAdBtnContentPart = null;

        private int ad_id;
        /**
         * Gson builds _AdBean through its implicit no-argument constructor, so these initializers
         * run. A JSON object that lacks, for example, ad_img leaves getAd_img returning "" rather
         * than null.
         */
        private String ad_code = "";
        private String ad_img = "";
        private String ad_desc = "";
        private String ad_url = "";
        private String ad_name = "";
        private String ad_content = "";
        private String ad_btn_content = "";

        static {
            // Static initializers execute in text order, so this block must stay below the four =
            // null declarations, or those assignments would reset the parts it sets.
            initJoinPoints();
        }

        /**
         * Builds one method-execution static part per wrapped accessor, all from one Factory tied
         * to _AdBean. The getter signatures have no parameters and a String return; the setter
         * signatures name their single String parameter and return void.
         */
        private static void initJoinPoints() {
            Factory factory = new Factory("MiddleAdInfo.java", _AdBean.class);
            getAdContentPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getAd_content",
                    "com.Vellavio.mobile.homework.middle.bean.MiddleAdInfo$_AdBean", "", "", "", "java.lang.String"),
                    113);
            setAdContentPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "setAd_content",
                    "com.Vellavio.mobile.homework.middle.bean.MiddleAdInfo$_AdBean", "java.lang.String", "ad_content",
                    "", "void"), 117);
            getAdBtnContentPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getAd_btn_content",
                    "com.Vellavio.mobile.homework.middle.bean.MiddleAdInfo$_AdBean", "", "", "", "java.lang.String"),
                    121);
            setAdBtnContentPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "setAd_btn_content",
                    "com.Vellavio.mobile.homework.middle.bean.MiddleAdInfo$_AdBean", "java.lang.String",
                    "ad_btn_content", "", "void"), 125);
        }

        /**
         * Uses the same TypeToken approach as arrayMiddleAdInfoFromData, here for a bare JSON
         * array of _AdBean; a null input returns null.
         */
        public static List<_AdBean> arrayAdBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<_AdBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * These four helpers are static and package-private so the separate closure classes in
         * this package can reach the private fields. They read and write directly, so calling them
         * skips the advice.
         */
        static final String readAdBtnContent(_AdBean bean, JoinPoint point) {
            return bean.ad_btn_content;
        }

        static final String readAdContent(_AdBean bean, JoinPoint point) {
            return bean.ad_content;
        }

        static final void writeAdBtnContent(_AdBean bean, String ad_btn_content, JoinPoint point) {
            bean.ad_btn_content = ad_btn_content;
        }

        static final void writeAdContent(_AdBean bean, String ad_content, JoinPoint point) {
            bean.ad_content = ad_content;
        }

        public String getAd_code() {
            return ad_code;
        }

        public String getAd_content() {
            try {
                // Each call makes a fresh join point, with this as both this and target and no
                // arguments.
                JoinPoint point = Factory.makeJP(getAdContentPart, this, this);
                SafeAspectJ aspect = SafeAspectJ.aspectOf();
                // The join point goes last because linkClosureAndJoinPoint takes it from the end
                // of the closure's state; AjcClosure1.run reads the bean from index 0.
                Object[] args = {this, point};
                // The result is whatever the advice returns, cast to String; the field is read
                // only if the advice proceeds into the closure.
                return (String) aspect.aroundJoinPoint(new MiddleAdInfo$_AdBean$AjcClosure1(args)
                        .linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Rethrows any Throwable unchanged, including checked ones this method does not
                // declare.
                throw rethrow(throwable);
            }
        }

        public String getAd_desc() {
            return ad_desc;
        }

        public int getAd_id() {
            return ad_id;
        }

        public String getAd_img() {
            return ad_img;
        }

        public String getAd_name() {
            return ad_name;
        }

        public String getAd_url() {
            return ad_url;
        }

        public void setAd_code(String ad_code) {
            this.ad_code = ad_code;
        }

        public String getAd_btn_content() {
            try {
                // Same pattern as getAd_content, with its own static part and AjcClosure5, which
                // calls readAdBtnContent.
                JoinPoint point = Factory.makeJP(getAdBtnContentPart, this, this);
                SafeAspectJ aspect = SafeAspectJ.aspectOf();
                Object[] args = {this, point};
                return (String) aspect.aroundJoinPoint(new MiddleAdInfo$_AdBean$AjcClosure5(args)
                        .linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        public void setAd_btn_content(String ad_btn_content) {
            try {
                // The new text is the join point's only argument, so the advice sees it before the
                // store.
                JoinPoint point = Factory.makeJP(setAdBtnContentPart, this, this, ad_btn_content);
                SafeAspectJ aspect = SafeAspectJ.aspectOf();
                // The element order must match AjcClosure7.run: bean, text, then the join point.
                Object[] args = {this, ad_btn_content, point};
                aspect.aroundJoinPoint(new MiddleAdInfo$_AdBean$AjcClosure7(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        public void setAd_content(String ad_content) {
            try {
                // Same as setAd_btn_content, but with setAdContentPart and AjcClosure3, which
                // leads to writeAdContent.
                JoinPoint point = Factory.makeJP(setAdContentPart, this, this, ad_content);
                SafeAspectJ aspect = SafeAspectJ.aspectOf();
                Object[] args = {this, ad_content, point};
                aspect.aroundJoinPoint(new MiddleAdInfo$_AdBean$AjcClosure3(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        public void setAd_desc(String ad_desc) {
            this.ad_desc = ad_desc;
        }

        public void setAd_id(int ad_id) {
            this.ad_id = ad_id;
        }

        public void setAd_img(String ad_img) {
            this.ad_img = ad_img;
        }

        public void setAd_name(String ad_name) {
            this.ad_name = ad_name;
        }

        public void setAd_url(String ad_url) {
            this.ad_url = ad_url;
        }

        /**
         * T is inferred as RuntimeException at each call, so the unchecked cast lets checked
         * throwables escape. The return type exists only so callers can write throw rethrow(...);
         * the method always throws.
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

    }
}
