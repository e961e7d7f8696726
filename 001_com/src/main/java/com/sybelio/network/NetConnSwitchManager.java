/*
 * Holds process-wide switches for proxy mode and a Kcp flag, loaded from the
 * "shared_preferences_set" preferences by updateProxyConfig; until that runs, the proxy flags are
 * all false. isUseProxy gives an answer only after three gates: a positive local proxy port from
 * NetConnManHelper, the IPv6 check in supportProxy, and a precedence rule in which a user-set
 * local value overrides the server value. setUseKcp updates memory, NetConnManHelper and
 * preferences together. setUseProxyLocal changes memory only.
 */
package com.sybelio.network;

import com.sybelio.network.connectivity.ConnectivityNetworkChecker;
import com.sybelio.utils.SharedPreferencesManager;

public class NetConnSwitchManager {

    /**
     * Eagerly created single instance, so a write through any setter is seen by every later reader
     * in the process.
     */
    private static NetConnSwitchManager sNetConnSwitchManager = new NetConnSwitchManager();
    
    private boolean isTestEnv   = false; //是否是测试环境
    
    /**
     * 用户本地配置，默认打开代理模式
     */
    private boolean isHasLocalConfig;   
    /**
     * Read only when isHasLocalConfig is true; otherwise isUseProxyServer decides.
     */
    private boolean isUseProxyLocal;
    
    /**
     * 服务配置-测试环境和生产环境默认都开启
     */
    private boolean isUseProxyServer;  // 是否使用服务器配置
    
    /**
     * Kcp
     */
    private boolean isUseKcp  = false;
    
    
    private NetConnSwitchManager(){
      
    }
    
    public static NetConnSwitchManager getInstance(){
        return sNetConnSwitchManager;
    }
    
    public boolean isTestEnv() {
        return isTestEnv;
    }
    
    public boolean isUseKcp() {
        return isUseKcp;
    }
    
    /**
     * 是否开启代理模式，如果本地有配置则以本地配置为准，否则使用服务配置
     */
    public boolean isUseProxy(){    
        // A port of zero or less means there is no local proxy endpoint, so proxy mode is off
        // whatever the configuration says.
        if(NetConnManHelper.proxyLocalPort() <= 0){
            return false;
        } else if(!supportProxy()){
            return false;
        } else if((isHasLocalConfig && isUseProxyLocal) || (!isHasLocalConfig && isUseProxyServer)){
            return true;
        }
        return false;
    }
    
    public void setUseKcp(boolean isUseKcp){
        this.isUseKcp = isUseKcp;
        NetConnManHelper.setKcpStatus(isUseKcp);
        // Persisting here lets updateProxyConfig restore the value, which defaults to false when
        // the key was never written.
        SharedPreferencesManager.putBoolean("shared_preferences_set", "is_use_proxy_kcp", isUseKcp);

    }
    
    public void setUseProxyLocal(boolean isUseProxyLocal){
        this.isUseProxyLocal = isUseProxyLocal;
        // Marks the value as user-chosen in memory only; nothing is written, so the next
        // updateProxyConfig recomputes isHasLocalConfig from the stored key.
        isHasLocalConfig = true;
    }
    
    /**
     * 是否支持开启代理模式
     * V6网络环境，需要关闭代理模式
     */
    public boolean supportProxy(){
        // Proxy is refused only when the checker both controls proxy and sees IPv6-only
        // addressing; either check being false allows it.
        return !ConnectivityNetworkChecker.getInstance().isControlProxy() || !ConnectivityNetworkChecker.getInstance().addressOnlyV6(); 
    }
    
    public void updateProxyConfig(boolean sIsTestEnv){
        this.isTestEnv = sIsTestEnv;
        // The presence of the key, not its value, decides precedence; the local value itself
        // defaults to true when read.
        isHasLocalConfig = SharedPreferencesManager.hasKey("shared_preferences_set", "is_use_proxy_local");
        isUseProxyLocal = SharedPreferencesManager.getBoolean("shared_preferences_set", "is_use_proxy_local", true);
        isUseKcp = SharedPreferencesManager.getBoolean("shared_preferences_set", "is_use_proxy_kcp", false);

        if(isTestEnv){ // 测试环境和生产环境分别读取各自的服务配置
            isUseProxyServer = SharedPreferencesManager.getBoolean("shared_preferences_set",
            		"is_use_proxy_server_test", true);
        } else {
            isUseProxyServer = SharedPreferencesManager.getBoolean("shared_preferences_set",
            		"is_use_proxy_server_prod", true);
        }
    }
        
    
    

}
