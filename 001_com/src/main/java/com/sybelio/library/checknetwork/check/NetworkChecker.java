/*
 * Lists the device's addresses on all network interfaces, keeps only those that are not loopback,
 * link-local, wildcard or site-local, and splits them into IPv4 and IPv6 lists. checker() fills
 * the lists, and the addressAll/OnlyV4/OnlyV6 queries and the getters read them. On a new instance
 * both lists are empty, so the queries return false until checker() has run.
 */
package com.sybelio.library.checknetwork.check;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class NetworkChecker {
    private List<String> ipv4Addresses = new ArrayList<>();
    private List<String> ipv6Addresses = new ArrayList<>();

    public static boolean checkInetAddress(InetAddress addr){
        if(!addr.isLoopbackAddress() && !addr.isLinkLocalAddress() && !addr.isAnyLocalAddress() && !addr.isSiteLocalAddress()){
            return true;
        }
        return false;
    }

    public static boolean checkOnlyV6(){
        NetworkChecker networkChecker = new NetworkChecker();
        networkChecker.checker();
        return networkChecker.addressOnlyV6();
    }
    public static boolean isCollectionEmpty(Collection collection) {
        if (collection == null) {
            return true;
        }
        if (collection.size() == 0) {
            return true;
        }
        return false;
    }

    public static String join(String joiner, Collection<String> collection) {
        // The joiner is added only once the buffer holds text, so ["a","b"] with "," gives "a,b",
        // while ["", "b"] gives "b" with no separator.
        StringBuffer sb = new StringBuffer();
        if (collection == null || collection.isEmpty()) {
            return sb.toString();
        }
        Iterator<String> iterator = collection.iterator();
        while (iterator.hasNext()) {
            if (sb.length() > 0) {
                sb.append(joiner);
            }
            sb.append(iterator.next());
        }
        return sb.toString();
    }

    public boolean addressAll(){
        return !isCollectionEmpty(ipv4Addresses) && !isCollectionEmpty(ipv6Addresses);
    }

    public boolean addressOnlyV4(){
        return !isCollectionEmpty(ipv4Addresses) && isCollectionEmpty(ipv6Addresses);
    }

    public boolean addressOnlyV6(){
        return isCollectionEmpty(ipv4Addresses) && !isCollectionEmpty(ipv6Addresses);
    }

    /**
     * Results are gathered in local lists and assigned only at the end. If enumeration throws, for
     * example when getNetworkInterfaces() returns null and Collections.list fails, the addresses
     * found before the failure are kept.
     */
    public void checker(){
        List<String> ipv4 = new ArrayList<>();
        List<String> ipv6 = new ArrayList<>();
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            for (NetworkInterface networkInterface : Collections.list(networkInterfaces)) {
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                for (InetAddress inetAddress : Collections.list(inetAddresses)) {
                    if (checkInetAddress(inetAddress)) {
                        if (inetAddress instanceof Inet4Address) {
                            ipv4.add(inetAddress.getHostAddress());
                        }
                        if (inetAddress instanceof Inet6Address) {
                            ipv6.add(inetAddress.getHostAddress());
                        }
                    }
                }
            }
        }catch(Throwable t){
            t.printStackTrace();
        }
        ipv4Addresses = ipv4;
        ipv6Addresses = ipv6;
    }

    public String getAddressV4(){
        // With no IPv4 address, the all-zero address is returned as a text fallback.
        if(ipv4Addresses.isEmpty()){
            return "0.0.0.0";
        }
        return ipv4Addresses.get(0);
    }

    public String getAddressV6(){
        // Needs at least one IPv6 address; an empty list throws IndexOutOfBoundsException.
        return ipv6Addresses.get(0);
    }
}
