/*
 * Getter and setter pairs for maxTime, minTime and jsonCode, used on both plain and managed beans.
 */
package io.realm;

public interface PaperByDurationRealmBeanRealmProxyInterface {
    public long realmGet$maxTime();
    public void realmSet$maxTime(long value);
    public long realmGet$minTime();
    public void realmSet$minTime(long value);
    public String realmGet$jsonCode();
    public void realmSet$jsonCode(String value);
}
