/*
 * Reads text files from the app's assets and turns JSON stored under debug/ into objects with
 * Gson. Each public method wraps its call in an AspectJ join point and passes a closure to
 * SafeAspectJ's around advice. When the advice proceeds, the closure's run method calls
 * readAssetFile or parseLocalJson with the same arguments. The static block sets the join point
 * descriptions when the class loads, so they exist before any call.
 */
package com.Vellavio.mobile.homework.middle.util;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ApiUtils
{
    /**
     * Both parts are filled once by initStaticParts in the static block.
     */
    private static JoinPoint.StaticPart getJsonStaticPart = null;
    private static JoinPoint.StaticPart localJsonToObjByTypeStaticPart = null;

    static
    {
        initStaticParts();
    }

    // Join point descriptions of the methods that run through the around advice
    private static void initStaticParts()
    {
        Factory factory = new Factory("ApiUtils.java", ApiUtils.class);
        getJsonStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getJson", "com.Vellavio.mobile.homework.middle.util.ApiUtils", "java.lang.String:android.content.Context", "fileName:context", "", "java.lang.String"), 34);
        localJsonToObjByTypeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("9", "localJsonToObjByType", "com.Vellavio.mobile.homework.middle.util.ApiUtils", "android.content.Context:java.lang.String:java.lang.reflect.Type", "context:localJsonFileName:type", "", "java.lang.Object"), 60);
    }

    public static String getJson(String fileName, Context context)
    {
        try
        {
            // The method is static, so the join point has no this or target and records only
            // fileName and context.
            JoinPoint joinPoint = Factory.makeJP(getJsonStaticPart, null, null, fileName, context);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = { fileName, context, joinPoint };
            // The closure state holds the arguments followed by the join point, in the order
            // ApiUtilsGetJsonClosure reads them back by index.
            return (String) aspect.aroundJoinPoint(new ApiUtilsGetJsonClosure(args).linkClosureAndJoinPoint(65536));
        }
        catch (Throwable throwable)
        {
            // Any throwable from the advice or the read leaves this method unchanged, whether
            // checked or not.
            throw rethrowUnchecked(throwable);
        }
    }

    public static <T> T localJsonToObjByType(Context context, String localJsonFileName, Type type)
    {
        try
        {
            JoinPoint joinPoint = Factory.makeJP(localJsonToObjByTypeStaticPart, null, null, new Object[] { context, localJsonFileName, type });
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = { context, localJsonFileName, type, joinPoint };
            // The cast to T is unchecked, so a wrong type only surfaces where the caller assigns
            // the result.
            return (T) aspect.aroundJoinPoint(new ApiUtilsLocalJsonClosure(args).linkClosureAndJoinPoint(65536));
        }
        catch (Throwable throwable)
        {
            throw rethrowUnchecked(throwable);
        }
    }

    final static String readAssetFile(String fileName, Context context, JoinPoint joinPoint)
    {
        StringBuilder builder = new StringBuilder();
        try
        {
            InputStream inputStream = context.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            // Lines are appended without their line breaks, so a file holding a, a newline and b
            // yields "ab".
            while ((line = reader.readLine()) != null)
            {
                builder.append(line);
            }
        }
        catch (IOException e)
        {
            // On a missing file or a read error, the text read so far is returned, or an empty
            // string if nothing was read.
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * 读取本地json数据解析成bean
     */
    final static Object parseLocalJson(Context context, String localJsonFileName, Type type, JoinPoint joinPoint)
    {
        try
        {
            boolean isEmpty = Utils.isStringEmpty(localJsonFileName);
            if (!isEmpty)
            {
                // Goes back through getJson, so the read passes the around advice again with its
                // own join point.
                String json = getJson("debug/" + localJsonFileName, context);
                return GsonUtils.getGsson().fromJson(json, type);
            }
        }
        catch (JsonSyntaxException e)
        {
            e.printStackTrace();
        }
        // Reached when Utils.isStringEmpty reports the name as empty and when the JSON is
        // malformed, so callers must handle null.
        return null;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
    {
        // The cast to T is unchecked, so the original throwable propagates as it is. The throw at
        // each call site is never reached, but it lets the calling method end without a return.
        throw (T) thrown;
    }
}
