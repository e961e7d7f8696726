/*
 * Parses the profile-update response into an object carrying the returned avatar_url. parseRawData
 * builds a JoinPoint from the static part made at class load and passes it, with rawData, in a
 * closure to the SafeAspectJ aspect. The aspect runs parseRawDataBody through that closure, and
 * the result comes back cast to this class.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**返回实体类**/
public class MiddleUserUpdateApiResponseData extends YQZYApiResponseData{
    /**
     * Assigned in initStaticParts; the null initializer runs before the static block because it
     * comes first in the class.
     */
    private static JoinPoint.StaticPart parseRawDataStaticPart = null;

    /**头像地址**/
    private String avatarUrl;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MiddleUserUpdateApiResponseData.java", MiddleUserUpdateApiResponseData.class);
        parseRawDataStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "parseRawData",
                "com.Vellavio.mobile.homework.middle.api.MiddleUserUpdateApiResponseData", "java.lang.String",
                "rawData", "", "com.Vellavio.mobile.homework.middle.api.MiddleUserUpdateApiResponseData"), 14);
    }

    // 通过 SafeAspectJ 切面执行 parseRawDataBody
    public static MiddleUserUpdateApiResponseData parseRawData(String rawData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(parseRawDataStaticPart, null, null, rawData);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The closure casts index 0 to String and index 1 to JoinPoint, so this order must not
            // change.
            Object[] args = {rawData, joinPoint};
            return (MiddleUserUpdateApiResponseData) aspect.aroundJoinPoint(new MiddleUserUpdateApiResponseData$AjcClosure1(args)
                    .linkClosureAndJoinPoint(65536));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public String getAvatar_url() {
        return avatarUrl;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatarUrl = avatar_url;
    }
    
    static final MiddleUserUpdateApiResponseData parseRawDataBody(String rawData,JoinPoint joinPoint){
        // Rejected input returns null, not an instance with an error code.
        if(!Utils.isStrValid(rawData)){
            return null;
        }
        MiddleUserUpdateApiResponseData result = new MiddleUserUpdateApiResponseData();
        try {
            JSONObject json = new JSONObject(rawData);
            // optString yields an empty string when avatar_url is absent, so a well-formed body
            // without it still gets error code 0; only a JSONException sets 2002.
            result.setAvatar_url(json.optString("avatar_url"));
            result.setErrorCode(0);
        } catch (JSONException e) {
            result.setErrorCode(2002);
            e.printStackTrace();
        }
        return result;
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable, checked or not,
        // propagates unchanged; the RuntimeException return type only lets callers write throw
        // rethrow(...), and the method never returns normally.
        throw (T) thrown;
    }
}
