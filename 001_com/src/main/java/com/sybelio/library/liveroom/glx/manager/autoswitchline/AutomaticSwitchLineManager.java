/*
 * Keeps one shared instance that tracks which stream line of a StreamItem list is in use, and
 * saves the chosen line id in SHARED_REFERENCES under a key built from the course player type.
 * Callers reset it with init and then pass in the list with setStreamItems. After that they either
 * pick a line with manualSwitchLineIndex or, after playback fails, call autoSwitchLineIndex.
 * autoSwitchLineIndex reloads the saved id through restore and moves to the next line flagged for
 * auto switching. Both switch paths write the new id back through store, so the next restore
 * starts from that line.
 */
package com.sybelio.library.liveroom.glx.manager.autoswitchline;

import com.sybelio.library.liveroom.common.utils.system.StringUtil;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.socket.kodec.StreamItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建描述：清晰度切换管理类
 */
public class AutomaticSwitchLineManager {
    //清晰度保存缓存区间
    public static final String LINE_STORE = "_LINE_STORE";
    //调试使用
    public static final String TAG = "SwitchLineManager";
    //选择清晰度集合
    private List<StreamItem> streamItems;
    //切换的清晰度集合
    private List<String> supportSwitchLineSet = new ArrayList<>();
    //当前清晰度lineId
    private String currentLineId;
    //当前清晰度index
    private int currentIndex;
    //当前清晰度类型
    private String currentLineType;

    private AutomaticSwitchLineManager() {

    }

    private static class AutomaticSwitchLineManagerHolder {
        /**
         * Created once, by JVM class initialization, the first time getInstance touches the holder
         * class.
         */
        private static AutomaticSwitchLineManager instance = new AutomaticSwitchLineManager();
    }

    public static AutomaticSwitchLineManager getInstance() {
        return AutomaticSwitchLineManagerHolder.instance;
    }

    /*
     各种机型播放异常后，拉流地址清晰度循环自动切换功能
     */
    public void autoSwitchLineIndex() {
        // The previous id and index are saved so that a failure below, such as a null or empty
        // list, puts them back.
        String oldIds = currentLineId;
        int oldIndex = currentIndex;
        try {
            // Reloads the saved line first, so the search starts from the last stored line rather
            // than from whatever index was left in memory.
            restore();
            //计算播放线路在lineList中的下标
            int newLineId = calculatorLineIndex();
            // calculatorLineIndex falls back to 0, so on an empty list this get throws and the
            // catch reverts the id and index.
            StreamItem lineList = streamItems.get(newLineId);
            currentLineId = lineList.line_id;
            currentLineType = lineList.line_type;
            currentIndex = newLineId;
            store();//切换线路存储App
        } catch (Exception e) {
            currentLineId = oldIds;
            currentIndex = oldIndex;
        }
    }

    /*
     指定指定主动切换清晰度功能
     */
    public void manualSwitchLineIndex(int position) {
        String oldIds = currentLineId;
        int oldIndex = currentIndex;
        try {
            // An out-of-range position makes get throw, and the catch then restores the previous
            // id and index.
            StreamItem lineList = streamItems.get(position);
            currentLineId = lineList.line_id;
            currentLineType = lineList.line_type;
            currentIndex = position;
            store();
        } catch (Exception e) {
            currentLineId = oldIds;
            currentIndex = oldIndex;
        }
    }

    /**
     * Searches forward from the current index, wrapping round to the start, for the next line
     * whose is_auto_switch_enabled is true. Example: four lines with indexes 1 and 3 enabled and
     * current index 3: the first loop has nothing past 3, and the second checks 0 to 2 and returns
     * 1. The current index itself is never picked; when no other line is enabled, 0 is returned.
     */
    private synchronized int calculatorLineIndex() {
        int currentPosition = currentIndex;
        String s = "currentPosition: " + currentPosition;
        //-1 恢复流程
        if (currentPosition == -1) {
            return 0;
        }
        //初始化为-1,表示尚未找到可用线路
        int positionNext = -1;
        //当前位置+1----数组可用
        for (int i = currentPosition + 1; i < streamItems.size(); i++) {
            StreamItem lineList = streamItems.get(i);
            if (lineList.is_auto_switch_enabled != null && lineList.is_auto_switch_enabled) {
                positionNext = i;
                break;
            }
        }
        //数组可用查找结果为-1
        if (positionNext == -1) {
            //0----当前位置
            for (int i = 0; i < currentPosition; i++) {
                StreamItem lineList = streamItems.get(i);
                if (lineList.is_auto_switch_enabled != null && lineList.is_auto_switch_enabled) {
                    positionNext = i;
                    break;
                }
            }
        }
        if (positionNext == -1) {
            return 0;
        }
        return positionNext;
    }

    /*
    初始化数据
     */
    public void init() {
        // Clears all state before a new list arrives; supportSwitchLineSet gets a fresh list
        // because setStreamItems only appends to it.
        currentIndex = 0;
        supportSwitchLineSet = new ArrayList<>();
        currentLineId = null;
        streamItems = null;
        currentLineType = null;
    }

    /*
     设置拉流清晰度选择集合
     */
    public void setStreamItems(List<StreamItem> lineLists) {
        // Keeps the caller's list itself; a null list makes size() throw on the next line.
        this.streamItems = lineLists;
        for (int i = 0; i < lineLists.size(); i++) {
            StreamItem lineList = lineLists.get(i);
            Boolean is_auto_switch_enabled = lineList.is_auto_switch_enabled;
            if (is_auto_switch_enabled != null && is_auto_switch_enabled) {
                supportSwitchLineSet.add(i + "");
            }
        }
    }

    /*
     恢复数据
     */
    public void restore() {
        // The key is the player type name plus LINE_STORE, the same key that store writes, so each
        // player type keeps its own last line.
        currentLineId = LiveCourseGlxConfig.SHARED_REFERENCES.getString(LiveCourseGlxConfig.getCoursePlayerType().name() + LINE_STORE);
        //App缓存不为空
        if (StringUtil.isNotEmpty(currentLineId)) {
            for (int i = 0; i < streamItems.size(); i++) {
                StreamItem lineList = streamItems.get(i);
                //匹配清晰度
                if (currentLineId.equals(lineList.line_id)) {
                    currentIndex = i;
                    currentLineType = lineList.line_type;
                    return;
                }
            }
        }
        //App缓存为空 或匹配不到指定线路
        if (streamItems.size() > 0) {
            StreamItem lineList = streamItems.get(0);
            currentIndex = 0;
            currentLineType = lineList.line_type;
            currentLineId = lineList.line_id;
        }
    }

    public String getCurrentLineId() {
        return currentLineId;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public String getCurrentLineType() {
        return currentLineType;
    }

    /*
     是否支持自动切换线路
     */
    public boolean isSupportAutoSwitch() {
        // True with two or more enabled lines, or with exactly one that is not the current line.
        // Example: if only "2" is enabled and the current index is 2, the result is false.
        return supportSwitchLineSet.size() > 1 || supportSwitchLineSet.size() == 1 && !supportSwitchLineSet.contains(currentIndex + "");
    }

    public String getLineName(int index) throws ArrayIndexOutOfBoundsException{
        return streamItems.get(index).name;
    }

    /*
     存储清晰度Id信息
     */
    public void store() {
        LiveCourseGlxConfig.SHARED_REFERENCES.putString(LiveCourseGlxConfig.getCoursePlayerType()
                .name() + LINE_STORE, currentLineId);
    }

    public void onDestroy() {
        // After this, restore and the switch methods need setStreamItems to supply a list again.
        streamItems = null;
    }
}
