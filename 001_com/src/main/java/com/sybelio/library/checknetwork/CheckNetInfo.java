/*
 * Carries a title and host pair that can be passed between components as a Parcelable.
 */
package com.sybelio.library.checknetwork;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckNetInfo implements Parcelable{

    private String title;

    private String host;

    public CheckNetInfo(String title, String host) {
        this.title = title;
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public String getTitle() {
        return title;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written as title then host. The parcel constructor reads them in that same order,
     * so changing only one side would swap or shift the values.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(host);
    }

    /**
     * CREATOR is the static field the platform looks up to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<CheckNetInfo> CREATOR = new Parcelable.Creator<CheckNetInfo>() {
        public CheckNetInfo createFromParcel(android.os.Parcel source) {
            return new CheckNetInfo(source);
        }

        public CheckNetInfo[] newArray(int size) {
            return new CheckNetInfo[size];
        }
    };

    protected CheckNetInfo(android.os.Parcel source) {
        title = source.readString();
        host = source.readString();
    }
}
