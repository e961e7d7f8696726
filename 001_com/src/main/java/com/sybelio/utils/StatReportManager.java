/*
 * Keeps one lazily built reporter per log kind (crash, file, behaviour) in static fields, and on
 * each call binds it to the given IStatReport callback and to the directory and suffix read from
 * YrConfig, then calls its StatReport. Every public method is static synchronized, so all of them
 * share the class lock and no two calls build or reconfigure a reporter at once. Both behaviour
 * methods share sReportBehaviourLog: one takes a caller suffix, the other always uses
 * ".behaviour".
 */
package com.sybelio.utils;

import com.sybelio.config.YrConfig;
import com.sybelio.logger.YrLogger;
import com.sybelio.statreport.IStatReport;
import com.sybelio.statreport.StatReportBehaviourLog;
import com.sybelio.statreport.StatReportCrashLog;
import com.sybelio.statreport.StatReportFileLog;

public class StatReportManager {

	private static StatReportCrashLog sReportCrashLog;
	private static StatReportFileLog sReportFileLog;
	private static StatReportBehaviourLog sReportBehaviourLog;

	private static YrLogger sLogger = new YrLogger("StatReport");

	/**
	 * Last suffix passed to the suffix overload; only that overload writes it, so the fixed
	 * ".behaviour" overload leaves it unchanged.
	 */
	private static String sSuffix = "";

	public static synchronized void StatReportBehaviourLog(
			IStatReport statReport, final String suffix) {
		sLogger.d("StatReportBehaviourLog()");
		// A new reporter is built when none exists or when the suffix differs from the stored one,
		// e.g. stored "" and suffix ".a" leads to a rebuild.
		if (sReportBehaviourLog == null
				|| !Utils.isStringEquals(sSuffix, suffix)) {
			sSuffix = suffix;
			sReportBehaviourLog = new StatReportBehaviourLog(
					ContextProvider.getApplicationContext(),
					YrConfig.getBehaviourLogPath(), sSuffix, statReport);
		}
		// Runs on every call, even right after construction, so a reused reporter picks up the
		// current callback and the path as YrConfig reports it now.
		sReportBehaviourLog.setIStatReport(statReport);
		sReportBehaviourLog.setFileAndSuffix(YrConfig.getBehaviourLogPath(),
				suffix);
		sReportBehaviourLog.StatReport();
	}

	public static synchronized void StatReportCrashLog(IStatReport statReport) {
		sLogger.d("StatReportCrashLog()");
		if (sReportCrashLog == null) {
			sReportCrashLog = new StatReportCrashLog(
					ContextProvider.getApplicationContext(),
					YrConfig.getCrashLogPath(), ".crash", statReport);
		}
		// The crash suffix is fixed, so one instance is built once and then only re-pointed to the
		// current path and callback.
		sReportCrashLog.setFileAndSuffix(YrConfig.getCrashLogPath(), ".crash");
		sReportCrashLog.setIStatReport(statReport);
		sReportCrashLog.StatReport();
	}

	public static synchronized void StatReportFileLog(IStatReport statReport) {
		sLogger.d("StatReportFileLog()");
		if (sReportFileLog == null) {
			sReportFileLog = new StatReportFileLog(
					ContextProvider.getApplicationContext(),
					YrConfig.getFileLoggerPath(), ".log", statReport);
		}
		sReportFileLog.setFileAndSuffix(YrConfig.getFileLoggerPath(), ".log");
		sReportFileLog.setIStatReport(statReport);
		sReportFileLog.StatReport();
	}

	public static synchronized void StatReportBehaviourLog(
			IStatReport statReport) {
		sLogger.d("StatReportBehaviourLog()");
		if (sReportBehaviourLog == null) {
			sReportBehaviourLog = new StatReportBehaviourLog(
					ContextProvider.getApplicationContext(),
					YrConfig.getBehaviourLogPath(), ".behaviour", statReport);
		}
		sReportBehaviourLog.setIStatReport(statReport);
		sReportBehaviourLog.setFileAndSuffix(YrConfig.getBehaviourLogPath(),
				".behaviour");
		sReportBehaviourLog.StatReport();
	}
}
