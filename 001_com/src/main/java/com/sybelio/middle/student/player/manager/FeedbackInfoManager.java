/*
 * Keeps a user's feedback data as a JSON string in shared preferences, under "feedback_data_" plus
 * the stored login user id, so each user has a separate entry. A lazily created singleton reads
 * and parses that entry once, when it is built. Writing or clearing the entry drops the singleton,
 * so the next getInstance builds a new one that reads the stored value again.
 */
package com.sybelio.middle.student.player.manager;

import com.sybelio.middle.student.player.bean.FeedbackData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;

/**
 * 文件：FeedbackInfoManager
 */

public class FeedbackInfoManager {

    private static FeedbackInfoManager instance = null;
    private FeedbackData feedbackData;

    public static synchronized FeedbackInfoManager getInstance() {
        if (instance == null) {
            instance = new FeedbackInfoManager();
        }
        return instance;
    }

    private FeedbackInfoManager() {
        this.feedbackData = queryLocalFeedbackData();
    }

    public FeedbackData queryLocalFeedbackData() {
        String saveHomeworkInfo = SharedPreferencesManager.getString("shared_preferences_set",
                "feedback_data_" + SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", ""),
                "");
        return GsonUtils.getGsson().fromJson(saveHomeworkInfo, FeedbackData.class);
    }


    /**
     * Returns 0 in every case. The instance already held keeps its old feedbackData; only a new
     * getInstance call sees the write.
     */
    public long insertOrUpdate(String feedbackDataStr) {
        SharedPreferencesManager.putString("shared_preferences_set",
                "feedback_data_" + SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", ""),
                feedbackDataStr);

        instance = null; //更新完以后销毁自己
        return 0;
    }


    /**
     * Clearing writes an empty string rather than removing the key.
     */
    public long del() {
        SharedPreferencesManager.putString("shared_preferences_set",
                "feedback_data_" + SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", ""),
                "");
        instance = null; //删除完销毁自己
        return 0;
    }


    public FeedbackData getFeedbackData() {
        return feedbackData;
    }

    public void setmFeedbackData(FeedbackData mFeedbackData) {
        this.feedbackData = mFeedbackData;
    }

}
