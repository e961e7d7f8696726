/*
 * Describes a registered route target: a class or class name, declared parameters, a route type,
 * and plugin and flutter markers. YQRouter gets one from its config by path, and Postcard merges
 * it into the request. The static build factories choose a constructor, and the class-based ones
 * also record the class's name in targetName. The plugin and flutter markers are boxed so that
 * null means unset, which lets Postcard tell an unset marker from an explicit false.
 */
package com.sybelio.library.router;

import java.io.Serializable;
import java.util.Map;

public class RouteMeta implements Serializable {
    /**
     * 要跳转的页面
     */
    protected Class<?> targetClazz;
    /**
     * 携带的参数
     */
    protected ParamsItem[] params;
    /**
     * 要跳转的页面的类目
     */
    protected String targetName;
    /**
     * key-value参数
     */
    protected Map<String, Object> paramsMap;
    /**
     * 路由类型，是方法还是activity,fragment 等
     */
    protected RouteType routeType;
    /**
     * 该目标是否是插件模块里的
     */
    protected Boolean isPlugin;
    /**
     * 该目标是否是 flutter 页面
     */
    protected Boolean isFlutter;

    /**
     * Package-private no-arg constructor used when Postcard is created, leaving every field unset
     * so setRouteMeta can fill them.
     */
    RouteMeta() {
    }

    public static RouteMeta build(Class<?> targetClazz, ParamsItem...params) {
        return new RouteMeta(targetClazz, params);
    }

    /**
     * Builds a name-only route with no class, marked as flutter, so YQRouter addresses it through
     * the flutter interceptor or a component name.
     */
    public static RouteMeta buildFlutter(String targetName,ParamsItem... params) {
        RouteMeta routeMeta = new RouteMeta(targetName, params);
        routeMeta.setFlutter(true);
        return routeMeta;
    }


    public ParamsItem[] getParams() {
        return params;
    }

    public RouteType getRouteType() {
        return routeType;
    }

    public Class<?> getTargetClazz() {
        return targetClazz;
    }

    public String getTargetName() {
        return targetName;
    }

    /**
     * An unset marker reads as false.
     */
    public Boolean isFlutter(){
        return isFlutter == null ? false: isFlutter;
    }

    public boolean isPlugin() {
        if (isPlugin == null) {
            return false;
        }
        return isPlugin;
    }

    /**
     * Accepts null, which puts the marker back into the unset state.
     */
    public void setFlutter(Boolean flutter) {
        isFlutter = flutter;
    }

    public void setParams(ParamsItem[] params) {
        this.params = params;
    }

    public void setParamsMap(Map<String, Object> paramsMap) {
        this.paramsMap = paramsMap;
    }

    /**
     * Takes a primitive, so after any call isPlugin is non-null and Postcard no longer copies the
     * meta's value.
     */
    public void setPlugin(boolean plugin) {
        isPlugin = plugin;
    }

    /**
     * A null type is ignored, so once set the route type cannot be cleared.
     */
    public void setRouteType(RouteType routeType) {
        if (routeType != null) {
            this.routeType = routeType;
        }
    }

    public void setTargetClazz(Class<?> targetClazz) {
        this.targetClazz = targetClazz;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    /**
     * targetName comes from Class.getName, e.g. "a.B$C" for a nested class, the same form
     * Class.forName accepts.
     */
    RouteMeta(Class<?> targetClazz, ParamsItem[] params) {
        this.targetClazz = targetClazz;
        this.params = params;
        this.targetName = targetClazz.getName();
    }

    public static RouteMeta build(String targetName, ParamsItem...params) {
        return new RouteMeta(targetName, params);
    }

    public static RouteMeta build(String targetName, boolean plugin, ParamsItem...params) {
        return new RouteMeta(targetName, params, plugin);
    }

    /**
     * Sets the name, plugin marker and route type in one call; a null routeType leaves the type
     * unset.
     */
    public static RouteMeta build(String targetName, boolean plugin, RouteType routeType,ParamsItem...params) {
        RouteMeta routeMeta = new RouteMeta(targetName, params, plugin);
        routeMeta.setRouteType(routeType);
        return routeMeta;
    }


    /**
     * Only the name is kept; the class is loaded from it later, in Postcard.setRouteMeta or in
     * YQRouter.
     */
    RouteMeta(String targetName, ParamsItem[] params) {
        this.targetName = targetName;
        this.params = params;
    }

    /**
     * @param routeType  路由类型
     */
    public static RouteMeta build(String targetName, RouteType routeType, ParamsItem...params) {
        return new RouteMeta(targetName, params, routeType);
    }

    public static RouteMeta build(Class<?> targetClazz, RouteType routeType, ParamsItem...params) {
        return new RouteMeta(targetClazz, params, routeType);
    }



    RouteMeta(String targetName, ParamsItem[] params, boolean isPlugin) {
        this.params = params;
        this.targetName = targetName;
        this.isPlugin = isPlugin;
    }


    RouteMeta(String targetName, ParamsItem[] params, RouteType routeType) {
        this.params = params;
        this.targetName = targetName;
        this.routeType = routeType;
    }

    RouteMeta(Class<?> targetClazz, ParamsItem[] params, RouteType routeType) {
        this.params = params;
        this.targetClazz = targetClazz;
        this.targetName = targetClazz.getName();
        this.routeType = routeType;
    }


}
