/*
 * Mutable holder for a pen's state: battery level, connection flag, MAC address and pen name, each
 * with a plain getter and setter. Nothing is validated, so until set, battery reads 0, the
 * connection flag false and both strings null.
 */
package com.sybelio.library.yqpensdk.bean;

public class YQPenBBPenStateData {

    private int battery;

    private boolean isConnected;

    private String macAddress;

    private String penName;

    public int getBattery() {
        return battery;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getPenName() {
        return penName;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setPenName(String penName) {
        this.penName = penName;
    }
}
