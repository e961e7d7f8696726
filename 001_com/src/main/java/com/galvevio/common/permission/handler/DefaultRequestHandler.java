/*
 * Turns the permission and grant-code arrays of one finished request into calls on the registered
 * callback. A PermissionListener gets a plain all-granted or denied call. A
 * PermissionRequestTarget instead has a method found by reflection, picked by annotation type and
 * a matching request code. That method is invoked with the request code and the list of granted or
 * denied permissions. The callback and request code are inherited fields set through
 * RequestHandler, so handleResult must run before a result arrives or the result is dropped.
 */
package com.galvevio.common.permission.handler;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvevio.common.permission.annotations.PermissionDenied;
import com.galvevio.common.permission.annotations.PermissionGranted;
import com.galvevio.common.permission.listener.BasePermissionRequestCallback;
import com.galvevio.common.permission.listener.PermissionListener;
import com.galvevio.common.permission.listener.PermissionRequestTarget;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

public class DefaultRequestHandler extends RequestHandler {

    public DefaultRequestHandler(Activity activity, int requestCode) {
        super(activity, requestCode);
    }

    /**
     * Pairs permissions[i] with grantResults[i], so permissions must be at least as long as
     * grantResults; for example {CAMERA, RECORD_AUDIO} with {GRANTED, DENIED} gives
     * {RECORD_AUDIO}.
     */
    @NonNull
    private String[] collectDenied(String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < grantResults.length; ++i) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                denied.add(permissions[i]);
            }
        }
        return denied.toArray(new String[denied.size()]);
    }

    /**
     * Same index pairing as collectDenied, keeping only the PERMISSION_GRANTED entries.
     */
    @NonNull
    private String[] collectGranted(String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        for (int i = 0; i < grantResults.length; ++i) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            }
        }
        return granted.toArray(new String[granted.size()]);
    }

    @Override
    public void onRequestPermissionsResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // With no callback registered, the result is discarded without notice.
        if (callback == null) return;

        if (callback instanceof PermissionListener) {
            // A single denied entry sends onAllDenied, even when other permissions were granted.
            if (isAllGranted(grantResults)) {
                ((PermissionListener) callback).onAllGranted();
            } else {
                ((PermissionListener) callback).onAllDenied();
            }
        } else if (callback instanceof PermissionRequestTarget) {
            // The granted method fires only when every result is granted, so collectGranted then
            // returns every permission.
            if (isAllGranted(grantResults)) {
                Method method = findAnnotatedMethod(callback.getClass(), requestCode, PermissionGranted.class);
                if (method != null) {
                    invokeCallback(requestCode, method, collectGranted(permissions, grantResults));
                }
            } else {
                // The denied method receives only the denied subset, not the permissions that were
                // granted alongside it.
                Method method = findAnnotatedMethod(callback.getClass(), requestCode, PermissionDenied.class);
                if (method != null) {
                    invokeCallback(requestCode, method, collectDenied(permissions, grantResults));
                }
            }
        }
    }

    /**
     * The annotated method must accept an int followed by a List of strings, because those are the
     * arguments passed to it here.
     */
    private void invokeCallback(int requestCode, Method method, String... permissions) {
        if (method != null) {
            // Making the method accessible lets private annotated methods on the target be called.
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            // Failures, including exceptions thrown inside the target method (wrapped in
            // InvocationTargetException), are only printed, so the caller carries on.
            try {
                method.invoke(callback, requestCode, Arrays.asList(permissions));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty array counts as all granted, because the loop never finds a denied code.
     */
    private boolean isAllGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if(grantResult==PackageManager.PERMISSION_DENIED){
                return false;
            }
        }
        return true;
    }

    @Nullable
    private Method findAnnotatedMethod(Class clazz,int requestCode,Class<? extends Annotation> annotation){
        // When several methods match, the last one found is used
        Stack<Method> candidates = new Stack<>();
        // Only methods declared directly on the class are scanned, not inherited ones, and
        // getDeclaredMethods has no fixed order, so which match comes last is not defined.
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.getAnnotation(annotation) != null) {
                // The annotation's value() must equal requestCode, so one target class can hold
                // separate handlers for several requests.
                if(annotation.equals(PermissionDenied.class) && method.getAnnotation(PermissionDenied.class).value()==requestCode){
                    candidates.add(method);
                }else if(annotation.equals(PermissionGranted.class) && method.getAnnotation(PermissionGranted.class).value()==requestCode){
                    candidates.add(method);
                }
            }
        }
        return candidates.size() > 0 ? candidates.peek() : null;
    }
}
