/*
 * Plain holder of the settings for one scoring request, with a non-null default for every string
 * field. Utils.buildRequestParams reads model, the voice settings, category, voiceCoefficient and
 * expand. It does not read type, size or text, and takes its text from its content argument
 * instead.
 */
package com.sybelio.library.engine.voicescore;

/**
 * 一次评分请求的文件与评测参数(字段名即上传时的参数名)
 */
public class VoiceScoreFileInfo {

    /**
     * 文件类型，音频为 AUDIO
     */
    private String type = "AUDIO";
    /**
     * 文件字节数
     */
    private int size;
    /**
     * 评测文本
     */
    private String text = "";
    /**
     * 评测模式(E 英文句子等)
     */
    private String model = "E";
    /**
     * 音频系数
     */
    private String voiceCoefficient = "1";
    /**
     * 语种: english / chinese
     */
    private String voice_type = "english";
    /**
     * 评分引擎
     */
    private String voice_engine = "";
    /**
     * 评分大类
     */
    private String category_type = "";
    /**
     * 录音另存的引擎
     */
    private String save_voice_engine = "";
    /**
     * 扩展参数 json
     */
    private String expand = "";

    public String getType() {
        return type;
    }

    /**
     * Setters store values as given, including null.
     */
    public void setType(String type) {
        this.type = type;
    }

    public int getSize() {
        return size;
    }

    /**
     * Byte count as an int, set by the caller and never computed here.
     */
    public void setSize(int size) {
        this.size = size;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVoiceCoefficient() {
        return voiceCoefficient;
    }

    /**
     * Stored and sent as a string, not a number.
     */
    public void setVoiceCoefficient(String voiceCoefficient) {
        this.voiceCoefficient = voiceCoefficient;
    }

    public String getVoice_type() {
        return voice_type;
    }

    public void setVoice_type(String voice_type) {
        this.voice_type = voice_type;
    }

    public String getVoice_engine() {
        return voice_engine;
    }

    public void setVoice_engine(String voice_engine) {
        this.voice_engine = voice_engine;
    }

    public String getCategory_type() {
        return category_type;
    }

    public void setCategory_type(String category_type) {
        this.category_type = category_type;
    }

    public String getSave_voice_engine() {
        return save_voice_engine;
    }

    public void setSave_voice_engine(String save_voice_engine) {
        this.save_voice_engine = save_voice_engine;
    }

    public String getExpand() {
        return expand;
    }

    /**
     * A null or empty expand leaves the key out of the request JSON.
     */
    public void setExpand(String expand) {
        this.expand = expand;
    }
}
