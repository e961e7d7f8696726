/*
 * Keeps the app's identity and server environment in static fields that any class can read. One of
 * the two init methods fills the fields, and that init and setAppServerType also push the key and
 * environment to NativeUtil. The environment checks compare mAppServerType against fixed strings.
 * The three-argument init passes "prod" to NativeUtil but leaves mAppServerType unchanged, so
 * isProd and isTestEnv reflect only the four-argument init or setAppServerType.
 */
package com.sybelio.config;

import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.Utils;

public class BaseAppInfoConfig
{
    /** 当前APP服务器类型 */
    private static String mAppServerType;

    /** APP的key */
    private static String mAppKey;

    /** APP的密钥 */
    private static String mAppSecretKey;

    /** APP的中文名称 */
    private static String mAppChineseName;

    /** APP的授权许可证 */
    private static boolean authLicence;

    /**
     * Set only through setEnvSwitch and false until then.
     */
    private static boolean sEnvSwitch;

    private static String mHost;

    public static String getAppChineseName()
    {
        return mAppChineseName;
    }

    public static String getAppKey()
    {
        return mAppKey;
    }

    public static String getAppServerType()
    {
        return mAppServerType;
    }

    public static String getHost()
    {
        return mHost;
    }

    /**
     * Fixes the host and tells NativeUtil the environment is "prod", but does not record a server
     * type.
     */
    public static void init(String appKey, String appSecretKey, String appChineseName)
    {
        mAppKey = appKey;
        mAppSecretKey = appSecretKey;
        mAppChineseName = appChineseName;
        NativeUtil.init(appKey, "prod");
        mHost = "https://api.homework.example/";
    }

    public static boolean isAuthLicence()
    {
        return authLicence;
    }

    /**
     * <p>
     * @category Description: 是否需要动态切换服务器
     */
    public static boolean isEnvSwitch()
    {
        return sEnvSwitch;
    }

    /**
     * <p>
     * @category Description: 当前APP是否为正式环境
     */
    public static boolean isProd()
    {
        return Utils.isStringEquals(mAppServerType, "prod");
    }

    public static boolean isTestEnv()
    {
        return Utils.isStringEquals(mAppServerType, "test");
    }

    public static void setAppChineseName(String appChineseName)
    {
        mAppChineseName = appChineseName;
    }

    /**
     * Re-initialises NativeUtil with the key stored at that moment, so call one of the init
     * methods first or NativeUtil receives a null key.
     */
    public static void setAppServerType(String appServerType)
    {
        mAppServerType = appServerType;
        NativeUtil.init(mAppKey, mAppServerType);
    }

    /**
     * CacheManager.getTmpCacheDirectory refuses to return the interim directory until this is set
     * to true.
     */
    public static void setAuthLicence(boolean authLicence)
    {
        BaseAppInfoConfig.authLicence = authLicence;
    }

    /**
     * <p>
     * @category Description: 设置是否需要动态切换服务器
     * @param envSwitch
     */
    public static void setEnvSwitch(boolean envSwitch)
    {
        sEnvSwitch = envSwitch;
    }

    public static void setHost(String host)
    {
        mHost = host;
    }

    /**
     * <p>
     * @category Description: APP初始化，设置服务器环境，APP名称等信息
     */
    public static void init(String appKey, String appChineseName, String host, String serverType)
    {
        mAppKey = appKey;
        mAppChineseName = appChineseName;
        mHost = host;
        mAppServerType = serverType;
        NativeUtil.init(appKey, serverType);
    }
}
