/*
 * Holds the arguments of one onCreate call so an AspectJ around-advice can run the real body
 * later.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.runtime.internal.AroundClosure;

public class VideoDecodeDialog$AjcClosure1 extends AroundClosure
{
    public VideoDecodeDialog$AjcClosure1(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        // The state order must match the array built in onCreate: dialog, bundle, join point.
        VideoDecodeDialog.onCreate_aroundBody0((com.Vellavio.mobile.homework.middle.view.VideoDecodeDialog)state[0], (android.os.Bundle)state[1], (org.aspectj.lang.JoinPoint)state[2]);
        return null;
    }
}
