/*
 * Turns playback interaction JSON into stored InterInfo rows and turns stored rows back into
 * playback info objects. parseInterJSON passes each vote and read-along entry to that class's
 * parseJSON, which calls saveOperationData. saveOperationData writes a start row and an end row
 * that share one random token, using saveData for each. covertInterInfo later picks the matching
 * class from a stored row's info type.
 */
package com.sybelio.library.liveroom.glx.entity.course.playback;

import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.database.datahelper.CourseInfoDataHelper;
import com.sybelio.library.liveroom.database.datahelper.CourseInfoDataManager;
import com.sybelio.library.liveroom.database.table.InterInfo;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.entity.course.playback.info.PlaybackReadSentenceInfo;
import com.sybelio.library.liveroom.glx.entity.course.playback.info.PlaybackVoteInfo;
import com.sybelio.library.liveroom.glx.entity.course.playback.info.base.AbstractPlaybackInfo;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaybackInteractionInfoFactory {
	private static void checkTestData(){
		/** 测试代码 begin */
		CourseInfoDataHelper dataHelper = CourseInfoDataManager.getDataHelper();
		if(null == dataHelper){
			return ;
		}
		dataHelper.findAllInterInfo(PlaybackVoteInfo.KEY);
		dataHelper.findAllInterInfo(PlaybackReadSentenceInfo.KEY);
		/** 测试代码 end */
		LiveLog.d("====checkTestData====");
	}
	
	/**
	 * Each element under the two keys must be a JSON object: any other value fails the cast, and a
	 * null element reaches parseJSON as null. When a key is missing, that interaction type is
	 * skipped.
	 */
	public static void parseInterJSON(JSONObject json){	
		JSONArray array  = null;
		JSONObject val = null;
		
		/** 投票问卷 **/
		array = json.optJSONArray(PlaybackVoteInfo.KEY);
		if(null != array ){
			for(int i = 0; i < array.length(); i++){
				val = (JSONObject)array.opt(i);
				PlaybackVoteInfo.parseJSON(val);
			}
		}
		
		/** 朗读跟读 **/
		array = json.optJSONArray(PlaybackReadSentenceInfo.KEY);
		if(null != array ){
			for(int i = 0; i < array.length(); i++){
				val = (JSONObject)array.opt(i);
				PlaybackReadSentenceInfo.parseJSON(val);
			}
		}
		
		checkTestData();
	}
	
	/**
	 * Returns null for any info type other than the two keys, so callers must check for null.
	 */
	public static AbstractPlaybackInfo covertInterInfo(InterInfo interInfo){
		if(PlaybackVoteInfo.KEY.equals(interInfo.getInfoType())){
			return new PlaybackVoteInfo(interInfo);
		}else if(PlaybackReadSentenceInfo.KEY.equals(interInfo.getInfoType())){
			return new PlaybackReadSentenceInfo(interInfo);
		}else{
			return null;
		}
	}
	
	/**
	 * Nothing is saved when no data helper exists or val is null. Otherwise the live id and user
	 * id come from LiveCourseGlxConfig.COURSE_DATA, which must already be set.
	 */
	public static void saveData(int op, String infoType, long offsetTime, String token, JSONObject val){
		CourseInfoDataHelper dataHelper = CourseInfoDataManager.getDataHelper();
		if(null == dataHelper || null == val){
			return ;
		}
		InterInfo info = new InterInfo();
		info.setOp(op);
		info.setInfoType(infoType);
		info.setOffsetTime(offsetTime);
		info.setDataStr(val.toString());
		info.setToken(token);
		info.setLiveId(LiveCourseGlxConfig.COURSE_DATA.liveId);
		info.setUserId(LiveCourseGlxConfig.COURSE_DATA.userId);
		dataHelper.save(info);
	}
	
	
	public static void saveOffsetData(String infoType, long offsetTime, JSONObject val){
		saveData(0, infoType, offsetTime, UUID.randomUUID().toString(), val);
	}
	
	/**
	 * For a start of 1000 and an end of 5000, this saves two rows with the same token and data: op
	 * 1 at offset 1000 and op 2 at offset 5000.
	 */
	public static void saveOperationData(String infoType, long startOffsetTime, long endOffsetTime, JSONObject val){
		String token = UUID.randomUUID().toString();
		saveData(1, infoType, startOffsetTime, token, val);
		saveData(2, infoType, endOffsetTime, token, val);
	}
}
