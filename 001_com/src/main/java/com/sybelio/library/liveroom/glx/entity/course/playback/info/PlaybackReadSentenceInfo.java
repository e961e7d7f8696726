/*
 * Playback handler for read-along questions. parseJSON stores a question's start and stop offsets
 * with its data as a linked pair of rows. The decode methods rebuild the start and stop broadcast
 * messages from stored JSON, and each wraps its message in a MessageBuilder with the matching
 * message type.
 */
package com.sybelio.library.liveroom.glx.entity.course.playback.info;

import com.sybelio.library.liveroom.database.table.InterInfo;
import com.sybelio.library.liveroom.glx.entity.course.playback.PlaybackInteractionInfoFactory;
import com.sybelio.library.liveroom.glx.entity.course.playback.info.base.AbstractPlaybackOperation;
import com.sybelio.library.liveroom.glx.entity.course.playback.info.base.MessageBuilder;
import com.sybelio.library.liveroom.glx.socket.kodec.MsgType;
import com.sybelio.library.liveroom.glx.socket.kodec.ReadSentenceStop;
import com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage;

import org.json.JSONObject;

public class PlaybackReadSentenceInfo extends AbstractPlaybackOperation{
	public static final String KEY = "readsentence_info";
	
	
	/**
	 * optLong gives 0 when an offset key is missing. A missing data object leaves val null, and
	 * then saveData writes nothing.
	 */
	public static void parseJSON(JSONObject json){
		long startOffsetTime = 0;
		long stopOffsetTime = 0;
		
		JSONObject val = null;
		startOffsetTime = json.optLong("read_start_offset_time");
		stopOffsetTime = json.optLong("read_stop_offset_time");
		val = json.optJSONObject("data");
		PlaybackInteractionInfoFactory.saveOperationData(PlaybackReadSentenceInfo.KEY, startOffsetTime, stopOffsetTime, val);

	}
	
	public PlaybackReadSentenceInfo(){
		
	}
	
	public PlaybackReadSentenceInfo(InterInfo interInfo){
		super(interInfo);
	}
	
	/**
	 * The JSON key max_record fills max_record_time, and any missing string key becomes an empty
	 * string through optString.
	 */
	@Override
	public MessageBuilder decodeStartData(JSONObject json, int op) {
		ResponseMessage.ReadSentenceStartBroadcast.Builder builder = new ResponseMessage.ReadSentenceStartBroadcast.Builder();
		builder.text = json.optString("text");
		builder.max_record_time = json.optLong("max_record");
		builder.question_id = json.optString("question_id");
		builder.teacher_id = json.optString("teacher_id");
		ResponseMessage.ReadSentenceStartBroadcast data= builder.build();
		return new MessageBuilder(MsgType.READ_SENTENCE_START_BROADCAST, data);
	}
	
	/**
	 * Only question_id is read; the stop broadcast carries nothing else.
	 */
	@Override
	public MessageBuilder decodeStopData(JSONObject json) {
		ReadSentenceStop.Builder builder = new ReadSentenceStop.Builder();
		builder.question_id = json.optString("question_id");
		ReadSentenceStop data = builder.build();
		return new MessageBuilder(MsgType.READ_SENTENCE_STOP_BROADCAST, data);
	}
}
