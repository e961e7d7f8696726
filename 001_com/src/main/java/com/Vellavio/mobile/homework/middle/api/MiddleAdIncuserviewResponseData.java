/*
 * Wraps a raw response string in a MiddleAdIncuserviewResponseData whose info is the whole body
 * mapped by Gson onto MiddleAdvertisementInfo. The public parseRawData only builds a join point
 * and closure and passes them to SafeAspectJ's around advice. The advice reaches parseRawDataBody
 * through MiddleAdIncuserviewResponseData$AjcClosure1. The static initializer prepares the join
 * point description before any call.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleAdvertisementInfo;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Description：广告位增加浏览量
 */
public class MiddleAdIncuserviewResponseData extends YQZYApiResponseData {
    /**
     * Filled once by the static initializer and shared by every parse.
     */
    private static JoinPoint.StaticPart parseRawDataJoinPointPart = null;

    /**
     * Null until setInfo is called. parseRawDataBody sets it on every instance it returns.
     */
    private MiddleAdvertisementInfo info;

    static {
        initJoinPoints();
    }

    // Describes parseRawData() as the join point handed to SafeAspectJ.
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleAdIncuserviewResponseData.java", MiddleAdIncuserviewResponseData.class);
        parseRawDataJoinPointPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "parseRawData",
                        "com.Vellavio.mobile.homework.middle.api.MiddleAdIncuserviewResponseData", "java.lang.String",
                        "rawData", "", "com.Vellavio.mobile.homework.middle.api.MiddleAdIncuserviewResponseData"), 18);
    }

    // Runs parseRawDataBody through SafeAspectJ's around advice.
    public static MiddleAdIncuserviewResponseData parseRawData(String rawData) {
        try {
            // The method is static, so this and target are both null and rawData is the only
            // argument.
            JoinPoint joinPoint = Factory.makeJP(parseRawDataJoinPointPart, null, null, rawData);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {rawData, joinPoint};
            return (MiddleAdIncuserviewResponseData) aspect.aroundJoinPoint(new MiddleAdIncuserviewResponseData$AjcClosure1(state)
                    .linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public MiddleAdvertisementInfo getInfo() {
        return info;
    }

    public void setInfo(MiddleAdvertisementInfo info) {
        this.info = info;
    }

    static final MiddleAdIncuserviewResponseData parseRawDataBody(String rawData, JoinPoint joinPoint) {
        // Input rejected by Utils.isStrValid returns null, not an instance with an error code.
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        MiddleAdIncuserviewResponseData resopnseData = new MiddleAdIncuserviewResponseData();

        // The whole string is mapped, not a data sub-object. Malformed JSON makes Gson throw an
        // unchecked exception, which this method does not catch.
        MiddleAdvertisementInfo info = GsonUtils.getGsson().fromJson(rawData, MiddleAdvertisementInfo.class);
        resopnseData.setInfo(info);
        // Any instance returned here carries error code 0, because failures either return null
        // above or throw.
        resopnseData.setErrorCode(0);
        return resopnseData;
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
