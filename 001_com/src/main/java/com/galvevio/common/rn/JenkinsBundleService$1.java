/*
 * Rx Func1 step that maps a raw response string to a JenkinsBundleInfoBean, logging the raw text
 * first and then parsing it with the shared CustomGson instance.
 */
package com.galvevio.common.rn;

import com.orhanobut.logger.Logger;
import com.galvevio.common.gson.CustomGson;
import com.galvevio.common.rn.bean.JenkinsBundleInfoBean;

import rx.functions.Func1;

class JenkinsBundleService$1 implements Func1<String, JenkinsBundleInfoBean> {


    @Override
    public JenkinsBundleInfoBean call(String s) {
        return parseBundleInfo(s);
    }

    public JenkinsBundleInfoBean parseBundleInfo(String s) {
        Logger.d(JenkinsBundleService.TAG + ":newestJenkinsBundleInfo:success:" + s);
        JenkinsBundleInfoBean bean = CustomGson.getInstance().fromJson(s, JenkinsBundleInfoBean.class);
        return bean;
    }
}
