/*
 * Picks the proxy for each URI: when NetConnSwitchManager has proxying on and the local proxy
 * reports a port other than -1, traffic goes through that local HTTP proxy; otherwise the
 * http.proxyHost and http.proxyPort system properties are used, falling back to a direct
 * connection. The list always holds exactly one entry, and connectFailed does nothing, so a failed
 * connection does not change later choices.
 */
package com.sybelio.network.proxy;

import com.sybelio.network.NetConnManHelper;
import com.sybelio.network.NetConnSwitchManager;
import com.sybelio.utils.Utils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class ProxyPolicySelector extends ProxySelector {

	@Override
	public List<Proxy> select(URI uri) {
		List<Proxy> proxies = new ArrayList<Proxy>();

		if(NetConnSwitchManager.getInstance().isUseProxy() && NetConnManHelper.proxyLocalPort() != -1) {
			proxies.add(
					new Proxy(Proxy.Type.HTTP, new InetSocketAddress(NetConnManHelper.proxyLocalHost(), NetConnManHelper.proxyLocalPort()))
			);
		} else {
			String proxyHost = System.getProperty("http.proxyHost", "");
			String proxyPort = System.getProperty("http.proxyPort", "");
			// An empty or unparsable port stays 0 and so disables the system proxy: "8080" gives
			// 8080, "abc" gives 0 and NO_PROXY.
			int proxyPortInt = 0;
			try {
				if (!Utils.isStringEmpty(proxyPort)) {
					proxyPortInt = Integer.valueOf(proxyPort);
				}
			} catch (Exception e) {
			}
			if (!Utils.isStringEmpty(proxyHost) && proxyPortInt > 0) {
				proxies.add(
						new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPortInt))
				);
			} else {
				proxies.add(
						Proxy.NO_PROXY
				);
			}
		}

		return proxies;
	}

	@Override
	public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
	}
}
