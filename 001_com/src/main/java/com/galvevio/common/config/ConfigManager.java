/*
 * Loads a remote JSON config listing candidate URLs per section and reduces it to one reachable
 * URL per section. getConfig fetches the document and parses it into a ConfigBean. getValidConfig
 * then picks from that bean by role, probing each candidate list in order with isConnect and
 * keeping the first URL whose request completes. The result is a ValidConfigBean holding a
 * role-specific website, an api base and a home URL.
 */
package com.galvevio.common.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ConfigManager {
    private static final int CONNECT_TIMEOUT_SECONDS = 20;
    /**
     * Role codes accepted by getValidConfig; any other value leaves the website unset.
     */
    public static final int ROLE_PARENTS = 2;
    public static final int ROLE_STUDENT = 3;
    public static final int ROLE_TEACHER = 1;
    /**
     * Held in a static field once getsInstance creates it.
     */
    private static ConfigManager instance;

    /**
     * Raw parsed config: each field holds the non-empty strings of the matching JSON array, or
     * null when that key is absent or not an array.
     */
    public static class ConfigBean {
        private static final String KEY_API = "api";
        private static final String KEY_HOME = "home";
        private static final String KEY_PARENTS = "parents";
        private static final String KEY_STUDENT = "student";
        private static final String KEY_TEACHER = "teacher";
        private List<String> api;
        private List<String> home;
        private List<String> parents;
        private List<String> student;
        private List<String> teacher;

        /**
         * Returns null for null or empty content without parsing, so getConfig can emit null for
         * an empty response body.
         */
        public static ConfigBean getConfigBeanFromJson(String content) {
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            ConfigBean configBean = new ConfigBean();
            configBean.parseJson(content);
            return configBean;
        }

        /**
         * All five keys are handled alike: optJSONArray returns null for a missing or non-array
         * value, leaving the field untouched, while a present array replaces the field with a
         * fresh list without empty entries, e.g. ["a", "", "b"] gives [a, b].
         */
        public void parseJson(String json) {
            try {
                int i;
                JSONObject jsonObject = new JSONObject(json);
                JSONArray array = jsonObject.optJSONArray(KEY_API);
                if (array != null) {
                    this.api = new ArrayList();
                    for (i = 0; i < array.length(); i++) {
                        String value = array.optString(i);
                        if (!TextUtils.isEmpty(value)) {
                            this.api.add(value);
                        }
                    }
                }
                array = jsonObject.optJSONArray(KEY_TEACHER);
                if (array != null) {
                    this.teacher = new ArrayList();
                    for (i = 0; i < array.length(); i++) {
                        String value = array.optString(i);
                        if (!TextUtils.isEmpty(value)) {
                            this.teacher.add(value);
                        }
                    }
                }
                array = jsonObject.optJSONArray(KEY_STUDENT);
                if (array != null) {
                    this.student = new ArrayList();
                    for (i = 0; i < array.length(); i++) {
                        String value = array.optString(i);
                        if (!TextUtils.isEmpty(value)) {
                            this.student.add(value);
                        }
                    }
                }
                array = jsonObject.optJSONArray(KEY_PARENTS);
                if (array != null) {
                    this.parents = new ArrayList();
                    for (i = 0; i < array.length(); i++) {
                        String value = array.optString(i);
                        if (!TextUtils.isEmpty(value)) {
                            this.parents.add(value);
                        }
                    }
                }
                array = jsonObject.optJSONArray(KEY_HOME);
                if (array != null) {
                    this.home = new ArrayList();
                    for (i = 0; i < array.length(); i++) {
                        String value = array.optString(i);
                        if (!TextUtils.isEmpty(value)) {
                            this.home.add(value);
                        }
                    }
                }
            } catch (JSONException e) {
                // Only the JSONObject constructor can throw here, since the opt methods return
                // fallbacks instead; the error is printed and the bean keeps its previous fields.
                e.printStackTrace();
            }
        }

        public List<String> getApi() {
            return this.api;
        }

        public List<String> getTeacher() {
            return this.teacher;
        }

        public List<String> getStudent() {
            return this.student;
        }

        public List<String> getParents() {
            return this.parents;
        }

        public List<String> getHome() {
            return this.home;
        }

        public void setApi(List<String> list) {
            this.api = list;
        }

        public void setTeacher(List<String> list) {
            this.teacher = list;
        }

        public void setStudent(List<String> list) {
            this.student = list;
        }

        public void setParents(List<String> list) {
            this.parents = list;
        }

        public void setHome(List<String> list) {
            this.home = list;
        }
    }

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static ConfigManager getsInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Builds a cold Observable: nothing is sent until subscription, and each subscriber runs its
     * own blocking GET on the subscribing thread with a fresh client.
     */
    public Observable<ConfigBean> getConfig(final String url) {
        return Observable.create(new Observable.OnSubscribe<ConfigBean>() {
            @Override
            public void call(Subscriber<? super ConfigBean> subscriber) {
                OkHttpClient client = ConfigManager.this.newClientBuilder().build();
                Request request = new Request.Builder().url(url).get().build();
                try {
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        // An empty body makes getConfigBeanFromJson return null, which is emitted
                        // as a null item rather than an error.
                        subscriber.onNext(ConfigBean.getConfigBeanFromJson(response.body().string()));
                        subscriber.onCompleted();
                    } else {
                        // Non-2xx responses end the stream with an error carrying the status code,
                        // and onCompleted is not called.
                        subscriber.onError(new Exception("response  fail. code is " + response.code()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    // Reachable means the request completed, whatever the response status.
    public boolean isConnect(String url) {
        boolean connected = false;
        OkHttpClient client = newClientBuilder().build();
        Request request = new Request.Builder().url(url).get().build();
        try {
            client.newCall(request).execute().isSuccessful();
            connected = true;
        } catch (Exception e) {
        }
        return connected;
    }

    private String stripTrailingSlash(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * Each call yields a new builder with only a 20-second connect timeout, so every fetch and
     * probe uses a separate client.
     */
    private OkHttpClient.Builder newClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(20, TimeUnit.SECONDS);
        return builder;
    }

    /**
     * Earlier entries take priority; each unreachable candidate can hold the loop for the connect
     * timeout, so three dead hosts may take about 60 seconds before null is returned.
     */
    private String selectReachableUrl(List<String> list) {
        for (String url : list) {
            if (isConnect(url)) {
                return url;
            }
        }
        return null;
    }

    /**
     * The probes run inside map on the same thread as the fetch, so the whole selection blocks
     * whatever thread subscribes; a null ConfigBean maps to a null result.
     */
    public Observable<ValidConfigBean> getValidConfig(final int role, String url) {
        return getConfig(url).map(new Func1<ConfigBean, ValidConfigBean>() {
            @Override
            public ValidConfigBean call(ConfigBean configBean) {
                ValidConfigBean validConfigBean = null;
                if (configBean != null) {
                    validConfigBean = new ValidConfigBean();
                    // Only the role's own list feeds the website; for a role outside 1 to 3 the
                    // website stays null.
                    if (role == ConfigManager.ROLE_TEACHER) {
                        validConfigBean.setWebsite(ConfigManager.this.stripTrailingSlash(ConfigManager.this.selectReachableUrl(configBean.getTeacher())));
                    } else if (role == ConfigManager.ROLE_STUDENT) {
                        validConfigBean.setWebsite(ConfigManager.this.stripTrailingSlash(ConfigManager.this.selectReachableUrl(configBean.getStudent())));
                    } else if (role == ConfigManager.ROLE_PARENTS) {
                        validConfigBean.setWebsite(ConfigManager.this.stripTrailingSlash(ConfigManager.this.selectReachableUrl(configBean.getParents())));
                    }
                    validConfigBean.setApi(ConfigManager.this.stripTrailingSlash(ConfigManager.this.selectReachableUrl(configBean.getApi())));
                    // Unlike website and api, the home URL keeps any trailing slash.
                    validConfigBean.setHome(ConfigManager.this.selectReachableUrl(configBean.getHome()));
                }
                return validConfigBean;
            }
        });
    }
}
