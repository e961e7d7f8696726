/*
 * Defines integer codes that identify student-side events, such as opening and submitting
 * dictation, finishing a photo upload and player page actions; each constant's value equals the
 * number in its name.
 */
package com.Vellavio.mobile.homework.library.manager;

public class StudentEventMessageData {

    //打开默写
    public final static int MESSAGE_CODE_5000 = 5000;
    //提交默写成功
    public final static int MESSAGE_CODE_5001 = 5001;
    //通知默写设置更新
    public final static int MESSAGE_CODE_5003 = 5003;

    //点击老师发布的通知
    public final static int MESSAGE_CODE_55002 = 55002;

    public final static int MESSAGE_CODE_55003 = 55003;//拍照上传完成

    //PlayerActivity页面事件(播放、暂停、拖动、播放完成)
    public final static int MESSAGE_CODE_5028 = 5028;
    /**
     * The four player-page codes run consecutively from 5028 to 5031.
     */
    public final static int MESSAGE_CODE_5029 = 5029;
    public final static int MESSAGE_CODE_5030 = 5030;
    public final static int MESSAGE_CODE_5031 = 5031;

    //打开PlayerActivity页面
    public final static int MESSAGE_CODE_55004 = 55004;

    //学生答案拓展信息
    public static final int MESSAGE_CODE_55009 = 55009;

    //PlayAudioActivity页面事件(播放、暂停、拖动、播放完成)
    public final static int MESSAGE_CODE_55005 = 55005;
    public final static int MESSAGE_CODE_55006 = 55006;
}
