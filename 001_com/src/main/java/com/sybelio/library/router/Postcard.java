package com.sybelio.library.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sybelio.utils.GsonUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Postcard extends RouteMeta {

    //运行模式
    private int mFlag = -1;
    /**
     * Maps each declared parameter's key, or its name when the key is empty, to its ParamsItem;
     * setRouteMeta fills it from the route meta and then reads it while mapping Uri query
     * parameters.
     */
    private Map<String,ParamsItem> mItemMap = new HashMap<>();
    // 路由标志
    private String mPath;
    /**
     * When this is a framework or AndroidX Fragment, YQRouter starts a for-result launch from it
     * so the result returns to that fragment instead of the context activity.
     */
    private Object mSource = null;
    /**
     * The last Uri given to withUri or withPath; setRouteMeta later reads its query parameters
     * into the bundle.
     */
    private Uri uri;

    /**
     * Not null after construction, because the constructor substitutes a new Bundle and withBundle
     * ignores null.
     */
    private Bundle mBundle;

    @Retention(RetentionPolicy.SOURCE)
    public @interface FlagInt {
    }

    public Postcard() {
        this(null);
    }

    public Postcard(Bundle bundle) {
        this(null, bundle);
    }

    /**
     * A null or empty path leaves uri and mPath null; otherwise the path is parsed the same way as
     * in withPath.
     */
    public Postcard(String path, Bundle bundle) {
        mBundle = ( null == bundle ? new Bundle() : bundle);
        withPath(path);
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public int getFlag() {
        return mFlag;
    }

    public String getPath() {
        return  mPath;
    }

    public Object getSource() {
        return mSource;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * A null context makes YQRouter fall back to the application context, so activity launches get
     * FLAG_ACTIVITY_NEW_TASK unless flags were set.
     */
    public Object navigation() {
        return navigation(null,null);
    }



    public Postcard setFlutterModule(boolean isFlutter) {
        setFlutter(isFlutter);
        if (isFlutter) {
            if (uri != null) {
                if (uri.toString().contains("flutter")) {
                    setTargetName(uri.toString());
                }
            }
        }
        return this;
    }

    public Postcard setPluginModule(boolean isPlugin) {
        setPlugin(isPlugin);
        return this;
    }


    /**
     * Registered values sit underneath caller values: each target field is copied from meta only
     * while it is still null or empty, so a withClazz or setTargetActivityName call made before
     * navigation wins. Bundle writes happen in order, first the query parameters and then
     * paramsMap, so a paramsMap entry replaces a query value under the same key.
     */
    public void setRouteMeta(RouteMeta meta) {

        if (meta != null) {
            Class<?> tempTargetClazz =  meta.getTargetClazz();
            if (tempTargetClazz == null) {
                // A meta that has only a class name gets its class loaded here; a load failure is
                // printed and leaves the class null.
                if (!TextUtils.isEmpty(meta.getTargetName())) {

                    try {
                        tempTargetClazz = Class.forName(meta.getTargetName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            if (isPlugin == null) {
                setPlugin(meta.isPlugin());
            }
            if (isFlutter == null) {
                this.setFlutter(meta.isFlutter);
            }
            if(this.targetClazz == null){
                setTargetClazz(tempTargetClazz);
            }
            if (this.targetName == null || this.targetName.isEmpty()) {
                setTargetName(meta.getTargetName());
            }
            if (this.routeType == null) {
                setRouteType(meta.getRouteType());
            }


            if (this.params == null) {
                this.setParams(meta.getParams());
            }
            // The lookup key is the declared key, or the name when no key is given, so a query
            // parameter is matched against the name the URL uses.
            for (ParamsItem i : meta.getParams()) {
                String key = "";
                if (!TextUtils.isEmpty(i.key)) {
                    key = i.key;
                } else {
                    key = i.name;
                }
                mItemMap.put(key, i);
            }
        }
        // Declared query parameters are converted to their declared type, and an empty value is
        // skipped so any earlier bundle value stays. Reserved keywords get fixed handling, and any
        // other parameter is stored as a string, e.g. "?animate=false" without a declaration
        // becomes putBoolean("animate", false).
        if (uri != null) {
            Set<String> params = uri.getQueryParameterNames();
            for (String key : params) {
                ParamsItem item = mItemMap.get(key);
                String value = uri.getQueryParameter(key);
                if (item != null) {
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                    // The value is stored under the item's name, not the query key, e.g. key
                    // "uid", name "userId", type INT and "?uid=42" give putInt("userId", 42).
                    setValue(item.name, value, item.type);
                } else {
                    if (RouterKeyWord.ANIMATE_KEY.equals(key)) {
                        setValue(key, value, Type.BOOLEAN);
                    } else if (RouterKeyWord.PAGE_CLOSE_KEY.equals(key)) {
                        setValue(key, value, Type.INT);
                    }else if(RouterKeyWord.TARGET_ACTIVITY_NAME_KEY.equals(key)){
                        setTargetActivityName(value);
                    }else if(RouterKeyWord.IS_PLUGIN_KEY.equals(key)){
                        try{
                            // Boolean.valueOf never throws here; any text other than "true"
                            // (ignoring case) gives false.
                            boolean isPlugin = Boolean.valueOf(value);
                            setPluginModule(isPlugin);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    else {
                        withString(key, value);
                    }
                }
            }

        }

        // Values come from withMap. Map and List values are serialized to JSON strings with Gson,
        // and values of types not listed here are not copied.
        if (paramsMap != null) {
            Set<String> keys = paramsMap.keySet();
            for (String key : keys) {
                Object obj = paramsMap.get(key);
                if (obj instanceof String) {
                    withString(key, obj.toString());
                } else if (obj instanceof Integer) {
                    withInt(key, (Integer) obj);
                } else if (obj instanceof Long) {
                    withLong(key, (Long) obj);
                } else if (obj instanceof Float) {
                    withFloat(key, (Float) obj);
                } else if (obj instanceof Short) {
                    withFloat(key, (Short) obj);
                } else if (obj instanceof Double) {
                    withDouble(key, (Double) obj);
                } else if (obj instanceof Boolean) {
                    withBoolean(key, (Boolean) obj);
                } else if (obj instanceof Map) {
                    withString(key, GsonUtils.getGsson().toJson(obj));
                } else if (obj instanceof List) {
                    withString(key, GsonUtils.getGsson().toJson(obj));
                }
            }
        }
    }

    public Postcard setSource(Object source) {
        this.mSource = source;
        return this;
    }

    /**
     * Only sets targetName; YQRouter uses it as the component class name for plugin or flutter
     * targets and loads it with Class.forName otherwise.
     */
    public Postcard setTargetActivityName(String activityName){
        setTargetName(activityName);
        return this;
    }

    public Postcard setTargetRouteType(RouteType routeType) {
        setRouteType(routeType);
        return this;
    }


    /**
     * Parses the string according to type; a parse failure, e.g. INT with "abc", or a null type
     * falls back to storing the raw string under the same key. BOOLEAN never fails, so "yes" is
     * stored as false.
     */
    public void setValue(String key, String value, Type type) {
        try {
            switch (type) {
                case STRING:
                    withString(key, value);
                    break;
                case SHORT:
                    withShort(key, Short.valueOf(value));
                    break;
                case INT:
                    withInt(key, Integer.valueOf(value));
                    break;
                case LONG:
                    withLong(key, Long.valueOf(value));
                    break;
                case DOUBLE:
                    withDouble(key, Double.valueOf(value));
                    break;
                case FLOAT:
                    withFloat(key, Float.valueOf(value));
                    break;
                case BOOLEAN:
                    withBoolean(key, Boolean.valueOf(value));
                    break;
                default:
                    withString(key, value);
                    break;
            }
        } catch (Exception e) {
            withString(key, value);
        }
    }

    public Object navigation(Context context) {

        return navigation(context,null);
    }

    public Object navigation(Context context, NavigationCallback callback) {

        return YQRouter.getIntance().navigation(context, this, callback);
    }

    /**
     * A requestCode above zero starts the target for a result; zero or less makes a plain start.
     */
    public Object navigation(Activity mContext, int requestCode,NavigationCallback navigationCallback){
        return YQRouter.getIntance().navigation(mContext,this,requestCode,navigationCallback);
    }

    public Object navigation(Activity mContext, int requestCode){
        return YQRouter.getIntance().navigation(mContext,this,requestCode,null);
    }

    public Postcard withBoolean(@NonNull String key, @NonNull boolean value) {
        mBundle.putBoolean(key, value);
        return this;
    }

    /**
     * Replaces the whole bundle, so values added earlier through with* calls are dropped; later
     * with* calls write into the new bundle.
     */
    public Postcard withBundle(Bundle bundle) {
        if (null != bundle) {
            this.mBundle = bundle;
        }
        return this;
    }

    public Postcard withChar(@NonNull String key, @NonNull char value) {
        mBundle.putChar(key, value);
        return this;
    }

    public Postcard withClazz(Class<?> clazz) {
        setTargetClazz(clazz);
        return this;
    }

    public Postcard withDouble(@NonNull String key, @NonNull double value) {
        mBundle.putDouble(key, value);
        return this;
    }

    /**
     * Set flags.
     *
     * @param flag set flag for jump
     * @return this
     */
    public Postcard withFlags(@FlagInt int flag) {
        // Passing -1 restores the default, where YQRouter adds FLAG_ACTIVITY_NEW_TASK only for a
        // non-activity context.
        this.mFlag = flag;
        return this;
    }

    public Postcard withFloat(@NonNull String key, @NonNull float value) {
        mBundle.putFloat(key, value);
        return this;
    }

    public Postcard withInt(@NonNull String key, @NonNull int value) {
        mBundle.putInt(key, value);
        return this;
    }

    public Postcard withLong(@NonNull String key, @NonNull long value) {
        mBundle.putLong(key, value);
        return this;
    }

    /**
     * The map is only stored here; its entries reach the bundle when setRouteMeta runs during
     * navigation.
     */
    public Postcard withMap(Map<String, Object> map) {
        setParamsMap(map);
        return this;
    }

    /**
     * Set path, it is parsed as a uri when not empty.
     *
     * @param path route path
     * @return this
     */
    public Postcard withPath(String path) {
        if (path != null && !TextUtils.isEmpty(path)) {
            Uri uri = Uri.parse(path);
            return withUri(uri);
        } else {
            return this;
        }
    }

    public Postcard withShort(@NonNull String key, @NonNull short value) {
        mBundle.putShort(key, value);
        return this;
    }

    public Postcard withString(@NonNull String key, @NonNull String value) {
        mBundle.putString(key, value);
        return this;
    }

    public Postcard withUri(Uri uri) {
        if (uri != null) {
            this.uri = uri;
            String path = uri.getPath();


            String scheme = uri.getScheme();
            if (path.startsWith("/")) {
                mPath = path.substring(1);
            }else{
               mPath = path;
            }
            if (!TextUtils.isEmpty(scheme)) {
                if (scheme.startsWith("flutter")) {
                    setFlutterModule(true);
                }
            }

        }
        return this;
    }

}
