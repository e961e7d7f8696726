/*
 * Process-wide handler for uncaught exceptions, kept as a lazily created singleton. init remembers
 * the previous default handler and installs this one. For each uncaught throwable,
 * uncaughtException calls handleException; while LogHandlerManager.mCanUploadLog is set, that
 * builds a text report (time, app version name and code, device info, listener extra info, capped
 * stack traces) and stores it under a unique crash file name. The handler then waits three
 * seconds, flushes the logger with mFlushInfo, and either kills the process or passes the
 * throwable to the previous handler, depending on the catchCrash flag. mFlushInfo is only built
 * inside the report step, so the report has to come before the flush.
 */
package com.sybelio.utils;

import android.content.Context;

import com.sybelio.logger.YrLogger;
import com.sybelio.logger.internal.FlushInfo;
import com.sybelio.logger.internal.FlushType;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.manager.DeviceInfoManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.UUID;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private YrLogger mLogger = new YrLogger("CrashHandler");
	private Context mContext;

	private Thread.UncaughtExceptionHandler mDefaultHandler;// 系统默认的UncaughtException处理类

	private static CrashHandler sHandlerInstance;// CrashHandler实例
	private String mAppVerisonName; // app版本号

	private CrashHandlerListener mCrashHandlerListener = null;// 接口对象

	private static final String EXCEPTION_INFO = "Exception Infomation";
	private static final String VERSION_NAME = "App Version Name";
	private static final String VERSION_CODE = "App Version Code";

	private static final String PREFIX = "crash-";

	/**
	 * Static and set by init: when true, uncaughtException ends the process itself; when false,
	 * the throwable goes on to mDefaultHandler.
	 */
	private static boolean sIsCatchCrashNeeded = false;// 是否需要捕获系统的crash

	/**
	 * Cap in characters on the stack-trace text: 1024 * 500 = 512000, so a 600000-char trace keeps
	 * only its first 512000 chars.
	 */
	private int MAX_SIZE = 1024 * 500;

	/**
	 * Built in getAllResult and later passed to YrLogger.flush, so it reflects the most recently
	 * built report.
	 */
	private FlushInfo mFlushInfo;

	private CrashHandler() {
	}

	/*
	 * 外部调用接口
	 */
	public static synchronized CrashHandler getInstance() {
		// The method is synchronized on the class, so concurrent first calls still create only one
		// instance.
		if (sHandlerInstance == null) {
			sHandlerInstance = new CrashHandler();
		}
		return sHandlerInstance;
	}

	public void init(Context mContext, CrashHandlerListener l,
			boolean catchCrash) {
		// An empty version name makes the report line read "App Version Name=".
		init(mContext, l, catchCrash, "");
	}

	/**
	 * Call this before crashes are expected: it captures the current default handler before
	 * installing this one, which is what lets uncaughtException delegate later.
	 */
	public void init(Context context, CrashHandlerListener l,
			boolean catchCrash, String appVersionName) {

		mContext = context;
		mCrashHandlerListener = l;
		sIsCatchCrashNeeded = catchCrash;

		mAppVerisonName = appVersionName;

		// 获取系统默认的UncaughtException处理器
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// 设置该CrashHandler为程序的默认处理器
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public void saveJsCrashInfo2File(String alljs) {
		// Each call gets a new UUID-based name, so repeated saves never overwrite each other.
		String fileName = getFileName();

		StorageManager.store(StorageManager.StoragePath.CRASH_PATH, fileName, alljs, true);
	}

	/**
	 * 当有未捕获异常时调用
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

		// Control goes straight to the previous handler only when no report was saved. If a report
		// was saved, or no previous handler exists, it falls through to the sleep, flush and exit
		// path.
		if (!handleException(ex) && mDefaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			mDefaultHandler.uncaughtException(thread, ex);
			return;
		} else {
			// Sleep一下后结束程序
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				mLogger.e("error : ", e);
			}
		}

		YrLogger.flush(mFlushInfo);

		// The flag chosen in init picks between a hard exit with status 1 and handing off to the
		// previous handler.
		if (sIsCatchCrashNeeded) {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		} else {
			mDefaultHandler.uncaughtException(thread, ex);
		}

	}

	/*
	 * 允许上传日志时把崩溃信息保存到文件
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}

		// No report is written while uploading is disabled; false makes uncaughtException delegate
		// at once.
		if (!LogHandlerManager.mCanUploadLog) {
			return false;
		}

		// 收集设备参数信息
		saveCrashInfo2File(ex, mContext);
		return true;
	}

	private String getAllResult(Throwable ex, Context context) {

		// Layout: two blank lines, Time, version name, version code, device info, optional extra
		// info, then the exception block wrapped in braces.
		StringBuffer sb = new StringBuffer();
		DeviceInfo devicenInfo = DeviceInfoManager.getDeviceInfo();

		// 获取时间
		String currentTime = Utils.getTimeAsString();
		sb.append("\n");
		sb.append("\n");
		sb.append("Time=");
		sb.append(currentTime);
		sb.append("\n");

		sb.append(VERSION_NAME);
		sb.append("=");
		sb.append(mAppVerisonName);
		sb.append("\n");

		// app versionCode
		sb.append(VERSION_CODE);
		sb.append("=");
		sb.append(Utils.getVersionCode(context));
		sb.append("\n");

		// 设备参数
		sb.append(devicenInfo.toString());
		sb.append("\n");

		// 额外信息
		if (mCrashHandlerListener != null) {
			sb.append(mCrashHandlerListener.getExtraInfo());
			sb.append("\n");
		}

		// 错误信息
		String exceptionStr = getExceptionInfo(ex);
		if (!Utils.isStringEmpty(exceptionStr)
				&& exceptionStr.length() > MAX_SIZE) {
			exceptionStr = exceptionStr.substring(0, MAX_SIZE);
		}
		sb.append("\n");
		sb.append(EXCEPTION_INFO);
		sb.append("=");
		sb.append("{\n");
		sb.append(exceptionStr);
		sb.append("\n");
		sb.append("}");

		// Side effect: the flush label is "crash," plus the same time string used on the Time
		// line.
		mFlushInfo = new FlushInfo(FlushType.FlushType_Crash, "crash,"
				+ currentTime);

		return sb.toString();
	}

	private String getExceptionInfo(Throwable ex) {
		StringWriter info = new StringWriter();
		PrintWriter printWriter = new PrintWriter(info);
		ex.printStackTrace(printWriter);

		Throwable cause = ex.getCause();
		// Each cause is printed after the top-level trace, following getCause until it returns
		// null.
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = info.toString();

		return result;
	}

	private String getFileName() {
		return PREFIX + UUID.randomUUID().toString() + ".crash";
	}

	/**
	 * 保存错误信息
	 */
	private String saveCrashInfo2File(Throwable ex, Context context) {

		String crashName = getFileName();
		String allresult = getAllResult(ex, context);

		StorageManager.store(StorageManager.StoragePath.CRASH_PATH, crashName, allresult);
		return crashName;
	}

	public interface CrashHandlerListener {

		public String getExtraInfo();
	}
}
