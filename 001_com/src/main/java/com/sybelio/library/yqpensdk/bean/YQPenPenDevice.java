/*
 * Describes a pen device either by explicit brand, name and address or by an Android
 * BluetoothDevice with its scan record, signal strength and scan timestamp, and can be passed
 * between Android components as a Parcelable. getName and getAddress prefer the explicit strings
 * and fall back to the BluetoothDevice, giving an empty string when neither is available. equals
 * and hashCode both go through getAddress, so two instances with the same address count as one
 * device in sets and maps, whatever their other fields hold.
 */
package com.sybelio.library.yqpensdk.bean;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.sybelio.utils.Utils;

public class YQPenPenDevice implements Parcelable {
    public boolean hasOfflineData = false;
    public String updatePath = "";
    public String brand;
    public String name;
    public String address;

    /**
     * Starts at -1 rather than 0; no constructor sets it, so it stays -1 until assigned directly
     * or restored from a parcel.
     */
    public int battery = -1;//电池电量

    public BluetoothDevice bluetoothDevice;
    //广播中返回的信息
    public int mRssi;//信号强度
    public byte[] mScanRecord;//厂商自定义数据
    public long mTimestampNanos;

    public YQPenPenDevice(String brand, String name, String address) {
        this.brand = brand;
        this.name = name;
        this.address = address;
    }

    public YQPenPenDevice(String brand, String name, String address, boolean hasOfflineData) {
        this.brand = brand;
        this.name = name;
        this.address = address;
        this.hasOfflineData = hasOfflineData;
    }

    public YQPenPenDevice(BluetoothDevice bluetoothDevice, String brand) {
        this.brand = brand;
        this.bluetoothDevice = bluetoothDevice;
    }

    public YQPenPenDevice(BluetoothDevice bluetoothDevice, String brand,byte[] scanRecord,int rssi,long timestampNanos) {
        this.brand = brand;
        this.bluetoothDevice = bluetoothDevice;
        this.mScanRecord = scanRecord;
        this.mRssi = rssi;
        this.mTimestampNanos = timestampNanos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof YQPenPenDevice)) {
            return false;
        }

        YQPenPenDevice device = ((YQPenPenDevice) obj);
        // An instance with neither an address nor a BluetoothDevice yields "", so all such
        // instances are equal to one another.
        return getAddress().equals(device.getAddress());
    }

    @Override
    public int hashCode() {
        return getAddress().hashCode();
    }

    public String getAddress() {
        if (!Utils.isStringEmpty(address)) {
            return address;
        }
        return bluetoothDevice == null ? "" : bluetoothDevice.getAddress();
    }

    public BluetoothDevice getBluetoothDevic() {
        return bluetoothDevice;
    }

    public String getBrand() {
        return brand;
    }

    public String getName() {
        if (!Utils.isStringEmpty(name)) {
            return name;
        }
        // BluetoothDevice.getName can return null on Android, so this getter may return null when
        // only a device is held.
        return bluetoothDevice == null ? "" : bluetoothDevice.getName();
    }

    public String getUpdatePath() {
        return updatePath;
    }

    public boolean isHasOfflineData() {
        return hasOfflineData;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setUpdatePath(String updatePath) {
        this.updatePath = updatePath;
    }

    /**
     * Only hasOfflineData, brand, name, address, updatePath, battery and bluetoothDevice are
     * written; a copy rebuilt from the parcel has mRssi 0, mScanRecord null and mTimestampNanos 0.
     * The write order must match the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as byte 1 or 0 and is read back as true for any nonzero byte.
        dest.writeByte(this.hasOfflineData ? (byte) 1 : (byte) 0);
        dest.writeString(this.brand);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.updatePath);
        dest.writeInt(this.battery);
        dest.writeParcelable(this.bluetoothDevice, flags);
    }

    protected YQPenPenDevice(Parcel in) {
        this.hasOfflineData = in.readByte() != 0;
        this.brand = in.readString();
        this.name = in.readString();
        this.address = in.readString();
        this.updatePath = in.readString();
        this.battery = in.readInt();
        // The BluetoothDevice class loader is passed so the nested Parcelable can be recreated.
        this.bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
    }

    public static final Creator<YQPenPenDevice> CREATOR = new Creator<YQPenPenDevice>() {
        @Override
        public YQPenPenDevice createFromParcel(Parcel source) {
            return new YQPenPenDevice(source);
        }

        @Override
        public YQPenPenDevice[] newArray(int size) {
            return new YQPenPenDevice[size];
        }
    };
}
