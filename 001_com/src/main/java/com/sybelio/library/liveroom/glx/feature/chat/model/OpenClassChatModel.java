/*
 * Keeps the in-memory list of chat row ids that an open class chat shows, saving each live,
 * private, history or tip message through the course database helper and recording its sender's
 * user id and role. Live messages are appended, with a cap of 200 entries. History pages are asked
 * for by requestChaRecord, and the reply comes back through setChatRecord, which puts them at the
 * front and moves the mLastChatId cursor. The user's own messages are saved at once but only
 * listed after chatSendSuccess. The filter methods build teacher and assistant views from the
 * user-id map and role sets that the save methods fill.
 */
package com.sybelio.library.liveroom.glx.feature.chat.model;

import com.sybelio.library.liveroom.common.utils.system.CourseToolSupport;
import com.sybelio.library.liveroom.database.datahelper.CourseInfoDataHelper;
import com.sybelio.library.liveroom.database.datahelper.CourseInfoDataManager;
import com.sybelio.library.liveroom.database.table.ChatInfo;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.feature.chat.ChatSendManager;
import com.sybelio.library.liveroom.glx.socket.kodec.Chat;
import com.sybelio.library.liveroom.glx.socket.kodec.PrivateChat;
import com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage;
import com.sybelio.library.liveroom.glx.socket.manager.LiveSocketManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OpenClassChatModel {

	/**
	 * Fetched lazily by reloadDataHelper; while it is null, messages are built but neither saved
	 * nor mapped to a user or a role.
	 */
	private CourseInfoDataHelper chatInfoDataHelper;

	private final int PAGE_SIZE_DEFAULT = 20; // 一页的数量
	/**
	 * Checked by addChatDbId, addChatMsg and addPrivateChatMsg, which drop the oldest id before
	 * appending, so the list stays at 200.
	 */
	private final int PAGE_MAX_NUM = 200; // 最多显示200条，超过删除前面的
	private List<Long> mChatList; // 聊天的信息
	/**
	 * Row id to sender user id; tip rows map to tips_id. Entries are never removed, even when ids
	 * leave mChatList.
	 */
	private Map<Long, String> chatUserId; // 聊天信息对应的userid
	private Set<String> mChatTeacherIds; // 老师
	private Set<String> mChatAssistantIds; // 助教

	/**
	 * Keyed by the dbId given to sendChatMsg; the value is the saved row id, waiting for
	 * chatSendSuccess.
	 */
	private Map<Integer, Long> mWaitShowChatMap; // 待加载显示的聊天信息
	/**
	 * Taken from the first record of the latest history page and used as the paging cursor; reset
	 * to null by clearChatList.
	 */
	private Integer mLastChatId = null; // 最后一次历史消息的序号
	private int mTotalPageNum = 0; // 历史消息的总条数，防止超量拉取
	private int mPullTotalNum = 0; // 拉取历史消息的总条数，防止超量拉取
	private int mPrivatePullTotalNum = 0;
	private int mPrivateTotalPageNum = 0;
	/**
	 * Sender id given to tip rows; it is put in the teacher set, so tips pass the teacher-based
	 * filters.
	 */
	private static final String tips_id = "-1000000";

	private ArrayList<String> mTips = new ArrayList<String>() {
		private static final long serialVersionUID = 5184468540300493786L;

		{
			add("解禁");
			add("禁言");
			add("关闭");
			add("打开");
			add("已屏蔽其他同学的聊天");
			add("已显示其他同学的聊天");
		}
	};

	public OpenClassChatModel() {
		super();
		mChatList = Collections.synchronizedList(new ArrayList<Long>());
		chatUserId = new HashMap<Long, String>();
		mChatTeacherIds = new HashSet<String>();
		mChatAssistantIds = new HashSet<String>();
		mWaitShowChatMap = new HashMap<Integer, Long>();
	}

	/**
	 * Turns the message's unknown protobuf fields into text with the platform default charset, and
	 * returns it only if it holds one of the six tip keywords; otherwise, or on any exception,
	 * returns null.
	 */
	private String checkTips(Chat info) {
		if (info.unknownFields() != null) {
			try {
				String tips = new String(info.unknownFields().toByteArray());
				if (tips.contains("解禁") || tips.contains("禁言") || tips.contains("关闭") || tips.contains("打开")
						|| tips.contains("已屏蔽其他同学的聊天") || tips.contains("已显示其他同学的聊天")) {
					return tips;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private void reloadDataHelper() {
		if (chatInfoDataHelper == null) {
			chatInfoDataHelper = CourseInfoDataManager.getDataHelper();
		}
	}

	/**
	 * A tip message is saved as a tip row instead. Otherwise user type 3 adds the sender to the
	 * teacher set and 2 to the assistant set; type 1, used by sendChatMsg, joins neither.
	 */
	private ChatInfo saveChat(Chat info) {
		String tips = checkTips(info);
		if (tips != null) {
			return saveChatTips(tips);
		}

		ChatInfo chatInfo = new ChatInfo();
		chatInfo.setChatId(CourseToolSupport.changeIntegerToInt(info.chat_id));
		chatInfo.setAdornmentUrl(info.adornment_url);
		chatInfo.setAvatarUrl(info.avatar_url);
		chatInfo.setContent(info.content);
		chatInfo.setDeviceType(CourseToolSupport.changeIntegerToInt(info.device_type));
		chatInfo.setUserType(CourseToolSupport.changeIntegerToInt(info.user_type));
		chatInfo.setUserId(info.user_id);
		chatInfo.setNickname(info.nickname);
		chatInfo.setIsMvp(info.is_mvp);
		chatInfo.setContinueRightNum(info.continue_right_num);
		chatInfo.setTo(CourseToolSupport.changeIntegerToInt(info.to));
		chatInfo.setIp(CourseToolSupport.changeIntegerToInt(info.ip));
		chatInfo.setMsgType(0);
		reloadDataHelper();
		if (chatInfoDataHelper != null) {
			chatInfoDataHelper.save(chatInfo);
			chatUserId.put(chatInfo.getId(), chatInfo.getUserId());
			if (chatInfo.getUserType() == 3) {
				mChatTeacherIds.add(chatInfo.getUserId());
			}
			if (chatInfo.getUserType() == 2) {
				mChatAssistantIds.add(chatInfo.getUserId());
			}
		}
		return chatInfo;
	}

	/**
	 * History records are stored with user type 3 and this device's type and IP from config, so
	 * each history sender counts as a teacher in the filters.
	 */
	private ChatInfo saveChatRecord(ResponseMessage.ChatRecord.Record info) {
		ChatInfo chatInfo = new ChatInfo();
		chatInfo.setChatId(CourseToolSupport.changeIntegerToInt(info.chat_id));
		chatInfo.setAdornmentUrl(null);
		chatInfo.setAvatarUrl(info.avatar_url);
		chatInfo.setContent(info.content);
		chatInfo.setDeviceType(LiveCourseGlxConfig.deviceType);
		chatInfo.setUserType(3);
		chatInfo.setUserId(info.user_id);
		chatInfo.setNickname(info.nickname);
		chatInfo.setIsMvp(false);
		chatInfo.setContinueRightNum(0);
		chatInfo.setTo(0L);
		chatInfo.setIp(LiveCourseGlxConfig.DNS_CONFIG.USER_INT_IP);
		chatInfo.setMsgType(0);
		reloadDataHelper();
		if (chatInfoDataHelper != null) {
			chatInfoDataHelper.save(chatInfo);
			chatUserId.put(chatInfo.getId(), chatInfo.getUserId());
			mChatTeacherIds.add(chatInfo.getUserId());
		}
		return chatInfo;
	}

	/**
	 * msgType 1 marks the row as a tip, as opposed to 0 for chat.
	 */
	private ChatInfo saveChatTips(String tips) {
		ChatInfo chatInfo = new ChatInfo();
		chatInfo.setContent(tips);
		chatInfo.setUserType(3);
		chatInfo.setMsgType(1);
		reloadDataHelper();
		if (chatInfoDataHelper != null) {
			chatInfoDataHelper.save(chatInfo);
			chatUserId.put(chatInfo.getId(), tips_id);
			mChatTeacherIds.add(tips_id);
		}
		return chatInfo;
	}

	private ChatInfo savePrivateChat(PrivateChat info) {
		ChatInfo chatInfo = new ChatInfo();
		chatInfo.setChatId(CourseToolSupport.changeIntegerToInt(info.chat_id));
		chatInfo.setAdornmentUrl(info.adornment_url);
		chatInfo.setAvatarUrl(info.avatar_url);
		chatInfo.setContent(info.content);
		chatInfo.setDeviceType(CourseToolSupport.changeIntegerToInt(info.device_type));
		chatInfo.setUserType(CourseToolSupport.changeIntegerToInt(info.user_type));
		chatInfo.setUserId(info.user_id);
		chatInfo.setNickname(info.nickname);
		chatInfo.setIsMvp(false);
		chatInfo.setContinueRightNum(0);
		chatInfo.setIp(CourseToolSupport.changeIntegerToInt(info.ip));
		chatInfo.setMsgType(0);
		reloadDataHelper();
		if (chatInfoDataHelper != null) {
			chatInfoDataHelper.save(chatInfo);
			chatUserId.put(chatInfo.getId(), chatInfo.getUserId());
			if (chatInfo.getUserType() == 3) {
				mChatTeacherIds.add(chatInfo.getUserId());
			}
			if (chatInfo.getUserType() == 2) {
				mChatAssistantIds.add(chatInfo.getUserId());
			}
		}
		return chatInfo;
	}

	/**
	 * Example: with 200 ids, index 0 is removed before the add, so the size stays 200.
	 */
	public void addChatDbId(Long chatInfoId) {
		if (mChatList.size() >= PAGE_MAX_NUM) {
			mChatList.remove(0);
		}
		mChatList.add(chatInfoId);
	}

	public void addChatMsg(Chat info) {
		if (mChatList.size() >= PAGE_MAX_NUM) {
			mChatList.remove(0);
		}
		ChatInfo chatInfo = saveChat(info);
		mChatList.add(chatInfo.getId());
	}

	public void addPrivateChatMsg(PrivateChat info) {
		if (mChatList.size() >= PAGE_MAX_NUM) {
			mChatList.remove(0);
		}
		ChatInfo chatInfo = savePrivateChat(info);
		mChatList.add(chatInfo.getId());
	}

	/**
	 * Example: total_num 45 and pages of 20, 20 and 5 give 20, 40, then 45, so the last check is
	 * false. Before any setChatRecord both are 0 and this returns false.
	 */
	public boolean canPullToRefresh() {
		return mPullTotalNum < mTotalPageNum;
	}

	/**
	 * dbid is the one passed to sendChatMsg; unknown ids are ignored, and a matched id is appended
	 * and then removed from the waiting map.
	 */
	public void chatSendSuccess(int dbid) {
		Long id = mWaitShowChatMap.get(dbid);
		if (id != null) {
			mChatList.add(id);
			mWaitShowChatMap.remove(dbid);
		}
	}

	/**
	 * Resets only the list and the cursor; the pull counters, user map and role sets keep their
	 * values.
	 */
	public void clearChatList() {
		mLastChatId = null;
		mChatList.clear();
	}

	public List<Long> getChatList() {
		return mChatList;
	}

	/**
	 * Keeps rows from teachers (tips and history included), assistants and the current user.
	 */
	public List<Long> getFilterOtherStudents() {
		List<Long> data = new ArrayList<Long>();
		for (Long chatData : mChatList) {
			String userid = chatUserId.get(chatData);
			if (mChatTeacherIds.contains(userid) || mChatAssistantIds.contains(userid)
					|| Utils.isStringEquals(userid, LiveCourseGlxConfig.COURSE_DATA.userId)) {
				data.add(chatData);
			}
		}
		return data;
	}

	/**
	 * Drops assistants; keeps teachers, tip rows, history rows and the current user.
	 */
	public List<Long> getOnlySeeTeacher() {
		List<Long> data = new ArrayList<Long>();
		for (Long chatData : mChatList) {
			String userid = chatUserId.get(chatData);
			if (mChatTeacherIds.contains(userid) || Utils.isStringEquals(userid, LiveCourseGlxConfig.COURSE_DATA.userId)) {
				data.add(chatData);
			}
		}
		return data;
	}

	/**
	 * Unlike the two views above, the current user's own messages are left out unless that user is
	 * in a role set.
	 */
	public List<Long> getOnlyTeacherAndAssistant() {
		List<Long> data = new ArrayList<Long>();
		for (Long chatData : mChatList) {
			String userid = chatUserId.get(chatData);
			if (mChatTeacherIds.contains(userid) || mChatAssistantIds.contains(userid)) {
				data.add(chatData);
			}
		}
		return data;
	}

	/**
	 * Asks the socket for 20 records before mLastChatId; the reply is expected back through
	 * setChatRecord.
	 */
	public void requestChaRecord() {
		LiveSocketManager.INSTANCE.getChatRecordInfo(mLastChatId, PAGE_SIZE_DEFAULT);
	}

	/**
	 * Builds the outgoing message as user type 1 with chat_id set to dbId, saves it locally, and
	 * keeps it in mWaitShowChatMap until chatSendSuccess(dbId) lists it.
	 */
	public void sendChatMsg(int dbId, String chatInfo, boolean easemobInfo) {
		Chat.Builder builder = new Chat.Builder();
		builder.avatar_url(LiveCourseGlxConfig.COURSE_DATA.avatarUrl);
		builder.nickname(LiveCourseGlxConfig.COURSE_DATA.nickname);
		builder.user_type(1);
		builder.chat_id(dbId).user_id(LiveCourseGlxConfig.COURSE_DATA.userId);
		boolean is_mvp_person = false;
		// equals is called on COURSE_DATA.userId, so it must be set before sending.
		if (LiveCourseGlxConfig.COURSE_DATA.userId.equals(LiveCourseGlxConfig.LIVE_INFO.getMvpUserId())) {
			is_mvp_person = true;
			builder.is_mvp(true);
		} else {
			builder.is_mvp(false);
		}
		builder.continue_right_num(LiveCourseGlxConfig.LIVE_INFO.getContinueRightNumber());
		// 本地保存的内容把换行替换为空格，发送的仍是原始内容
		builder.content(chatInfo.replace("\n", " "));

		ChatInfo saveInfo = saveChat(builder.build());
		mWaitShowChatMap.put(dbId, saveInfo.getId());

		ChatSendManager.getDEFAULT().sendChatMsg(dbId, chatInfo, easemobInfo, is_mvp_person);
	}

	/**
	 * Null, totals-free or empty replies change nothing. Records are saved in order and put before
	 * the current ids as one block: with list [a, b] and records r1, r2 the list becomes [r1, r2,
	 * a, b].
	 */
	public void setChatRecord(ResponseMessage.ChatRecord record) {
		if (record == null || record.total_num == null
				|| record.records == null || record.records.size() <= 0) {
			return;
		}
		// The first record of this page becomes the cursor for the next requestChaRecord.
		mLastChatId = record.records.get(0).chat_id;
		mTotalPageNum = record.total_num;
		List<Long> chatDataList = new ArrayList<Long>();
		for (int i = 0; i < record.records.size(); i++) {
			ChatInfo chatInfo = saveChatRecord(record.records.get(i));
			if (chatInfo != null) {
				chatDataList.add(chatInfo.getId());
			}
		}

		mPullTotalNum += record.records.size();
		mChatList.addAll(0, chatDataList);
	}

	/**
	 * Appends a locally made tip row to the shown list.
	 */
	public void setChatTip(String tip) {
		if (mChatList == null) {
			return;
		}
		ChatInfo saveInfo = saveChatTips(tip);
		mChatList.add(saveInfo.getId());
	}

	/**
	 * Removes from the shown list each id whose mapped sender equals userId; rows stay in the
	 * database and in chatUserId.
	 */
	public void setForBidByUserId(String userId) {
		List<Long> chatData = new ArrayList<Long>();
		Set<Long> s = chatUserId.keySet();
		for (Long data : s) {
			if (Utils.isStringEquals(chatUserId.get(data), userId)) {
				chatData.add(data);
			}
		}
		mChatList.removeAll(chatData);
	}

}
