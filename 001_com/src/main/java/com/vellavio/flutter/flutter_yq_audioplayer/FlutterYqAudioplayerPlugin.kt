/*
 * Bridges Flutter and the AudioPlayManager singleton in both directions. Calls on the
 * "flutter_yq_audioplayer" method channel are turned into playback commands. The plugin also
 * listens to the manager: playback state and progress callbacks become AudioPlayerBridge values,
 * are flattened to maps and are pushed on the "flutter_yq_audioplayer/status" event channel.
 * onAttachedToEngine must run first to create both channels and register the listener, and
 * onDetachedFromEngine undoes that. The event sink is the shared state between the two directions:
 * onListen sets it, and callbacks that arrive while it is null are dropped.
 */
package com.vellavio.flutter.flutter_yq_audioplayer

import android.os.Build
import androidx.annotation.NonNull
import com.sybelio.library.audioplayer1.AudioPlayManager
import com.sybelio.library.audioplayer1.AudioPlayStatus
import com.sybelio.library.audioplayer1.OnAudioPlayListener
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class FlutterYqAudioplayerPlugin : FlutterPlugin, MethodChannel.MethodCallHandler,
    OnAudioPlayListener, EventChannel.StreamHandler {

    /// The MethodChannel that will the communication between Flutter and native Android
    /**
     * This local reference serves to register the plugin with the Flutter Engine and unregister it when the Flutter Engine is detached from the Activity
     */
    private lateinit var methodChannel: MethodChannel
    private lateinit var statusChannel: EventChannel
    /**
     * Null until Flutter subscribes; every callback uses a safe call, so events sent before that
     * are lost.
     */
    private var eventSink: EventChannel.EventSink? = null
    private val channelName = "flutter_yq_audioplayer"

    override fun onAttachedToEngine(@NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel =
            MethodChannel(flutterPluginBinding.binaryMessenger, channelName)
        methodChannel.setMethodCallHandler(this)

        statusChannel =
            EventChannel(flutterPluginBinding.binaryMessenger, "$channelName/status")
        statusChannel.setStreamHandler(this)

        // Paired with unregisterListener in onDetachedFromEngine so the singleton stops calling
        // back into a detached plugin.
        AudioPlayManager.getInstance().registerListener(this)

    }

    override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: MethodChannel.Result) {
        when (call.method) {
            "playAudio" -> {
                // Unchecked cast: arguments must be a map, and the url cast below throws if the
                // key is missing or is not a string.
                val info = call.arguments as Map<String?, Any?>
                /// 音频链接 调整路径
                val url = info["url"] as String
                var audioUrl = url
                /// 是否需要停止其他音频
                val isStopPre = if (info["isStopPre"] != null) {
                    info["isStopPre"].toString().toBoolean()
                } else {
                    true
                }
                /// 是否循环播放
                val isLoop = if (info["isLoop"] != null) {
                    info["isLoop"].toString().toBoolean()
                } else {
                    false
                }
                if (!audioUrl.startsWith("http")) {
                    audioUrl = "file:///android_asset/flutter_assets/$audioUrl"
                }
                if (isStopPre) {
                    AudioPlayManager.getInstance().playAndStopPre(audioUrl, isLoop)
                } else {
                    AudioPlayManager.getInstance().play(audioUrl, isLoop)
                }
                result.success(true)
            }
            "stopCurrentAudio" -> {
                AudioPlayManager.getInstance().stopCurrent()
                result.success(true)
            }
            "stopAudio" -> {
                val info = call.arguments as Map<String?, Any?>
                /// 音频链接
                val url = info["url"] as String
                AudioPlayManager.getInstance().stop(url)
                result.success(true)
            }
            "pauseAudio" -> {
                val info = call.arguments as Map<String?, Any?>
                /// 音频链接
                val url = info["url"] as String
                AudioPlayManager.getInstance().pause(url)
                result.success(true)
            }
            "stopAllAudio" -> {
                AudioPlayManager.getInstance().stopAllAudio()
                result.success(true)
            }
            "seekAudio" -> {
                val info = call.arguments as Map<String?, Any?>
                /// 音频链接
                val url = info["url"] as String
                // Throws unless the argument arrives as an Int, so a value that is missing or sent
                // as another number type fails here.
                val seekTo = info["seekTo"] as Int
                AudioPlayManager.getInstance().seekTo(url, seekTo)
                result.success(true)
            }
            "getPlatformVersion" -> {
                // Answers with the OS release, e.g. "Android 13".
                result.success("Android ${Build.VERSION.RELEASE}")
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {
        // Detaches the call handler and closes any open event stream so Flutter gets no further
        // events from this instance.
        methodChannel.setMethodCallHandler(null)
        eventSink?.endOfStream()
        eventSink = null
        AudioPlayManager.getInstance().unregisterListener(this)
    }

    override fun onPlayState(url: String?, status: AudioPlayStatus?) {
        url ?: return
        // Flutter receives only the ordinal of AudioPlayerStatusEnum, so reordering that enum
        // changes the numbers sent. A null or unlisted status maps to error.
        val bridge: AudioPlayerBridge = when (status) {

            AudioPlayStatus.Buffer -> {
                AudioPlayerBridge(url, AudioPlayerStatusEnum.buffer.ordinal)
            }

            AudioPlayStatus.Play -> {
                AudioPlayerBridge(url, AudioPlayerStatusEnum.play.ordinal)
            }

            AudioPlayStatus.Stop -> {
                AudioPlayerBridge(url, AudioPlayerStatusEnum.stop.ordinal)
            }

            AudioPlayStatus.Pause -> {
                AudioPlayerBridge(url, AudioPlayerStatusEnum.pause.ordinal)
            }

            AudioPlayStatus.Complete -> {
                AudioPlayerBridge(url, AudioPlayerStatusEnum.complete.ordinal)
            }

            AudioPlayStatus.BufferComplete -> {
                AudioPlayerBridge(url, AudioPlayerStatusEnum.bufferComplete.ordinal)
            }

            else -> AudioPlayerBridge(url, AudioPlayerStatusEnum.error.ordinal)
        }

        // progress and duration keep their default of 0 for plain state changes.
        eventSink?.success(bridge.bridgeToMap())
    }

    override fun onPlayProgress(url: String?, progress: Int, duration: Int) {
        url ?: return
        // Progress ticks reuse the play status and carry the current position and total length.
        val bridge = AudioPlayerBridge(url, AudioPlayerStatusEnum.play.ordinal, progress, duration)
        eventSink?.success(bridge.bridgeToMap())
    }

    override fun onBufferProgress(url: String?, progress: Int) {
        url ?: return
        // Buffer progress leaves duration at its default of 0.
        val bridge = AudioPlayerBridge(url, AudioPlayerStatusEnum.buffer.ordinal, progress)
        eventSink?.success(bridge.bridgeToMap())
    }

    override fun onListen(arguments: Any?, sink: EventChannel.EventSink?) {
        eventSink = sink
    }

    override fun onCancel(arguments: Any?) {
        eventSink?.endOfStream()
    }

    /**
     * <p>
     * @desc  扩展包装类成map，传递给flutter格式化
     * </p>
     **/
    private fun AudioPlayerBridge.bridgeToMap(): Map<String, Any?> {
        // The key names are what the Dart side reads; null progress or duration is sent as null.
        val map = mutableMapOf<String, Any?>()
        map["url"] = url
        map["status"] = status
        map["progress"] = progress
        map["duration"] = duration
        return map
    }
}
