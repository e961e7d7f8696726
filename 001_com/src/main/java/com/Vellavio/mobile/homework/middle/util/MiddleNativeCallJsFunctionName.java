/*
 * Shared constants naming the JavaScript functions that native code calls in the web page. Each
 * constant is built from a function name and a dotted target path. Most of them target vox.task,
 * and their field names match the function names exactly. The fields are public static but not
 * final, so any code can reassign them.
 */
package com.Vellavio.mobile.homework.middle.util;

import com.sybelio.webkit.NativeCallJsFunctionName;

public class MiddleNativeCallJsFunctionName {
    public static NativeCallJsFunctionName loadAudioProgress = new NativeCallJsFunctionName("loadAudioProgress", "vox.task");
    public static NativeCallJsFunctionName playAudioProgress = new NativeCallJsFunctionName("playAudioProgress", "vox.task");
    public static NativeCallJsFunctionName scoreComplete = new NativeCallJsFunctionName("scoreComplete", "vox.task");

    public static NativeCallJsFunctionName pauseHTML = new NativeCallJsFunctionName("pauseHTML", "vox.task");
    public static NativeCallJsFunctionName uploadPhotoCallback = new NativeCallJsFunctionName("uploadPhotoCallback", "vox.task");
    public static NativeCallJsFunctionName refreshData = new NativeCallJsFunctionName("refreshData", "vox.task");

    public static NativeCallJsFunctionName onPlaybackComplete = new NativeCallJsFunctionName("onPlaybackComplete", "vox.task");
    public static NativeCallJsFunctionName onScoreComplete = new NativeCallJsFunctionName("onScoreComplete", "vox.task");
    public static NativeCallJsFunctionName onRecordComplete = new NativeCallJsFunctionName("onRecordComplete", "vox.task");

    public static NativeCallJsFunctionName uploadVoiceCallback = new NativeCallJsFunctionName("uploadVoiceCallback", "vox.task");

    public static NativeCallJsFunctionName setLocation = new NativeCallJsFunctionName("setLocation", "vox.task");

    public static NativeCallJsFunctionName setImageToHtml = new NativeCallJsFunctionName("setImageToHtml", "vox.task");
    public static NativeCallJsFunctionName setTopBarInfoCallBack = new NativeCallJsFunctionName("setTopBarInfoCallBack", "vox.task");

	/**
	 * The field name differs from the JavaScript name: this calls dispatchEvent on
	 * window.document.
	 */
	public static NativeCallJsFunctionName dispatchDocumentEvent = new NativeCallJsFunctionName("dispatchEvent", "window.document");

	/**
	 * The function name is all lower case, "pagerefresh", and is called on window rather than
	 * vox.task, so it will not match the spelling of the field name.
	 */
	public static NativeCallJsFunctionName pageRefresh = new NativeCallJsFunctionName("pagerefresh", "window");

    public static NativeCallJsFunctionName externalConfigCallback = new NativeCallJsFunctionName("externalConfigCallback", "vox.task");

	public static NativeCallJsFunctionName eyeProtectCover = new NativeCallJsFunctionName("eyeProtectCover", "vox.task");

	public static NativeCallJsFunctionName setImageToAlbumCallBack= new NativeCallJsFunctionName("setImageToAlbumCallBack", "vox.task");
}
