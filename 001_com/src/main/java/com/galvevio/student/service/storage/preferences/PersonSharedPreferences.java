package com.galvevio.student.service.storage.preferences;

import android.content.Context;

import java.util.Map;

/**
 * One preferences file per signed-in user, holding that user's cached server data as JSON text
 * and a few per-user flags. The file name carries the user id, so users never see each other's
 * data.
 */
public class PersonSharedPreferences {

    private static final String PREFS_NAME_PREFIX = "com.galvevio.student.person.";

    private static final String ANALYSIS_DATA_KEY = "analysis_data";
    private static final String CHECK_CORRECT_TASK_KEY = "check_correct_task";
    private static final String CLASSES_KEY = "classes";
    private static final String CURRENT_MASTERY_TYPE_KEY = "current_mastery_type";
    private static final String MESSAGE_BEAN_LIST_KEY = "message_bean_list";
    private static final String PROFILE_KEY = "profile";
    private static final String STUDENT_HOME_INFO_KEY = "student_home_info";
    private static final String STUDENT_PAPERS_KEY = "student_papers";
    private static final String TEACH_BOOKS_KEY = "teach_books";
    private static final String NEED_MODIFY_NAME_KEY = "need_modify_name";
    private static final String SHOWED_IMPROVE_PAPER_GUIDE_KEY = "showed_improve_paper_guide";

    private final SharedPreferencesProxy preferences;

    public PersonSharedPreferences(Context context, String userId) {
        preferences = new SharedPreferencesProxy(context, PREFS_NAME_PREFIX + userId);
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void remove(String key) {
        preferences.remove(key);
    }

    /**
     * Picks the typed put by runtime type, like UserSharedPreferences.set. Other types store
     * nothing.
     */
    public void set(String key, Object object) {
        if (object instanceof Integer) {
            preferences.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            preferences.putLong(key, (Long) object);
        } else if (object instanceof Double) {
            preferences.putFloat(key, ((Double) object).floatValue());
        } else if (object instanceof Float) {
            preferences.putFloat(key, (Float) object);
        } else if (object instanceof String) {
            preferences.putString(key, (String) object);
        } else if (object instanceof Boolean) {
            preferences.putBoolean(key, (Boolean) object);
        }
    }

    public String getAnalysisData() {
        return preferences.getString(ANALYSIS_DATA_KEY, "");
    }

    public void setAnalysisData(String json) {
        preferences.putString(ANALYSIS_DATA_KEY, json);
    }

    public String getCheckCorrectTask() {
        return preferences.getString(CHECK_CORRECT_TASK_KEY, "");
    }

    public void setCheckCorrectTask(String json) {
        preferences.putString(CHECK_CORRECT_TASK_KEY, json);
    }

    public String getClasses() {
        return preferences.getString(CLASSES_KEY, "");
    }

    public void setClasses(String json) {
        preferences.putString(CLASSES_KEY, json);
    }

    public String getCurrentMasteryType() {
        return preferences.getString(CURRENT_MASTERY_TYPE_KEY, "");
    }

    public void setCurrentMasteryType(String masteryType) {
        preferences.putString(CURRENT_MASTERY_TYPE_KEY, masteryType);
    }

    public String getMessageBeanList() {
        return preferences.getString(MESSAGE_BEAN_LIST_KEY, "");
    }

    public void setMessageBeanList(String json) {
        preferences.putString(MESSAGE_BEAN_LIST_KEY, json);
    }

    public String getProfile() {
        return preferences.getString(PROFILE_KEY, "");
    }

    public void setProfile(String json) {
        preferences.putString(PROFILE_KEY, json);
    }

    public String getStudentHomeInfo() {
        return preferences.getString(STUDENT_HOME_INFO_KEY, "");
    }

    public void setStudentHomeInfo(String json) {
        preferences.putString(STUDENT_HOME_INFO_KEY, json);
    }

    public String getStudentPapers() {
        return preferences.getString(STUDENT_PAPERS_KEY, "");
    }

    public void setStudentPapers(String json) {
        preferences.putString(STUDENT_PAPERS_KEY, json);
    }

    public String getTeachBooks() {
        return preferences.getString(TEACH_BOOKS_KEY, "");
    }

    public void setTeachBooks(String json) {
        preferences.putString(TEACH_BOOKS_KEY, json);
    }

    public boolean isNeedModifyName() {
        return preferences.getBoolean(NEED_MODIFY_NAME_KEY, false);
    }

    public void setNeedModifyName(boolean needModifyName) {
        preferences.putBoolean(NEED_MODIFY_NAME_KEY, needModifyName);
    }

    public void setShowedImprovePaperGuide() {
        preferences.putBoolean(SHOWED_IMPROVE_PAPER_GUIDE_KEY, true);
    }
}
