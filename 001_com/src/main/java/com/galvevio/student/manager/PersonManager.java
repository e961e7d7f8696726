/*
 * Keeps the logged-in user's profile in memory on top of StorageService and tracks the upload
 * state of answer images per paper and question. getProfile loads the profile lazily from storage,
 * or builds one from the stored user fields, while updateProfile fetches it from the network,
 * caches it and saves it. Upload statuses live in uploadAnswerStatusMap, keyed by paper id. They
 * are reachable only through findAnswerKey, which returns the paper id when a matching (paper id,
 * repeat) pair is recorded in uploadAnswerKeys and "" otherwise. clearLogin resets the profile,
 * the storage and network login state, and all upload statuses together.
 */
package com.galvevio.student.manager;

import android.text.TextUtils;

import com.galvevio.base.listener.action.SszAction0;
import com.galvevio.base.listener.action.SszAction1;
import com.galvevio.student.manager.bean.UploadAnswerKey;
import com.galvevio.student.manager.bean.UploadAnswerStatus;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetClassesBean;
import com.galvevio.student.service.net.bean.GetProfileBean;
import com.galvevio.student.service.statistics.SszStatisticsManager;
import com.galvevio.student.service.statistics.StatisticsBean;
import com.galvevio.student.service.storage.StorageService;
import com.galvevio.student.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PersonManager {
    private static String TAG = "PersonManager";

    private static PersonManager instance;
    private GetProfileBean.ProfileBean profile;
    /**
     * The outer key is the paper id alone and the inner map goes from question id to status.
     * LinkedHashMap keeps papers in the order they were first stored.
     */
    private Map<String, Map<String, UploadAnswerStatus>> uploadAnswerStatusMap = new LinkedHashMap<>();

    /**
     * Pairs recorded by putUploadAnswerStatus; the repeat flag only takes effect through this
     * list, since both flags of a paper resolve to the same outer key.
     */
    private List<UploadAnswerKey> uploadAnswerKeys = new ArrayList<>();

    private PersonManager() {
    }

    public static PersonManager getInstance() {
        if (instance == null) {
            instance = new PersonManager();
        }
        return instance;
    }

    /**
     * The cached profile is nulled so the next getProfile reloads from storage, which was just
     * cleared.
     */
    public void clearLogin() {
        profile = null;
        StorageService.getsInstance().clearLogin();
        NetService.getsInstance().clearLogin();
        clearUploadAnswerStatus();
    }


    public List<GetClassesBean.ClassBean> getClasses() {
        return StorageService.getsInstance().getClasses();
    }

    public String getCookiePhone() {
        return StorageService.getsInstance().getUserPhone();
    }

    public String getCookieUserId() {
        return StorageService.getsInstance().getUserId();
    }

    public String getCookieUsername() {
        return StorageService.getsInstance().getUserName();
    }

    /**
     * Returns "" when no profile is cached. Unlike getProfile, it does not trigger loading.
     */
    public String getId17() {
        return profile != null ? profile.getId17() : "";
    }

    /**
     * Resolves in three stages: the cached field, then the stored profile, then a new profile
     * built from the stored username, phone and user id. The result is cached, so this never
     * returns null.
     */
    public GetProfileBean.ProfileBean getProfile() {
        if (profile == null) {
            profile = StorageService.getsInstance().getProfile();
            if (profile == null) {
                profile = new GetProfileBean.ProfileBean();
                profile.setUsername(getCookieUsername());
                profile.setPhone(getCookiePhone());
                try {
                    // A user id that is missing or not an integer is ignored, and the bean keeps
                    // its default id.
                    profile.setId(Integer.parseInt(getCookieUserId()));
                } catch (Exception throwable) {
                    //ignore
                }
            }
        }
        return profile;
    }

    public String getToken() {
        return StorageService.getsInstance().getAssessToken();
    }

    public String getUploadAnswerStatusJson(String paperId, boolean repeat) {
        String key = findAnswerKey(paperId, repeat);
        // Returns "{}" when the pair is not recorded or has no inner map, so callers always
        // receive a JSON object string.
        return !TextUtils.isEmpty(key) && uploadAnswerStatusMap.get(key) != null ? CustomGson.getsInstance().mapToJson(uploadAnswerStatusMap.get(key)) : "{}";
    }

    public void putUploadAnswerStatus(String paperId, boolean repeat, UploadAnswerStatus uploadAnswerStatus) {
        if (uploadAnswerStatus != null) {
            // An unrecorded pair replaces any inner map already stored for the paper. For example,
            // put(p1,false,q1) then put(p1,false,q2) gives {q1,q2}, but a following
            // put(p1,true,q3) replaces it with {q3} and records a second pair.
            if (TextUtils.isEmpty(findAnswerKey(paperId, repeat)) || uploadAnswerStatusMap.get(paperId) == null) {
                Map<String, UploadAnswerStatus> map = new HashMap<>();
                map.put(uploadAnswerStatus.getQuestionId(), uploadAnswerStatus);
                uploadAnswerStatusMap.put(paperId, map);
                uploadAnswerKeys.add(new UploadAnswerKey(paperId, repeat));
            } else {
                // A status for an existing question id overwrites the previous one.
                uploadAnswerStatusMap.get(paperId).put(uploadAnswerStatus.getQuestionId(), uploadAnswerStatus);
            }
        }
    }

    /**
     * Only the question entry is removed. The paper's inner map and its recorded pair stay even
     * when the map becomes empty, so the JSON getter then returns "{}" from that empty map.
     */
    public void removeUploadAnswerStatus(String paperId, String questionId, boolean repeat) {
        String key = findAnswerKey(paperId, repeat);
        if (!TextUtils.isEmpty(key) && uploadAnswerStatusMap.get(key) != null) {
            uploadAnswerStatusMap.get(key).remove(questionId);
        }
    }

    /**
     * A null argument is ignored and the cached profile is kept.
     */
    public void setProfile(GetProfileBean.ProfileBean profile) {
        if (profile != null) {
            this.profile = profile;
        }
    }

    /**
     * On success the profile is cached and persisted before onSuccess runs. Both callbacks may be
     * null.
     */
    public void updateProfile(final SszAction1<GetProfileBean.ProfileBean> onSuccess, final SszAction0 onComplete) {
        NetService.getsInstance().getProfile(new SszAction1<GetProfileBean.ProfileBean>() {
            @Override
            public void call(GetProfileBean.ProfileBean profileBean) {
                PersonManager.this.profile = profileBean;
                StorageService.getsInstance().saveProfile(profileBean);
                if (onSuccess != null) {
                    onSuccess.call(profileBean);
                }
            }
        }, new SszAction0() {
            @Override
            public void call() {
                if (onComplete != null) {
                    onComplete.call();
                }
            }
        });
    }

    /**
     * Does nothing unless the pair, the inner map and the question status all exist. It reports
     * statistics by status code: 3 sends uploadPicInfo with 1 and the URL, 2 sends 0 with the
     * message plus a net error event, and 4 sends 2 with the message; other codes send nothing.
     */
    public void updateUploadAnswerStatus(int paperIndex, boolean repeat, String paperId, String questionId, float progress, int status, String networkUrl, String networkMsg, int tryIndex) {
        String key = findAnswerKey(paperId, repeat);
        if (!TextUtils.isEmpty(key) && uploadAnswerStatusMap.get(key) != null) {
            UploadAnswerStatus answerStatus = uploadAnswerStatusMap.get(key).get(questionId);
            if (answerStatus != null) {
                String fileSize = CommonUtil.getFileSize(answerStatus.getPath());

                // Time in milliseconds since the status's start time. For example, a start of 1000
                // and a current time of 4500 give "3500" as the timespan.
                long timeSped = System.currentTimeMillis() - answerStatus.getStartTime();
                if (status == 3) {
                    SszStatisticsManager.getsInstance().uploadPicInfo(paperIndex, 1, tryIndex, "", String.valueOf(timeSped), networkUrl, fileSize);
                } else if (status == 2) {
                    SszStatisticsManager.getsInstance().uploadPicInfo(paperIndex, 0, tryIndex, networkMsg, String.valueOf(timeSped), "", fileSize);
                    StatisticsBean statisticsBean = new StatisticsBean();
                    statisticsBean.put("e_c", "error");
                    statisticsBean.put("e_a", "pic_upload");
                    statisticsBean.put("e_v", networkMsg);
                    statisticsBean.put("url", networkUrl);
                    statisticsBean.put("timespan", String.valueOf(timeSped));
                    SszStatisticsManager.getsInstance().netErrorStatistic(statisticsBean);
                } else if (status == 4) {
                    SszStatisticsManager.getsInstance().uploadPicInfo(paperIndex, 2, tryIndex, networkMsg, String.valueOf(timeSped), "", fileSize);
                }

                // A progress of -1, or an empty URL or message, leaves the stored value unchanged.
                // The status is always overwritten.
                if (progress != -1) {
                    uploadAnswerStatusMap.get(key).get(questionId).setProgress(progress);
                }
                if (!TextUtils.isEmpty(networkUrl)) {
                    uploadAnswerStatusMap.get(key).get(questionId).setImgUrl(networkUrl);
                }
                if (!TextUtils.isEmpty(networkMsg)) {
                    uploadAnswerStatusMap.get(key).get(questionId).setInfo(networkMsg);
                }

                uploadAnswerStatusMap.get(key).get(questionId).setStatus(status);
            }
        }
    }

    /**
     * The returned key is the paper id itself when a recorded pair's compare returns 1. The list
     * only decides whether the lookup succeeds for the given repeat flag.
     */
    private String findAnswerKey(String paperId, boolean repeat) {
        String key = "";
        boolean found = false;
        for (int i = 0; i < uploadAnswerKeys.size(); i++) {
            if (uploadAnswerKeys.get(i).compare(paperId, repeat) == 1) {
                key = paperId;
                found = true;
                break;
            }
        }
        if (!found) {
            key = "";
        }
        return key;
    }

    /**
     * Reloads from storage unconditionally and may set null, unlike setProfile(profile), which
     * ignores null; getProfile then rebuilds the profile.
     */
    public void setProfile() {
        this.profile = StorageService.getsInstance().getProfile();
    }

    /**
     * Both structures are cleared together so recorded pairs never point to a removed map.
     */
    private void clearUploadAnswerStatus() {
        uploadAnswerStatusMap.clear();
        uploadAnswerKeys.clear();
    }

}
