/*
 * Turns a raw response string into a response object that holds a Gson-decoded
 * MiddleAwardIntegralsResultData. parseRawData builds a join point and passes a
 * MiddleAwardIntegralsParseClosure to the SafeAspectJ advice. The closure then calls
 * parseRawDataBody, which decodes the string and sets the error code. The static join point part
 * is built once during class initialisation.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleAwardIntegralsResultData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddleAwardIntegralsResponseData extends YQZYApiResponseData {
    /**
     * Describes the execution of parseRawData; it is assigned in the static initializer, so it is
     * set before any parse call.
     */
    private static JoinPoint.StaticPart parseRawDataStaticPart = null;
    /**
     * Stays null when Gson decoding throws.
     */
    private MiddleAwardIntegralsResultData data;

    public MiddleAwardIntegralsResultData getData() {
        return this.data;
    }

    public void setData(MiddleAwardIntegralsResultData data) {
        this.data = data;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MiddleAwardIntegralsResponseData.java", MiddleAwardIntegralsResponseData.class);
        parseRawDataStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("9", "parseRawData", "com.Vellavio.mobile.homework.middle.api.MiddleAwardIntegralsResponseData", "java.lang.String", "rawData", "", "com.Vellavio.mobile.homework.middle.api.MiddleAwardIntegralsResponseData"), 25);
    }

    static {
        initStaticParts();
    }

    // Parsing runs through the SafeAspectJ around advice; the closure calls parseRawDataBody.
    public static MiddleAwardIntegralsResponseData parseRawData(String rawData) {
        try {
            // A static method has no this or target object, so both are null; rawData is the only
            // argument.
            JoinPoint joinPoint = Factory.makeJP(parseRawDataStaticPart, null, null, rawData);
            // The array order, rawData and then joinPoint, must match the state indexes that the
            // closure casts.
            return (MiddleAwardIntegralsResponseData) SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleAwardIntegralsParseClosure(new Object[]{rawData, joinPoint}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            // rethrow always throws the original throwable, checked or not; the throw keyword only
            // lets this method end without a return.
            throw rethrow(throwable);
        }
    }

    static final MiddleAwardIntegralsResponseData parseRawDataBody(String rawData, JoinPoint joinPoint) {
        // Rejected input yields null rather than an object carrying an error code.
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        MiddleAwardIntegralsResponseData responseData = new MiddleAwardIntegralsResponseData();
        try {
            responseData.setData(GsonUtils.getGsson().fromJson(rawData, MiddleAwardIntegralsResultData.class));
            responseData.setErrorCode(0);
        } catch (Exception e) {
            // Any Exception from decoding gives error code 2002, and data stays null.
            responseData.setErrorCode(2002);
            e.printStackTrace();
        }
        return responseData;
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
