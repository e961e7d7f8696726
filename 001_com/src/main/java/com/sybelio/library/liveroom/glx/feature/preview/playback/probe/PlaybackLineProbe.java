/*
 * Probes the playback lines of the current course and reports the results, in two parallel jobs
 * started by probeAll. One job checks reachability of the m3u8 host on the shared thread pool,
 * runs a traceroute to it, reports both, and then repeats once for a fixed default address. The
 * other job walks the stream line types one pool task at a time, probes a signed m3u8 URL for each
 * and reports the media details. The static processing flag blocks overlapping runs. It is cleared
 * when the line walk ends, when the activity is no longer valid, when any step throws, or when
 * stopAll is called.
 */
package com.sybelio.library.liveroom.glx.feature.preview.playback.probe;

import com.ksyun.media.player.misc.KSYProbeMediaInfo;
import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.common.utils.system.CourseThreadPool;
import com.sybelio.library.liveroom.common.utils.system.StringUtil;
import com.sybelio.library.liveroom.common.utils.system.SystemUtil;
import com.sybelio.library.liveroom.entity.LoginCourseData;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.http.LiveLogReportManager;
import com.sybelio.library.liveroom.glx.socket.kodec.StreamItem;
import com.sybelio.library.liveroom.http.RequestManager;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlaybackLineProbe {
	/** 正在探测中 */
	private static AtomicBoolean processing = new AtomicBoolean(false);

	/** 网络状态和检测 */
	private static void checkDomain(final String checkUrl) {
		try {
			// 不影响主进程
			CourseThreadPool.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					try {
						// 域名
						URL url = new URL(checkUrl);
						String host = url.getHost();
						if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
							LiveLog.e("PlayTrack", "checkDomain:" + host);
						}
						// 探测域名是否能访问
						String result = "0";
						try {
							url = new URL(checkUrl);
							result = CheckNetUtils.checkNetworkGet(checkUrl, url.getAuthority(), false);
							if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
								LiveLog.e("PlayTrack", "checkDomainComplete:" + result);
							}
						} catch (Exception e) {
							if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
								LiveLog.e("PlayTrack", "checkDomainComplete:false");
							}
						}

						// 探测详情
						final StringBuffer traceBuffer = new StringBuffer();
						// Copied into a final local so the anonymous listener can capture it.
						final String finalResult = result;
						// The listener is registered on a shared singleton. Each trace update is
						// appended with CRLF, and the finish callback reports host, trace text and
						// check result together.
						LDNetTraceRoute.getInstance().initListenter(new LDNetTraceRoute.LDNetTraceRouteListener() {
							@Override
							public void OnNetTraceUpdated(String log) {
								traceBuffer.append(log + "\r\n");
								if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
									LiveLog.e("PlayTrack", "OnNetTraceUpdated:" + log);
								}
							}

							@Override
							public void OnNetTraceFinished() {
								if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
									LiveLog.e("PlayTrack", "OnNetTraceFinished:" + traceBuffer.toString());
								}
								// 上报
								LiveLogReportManager.playCDNProbe(host, traceBuffer.toString(), finalResult);
								// 再探测默认地址
								if (!"https://playback-hls.example".equals(checkUrl)) {
									checkDomain("https://playback-hls.example");
								}
							}
						});
						LDNetTraceRoute.getInstance().startTraceRoute(host);
					} catch (Throwable e) {
						processing.set(false);
						e.printStackTrace();
					}
				}
			});
		} catch (Throwable e) {
			processing.set(false);
			e.printStackTrace();
		}

	}

	/** 递归调用探测码率 */
	private static void exec(final List<String> cdns, final int index) {
		CourseThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (cdns == null || cdns.size() <= index) {
						if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
							LiveLog.e("PlayTrack", "探测完毕！！！");
						}
						processing.set(false);
						return;
					}
					// Ends the walk early once the course activity is no longer valid, so no
					// probes run after the screen is gone.
					if (SystemUtil.isActivityInviladate(LiveCourseGlxConfig.getActivcity())) {
						if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
							LiveLog.e("PlayTrack", "探测完毕！！！");
						}
						processing.set(false);
						return;
					}
					// The next line is queued only after this probe returns.
					probe(cdns.get(index));
					exec(cdns, index + 1);
				} catch (Throwable e) {
					processing.set(false);
					e.printStackTrace();
				}
			}
		});

	}

	/** 探测CDN */
	private static void probe(String cdn) {
		if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
			LiveLog.e("PlayTrack", "探测线路:" + cdn);
		}
		// Course identity and token form the query string of the probed URL.
		LoginCourseData courseData = LiveCourseGlxConfig.COURSE_DATA;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("live_id", courseData.getLiveId());
		map.put("uid", courseData.getUserId());
		map.put("token", courseData.getToken());
		// An empty line type is left out, so the URL carries no cdn parameter.
		if (StringUtil.isNotEmpty(cdn)) {
			map.put("cdn", cdn);
		}
		// The expiry is six hours ahead, in seconds. 1000*60*60*6 = 21,600,000 ms; with now =
		// 1,000,000,000,000 ms the value is 1,021,600,000,000 / 1000 = 1,021,600,000.
		map.put("expire_time", (System.currentTimeMillis() + (1000 * 60 * 60 * 6)) / 1000);
		String m3u8Url = LiveCourseGlxConfig.HTTP_CONFIG.sGetM3u8Url + "?" + RequestManager.getUrlParamsByMap(map);
		KSYProbeMediaInfo mediaInfo = new KSYProbeMediaInfo();
		mediaInfo.probeMediaInfo(m3u8Url, 5, new HashMap<String, String>(), true);
		// Results are read right after the probe call and reported with the line type and the full
		// request URL.
		LiveLogReportManager.playProbe(mediaInfo.getMediaFormat().toString(), mediaInfo.getMediaBitrate(),
				mediaInfo.getVideoStreamCount(), mediaInfo.getAudioStreamCount(), cdn, m3u8Url);
	}

	/** 探测所有CDN */
	public static void probeAll() {
		try {
			// A run already in progress makes repeat calls return at once.
			if (processing.get()) {
				return;
			}
			processing.set(true);
			// 网络状态探测
			checkDomain(LiveCourseGlxConfig.HTTP_CONFIG.sGetM3u8Url);
			// 码率探测
			List<String> cdns = new ArrayList<String>();
			// With no line list, cdns stays empty and exec clears the flag on its first task while
			// the domain check may still be running.
			if (LiveCourseGlxConfig.PAYBACK_INFO.playbackLineInfoList != null) {
				for (StreamItem stream : LiveCourseGlxConfig.PAYBACK_INFO.playbackLineInfoList) {
					cdns.add(stream.line_type);
				}
			}
			exec(cdns, 0);
		} catch (Throwable e) {
			processing.set(false);
			e.printStackTrace();
		}

	}

	/** 停止探测 */
	public static void stopAll() {
		// Clearing the flag lets probeAll start again. The trace listener is replaced by null
		// before the trace is stopped.
		processing.set(false);
		LDNetTraceRoute.getInstance().initListenter(null);
		LDNetTraceRoute.getInstance().stopTrace();
	}

}
