/*
 * Holds an unsent draft: the same text fields as TaskDataBean, but media kept as picked MediaItem
 * lists, the chosen subject and teacher objects, and three tag lists.
 */
package com.sybelio.expandhomework.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 未提交内容的草稿，json 存在本地
 */
public class TaskDataSaveBean implements Serializable {

    public String id;

    public String subject;

    public String title;

    public String content;

    public ArrayList<MediaItem> mPicList;

    public ArrayList<TaskDataBean.VoiceFileBean> mAudioList;

    public ArrayList<MediaItem> mVideoList;

    public EPSubject epSubject;

    public EPTeacher epTeacher;

    public List<EPTagBean> tagOneList;

    public List<EPTagBean> tagTwoList;

    public List<EPTagBean> tagThreeList;

    public int[] tagLevel;
}
