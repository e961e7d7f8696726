/*
 * Reads pen-stroke logs saved as JSON lines under a "YQPenLog" folder in external storage and
 * turns them into FDot points. readRealtimePoint parses one file, getPointList joins every file in
 * the folder, and getPagePointList splits the result into runs of points that share a page id.
 * getNext and getPre share a static page cache and index. They fill the cache on first use, then
 * step through it and return one page's points as a Gson JSON string, or an empty string when
 * there is nothing to step to.
 */
package com.sybelio.yqpen.cache;

import android.os.Environment;

import com.google.gson.Gson;
import com.sybelio.library.yqpensdk.bean.FDot;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class YQPenReadLogUtils {
    private static final String TAG = "YQPenReadLogUtils";

    /**
     * Filled only while empty, so log files added later are not seen once a non-empty result is
     * cached.
     */
    private static List<List<FDot>> YQPenPagePointCache = new ArrayList<>();

    /**
     * Moves the index forward before reading, so with pageIndex at 0 and three groups, calls
     * return group 1, then group 2, then an empty string.
     */
    public static String getNext() {
        if (YQPenPagePointCache.size() == 0) {
            YQPenPagePointCache = getPagePointList();
        }
        if (YQPenPagePointCache.size() == 0) return "";
        String result = "";
        Gson gson = new Gson();
        if (pageIndex < YQPenPagePointCache.size() -1) {
            pageIndex++;
            result = gson.toJson(YQPenPagePointCache.get(pageIndex));
        }
        return result;
    }

    /**
     * Shared by getNext and getPre; it stays between 0 and cache size minus one.
     */
    private static int pageIndex = 0;

    /**
     * Groups only consecutive points, so pages A, A, B, A give three groups: [A, A], [B], [A].
     */
    public static List<List<FDot>> getPagePointList() {
        List<List<FDot>> fDots = new ArrayList<>();
        List<FDot> dots = new ArrayList<>();
        String pageID = "";
        List<FDot> pointList = getPointList();
        int trainActivityNumber = pointList.size();
        int currentNumber = 0;

        for (int i = 0; i < pointList.size(); i++) {
            FDot dot = pointList.get(i);
            if (!pageID.equals(dot.pageId)) {
                pageID = dot.pageId;
                if (dots.size() != 0) {
                    fDots.add(dots);
                    currentNumber += dots.size();
                    dots = new ArrayList<>();
                }
                dots.add(dot);
            } else {
                dots.add(dot);
            }
        }
        if (dots.size() != 0) {
            fDots.add(dots);
            currentNumber += dots.size();
        }
        String logString = "轨迹记录总点数：" + trainActivityNumber +
                "     分页记录总点数：" + currentNumber;
        return fDots;
    }

    /**
     * Points keep file order, which comes from File.list and is not guaranteed to be sorted.
     */
    public static List<FDot> getPointList() {
        List<FDot> dots = new ArrayList<>();
        File directory = Environment.getExternalStorageDirectory();
        File file = new File(directory, "YQPenLog");
        String[] logFiles = file.list();
        // the log directory may not exist yet
        if (logFiles == null) {
            return dots;
        }
        for (int i = 0; i < logFiles.length; i++) {
            String trailLogFile = logFiles[i];
            File logFile = new File(file, trailLogFile);
            List<FDot> fDots = readRealtimePoint(logFile);
            dots.addAll(fDots);
        }
        return dots;
    }

    /**
     * Moves back one group before reading; at index 0 it returns an empty string and the index
     * stays at 0.
     */
    public static String getPre() {
        if (YQPenPagePointCache.size() == 0) {
            YQPenPagePointCache = getPagePointList();
        }
        if (YQPenPagePointCache.size() == 0) return "";
        String result = "";
        Gson gson = new Gson();
        if (pageIndex > 0) {
            pageIndex--;
            result = gson.toJson(YQPenPagePointCache.get(pageIndex));
        }
        return result;
    }

    /**
     * Treats next as hundredths added to pre, so pre 12 and next 34 give 12.34, next 5 gives
     * 12.05, and next 150 gives 13.5.
     */
    public static float joiningTogether(int pre, int next) {
        double fraction = (float) next;
        return (float) (fraction / 100.0) + pre;
    }

    /**
     * Any failure, such as a line that is not valid JSON, stops reading and returns the points
     * parsed before it.
     */
    public static List<FDot> readRealtimePoint(File file) {
        List<FDot> fDots = new ArrayList<>();
        BufferedReader bufferedReader = null;
        FileReader fileReader;
        try {
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            String line;
            while ((line = bufferedReader.readLine()) != null){
                JSONObject object = new JSONObject(line);
                // Missing keys give empty strings here and 0 for the coordinates below, so such
                // lines still yield a point.
                String sectionID = object.optString("SectionID");
                String ownerID = object.optString("OwnerID");
                String bookID = object.optString("BookID");
                String pageID = object.optString("PageID");
                // Combines four ids into one key, so points count as the same page only when all
                // four match.
                String pageId = "TQL_" + sectionID + "_" + ownerID + "_" + bookID + "_" + pageID;

                FDot point = new FDot();
                point.pageId = pageId;
                int x = object.optInt("x", 0);
                int fx = object.optInt("fx", 0);
                float floatX = joiningTogether(x, fx);
                point.x = floatX;
                int y = object.optInt("y", 0);
                int fy = object.optInt("fy", 0);
                float floatY = joiningTogether(y, fy);
                point.y = floatY;
                fDots.add(point);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether reading ended normally or by exception.
            try {
                if (bufferedReader != null)
                    bufferedReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fDots;
    }
}
