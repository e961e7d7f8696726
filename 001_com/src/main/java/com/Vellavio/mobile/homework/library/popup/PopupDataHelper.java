/*
 * Keeps the record of popup messages already shown, stored as a JSON array in the app-private file
 * popup.json, plus the one message waiting to be shown. The singleton loads the file once when it
 * is constructed and drops expired entries. PopupManager checks candidates with isShow and stores
 * the chosen one with setWaitShowMessage. After display it calls saveShowPopupMessage, which
 * appends the message and rewrites the whole file. Stored ids are prefixed with the logged-in user
 * id, so each user has a separate record.
 */
package com.Vellavio.mobile.homework.library.popup;

import android.content.Context;

import com.Vellavio.mobile.homework.library.popup.PopupApiResponseData.PopupMessage;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class PopupDataHelper {
    private static PopupDataHelper instance;

    private List<PopupMessage> messages = new ArrayList<PopupMessage>();
    private PopupMessage waitShowMessage;

    private static final String FILE_NAME = "popup.json";

    /**
     * Not synchronized; the instance is created on the first call and shared afterwards.
     */
    public static PopupDataHelper getInstance() {
        if (instance == null) {
            instance = new PopupDataHelper();
        }
        return instance;
    }

    private PopupDataHelper() {
        loadMessages();
    }

    // 读取本地已展示过且未过期的消息
    private void loadMessages() {
        messages.clear();
        String contents = readCacheFile();

        try {
            if (!Utils.isStringEmpty(contents)) {
                JSONArray jsonArray = new JSONArray(contents);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String itemString = jsonArray.optString(i);
                    PopupMessage item = GsonUtils.getGsson().fromJson(itemString, PopupMessage.class);
                    // Expired entries are dropped at load time: an entry whose end is earlier than
                    // now is not kept, and the next save rewrites the file without it.
                    if (System.currentTimeMillis() < item.getEnd()) {
                        messages.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String readCacheFile() {
        String contents = "";
        try {
            FileInputStream inputStream = ContextProvider.getApplicationContext().openFileInput(FILE_NAME);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            int i;
            byte[] data = new byte[1024];
            while ((i = inputStream.read(data)) != -1) {
                byteArrayOutputStream.write(data, 0, i);
            }

            byte[] bytes = byteArrayOutputStream.toByteArray();
            // Decodes with the platform default charset, the same one getBytes uses in saveToFile.
            contents = new String(bytes);

            inputStream.close();
            byteArrayOutputStream.close();
        } catch (Exception e) {
        }
        // When the file does not exist yet, openFileInput throws, the exception is swallowed and
        // the empty string is returned, so loadMessages starts with no entries.
        return contents;
    }

    public PopupMessage getWaitShowMessage() {
        return waitShowMessage;
    }

    public boolean isShow(PopupMessage message) {
        String userId = SharedPreferencesManager.getString("shared_preferences_set",
                "login_user_id", "");

        for (PopupMessage item : messages) {
            // Compares against the prefixed id, so message "42" for user "7" matches a stored id
            // "7_42".
            if (Utils.isStringEquals(item.getId(), userId + "_" + message.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires waitShowMessage to be set. It is changed in place, with status true and a prefixed
     * id, so later calls to getWaitShowMessage see the prefixed id.
     */
    public void saveShowPopupMessage() {
        String userId = SharedPreferencesManager.getString("shared_preferences_set",
                "login_user_id", "");

        waitShowMessage.setStatus(true);
        waitShowMessage.setId(userId + "_" + waitShowMessage.getId());
        messages.add(waitShowMessage);

        saveToFile(GsonUtils.getGsson().toJson(messages));
    }

    public void setWaitShowMessage(PopupMessage waitShowMessage) {
        this.waitShowMessage = waitShowMessage;
    }

    private void saveToFile(String message) {
        FileOutputStream outputStream = null;
        try {
            // MODE_PRIVATE replaces the existing file contents, so each save writes the complete
            // list.
            outputStream = ContextProvider.getApplicationContext().openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            outputStream.write(message.getBytes());
            outputStream.flush();
        } catch (Exception e) {
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e2) {
                }
            }
        }
    }
}
