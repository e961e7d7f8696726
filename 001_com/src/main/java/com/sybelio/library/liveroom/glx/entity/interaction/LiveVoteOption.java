/*
 * One vote option: its text and whether it is selected. It travels through an Android Parcel via
 * CREATOR and the protected Parcel constructor.
 */
package com.sybelio.library.liveroom.glx.entity.interaction;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveVoteOption implements Parcelable{
    private String option;
    private boolean isSelected;

    /**
     * Reads in the same order writeToParcel writes, text first and then the selection byte; any
     * nonzero byte reads as selected.
     */
    protected LiveVoteOption(Parcel in) {
        option = in.readString();
        isSelected = in.readByte() != 0;
    }

    public static final Creator<LiveVoteOption> CREATOR = new Creator<LiveVoteOption>() {
        @Override
        public LiveVoteOption createFromParcel(Parcel in) {
            return new LiveVoteOption(in);
        }

        @Override
        public LiveVoteOption[] newArray(int size) {
            return new LiveVoteOption[size];
        }
    };

    public String getOption() {
        return option;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(option);
        // The flag goes out as a byte, 1 for selected and 0 otherwise, which the Parcel
        // constructor turns back into a boolean.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    public LiveVoteOption(String option, boolean isSelected) {
        this.option = option;
        this.isSelected = isSelected;
    }
}
