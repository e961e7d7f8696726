/*
 * Playback handler for votes, built like the read-along handler. parseJSON saves a linked start
 * and stop row pair from vote_start_offset_time, vote_stop_offset_time and data. The decode
 * methods rebuild the vote start and stop broadcasts for replay, including the option list.
 */
package com.sybelio.library.liveroom.glx.entity.course.playback.info;

import com.sybelio.library.liveroom.database.table.InterInfo;
import com.sybelio.library.liveroom.glx.entity.course.playback.PlaybackInteractionInfoFactory;
import com.sybelio.library.liveroom.glx.entity.course.playback.info.base.AbstractPlaybackOperation;
import com.sybelio.library.liveroom.glx.entity.course.playback.info.base.MessageBuilder;
import com.sybelio.library.liveroom.glx.socket.kodec.MsgType;
import com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage;
import com.sybelio.library.liveroom.glx.socket.kodec.VoteOption;
import com.sybelio.library.liveroom.glx.socket.kodec.VoteType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaybackVoteInfo extends AbstractPlaybackOperation {
	public static final String KEY = "vote_info";

	/**
	 * A missing offset defaults to 0, and without a data object nothing is stored.
	 */
	public static void parseJSON(JSONObject json) {
		long startOffsetTime = 0;
		long stopOffsetTime = 0;

		JSONObject val = null;
		startOffsetTime = json.optLong("vote_start_offset_time");
		stopOffsetTime = json.optLong("vote_stop_offset_time");
		val = json.optJSONObject("data");
		PlaybackInteractionInfoFactory.saveOperationData(PlaybackVoteInfo.KEY, startOffsetTime, stopOffsetTime, val);
	}

	public PlaybackVoteInfo() {

	}

	public PlaybackVoteInfo(InterInfo interInfo) {
		super(interInfo);
	}

	/**
	 * A missing options_array gives an empty option list rather than null. Each array element must
	 * be an object: optJSONObject returns null for any other value, and the next call on it
	 * throws. A missing type is read as 0 before it reaches VoteType.fromValue.
	 */
	@Override
	public MessageBuilder decodeStartData(JSONObject json, int op) {
		ResponseMessage.VoteStartNewBroadcast.Builder builder = new ResponseMessage.VoteStartNewBroadcast.Builder();
		builder.question_id = json.optString("question_id");
		builder.type = VoteType.fromValue(json.optInt("type"));
		builder.vote_description = json.optString("vote_description");
		List<VoteOption> options = new ArrayList<VoteOption>();
		JSONObject jsonVal = null;
		JSONArray array = json.optJSONArray("options_array");
		// For example, two elements named A and B, with is_right true and false, give two
		// VoteOption entries in that order.
		for (int i = 0; array != null && i < array.length(); i++) {
			jsonVal = array.optJSONObject(i);
			options.add(
					new VoteOption.Builder().option_name(jsonVal.optString("option_name")).is_right(jsonVal.optBoolean("is_right")).build());
		}
		builder.options_array = options;
		ResponseMessage.VoteStartNewBroadcast data = builder.build();
		return new MessageBuilder(MsgType.VOTE_START_NEW_BROADCAST, data);
	}

	/**
	 * Reads question_id and type, the same two keys the start message uses.
	 */
	@Override
	public MessageBuilder decodeStopData(JSONObject json) {
		ResponseMessage.VoteStopBroadcast.Builder builder = new ResponseMessage.VoteStopBroadcast.Builder();
		builder.question_id = json.optString("question_id");
		builder.type = VoteType.fromValue(json.optInt("type"));
		ResponseMessage.VoteStopBroadcast voteStop = builder.build();
		return new MessageBuilder(MsgType.VOTE_STOP_BROADCAST, voteStop);
	}

}
