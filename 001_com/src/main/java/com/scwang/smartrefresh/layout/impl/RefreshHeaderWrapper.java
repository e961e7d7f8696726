/*
 * Lets a wrapped refresh component act as a header by rerouting the footer requests it makes to
 * the kernel. onInitialized builds a dynamic RefreshKernel proxy and calls three footer request
 * methods on it before any kernel is stored, so invoke records their Method objects in order.
 * After that, invoke redirects those three to the matching header requests and passes every other
 * call to the real kernel.
 */
package com.scwang.smartrefresh.layout.impl;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 刷新头部包装
 */
public class RefreshHeaderWrapper extends RefreshInternalWrapper implements RefreshHeader, InvocationHandler {

    private RefreshKernel kernel;
    private Method drawBackgroundMethod;
    private Method remeasureHeightMethod;
    private Method touchEventMethod;

    public RefreshHeaderWrapper(View wrapper) {
        super(wrapper);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Stays null for void methods and for every call made before the kernel is set.
        Object o = null;
        if (kernel != null) {
            if (method.equals(drawBackgroundMethod)) {
                //将Footer的背景绘制请求转为Header的
                kernel.requestDrawBackgroundForHeader((Integer) args[0]);
            } else if (method.equals(remeasureHeightMethod)) {
                kernel.requestRemeasureHeightForHeader();
            } else if (method.equals(touchEventMethod)) {
                kernel.requestNeedTouchEventWhenRefreshing((Boolean) args[0]);
            } else {
                o = method.invoke(kernel, args);
            }
        }

        //返回当前代理
        if (method.getReturnType().equals(RefreshKernel.class)) {
            //初始化前依次记录被调用的Footer方法
            if (kernel == null && RefreshKernel.class.equals(method.getDeclaringClass())) {
                // Recording follows the call order in onInitialized: draw-background, then
                // remeasure, then touch-event. Reordering those calls would map them to the wrong
                // header methods.
                if (drawBackgroundMethod == null) {
                    drawBackgroundMethod = method;
                } else if (remeasureHeightMethod == null) {
                    remeasureHeightMethod = method;
                } else if (touchEventMethod == null) {
                    touchEventMethod = method;
                }
            }
            // Methods returning RefreshKernel get the proxy back, so chained calls keep going
            // through it.
            return proxy;
        }

        return o;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        if (a instanceof RefreshInternal) {

            // The proxy routes every kernel call through invoke above.
            RefreshKernel proxy = (RefreshKernel) Proxy.newProxyInstance(RefreshKernel.class.getClassLoader(), new Class[]{RefreshKernel.class}, this);

            //通过代理调用以下方法，记录对应的Method，之后再转为Header的方法
            proxy.requestDrawBackgroundForFooter(0);
            proxy.requestRemeasureHeightForFooter();
            proxy.requestNeedTouchEventWhenLoading(false);

            // Stored only after the three recording calls, because invoke records instead of
            // forwarding while the kernel is null.
            this.kernel = kernel;
            ((RefreshInternal) a).onInitialized(proxy, height, extendHeight);

        } else {
            final ViewGroup.LayoutParams params = a.getLayoutParams();
            if (params instanceof SmartRefreshLayout.LayoutParams) {
                // Otherwise only the header background color from the layout params is applied.
                kernel.requestDrawBackgroundForHeader(((SmartRefreshLayout.LayoutParams) params).backgroundColor);
            }
        }
    }
}
