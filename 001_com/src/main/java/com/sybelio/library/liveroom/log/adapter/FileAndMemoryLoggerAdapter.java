/*
 * Keeps live-room log records both in an in-memory list and in a per-identity text file under the
 * cache storage directory. The constructor builds the file path from userId, sdkVersion, module
 * and clientIp, creates the file if needed, records whether it exists, then calls reset to
 * truncate it and write a header line. Both add methods append to the list and then append the
 * same records to the file through write. toLiveLogPackage hands the buffered records to a new
 * package, starts an empty list and resets the file, so the file only ever holds records added
 * since the last package.
 */
package com.sybelio.library.liveroom.log.adapter;

import com.sybelio.library.liveroom.common.utils.system.ContextUtil;
import com.sybelio.library.liveroom.common.utils.system.LiveRoomCacheUtil;
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;
import com.sybelio.library.liveroom.entity.log.LiveLogPackage;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.IOUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FileAndMemoryLoggerAdapter extends LoggerAdapter {

    public static final String LIVE_LOG_PATH = "livelog";
    private       String                 fileName  = null;
    /**
     * Buffered records: an entry is dropped from the front only when the size already exceeds
     * 2000, so starting at 2000 an add gives 2001, and each later add removes one and adds one,
     * keeping 2001 at most.
     */
    private       List<JSONObject>       jsonArray = new ArrayList<JSONObject>();
    /**
     * Set once in the constructor; reset and write both return early when it is false, so a file
     * that could not be created turns this adapter into a memory-only one.
     */
    private       boolean                fileExits = false;

    public FileAndMemoryLoggerAdapter(String module, String clientIp, String sdkVersion, String userId) {
        super(module, clientIp, sdkVersion, userId);
        String path = LiveRoomCacheUtil.getFileStorageDir() + "/" + LIVE_LOG_PATH + "/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The directory path already ends in "/", so for userId u1, sdkVersion 2.0, module livelog
        // and a blank clientIp the name is ".../livelog//u1-2.0-livelog-".
        fileName = path + "/" + userId + "-" + sdkVersion + "-" + module + "-" + clientIp;
        if (!new File(fileName).exists()) {
            try {
                new File(fileName).createNewFile();
            } catch (Exception e) {
                e.toString();
                if(LiveRoomLibraryConfig.isTest()){
                    e.printStackTrace();
                }

            }
        }
        //判断文件是否存在
        if (new File(fileName).exists()) {
            fileExits = true;
        } else {
            fileExits = false;
        }
        // Runs on every construction, so records left in an existing file with the same name are
        // discarded and replaced by a fresh header.
        reset();
    }

    private void reset() {
        if (!ContextUtil.isProdEnv()) {
            YrLogger.d("LIVE(v)::EVENT_LOG", "reset file");
        }
        //文件未创建成功,直接退出
        if (!fileExits) {
            return;
        }
        //写入标题
        BufferedWriter writer = null;
        try {
            // Append mode false truncates the file before the header is written.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName, false)));//先清空文件
            // Header has the form
            // "===log===|userId|appName|versionName|sdkVersion|module|clientIp", using the values
            // inherited from LoggerAdapter.
            writer.write(new StringBuilder().append("===log===|").append(userId).append("|").append(appName).append("|").append(versionName).append("|").append(sdkVersion).append("|").append(module).append("|").append(clientIp).toString());
        } catch (Exception e) {
            if(LiveRoomLibraryConfig.isTest()){
                e.printStackTrace();
            }
            if (!ContextUtil.isProdEnv()) {
                YrLogger.d("LIVE(v)::EVENT_LOG", "reset fail:" + e.getMessage());
            }
            try {
                // Removes a file whose header could not be written; check then reports false, but
                // fileExits stays true.
                FileUtils.delFile(fileName);//写入失败,删除文件
            } catch (Throwable w) {
                if(LiveRoomLibraryConfig.isTest()){
                    w.printStackTrace();
                }
            }

        } finally {
            IOUtils.closeStream(writer);
        }
    }

    private void write(String string) {
        if (!ContextUtil.isProdEnv()) {
            YrLogger.d("LIVE(v)::EVENT_LOG", "write:" + string);
        }
        //文件未创建成功,直接退出
        if (!fileExits) {
            return;
        }
        BufferedWriter writer = null;
        try {
            // Opens in append mode and closes in the finally block, so each call is a full
            // open-write-close with nothing held between calls.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName, true)));
            // Every write starts with "\n\r", keeping the header on its own first line and
            // separating successive writes.
            writer.write(new StringBuilder().append("\n\r").append(string).toString());
        } catch (Exception e) {
            if (!ContextUtil.isProdEnv()) {
                YrLogger.d("LIVE(v)::EVENT_LOG", "write fail:" + e.getMessage());
            }
            if(LiveRoomLibraryConfig.isTest()){
                e.printStackTrace();
            }

        } finally {
            IOUtils.closeStream(writer);
        }
    }

    @Override
    public void add(JSONObject jsonObject) {
        if (jsonArray.size() > 2000) {
            jsonArray.remove(0);
        }
        jsonArray.add(jsonObject);
        // The record goes into memory before the file write, so a failed file write still leaves
        // it in the package.
        write(jsonObject.toString());
    }

    @Override
    public boolean check() {
        // Checks the file on disk rather than fileExits, so it turns false after reset deletes the
        // file or if the file is removed externally.
        return new File(fileName).exists();
    }

    @Override
    public int count() {
        return jsonArray.size();
    }

    @Override
    public LiveLogPackage toLiveLogPackage() {
        LiveLogPackage llp = new LiveLogPackage(module, clientIp, sdkVersion, userId, appName, versionName);
        // Copies the list so the package is not affected by later adds.
        llp.jsonArray = new ArrayList<JSONObject>(jsonArray);
        jsonArray = new ArrayList<JSONObject>();
        // Truncates the file back to its header so records already packaged are not kept on disk.
        reset();//清空文件
        return llp;
    }

    @Override
    public void add(List<JSONObject> list) {
        // Joins the records into one string so the file is opened once per batch; an empty list
        // still calls write and appends a bare "\n\r".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            JSONObject object = list.get(i);
            if (i != 0) {
                sb.append("\n\r");
            }
            sb.append(object.toString());
            // The same 2001-entry cap as the single add, applied per element, so a large batch
            // pushes out the oldest buffered records one by one.
            if (jsonArray.size() > 2000) {
                jsonArray.remove(0);
            }
            jsonArray.add(object);
        }
        write(sb.toString());
    }
}
