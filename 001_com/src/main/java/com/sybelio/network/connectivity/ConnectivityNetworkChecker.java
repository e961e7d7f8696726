/*
 * Keeps a snapshot of the device's externally reachable IPv4 and IPv6 addresses and answers
 * whether both, only one, or neither family is present. The init method picks a listener by API
 * level and registers it, and every connectivity change reruns checker to rebuild the snapshot.
 * Until init succeeds, checker does nothing, addressAll returns true and the two single-family
 * queries return false. getInstance shares one lazily created instance.
 */
package com.sybelio.network.connectivity;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.sybelio.utils.StringUtil;
import com.sybelio.utils.Utils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 *
 *  检测系统网络接口地址类：
 *
 *  addressAll()：ipv4,ipv6地址都存在返回true
 *  addressOnlyV6()：只存在ipv6,不存在ipv4地址返回true
 *  addressOnlyV4(): 只存在ipv4,不存在ipv6地址返回true
 *
 */
public class ConnectivityNetworkChecker {

    /**
     * Set only after listener registration succeeds; it gates checker and the address queries and
     * makes init run once.
     */
    private boolean isInitLibrarySuccess;
    private ConnectivityReceiver connectivityReceiver;
    private static ConnectivityNetworkChecker instance;
    /**
     * Fixed by the first init attempt and read back through isControlProxy.
     */
    private boolean controlProxy = false;

    /**
     * Both lists are swapped for new ones by checker rather than changed in place, so a reader
     * sees either the old snapshot or the new one.
     */
    private List<String> addressV4 = new ArrayList<>();
    private List<String> addressV6 = new ArrayList<>();

    public ConnectivityNetworkChecker() {
    }

    /**
     * 是否为外部可访问的地址
     * @param inetAddress
     * @return
     */
    public static boolean checkInetAddress(InetAddress inetAddress) {
        return !inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress() && !inetAddress.isAnyLocalAddress() && !inetAddress.isSiteLocalAddress();
    }

    public static synchronized ConnectivityNetworkChecker getInstance() {
        if (instance == null) {
            instance = new ConnectivityNetworkChecker();
        }
        return instance;
    }

    /**
     * 是否控制代理
     * @return
     */
    public boolean isControlProxy() {
        return controlProxy;
    }

    /**
     * 两个地址都存在时返回true,V4 V6地址都有
     * @return
     */
    public boolean addressAll(){
        if (!isInitLibrarySuccess) {
            // Before init, dual stack is assumed.
            return true;
        }
        // Returns false if either list is empty. After init but before the first change event both
        // lists are empty, so this returns false.
        return !(Utils.isCollectionEmpty(addressV4) || Utils.isCollectionEmpty(addressV6));
    }

    /**
     * 只存在ipv4地址才返回true
     * @return
     */
    public boolean addressOnlyV4(){
        if (!isInitLibrarySuccess) {
            return false;
        }
        // Example: v4 holds one address and v6 is empty, which gives true.
        return !Utils.isCollectionEmpty(addressV4) && Utils.isCollectionEmpty(addressV6);
    }
    /**
     * 只存在ipv6地址才返回true
     * @return
     */
    public boolean addressOnlyV6(){
        if (!isInitLibrarySuccess) {
            return false;
        }
        return Utils.isCollectionEmpty(addressV4) && !Utils.isCollectionEmpty(addressV6);
    }

    public void checker() {
        if (!isInitLibrarySuccess){
            return;
        }

        // Results are collected in temporary lists. If enumeration throws or returns null,
        // whatever was gathered so far, possibly nothing, is still published below.
        List<String> addressV4Tmp = new ArrayList<>();
        List<String> addressV6Tmp = new ArrayList<>();
        try {
            Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaceEnumeration.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaceEnumeration.nextElement();
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    // 检查地址
                    if (checkInetAddress(inetAddress)) {
                        // The instanceof checks put each address into at most one list.
                        if (inetAddress instanceof Inet4Address) {
                            addressV4Tmp.add(inetAddress.getHostAddress());
                        }
                        if (inetAddress instanceof Inet6Address) {
                            addressV6Tmp.add(inetAddress.getHostAddress());
                        }
                    }
                }
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        addressV4 = addressV4Tmp;
        addressV6 = addressV6Tmp;
    }

    /**
     * 获取V4地址
     * @return
     */
    public String getAddressV4() {
        String ret = StringUtil.join(",", addressV4);
        return ret;
    }

    /**
     * 获取V6地址
     * @return
     */
    public String getAddressV6() {
        String ret = StringUtil.join(",", addressV6);
        return ret;
    }

    public void init(Context context){
        // Defaults controlProxy to false.
        init(context, false);
    }

    /**
     * 初始化网络监听
     * @param context
     */
    public void init(Context context, boolean isControlProxy) {
        try {
            // Later calls return here, so a different isControlProxy passed afterwards is ignored.
            if (isInitLibrarySuccess) {
                return;
            } else {
                this.controlProxy = isControlProxy;
            }

            // API 21 and above uses callbacks. Older versions register a broadcast receiver for
            // the connectivity change action on the given context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                connectivityReceiver = new ConnectivityHightReceiver();
            } else {
                ConnectivityLowReceiver lowReceiver = new ConnectivityLowReceiver();
                context.registerReceiver(lowReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                connectivityReceiver = lowReceiver;
            }

            // The isConnected flag is ignored: any change triggers a full rescan on the thread
            // that delivers the callback. No scan runs during init itself.
            connectivityReceiver.registerNetworkChangeListener(new ConnectivityCallback() {
                @Override
                public void onChange(boolean isConnected) {
                    checker();
                }
            });
            // Set last, so if registration throws, the flag stays false and init can be attempted
            // again.
            isInitLibrarySuccess = true;
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }
}
