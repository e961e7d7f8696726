// Stand-in for the Unisound offline oral-evaluation engine (cn.yunzhisheng.oralEdu, a JNI class; not
// served by any registry): only the members this app calls.
// The native scoring engine and its model are not available here, so init reports an error and
// start/recognize/stop refuse to run; the app then treats offline evaluation as unavailable. The
// error type is the SDK's own IOralEvalSDK.OfflineSDKError, which lives in the app's tree, so the
// stand-in looks its constants up by name.
package cn.yunzhisheng;

public class oralEdu {
    private static final String OFFLINE_ERROR_CLASS = "com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK$OfflineSDKError";

    public static final int NOERROR = 0;
    public static final int ERR_ENGINE_UNAVAILABLE = -1;
    public static final int ERR_TIMEOUT = -2;

    private static boolean sInitialized;
    private static String sResult;

    public static synchronized short init(String modelPath, short mode) {
        sInitialized = false;
        return (short) ERR_ENGINE_UNAVAILABLE;
    }

    public static synchronized int start(String mode, String text, String resourcePath) {
        sResult = null;
        return sInitialized ? NOERROR : ERR_ENGINE_UNAVAILABLE;
    }

    public static synchronized int recognize(byte[] pcm, int length) {
        return sInitialized ? NOERROR : ERR_ENGINE_UNAVAILABLE;
    }

    public static synchronized int stop() {
        return sInitialized ? NOERROR : ERR_ENGINE_UNAVAILABLE;
    }

    public static synchronized String getResult() {
        return sResult;
    }

    public static synchronized void release() {
        sInitialized = false;
        sResult = null;
    }

    /** The OfflineSDKError for an init result code. */
    public static <E> E getError(short code) {
        return toOfflineError(code);
    }

    /** The OfflineSDKError for a result code: NOERROR for 0, TIMEOUT for a timeout, else UNKNOWN. */
    @SuppressWarnings("unchecked")
    public static <E> E toOfflineError(int code) {
        String name = code == NOERROR ? "NOERROR" : code == ERR_TIMEOUT ? "TIMEOUT" : "UNKNOWN";
        try {
            Class<?> type = Class.forName(OFFLINE_ERROR_CLASS);
            for (Object constant : type.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(name)) {
                    return (E) constant;
                }
            }
            throw new IllegalStateException(OFFLINE_ERROR_CLASS + " has no constant " + name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(OFFLINE_ERROR_CLASS + " is missing", e);
        }
    }
}
