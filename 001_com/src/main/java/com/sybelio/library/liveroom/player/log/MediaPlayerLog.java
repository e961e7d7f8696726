/*
 * Static logging front for the player. Each call appends its message to a YQFileStore whenever one
 * has been configured, and the e variants also print to Logcat at error level under a tag built
 * from version and, in the two-argument form, the class name. setLogFileDir sets up the store,
 * each later call replaces it, and reset tears it down; clearWeekHistory only reaches the store
 * while it is set. enableLog governs only the console-side work, so file writes continue after
 * disableLog. The d and e variants space out calls that land in the same millisecond with a short
 * sleep, tracked through the shared time field.
 */
package com.sybelio.library.liveroom.player.log;

import android.util.Log;

import com.sybelio.library.liveroom.player.utils.YQFileStore;

/**
 * @Description 播放器打印日志
 */
public class MediaPlayerLog {

    /**
     * Starts true, so logging is on until disableLog is called, and no call turns it back on.
     */
    private static boolean enableLog = true;

    /**
     * Only read through isTest; disableTest turns it off for good.
     */
    private static boolean test = true;

    private static String version = "1.0";

    /**
     * Holds the timestamp of the previous d or e call, set when the class loads, and is compared
     * with the current time to detect two calls in the same millisecond.
     */
    private static long time = System.currentTimeMillis();

    /**
     * This is the monitor held during the 2 ms sleep, so concurrent callers that hit the same
     * millisecond sleep one after another.
     */
    private static final Object lock = new Object();

    private static YQFileStore fileStore;

    //关闭日志打印
    public static void disableLog(){
        enableLog = false;
    }

    //关闭测试模式
    public static void disableTest(){
        test = false;
    }


    public static void setLogFileDir(String logFileDir){
        if(fileStore != null){
            // The old store is destroyed before the new one is created, so only one store is live
            // at a time.
            fileStore.onDestory();
            fileStore = null;
        }
        fileStore = new YQFileStore(logFileDir);
    }

    public static void clearWeekHistory(String date){
        if(fileStore != null){
            fileStore.clearWeekHistory(date);
        }
    }

    /**
     * 播放器打印日志
     */
    public static void d(String s){
        if(enableLog){
            //同一毫秒内连续打印时稍作等待
            if(System.currentTimeMillis() - time == 0){
                try {
                    synchronized (lock){
                        Thread.sleep(2);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            time = System.currentTimeMillis();
            String tag = "YQPlayer(v"+ version + ")::view";
        }
        if(fileStore != null){
            fileStore.write(s);
        }
    }

    public static void reset(){
        if(fileStore != null){
            fileStore.onDestory();
            fileStore = null;
        }
    }


    /**
     * 播放器打印日志
     */
    public static void e(String s){
        // Prints at error level under the versioned tag, and the message also goes to the file
        // store whenever one is set, even when enableLog is false.
        if(enableLog){
            //同一毫秒内连续打印时稍作等待
            if(System.currentTimeMillis() - time == 0){
                try {
                    synchronized (lock){
                        Thread.sleep(2);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            time = System.currentTimeMillis();
            String tag = "YQPlayer(v"+ version + ")::view";
            Log.e(tag,s);
        }
        if(fileStore != null){
            fileStore.write(s);
        }
    }

    /**
     * 播放器打印日志
     */
    public static void log(String s){
        // Skips both the enableLog check and the same-millisecond spacing; the message goes only
        // to the file store and is dropped if none is set.
        if(fileStore != null){
            fileStore.write(s);
        }
    }

    /**
     * 带类名的日志打印
     * @param className 类名
     * @param s 内容
     */
    public static void d(String className, String s){
        if(enableLog){
            //同一毫秒内连续打印时稍作等待
            if(System.currentTimeMillis() - time == 0){
                try {
                    synchronized (lock){
                        Thread.sleep(2);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            time = System.currentTimeMillis();
            String tag = "YQPlayer(v"+ version + ")::view-" + className;
        }

        if(fileStore != null){
            fileStore.write(s);
        }
    }

    /**
     * 带类名的日志打印
     * @param className 类名
     * @param s 内容
     */
    public static void i(String className, String s){
        // No same-millisecond sleep here; the message goes to the file store whenever one is set.
        if(enableLog){
            String tag = "YQPlayer(v"+ version + ")::view-" + className;
        }
        if(fileStore != null){
            fileStore.write(s);
        }
    }

    /**
     * 播放器打印日志
     * @param className 类名
     * @param s 内容
     */
    public static void e(String className, String s){
        if(enableLog){
            //同一毫秒内连续打印时稍作等待
            if(System.currentTimeMillis() - time == 0){
                try {
                    synchronized (lock){
                        Thread.sleep(2);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            time = System.currentTimeMillis();
            String tag = "YQPlayer(v"+ version + ")::view-" + className ;
            // The tag puts the class name after the version: with className "Texture" it reads
            // YQPlayer(v1.0)::view-Texture.
            Log.e(tag,s);
        }
        if(fileStore != null){
            fileStore.write(s);
        }
    }
    /**
     * @return the enableLog
     */
    public static boolean isEnableLog() {
        return enableLog;
    }

    /**
     * @return the test
     */
    public static boolean isTest() {
        return test;
    }
}
