/*
 * Carries one submitted answer: text fields, knowledge names, and three media lists whose entries
 * hold an uploaded URL, a duration and a type.
 */
package com.sybelio.expandhomework.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交的题目/作答内容，以 json 提交
 */
public class TaskDataBean implements Serializable {

    public String id;

    public String title;

    public String content;

    public List<String> knowledgeNames;

    /**
     * Images and videos share one entry class; every nested class implements Serializable too,
     * since serializing the bean also writes each list element.
     */
    public ArrayList<picVideoFilesBean> images;

    public ArrayList<picVideoFilesBean> videos;

    public ArrayList<VoiceFileBean> voices;

    public String questionId;

    public String subject;

    public String teacherId;

    /**
     * 图片/视频: 上传后的地址；视频另有时长(秒)和类型
     */
    public static class picVideoFilesBean implements Serializable {
        public String url;
        public int duration;
        public int type;
    }

    /**
     * 录音: 上传后的地址、时长和类型(2)
     */
    public static class VoiceFileBean implements Serializable {
        public String url;
        public int duration;
        public int type;
        // 审核判定为违规的录音，列表里标出
        public boolean confirmReject;
    }
}
