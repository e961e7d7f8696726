/*
 * Acts as a process-wide router. init stores the application context and a config that maps paths
 * to RouteMeta, and getIntance refuses use until init runs. navigation merges the route meta into
 * the postcard and then branches on route type. METHOD invokes a method named by the path, with
 * arguments read from the bundle. FRAGMENT returns a new fragment with the bundle as arguments.
 * Any other type builds an Intent and posts the launch to the main thread. Plugin and flutter
 * targets go to interceptors instead of being started directly, and failures are printed and
 * reported through onLost.
 */
package com.sybelio.library.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.sybelio.library.router.exception.InitException;
import com.sybelio.library.router.exception.NoRouteFoundException;

import java.lang.reflect.Method;

public class YQRouter {

    /**
     * The fallback context when navigation gets a null context; it is set once by the first init
     * call.
     */
    private static Context appContext;

    static volatile private YQRouter instance;

    /**
     * Guards getIntance; set by init and never reset.
     */
    private static boolean initialized = false;

    private static YQRouterConfigInterface configInterface;

    private YQRouter() {

    }

    /**
     * Throws InitException until init has run, so the router cannot be used before a config is
     * stored.
     */
    public static YQRouter getIntance() {
        if (false == initialized) {
            throw new InitException("YQRouter 没有初始化 init方法");
        }
        return instance;
    }

    /**
     * Only the first call stores the context, config and instance; later calls are ignored.
     */
    public static void init(Context context, YQRouterConfigInterface interfaces) {
        if (false == initialized) {
            appContext = context;
            configInterface = interfaces;
            instance = new YQRouter();
        }
        initialized = true;
    }

    public Postcard build(Uri uri) {
        return new Postcard().withUri(uri);
    }

    /**
     * A requestCode of -1 means a plain start, not a start for a result.
     */
    public Object navigation(Context context, Postcard postcard, NavigationCallback callback) {
        return navigation(context, postcard, -1, callback);
    }

    /**
     * Checked before interceptInterface, so a postcard that is both flutter and plugin goes to
     * this interceptor.
     */
    private IRouterInterceptInterface flutterInterceptInterface;
    public void setFlutterIntercept(IRouterInterceptInterface interceptInterface) {
        this.flutterInterceptInterface = interceptInterface;
    }

    private IRouterInterceptInterface interceptInterface;

    public void setIRouterInterceptInterface(IRouterInterceptInterface interceptInterface) {
        this.interceptInterface = interceptInterface;
    }

    /**
     * An unknown path gives a null meta; setRouteMeta then still copies the query and map values
     * but leaves the target fields as the caller set them.
     */
    private void applyRouteMeta(Postcard postcard) throws NoRouteFoundException {
        if (postcard == null) {
            throw new NoRouteFoundException("No postcard!");
        }
        RouteMeta routeMeta = findRouteMeta(postcard.getPath());
        postcard.setRouteMeta(routeMeta);
    }

    public Postcard build(final String path) {
        return new Postcard().withPath(path);
    }

    public Object navigation(Context context, final Postcard postcard, final int requestCode, final NavigationCallback callback) {
        try {

            // With the application context, an activity launch later gets FLAG_ACTIVITY_NEW_TASK
            // and a requestCode above zero cannot be used unless a source fragment is set.
            final Context  finalcontext = context == null ? appContext : context;
            applyRouteMeta(postcard);
            if (postcard.getRouteType() == RouteType.METHOD) {
                Class<?> targetClazz = postcard.getTargetClazz();
                if (targetClazz == null) {
                    if (!TextUtils.isEmpty(postcard.getTargetName())) {

                        targetClazz = Class.forName(postcard.getTargetName());
                    }
                }
                if (targetClazz != null) {
                    // The target needs an accessible no-arg constructor, and a new instance is
                    // created for each call.
                    Object target = targetClazz.newInstance();
                    ParamsItem items[] = postcard.getParams();
                    if(items != null && items.length > 0){
                        // Argument classes and values follow the declared order. getDeclaredMethod
                        // looks only at the class's own methods, so path "share" with params
                        // (title STRING, count INT) must match share(String, int) exactly.
                        Class<?> classArray[] = new Class[items.length];
                        Object valueArray[] = new Object[items.length];
                        for (int i = 0; i < items.length; i++) {
                            classArray[i] = items[i].getTypeClazz();
                            valueArray[i] = getParamValue(postcard, items[i].name, items[i].type);
                        }
                        Method method = targetClazz.getDeclaredMethod(postcard.getPath(), classArray);
                        // The method's return value is dropped; METHOD routes return null, and
                        // onFound and onArrival are not called for them.
                        method.invoke(target, valueArray);
                    }else{
                        Method method = targetClazz.getDeclaredMethod(postcard.getPath());
                        method.invoke(target);
                    }
                } else {
                    if (callback != null) {
                        callback.onLost(postcard);
                    }
                }

            } else {
                // Interceptors are checked first, flutter before plugin, and their result is
                // returned in place of a fragment instance.
                if (postcard.getRouteType() == RouteType.FRAGMENT) {
                    if (flutterInterceptInterface != null && postcard.isFlutter()){
                        return flutterInterceptInterface.onPluginIntercept(finalcontext, null, postcard);
                    }
                    if (interceptInterface != null && postcard.isPlugin()) {
                        return interceptInterface.onPluginIntercept(finalcontext,null,postcard);
                    }
                    // The class is loaded from targetName with its public no-arg constructor, and
                    // the postcard's own bundle becomes the fragment's arguments.
                    Class<?> targetClazz = Class.forName(postcard.getTargetName());
                    Object instance =
                            targetClazz.getConstructor().newInstance();
                    if (instance instanceof android.app.Fragment) {
                        android.app.Fragment fragment = (android.app.Fragment) instance;
                        fragment.setArguments(postcard.getBundle());
                    } else if (instance instanceof Fragment) {
                        Fragment support = (Fragment) instance;
                        support.setArguments(postcard.getBundle());
                    }
                    return instance;
                } else {
                    final int flag = postcard.getFlag();
                    final Intent intent = new Intent();
                    // Plugin and flutter targets are addressed by component name within the app's
                    // package without loading the class; an empty targetName leaves the intent
                    // without a component.
                    if (postcard.isPlugin() || postcard.isFlutter()) {

                        if (postcard.getTargetName() != null && !postcard.getTargetName().isEmpty()) {
                            ComponentName comp = new ComponentName(finalcontext.getApplicationInfo().packageName, postcard.getTargetName());
                            intent.setComponent(comp);
                        }
                    } else {

                        if (postcard.getTargetClazz() == null) {

                            postcard.setTargetClazz(Class.forName(postcard.getTargetName()));
                        }
                        intent.setClass(finalcontext, postcard.getTargetClazz());
                    }
                    // onFound runs on the caller's thread before the launch is posted, so it
                    // always comes before onArrival or onLost from the posted task.
                    if (callback != null) {
                        callback.onFound(postcard);
                    }
                    final Bundle bundle = postcard.getBundle();
                    intent.putExtras(bundle);
                    // Explicit flags replace all others; only the default of -1 adds
                    // FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs.
                    if (-1 != flag) {
                        intent.setFlags(flag);
                    } else if (!(finalcontext instanceof Activity)) {
                        // Non activity context needs FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    // 在主线程中执行跳转
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs later on the main thread; navigation has already returned null
                            // by then, so results come only through the callback.
                            try {

                                // Interceptors receive the prepared intent and do the launch
                                // themselves; the page-close and animation handling below still
                                // runs afterwards.
                                if (flutterInterceptInterface != null && postcard.isFlutter()) {
                                    flutterInterceptInterface.onPluginIntercept(finalcontext, intent, postcard);
                                }else
                                if (interceptInterface != null && postcard.isPlugin()) {
                                    interceptInterface.onPluginIntercept(finalcontext, intent, postcard);
                                } else {

                                    // A source fragment receives the result when one is set;
                                    // otherwise the context must be an Activity, and any other
                                    // context throws here and is reported through onLost.
                                    if (requestCode > 0) {

                                        if (postcard.getSource() != null && postcard.getSource() instanceof android.app.Fragment) {

                                            ((android.app.Fragment) postcard.getSource()).startActivityForResult(intent, requestCode);
                                        } else if (postcard.getSource() != null && postcard.getSource() instanceof Fragment) {
                                            ((Fragment) postcard.getSource()).startActivityForResult(intent, requestCode);
                                        }
                                        else{
                                            ((Activity) finalcontext).startActivityForResult(intent, requestCode);

                                        }

                                    } else {
                                        finalcontext.startActivity(intent);
                                    }
                                }

                                // page_close equal to 1 finishes the calling activity after the
                                // launch request; a missing key reads as 0.
                                if(bundle.getInt(RouterKeyWord.PAGE_CLOSE_KEY) == 1){
                                    if(finalcontext instanceof Activity){
                                        ((Activity)finalcontext).finish();
                                    }
                                }
                                // The default is true when the key is missing, so transitions are
                                // suppressed only by an explicit animate=false.
                                if(!bundle.getBoolean(RouterKeyWord.ANIMATE_KEY,true) && finalcontext instanceof Activity){
                                    ((Activity)finalcontext).overridePendingTransition(0, 0);

                                }

                                // onArrival means the launch request was made, not that the target
                                // page is already showing.
                                if (callback != null) {
                                    callback.onArrival(postcard);
                                }
                            } catch (Exception e) {
                                if (callback != null) {
                                    callback.onLost(postcard);
                                }
                            }
                        }
                    });
                }
            }
        } catch (NoRouteFoundException e) {
            // Thrown only for a null postcard; other failures, such as a target class that cannot
            // be loaded, land in the general catch below.
            e.printStackTrace();
            if (callback != null) {
                callback.onLost(postcard);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onLost(postcard);
            }
        }
        // Only fragment routes and synchronous interceptor results return a value; METHOD routes,
        // activity routes and failures return null.
        return null;
    }

    public Postcard build(Class<?> targetClazz) {
        return new Postcard().withClazz(targetClazz);
    }

    /**
     * A missing key gives a type default, "" for STRING, false for BOOLEAN and zero for numbers;
     * an unlisted type gives null.
     */
    private Object getParamValue(Postcard postcard, String name, Type type) {
        Object value = null;
        switch (type) {
            case STRING:
                value = postcard.getBundle().getString(name, "");
                break;
            case INT:
                value = postcard.getBundle().getInt(name);
                break;
            case DOUBLE:
                value = postcard.getBundle().getDouble(name);
                break;
            case FLOAT:
                value = postcard.getBundle().getFloat(name);
                break;
            case LONG:
                value = postcard.getBundle().getLong(name);
                break;
            case SHORT:
                value = postcard.getBundle().getShort(name);
                break;
            case BOOLEAN:
                value = postcard.getBundle().getBoolean(name, false);
                break;
            case CHAR:
                value = postcard.getBundle().getCharSequence(name);
                break;
            default:
                value = null;
                break;
        }
        return value;
    }

    /**
     * Delegates to the config given to init; it may return null for an unknown path.
     */
    private RouteMeta findRouteMeta(String path) {
        RouteMeta routeMeta = configInterface.getRouteMeta(path);
        return routeMeta;
    }

}
