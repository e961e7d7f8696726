/*
 * Keeps the app's local network proxy configured from a policy fetched from the server. initProxy,
 * effective once, records whether the server type is "test", pushes that to NetConnSwitchManager,
 * registers for activity resume callbacks, activates the proxy from cached preferences and posts a
 * policy fetch to the Handler. A fetched policy is written to preferences under keys ending in
 * _test or _prod and takes effect on the next activateNetConnManLocalProxy call, which every
 * activity resume triggers. The Handler also polls the proxy error log every 30 seconds and
 * uploads any non-empty log.
 */
package com.sybelio.network.proxy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sybelio.activity.ActivityManager;
import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.logger.YrLogger;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.network.NetConnManHelper;
import com.sybelio.network.NetConnSwitchManager;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.network.connectivity.ConnectivityNetworkChecker;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

public class ProxyPolicyManager implements ActivityManager.Callback {

	/**
	 * Created lazily under the class lock in getInstance.
	 */
	private static ProxyPolicyManager instance;
	/**
	 * Guards initProxy so callback registration and the first fetch happen once.
	 */
	private boolean mInit = false;
	/**
	 * Cached environment, compared with the current server type on each activation to detect a
	 * switch.
	 */
	private boolean mIsTestEnv = false;
	private boolean mIsProxyDebugEnv = false;

	/**
	 * One hour; it is used only divided by 120, giving 30,000 ms between error-log polls.
	 */
	private final static long DELAY_MILLIS_UPDATE_PROXY_POLICY = 60 * 60 * 1000;
	private final static int MESSAGE_UPDATE_PROXY_POLICY = 1;
	private final static int MESSAGE_GET_PROXY_ERROR = 2;

	private ProxyPolicyManager() {};

	public static synchronized ProxyPolicyManager getInstance() {
		if (instance == null) {
			instance = new ProxyPolicyManager();
		}

		return instance;
	}

	public static boolean isProd() {
		return Utils.isStringEquals(BaseAppInfoConfig.getAppServerType(), "prod");
	}

	private boolean isTestEnv() {
		return Utils.isStringEquals(BaseAppInfoConfig.getAppServerType(), "test");
	}

	public void activateNetConnManLocalProxy() {

		boolean envChanged = false;
		// When the server type differs from the cached one (for example cached false, now "test"),
		// the switch config is updated and any pending fetch is replaced by an immediate one, so
		// the new environment's preference keys get filled.
		if (mIsTestEnv != isTestEnv()) {
			mIsTestEnv = isTestEnv();
			envChanged = true;
			NetConnSwitchManager.getInstance().updateProxyConfig(mIsTestEnv);
			mHandler.removeMessages(MESSAGE_UPDATE_PROXY_POLICY);
			mHandler.sendEmptyMessage(MESSAGE_UPDATE_PROXY_POLICY);
		}

		//激活代理
		NetConnManHelper.AppBuildConfig appBuildConfig = new NetConnManHelper.AppBuildConfig();
		appBuildConfig.APPLICATION_ID = "com.sybelio.framework";
		appBuildConfig.DEBUG = false;
		if (mIsProxyDebugEnv) {
			appBuildConfig.DEBUG = true;
		}

		String dns_tcp = null;
		String dns_udp = null;
		String domain_ips = null;
		String kcp_ips = null;
		// Each cached value stays null when no policy has been stored yet for this environment.
		if (mIsTestEnv) {
			dns_tcp = SharedPreferencesManager.getString("shared_preferences_set", "dns_tcp_test", dns_tcp);
			dns_udp = SharedPreferencesManager.getString("shared_preferences_set", "dns_udp_test", dns_udp);
			domain_ips = SharedPreferencesManager.getString("shared_preferences_set", "domain_ips_test", domain_ips);
			kcp_ips = SharedPreferencesManager.getString("shared_preferences_set", "proxy_kcp_ips_test", kcp_ips);
		} else {
			dns_tcp = SharedPreferencesManager.getString("shared_preferences_set", "dns_tcp_prod", dns_tcp);
			dns_udp = SharedPreferencesManager.getString("shared_preferences_set", "dns_udp_prod", dns_udp);
			domain_ips = SharedPreferencesManager.getString("shared_preferences_set", "domain_ips_prod", domain_ips);
			kcp_ips = SharedPreferencesManager.getString("shared_preferences_set", "proxy_kcp_ips_prod", kcp_ips);
		}

		appBuildConfig.KCP_IPS = kcp_ips;
		appBuildConfig.DNS_IPS = NetConnManHelper.getDnsConfig(dns_tcp, dns_udp, null);

		if(domain_ips != null && !domain_ips.equals("")) {
			domain_ips = domain_ips.trim();
			if (!domain_ips.endsWith("\n")) {
				domain_ips += "\n";
			}
			appBuildConfig.DOMAIN_IPS = domain_ips;
		} else {
			appBuildConfig.DOMAIN_IPS =  NetConnManHelper.getDomainConfig(null);
		}

		// Empty when no login user id is stored.
		appBuildConfig.UID = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
		try {
			// After an environment switch the running proxy is restarted with the other
			// environment's values; otherwise it is activated. Any Throwable is only logged, so
			// the network check below still runs.
			if(envChanged) {
				NetConnManHelper.restartProxy(appBuildConfig);
			} else {
				NetConnManHelper.activateProxy(appBuildConfig);
			}
		} catch (Throwable e) {
			Log.e("ProxyPolicyManager" , "activateNetConnManLocalProxy " + e.getMessage(), e);
		}
		//检查网络
		ConnectivityNetworkChecker.getInstance().checker();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Sends the request with the product id and schedules the first error-log poll 30
				// s later.
				case MESSAGE_UPDATE_PROXY_POLICY:
					//更新代理策略
					ProxyPolicyRequest<ProxyPolicyApiParameter, ProxyPolicyApiResponseData> proxyPolicyRequest = new ProxyPolicyRequest<ProxyPolicyApiParameter, ProxyPolicyApiResponseData>(
							new ResponseListener<ProxyPolicyApiResponseData>() {
								@Override
								public void onApiCompleted(NetworkResponse<ProxyPolicyApiResponseData> response) {
									ProxyPolicyApiResponseData responseData = response.getApiResponseData();

									// A null response or a null policy (a parse failure) leaves
									// the stored preferences unchanged; onApiError also ignores
									// failures.
									if (responseData != null && responseData instanceof ProxyPolicyApiResponseData) {
										ProxyPolicyApiResponseData.ProxyPolicy mProxyPolicy = responseData.mProxyPolicy;
										if (mProxyPolicy == null) {
											return;
										}
										YrLogger.i("ProxyInfo", mProxyPolicy.toString());
										//更新代理策略

										String domain_ips;
										// Passing null asks the helper for its default domain and
										// KCP values when the policy has no extensions.
										if (mProxyPolicy.extensions == null) {
											domain_ips = NetConnManHelper.getDomainConfig(null);
										} else {
											domain_ips = NetConnManHelper.getDomainConfig(mProxyPolicy.extensions.domain_ips);
										}
										String kcp_ips;
										if (mProxyPolicy.extensions == null) {
											kcp_ips = NetConnManHelper.getKcpIps(null);
										} else {
											kcp_ips = NetConnManHelper.getKcpIps(mProxyPolicy.extensions.kcp_ips);
										}
										// The branch uses mIsTestEnv as it is when the response
										// arrives; settings is non-null here because parseRawData
										// fills it.
										if (mIsTestEnv) {
											SharedPreferencesManager.putBoolean("shared_preferences_set", "is_use_proxy_server_test", mProxyPolicy.use_proxy);
											SharedPreferencesManager.putString("shared_preferences_set", "dns_tcp_test", mProxyPolicy.settings.dnstcp);
											SharedPreferencesManager.putString("shared_preferences_set", "dns_udp_test", mProxyPolicy.settings.dnsudp);
											SharedPreferencesManager.putString("shared_preferences_set", "domain_ips_test", domain_ips);
											SharedPreferencesManager.putString("shared_preferences_set", "proxy_kcp_ips_test", kcp_ips);
										} else {
											SharedPreferencesManager.putBoolean("shared_preferences_set", "is_use_proxy_server_prod", mProxyPolicy.use_proxy);
											SharedPreferencesManager.putString("shared_preferences_set", "dns_tcp_prod", mProxyPolicy.settings.dnstcp);
											SharedPreferencesManager.putString("shared_preferences_set", "dns_udp_prod", mProxyPolicy.settings.dnsudp);
											SharedPreferencesManager.putString("shared_preferences_set", "domain_ips_prod", domain_ips);
											SharedPreferencesManager.putString("shared_preferences_set", "proxy_kcp_ips_prod", kcp_ips);
										}
									}
								}
								@Override
								public void onApiError(NetworkError error) {
								}
							});
					proxyPolicyRequest.request(new ProxyPolicyApiParameter(AppBaseLayoutConfig.getProductId()));
					mHandler.sendEmptyMessageDelayed(MESSAGE_GET_PROXY_ERROR, DELAY_MILLIS_UPDATE_PROXY_POLICY / 120);
					break;
				case MESSAGE_GET_PROXY_ERROR:
					//获取代理错误日志
					final String proxyErrorLog = NetConnManHelper.proxyGetErrorLog();
					if (!Utils.isStringEmpty(proxyErrorLog)) {
						//上报
						LogHandlerManager.onProxyErrorRealTime(proxyErrorLog);
					}
					mHandler.sendEmptyMessageDelayed(MESSAGE_GET_PROXY_ERROR, DELAY_MILLIS_UPDATE_PROXY_POLICY / 120);
					break;
			}
		}
	};
	/**
	 * 取消待执行的代理策略更新
	 */
	public void clear() {
		// Only pending policy fetches are removed; error-log polling keeps running.
		mHandler.removeMessages(MESSAGE_UPDATE_PROXY_POLICY);
	}
	
	/**
	 * The flag is set even when init has already run, and then applies from the next activation.
	 */
	public void initProxy(boolean enableProxyDebug) {
		setProxyDebugEnv(enableProxyDebug);
		initProxy();
	}

	@Override
	public void onActivityResume(Activity activity) {
		// Each resume re-reads preferences and re-checks the environment, applying any policy
		// stored since the last activation.
		activateNetConnManLocalProxy();
		LogHandlerManager.onEvent("global", "from_backgroud");
	}

	@Override
	public void onActivityPause(Activity activity) {
	}

	public void setProxyDebugEnv(boolean isDebug) {
		mIsProxyDebugEnv = isDebug;
	}

	public void initProxy() {
		if(mInit) {
			return;
		}
		// Setting the cache first makes the activation below see no change, so it calls
		// activateProxy rather than restartProxy.
		mIsTestEnv = isTestEnv();
		NetConnSwitchManager.getInstance().updateProxyConfig(mIsTestEnv);
		// 注册 Activity 生命周期监听，恢复时重新激活代理
		ActivityManager.getInstance().registerCallback(this);
		activateNetConnManLocalProxy();
		//请求代理策略
		mHandler.sendEmptyMessage(MESSAGE_UPDATE_PROXY_POLICY);
		mInit = true;
	}

}
