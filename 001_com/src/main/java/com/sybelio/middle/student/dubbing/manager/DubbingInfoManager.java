/*
 * Keeps the current student id, student name and homework id in a process-wide singleton and
 * stores sentence recording progress as one JSON string, all backed by the preferences file
 * "shared_preferences_set". Each getter returns the in-memory value and reads preferences only
 * when that value is empty. The homework id and the progress string are saved under keys prefixed
 * with the current sid, so the sid has to resolve first. Inside the progress string, each entry is
 * keyed by the current homework id plus an id argument and maps audio URLs to sentence JSON.
 */
package com.sybelio.middle.student.dubbing.manager;

import android.content.Context;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.sybelio.middle.student.dubbing.bean.DubbingSentence;
import com.sybelio.middle.student.dubbing.utils.JsonConversionUtil;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DubbingInfoManager {

	/**
	 * Volatile, so a thread that passes the unlocked null check in getInstance sees a fully
	 * constructed object.
	 */
	private static volatile DubbingInfoManager instance;
	private String mCurrentSid;
	private String mCurrentStuName;
	private String mHomeworkId;

	private DubbingInfoManager() {
	}

	public static DubbingInfoManager getInstance() {
		// The outer check skips locking once the instance exists; the inner check, under the class
		// lock, stops two threads that both saw null from each creating one.
		if (instance == null) {
			synchronized (DubbingInfoManager.class) {
				if (instance == null) {
					instance = new DubbingInfoManager();
				}
			}

		}
		return instance;
	}

	public interface DubingEventCallBack {
		void onCallBackActivity(Context context, String activityName);

		void onShareInfo(final Context context, String headIconUri, final String title, final String content,
						 final String imageUri);
	}

	/**
	 * 初始化缓存
	 */
	public void initDubbingCache(String sid, String stuName, String homeworkId) {
		// Only sets memory and saves nothing, so after a restart the getters return whatever the
		// setters last saved.
		mCurrentSid = sid;
		mCurrentStuName = stuName;
		mHomeworkId = homeworkId;
	}

	/**
	 * 获取当前用户sid
	 */
	public String getCurrentSid() {
		// An empty cached sid causes one preferences read; if nothing was saved the result stays
		// "" and the keys built from it have no sid prefix.
		if (Utils.isStringEmpty(mCurrentSid)) {
			mCurrentSid = SharedPreferencesManager.getString("shared_preferences_set",
					"shared_preferences_select_child_user_id", "");
		}

		return mCurrentSid;
	}

	/**
	 * 保存当前用户sid
	 */
	public void setCurrentSid(String currentSid) {
		mCurrentSid = currentSid;
		SharedPreferencesManager.putString("shared_preferences_set",
				"shared_preferences_select_child_user_id", currentSid);
	}

	/**
	 * 保存当前用户名称
	 */
	public void setCurrentStuName(String currentStuName) {
		mCurrentStuName = currentStuName;
		SharedPreferencesManager.putString("shared_preferences_set",
				"shared_preferences_select_child_user_show_name", currentStuName);
	}

	/**
	 * 获取当前用户名
	 */
	public String getCurrentStuName() {
		if (Utils.isStringEmpty(mCurrentStuName)) {
			mCurrentStuName = SharedPreferencesManager.getString("shared_preferences_set",
					"shared_preferences_select_child_user_show_name", "");
		}
		return mCurrentStuName;
	}

	/**
	 * 保存当前作业ID
	 */
	public void setHomeworkId(String homeworkId) {
		mHomeworkId = homeworkId;
		// The key is prefixed with the sid: sid "s1" gives "s1shared_preferences_homework_id", so
		// each student keeps a separate homework id.
		SharedPreferencesManager.putString("shared_preferences_set",
				getCurrentSid() + "shared_preferences_homework_id", mHomeworkId);
	}

	/**
	 * 获取当前作业ID
	 */
	public String getHomeworkId() {
		if (Utils.isStringEmpty(mHomeworkId)) {
			mHomeworkId = SharedPreferencesManager.getString("shared_preferences_set",
					getCurrentSid() + "shared_preferences_homework_id", "");
		}

		return mHomeworkId;
	}

	/**
	 * 缓存录制进度状态
	 */
	public void setHomeworkInfo(String info) {
		SharedPreferencesManager.putString("shared_preferences_set",
				getCurrentSid() + "sp_dubbing_progress_status", info);
	}

	/**
	 * 获取完整录制信息
	 */
	public String getHomeworkInfo() {
		return SharedPreferencesManager.getString("shared_preferences_set",
				getCurrentSid() + "sp_dubbing_progress_status", "");
	}

	/**
	 * 获取homeworkKey
	 */
	private String getHomeworkKey(String homeworkId) {
		// With current homework id "h1" and argument "d7" the key is "h1d7"; if no homework id is
		// stored, the key is just the argument.
		return getInstance().getHomeworkId() + homeworkId;
	}

	/**
	 * 获取录制Json
	 */
	public String getHomeworkByDubbingId(String homeworkId) {
		// Returns "" when the stored string is empty, is not valid JSON, or has no entry for the
		// key; optString gives a nested object back as JSON text.
		String fullHomework = getHomeworkInfo();
		String key = getHomeworkKey(homeworkId);
		if (!Utils.isStringEmpty(fullHomework)) {
			try {
				JSONObject object = new JSONObject(fullHomework);
				String homeworkStr = object.optString(key);
				if (!Utils.isStringEmpty(homeworkStr)) {
					return homeworkStr;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * 获取录制Json
	 */
	public String getHomeworkByDubbingId(String homeworkId, String fullHomework) {
		// The same lookup on a string the caller already read, so several ids can be queried with
		// a single preferences read.
		String key = getHomeworkKey(homeworkId);
		if (!Utils.isStringEmpty(fullHomework)) {
			try {
				JSONObject object = new JSONObject(fullHomework);
				String homeworkStr = object.optString(key);
				if (!Utils.isStringEmpty(homeworkStr)) {
					return homeworkStr;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * 获取存在本地句子信息
	 */
	public DubbingSentence getLocalSentenceInfos(String homeworkId, String audioUrl, String fullHomework) {
		// Finds the audio URL inside the homework entry and parses its stored JSON into a
		// DubbingSentence; returns null if either level is missing.
		String homeworkJsonStr = getHomeworkByDubbingId(homeworkId, fullHomework);

		if (!Utils.isStringEmpty(homeworkJsonStr)) {
			try {
				JSONObject object = new JSONObject(homeworkJsonStr);
				String uri = object.optString(audioUrl);
				if (!Utils.isStringEmpty(uri)) {
					return GsonUtils.getGsson().fromJson(uri, DubbingSentence.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 初始化进度缓存
	 */
	public SparseArray<DubbingSentence> getLocalSentenceInfos(String historyId, String fullHomework) {
		// Rebuilds every cached sentence in the entry, indexed by rank; when two sentences share a
		// rank, only the one iterated last remains.
		SparseArray<DubbingSentence> sentenceSparseArray = new SparseArray<>();
		String homeworkJsonStr = getHomeworkByDubbingId(historyId, fullHomework);
		if (!Utils.isStringEmpty(homeworkJsonStr)) {
			try {
				JSONObject object = new JSONObject(homeworkJsonStr);
				Iterator iterator = object.keys();
				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					// The cast works because setSentenceCache stores each sentence as a Gson JSON
					// string.
					String json = (String) object.opt(key);
					DubbingSentence sentence = null;
					sentence = JsonConversionUtil.fromJson(json, DubbingSentence.class);
					if (sentence != null) {
						sentenceSparseArray.put(sentence.rank, sentence);
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return sentenceSparseArray;
	}

	/**
	 * 缓存句子信息
	 */
	public void setSentenceCache(String homeworkId, String audioUrl, DubbingSentence dubbingSentence) {
		// Reads the whole stored string, inserts or overwrites the sentence for this audio URL
		// under the homework key, then writes the whole string back.
		String key = getHomeworkKey(homeworkId);
		Gson gson = GsonUtils.getGsson();
		String jsonStr = gson.toJson(dubbingSentence);
		JSONObject sentenceObject = null;
		JSONObject object = null;
		String fullHomework = getHomeworkInfo();
		try {
			if (!Utils.isStringEmpty(fullHomework)) {
				object = new JSONObject(fullHomework);
				String homeworkJsonStr = object.optString(key);
				if (!Utils.isStringEmpty(homeworkJsonStr)) {
					sentenceObject = new JSONObject(homeworkJsonStr);
					sentenceObject.put(audioUrl, jsonStr);
					object.put(key, sentenceObject);
				} else {
					sentenceObject = new JSONObject();
					sentenceObject.put(audioUrl, jsonStr);
					object.put(key, sentenceObject);
				}

			} else {
				object = new JSONObject();
				sentenceObject = new JSONObject();
				sentenceObject.put(audioUrl, jsonStr);
				object.put(key, sentenceObject);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		setHomeworkInfo(object.toString());
	}

	/**
	 * 清理缓存
	 */
	public void clearCacheDubbing() {

		// Writes "" instead of removing the key; getHomeworkInfo then returns "", which every
		// reader here treats as having no progress. Only the current sid's data is cleared.
		SharedPreferencesManager.putString("shared_preferences_set",
				getCurrentSid() + "sp_dubbing_progress_status", "");
	}

	public void clearHomeworkByDubbingId(String homeworkId) {
		// Removes one homework entry and saves the rest; does nothing when the stored string is
		// empty, and a parse failure leaves the stored value unchanged.
		String fullHomework = getHomeworkInfo();
		String key = getHomeworkKey(homeworkId);
		if (!Utils.isStringEmpty(fullHomework)) {
			try {
				JSONObject object = new JSONObject(fullHomework);
				object.remove(key);
				setHomeworkInfo(object.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
