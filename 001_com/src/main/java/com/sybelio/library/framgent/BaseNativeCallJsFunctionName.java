/*
 * Shared descriptors that native code uses when it calls into the page's JavaScript. Each pairs a
 * function name with the object path it is called on: "window.document" for dispatchEvent and
 * "vox.task" for all the others.
 */
package com.sybelio.library.framgent;

import com.sybelio.webkit.NativeCallJsFunctionName;

public class BaseNativeCallJsFunctionName {

    /**
     * TakeCanvasBridge sends its canvas results to the page as custom events through this
     * dispatchEvent descriptor.
     */
    public static NativeCallJsFunctionName dispatchEventName = new NativeCallJsFunctionName(
            "dispatchEvent", "window.document");

    public static NativeCallJsFunctionName loadAudioProgressName = new NativeCallJsFunctionName(
            "loadAudioProgress", "vox.task");

    public static NativeCallJsFunctionName playAudioProgressName = new NativeCallJsFunctionName(
            "playAudioProgress", "vox.task");

    public static NativeCallJsFunctionName onPlaybackCompleteName = new NativeCallJsFunctionName(
            "onPlaybackComplete", "vox.task");

    /**
     * 语音打分完成
     */
    public static NativeCallJsFunctionName onScoreCompleteName = new NativeCallJsFunctionName(
            "onScoreComplete", "vox.task");

    public static NativeCallJsFunctionName refreshDataName = new NativeCallJsFunctionName(
            "refreshData", "vox.task");

    public static NativeCallJsFunctionName pauseHtmlName = new NativeCallJsFunctionName("pauseHTML", "vox.task");

}
