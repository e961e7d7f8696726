/*
 * Serves web-page storage calls: set, get, remove and clear. Each handler parses its JSON params
 * into H5Data with Gson and builds the row id "category_key". It then calls the
 * H5WebViewDataHelper singleton and wraps the outcome in a JSON string with success, errCode,
 * errMsg and value fields. Failures are reported in that reply and never thrown to the caller.
 */
package com.sybelio.library.storage4h5;

import com.google.gson.Gson;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import org.json.JSONObject;

public class H5StorageBridge implements IH5BridgeInterface {
	private static final String ERR_CODE_SUCCESS = "";
	private static final String ERR_MSG_SUCCESS = "";
	/**
	 * Sent with every failure; a success carries an empty code and message.
	 */
	private static final String ERR_CODE_ERROR = "30400";

	@Override
	public String localStorageSet(String params) {
		Gson gson = GsonUtils.getGsson();
		// If parsing yields null, insertOrReplace stays false and the reply reports a save
		// failure.
		H5Data data = gson.fromJson(params, H5Data.class);
		boolean insertOrReplace = false;
		if (null != data) {
			// For example, category "user" and key "token" give "user_token"; localStorageClear
			// depends on this prefix format.
			String key = data.getCategory() + "_" + data.getKey();
			insertOrReplace = H5WebViewDataHelper.getInstance(1).insertOrReplace(key, data.getValue());
		}
		String errCode = ERR_CODE_SUCCESS;
		String errMsg = ERR_MSG_SUCCESS;
		if (!insertOrReplace) {
			errCode = ERR_CODE_ERROR;
			errMsg = "保存数据失败";
		}
		return buildResponse("", insertOrReplace, errCode, errMsg, "");
	}

	@Override
	public String localStorageGet(String params) {
		Gson gson = GsonUtils.getGsson();
		H5Data data = gson.fromJson(params, H5Data.class);
		String str = "";
		if (null != data) {
			String key = data.getCategory() + "_" + data.getKey();
			// A missing row comes back as "", so it is reported as success with an empty value.
			str = H5WebViewDataHelper.getInstance(1).queryH5Data(key);
		}
		String errCode = ERR_CODE_SUCCESS;
		String errMsg = ERR_MSG_SUCCESS;
		boolean isSuccess = true;
		// queryH5Data returns NULL_VALUE when the query throws; that case becomes a failure with
		// an empty value.
		if (Utils.isStringEquals(str, H5WebViewDataHelper.NULL_VALUE)) {
			errCode = ERR_CODE_ERROR;
			errMsg = "读取数据失败";
			str = "";
			isSuccess = false;
		}

		return buildResponse("", isSuccess, errCode, errMsg, str);
	}

	@Override
	public String localStorageRemove(String params) {
		Gson gson = GsonUtils.getGsson();
		H5Data data = gson.fromJson(params, H5Data.class);
		boolean remove = false;
		if (null != data) {
			String key = data.getCategory() + "_" + data.getKey();
			remove = H5WebViewDataHelper.getInstance(1).removeDatabyId(key);
		}
		String errCode = ERR_CODE_SUCCESS;
		String errMsg = ERR_MSG_SUCCESS;
		if (!remove) {
			errCode = ERR_CODE_ERROR;
			errMsg = "删除数据失败";
		}
		return buildResponse("", remove, errCode, errMsg, "");
	}

	@Override
	public String localStorageClear(String params) {
		Gson gson = GsonUtils.getGsson();
		H5Data data = gson.fromJson(params, H5Data.class);
		boolean isCleaned = false;
		if (null != data) {
			String catagory = data.getCategory();
			// Only the category is used; the helper deletes every id that starts with category +
			// "_".
			isCleaned = H5WebViewDataHelper.getInstance(1).clearDatabyCatagory(catagory);
		}
		String errCode = ERR_CODE_SUCCESS;
		String errMsg = ERR_MSG_SUCCESS;
		if (!isCleaned) {
			errCode = ERR_CODE_ERROR;
			errMsg = "清除数据失败";
		}
		return buildResponse("", isCleaned, errCode, errMsg, "");
	}

	/**
	 * Every caller passes "" as id, so the "id" field is never added.
	 */
	private String buildResponse(String id, boolean success, String errCode,
			String errMsg, String value) {
		JSONObject response = new JSONObject();
		// Any exception from put is swallowed, and the partly filled object is still serialized.
		try {
			response.put("success", success);
			response.put("errCode", errCode);
			response.put("errMsg", errMsg);
			response.put("value", value);
			if (!Utils.isStringEmpty(id)) {
				response.put("id", id);
			}
		} catch (Exception e) {
		}
		return response.toString();

	}
}
