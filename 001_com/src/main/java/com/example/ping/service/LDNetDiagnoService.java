package com.example.ping.service;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs a network diagnosis as an async task: it checks connectivity, pings several hosts, resolves
 * the target domain and baidu.com, then starts a traceroute. Each log line goes to the listener
 * through progress updates, followed by an interim report and a final report.
 */
public class LDNetDiagnoService extends LDNetAsyncTaskEx<String, String, String> implements
		LDNetPing.LDNetPingListener, LDNetSocket.LDNetSocketListener, LDNetTraceRoute.LDNetTraceRouteListener {
	/**
	 * Sizing for the shared executor: five core threads, up to ten in total, and extra idle
	 * threads end after ten seconds.
	 */
	private static final int CORE_POOL_SIZE = 5;
	private static final int MAX_POOL_SIZE = 10;
	private static final int KEEP_ALIVE_SECONDS = 10;
	/**
	 * Holds at most ten waiting tasks; being static, this same queue object is handed to every
	 * pool the constructor creates, including pools built after stop().
	 */
	private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(
			MAX_POOL_SIZE);
	/**
	 * Thread numbers count up from one across the process, e.g. "Trace #1", "Trace #2"; minimum
	 * priority lets diagnosis yield to other work.
	 */
	private static final ThreadFactory threadFactory = new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "Trace #" + mCount.getAndIncrement());
			t.setPriority(Thread.MIN_PRIORITY);
			return t;
		}
	};
	/**
	 * Shared by all instances: the constructor builds it only when null, and stop() shuts it down
	 * and nulls it, so the next instance built after a stop gets a fresh pool.
	 */
	private static ThreadPoolExecutor threadPool = null;

	private LDNetPing pingTool;
	private LDNetSocket socketTool;
	private LDNetTraceRoute traceRouteTool;
	private Context context;

 
    private String appCode; 
    private String appName;
    private String appVersion;
    /** 用户ID  */
    private String userId;
    /** 初始化的域名 */
    private String domain;

    private String logInfo;

    /** 诊断结束结果回调监听 */
    private LDNetDiagnoListener listener;
    
    /** 回调时原样返回的值 */
    private long timedout;
    
	/** 诊断状态是否在运行  */
	private boolean running;
    /** 诊断web结果记录  */
	private final StringBuilder logBuffer = new StringBuilder(256);
	/** 联网状态  */
	private boolean connected;
	/** 网络状态  */
	private int netStatus = 0;
	/** 网络类型  */
	private int networkType;
	/** 本地IP  */
	private String localIp;
	/** 本地网关  */
	private String gateway;
	/**
	 * Read by checkNetwork only while connected; localDns1 is later pinged by runDiagnosis.
	 */
	private String localDns1;
	private String localDns2;
	/*** 远端ping结果  */
	private int remotePingResult = 0;
	/** 域名ping结果  */
	private int domainPingResult = 0;
	/** 远端域名IP解析结果  */
	private boolean remoteResolved;
	private boolean baiduResolved;
	/** 远端域名解析ip  */
	private List<String> resolvedIps;
	/** 临时记录收集的dns解析IP  */
	private InetAddress[] resolvedAddresses;
	/** 远端域名dns解析记录  */
	private String remoteDnsTime = "0";
	/**
	 * Built like remoteDnsTime, as "1->" or "0->" plus baiduDnsLine, and reported to the listener
	 * as its last argument.
	 */
	private String baiduDnsTime = "0";
	private String remoteDnsLine = "";
	private String baiduDnsLine = "";
    /** 开始诊断时间戳  */
    private String startTimeStamp = "";
    private String pendingLogLine;
    private boolean pendingFlag;
    private TelephonyManager telephonyManager = null;
	/**
	 * Holds a non-1 ping result or -1 after a DNS failure; passed to the listener with both the
	 * interim and final reports.
	 */
	private int errorCode = 0;

	public LDNetDiagnoService() { }

    /**
     * 初始化网络诊断服务
     * 
     * @param theContext
     *            app信息
     * @param appcode
     *            应用的ID
     * @param appname
     *            应用的名称
     * @param appversion
     *            应用的版本
     * @param uid
     *            用户ID
     * @param initdomian
     *            诊断的目标服务器域名
     * @param alistener
     *            诊断结束的回调接口
     * @param atimedout
     *            回调时原样返回的值
     */
    public LDNetDiagnoService(Context theContext, String appcode, String appname,
    		String appversion, String uid, String initdomian, LDNetDiagnoListener alistener,
    		long atimedout) {
		context = theContext;
        appCode = appcode;
        appName = appname;
        appVersion = appversion;

        userId = uid;
        domain = initdomian;

        listener = alistener;
        timedout = atimedout;
        running = false;
		// Both resolve methods only append here, so it collects the IPs of the target domain and
		// of baidu.com.
		resolvedIps = new ArrayList<String>();

		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (threadPool == null) {
			threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
					workQueue, threadFactory);
		}
	}

	@Override
	protected String doInBackground2(String... params) {
		if (isCancelled()) {
			return null;
		} else {
			// The returned log becomes onPostExecute's argument.
			return runDiagnosis();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// After cancellation no final report is sent; onCancelled does the cleanup instead.
		if (!isCancelled()) {
			super.onPostExecute(result);
			// stop() does nothing unless running was set, so a run that returned early on an empty
			// domain skips cleanup.
			stop();
			if (listener != null) {
				Log.e("DD", logBuffer.toString());
				// The boolean true marks this as the final report, as opposed to the interim one
				// sent from onProgressUpdate.
				listener.onDiagnoFinished(logBuffer.toString(), errorCode, true, timedout,
						netStatus, remotePingResult, domainPingResult,
						remoteDnsTime, startTimeStamp, baiduDnsTime);
			}
		}
	}

	@Override
	protected void onProgressUpdate(String... arg0) {
		if (!isCancelled()) {
			super.onProgressUpdate(arg0);
			if (listener != null) {
				// The "TO_DO_LOG" marker written by runDiagnosis triggers an interim report,
				// flagged false, with the ping and DNS results gathered so far; the marker is then
				// still forwarded as a log line.
				if (arg0 != null && arg0[0] != null
						&& arg0[0].contains("TO_DO_LOG")) {
					listener.onDiagnoFinished(logBuffer.toString(), errorCode, false,
							timedout, netStatus, remotePingResult, domainPingResult,
							remoteDnsTime, startTimeStamp, baiduDnsTime);
				}
				listener.onDiagnoLog(arg0[0]);
			}
		}
	}

	@Override
	protected void onCancelled() {
		stop();
	}

	/**
	 * 开始诊断
	 */
	public String runDiagnosis() {
		// An empty domain returns "" before running is set, so no diagnosis and no stop cleanup
		// happen.
		if (TextUtils.isEmpty(domain)) {
			return "";
		}
		running = true;
		// Clearing the buffer lets a rerun start with an empty log.
		logBuffer.setLength(0);
		// Seconds since the epoch by integer division, e.g. 1234567890123 ms gives "1234567890".
		startTimeStamp = String.valueOf(System.currentTimeMillis()/1000);
		// 检测联网状态
		appendLog("开始诊断...");
		checkNetwork();
		if (connected) {
			// 开始检测结果
			netStatus = LDNetUtil.getNetworkType(context);
			appendLog("\n开始ping...");
			pingTool = new LDNetPing(this, 4);
			appendLog("ping 百度：baidu.com");
			// A ping result of 1 counts as success; any other value is stored as errorCode and
			// remotePingResult becomes 0.
			int ping = pingTool.ping("ping Baidu", "baidu.com", false);
	        if (ping != 1) {
	        	errorCode = ping;
	        	remotePingResult = 0;
	        } else {
	        	remotePingResult = 1;
	        }
			if (connected) {
				appendLog("远端域名:\t" + domain);
				remoteResolved = resolveRemoteDomain(domain);
				baiduResolved = resolveBaiduDomain("baidu.com");
			}
			if (remoteResolved) {
				remoteDnsTime = "1->" + remoteDnsLine;
			} else {
				remoteDnsTime = "0->" + remoteDnsLine;
			}
			if (baiduResolved) {
				baiduDnsTime = "1->" + baiduDnsLine;
			} else {
				baiduDnsTime = "0->" + baiduDnsLine;
			}
			// A failed lookup of the target domain replaces any earlier ping error code with -1.
			if (!remoteResolved) {
				errorCode = -1;
			}

			appendLog("\nping示例站点：" + domain);
			int ping2 = pingTool.ping("ping示例站点", domain, false);
			domainPingResult = ping2;
			if (ping2 != 1) {
				errorCode = ping2;
				domainPingResult = 0;
			} else {
				domainPingResult = 1;
			}

			// Must come after the ping and DNS fields are set, since onProgressUpdate reads them
			// to build the interim report when it sees this marker.
			appendLog("TO_DO_LOG\n");
			// 执行探测任务
			appendLog("ping...127.0.0.1");
			// The loopback ping only adds an error code and a log line on failure; it does not
			// stop the run.
			int ping3 = pingTool.ping("ping...127.0.0.1", "127.0.0.1", false);
			if (ping3 != 1) {
				errorCode = ping3;
				appendLog("开始traceroute" );

			} 
			// 诊断本机
			appendLog("ping本机IP..." + localIp);
			pingTool.ping("ping本机IP", localIp, false);
			// 诊断本地DNS
			appendLog("ping本地DNS1" + localDns1);
			pingTool.ping("ping本地DNS1", localDns1, false);

			// Set after the interim report has gone out, so the final report on a connected run
			// carries 1, since nothing later in this class changes errorCode.
			errorCode = 1;
			// run traceroute
			appendLog("开始traceroute");
			// The listener is set before starting so that trace output lands in this log through
			// OnTraceUpdated and OnTraceFinished.
			traceRouteTool = LDNetTraceRoute.getInstance();
			traceRouteTool.setListener(this);
			traceRouteTool.startTraceRoute(domain);
		}else {
			// The offline path resets the results and still writes the marker, so the listener
			// gets an interim report here too.
			remotePingResult = 0;
			netStatus = 0;
			remoteDnsTime = "0";
			domainPingResult = 0;
			appendLog("\n\n当前主机未联网,请检查网络！");
			appendLog("TO_DO_LOG\n");
		}
		return logBuffer.toString();

	}

	public void stop() {
		// The running guard makes repeat calls harmless; onPostExecute and onCancelled both call
		// stop().
		if (running) {
			if (socketTool != null) {
				socketTool.stop();
				socketTool = null;
			}
			if (pingTool != null) {
				// The ping tool offers no stop call here; it is only dropped.
				pingTool = null;
			}
			if (traceRouteTool != null) {
				traceRouteTool.stop();
				traceRouteTool = null;
			}
			cancel(true);
			// Shuts down the pool shared by every instance, not just this task's.
			if (threadPool != null && !threadPool.isShutdown()) {
				threadPool.shutdown();
				threadPool = null;
			}
			running = false;
		}
	}

	/**
	 * 将所有的记录打印日志
	 */
	public void printLog() {
		System.out.print(logBuffer);
	}

	/**
	 * 把单条记录log加入记录，并且把单条记录显示在界面上
	 */
	private void appendLog(String text) {
		// Each line goes both into the full log and, through publishProgress, to onProgressUpdate
		// and the listener's onDiagnoLog.
		logBuffer.append(text + "\n");
		publishProgress(text + "\n");
	}

	@Override
	public void OnPingFinished() {
		
	}

	@Override
	public void OnPingUpdated(String log) {
		if (null != log) {
			// While a traceroute runs, ping output is appended as raw pieces; only pieces
			// containing "ms" or "***" get a line break, so other fragments join the next piece.
			// Otherwise appendLog adds the break.
			if(traceRouteTool != null && traceRouteTool.running){
				if (log.contains("ms") || log.contains("***")) {
					log = log + "\n";
				}
				logBuffer.append(log);
				publishProgress(log);
			}else {
				appendLog(log);
			}
		}
	}

	@Override
	public void OnSocketUpdated(String log) {
		// Appended as received, with no newline added, so the sender's text decides the line
		// breaks.
		logBuffer.append(log);
		publishProgress(log);
	}

	@Override
	public void OnTraceUpdated(String log) {
		logBuffer.append(log);
		publishProgress(log);
	}

	/**
	 * 检测当前联网情况
	 */
	private void checkNetwork() {
		appendLog("\n诊断域名 " + domain + "...");
		// 检测联网状态
		if (LDNetUtil.getNetworkType(context) != 0) {
			connected = true;
			appendLog("已联网");
		} else {
			connected = false;
		}
		// 检测联网类型
		networkType = LDNetUtil.getNetworkType(context);
		appendLog("当前联网类型:\t" + networkType);
		// 检测ip与dns地址
		if (connected) {
			// Type 1 takes the IP and gateway from Wi-Fi; other types read only a local IP. In
			// that case gateway keeps its earlier value, which is null on a new instance, so the
			// gateway line is skipped.
			if (networkType == 1) {
				localIp = LDNetUtil.getWifiIp(context);
				gateway = LDNetUtil.getWifiGateway(context);
			} else {
				localIp = LDNetUtil.getLocalIp();
			}
			appendLog("本地IP:\t" + localIp);
		}
		if (gateway != null)
			appendLog("本地网关:\t" + gateway);
		if (connected) {
			localDns1 = LDNetUtil.getDnsServer("dns1");
			localDns2 = LDNetUtil.getDnsServer("dns2");
			appendLog("本地DNS:\t" + localDns1 + "," + localDns2);
		}
	}

	/**
	 * 解析远端结果 
	 */
	private boolean resolveRemoteDomain(String domain) {
		boolean isAnalyzed = true;
		remoteDnsLine = "";
		Map<String, Object> resultMap = LDNetUtil.resolveDomain(domain);
		// useTime is a string of milliseconds; parseInt throws on anything that is not an integer.
		String dtime = (String) resultMap.get("useTime");
		resolvedAddresses = (InetAddress[]) resultMap.get("remoteInet");

		String infoString;
		// Times above 5000 ms are shown in whole seconds, e.g. "7300" gives " (7s)"; shorter ones
		// stay in ms, e.g. " (320ms)".
		if (Integer.parseInt(dtime) > 5000) {
			infoString = " (" + Integer.parseInt(dtime) / 1000 + "s)";
		} else {
			infoString = " (" + dtime + "ms)";
		}
		if (resolvedAddresses != null) {
			for (InetAddress addr : resolvedAddresses) {
				resolvedIps.add(addr.getHostAddress());
				remoteDnsLine += addr.getHostAddress() + ",";
			}
			remoteDnsLine = remoteDnsLine.substring(0,
					remoteDnsLine.length() - 1) + infoString;
			appendLog("SSZ_DNS解析结果:\t" + remoteDnsLine);
		} else {
			// A failed lookup is retried once only when it took over 10000 ms; quicker failures
			// are final.
			if (Integer.parseInt(dtime) > 10000) {
				resultMap = LDNetUtil.resolveDomain(domain);
				dtime = (String) resultMap.get("useTime");
				resolvedAddresses = (InetAddress[]) resultMap.get("remoteInet");
				if (Integer.parseInt(dtime) > 5000) {
					infoString = " (" + Integer.parseInt(dtime) / 1000 + "s)";
				} else {
					infoString = " (" + dtime + "ms)";
				}
				if (resolvedAddresses != null) {
					for (InetAddress addr : resolvedAddresses) {
						resolvedIps.add(addr.getHostAddress());
						remoteDnsLine += addr.getHostAddress() + ",";
					}
					remoteDnsLine = remoteDnsLine.substring(0,
							remoteDnsLine.length() - 1) + infoString;
					appendLog("SSZ_DNS解析结果:\t" + remoteDnsLine);
				} else {
					// Failure after the retry sets errorCode to -1 and returns false, with a line
					// such as "SSZ_DNS解析失败 (12s)".
					errorCode = -1;
					appendLog("SSZ_DNS解析结果:\t" + "解析失败" + infoString);
					remoteDnsLine = "SSZ_DNS解析失败" + infoString;
					isAnalyzed = false;
				}
			} else {
				errorCode = -1;
				appendLog("SSZ_DNS解析结果:\t" + "解析失败" + infoString);

				remoteDnsLine = "SSZ_DNS解析失败" + infoString;
				isAnalyzed = false;
			}
		}
		return isAnalyzed;
	}

	/**
	 * 解析百度域名
	 */
	private boolean resolveBaiduDomain(String domain) {
		// Follows resolveRemoteDomain but writes baiduDnsLine, and it overwrites
		// resolvedAddresses, which held the target domain's result.
		boolean isAnalyzed = true;

		baiduDnsLine = "";
		Map<String, Object> resultMap = LDNetUtil.resolveDomain(domain);
		String dtime = (String) resultMap.get("useTime");
		resolvedAddresses = (InetAddress[]) resultMap.get("remoteInet");
		String infoString;
		if (Integer.parseInt(dtime) > 5000) {
			infoString = " (" + Integer.parseInt(dtime) / 1000 + "s)";
		} else {
			infoString = " (" + dtime + "ms)";
		}
		if (resolvedAddresses != null) {
			for (InetAddress addr : resolvedAddresses) {
				resolvedIps.add(addr.getHostAddress());
				baiduDnsLine += addr.getHostAddress() + ",";
			}
			baiduDnsLine = baiduDnsLine.substring(0, baiduDnsLine.length() - 1)
					+ infoString;
			appendLog("BAIDU_DNS解析结果:\t" + baiduDnsLine);
		} else {
			if (Integer.parseInt(dtime) > 10000) {
				resultMap = LDNetUtil.resolveDomain(domain);
				dtime = (String) resultMap.get("useTime");
				resolvedAddresses = (InetAddress[]) resultMap.get("remoteInet");
				if (Integer.parseInt(dtime) > 5000) {
					infoString = " (" + Integer.parseInt(dtime) / 1000 + "s)";
				} else {
					infoString = " (" + dtime + "ms)";
				}
				if (resolvedAddresses != null) {
					for (InetAddress addr : resolvedAddresses) {
						resolvedIps.add(addr.getHostAddress());
						baiduDnsLine += addr.getHostAddress() + ",";
					}
					baiduDnsLine = baiduDnsLine.substring(0,
							baiduDnsLine.length() - 1) + infoString;
					appendLog("BAIDU_DNS解析结果:\t" + baiduDnsLine);
				} else {
					errorCode = -1;
					appendLog("BAIDU_DNS解析结果:\t" + "解析失败" + infoString);
					baiduDnsLine = "BAIDU_DNS解析失败" + infoString;
					isAnalyzed = false;
				}
			} else {
				errorCode = -1;
				appendLog("BAIDU_DNS解析结果:\t" + "解析失败" + infoString);
				baiduDnsLine = "BAIDU_DNS解析失败" + infoString;
				isAnalyzed = false;
			}
		}
		return isAnalyzed;

	}

	/**
	 * 以GET请求读取内容，失败时返回null
	 */
	private String fetchHttpBody() {
		HttpURLConnection conn = null;
		String stringContent = null;
		try {
			URL url = new URL("");
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			// Only a connect timeout of 10 s is set; the body is read only on HTTP 200, and any
			// other code or an IOException yields null.
			conn.setConnectTimeout(10000);
			conn.connect();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				stringContent = LDNetUtil.readStream(in);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				// Disconnecting in finally releases the connection on both the success path and
				// the error path.
				conn.disconnect();
			}
		}
		return stringContent;
	}


	@Override
	public void OnTraceFinished(String text) {
		// Going through appendLog adds a line break and forwards the text as progress.
		appendLog(text);
		
	}

	@Override
	protected ThreadPoolExecutor getExecutor() {
		// Returns the shared pool, which is null after any instance's stop() until a new instance
		// is constructed.
		return threadPool;
	}
}
