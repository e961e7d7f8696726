/*
 * Background logger that turns pen data into hex text lines in day-named files at the root of
 * external storage. Producers call addData from any thread to enqueue a DataLog, and run drains
 * the lock-free queue about once per second, writing each entry to an online or an offline file
 * through writeLog. setThreadLive(false) ends the loop at its next check, and interrupting the
 * thread ends run through the catch.
 */
package com.midera.tqlpencomm.pen;

import android.os.Environment;

import com.midera.tqlpencomm.util.BLEByteUtil;
import com.midera.tqlpencomm.util.BLEFileUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Title: WriteLogThread
 * <p>
 * Description: LOGS DATA（CAN GET DATA IN OFFLINE OR ONLINE MODE AND SAVE TO FILE IN HEX STRING）
 */
public class WriteLogThread extends Thread {

    /**
     * Resolved once, when the class loads.
     */
    private static final String logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

    private SimpleDateFormat dateFormat;
    private boolean threadLive;
    private ConcurrentLinkedQueue dataQueue;

    public WriteLogThread() {
        // Only writeLog uses this formatter, and only the run thread calls writeLog, so the
        // formatter is never shared across threads.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dataQueue = new ConcurrentLinkedQueue();
        this.threadLive = true;
    }

    /**
     * The first ten characters of the formatted time are the yyyy-MM-dd part, so each day gets one
     * online file and one offline file, and each entry is one hex string ending in CRLF. An
     * IOException on write is printed and that entry is lost.
     */
    private void writeLog(byte[] data, boolean online) {
        long curTime = System.currentTimeMillis();
        String date = dateFormat.format(new Date(curTime)).substring(0, 10);
        String fileName;
        if (online) {
            fileName = date + "dataOnline.txt";
        } else {
            fileName = date + "dataOffline.txt";
        }
        String dataLog = BLEByteUtil.bytesToHexString(data) + "\r\n";
        try {
            BLEFileUtil.writeFile(logDir + fileName, dataLog, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void addData(byte[] data, boolean online) {
        // The array is stored by reference, not copied, so the caller must not change it after
        // handing it over.
        DataLog dataLog = new DataLog(data, online);
        dataQueue.add(dataLog);
    }

    public boolean isThreadLive() {
        return threadLive;
    }

    @Override
    public void run() {
        try {
            // Drains everything queued, then sleeps one second; the condition is checked only
            // between sleeps, so a stop request can take up to a second to take effect.
            while (!Thread.currentThread().isInterrupted() && threadLive) {
                while (!dataQueue.isEmpty()) {
                    DataLog dataLog = (DataLog) dataQueue.poll();
                    //write data log to file
                    writeLog(dataLog.data, dataLog.online);
                }
                Thread.sleep(1000);
            }
            // After the loop ends the thread sleeps ten more seconds before run returns, and
            // entries added after the last drain are never written.
            Thread.sleep(10000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void setThreadLive(boolean live) {
        this.threadLive = live;
    }

    /**
     * Title: DataLog
     * <p>
     * Description: info from ONLINE/OFFLINE data
     */
    static class DataLog {
        public byte[] data; //original data
        public boolean online;
        public DataLog(byte[] data, boolean online) {
            this.data = data;
            this.online = online;
        }
    }
}
