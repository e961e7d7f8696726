/*
 * Detects which vendor Android build the device runs and whether its screen has a notch, by
 * reading system properties and calling vendor classes through reflection. check() reads
 * properties through a getprop shell command in a fixed order and caches the resulting name and
 * version in two static fields. isVivo, isOppo, isSmartisan, is360, getName and getVersion reuse
 * that cache after the first probe. The MIUI, EMUI and Flyme helpers instead read properties on
 * every call, through reflection on android.os.SystemProperties. hasNotchScreen combines four
 * vendor notch checks; the reflective ones answer false when the vendor class is absent or the
 * call fails.
 */
package com.sybelio.immersivebar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 描述：vivo:FTFeature. oppo:hasSystemFeature(“com.oppo.feature.screen.heteromorphism”);
 * 华为：HwNotchSizeUtil.
 */
public class OSUtils {

	/**
	 * Names that check() stores in sName and compares against; ROM_QIKU is never assigned by
	 * check() and is only compared in is360.
	 */
	public static final String ROM_MIUI = "MIUI";
	public static final String ROM_EMUI = "EMUI";
	public static final String ROM_FLYME = "FLYME";
	public static final String ROM_OPPO = "OPPO";
	public static final String ROM_SMARTISAN = "SMARTISAN";
	public static final String ROM_VIVO = "VIVO";
	public static final String ROM_QIKU = "QIKU";
	/**
	 * Feature id handed to the vendor FtFeature.isFeatureSupport call in hasNotchAtVivo.
	 */
	public static final int VIVO_NOTCH_FEATURE_ID = 0x00000020;
	public static final int SMALL_INT_EIGHT = 8;

	private static final String PROP_MIUI_VERSION = "ro.miui.ui.version.name";
	private static final String PROP_EMUI_VERSION = "ro.build.version.emui";
	private static final String PROP_DISPLAY_ID = "ro.build.display.id";
	private static final String LOG_TAG = "Rom";

	private static final String KEY_VERSION_MIUI = "ro.miui.ui.version.name";
	private static final String KEY_VERSION_EMUI = "ro.build.version.emui";
	private static final String KEY_VERSION_OPPO = "ro.build.version.opporom";
	private static final String KEY_VERSION_SMARTISAN = "ro.smartisan.version";
	private static final String KEY_VERSION_VIVO = "ro.vivo.os.version";

	/**
	 * Cache filled by check(); null means no probe has run yet, and once set, later check calls
	 * compare against it without reading properties again.
	 */
	private static String sName;
	private static String sVersion;

	/**
	 * 根据 name 判断当前系统类型
	 */
	public static boolean check(String name) {
		if (sName != null) {
			return sName.equals(name);
		}

		// Probe order matters: the first of MIUI, EMUI, OPPO, vivo and Smartisan whose getprop
		// value is non-empty wins, and that value becomes sVersion. getProp returns null on an IO
		// error, which TextUtils.isEmpty treats as empty, so probing moves on.
		sVersion = getProp(KEY_VERSION_MIUI);
		if (!TextUtils.isEmpty(sVersion)) {
			sName = ROM_MIUI;
		} else {
			sVersion = getProp(KEY_VERSION_EMUI);
			if (!TextUtils.isEmpty(sVersion)) {
				sName = ROM_EMUI;
			} else {
				sVersion = getProp(KEY_VERSION_OPPO);
				if (!TextUtils.isEmpty(sVersion)) {
					sName = ROM_OPPO;
				} else {
					sVersion = getProp(KEY_VERSION_VIVO);
					if (!TextUtils.isEmpty(sVersion)) {
						sName = ROM_VIVO;
					} else {
						sVersion = getProp(KEY_VERSION_SMARTISAN);
						if (!TextUtils.isEmpty(sVersion)) {
							sName = ROM_SMARTISAN;
						} else {
							// Flyme has no property key here; it is recognised by FLYME appearing
							// anywhere in Build.DISPLAY, ignoring case.
							sVersion = Build.DISPLAY;
							if (sVersion.toUpperCase().contains(ROM_FLYME)) {
								sName = ROM_FLYME;
							} else {
								// Fallback: the name becomes the upper-cased manufacturer, so a
								// manufacturer of "qiku" gives "QIKU", which is how is360 can
								// match.
								sVersion = "unknown";
								// 把给定的字符串转换成大写的形式
								sName = Build.MANUFACTURER.toUpperCase();
							}
						}
					}
				}
			}
		}
		return sName.equals(name);
	}

	public static boolean isXiaomi() {
		// Exact, case-sensitive comparison on Build.MANUFACTURER, independent of the cache that
		// check() fills.
		return "Xiaomi".equals(Build.MANUFACTURER);
	}

	public static boolean isVivo() {
		return check(ROM_VIVO);
	}

	public static boolean isOppo() {
		return check(ROM_OPPO);
	}

	public static boolean isMIUI() {
		// Reads the property afresh on each call; a failed reflective lookup yields the empty
		// default, so the answer is false.
		return !TextUtils.isEmpty(getSystemProperty(PROP_MIUI_VERSION, ""));
	}

	public static boolean isMIUI6Later() {
		String miUILevelStr = getMIUIVersion();
		if (miUILevelStr.isEmpty())
			return false;
		try {
			// Drops the first character and parses the rest, e.g. "V12" gives 12 and true, "V5"
			// gives 5 and false; text that is not a whole number after the first character gives
			// false.
			int miuiVersionNumber = Integer.valueOf(miUILevelStr.substring(1));
			return miuiVersionNumber >= 6;
		} catch (NumberFormatException ignored) {
		}
		return false;
	}

	public static String getMIUIVersion() {
		if (isMIUI())
			return getSystemProperty(PROP_MIUI_VERSION, "");
		return "";
	}

	public static boolean isEMUI() {
		return !TextUtils.isEmpty(getSystemProperty(PROP_EMUI_VERSION, ""));
	}

	public static boolean isEMUI3_0() {
		String s = getEMUIVersion();
		return s.contains("EmotionUI_3.0");
	}

	public static boolean isEMUI3_1() {
		String s = getEMUIVersion();
		// True for the exact value "EmotionUI 3" or any value containing "EmotionUI_3.1".
		return "EmotionUI 3".equals(s) || s.contains("EmotionUI_3.1");
	}

	public static boolean isEMUI3_x() {
		return isEMUI3_0() || isEMUI3_1();
	}

	public static String getEMUIVersion() {
		if (isEMUI())
			return getSystemProperty(PROP_EMUI_VERSION, "");
		return "";
	}

	/**
	 * 判断系统是否为Smartisan
	 *
	 * @return 是否为Smartisan
	 */
	public static boolean isSmartisan() {
		return check(ROM_SMARTISAN);
	}

	public static boolean isFlymeOS() {
		String displayId = getDisplayId();
		// Lower-casing lets "Flyme" and "FLYME" both match; an empty display id gives false.
		return displayId.toLowerCase().contains("flyme");
	}

	public static boolean isFlymeOS4Later() {
		String flymeOSVersion = getFlymeOSVersion();
		if (flymeOSVersion.isEmpty()) {
			return false;
		}
		try {
			int flymeVersionNumber;
			if (flymeOSVersion.toLowerCase().contains("os")) {
				flymeVersionNumber = Integer.valueOf(flymeOSVersion.substring(9, 10));
			} else {
				flymeVersionNumber = Integer.valueOf(flymeOSVersion.substring(6, 7));
			}
			return flymeVersionNumber >= 4;
		} catch (NumberFormatException ignored) {
		}
		return false;
	}

	public static boolean isFlymeOS5() {
		String flymeOSVersion = getFlymeOSVersion();
		if (flymeOSVersion.isEmpty()) {
			return false;
		}
		try {
			int flymeVersionNumber;
			if (flymeOSVersion.toLowerCase().contains("os")) {
				flymeVersionNumber = Integer.valueOf(flymeOSVersion.substring(9, 10));
			} else {
				flymeVersionNumber = Integer.valueOf(flymeOSVersion.substring(6, 7));
			}
			// Same digit extraction as isFlymeOS4Later, but the digit must be exactly 5.
			return flymeVersionNumber == 5;
		} catch (NumberFormatException ignored) {
		}
		return false;
	}

	public static String getFlymeOSVersion() {
		if (isFlymeOS()) {
			return getSystemProperty(PROP_DISPLAY_ID, "");
		} else {
			return "";
		}
	}

	private static String getDisplayId() {
		return getSystemProperty(PROP_DISPLAY_ID, "");
	}

	/**
	 * 是否是360手机
	 */
	public static boolean is360() {
		// The cached name is QIKU or 360 only when check() fell back to the upper-cased
		// manufacturer.
		return check(ROM_QIKU) || check("360");
	}

	private static String getSystemProperty(String propName, String defaultValue) {
		try {
			@SuppressLint("PrivateApi")
			Class<?> sysProperty = Class.forName("android.os.SystemProperties");
			Method getMethod = sysProperty.getMethod("get", new Class<?>[]{String.class, String.class});
			// get is static, so the receiver passed to invoke is ignored.
			String str = (String) (getMethod.invoke(sysProperty, new Object[]{propName, defaultValue}));
			return str;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	public static String getName() {
		if (sName == null) {
			// The empty name is irrelevant; the call is made only to fill the cache.
			check("");
		}
		return sName;
	}

	public static String getVersion() {
		if (sVersion == null) {
			check("");
		}
		return sVersion;
	}

	/**
	 * 华为 是否有刘海屏
	 */
	public static boolean hasNotchAtHuawei(Context context) {

		try {
			ClassLoader cl = context.getClassLoader();
			// Loaded through the context's class loader and invoked as a static method; the
			// vendor's answer is returned as is, and every failure is logged under "StatusBarUtil"
			// and ends in false.
			Class ExecutionExceptionClass = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = ExecutionExceptionClass.getMethod("hasNotchInScreen");
			return (boolean) get.invoke(ExecutionExceptionClass);
		} catch (ClassNotFoundException e) {
			Log.e("StatusBarUtil", "hasNotchAtHuawei ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			Log.e("StatusBarUtil", "hasNotchAtHuawei NoSuchMethodException");
		} catch (Exception e) {
			Log.e("StatusBarUtil", "hasNotchAtHuawei Exception");
		} catch (Throwable ignored) {
			// any other failure means no notch
		}
		return false;
	}

	/**
	 * oppo 是否有刘海屏
	 */
	public static boolean hasNotchAtOPPO(Context context) {
		// True only when the system declares this feature name.
		return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
	}

	/**
	 * vivo 是否有刘海屏
	 */
	public static boolean hasNotchAtVivo(Context context) {
		try {
			ClassLoader cl = context.getClassLoader();
			Class FtFeatureClass = cl.loadClass("android.util.FtFeature");
			Method get = FtFeatureClass.getMethod("isFeatureSupport", int.class);
			// The int is boxed for the reflective call; a missing class or method, or any error
			// thrown by the call, is logged and ends in false.
			boolean bIsNotch = (boolean) get.invoke(FtFeatureClass, VIVO_NOTCH_FEATURE_ID);
			return bIsNotch;
		} catch (ClassNotFoundException e) {
			Log.e("StatusBarUtil", "hasNotchAtVivo ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			Log.e("StatusBarUtil", "hasNotchAtVivo NoSuchMethodException");
		} catch (Exception e) {
			Log.e("StatusBarUtil", "hasNotchAtVivo Exception");
		} catch (Throwable ignored) {
			// any other failure means no notch
		}
		return false;
	}

	/**
	 * 是否有刘海屏
	 */
	public static boolean hasNotchScreen(Activity activity) {
		// Short-circuit order: the Xiaomi property first, then Huawei, OPPO and vivo, and the
		// first true skips the rest. getInt returns 0 on any non-Xiaomi device, so the first term
		// is false there.
		return OSUtils.getInt("ro.miui.notch", activity) == 1 || hasNotchAtHuawei(activity) || hasNotchAtOPPO(activity)
				|| hasNotchAtVivo(activity);
	}

	public static int getInt(String key, Activity activity) {
		int result = 0;
		// Gated on the exact manufacturer string; other devices skip reflection and get 0.
		if (isXiaomi()) {
			try {
				ClassLoader classLoader = activity.getClassLoader();
				@SuppressWarnings("rawtypes")
				Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");

				// 参数类型
				@SuppressWarnings("rawtypes")
				Class[] paramTypes = {String.class, int.class};
				Method getInt = SystemProperties.getMethod("getInt", paramTypes);
				// 参数
				Object[] params = {new String(key), new Integer(0)};
				// Default 0 is passed to getInt, so an unset key also yields 0; each reflective
				// failure prints its trace and leaves result at 0.
				result = (Integer) getInt.invoke(SystemProperties, params);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static String getProp(String name) {
		String line = null;
		BufferedReader input = null;
		try {
			// Runs the getprop shell command and keeps only the first line of its output.
			java.lang.Process p = Runtime.getRuntime().exec("getprop " + name);
			input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
			line = input.readLine();
			input.close();
		} catch (IOException ex) {
			Log.e(LOG_TAG, "Unable to read prop " + name, ex);
			// null here means the command could not be run or read; readLine also gives null when
			// the process printed nothing.
			return null;
		} finally {
			// Closed again here so the stream is released even when readLine throws; closing an
			// already closed BufferedReader has no effect.
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return line;
	}
}
