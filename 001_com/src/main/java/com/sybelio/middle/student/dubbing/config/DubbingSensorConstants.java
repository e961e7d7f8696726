/*
 * Holds the Chinese labels sent with analytics tracking, grouped into page loads, clicked
 * functions, dubbing flow steps, dialog choices and technical failure reasons. Each value is the
 * literal reported text, so editing one changes what is recorded.
 */
package com.sybelio.middle.student.dubbing.config;

/**
 * 神策埋点（统计信息）
 */
public interface DubbingSensorConstants {
    /***********************页面加载************************/
    String PAGELOAD_LIST = "列表页";
    /**
     * These name the preview, answer, result and trial answer pages, alongside the list page
     * above.
     */
    String PAGELOAD_PREVIEW = "预览页";
    String PAGELOAD_ANSWER = "答题页";
    String PAGELOAD_RESULT = "结果页";
    String PAGELOAD_EXPERIENCE_ANSWER = "体验答题页";


    /***********************点击功能************************/
    String CLICKFUNCTION_REPLAY = "回放";
    /**
     * These label clicks such as viewing or sharing a dubbing, re-dubbing, re-recording, score
     * rules, playing the original sound, full-screen play, next sentence and card click.
     */
    String CLICKFUNCTION_VIEW_DUBBING = "查看或分享配音";
    String CLICKFUNCTION_RE_DUBBING = "重配";
    String CLICKFUNCTION_RE_RECORD = "重录";
    String CLICKFUNCTION_SHARE_DUBBING = "分享配音作品";
    String CLICKFUNCTION_RE_SCORE_RULES = "打分规则";
    String CLICKFUNCTION_RECORD = "录音";
    String CLICKFUNCTION_PLAY_SOURCE = "播放原声";
    String CLICKFUNCTION_WORKS_PLAY = "作品播放";
    String CLICKFUNCTION_PERVIEW_PLAY = "预览播放";
    String CLICKFUNCTION_PERVIEW_PLAY_FULLSCREEN = "预览全屏播放";
    String CLICKFUNCTION_WORKS_PLAY_FULLSCREEN = "作品全屏播放";
    String CLICKFUNCTION_NEXT_ITEM = "下一句";
    String CLICKFUNCTION_ITEM_CLICK = "卡片点击";


    /***********************配音流程************************/
    String DUBBINGPROCESS_GO_DUBBING = "去配音";
    /**
     * These label the flow steps for starting, continuing and previewing a dubbing, plus the plain
     * continue and submit steps.
     */
    String DUBBINGPROCESS_START_DUBBING = "开始配音";
    String DUBBINGPROCESS_CONTINUE_DUBBING = "继续配音";
    String DUBBINGPROCESS_PREVIEW_DUBBING = "预览配音";
    String DUBBINGPROCESS_CONTINUE = "继续";
    String DUBBINGPROCESS_SUBMIT = "提交";


    /***********************异常提示************************/
    String EXCEPTION_CANCEL_PREVIEW = "取消预览";
    /**
     * These are the dialog choices to cancel a preview or to submit anyway.
     */
    String EXCEPTION_CONTINUE_SUBMIT = "继续提交";


    /***********************技术预案************************/
    String TECHNOLOGY_DUBBING_LIST_SYNTHESIS_FAIL = "列表配音合成失败";

    /**
     * These are the preview failures: storage full, video load failed and empty video data.
     */
    String TECHNOLOGY_DUBBING_PREVIEW_SD_FULL = "预览存储空间不足";
    String TECHNOLOGY_DUBBING_PREVIEW_LOAD_VIDEO_FAIL = "预览视频加载失败";
    String TECHNOLOGY_DUBBING_PREVIEW_LOAD_VIDEO_EMPTY = "预览视频video数据为空";

    /**
     * These are the answer-page failures: scoring failed or timed out, merge failed, audio load
     * failed, software or hardware codec failure, and storage full.
     */
    String TECHNOLOGY_DUBBING_ANSWER_SCORE_FAIL = "答题打分失败";
    String TECHNOLOGY_DUBBING_ANSWER_SCORE_TIMEOUT = "答题打分超时";
    String TECHNOLOGY_DUBBING_ANSWER_MERGE_FAIL = "答题合成失败";
    String TECHNOLOGY_DUBBING_ANSWER_LOAD_AUDIO_FAIL = "答题音频加载失败";
    String TECHNOLOGY_DUBBING_ANSWER_SOFT_ENCODE_FAIL = "答题软解码失败";
    String TECHNOLOGY_DUBBING_ANSWER_HARD_ENCODE_FAIL = "答题硬解码失败";
    String TECHNOLOGY_DUBBING_ANSWER_SD_FULL = "答题存储空间不足";

    /**
     * These are the result-page failures when submitting the homework or the audio.
     */
    String TECHNOLOGY_DUBBING_RESULT_SUBMIT_HOMEWORK_FAIL = "结果提交作业失败";
    String TECHNOLOGY_DUBBING_RESULT_SUBMIT_AUDIO_FAIL = "结果提交音频失败";
}
