/*
 * Builds a JavaScript call from a function descriptor and its arguments, then runs it in a WebView
 * or in any object that offers WebView-like methods. composeFunctionName joins the arguments,
 * quoting String values, and prefixes an optional variable name. It wraps the call in an if
 * statement that checks with typeof that every dotted prefix of the path is defined.
 * invokeJsFunction runs the script through a fallback chain: evaluateJavascript, then
 * PrivateApiBridgeMode, then loadUrl with a javascript: wrapper made by generateJsFunction.
 * Non-WebView targets are driven by reflection. injectionTriggerFunction uses a similar chain to
 * install a window.CustomEvent constructor built on document.createEvent whenever new CustomEvent
 * throws.
 */
package com.sybelio.webkit;

import android.os.Build;
import android.webkit.WebView;

import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ReflectionUtils;
import com.sybelio.utils.Utils;

/**
 * js的native接口调用
 */
public final class NativeCallJsUtils {
    /**
     * Shared by all calls; each composed script is logged at debug level here and again at info
     * level by invokeJsFunction.
     */
    private static YrLogger sLogger = new YrLogger("NativeCallJsUtils");

    /**
     * Only static helpers, so no instances.
     */
    private NativeCallJsUtils() {
    }

    /**
     * 拼装JSFunction
     *
     * @param jsCallFuntcionName 方法的名称
     * @param params             方法的参数
     */
    private static String composeFunctionName(NativeCallJsFunctionName jsCallFuntcionName, Object[] params,
                                              String jsPrivateInvokeName) {
        // Stays empty when params is empty, which gives a call such as name().
        String jsParas = "";
        String jsFunctionBreakPointName = "";
        String jsFunctionName;

        // Strings go through Utils.quote; other values are appended by string concatenation, so a
        // null element becomes null and a number stays bare. For example, {"a", 3, true} gives
        // Utils.quote("a") + ",3,true".
        if (!Utils.isArrayEmpty(params)) {
            if (params[0] instanceof String) {
                jsParas += Utils.quote(params[0].toString());
            } else {
                jsParas += params[0];
            }

            // The first element is handled before the loop so that commas fall only between
            // arguments.
            for (int i = 1; i < params.length; i++) {
                if (params[i] instanceof String) {
                    jsParas += "," + Utils.quote(params[i].toString());
                } else {
                    jsParas += "," + params[i];
                }
            }
        }

        StringBuffer functionNameBuffer = new StringBuffer();
        // With no variable name the function is called bare; otherwise as var.function. The
        // break-point name is the same path without arguments and is used only to build the guard.
        if (Utils.isStringEmpty(jsCallFuntcionName.getJsVarName())) {
            jsFunctionBreakPointName = jsCallFuntcionName.getFunctionName();
            jsFunctionName = jsCallFuntcionName.getFunctionName() + "(" + jsParas + ")";
        } else {
            jsFunctionBreakPointName = jsCallFuntcionName.getJsVarName() + "." + jsCallFuntcionName.getFunctionName();
            jsFunctionName = jsCallFuntcionName.getJsVarName() + "." + jsCallFuntcionName.getFunctionName() + "("
                    + jsParas + ")";
        }

        // For the path app.bridge.run this produces: typeof app!="undefined" && typeof
        // app.bridge!="undefined" && typeof app.bridge.run!="undefined". Prefixes are checked left
        // to right, so && stops before it reads a member of an undefined object.
        StringBuffer typeofSb = new StringBuffer("");
        if (!Utils.isStringEmpty(jsFunctionBreakPointName)) {
            String[] tempJsBreakPointNameArray = jsFunctionBreakPointName.split("\\.");
            for (int i = 0; i < tempJsBreakPointNameArray.length; i++) {
                StringBuffer tempBFunctionName = new StringBuffer("");
                for (int j = 0; j <= i; j++) {
                    tempBFunctionName.append(tempJsBreakPointNameArray[j]);
                    if (j < i) {
                        tempBFunctionName.append(".");
                    }
                }
                typeofSb.append("typeof ");
                typeofSb.append(tempBFunctionName);
                typeofSb.append("!=\"undefined\"");
                if (i < (tempJsBreakPointNameArray.length - 1)) {
                    typeofSb.append(" && ");
                }
            }
        }

        // Final shape: if (guard){call}, a statement with no return value.
        jsFunctionName = "if (" + typeofSb.toString() + "){" + jsFunctionName + "}";
        functionNameBuffer.append(jsFunctionName);
        sLogger.d(functionNameBuffer.toString());
        return functionNameBuffer.toString();
    }

    /**
     * 创建交给JS去执行的匿名函数
     */
    private static String generateJsFunction(String functionName) {
        // Used only for loadUrl. The guarded if statement becomes the body of an immediately
        // invoked function, so the javascript: URL evaluates to undefined.
        StringBuffer jsFunction = new StringBuffer();
        jsFunction.append("javascript:");
        jsFunction.append("(function(){");
        jsFunction.append(functionName);
        jsFunction.append("})()");
        return jsFunction.toString();
    }

    public static void injectionTriggerFunction(WebView webView) {
        String jsFunction = "!function(){try{new window.CustomEvent(\"T\")}catch(a){var b=function(a,b){b=b||{bubbles:!1,cancelable:!1,detail:void 0};var c=document.createEvent(\"CustomEvent\");return c.initCustomEvent(a,b.bubbles,b.cancelable,b.detail),c};b.prototype=window.Event.prototype,window.CustomEvent=b}}();";
        try {
            // WebView.evaluateJavascript exists from KITKAT; older devices go straight to
            // PrivateApiBridgeMode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(jsFunction, null);
            } else {
                new PrivateApiBridgeMode().onNativeToJsMessageAvailable(webView, jsFunction);
            }
        } catch (Exception e) {
            e.printStackTrace();
            webView.loadUrl(new StringBuilder().append("javascript:")
                    .append(jsFunction).toString());
        }
    }

    /**
     * 调用js函数
     */
    public static void invokeJsFunction(Object object, NativeCallJsFunctionName jsCallFunctionName, Object[] params) {
        // Same as the four-argument form with a null jsPrivateInvokeName.
        invokeJsFunction(object, jsCallFunctionName, params, null);
    }

    /**
     * 调用js函数
     *
     * @param jsCallFunctionName 方法定义
     * @param params             方法的参数
     * @param object             webview对象或者其他webview对象
     */
    public static void invokeJsFunction(Object object, NativeCallJsFunctionName jsCallFunctionName, Object[] params,
                                        String jsPrivateInvokeName) {
        // A null target does nothing; no script is composed or logged.
        if (object == null) {
            return;
        }
        String jsFunction = composeFunctionName(jsCallFunctionName, params, jsPrivateInvokeName);
        sLogger.i("invokeFunction = " + jsFunction);
        if (object instanceof WebView) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    ((WebView) object).evaluateJavascript(jsFunction, null);
                } catch (Exception e) {
                    // If evaluateJavascript throws, the bridge is tried next. If that also throws,
                    // the wrapped javascript: URL is loaded as the last resort.
                    try {
                        new PrivateApiBridgeMode().onNativeToJsMessageAvailable(((WebView) object), jsFunction);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        ((WebView) object).loadUrl(generateJsFunction(jsFunction));
                    }
                }
            } else {
                // Before KITKAT the chain starts at the bridge.
                try {
                    new PrivateApiBridgeMode().onNativeToJsMessageAvailable(((WebView) object), jsFunction);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((WebView) object).loadUrl(generateJsFunction(jsFunction));
                }
            }
        } else {
            // Any other object is called by method name through ReflectionUtils.revokeMethod:
            // first evaluateJavascript with a null callback, then loadUrl with the composed script
            // as is. A second failure is only printed.
            try {
                ReflectionUtils.revokeMethod(object, "evaluateJavascript", jsFunction, null);
            } catch (Exception e) {
                try {
                    ReflectionUtils.revokeMethod(object, "loadUrl", jsFunction);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
}
