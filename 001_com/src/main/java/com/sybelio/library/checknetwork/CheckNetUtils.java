/*
 * Runs network diagnostics on background threads and reports each outcome through
 * CheckCompleteListener callbacks. The checks cover basic connectivity (ping plus HTTP GET to
 * public hosts), DNS resolution of the main host, ping and GET of the resolved IPs, and an MD5
 * comparison of a check page fetched from the main host and from each CDN host. The constructor
 * reads the HTTP scheme from shared preferences, rebuilds the check-page URLs with a date-stamped
 * file name and may replace the CDN list; these URL fields are static, so every instance and the
 * static checkCdnSmooth share them. All HTTP probing goes through checkNetworkHijacking, and all
 * pinging goes through pingHost, which spawns the system ping binary.
 */
package com.sybelio.library.checknetwork;

import android.app.Activity;
import android.content.Context;
import android.net.Proxy;
import android.net.Uri;
import android.widget.Toast;

import com.sybelio.network.HttpManager;
import com.sybelio.network.HttpUtils;
import com.sybelio.network.NetConnSwitchManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.IOUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.yqnet.LDNetDiagnoService.LDPingParse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckNetUtils {
	// 检测结果类型
	public static int resultTypeNone = 0;
	/**
	 * Failure codes stored through setmCheckResultType in pingHostList. A failed ping records
	 * resultTypePing, and a successful ping followed by a failed GET records resultTypeGet; no
	 * other code is assigned in this class.
	 */
	public static int resultTypePing = 1;
	public static int resultTypeGet = 2;
	public static int resultTypeParse = 3;
	public static int resultTypeOther = 4;

	/**
	 * These hosts and URLs are public static and not final, so buildCheckUrls and loadCdnList
	 * overwrite them for the whole process.
	 */
	public static String domainSuffix = ".static-host.example";
	public static String cdnBsyHost = "cdn-bsy" + domainSuffix;
	public static String cdnAliHost = "cdn-ali" + domainSuffix;
	public static String cdnCncHost = "cdn-cnc" + domainSuffix;
	public static String mainHost = "www.main-host.example";
	/**
	 * These URLs carry no scheme; callers prepend httpScheme, so "https" + aliCheckUrl forms a
	 * full URL. Each instance's constructor replaces them with dated names.
	 */
	public static String bsyCheckUrl = "://cdn-bsy.static-host.example/public/check/check.html";
	public static String aliCheckUrl = "://cdn-ali.static-host.example/public/check/check.html";
	public static String cncCheckUrl = "://cdn-cnc.static-host.example/public/check/check.html";
	public static String mainCheckUrl = "://www.main-host.example/public/check/check.html";
	/**
	 * Replaced with the dated page path by buildCheckUrls. It is appended both to CDN hosts in
	 * loadCdnList and to caller URLs in checkCdnSmooth.
	 */
	public static String checkPagePath = "/public/check/check.html";
	protected Context context;

	/**
	 * Read once per instance from preferences, defaulting to "https", and prefixed to every
	 * scheme-less check URL.
	 */
	protected String httpScheme;
	/**
	 * Destination of the form POST made by uploadInfo.
	 */
	private String uploadUrl = "http://203.0.113.10/eZs21mH6";
	// 当前连接超时时间 20s
	private static final int connectTimeout = 20 * 1000;
	// 当前读取超时时间 20s
	private static final int readTimeout = 20 * 1000;

	/**
	 * Null until setCheckCompleteListener is called. Every callback site null-checks it, so the
	 * checks still run but report nothing when it is unset.
	 */
	private CheckCompleteListener completeListener;
	/**
	 * Display labels for the five check stages: network connection, domain resolution, IP, static
	 * page and static resource.
	 */
	public static String[] checkItemNames = new String[] { "检测网络连接", "检测域名解析", "检测IP", "检测静态页面", "检测静态资源" };

	/**
	 * Evaluated once at class load, using the initial value of checkPagePath. loadCdnList replaces
	 * this array only when a CDN list is stored in preferences.
	 */
	public static String[] staticSourceUrls = new String[] { "://cdn-bsy.static-host.example" + CheckNetUtils.checkPagePath,
			"://cdn-ali.static-host.example" + CheckNetUtils.checkPagePath,
			"://cdn-cnc.static-host.example" + CheckNetUtils.checkPagePath };
	/**
	 * Parallel to staticSourceUrls by index. checkStaticResourceAt reads both arrays at the same
	 * index, so their lengths must match.
	 */
	public static String[] staticSourceHosts = new String[] { cdnBsyHost, cdnAliHost, cdnCncHost };

	// 静态检测页面内容的 md5
	public static String localStaticMd5 = "93ab35c31d691bc31c01e41df1355352";

	/**
	 * The check page name is prefix + date + suffix, giving "/public/check/check-V" + timeStr +
	 * ".html". The date text comes from CheckNetWorkDateUtil.checkFileDateFormat.
	 */
	public static final String checkPathPrefix = "/public/check/check-V";
	public static final String htmlSuffix = ".html";

	/**
	 * buildCheckUrls runs before loadCdnList so the CDN URLs built there pick up the dated
	 * checkPagePath. The context is later cast to Activity in checkAndOpenProxy, so that method
	 * needs an Activity here.
	 */
	public CheckNetUtils(Context context) {
		this.context = context;
		httpScheme = SharedPreferencesManager.getString("shared_preferences_set",
				"shared_preferences_http_scheme", "https");
		buildCheckUrls();
		loadCdnList();
	}

	// cdn 列表支持
	protected void loadCdnList() {

		// The stored value is a JSON array of CDN base URLs. The empty default leaves the built-in
		// three hosts in place.
		String cdnListStr = SharedPreferencesManager.getString("shared_preferences_set",
				"cdn_list_path", "");
		if (!Utils.isStringEmpty(cdnListStr)) {
			try {
				JSONArray cdnListArray = new JSONArray(cdnListStr);
				staticSourceUrls = new String[cdnListArray.length()];
				staticSourceHosts = new String[cdnListArray.length()];
				for (int i = 0; i < cdnListArray.length(); i++) {
					String cdnHostUrl = cdnListArray.optString(i);
					Uri cdnUri = Uri.parse(cdnHostUrl);
					staticSourceHosts[i] = cdnUri.getAuthority();
					staticSourceUrls[i] = "://" + cdnUri.getAuthority() + checkPagePath;
				}
			} catch (Throwable e) {

			}
		}

	}

	protected void buildCheckUrls() {
		// One timeStr is shared by all four URLs and by checkPagePath, so they always name the
		// same dated file.
		String timeStr = CheckNetWorkDateUtil.longTimetoString(System.currentTimeMillis(), CheckNetWorkDateUtil.checkFileDateFormat);
		CheckNetUtils.bsyCheckUrl = "://" + cdnBsyHost + checkPathPrefix + timeStr + htmlSuffix;
		CheckNetUtils.aliCheckUrl = "://" + cdnAliHost + checkPathPrefix + timeStr + htmlSuffix;
		CheckNetUtils.cncCheckUrl = "://" + cdnCncHost + checkPathPrefix + timeStr + htmlSuffix;
		CheckNetUtils.mainCheckUrl = "://" + mainHost + checkPathPrefix + timeStr + htmlSuffix;
		CheckNetUtils.checkPagePath = checkPathPrefix + timeStr + htmlSuffix;

	}

	public static void checkCdnSmooth(final String cdnHostUrl, final CheckCdnSmoothListener cdnSmoothListener) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					final String checkCdnSmoothSuffix = CheckNetUtils.checkPagePath;
					final String smoothUrl = cdnHostUrl + checkCdnSmoothSuffix;
					Uri u = Uri.parse(smoothUrl);
					String host = u.getAuthority();
					boolean isSmooth = CheckNetUtils.checkNetworkGet(smoothUrl, host, false, false);
					if (cdnSmoothListener != null) {
						cdnSmoothListener.checkSmoothComplete(isSmooth, cdnHostUrl);
					}
				} catch (Throwable e) {
					if (cdnSmoothListener != null) {
						cdnSmoothListener.checkSmoothComplete(false, cdnHostUrl);
					}
				}
			}
		}).start();
	}

	/**
	 * In MD5 mode, succeeds when the body's MD5 equals localStaticMd5 ignoring case. Otherwise it
	 * succeeds when the returned text is "200". An empty result from checkNetworkHijacking, which
	 * covers any failed request or a non-200 response in MD5 mode, gives false.
	 */
	public static boolean checkNetworkGet(String checkNetUrl, String domain, boolean bUsedIP, boolean bMd5) {
		String checkResponse = checkNetworkHijacking(checkNetUrl, domain, bUsedIP, bMd5);
		boolean isOK = false;
		if (!Utils.isStringEmpty(checkResponse)) {
			if (bMd5) {
				// MD5
				if (Utils.isStringEquals(checkResponse.toLowerCase(), localStaticMd5.toLowerCase())) {
					isOK = true;
				}
			} else {
				// 状态码
				if (!Utils.isStringEmpty(checkResponse) && (Integer.parseInt(checkResponse) == 200)) {
					isOK = true;
				}
			}
		}
		return isOK;
	}

	/**
	 * Returns "" on any failure. Otherwise it returns the status code as text, or in MD5 mode the
	 * MD5 of the body, but only for status 200 and a non-empty body. When bUsedIP is set,
	 * checkNetUrl is expected to address an IP and the Host header carries the real domain name.
	 * The finally block releases the stream and body even when the request throws; either may
	 * still be null at that point.
	 */
	public static String checkNetworkHijacking(String checkNetUrl, String domain, boolean bUsedIP, boolean bMd5) {
		String checkResponse = "";
		InputStream inputStream = null;
		ResponseBody responseBody = null;
		try {
			Request.Builder builder = new Request.Builder().url(checkNetUrl);

			if (bUsedIP) {
				builder.header("Host", domain);
			}
			Response response = HttpManager.execute(builder, false);
			int code = response.code();

			if (bMd5) {
				// MD5
				if (code == 200) {
					responseBody = response.body();
					inputStream = responseBody.byteStream();
					String checkContentStr = Utils.convertStreamToString(inputStream);
					if (!Utils.isStringEmpty(checkContentStr)) {
						checkResponse = Utils.md5(checkContentStr);
					}
				}

			} else {
				// 状态码
				checkResponse = String.valueOf(code);
			}

		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeStream(inputStream);
			HttpManager.consumeContent(responseBody);
		}
		return checkResponse;
	}

	/**
	 * Returns the text form of the first resolved address, or "" when resolution fails; callers
	 * test for empty.
	 */
	private static String resolveHostAddress(String host) {
		String ipAddress = "";
		try {
			InetAddress addressDomain = InetAddress.getByName(host);
			ipAddress = addressDomain.getHostAddress();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ipAddress;
	}

	/**
	 * Returns every resolved address in resolver order, or an empty list (never null) when
	 * resolution fails.
	 */
	private static List<String> resolveAllAddresses(String host) {
		List<String> ipAddressList = new ArrayList<String>();
		try {
			InetAddress[] inetAddresses = InetAddress.getAllByName(host);
			for (InetAddress inetAddress : inetAddresses) {
				ipAddressList.add(inetAddress.getHostAddress());
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ipAddressList;
	}

	/**
	 * Returns true only when ping exits with code 0 and the parser produced some output. Empty
	 * input returns false without spawning a process, and any exception also yields false.
	 */
	private static boolean pingHost(String ping) {
		if (Utils.isStringEmpty(ping)) {
			return false;
		}
		try {
			final String pingType = getPingByAddress(ping);
			// Runs the system ping binary with 3 probes and a 30 s deadline (ping's -w takes
			// seconds), choosing ping6 only when the target parses as an IPv6 address. Output is
			// read to the end before waiting, so the read loop only ends once ping closes its
			// stdout.
			Process ipProcess = Runtime.getRuntime().exec(pingType + " -c 3 -w 30 " + ping);
			InputStream inputStream = ipProcess.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
			boolean isConnect = false;
			StringBuffer sb = new StringBuffer();
			String line;
			// The whole accumulated output is re-parsed after each line, so isConnect reflects the
			// final parse of the complete text.
			while (((line = in.readLine()) != null)) {
				sb.append(line);
				StringBuilder outputBuilder = new StringBuilder();
				LDPingParse.makePingResponse(sb.toString(), outputBuilder);
				isConnect = !outputBuilder.toString().isEmpty();
			}
			// waitFor runs on its own thread so the wait can be capped by join(30000). A timed-out
			// wait leaves exitCode at its initial -1, which gives false, and destroy in finally
			// ends the process in every case.
			PingWorker pingWorker = new PingWorker(ipProcess);
			pingWorker.start();
			try {
				pingWorker.join(30000);
				if (pingWorker.exitCode == null) {
					return false;
				} else {
					return pingWorker.exitCode == 0 && isConnect;
				}
			} catch (InterruptedException ex) {
				pingWorker.interrupt();
				// Restores the interrupt flag before rethrowing. The outer catch absorbs the
				// exception, so the method returns false.
				Thread.currentThread().interrupt();
				throw ex;
			} finally {
				ipProcess.destroy();
			}
		} catch (Throwable e) {

		}
		return false;
	}

	/**
	 * Because getByName also resolves hostnames, for a name the first resolved address decides
	 * whether ping6 is used.
	 */
	public static String getPingByAddress(String address) {
		if (isIpv6Address(address)) {
			return "ping6";
		}
		return "ping";
	}

	/**
	 * True when the literal or resolved address is an Inet4Address; resolution failures give
	 * false.
	 */
	public static boolean isIpv4Address(String address) {
		try {
			InetAddress ip = InetAddress.getByName(address);
			if (ip instanceof Inet4Address) {
				return true;
			}
		} catch (Throwable e) {
		}
		return false;
	}

	/**
	 * True when the literal or resolved address is an Inet6Address; resolution failures give
	 * false.
	 */
	public static boolean isIpv6Address(String address) {
		try {
			InetAddress ip = InetAddress.getByName(address);
			if (ip instanceof Inet6Address) {
				return true;
			}
		} catch (Throwable e) {
		}
		return false;
	}

	/**
	 * Runs traceroute with at most 10 hops, a 5 s wait per probe and a 32-byte packet. Each output
	 * line goes to standard out, and nothing is returned.
	 */
	public static void traceRounter(String host) {
		Process p = null;
		BufferedReader in = null;
		InputStream inputStream = null;
		InputStreamReader inputStreamReader = null;
		try {
			String str = "traceroute -m 10 -w 5 " + "www.main-host.example" + " 32";
			p = Runtime.getRuntime().exec(str);
			inputStream = p.getInputStream();
			inputStreamReader = new InputStreamReader(inputStream);
			in = new BufferedReader(inputStreamReader);
			String line;
			while ((line = in.readLine()) != null) {
				System.out.println(line);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			// The readers are closed only when the process stream was obtained.
			if (inputStream != null) {
				try {
					inputStream.close();
					inputStreamReader.close();
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * exitCode is written on this thread and read by pingHost after join, which makes the written
	 * value visible to the caller.
	 */
	static class PingWorker extends Thread {
		private Integer exitCode = -1;
		private final Process process;

		public PingWorker(Process process) {
			this.process = process;
		}

		@Override
		public void run() {
			try {
				exitCode = process.waitFor();
			} catch (Throwable e) {

			}
		}
	}

	/**
	 * 检测并适配代理
	 */
	public void checkAndOpenProxy() {
		// Does nothing when a proxy is already in use. Otherwise it pings a public host and, if
		// that host answers, enables the local proxy and shows a long toast on the UI thread.
		boolean isShowConfigProxy = NetConnSwitchManager.getInstance().isUseProxy();
		if (isShowConfigProxy) {
			return;
		}
		Thread localCheckProxyThread = new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					boolean retBaiduHostPingResult = pingHost("www.baidu.com");
					if (retBaiduHostPingResult) {
						NetConnSwitchManager.getInstance().setUseProxyLocal(true);
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (context != null) {
									Toast.makeText(context, String.format(Locale.getDefault(), "已开启网络优化，请重试之前的操作"), Toast.LENGTH_LONG)
											.show();
								}
							}
						});
					}
				} catch (Throwable ex) {
				}
			}
		};
		localCheckProxyThread.start();
	}

	/*
	 * 网络连接检测
	 */
	public void checkNetConnect() {
		// Connectivity counts as OK only when both ping and GET succeed. When there is no network,
		// neither probe runs, the type label is "no network" and errorStr stays empty. The result
		// string is the type label, then the system proxy host:port when set, then a newline and
		// the error pair, such as "wifi\nping_success/get_error".
		Thread checkNetConnectThread = new Thread() {
			public void run() {
				super.run();
				try {
					String defaultHostName = Proxy.getDefaultHost(); // 默认获取使用的代理ip
					int defaultPort = Proxy.getDefaultPort(); // 默认获取使用的代理端口


					boolean bRoundServer2SuccPingResult = false;
					boolean bRoundServer2SuccGetResult = false;
					boolean isNetConnectOK = false;
					StringBuffer resultStrBuffer = new StringBuffer();
					JSONObject checkResultJson = new JSONObject();
					String netConnectErrorStr = "";
					String lableCurrentNetType;
					String reasonErrorStr = "";
					if (!NetworkUtils.isNetworkAvailable()) {
						// 网络未连接
						lableCurrentNetType = "no network";
						reasonErrorStr = context.getString(R.string.network_check_not_network);
					} else {
						// 网络类型
						lableCurrentNetType = NetworkUtils.getCurrentNetType(context);

						// 检测百度的网络状况，ping 使用解析出的 ip，解析失败改用清华的域名
						String ipAddress = resolveHostAddress("www.baidu.com");
						if (Utils.isStringEmpty(ipAddress)) {
							String ipTsinghua = resolveHostAddress("www.tsinghua.edu.cn");
							ipAddress = ipTsinghua;
						}
						final String roundServer1Ping = ipAddress;
						bRoundServer2SuccPingResult = pingHost(roundServer1Ping);
						// The GET falls back to the second host only when the first fails. Either
						// host alone returning 200 is enough for the GET part.
						bRoundServer2SuccGetResult = checkNetworkGet("https://www.baidu.com/", "www.baidu.com", false,
								false);
						if (!bRoundServer2SuccGetResult) {
							bRoundServer2SuccGetResult = checkNetworkGet("https://www.tsinghua.edu.cn/",
									"www.tsinghua.edu.cn", false, false);
						}

						isNetConnectOK = (bRoundServer2SuccPingResult && bRoundServer2SuccGetResult);
						if (Utils.isStringEmpty(lableCurrentNetType)) {
							// The label means "unknown network". The reason text is the Wi-Fi one
							// only when the type is exactly "wifi".
							lableCurrentNetType = "未知网络";
						}
						if (!isNetConnectOK) {
							String netType = lableCurrentNetType;
							if ("wifi".equals(netType)) {
								reasonErrorStr = context.getString(R.string.network_check_wifi_exception);
							} else {
								reasonErrorStr = context.getString(R.string.network_check_mobile_net_exception);
							}
							StringBuffer errorStrBuffer = new StringBuffer();
							if (bRoundServer2SuccPingResult) {
								errorStrBuffer.append("ping_success/");
							} else {
								errorStrBuffer.append("ping_error/");
							}
							if (bRoundServer2SuccGetResult) {
								errorStrBuffer.append("get_success");
							} else {
								errorStrBuffer.append("get_error");
							}
							netConnectErrorStr = errorStrBuffer.toString();
						}
					}

					resultStrBuffer.append(lableCurrentNetType);

					if (!Utils.isStringEmpty(defaultHostName)) {
						resultStrBuffer.append("   当前代理:");
						resultStrBuffer.append(defaultHostName);
						resultStrBuffer.append(":");
						resultStrBuffer.append(defaultPort);
					}
					if (!Utils.isStringEmpty(netConnectErrorStr)) {
						resultStrBuffer.append("\n");
						resultStrBuffer.append(netConnectErrorStr);
					}

					String netConnectResult = resultStrBuffer.toString();
					try {
						// Keys connect, type and errorStr; errorStr is "" when the connection is
						// OK or there is no network.
						checkResultJson.put("connect", isNetConnectOK);
						checkResultJson.put("type", lableCurrentNetType);
						checkResultJson.put("errorStr", netConnectErrorStr);
					} catch (JSONException e) {

					}

					if (completeListener != null) {
						completeListener.netConnectComplete(isNetConnectOK, netConnectResult, checkResultJson,
								reasonErrorStr);
					}

				} catch (Throwable ex) {
					ex.printStackTrace();
				}
			}
		};
		checkNetConnectThread.start();
	}

	/**
	 * 检测静态网页
	 */
	public void checkStaticPage() {
		// Fetches the main check page and compares its MD5 with localStaticMd5. The measured cost
		// spans the whole request and read. There are three outcomes: no MD5, which becomes
		// "失败(0)" with get_error; a different MD5, which gives mismatch_error; and a match, which
		// gives "成功(<cost>ms)". On an exception the listener still gets false with whatever fields
		// were filled, and isCheckComplete is always true.
		Thread checkStaticPageThread = new Thread() {
			@Override
			public void run() {
				super.run();
				StringBuffer resultStrBuffer = new StringBuffer();
				boolean isStaticPageOK = true;
				DomainCheckResultInfo resultInfo = new DomainCheckResultInfo();

				long beginCheckTime = System.currentTimeMillis();
				String mainStaticPageMd5 = checkNetworkHijacking(httpScheme + mainCheckUrl, "", false, true);
				long cost = System.currentTimeMillis() - beginCheckTime;

				String reasonErrorStr = "";
				JSONObject checkResultJson = new JSONObject();
				try {
					if (Utils.isStringEmpty(mainStaticPageMd5)) {
						isStaticPageOK = false;
						// The placeholder "0" is what gets recorded as remote_md5 and shown in the
						// failure text.
						mainStaticPageMd5 = "0";
						resultStrBuffer.append("失败(" + mainStaticPageMd5 + ")");
						checkResultJson.put("errorStr", "get_error");
						reasonErrorStr = context.getString(R.string.network_check_static_exception);
					} else {
						// md5 比对
						if (!Utils.isStringEquals(mainStaticPageMd5.toLowerCase(), localStaticMd5.toLowerCase())) {
							isStaticPageOK = false;
							resultStrBuffer.append("失败(不匹配)");
							checkResultJson.put("errorStr", "mismatch_error");
							reasonErrorStr = context.getString(R.string.network_check_parse_static_page_failed);
						} else {
							// 耗时
							resultStrBuffer.append("成功(" + cost + "ms)");
						}
					}

					checkResultJson.put("domain", mainHost);
					checkResultJson.put("remote_md5", mainStaticPageMd5);
					checkResultJson.put("local_md5", localStaticMd5);

					resultInfo.setmCheckResult(isStaticPageOK);
					resultInfo.setmEtc(resultStrBuffer.toString());
					resultInfo.setmDomain(mainHost);

				} catch (Throwable e) {
					isStaticPageOK = false;
				}
				if (completeListener != null) {
					completeListener.staticPageComplete(isStaticPageOK, resultInfo, checkResultJson, reasonErrorStr,
							true);
				}
			}
		};
		checkStaticPageThread.start();
	}

	/*
	 * 静态资源检测
	 */
	public void checkStaticResource() {
		// Starts one thread per CDN index, so the hosts are checked concurrently and callbacks for
		// different hosts may interleave.
		for (int i = 0; i < CheckNetUtils.staticSourceUrls.length; i++) {
			checkStaticResourceAt(i);
		}
	}

	/**
	 * The callback sequence depends on the result. On an MD5 match there is a single final call
	 * with JSON. Otherwise there is a progress call with null JSON; then, if the host resolves to
	 * no IPs, a final call with null resultInfo. If it resolves, each IP is pinged with a progress
	 * call after each one, followed by a final call carrying the IPs array. Listeners must
	 * therefore accept null resultInfo on final calls and null JSON on progress calls.
	 */
	private void checkStaticResourceAt(final int i) {

		Thread checkStaticSourceThread = new Thread() {
			@Override
			public void run() {
				super.run();
				DomainCheckResultInfo resultInfo = new DomainCheckResultInfo();
				resultInfo.setmDomain(staticSourceHosts[i]);
				String checkStaticSourceUrl = httpScheme + CheckNetUtils.staticSourceUrls[i];
				StringBuffer resultStrBuffer = new StringBuffer();
				long beginCheckTime = System.currentTimeMillis();

				String md5Result = checkNetworkHijacking(checkStaticSourceUrl, "", false, true);
				long cost = System.currentTimeMillis() - beginCheckTime;
				JSONObject checkResultJson = new JSONObject();

				boolean bStaticSourceOK = false;
				if (!Utils.isStringEmpty(md5Result)) {
					if (Utils.isStringEquals(md5Result.toLowerCase(), localStaticMd5.toLowerCase())) {
						bStaticSourceOK = true;
						resultStrBuffer.append("成功(" + cost + "ms)");
					} else {
						bStaticSourceOK = false;
						resultStrBuffer.append("失败(不匹配)");
					}
				} else {
					bStaticSourceOK = false;
					md5Result = "0";
					resultStrBuffer.append("失败(" + md5Result + ")");
				}
				resultInfo.setmEtc(resultStrBuffer.toString());
				resultInfo.setmCheckResult(bStaticSourceOK);

				try {
					checkResultJson.put("domain", staticSourceHosts[i]);
					checkResultJson.put("remote_md5", md5Result);
					checkResultJson.put("local_md5", localStaticMd5);
					if (bStaticSourceOK) {

						if (completeListener != null) {
							completeListener.staticSourceComplete(bStaticSourceOK, resultInfo, checkResultJson, true);
						}
						return;
					}
					if (completeListener != null) {
						completeListener.staticSourceComplete(bStaticSourceOK, resultInfo, null, false);
					}

					// resolveAllAddresses never returns null, so the emptiness test decides this
					// branch.
					List<String> ips = resolveAllAddresses(staticSourceHosts[i]);

					if (ips == null || ips.size() <= 0) {

						if (completeListener != null) {
							completeListener.staticSourceComplete(bStaticSourceOK, null, checkResultJson, true);
						}
						return;
					}

					List<IPCheckResultInfo> ipCheckResultInfos = new ArrayList<IPCheckResultInfo>();
					// The list is attached before it is filled, so each progress call sees the IP
					// entries gathered so far.
					resultInfo.setmIps(ipCheckResultInfos);
					JSONArray IPsJson = new JSONArray();
					for (String ip : ips) {
						IPCheckResultInfo ipCheckResultInfo = new IPCheckResultInfo();
						ipCheckResultInfo.setmIp(ip);
						StringBuffer ipResultStrBuffer = new StringBuffer();
						JSONObject ipJsonObject = new JSONObject();
						ipJsonObject.put("ip", ip);
						boolean isPingResultOK = pingHost(ip);
						StringBuffer outErrorStrBuffer = new StringBuffer();
						if (isPingResultOK) {
							ipResultStrBuffer.append("ping_success/");
						} else {
							ipResultStrBuffer.append("ping_error/");
							outErrorStrBuffer.append("ping_error");
						}
						ipJsonObject.put("connect", isPingResultOK);
						if (!isPingResultOK) {
							ipJsonObject.put("errorStr", outErrorStrBuffer.toString());
						}

						IPsJson.put(ipJsonObject);
						// The same array object is stored again on each pass, so the final JSON
						// holds every pinged IP.
						checkResultJson.put("IPs", IPsJson);

						ipCheckResultInfo.setmEtc(ipResultStrBuffer.toString());
						ipCheckResultInfo.setmCheckResult(isPingResultOK);
						ipCheckResultInfos.add(ipCheckResultInfo);

						if (completeListener != null) {
							// The first argument reports this single IP's ping, not the host's
							// overall result.
							completeListener.staticSourceComplete(isPingResultOK, resultInfo, null, false);
						}
					}

					if (completeListener != null) {
						completeListener.staticSourceComplete(bStaticSourceOK, null, checkResultJson, true);
					}
				} catch (Throwable e) {

				}
			}
		};
		checkStaticSourceThread.start();
	}

	/*
	 * 域名解析
	 */
	public void domainParseList() {
		// Resolution succeeds when at least one address comes back. The list is passed to the
		// listener unchanged so it can feed pingHostList.
		Thread domainParseThread = new Thread() {
			@Override
			public void run() {
				StringBuffer resultStrBuffer = new StringBuffer();
				JSONObject checkResultJson = new JSONObject();

				List<String> resolveAllAddresses = resolveAllAddresses(mainHost);
				boolean isAddressOK = false;
				if (resolveAllAddresses != null && resolveAllAddresses.size() != 0) {
					isAddressOK = true;
				}
				resultStrBuffer.append(mainHost);
				String reasonErrorStr = "";
				try {
					checkResultJson.put("domain", mainHost);
					checkResultJson.put("IPs", resolveAllAddresses);

					if (!isAddressOK) {
						checkResultJson.put("errorStr", "get_ip_error");
						reasonErrorStr = context.getString(R.string.network_check_domain_parse_failed);
					}
					if (completeListener != null) {
						completeListener.domainParseComplete(isAddressOK, resultStrBuffer.toString(),
								resolveAllAddresses, checkResultJson, reasonErrorStr);
					}
				} catch (Throwable e) {

				}
			}
		};
		domainParseThread.start();
	}

	/**
	 * Only the first IP gets both a ping and a GET, and the GET targets the main host's root by
	 * name, not through that IP. If both succeed, a single entry is reported with no progress
	 * calls. Otherwise the overall result starts as the first ping's outcome, and every further IP
	 * is pinged, with any failure clearing it. Because the first IP's JSON is appended after the
	 * loop, for ips [a, b, c] with a failing the IPs array is ordered b, c, a.
	 */
	public void pingHostList(final List<String> ips) {
		Thread pingHostListThread = new Thread() {
			@Override
			public void run() {
				super.run();
				boolean isHostPingReultOK = false;
				String reasonErrorStr = "";
				JSONObject checkReusltJson = new JSONObject();

				JSONArray IPsJson = new JSONArray();
				List<IPCheckResultInfo> ipCheckResultInfos = new ArrayList<IPCheckResultInfo>();
				if (ips != null && ips.size() > 0) {
					String firstPingIP = ips.get(0);
					JSONObject checkIpJson;
					boolean isPingResultOK = pingHost(firstPingIP);
					boolean isGetReusltOK = checkNetworkGet(httpScheme + "://" + mainHost + "/", mainHost, false, false);

					IPCheckResultInfo ipCheckResultInfo = new IPCheckResultInfo();
					ipCheckResultInfo.setmIp(firstPingIP);
					try {
						checkIpJson = new JSONObject();
						checkIpJson.put("ip", firstPingIP);
						checkIpJson.put("connect", (isPingResultOK && isGetReusltOK));
						if (isPingResultOK && isGetReusltOK) {
							isHostPingReultOK = true;
							ipCheckResultInfo.setmEtc("");
							ipCheckResultInfos.add(ipCheckResultInfo);
						} else {
							StringBuffer outErrorStrBuffer = new StringBuffer();
							if (isPingResultOK) {
								outErrorStrBuffer.append("  ping_success/");
								ipCheckResultInfo.setmEtc("ping_success");
								isHostPingReultOK = true;
							} else {
								ipCheckResultInfo.setmEtc("ping_error");
								ipCheckResultInfo.setmCheckResultType(resultTypePing);
								outErrorStrBuffer.append("  ping_error/");
							}
							if (isGetReusltOK) {
								outErrorStrBuffer.append("get_success");
							} else {
								outErrorStrBuffer.append("get_error");
								if (isPingResultOK) {
									// resultTypeGet is recorded only when the ping succeeded, so a
									// ping failure keeps resultTypePing.
									ipCheckResultInfo.setmCheckResultType(resultTypeGet);
								}
							}
							checkIpJson.put("errorStr", outErrorStrBuffer.toString());
							ipCheckResultInfos.add(ipCheckResultInfo);
							if (completeListener != null) {
								// Progress calls pass the JSON object before its IPs entry is
								// added at the end.
								completeListener.checkIPComplete(isHostPingReultOK, ipCheckResultInfos, checkReusltJson,
										"", false);
							}
							if (ips.size() > 1) {
								for (int i = 1; i < ips.size(); i++) {
									IPCheckResultInfo tempIpCheckResultInfo = new IPCheckResultInfo();
									String ip = ips.get(i);
									tempIpCheckResultInfo.setmIp(ip);
									boolean isIpPingResultOK = pingHost(ip);
									StringBuffer ipResultStrBuffer = new StringBuffer();
									JSONObject ipJsonObject = new JSONObject();
									if (isIpPingResultOK) {
										ipResultStrBuffer.append("  ping_success/");
										tempIpCheckResultInfo.setmEtc("ping_success");
									} else {
										ipResultStrBuffer.append("  ping_error/");
										tempIpCheckResultInfo.setmEtc("ping_error");
										tempIpCheckResultInfo.setmCheckResultType(resultTypePing);
										isHostPingReultOK = false;
									}
									ipCheckResultInfos.add(tempIpCheckResultInfo);

									ipJsonObject.put("ip", ip);
									ipJsonObject.put("connect", isIpPingResultOK);
									if (!isIpPingResultOK) {
										ipJsonObject.put("errorStr", ipResultStrBuffer.toString());
									}
									IPsJson.put(ipJsonObject);

									if (completeListener != null) {
										completeListener.checkIPComplete(isHostPingReultOK, ipCheckResultInfos,
												checkReusltJson, "", false);
									}
								}
							}
							reasonErrorStr = context.getString(R.string.network_check_ping_ip_failed);
						}
						IPsJson.put(checkIpJson);
						checkReusltJson.put("IPs", IPsJson);
					} catch (JSONException e) {

					}
					if (completeListener != null) {
						completeListener.checkIPComplete(isHostPingReultOK, ipCheckResultInfos, checkReusltJson,
								reasonErrorStr, true);
					}
				} else {
					// A null or empty list reports failure with an empty IPs array and the
					// ping-failed reason.
					try {
						checkReusltJson.put("IPs", IPsJson);
					} catch (JSONException e) {

					}
					reasonErrorStr = context.getString(R.string.network_check_ping_ip_failed);
					if (completeListener != null) {
						completeListener.checkIPComplete(isHostPingReultOK, ipCheckResultInfos, checkReusltJson,
								reasonErrorStr, true);
					}
				}
			}
		};
		pingHostListThread.start();
	}

	/**
	 * Setting this before starting any check is needed for that check's results to be delivered.
	 */
	public void setCheckCompleteListener(CheckCompleteListener completeListener) {
		this.completeListener = completeListener;
	}

	/**
	 * 上传网络检测信息
	 */
	public void uploadInfo(final String debugInfo) {
		// POSTs debugInfo as form field "info" to uploadUrl through HttpUtils' compressing POST
		// method. Failures are swallowed and no result is reported.
		Thread uplodInfoThread = new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					FormBody formBody = new FormBody.Builder().add("info", debugInfo).build();
					HttpUtils.httpReq(HttpUtils.HttpMethod.HTTP_METHOD_POST_COMPRESS, uploadUrl, formBody, "");
				} catch (Throwable e) {

				}
			}
		};
		uplodInfoThread.start();
	}

	/**
	 * Every method is invoked from the worker threads started above, so UI work must be moved to
	 * the main thread.
	 */
	public interface CheckCompleteListener {
		public void netConnectComplete(boolean isOK, String result, JSONObject checkResultJson, String errorStr);

		/**
		 * isCheckComplete is false for progress updates and true for the last call of one host's
		 * check.
		 */
		public void staticSourceComplete(boolean isOK, DomainCheckResultInfo resultInfo, JSONObject checkResultJson,
				boolean isCheckComplete);

		public void staticPageComplete(boolean isOK, DomainCheckResultInfo resultInfo, JSONObject checkResultJson,
				String errorStr, boolean isCheckComplete);

		public void domainParseComplete(boolean isOK, String result, List<String> ipAddress, JSONObject checkResultJson,
				String errorStr);

		/**
		 * The last flag is true only on the final call of pingHostList; earlier calls are progress
		 * updates.
		 */
		public void checkIPComplete(boolean isOK, List<IPCheckResultInfo> ipCheckResultInfos,
				JSONObject checkResultJson, String errorStr, boolean isCheckResultJson);
	}

	/**
	 * Called from a background thread with the same cdnHostUrl that was passed to checkCdnSmooth.
	 */
	public interface CheckCdnSmoothListener {
		public void checkSmoothComplete(boolean isOK, String cdnHostUrl);
	}
}
