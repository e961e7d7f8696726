/*
 * Lets Agora IVideoSink implementations serve as render targets for ILiveVideoWorker.
 */
package com.sybelio.library.liveroom.glx.webrtc.base

import io.agora.rtc.mediaio.IVideoSink

interface ILiveVideoRender : IVideoSink{

}
