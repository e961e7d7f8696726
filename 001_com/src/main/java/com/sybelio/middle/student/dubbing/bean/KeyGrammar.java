/*
 * One key grammar point of a video, with its name and an example sentence, listed in
 * DubbingInfo.keyGrammars and read from snake_case JSON keys.
 */
package com.sybelio.middle.student.dubbing.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 视频配音视频重点语法数据
 */
public class KeyGrammar implements Serializable {
    @SerializedName("grammar_name")
    public String grammarName;
    @SerializedName("example_sentence")
    public String exampleSentence;

    @Override
    public String toString() {
        return "{" +
                "grammarName='" + grammarName + '\'' +
                ", exampleSentence='" + exampleSentence + '\'' +
                '}';
    }
}
