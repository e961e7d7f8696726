/*
 * Builds evaluation sessions and prepares the on-device files they rely on. StartConfig holds
 * per-session settings, and its getServiceType expands a short service code into a full request
 * string, adding a score coefficient when scoreAdjuest is not 1. initOfflineSDK unpacks model
 * chunks from the app assets into a directory, guarded by a version marker file, and then starts
 * the oralEdu engine; cleanupOfflineSDK releases that engine. start copies the voice-activity data
 * file to external storage, checks its arguments and returns one cached OralEvalSDKImpl, building
 * a new one only when none is cached or SessionHandler.instance is null.
 */
package com.altemex.edu.oraleval.sdk.sep15;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.yunzhisheng.oralEdu;

import com.altemex.edu.oraleval.sdk.sep15.handlers.SessionHandler;
import com.altemex.edu.oraleval.sdk.sep15.utils.OralEvalEnum;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class OralEvalSDKFactory {

	final static String TAG = "OralEvalSDKFactory";

	public final static String VERSION = "3.6.35";

	// 外部存储中的SDK数据目录
	public final static String ROOT_DIR = Environment
			.getExternalStorageDirectory() + "/yunzhisheng/";

	/**
	 * Destination that initVadnn copies the vadnn.dat asset to; ROOT_DIR already ends in a slash,
	 * so the two parts join directly.
	 */
	public static final String VADNN_PATH = ROOT_DIR + "vadnn.dat";

	/**
	 * Cached across calls to start and shared by every caller in the process; start is the only
	 * place it is replaced.
	 */
	private static IOralEvalSDK sdkInstance;
	/**
	 * Mutable settings for one session, filled through a constructor and the setters. Fields that
	 * no constructor sets keep their initialisers, for example oralEvalMode OnlineUS, scoreAdjuest
	 * 1 and volumeReport true.
	 */
	public static class StartConfig {
		// 用户id，各项目各自保证唯一性
		private String uid;
		// 是否需要端点检测
		private boolean vadEnable;
		// 端点检测过滤前置静音时间
		private int vadBeforeMs;
		// 端点检测过滤后置静音时间
		private int vadAfterMs;
		// 需要测评的文本
		private String oralText;
		// 测评服务器类型
		private String serviceType;
		// 连接测评服务器的超时时间
		private int connectTimeout;
		// 测评自动结束时长
		private int autoStopTimeout;
		// 输入音频流
		private InputStream audioStream;
		// 服务器地址
		private String host_ip;
		// 是否是mp3格式数据
		private boolean mp3Audio = false;
		private String online_ip;
		private int socket_timeout = 0;
		// 测评失败是否需要重试
		private boolean reTry = false;
		
		private boolean useOfflineWhenFailedToConnectToServer = false;
		private OralEvalEnum oralEvalMode = OralEvalEnum.OnlineUS;
		/**
		 * Any value other than exactly 1 makes getServiceType add a score coefficient, because the
		 * check there is a plain != against 1.
		 */
		private float scoreAdjuest = 1;// 分数放大倍数，默认为1倍放大
		private boolean bufferLog = false;// 是否打印log,默认不打印
		private boolean volumeReport = true;// 是否广播音量大小
		private boolean asyncRecognize = false;// 是否异步识别

		public InputStream getAudioStream() {
			return audioStream;
		}

		public int getAutoStopTimeout() {
			return autoStopTimeout;
		}

		public int getConnectTimeout() {
			return connectTimeout;
		}

		public String getHost_ip() {
			return host_ip;
		}

		public String getOnline_ip() {
			return online_ip;
		}

		public OralEvalEnum getOralEvalMode() {
			return oralEvalMode;
		}
		
		public String getOralText() {
			return oralText;
		}

		public float getScoreAdjuest() {
			return scoreAdjuest;
		}

		/**
		 * Builds the service string for the session. For example, serviceType B with scoreAdjuest
		 * 1.5f gives buildServiceType("B") followed by #OUT_SCORE_COEFFICIENT=1.5, while
		 * scoreAdjuest 1 returns the stored value unchanged.
		 */
		public String getServiceType() {
			float scoreAdjuest = this.scoreAdjuest;
			if (scoreAdjuest != 1) {
				// 用OUT_SCORE_COEFFICIENT参数来控制分数放大倍数
				if (serviceType == null) {
					// This assigns the field itself, not a local, so later calls and later copies
					// also see A.
					serviceType = "A";
				}
				// A string longer than 30 characters is taken as already expanded and is not
				// rebuilt. The coefficient is added only if the string does not already contain
				// it, which keeps repeated calls from stacking it. Short codes go through
				// buildServiceType first.
				if (serviceType.length()>30) {
					if (serviceType.contains("OUT_SCORE_COEFFICIENT")) {
						return serviceType;
					}else {
						return serviceType+"#OUT_SCORE_COEFFICIENT="+String.valueOf(scoreAdjuest);
					}
				}else {
					String string=buildServiceType(serviceType)+"#OUT_SCORE_COEFFICIENT="+String.valueOf(scoreAdjuest);
					return string;
				}
			}else {
				// With a factor of 1 the stored value is returned as is, and that includes null.
				return serviceType;
			}
		}

		public int getSocket_timeout() {
			return socket_timeout;
		}

		public String getUid() {
			return uid;
		}

		public int getVadAfterMs() {
			return vadAfterMs;
		}

		public int getVadBeforeMs() {
			return vadBeforeMs;
		}

		public boolean getVolumeReport() {
			return volumeReport;
		}

		public boolean isAsyncRecognize() {
			return asyncRecognize;
		}

		public boolean isBufferLog() {
			return bufferLog;
		}

		public boolean isMp3Audio() {
			return mp3Audio;
		}

		public boolean isReTry() {
			return reTry;
		}

		public boolean isVadEnable() {
			return vadEnable;
		}

		public boolean is_useOfflineWhenFailedToConnectToServer() {
			return useOfflineWhenFailedToConnectToServer;
		}
		
		public void setAsyncRecognize(boolean asyncRecognize) {
			this.asyncRecognize = asyncRecognize;
		}

		public void setAudioStream(InputStream audioStream) {
			this.audioStream = audioStream;
		}

		public void setAutoStopTimeout(int autoStopTimeout) {
			this.autoStopTimeout = autoStopTimeout;
		}

		public void setBufferLog(boolean bufferLog) {
			this.bufferLog = bufferLog;
		}

		public void setConnectTimeout(int connectTimeout) {
			this.connectTimeout = connectTimeout;
		}

		public void setHost_ip(String host_ip) {
			this.host_ip = host_ip;
		}

		public void setMp3Audio(boolean mp3Audio) {
			this.mp3Audio = mp3Audio;
		}

		public void setOnline_ip(String online_ip) {
			this.online_ip = online_ip;
		}

		public void setOralEvalMode(OralEvalEnum oralEvalMode) {
			this.oralEvalMode = oralEvalMode;
		}

		public void setOralText(String oralText) {
			this.oralText = oralText;
		}

		public void setReTry(boolean reTry) {
			this.reTry = reTry;
		}

		public void setScoreAdjuest(float scoreAdjuest) {
			this.scoreAdjuest = scoreAdjuest;
		}

		public void setServiceType(String serviceType) {
			this.serviceType = serviceType;
		}

		public void setSocket_timeout(int socket_timeout) {
			this.socket_timeout = socket_timeout;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public void setVadAfterMs(int vadAfterMs) {
			this.vadAfterMs = vadAfterMs;
		}

		public void setVadBeforeMs(int vadBeforeMs) {
			this.vadBeforeMs = vadBeforeMs;
		}

		public void setVadEnable(boolean vadEnable) {
			this.vadEnable = vadEnable;
		}

		public void setVolumeReport(boolean volumeReport) {
			this.volumeReport = volumeReport;
		}

		public void set_useOfflineWhenFailedToConnectToServer(
				boolean _useOfflineWhenFailedToConnectToServer) {
			this.useOfflineWhenFailedToConnectToServer = _useOfflineWhenFailedToConnectToServer;
		}

		/**
		 * Copies field by field. The audio stream reference is shared rather than duplicated, so
		 * both configs read from the same stream.
		 */
		StartConfig(StartConfig config) {
			uid = config.uid;
			vadEnable = config.vadEnable;
			vadBeforeMs = config.vadBeforeMs;
			vadAfterMs = config.vadAfterMs;
			oralText = config.oralText;
			serviceType = config.serviceType;
			connectTimeout = config.connectTimeout;
			autoStopTimeout = config.autoStopTimeout;
			audioStream = config.audioStream;
			mp3Audio = config.mp3Audio;
			useOfflineWhenFailedToConnectToServer = config.useOfflineWhenFailedToConnectToServer;
			scoreAdjuest = config.scoreAdjuest;
			bufferLog = config.bufferLog;
			asyncRecognize = config.asyncRecognize;
		}

		/**
		 * Defaults are service code A, a connect timeout of 1000, and 2000 for both the leading
		 * and the trailing silence. vadEnable stays false and autoStopTimeout stays 0 unless they
		 * are set.
		 */
		public StartConfig(String oralText) {
			serviceType = "A";
			connectTimeout = 1000;
			this.oralText = oralText;
			vadBeforeMs = 2000;
			vadAfterMs = 2000;
			useOfflineWhenFailedToConnectToServer = false;
		}

		/**
		 * Uses the same defaults as the text-only constructor and also opens a FileInputStream on
		 * audioFileName. A missing file throws FileNotFoundException. The stream is not closed
		 * here, so it stays open for whoever reads the config.
		 */
		public StartConfig(String oralText, String audioFileName)
				throws IOException {
			serviceType = "A";
			connectTimeout = 1000;
			this.oralText = oralText;
			vadBeforeMs = 2000;
			vadAfterMs = 2000;
			useOfflineWhenFailedToConnectToServer = false;
			audioStream = new FileInputStream(audioFileName);
		}

		/**
		 * 保存着所有与外界交互的参数(因此要修改参数需同时从上述两个public构造方法修改)
		 */
		public StartConfig(String oralText, String serviceType,
				int connectTimeout, int autoStopTimeout,
				InputStream audioStream, boolean mp3Audio,
				boolean useOfflineWhenFailedToConnectToServer) {
			super();
			// Unlike the two shorter public constructors, this one leaves vadBeforeMs and
			// vadAfterMs at 0 and uid at null.
			this.oralText = oralText;
			this.serviceType = serviceType;
			this.connectTimeout = connectTimeout;
			this.autoStopTimeout = autoStopTimeout;
			this.audioStream = audioStream;
			this.mp3Audio = mp3Audio;
			this.useOfflineWhenFailedToConnectToServer = useOfflineWhenFailedToConnectToServer;
		}

		/**
		 * Maps a short code to a comma-separated string made of the code, one digit, and a
		 * #-joined list of output fields. Null becomes A. Each listed code returns its own fixed
		 * string, and any other code falls through to the A string, so "X" yields text that starts
		 * with A, not X.
		 */
		private static String buildServiceType(String orig) {
			if (orig == null) {
				orig = "A";
			}

			if (orig.equals("enstar"))
				return "enstar,1,IN_ACCENT#OUT_SENT_REF_TEXT#OUT_SENT_ASR_TEXT#OUT_SENT_TIMESTAMP#OUT_SENT_SCORE#OUT_WORD_TEXT#OUT_WORD_CLASS#OUT_WORD_TIMESTAMP#OUT_WORD_SCORE#OUT_WORD_VOLUME#OUT_PHONE_TEXT#OUT_PHONE_TIMESTAMP#OUT_PHONE_VOLUME#OUT_PHONE_ACCENT#OUT_SENT_FLUENCY#OUT_SENT_INTEGRITY#OUT_SENT_PRONUNCIATION#OUT_WORD_STRESS#OUT_SENT_SYNTACTICAL_TEXT#OUT_SENT_SYNTACTICAL_ALL#OUT_SENT_SYNTACTICAL_PRO#OUT_SENT_SYNTACTICAL_FLU#OUT_SENT_SYNTACTICAL_INT#OUT_SENT_KEYWORDS_TEXT#OUT_SENT_KEYWORDS_ALL#OUT_SENT_KEYWORDS_SCORE#OUT_SENT_KEYWORDS_INT#OUT_SENT_KEYWORDS_FLU";

			if (orig.equals("B") || orig.equals("E"))
				return orig+",1,OUT_SENT_REF_TEXT#OUT_SENT_ASR_TEXT#OUT_SENT_TIMESTAMP#OUT_SENT_SCORE#OUT_WORD_TEXT#OUT_WORD_CLASS#OUT_WORD_TIMESTAMP#OUT_WORD_SCORE#OUT_WORD_VOLUME#OUT_PHONE_TEXT#OUT_PHONE_TIMESTAMP#OUT_PHONE_VOLUME#OUT_SENT_FLUENCY#OUT_SENT_INTEGRITY#OUT_SENT_PRONUNCIATION#OUT_WORD_STRESS#OUT_SENT_SYNTACTICAL_TEXT#OUT_SENT_SYNTACTICAL_ALL#OUT_SENT_SYNTACTICAL_PRO#OUT_SENT_SYNTACTICAL_FLU#OUT_SENT_SYNTACTICAL_INT#OUT_SENT_KEYWORDS_TEXT#OUT_SENT_KEYWORDS_ALL#OUT_SENT_KEYWORDS_SCORE#OUT_SENT_KEYWORDS_INT#OUT_SENT_KEYWORDS_FLU";
			if (orig.equals("C"))
				return orig+",1,OUT_SENT_REF_TEXT#OUT_SENT_ASR_TEXT#OUT_SENT_TIMESTAMP#OUT_SENT_SCORE#OUT_WORD_TEXT#OUT_WORD_CLASS#OUT_WORD_TIMESTAMP#OUT_WORD_SCORE#OUT_WORD_VOLUME#OUT_SENT_FLUENCY#OUT_SENT_INTEGRITY#OUT_SENT_PRONUNCIATION#OUT_WORD_STRESS#OUT_SENT_SYNTACTICAL_TEXT#OUT_SENT_SYNTACTICAL_ALL#OUT_SENT_SYNTACTICAL_PRO#OUT_SENT_SYNTACTICAL_FLU#OUT_SENT_SYNTACTICAL_INT#OUT_SENT_KEYWORDS_TEXT#OUT_SENT_KEYWORDS_ALL#OUT_SENT_KEYWORDS_SCORE#OUT_SENT_KEYWORDS_INT#OUT_SENT_KEYWORDS_FLU#OUT_TOTAL_SCORE";
			if (orig.equals("D"))
				return orig+",0,OUT_SENT_REF_TEXT#OUT_SENT_ASR_TEXT#OUT_SENT_TIMESTAMP#OUT_SENT_SCORE#OUT_WORD_TEXT#OUT_WORD_CLASS#OUT_WORD_TIMESTAMP#OUT_WORD_SCORE#OUT_WORD_VOLUME#OUT_PHONE_TEXT#OUT_PHONE_TIMESTAMP#OUT_PHONE_VOLUME#OUT_SENT_FLUENCY#OUT_SENT_INTEGRITY#OUT_SENT_PRONUNCIATION#OUT_WORD_STRESS#OUT_SENT_SYNTACTICAL_TEXT#OUT_SENT_SYNTACTICAL_ALL#OUT_SENT_SYNTACTICAL_PRO#OUT_SENT_SYNTACTICAL_FLU#OUT_SENT_SYNTACTICAL_INT#OUT_SENT_KEYWORDS_TEXT#OUT_SENT_KEYWORDS_ALL#OUT_SENT_KEYWORDS_SCORE#OUT_SENT_KEYWORDS_INT#OUT_SENT_KEYWORDS_FLU#OUT_PHONE_SCORE";
			if (orig.equals("gzedunet") || orig.equals("G"))
				return orig+",1,OUT_SENT_REF_TEXT#OUT_SENT_ASR_TEXT#OUT_SENT_TIMESTAMP#OUT_SENT_SCORE#OUT_WORD_TEXT#OUT_WORD_CLASS#OUT_WORD_TIMESTAMP#OUT_WORD_SCORE#OUT_WORD_VOLUME#OUT_PHONE_TEXT#OUT_PHONE_TIMESTAMP#OUT_PHONE_SCORE#OUT_PHONE_VOLUME#OUT_SENT_FLUENCY#OUT_SENT_INTEGRITY#OUT_SENT_PRONUNCIATION#OUT_WORD_STRESS#OUT_SENT_SYNTACTICAL_TEXT#OUT_SENT_SYNTACTICAL_ALL#OUT_SENT_SYNTACTICAL_PRO#OUT_SENT_SYNTACTICAL_FLU#OUT_SENT_SYNTACTICAL_INT#OUT_SENT_KEYWORDS_TEXT#OUT_SENT_KEYWORDS_ALL#OUT_SENT_KEYWORDS_SCORE#OUT_SENT_KEYWORDS_INT#OUT_SENT_KEYWORDS_FLU";
			if (orig.equals("gzedunet_answer") || orig.equals("H"))
				return orig+",2,OUT_SENT_REF_TEXT#OUT_SENT_ASR_TEXT#OUT_SENT_TIMESTAMP#OUT_SENT_SCORE#OUT_WORD_TEXT#OUT_WORD_CLASS#OUT_WORD_TIMESTAMP#OUT_WORD_SCORE#OUT_WORD_VOLUME#OUT_PHONE_TEXT#OUT_PHONE_TIMESTAMP#OUT_PHONE_SCORE#OUT_PHONE_VOLUME#OUT_SENT_FLUENCY#OUT_SENT_INTEGRITY#OUT_SENT_PRONUNCIATION#OUT_WORD_STRESS";
			return "A,0,OUT_SENT_REF_TEXT#OUT_SENT_ASR_TEXT#OUT_SENT_TIMESTAMP#OUT_SENT_SCORE#OUT_WORD_TEXT#OUT_WORD_CLASS#OUT_WORD_TIMESTAMP#OUT_WORD_SCORE#OUT_WORD_VOLUME#OUT_SENT_FLUENCY#OUT_SENT_INTEGRITY#OUT_SENT_PRONUNCIATION#OUT_WORD_STRESS#OUT_SENT_SYNTACTICAL_TEXT#OUT_SENT_SYNTACTICAL_ALL#OUT_SENT_SYNTACTICAL_PRO#OUT_SENT_SYNTACTICAL_FLU#OUT_SENT_SYNTACTICAL_INT#OUT_SENT_KEYWORDS_TEXT#OUT_SENT_KEYWORDS_ALL#OUT_SENT_KEYWORDS_SCORE#OUT_SENT_KEYWORDS_INT#OUT_SENT_KEYWORDS_FLU";
		}

	}
	
	/**
	 * Deletes depth-first, so each directory is already empty when its own delete runs. listFiles
	 * gives null for a plain file or an unreadable directory, and then only the path itself is
	 * deleted. Results of delete are ignored.
	 */
	private static void deleteRecursively(final File fileOrDirectory) {
		File[] files = fileOrDirectory.listFiles();
		if (files != null)
			for (File child : files) {
				if (child.isDirectory()) 
					deleteRecursively(child);
				else {
					child.delete();
				}
			}
		fileOrDirectory.delete();
	}
	
	public static void cleanupOfflineSDK(Context context) {
		oralEdu.release();
	}
	
	/**
	 * Directory the engine was last initialised from; it is set just before each oralEdu.init call
	 * in initOfflineSDK.
	 */
	public static String modelPath;	
	
	/**
	 * Returns the engine's mapped error once init runs, or a specific OfflineSDKError when
	 * preparation fails. Any exception that no inner handler catches is logged and gives UNKNOWN;
	 * one example is getExternalFilesDir returning null when modelDir is empty.
	 */
	public static IOralEvalSDK.OfflineSDKError initOfflineSDK(Context context, String modelDir) {
		IOralEvalSDK.OfflineSDKError err = IOralEvalSDK.OfflineSDKError.UNKNOWN;
		try {
			if (TextUtils.isEmpty(modelDir))
				modelDir = context.getExternalFilesDir(null).getAbsolutePath();
			File dir = new File(modelDir);
			
			// One 10240-byte buffer is reused both for joining the asset chunks and for extracting
			// the zip entries.
			byte[] buffer = new byte[10240];
			
			DataInputStream rDis = null;
			int version = 0;
			int chunkCnt = 0;

			try {
				// The version asset holds two big-endian ints, read in order: the model version
				// and the number of chunk assets. If that asset is missing or too short, the
				// result is WRONG_MODEL.
				rDis = new DataInputStream(context.getAssets().open("usc/version"));
				version = rDis.readInt();
				chunkCnt = rDis.readInt();
				rDis.close();
			} catch (IOException e) {
				Log.e(TAG, "file not found", e);
				if (rDis != null)
					try { rDis.close(); } catch (Exception e1) {}
				return IOralEvalSDK.OfflineSDKError.WRONG_MODEL;
			}
			
			// A ver<version> marker shows that this exact model was already unpacked; for example,
			// version 7 looks for modelDir/ver7. Any other number forces a full re-extract.
			if (new File(modelDir+"/ver"+version).exists()) { // model is right
				modelPath = modelDir;
				short err_code = oralEdu.init(modelPath, (short)0);
				return oralEdu.getError(err_code);
			}			
		
			// Removes the whole target directory and everything in it before rebuilding, so it
			// should hold nothing but the model.
			deleteRecursively(dir);
			dir.mkdirs();
			
			// model.zip is built by appending the assets usc/m0 up to usc/m(chunkCnt-1) in index
			// order; with chunkCnt 3 that is m0, m1 and then m2. The file stays in the directory
			// after extraction.
			File modelFile = new File(dir, "model.zip");
			FileOutputStream os;
			try {
				os = new FileOutputStream(modelFile);
			} catch (FileNotFoundException e) {
				Log.e(TAG, "creating model.zip", e);
				return IOralEvalSDK.OfflineSDKError.CANNT_WRITE_DIR;
			}

			try {
				for (int i = 0; i < chunkCnt; ++i)
					try {
						InputStream is = context.getAssets().open("usc/m"+i);
						while (true) {
							int n = is.read(buffer);
							if (n == -1) break;
							// Write errors are caught here so they report CANNT_WRITE_DIR, not the
							// WRONG_MODEL used for asset read errors just below.
							try {
								os.write(buffer, 0, n);
							} catch (IOException e) {
								Log.e(TAG, "writing model.zip", e);
								return IOralEvalSDK.OfflineSDKError.CANNT_WRITE_DIR;
							}
						}
						is.close();					
					} catch(IOException e) {
						Log.e(TAG, "reading assets", e);
						return IOralEvalSDK.OfflineSDKError.WRONG_MODEL;
					}
			} finally {
				// Runs on every exit from the copy loop, including the early returns, so the
				// output file is always closed before extraction reopens it.
				try { os.close(); } catch (Exception e) {}
			}
			
			ZipFile zipFile = null;
			try {
				zipFile = new ZipFile(modelFile);
				ZipEntry entry;
				Enumeration<? extends ZipEntry> em = zipFile.entries();
				while (em.hasMoreElements()) {
					entry = em.nextElement();
					// Each entry name is resolved under dir. Directory entries are created, and
					// file entries are copied through the shared buffer.
					File out = new File(dir, entry.getName()); 
					if (entry.isDirectory()) {
						if (!out.exists())
							out.mkdirs();
					} else {
						InputStream zipIs = zipFile.getInputStream(entry);
						FileOutputStream fos = new FileOutputStream(out);
						while (true) {
							int n = zipIs.read(buffer);
							if (n == -1) break;
							fos.write(buffer, 0, n);
						}
						zipIs.close();
						fos.close();
					}
				}
			} catch (ZipException e) {
				// ZipException is a subclass of IOException, so it has to be caught first. A
				// corrupt archive reports WRONG_MODEL, and any other I/O failure reports
				// CANNT_WRITE_DIR.
				Log.e(TAG, "extract model", e);
				return IOralEvalSDK.OfflineSDKError.WRONG_MODEL;
			} catch (IOException e) {
				Log.e(TAG, "extract model", e);
				return IOralEvalSDK.OfflineSDKError.CANNT_WRITE_DIR;
			} finally {
				try { zipFile.close(); } catch (Exception e) {}
			}

			// The marker is written only after every entry is extracted, so an unpack that was
			// interrupted is redone in full on the next call.
			new File(modelDir+"/ver"+version).createNewFile();			
			
			modelPath = modelDir;
			// oralEdu.getError turns the engine's short code into the OfflineSDKError that is
			// returned.
			short err_code = oralEdu.init(modelPath, (short)0);
			return oralEdu.getError(err_code);
			
		} catch (Exception e) {
			Log.e(TAG, "preparing offline sdk", e);
		}
		return err;
	}
	
	/**
	 * Writes static fields of OralEvalSDKImpl, so the values are shared by everything in the
	 * process.
	 */
	public static void initServerAndPort(String ip, int port){
		try {
			OralEvalSDKImpl.serverIp = ip;
			OralEvalSDKImpl.serverPort = port;
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Copies the vadnn.dat asset to VADNN_PATH only when that file does not exist yet, creating
	 * ROOT_DIR first. No failure is reported: if the destination can't be opened, a stack trace is
	 * printed and the method returns, and read or write errors are ignored.
	 */
	public static void initVadnn(Context context) {
		FileOutputStream fos = null;
		File dirFile = new File(ROOT_DIR);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		File file = new File(VADNN_PATH);
		if (!file.exists()) {
			try {
				fos = new FileOutputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}

			byte[] buffer = new byte[10240];
			try {
				InputStream is = context.getAssets().open("vadnn.dat");
				while (true) {
					int n = is.read(buffer);
					if (n == -1)
						break;
					fos.write(buffer, 0, n);
				}
				is.close();
			} catch (IOException e) {
			} finally {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}

		}

	}
	
	public static IOralEvalSDK start(Context context,
			OralEvalSDKFactory.StartConfig config,
			IOralEvalSDK.ICallback callback) {
		
		// Runs on every call, before the argument checks, so the data file is in place before any
		// instance is built.
		initVadnn(context);
		
		if (config == null) {
			throw new IllegalArgumentException("config can not be null");
		}
		
		if (callback == null) {
			throw new IllegalArgumentException("callback can not be null");
		}
		
		if (context == null) {
			throw new IllegalArgumentException("context can not be null");
		}
		boolean isCreate = false;
		// A new OralEvalSDKImpl is built when none is cached or when SessionHandler.instance is
		// null. Otherwise the cached instance is reused, and this call's config and callback are
		// not passed to it here.
		if (SessionHandler.instance == null || sdkInstance == null) {
			sdkInstance = new OralEvalSDKImpl(context, config, callback);
			isCreate = true;
		} else {
			isCreate = false;
		}
		// Tells the instance whether it was just built (true) or reused (false) before it is
		// returned.
		sdkInstance.setNewOralEvalObject(isCreate);
		return sdkInstance;
	}
}
