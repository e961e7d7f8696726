/*
 * Routes voice-reading socket messages and two local course events to a VoiceReadFeature.
 * bindingObserver subscribes to four message types and binds two events; the MsgType handler then
 * decodes socket payloads, and the int handler reacts to events. Start and unfinished-sentence
 * messages both decode a ReadSentenceStartBroadcast and open a fresh reading view. The stop
 * message and the completion event close that view, a successful submit result shows the finished
 * state, and the auto-submit event stops recording.
 */
package com.sybelio.library.liveroom.glx.feature.voiceread.observer;

import android.content.Context;

import com.squareup.wire.Message;
import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.glx.feature.voiceread.VoiceReadFeature;
import com.sybelio.library.liveroom.glx.kvo.observer.AbstractCourseObserverAll;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.glx.socket.SocketSupport;
import com.sybelio.library.liveroom.glx.socket.kodec.MsgType;
import com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

public class VoiceReadFeatureObserver extends AbstractCourseObserverAll<VoiceReadFeature> {

	public VoiceReadFeatureObserver(VoiceReadFeature observer) {
		super(observer);
	}

	@Override
	public void bindingObserver(Context context) {
		CourseMessageDispatch.withMsg().subscribe(this, MsgType.READ_SENTENCE_START_BROADCAST, MsgType.SENTENCE_NO_FINISH_P2P, MsgType.READ_SENTENCE_STOP_BROADCAST, MsgType.READ_SENTENCE_SUBMIT_RES);
		// event 2013 closes the reading view, event 60101 stops recording
		bindingEvent(CourseMessageEvent.COMPLETION_PLAYER, CourseMessageEvent.READ_SENTENCE_SUBMIT_AUTO);
	}

	@Override
	public void handleMessage(MsgType type, VoiceReadFeature observer, Message obj, MessageData<Object> data) {
		switch (type) {
			case READ_SENTENCE_START_BROADCAST:
				LiveLog.d(VoiceReadFeatureObserver.class.getSimpleName() + " EVENT_MESSAGE_READ_SENTENCE_START_BROADCAST");
				// fixedValue yields null when the payload cannot be read as this type; the message
				// is then dropped and the current view is left as it is.
				ResponseMessage.ReadSentenceStartBroadcast broadcastVal = SocketSupport.fixedValue(obj, ResponseMessage.ReadSentenceStartBroadcast.class);
				if (broadcastVal == null) {
					return;
				}
				observer.startReadSentence(broadcastVal);
				// The keyboard-hide event goes out only after a view was opened, never for a null
				// payload, because of the early return above.
				CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.ASK_KEY_BOARD_HIDE);
				break;

			case SENTENCE_NO_FINISH_P2P:
				LiveLog.d(VoiceReadFeatureObserver.class.getSimpleName() + " EVENT_MESSAGE_READ_SENTENCE_NO_FINISH_P2P");
				// Uses the same payload type as the start broadcast, so it reopens the reading
				// view through the same startReadSentence path.
				ResponseMessage.ReadSentenceStartBroadcast readSentenceStart = SocketSupport.fixedValue(obj, ResponseMessage.ReadSentenceStartBroadcast.class);
				if (readSentenceStart == null) {
					return;
				}
				observer.startReadSentence(readSentenceStart);
				CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.ASK_KEY_BOARD_HIDE);
				break;

			case READ_SENTENCE_STOP_BROADCAST:
				observer.cancelReadSentenceDialog();
				break;

			case READ_SENTENCE_SUBMIT_RES:
				// On a failed result nothing happens, so the reading view stays up with no
				// finished state and no delayed removal.
				if (SocketSupport.checkResult(data)) {
					observer.showReadSentenceSubmitOk();
					CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.ASK_KEY_BOARD_HIDE);
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void handleMessage(int event, VoiceReadFeature observer, Object data, MessageData<Integer> msgData) {
		// Unlisted event values fall to default and are ignored; only the two events bound in
		// bindingObserver are acted on.
		switch (event) {
			case CourseMessageEvent.COMPLETION_PLAYER:
				observer.cancelReadSentenceDialog();
				break;

			case CourseMessageEvent.READ_SENTENCE_SUBMIT_AUTO:
				observer.stopRecord();
				break;
			default:
				break;
		}
	}

}
