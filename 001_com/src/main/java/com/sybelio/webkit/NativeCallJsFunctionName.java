package com.sybelio.webkit;

/**
 * A page function that native code calls: its name and the JS object it hangs on ("vox.task",
 * "window.document"; empty for a global function).
 */
public class NativeCallJsFunctionName {
    private final String functionName;
    private final String jsVarName;

    public NativeCallJsFunctionName(String functionName, String jsVarName) {
        this.functionName = functionName;
        this.jsVarName = jsVarName;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getJsVarName() {
        return jsVarName;
    }
}
