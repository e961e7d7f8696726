/*
 * Adapts an Android ValueCallback to the app's IValueCallback by passing each value straight to
 * it.
 */
package com.sybelio.library.xwalk;

import android.webkit.ValueCallback;

import com.sybelio.webkit.hydra.IValueCallback;

public class XWalkValueCallback implements IValueCallback{

    private ValueCallback callback;
    
    public XWalkValueCallback(ValueCallback callback){
        this.callback = callback;
    }
    
    @Override
    public void onReceiveValue(Object t) {
        callback.onReceiveValue(t);
    }

}
