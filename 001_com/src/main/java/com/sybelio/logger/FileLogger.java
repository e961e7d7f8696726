/*
 * Buffers formatted log entries in memory and appends them to one text file per instance under the
 * app's external files directory. write formats each entry with the level tag, time, tag and text,
 * queues it under the queue's lock, and flushes once 100 entries have built up. flush takes the
 * queued entries out and appends them to the file while holding a separate lock. The constructor
 * fixes the file name through initFileName from the prefix and a timestamp.
 */
package com.sybelio.logger;

import com.sybelio.logger.internal.FlushInfo;
import com.sybelio.logger.internal.LogLevel;
import com.sybelio.utils.ContextProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;

public class FileLogger extends LoggerBase{
    private static final int LOG_COUNT = 100;

    private final String LOG_PATH;
    private String mFileName = "" ;
    private String mPrefix = "";
    private static final String FILE_LOGGER_SUFFIX = ".log";

    private Queue<String> mLogList = new LinkedList<>();
    private Object mLock = new Object();

    public FileLogger(String subDir, String prefix) {
        // subDir is joined to the directory path with no separator, so it needs its own leading
        // slash, and a trailing one if files are to go inside it.
        LOG_PATH = ContextProvider.getApplicationContext().getExternalFilesDir(null) + subDir;
        this.mPrefix = prefix;
        this.setEnableLevel(LogLevel.debug);
        initFileName();
    }

    public FileLogger(String subDir){
        this(subDir, "");
    }

    @Override
    public void write(LogLevel level, String moment, String tag, String item){
        // Entries that isBigThan ranks below the enabled level are dropped; the constructor
        // enables debug.
        if(getEnableLevel().isBigThan(level)){
            return;
        }

        // Each entry already ends in \r\n and flush adds another, so entries appear in the file
        // separated by blank lines.
        String log = String.format("%s %s %s %s\r\n", level.getTag(), moment, tag, item);
        synchronized (mLogList) {
            mLogList.add(log);
        }

        if (mLogList.size() >= LOG_COUNT) {
            flush();
        }
    }

    @Override
    protected void write(LogLevel level, String tag, String item) {
        // hh is a 12-hour clock with no AM/PM marker, and the milliseconds follow a colon.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm:ss:SSS");
        String moment = simpleDateFormat.format(new Date()).toString();
        write(level, moment, tag, item);
    }

    @Override
    public int flush(FlushInfo flushInfo){
        File dir = new File(LOG_PATH);
        // A missing directory returns -1 before the queue is drained, so queued entries stay for a
        // later flush.
        if(!dir.exists()){
            return -1;
        }

        Queue<String> preLoadList = new LinkedList<>();
        // Copying and clearing under the queue's lock lets writers keep adding entries while the
        // file I/O below runs.
        synchronized (mLogList) {
            preLoadList.addAll(mLogList);
            mLogList.clear();
        }

        if (preLoadList.isEmpty()) {
            return 0;
        }

        // mLock serialises appends so that two concurrent flushes do not interleave their content
        // in the file.
        synchronized (mLock) {
            FileWriter writer = null;
            try {
                String content = "";
                for (String log : preLoadList) {
                    content += log + "\r\n";
                }
                writer = new FileWriter(mFileName, true);
                writer.write(content);
                writer.flush();
                return 1;
            } catch (FileNotFoundException e) {
            } catch (IOException ex) {
            } finally {
                if (writer != null) {
                    try {
                        // If close throws, the -1 returned here replaces the 1 already returned
                        // from the try block.
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return -1;
                    }
                }
            }

            return -1;
        }
    }

    public boolean initFileName() {
        // Ten digits of month, day, 24-hour hour, minute and second, with no year.
        SimpleDateFormat formatter = new SimpleDateFormat("MMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        String date = formatter.format(curDate);
        mFileName = LOG_PATH  + mPrefix + date + FILE_LOGGER_SUFFIX;

        File dir = new File(LOG_PATH);
        if (!dir.exists()) {
            // Returns whether the directory could be created; the file name is set either way.
            return dir.mkdirs();
        }
        return true;
    }

}
