/*
 * Singleton that remembers paired pens and the pen connected most recently. The paired list is
 * loaded lazily from SharedPreferences under "bbpen_device_list" as JSON. saveDevice puts a new
 * pen at the front with a generated name, and removeDevice drops one by address. Both write the
 * whole list back. At most five pens are kept, newest first.
 */
package com.sybelio.yqpen.cache;

import com.google.gson.reflect.TypeToken;
import com.sybelio.library.yqpensdk.bean.YQPenPenDevice;
import com.sybelio.library.yqpensdk.common.YQPenTools;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.yqpen.YQPenProxy;

import java.util.ArrayList;
import java.util.List;

public class YQPenDevicesCache {
	/**
	 * Upper bound on remembered pens; saveDevice trims the oldest once the list grows past it.
	 */
	private static final int MAX_DEVICES = 5;

	private static YQPenDevicesCache instance;

	private final String tag = "YQPenDevicesCache_TAG";

	private List<YQPenPenDevice> connectedPens;
	private YQPenPenDevice currentDevice;

	/**
	 * Empties both stored keys and the in-memory list. currentDevice is left as it was.
	 */
	public static void clearDeviceData() {
		try {
			SharedPreferencesManager.putString("shared_preferences_set", "bbpen_device_list", "");
			SharedPreferencesManager.putString("shared_preferences_set", "bbpen_student_list", "");
			if (getInstance().connectedPens != null) {
				getInstance().connectedPens.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized YQPenDevicesCache getInstance() {
		if (instance == null) {
			instance = new YQPenDevicesCache();
		}
		return instance;
	}

	/**
	 * Loads from preferences only while the field is null. When nothing is stored, it returns a
	 * new empty list that is not kept in the field. Callers assign that list to connectedPens
	 * before adding to it.
	 */
	public List<YQPenPenDevice> getConnectPens() {
		if (connectedPens == null) {
			try {
				String data = SharedPreferencesManager.getString("shared_preferences_set", "bbpen_device_list", "");
				if (!Utils.isStringEmpty(data)) {
					YrLogger.i(tag, "获取：" + data);
					connectedPens = GsonUtils.getGsson().fromJson(data, new TypeToken<ArrayList<YQPenPenDevice>>() {
					}.getType());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (connectedPens == null || connectedPens.size() == 0) {
			return new ArrayList<>();
		}
		return connectedPens;
	}

	public YQPenPenDevice getCurrentConnentDevice() {
		return currentDevice;
	}

	/**
	 * Looks up a saved pen by address and returns its stored name, or defName if no pen matches.
	 * isShort is not read here.
	 */
	public String getPenName(String macAddr, String defName, boolean isShort) {
		//通过macAddr去查找缓存中的配对过的笔名
		if (connectedPens == null || connectedPens.size() == 0) {
			connectedPens = getConnectPens();
		}
		for (int i = 0; i < connectedPens.size(); i++) {
			YQPenPenDevice pairedDevicesObj = connectedPens.get(i);
			if (!Utils.isStringEquals(pairedDevicesObj.getAddress(), macAddr)) {
				continue;
			}
			return pairedDevicesObj.getName();
		}
		return defName;
	}

	public void removeDevice(String macAddr) {
		if (connectedPens == null || connectedPens.size() <= 0) {
			return;
		}
		// The break right after remove ends the for-each loop; going on with the loop after
		// removing would throw ConcurrentModificationException. The list is written back even when
		// nothing matched.
		for (YQPenPenDevice pairedDevicesObj : connectedPens) {
			if (!Utils.isStringEquals(pairedDevicesObj.getAddress(), macAddr)) {
				continue;
			}
			connectedPens.remove(pairedDevicesObj);
			break;
		}
		SharedPreferencesManager.putString("shared_preferences_set", "bbpen_device_list", GsonUtils.getGsson().toJson(connectedPens));
	}

	/**
	 * Marks the device as current even when it is already saved. A known address returns early, so
	 * the list is not reordered or renamed.
	 */
	public void saveDevice(YQPenPenDevice device) {
		this.currentDevice = device;
		if (connectedPens == null || connectedPens.size() == 0) {
			connectedPens = getConnectPens();
		}
		for (int i = 0; i < connectedPens.size(); i++) {
			YQPenPenDevice dev = connectedPens.get(i);
			if (dev.getAddress().equals(device.getAddress())) {
				return;
			}
		}
		String teacherName = YQPenProxy.getInstance().getUserName();
		String penName = teacherName;

		if (YQPenTools.isSynchronizing) {
			penName = teacherName + "的笔";
		} else if (!Utils.isStringEmpty(teacherName)) {
			// With a teacher name, the pen is named from the name's first character. The first pen
			// gets no number; with two pens already saved, the next gets "#3". With no name, the
			// number is the current count, so the first pen gets "#0".
			int penCount = connectedPens.size();
			if (penCount < 1) {
				penName = penName.substring(0, 1) + "老师的笔";
			} else {
				penName = penName.substring(0, 1) + "老师的笔#" + (penCount + 1);
			}
		} else {
			penName = "老师的智慧笔#" + connectedPens.size();
		}
		try {
			device.name = penName;
			connectedPens.add(0, device);
			// Inserting at index 0 and then removing index 5 drops the oldest entry once a sixth
			// pen is added.
			if (connectedPens.size() > MAX_DEVICES) {
				connectedPens.remove(MAX_DEVICES);
			}
			SharedPreferencesManager.putString("shared_preferences_set", "bbpen_device_list", GsonUtils.getGsson().toJson(connectedPens));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
